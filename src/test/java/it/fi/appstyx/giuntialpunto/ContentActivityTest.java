/*
 * Opens ContentActivity once for each fragment name and checks that the container holds a fragment
 * of that simple class name with a view. It also checks that the help button shows HelpFragment.
 * Before each test, StubServers starts and a user and a card with only an EAN and balance are
 * saved, so screens that read them can be built.
 */
package it.fi.appstyx.giuntialpunto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import it.fi.appstyx.giuntialpunto.activities.ContentActivity;
import it.fi.appstyx.giuntialpunto.fragments.HelpFragment;
import it.fi.appstyx.giuntialpunto.model.Card;
import it.fi.appstyx.giuntialpunto.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubservers.StubServers;

/**
 * ContentActivity shows the fragment named by its "fragment" extra, each with its layout.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void storeUserAndCard() throws Exception {
        StubServers.start();
        User.save(context, MainApplication.getGsonSingleton().fromJson("{\"userId\":\"u1\",\"mode\":\"MST\",\"nome\":\"Mario\",\"email\":\"mario.rossi@example.com\"}", User.class));
        // Only the EAN and balance are set; every other field keeps its default.
        Card card = new Card();
        card.setEan("8001234000011");
        card.setCard_balance(120);
        Card.save(context, card);
    }

    private Fragment shown(ContentActivity activity) {
        TestUtils.waitFor(() -> true);
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void everyFragmentNameOpensItsScreen() {
        String[] names = {"StoresFragment", "ProGiunticardFragment", "GiunticardFragment", "PointsFragment", "ProfileFragment",
                "LinkFragment", "InviteFragment", "LoginFragment", "CreateCardFragment", "DigitalizeFragment", "SignupFragment"};
        for (String name : names) {
            Intent intent = new Intent(context, ContentActivity.class).putExtra("fragment", name);
            // A fresh activity is built for each name, so only the extra picks the fragment.
            Fragment fragment = shown(Robolectric.buildActivity(ContentActivity.class, intent).setup().get());

            assertEquals(name, fragment.getClass().getSimpleName());
            // A non-null view means the fragment's layout was created.
            assertNotNull(name, fragment.getView());
        }
    }

    @Test
    public void helpButtonShowsHelp() {
        // Built with no extra, so the help button is clicked from whatever screen the activity
        // starts on.
        ContentActivity activity = Robolectric.buildActivity(ContentActivity.class).setup().get();

        activity.findViewById(R.id.buttonHelp).performClick();

        Fragment fragment = shown(activity);
        assertEquals(HelpFragment.class, fragment.getClass());
        // tvQuestion9 is present only in the help layout, which confirms the help screen was
        // inflated.
        assertNotNull(fragment.getView().findViewById(R.id.tvQuestion9));
    }
}
