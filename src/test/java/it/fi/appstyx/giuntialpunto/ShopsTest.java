/*
 * Runs the shops list and the shop details screens end to end against the stub servers. Before
 * each test the static last location is cleared and the store API switch is withdrawn so its
 * default applies. One WhatsApp number is published for shop R1; publish, which ShopRulesTest also
 * uses, is how values reach the remote config in both classes. The list rows come from network
 * replies, so the helpers idle the looper and wait until the adapter holds the expected names in
 * order. One test compares the default API without a location against the legacy API with a GPS
 * fix and a logged user. The other walks each button on a shop's details.
 */
package it.fi.appstyx.giuntialpunto;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import it.fi.appstyx.giuntialpunto.activities.ContentActivity;
import it.fi.appstyx.giuntialpunto.activities.HomeLoggedActivity;
import it.fi.appstyx.giuntialpunto.activities.HomeNotLoggedActivity;
import it.fi.appstyx.giuntialpunto.fragments.StoreDetailsFragment;
import it.fi.appstyx.giuntialpunto.model.Store;
import it.fi.appstyx.giuntialpunto.model.User;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubservers.StubServers;

/**
 * The shops list from the selected store API, with distances, and a shop's details
 * with their buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() throws Exception {
        StubServers.start();
        // lastLocation is static and outlives a test, so it is cleared; rows show no distance
        // unless a test supplies a fix.
        MainApplication.lastLocation = null;
        publish("store_api", null);
        publish("stores_whatsapp", "{\"R1\":\"393331112222\"}");
    }

    @After
    public void unpublish() {
        publish("store_api", null);
        publish("stores_whatsapp", null);
    }

    static void publish(String key, String value) {
        FirebaseRemoteConfig.publish(key, value);
        // Activation makes the published value visible to getString; after publishing null it
        // restores the default.
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
    }

    private static Fragment shown(ContentActivity activity) {
        // Idles the main looper once so a pending fragment transaction has run before the
        // container is read.
        TestUtils.waitFor(() -> true);
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static ContentActivity content(Intent intent) {
        return Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((Store) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    private static ListView shops(ContentActivity activity, String... names) {
        ListView list = shown(activity).getView().findViewById(R.id.listView);
        // Waits for exactly these names in this order; a wrong order or an extra shop surfaces as
        // waitFor's 10 s timeout, not as a list diff.
        TestUtils.waitFor(() -> names(list).equals(asList(names)));
        return list;
    }

    private static List<String> row(ListView list, int i) {
        // A null convertView makes the adapter inflate a fresh row, whose visible non-empty texts
        // are then read in tree order.
        return TestUtils.texts(list.getAdapter().getView(i, null, list));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static ContentActivity opened(Activity home, int button) {
        // Earlier starts are cleared so the intent read after the click belongs to this click.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(button).performClick();
        return content(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void shopsListFromTheSelectedApiNearestFirst() {
        Activity notLogged = Robolectric.buildActivity(HomeNotLoggedActivity.class).setup().get();
        // The default API with no location keeps this order, and its row shows name, floor,
        // address and postcode line but no distance.
        ListView list = shops(opened(notLogged, R.id.nearby), "Libreria Firenze Duomo", "Libreria Bologna Centrale", "Libreria Napoli Toledo");
        assertEquals(asList("Libreria Firenze Duomo", "Primo piano", "Piazza del Duomo 7", "50122 - Firenze (FI)"), row(list, 0));

        publish("store_api", "giunti_legacy");
        // Location permission, an enabled GPS provider and a last fix at 41.89, 12.49 are set
        // before the logged home is built. The first row then shows 1.52 km, with the nearest shop
        // first.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(41.89);
        here.setLongitude(12.49);
        here.setTime(1000);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // The user is parsed with the app's own Gson so the stored form matches what the app reads
        // back.
        User.save(app, MainApplication.getGsonSingleton().fromJson("{\"userId\":\"u2\",\"mode\":\"MST\",\"nome\":\"Anna\"}", User.class));
        Activity logged = Robolectric.buildActivity(HomeLoggedActivity.class).setup().get();

        ContentActivity activity = opened(logged, R.id.libraries);
        list = shops(activity, "Libreria Roma Termini", "Libreria Firenze Centro", "Libreria Milano Duomo");
        assertEquals(asList("Libreria Roma Termini", "Piazza dei Cinquecento 1", "00185 - Roma (RM)", "1.52 km"), row(list, 0));
        assertEquals("Centro storico", row(list, 1).get(2));

        // A click at position 1, with no view and id -1, replaces the list with the details of the
        // second shop in the same container.
        list.performItemClick(null, 1, -1);
        Fragment details = shown(activity);
        assertEquals(StoreDetailsFragment.class, details.getClass());
        assertEquals("Libreria Firenze Centro", text(details.getView(), R.id.tvName));
    }

    private StoreDetailsFragment details(ContentActivity activity, int row) {
        // Uses the default API's order, so row 0 is the Florence shop with id R1 and row 1 has no
        // WhatsApp entry.
        shops(activity, "Libreria Firenze Duomo", "Libreria Bologna Centrale", "Libreria Napoli Toledo").performItemClick(null, row, -1);
        return (StoreDetailsFragment) shown(activity);
    }

    private int favouriteIcon(View details) {
        // The resource id the drawable was created from tells the favourite and non-favourite
        // icons apart.
        return shadowOf(((ImageButton) details.findViewById(R.id.favouriteButton)).getDrawable()).getCreatedFromResId();
    }

    private String profileFavourite() {
        // A fresh profile screen is built each time, so it reads the favourite as currently
        // stored.
        ContentActivity profile = content(new Intent(app, ContentActivity.class).putExtra("fragment", "ProfileFragment"));
        return text(shown(profile).getView(), R.id.etFavoriteLibrary);
    }

    @Test
    public void shopDetailsShowTheShopAndTheirButtonsAct() {
        User.save(app, MainApplication.getGsonSingleton().fromJson("{\"userId\":\"u1\",\"mode\":\"MST\",\"nome\":\"Mario\"}", User.class));
        ContentActivity activity = content(new Intent(app, ContentActivity.class).putExtra("fragment", "StoresFragment"));
        ShadowActivity shadow = shadowOf(activity);
        View view = details(activity, 0).getView();

        // The first six shown texts are name, floor, address, postcode line, phone and email.
        assertEquals(asList("Libreria Firenze Duomo", "Primo piano", "Piazza del Duomo 7", "50122 - Firenze (FI)", "tel. 055 222 333", "duomo@bookstore.example"),
                TestUtils.texts(view).subList(0, 6));
        // Two ranges on one day are joined by ", "; Thursday has only the afternoon range and
        // Sunday is closed.
        assertEquals("09:00-13:00, 15:00-19:30", text(view, R.id.tvMondayOpening));
        assertEquals("15:00-19:30", text(view, R.id.tvThursdayOpening));
        assertEquals("Chiuso", text(view, R.id.tvSundayOpening));
        // Special dates use dd/MM/yyyy, and several closures are joined by a newline.
        assertEquals("08/12/2026", text(view, R.id.tvOpeningDays2));
        assertEquals("25/12/2026\n01/01/2027", text(view, R.id.tvClosingDays2));

        view.findViewById(R.id.whatsappButton).performClick();
        // The number comes from the published WhatsApp map, keyed by the shop id R1.
        assertEquals("http://api.whatsapp.com/send?phone=393331112222", shadow.getNextStartedActivity().getDataString());
        view.findViewById(R.id.mailButton).performClick();
        // The started intent wraps the real one in EXTRA_INTENT, which is a SENDTO whose mailto
        // part is the shop's address.
        Intent mail = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("duomo@bookstore.example", mail.getData().getSchemeSpecificPart());
        view.findViewById(R.id.mapButton).performClick();
        // The map query is built from the shop's latitude and longitude.
        assertEquals("http://maps.google.com/maps?q=43.7731,11.256", shadow.getNextStartedActivity().getDataString());

        view.findViewById(R.id.phoneButton).performClick();
        // Without CALL_PHONE the button first asks for the permission, and no call is started yet.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadow.getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(asList(Manifest.permission.CALL_PHONE), asList(request.requestedPermissions));
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // The grant is delivered to the activity by hand; the resulting call dials the phone with
        // its spaces removed, "055 222 333" becoming "055222333".
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:055222333", call.getDataString());

        // The button toggles: the first click stores R1 as favourite with the "yes" icon, and the
        // second clears it, so the profile field goes back to empty.
        view.findViewById(R.id.favouriteButton).performClick();
        assertEquals("R1", Store.getFavoriteStoreId(app));
        assertEquals(R.drawable.library_details_favourite_yes, favouriteIcon(view));
        assertEquals("Libreria Firenze Duomo", profileFavourite());
        view.findViewById(R.id.favouriteButton).performClick();
        assertEquals(R.drawable.library_details_favourite_no, favouriteIcon(view));
        assertEquals("", profileFavourite());

        // A shop with no WhatsApp entry, hours for Monday only and no special days.
        view = details(content(new Intent(app, ContentActivity.class).putExtra("fragment", "StoresFragment")), 1).getView();
        assertEquals(View.GONE, view.findViewById(R.id.whatsappButton).getVisibility());
        assertEquals("09:30-19:30", text(view, R.id.tvMondayOpening));
        // A day without hours shows "-", and no special days shows "Nessuna", where the Store
        // getters in ShopRulesTest return null.
        assertEquals("-", text(view, R.id.tvTuesdayOpening));
        assertEquals("Nessuna", text(view, R.id.tvOpeningDays2));
        assertEquals("Nessuna", text(view, R.id.tvClosingDays2));
    }
}
