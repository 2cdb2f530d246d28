/*
 * Builds PopupActivity from an intent that carries a popup id. The popup it shows comes from a row
 * written straight into the ActiveAndroid "popups" table. The title goes to the title view and the
 * url is loaded in the WebView. The WebView client is then asked about a foreign link, which it
 * must claim and hand on as an ACTION_VIEW intent. It is also asked about a link no activity
 * resolves. An id with no row must finish the activity during setup.
 */
package it.fi.appstyx.giuntialpunto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.activeandroid.ActiveAndroid;

import it.fi.appstyx.giuntialpunto.activities.PopupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * PopupActivity shows the stored popup named by its id, keeps other links out of its
 * WebView and closes from its bar.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupActivityTest {

    private static PopupActivity open(long id) {
        // The id travels as a long extra; open(7) widens the int argument to match the popup_id
        // stored below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PopupActivity.class).putExtra(PopupActivity.INTENT_EXTRA_POPUP_ID, id);
        PopupActivity popup = Robolectric.buildActivity(PopupActivity.class, intent).setup().get();
        // Idles the main looper once so work posted during setup, such as loading the page, has
        // run before the views are read.
        TestUtils.waitFor(() -> true);
        return popup;
    }

    @Test
    public void storedPopupShowsItsPageAndClosesFromTheBar() {
        ContentValues row = new ContentValues();
        row.put("popup_id", 7L);
        row.put("title", "Promozione di Natale");
        row.put("url", "https://www.shop.example/natale");
        // The row is inserted with a raw database call, so the column names here must match the
        // table the activity reads.
        ActiveAndroid.getDatabase().insert("popups", null, row);
        PopupActivity popup = open(7);

        assertEquals("Promozione di Natale", ((TextView) popup.findViewById(R.id.tvTitle)).getText().toString());
        WebView web = popup.findViewById(R.id.webView);
        ShadowWebView page = shadowOf(web);
        assertEquals("https://www.shop.example/natale", page.getLastLoadedUrl());

        // Returning true means the WebView itself does not navigate; the link must instead appear
        // as the next started activity.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.org/altro"));
        Intent out = shadowOf(popup).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://www.example.org/altro", out.getDataString());
        // With checkActivities(true), starting an intent no activity resolves fails, so the next
        // call covers that path; the client must still claim the link without throwing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue("a link no app opens is dropped", page.getWebViewClient().shouldOverrideUrlLoading(web, "nessunaapp:altro"));

        View close = popup.findViewById(R.id.rightButton);
        assertEquals(View.VISIBLE, close.getVisibility());
        assertFalse(popup.isFinishing());
        // The close button sits in the bar's right slot and is visible only for this screen;
        // clicking it must finish the activity.
        close.performClick();
        assertTrue(popup.isFinishing());
    }

    @Test
    public void unknownIdFinishesAtOnce() {
        assertTrue(open(99).isFinishing());
    }
}
