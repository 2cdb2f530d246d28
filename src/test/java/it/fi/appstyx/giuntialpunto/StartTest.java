/*
 * Checks which home SplashActivity sends the launcher to while the stub servers run. With nothing
 * stored the visitor home opens; with a stored user the logged home opens.
 */
package it.fi.appstyx.giuntialpunto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import it.fi.appstyx.giuntialpunto.activities.HomeLoggedActivity;
import it.fi.appstyx.giuntialpunto.activities.HomeNotLoggedActivity;
import it.fi.appstyx.giuntialpunto.activities.SplashActivity;
import it.fi.appstyx.giuntialpunto.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubservers.StubServers;

/**
 * After the splash the launcher lands on the home that fits what is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServers() throws Exception {
        StubServers.start();
    }

    private String screenAfterSplash() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Peeking leaves the intent queued for the read that follows; the wait only idles the
        // looper until some start has been recorded.
        TestUtils.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void nothingStoredOpensNotLoggedHome() {
        assertEquals(HomeNotLoggedActivity.class.getName(), screenAfterSplash());
    }

    @Test
    public void storedUserOpensLoggedHome() {
        // Parsed with the app's own Gson so the saved user has the same form the splash reads
        // back.
        User.save(context, MainApplication.getGsonSingleton().fromJson("{\"userId\":\"u2\",\"mode\":\"MST\",\"nome\":\"Anna\"}", User.class));

        assertEquals(HomeLoggedActivity.class.getName(), screenAfterSplash());
    }
}
