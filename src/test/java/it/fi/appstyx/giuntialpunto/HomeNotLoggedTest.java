/*
 * Drives the visitor home under Robolectric, with the stub servers started before the test. Each
 * button click is followed to the ContentActivity it starts; that activity is built and the looper
 * is idled so the fragment in its container can be named. The test also checks that the login and
 * signup buttons rewrite the stored card ownership status. Finally, saving a card and cycling the
 * home through pause and resume must start the logged home and finish this one.
 */
package it.fi.appstyx.giuntialpunto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import it.fi.appstyx.giuntialpunto.activities.ContentActivity;
import it.fi.appstyx.giuntialpunto.activities.HomeLoggedActivity;
import it.fi.appstyx.giuntialpunto.activities.HomeNotLoggedActivity;
import it.fi.appstyx.giuntialpunto.model.Card;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubservers.StubServers;

/**
 * The four buttons of the home for visitors, and the hand-off once a card is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeNotLoggedTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServers() throws Exception {
        StubServers.start();
    }

    /**
     * Clicks the button and opens the started ContentActivity: the name of the fragment it shows.
     */
    private static String opens(HomeNotLoggedActivity home, int button) {
        home.findViewById(button).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so each call to opens
        // reads only the activity started by its own click.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), next.getComponent().getClassName());
        ContentActivity content = Robolectric.buildActivity(ContentActivity.class, next).setup().get();
        // A condition that is already true still idles the main looper once, which runs posted
        // work such as the fragment transaction before the container is read.
        TestUtils.waitFor(() -> true);
        return content.getSupportFragmentManager().findFragmentById(R.id.container).getClass().getSimpleName();
    }

    @Test
    public void buttonsOpenTheirScreensAndAStoredCardMovesOn() {
        ActivityController<HomeNotLoggedActivity> controller = Robolectric.buildActivity(HomeNotLoggedActivity.class).setup();
        HomeNotLoggedActivity home = controller.get();

        // The status is forced to NotOwner first, so the Owner value read after the gotCard click
        // can only have been written by that click.
        MainApplication.setCardPropertyStatus(context, MainApplication.CardPropertyStatusNotOwner);
        assertEquals("LoginFragment", opens(home, R.id.gotCard));
        assertEquals(MainApplication.CardPropertyStatusOwner, MainApplication.getCardPropertyStatus(context));
        // The signup button turns the same status back to NotOwner, so the two buttons are checked
        // against each other in this order.
        assertEquals("SignupFragment", opens(home, R.id.createCard));
        assertEquals(MainApplication.CardPropertyStatusNotOwner, MainApplication.getCardPropertyStatus(context));
        assertEquals("ProGiunticardFragment", opens(home, R.id.whyCard));
        assertEquals("StoresFragment", opens(home, R.id.nearby));

        Card card = new Card();
        card.setEan("8001234000028");
        Card.save(context, card);
        // The card is saved while the home is already on screen, so the hand-off is expected only
        // after pause and resume run again.
        controller.pause().resume();

        assertEquals(HomeLoggedActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
