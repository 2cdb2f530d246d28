/*
 * Checks ContentActivity's bottom bar, the help screen's scroll position and its mail intent, and
 * the path from ProGiunticardFragment to the rules and back. open builds the activity on a named
 * fragment. shown clicks a button and returns what the container then holds. Only StubServers is
 * started, and no user or card is saved.
 */
package it.fi.appstyx.giuntialpunto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import it.fi.appstyx.giuntialpunto.activities.ContentActivity;
import it.fi.appstyx.giuntialpunto.fragments.HelpFragment;
import it.fi.appstyx.giuntialpunto.fragments.ProGiunticardFragment;
import it.fi.appstyx.giuntialpunto.fragments.RulesFragment;
import it.fi.appstyx.giuntialpunto.fragments.StoresFragment;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubservers.StubServers;

/**
 * ContentActivity's bottom bar, the help screen, and the way from why-the-card
 * to the rules.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServers() throws Exception {
        StubServers.start();
    }

    private ContentActivity open(String fragment) {
        Intent intent = new Intent(context, ContentActivity.class).putExtra("fragment", fragment);
        ContentActivity activity = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        TestUtils.waitFor(() -> true);
        return activity;
    }

    private static Fragment shown(ContentActivity activity, int button) {
        activity.findViewById(button).performClick();
        TestUtils.waitFor(() -> true);
        // Returns null if no fragment is in the container after the click.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void bottomBarShowsItsScreensAndHomeFinishes() {
        ContentActivity activity = open("InviteFragment");

        assertEquals(ProGiunticardFragment.class, shown(activity, R.id.buttonGiunticard).getClass());
        assertEquals(StoresFragment.class, shown(activity, R.id.buttonLibraries).getClass());
        activity.findViewById(R.id.buttonHome).performClick();
        // The home button finishes the activity instead of swapping a fragment.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void helpWritesToTheShopAndInviteOpensItAtQuestionNine() {
        ContentActivity activity = open("InviteFragment");

        HelpFragment help = (HelpFragment) shown(activity, R.id.help);
        ScrollView scroll = help.getView().findViewById(R.id.scrollView);
        // getTop is measured from the view's parent.
        int question9 = help.getView().findViewById(R.id.tvQuestion9).getTop();
        // Advances the paused main looper by one second so the delayed scroll runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The largest possible scroll is the content height minus the viewport height.
        int bottom = scroll.getChildAt(0).getHeight() - scroll.getHeight();
        assertTrue(question9 > 0 && bottom > 0);
        // The scroll stops at question 9 unless that lies past the end. For example, question9 =
        // 900 with bottom = 600 expects 600.
        assertEquals(Math.min(question9, bottom), scroll.getScrollY());

        help.getView().findViewById(R.id.writeUs).performClick();
        // Tapping writeUs starts a send intent directly, without a chooser.
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"info@bookstore.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Domanda su App Giunticard", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void rulesLinkOpensRulesAndBackReturns() {
        ContentActivity activity = open("ProGiunticardFragment");

        assertEquals(RulesFragment.class, shown(activity, R.id.tv23).getClass());
        // popFragment steps back, after which the container holds ProGiunticardFragment again.
        activity.popFragment();
        TestUtils.waitFor(() -> true);
        assertEquals(ProGiunticardFragment.class, activity.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
    }
}
