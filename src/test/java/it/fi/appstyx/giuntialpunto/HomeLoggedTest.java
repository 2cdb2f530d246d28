/*
 * Exercises HomeLoggedActivity: the bundled or remote banner, the buttons that open
 * ContentActivity with a fragment extra, the card restored from the user's card number, the
 * analytics log, and the rate prompt. setUp starts StubServers, keeps its base URL for the remote
 * image, and clears the rate library's saved counters. After each test, unpublish clears the two
 * banner keys and activates the change, so the next test gets the bundled banner. clickFor turns
 * the next started intent into a string. alert reads and then resets the latest AlertDialog, so
 * each check sees only the dialog its own click raised.
 */
package it.fi.appstyx.giuntialpunto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.picasso.PicassoProvider;

import hotchemi.android.rate.AppRate;
import it.fi.appstyx.giuntialpunto.activities.HomeLoggedActivity;
import it.fi.appstyx.giuntialpunto.model.Card;
import it.fi.appstyx.giuntialpunto.model.User;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import stubservers.StubServers;

/**
 * The logged home's banner, its four buttons, the card restore, the analytics hit and the
 * rate prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLoggedTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Base URL from StubServers.start; the remote banner image is served under it.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        base = StubServers.start();
        // Resets the launch counts so the rate prompt test counts from zero.
        AppRate.with(context).clearSettingsParam();
    }

    @After
    public void unpublish() {
        // Publishing null clears the key, and fetchAndActivate makes the cleared values current.
        FirebaseRemoteConfig.publish("home_banner_image_url", null);
        FirebaseRemoteConfig.publish("home_banner_link", null);
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
    }

    private static User user(String json) {
        return MainApplication.getGsonSingleton().fromJson(json, User.class);
    }

    private static HomeLoggedActivity home() {
        HomeLoggedActivity home = Robolectric.buildActivity(HomeLoggedActivity.class).setup().get();
        TestUtils.waitFor(() -> true);
        return home;
    }

    private static String clickFor(HomeLoggedActivity home, int button) {
        home.findViewById(button).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // Returns the fragment extra for ContentActivity launches and the data URI for link
        // launches. It returns null when the click started nothing, as with refused sections.
        return next == null ? null : next.hasExtra("fragment") ? next.getStringExtra("fragment") : next.getDataString();
    }

    private static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String text = dialog == null ? null : shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage();
        // The reset makes a later alert() return null unless a new dialog appears.
        ShadowAlertDialog.reset();
        return text;
    }

    @Test
    public void bundledBannerOpensShopAndMyCardFollowsStoredCard() {
        Card card = new Card();
        card.setEan("8001234000011");
        Card.save(context, card);
        HomeLoggedActivity home = home();

        ImageView banner = home.findViewById(R.id.card);
        // getCreatedFromResId shows the banner came from the bundled drawable.
        assertEquals(R.drawable.giunticard_christmas, shadowOf(banner.getDrawable()).getCreatedFromResId());
        assertEquals("https://www.shop.example/?&utm_campaign=link_hp_app&utm_medium=referral&utm_source=appcard", clickFor(home, R.id.card));
        assertEquals("GiunticardFragment", clickFor(home, R.id.myCard));
        assertEquals("StoresFragment", clickFor(home, R.id.libraries));
        // The analytics hit appears as a log line under the GAv4 tag.
        assertTrue(ShadowLog.getLogsForTag("GAv4").stream().anyMatch(log -> log.msg.equals("screenview: HOME")));

        // myCard reads storage at click time, so clearing the card on the same activity switches
        // it to LinkFragment.
        Card.save(context, null);
        assertEquals("LinkFragment", clickFor(home, R.id.myCard));
    }

    @Test
    public void remoteBannerLoadsThroughPicassoAndOpensRemoteLink() {
        FirebaseRemoteConfig.publish("home_banner_image_url", base + "img/banner.png");
        FirebaseRemoteConfig.publish("home_banner_link", "https://www.example.org/promo");
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        // On a device the system creates the manifest's providers; Robolectric leaves it to the host.
        Robolectric.setupContentProvider(PicassoProvider.class);
        HomeLoggedActivity home = home();

        ImageView banner = home.findViewById(R.id.card);
        // The main looper is paused, so each poll advances it by hand before checking.
        TestUtils.waitFor(() -> {
            // Picasso's dispatcher hands its results on after 200 ms of the paused clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // A width of 64 is what this test expects of the image served by StubServers.
            return banner.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth() == 64;
        });
        assertEquals("https://www.example.org/promo", clickFor(home, R.id.card));
    }

    @Test
    public void reservedSectionsNeedUserAndOwnerCard() {
        HomeLoggedActivity home = home();
        // With no user, the click starts nothing and raises the reserved-section dialog.
        assertNull(clickFor(home, R.id.myProfile));
        assertEquals("Sezione riservata: Questa sezione è riservata agli utenti registrati", alert());
        // A user without a card is still refused, with the same message.
        User.save(context, user("{\"userId\":\"u2\",\"mode\":\"MST\"}"));
        assertNull(clickFor(home, R.id.points));
        assertEquals("Sezione riservata: Questa sezione è riservata agli utenti registrati", alert());

        Card card = new Card();
        card.setEan("8001234000028");
        card.setCardType(Card.CardTypeGuest);
        Card.save(context, card);
        // A guest card is also refused, with the owners-only message.
        assertNull(clickFor(home, R.id.points));
        assertEquals("Sezione riservata: Questa sezione è riservata ai titolari GiuntiCard registrati", alert());

        card.setCardType(Card.CardTypeOwner);
        Card.save(context, card);
        // An owner card opens both reserved sections.
        assertEquals("PointsFragment", clickFor(home, R.id.points));
        assertEquals("ProfileFragment", clickFor(home, R.id.myProfile));
        // Neither accepted click raised a dialog.
        assertNull(alert());
    }

    @Test
    public void cardIsRestoredFromTheUsersCardNumber() {
        // The user carries a card number and an address, but no card is stored yet.
        User.save(context, user("{\"userId\":\"u2\",\"mode\":\"MST\",\"giuntiCard\":\"8001234000028\",\"indirizzo\":\"Via Dante 3\"}"));
        home();

        TestUtils.waitFor(() -> Card.load(context) != null);
        assertEquals("8001234000028", Card.load(context).getEan());
        // The restored card's type reads 0.
        assertEquals(0, Card.load(context).getCardType());
        // The gaps of the card are filled from the profile and sent back to the card service.
        TestUtils.waitFor(() -> "Via Dante 3".equals(StubServers.cardService.card("8001234000028").optString("address")));
    }

    @Test
    public void ratePromptShowsAtTheThirdLaunch() {
        home();
        home();
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        home();
        // No dialog after two launches; the third launch shows exactly one.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
