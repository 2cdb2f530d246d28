/*
 * Checks the update prompt that both homes show from the listing served by the stub app store.
 * Before each test the rating prompt settings are cleared and AsyncTasks run on the calling
 * thread. updateDialog resets the dialog record, builds a home and returns the latest alert
 * dialog, or null if none was shown. Version "1.0" equals the installed one and must stay silent.
 * "1.10" must be offered, so the comparison does not read versions as one decimal number, where
 * 1.10 would equal 1.0.
 */
package it.fi.appstyx.giuntialpunto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import hotchemi.android.rate.AppRate;
import it.fi.appstyx.giuntialpunto.activities.HomeLoggedActivity;
import it.fi.appstyx.giuntialpunto.activities.HomeNotLoggedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubservers.StubServers;

/**
 * Both homes read the store listing and offer the update only when it is newer than the
 * installed version (1.0, from the manifest).
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
        // Clears the rating prompt's stored state so each test starts from the same settings.
        AppRate.with(RuntimeEnvironment.getApplication()).clearSettingsParam();
        // The check runs to its end inside onCreate, so a silent check is a finished one.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static AlertDialog updateDialog(Class<? extends Activity> home) {
        // Reset so a dialog from an earlier build cannot be returned as the latest one.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(home).setup();
        TestUtils.waitFor(() -> true);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void newerVersionOffersTheStoreAndTheSameVersionIsSilent() {
        // Matches the installed version, so no dialog may appear.
        StubServers.appStore.version = "1.0";
        assertNull(updateDialog(HomeLoggedActivity.class));

        StubServers.appStore.version = "1.10";
        assertEquals("Aggiornamento disponibile", shadowOf(updateDialog(HomeLoggedActivity.class)).getTitle());
        AlertDialog dialog = updateDialog(HomeNotLoggedActivity.class);
        assertEquals("È disponibile la nuova versione 1.10 dell'app. Vuoi aggiornarla ora?", shadowOf(dialog).getMessage());

        // The positive button opens the store page as an ACTION_VIEW intent; its URL must equal
        // the giuntialpunto.store.url system property.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestUtils.waitFor(() -> true);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(System.getProperty("giuntialpunto.store.url"), store.getDataString());
    }
}
