/*
 * Checks for a newer release in the background. doInBackground downloads the store page with
 * 5-second timeouts and pulls a version out of it with VERSION_PATTERN. onPostExecute then runs on
 * the UI thread, compares that string with the installed versionName through isNewer, and shows a
 * dialog whose positive button opens the same storeUrl. A null result is how the background step
 * hands any failure to onPostExecute, which then does nothing.
 */
package it.fi.appstyx.giuntialpunto.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the newest published version from the store page and, when it is newer than the
 * installed one, offers to open the store. Every failure is silent.
 */
public class CheckUpdateTask extends AsyncTask<Void, Void, String> {

    private static final String TAG = "CheckUpdateTask";

    /**
     * Captures a run of digits and dots that starts with a digit and follows softwareVersion, an
     * optional quote, a '>' and any whitespace; for softwareVersion">  2.3.1 the group is 2.3.1.
     */
    private static final Pattern VERSION_PATTERN = Pattern.compile("softwareVersion\"?>\\s*([0-9][0-9.]*)");
    /**
     * Anchored at the start, so only leading digits count: b3 gives no match.
     */
    private static final Pattern NUMBER_PATTERN = Pattern.compile("^\\d+");

    private final Activity activity;
    private final String storeUrl;

    public CheckUpdateTask(Activity activity) {
        this.activity = activity;
        // A system property with this key replaces the default store address, which is both
        // fetched and later opened.
        this.storeUrl = System.getProperty("giuntialpunto.store.url",
                "https://play.example/store/apps/details?id=it.fi.appstyx.giuntialpunto");
    }

    /**
     * Returns the store version, or null when the page cannot be read or shows no version.
     */
    @Override
    protected String doInBackground(Void... params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(storeUrl).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // Any status other than 200 counts as no version found.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;

            StringBuilder page = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) page.append(line).append('\n');
            } finally {
                // Closed here so the stream is released even when a read fails; the outer finally
                // then disconnects.
                reader.close();
            }

            // Only the first match on the page is used.
            Matcher matcher = VERSION_PATTERN.matcher(page);
            return matcher.find() ? matcher.group(1) : null;
        } catch (Exception e) {
            DLog.w(TAG, e.getMessage());
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    @Override
    protected void onPostExecute(String storeVersion) {
        // The activity may have finished while the page was loading, and no dialog can be shown on
        // it.
        if (storeVersion == null || activity.isFinishing() || activity.isDestroyed()) return;
        try {
            // A missing package throws and lands in the catch below; a null versionName leaves
            // nothing to compare.
            String installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            if (installed == null || !isNewer(storeVersion, installed)) return;
        } catch (Exception e) {
            DLog.w(TAG, e.getMessage());
            return;
        }

        new AlertDialog.Builder(DisplayUtils.getThemedContext(activity))
                .setTitle("Aggiornamento disponibile")
                .setMessage("È disponibile la nuova versione " + storeVersion + " dell'app. Vuoi aggiornarla ora?")
                .setPositiveButton("Aggiorna", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)));
                        } catch (ActivityNotFoundException e) {
                            DLog.w(TAG, e.getMessage());
                        }
                    }
                })
                .setNegativeButton("Più tardi", null)
                .show();
    }

    /**
     * Compares dot-separated versions part by part as integers, so "1.10" is newer than "1.9";
     * missing parts count as 0.
     */
    private static boolean isNewer(String latest, String installed) {
        String[] a = latest.split("\\.");
        String[] b = installed.split("\\.");
        // Runs to the longer array's length. Example: 2.0.1 against 2 gives 2=2, then 0=0, then
        // 1>0, so true.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = versionPart(a, i);
            int y = versionPart(b, i);
            if (x != y) return x > y;
        }
        // All parts are equal, as for 2.0 against 2, so the version is not newer.
        return false;
    }

    /**
     * Leading digits of the i-th part ("0-debug" gives 0), 0 when absent.
     */
    private static int versionPart(String[] parts, int i) {
        if (i >= parts.length) return 0;
        Matcher matcher = NUMBER_PATTERN.matcher(parts[i]);
        return matcher.find() ? Integer.parseInt(matcher.group()) : 0;
    }
}
