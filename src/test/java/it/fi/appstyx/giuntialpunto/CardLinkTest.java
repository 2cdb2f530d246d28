/*
 * Drives the link, friend's-card and create-card screens of ContentActivity against StubServers.
 * Each test checks what Card.load returns and what the card and identity services have recorded.
 * Before each test, StubServers starts and a user is saved. open builds the activity on a named
 * fragment and remembers the class of the first fragment shown, so refused can check that the
 * screen did not change. submit fills the EAN field and an optional password and then clicks
 * proceed. Results are awaited with TestUtils.waitFor because the services answer asynchronously.
 * One test calls linkCard directly to reach its error callback.
 */
package it.fi.appstyx.giuntialpunto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import it.fi.appstyx.giuntialpunto.activities.ContentActivity;
import it.fi.appstyx.giuntialpunto.fragments.CreateCardFragment;
import it.fi.appstyx.giuntialpunto.fragments.GiunticardFragment;
import it.fi.appstyx.giuntialpunto.model.Card;
import it.fi.appstyx.giuntialpunto.model.User;
import it.fi.appstyx.giuntialpunto.network.GiuntiCardService;
import it.fi.appstyx.giuntialpunto.network.IdentityManagerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubservers.StubServers;

/**
 * Link a card (typed or scanned), a friend's card, a new virtual card, each
 * against the card service replacement and the identity stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CardLinkTest {

    /**
     * Robolectric's application context, used for User and Card storage and for building the
     * activity intents.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private ContentActivity activity;
    /**
     * Class of the fragment shown right after open; refused compares the current screen against
     * it.
     */
    private Class<?> screen;

    @Before
    public void signedInAsAnna() throws Exception {
        StubServers.start();
        // Every test starts with this user saved. Tests that need another user, or none, overwrite
        // it afterwards.
        signIn("u2", "Anna", "Verdi", "anna.verdi@example.com");
    }

    private void signIn(String id, String nome, String cognome, String email) {
        // Builds the user from JSON through the app's shared Gson. The arguments are pasted in
        // without escaping, so they must not contain quotes.
        User.save(context, MainApplication.getGsonSingleton().fromJson("{\"userId\":\"" + id + "\",\"mode\":\"MST\",\"nome\":\""
                + nome + "\",\"cognome\":\"" + cognome + "\",\"email\":\"" + email + "\"}", User.class));
    }

    private void open(String fragment) {
        activity = Robolectric.buildActivity(ContentActivity.class,
                new Intent(context, ContentActivity.class).putExtra("fragment", fragment)).setup().get();
        // Read straight after setup, so it records the fragment named by the extra before any
        // navigation.
        screen = shown().getClass();
    }

    private Fragment shown() {
        TestUtils.waitFor(() -> true);
        // Returns whatever fragment is in R.id.container, or null if none has been added.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void submit(String ean, String password) {
        type(R.id.etEAN, ean);
        // Passing null leaves the password field untouched, as the friend's-card tests do.
        if (password != null) type(R.id.etPassword, password);
        activity.findViewById(R.id.proceeed).performClick();
    }

    /** Submits and waits for the HUD message; no card is stored and the screen stays. */
    private void refused(String ean, String password, String message) {
        submit(ean, password);
        // The message doubles as the assertion label, so a failure names which refusal broke.
        TestUtils.waitFor(() -> TestUtils.shows(activity, message));
        // Holds only while no earlier case in the same test has stored a card, since Card.load
        // must still return null.
        assertNull(message, Card.load(context));
        assertEquals(message, screen, shown().getClass());
    }

    @Test
    public void typedCardIsLinkedAtBothServicesAndShown() {
        open("LinkFragment");
        // This EAN and password pair is the one the service accepts for linking. linkRefusals
        // reuses the EAN with other passwords.
        submit("8001234000028", "5678");

        // Success moves to GiunticardFragment. The stored card is read only after that switch.
        TestUtils.waitFor(() -> shown() instanceof GiunticardFragment);
        Card card = Card.load(context);
        assertEquals("8001234000028", card.getEan());
        assertEquals(Card.CardTypeOwner, card.getCardType());
        assertEquals("u2", card.getMasterUid());
        // Both records are polled together because the service updates may land after the screen
        // has changed.
        TestUtils.waitFor(() -> "u2".equals(StubServers.cardService.card("8001234000028").optString("master_uid"))
                && "8001234000028".equals(StubServers.identityService.accountByEmail("anna.verdi@example.com").optString("giuntiCard")));
    }

    @Test
    public void linkRefusals() {
        open("LinkFragment");
        // The cases cover, in order: 12 digits, a password of spaces only, a wrong password, a
        // disabled card, a card linked elsewhere, and an unknown EAN. Each must leave nothing
        // stored.
        refused("800123400002", "5678", "Il codice deve essere di 13 cifre");
        refused("8001234000028", "  ", "Inserisci la password");
        refused("8001234000028", "9999", "La password inserita non è corretta");
        refused("8001234000035", "1111", "Questa carta è disabilitata");
        refused("8001234000042", "2222", "Questa carta è già collegata ad un altro account.");
        refused("8001234999999", "1234", "Codice EAN errato");
        // After all the refusals, the identity account still has an empty giuntiCard.
        assertEquals("", StubServers.identityService.accountByEmail("anna.verdi@example.com").optString("giuntiCard"));
    }

    @Test
    public void failedLinkStoresNothing() {
        // Replaces the user from @Before with u404, for whom both link attempts below end in the
        // generic error.
        signIn("u404", "Ugo", "Grigi", "ugo.grigi@example.com");
        open("LinkFragment");
        refused("8001234000028", "5678", "Si è verificato un errore, riprovare più tardi.");
        refused("8001234000059", "3333", "Si è verificato un errore, riprovare più tardi.");
        // The failed link also leaves master_uid unset at the card service.
        assertEquals("", StubServers.cardService.card("8001234000028").optString("master_uid"));

        // Only the EAN is set, and the service does not know this EAN.
        Card unknown = new Card();
        unknown.setEan("8001234999999");
        // A one-element array lets the anonymous listener set a flag that the lambda below reads,
        // since captured locals must be effectively final.
        boolean[] failed = {false};
        GiuntiCardService.getInstance().linkCard(context, unknown, User.load(context), new IdentityManagerService.LinkCardListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
                failed[0] = true;
            }
        });
        // Ends only when onError runs. onSuccess leaves the flag false, so the wait could not end
        // that way.
        TestUtils.waitFor(() -> failed[0]);
    }

    @Test
    public void cardUnderProcessingStoresPlaceholder() {
        open("LinkFragment");
        // The service reports this EAN as under processing.
        submit("8001234000059", "3333");

        TestUtils.waitFor(() -> shown() instanceof GiunticardFragment);
        Card card = Card.load(context);
        assertEquals("8001234000059", card.getEan());
        assertEquals("3333", card.getPassword());
        assertEquals(Card.CardTypeOwner, card.getCardType());
        // The placeholder keeps the typed password and owner type, with a balance of 0.
        assertEquals(0, card.getCard_balance().intValue());
        assertEquals("u2", card.getMasterUid());
        // The expiry must be more than 360 days ahead: 360L*24*3600*1000 = 31,104,000,000 ms. The
        // L keeps the product in long, beyond int range.
        assertTrue(card.getExpiration_date().getTime() > System.currentTimeMillis() + 360L * 24 * 3600 * 1000);
        // The identity account gets the EAN even though the stored card is only a placeholder.
        TestUtils.waitFor(() -> "8001234000059".equals(StubServers.identityService.accountByEmail("anna.verdi@example.com").optString("giuntiCard")));
    }

    @Test
    public void scanAsksCameraThenFillsEanAndOtherButtons() {
        open("LinkFragment");
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.scan).performClick();
        // Clicking scan first requests the camera permission; the checks below run before any
        // grant.
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        // The queued intent has no component, so no scanner activity has been started yet.
        assertNull("the permission dialog, no scanner yet", shadow.peekNextStartedActivity().getComponent());

        // The grant is recorded in the shadow application before the result callback, so any
        // permission check made from it agrees.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent scanner = shadow.peekNextStartedActivity();
        assertEquals("com.journeyapps.barcodescanner.CaptureActivity", scanner.getComponent().getClassName());
        // Returns the scan through the SCAN_RESULT extra. shown() then lets the fragment settle
        // before the field is read.
        shadow.receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "8001234000028"));
        shown();
        assertEquals("8001234000028", ((TextView) activity.findViewById(R.id.etEAN)).getText().toString());

        View image = activity.findViewById(R.id.imageData);
        // buttonData toggles imageData: the first click shows it, the second hides it again.
        activity.findViewById(R.id.buttonData).performClick();
        assertEquals(View.VISIBLE, image.getVisibility());
        activity.findViewById(R.id.buttonData).performClick();
        assertEquals(View.GONE, image.getVisibility());

        activity.findViewById(R.id.buttonCreateCard).performClick();
        assertTrue(shown() instanceof CreateCardFragment);
    }

    /** Enters a friend's card with no user stored; the card stored once the card screen shows. */
    private Card digitalized(String ean) {
        // Clears the user saved in @Before, so this flow runs with no user stored.
        User.save(context, null);
        open("DigitalizeFragment");
        submit(ean, null);
        TestUtils.waitFor(() -> shown() instanceof GiunticardFragment);
        return Card.load(context);
    }

    @Test
    public void friendsCardIsStoredAsGuestCard() {
        Card card = digitalized("8001234000028");
        assertEquals("8001234000028", card.getEan());
        assertEquals(Card.CardTypeGuest, card.getCardType());
        // A guest card shows tvGuest and hides the password, invite and rules views.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvGuest).getVisibility());
        for (int id : new int[]{R.id.tvPassword, R.id.invite, R.id.rules}) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void friendsCardUnderProcessingIsStoredWithExpiry() {
        Card card = digitalized("8001234000059");
        assertEquals(Card.CardTypeGuest, card.getCardType());
        assertTrue(card.getExpiration_date().getTime() > System.currentTimeMillis() + 360L * 24 * 3600 * 1000);
    }

    @Test
    public void friendsCardRefusals() {
        open("DigitalizeFragment");
        // Eleven digits, refused by the length check.
        refused("80012340000", null, "Il codice deve essere di 13 cifre");
        refused("8001234000035", null, "Questa carta è disabilitata");
        refused("8001234999999", null, "Codice EAN errato");
    }

    @Test
    public void createdCardIsLinkedStoredAndShown() {
        open("CreateCardFragment");
        // Nothing is typed, yet the service record's name and master_uid must match the stored
        // user.
        activity.findViewById(R.id.proceed).performClick();

        TestUtils.waitFor(() -> shown() instanceof GiunticardFragment);
        String ean = Card.load(context).getEan();
        assertEquals("u2", StubServers.cardService.card(ean).optString("master_uid"));
        assertEquals("Anna", StubServers.cardService.card(ean).optString("name"));
        TestUtils.waitFor(() -> ean.equals(StubServers.identityService.accountByEmail("anna.verdi@example.com").optString("giuntiCard")));
        assertEquals(Card.load(context).getEanFormatted(), ((TextView) activity.findViewById(R.id.tvBarcodeString)).getText().toString());
        assertEquals("Password: •••••••", ((TextView) activity.findViewById(R.id.tvPassword)).getText().toString());
    }

    @Test
    public void createRefusedByServiceShowsError() {
        // With user u1 the service refuses creation, so nothing is stored and CreateCardFragment
        // stays.
        signIn("u1", "Mario", "Rossi", "mario.rossi@example.com");
        open("CreateCardFragment");
        activity.findViewById(R.id.proceed).performClick();

        TestUtils.waitFor(() -> TestUtils.shows(activity, "Si è verificato un errore"));
        assertNull(Card.load(context));
        assertTrue(shown() instanceof CreateCardFragment);
    }
}
