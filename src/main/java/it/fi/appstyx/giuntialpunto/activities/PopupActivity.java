/*
 * Shows one stored popup: it reads a popup id from the launching intent, looks the popup up, and
 * closes at once when none is found. Otherwise it shows the popup's title and loads its URL in a
 * JavaScript-enabled WebView. A navigation bar fragment is added with this activity as its
 * delegate, and its right button closes the screen. Links other than the popup URL are handed to
 * other apps.
 */
package it.fi.appstyx.giuntialpunto.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.fi.appstyx.giuntialpunto.R;
import it.fi.appstyx.giuntialpunto.fragments.NavigationBarFragment;
import it.fi.appstyx.giuntialpunto.model.Popup;
import it.fi.appstyx.giuntialpunto.utils.DLog;
import it.fi.appstyx.giuntialpunto.utils.DisplayUtils;

public class PopupActivity extends FragmentActivity implements NavigationBarFragment.NavigationBarDelegate {

  /**
   * Key of the long intent extra holding the popup id. When the extra is absent, 0 is passed to
   * the lookup.
   */
  public final static String INTENT_EXTRA_POPUP_ID = "popup_id";

  @BindView(R.id.webView) WebView webView;
  @BindView(R.id.tvTitle) TextView tvTitle;

  private Popup popup;
  private NavigationBarFragment navigationBar;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Window features must be requested before setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.popup);
    ButterKnife.bind(this);

    long popupId = getIntent().getLongExtra(INTENT_EXTRA_POPUP_ID, 0);
    popup = Popup.findById(popupId);
    // A null result means the id was missing or matched no popup. Finishing skips all view setup,
    // so the bound views are left untouched.
    if (popup == null) {
      DLog.w(PopupActivity.class.getSimpleName(), "Missing intent extra: closing activity");
      finish();
    } else {
      setupNavigationBar();

      DisplayUtils.getInstance().setCustomFont("AvenirNext-DemiBold.ttf", tvTitle);
      tvTitle.setText(popup.getTitle());

      webView.loadUrl(popup.getUrl());
      webView.getSettings().setJavaScriptEnabled(true);
      // With wide viewport on, the page uses its own viewport width and starts zoomed out to fit
      // the screen.
      webView.getSettings().setLoadWithOverviewMode(true);
      webView.getSettings().setUseWideViewPort(true);
      webView.setWebChromeClient(new WebChromeClient());
      webView.setWebViewClient(new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
          // Only the popup's own URL stays in the WebView; any other link goes to an ACTION_VIEW
          // intent instead, and is dropped when no app opens it.
          if (url.equals(popup.getUrl())) {
            view.loadUrl(url);
          } else {
            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
              startActivity(myIntent);
            } catch (ActivityNotFoundException e) {
              e.printStackTrace();
            }
          }
          // Returning true tells the WebView the URL was handled here, so it does not load it on
          // its own. The matching URL is loaded explicitly above.
          return true;
        }

      });
    }
  }

  private void setupNavigationBar() {
    // No left-button drawable is given, only a close icon for the right button.
    navigationBar = new NavigationBarFragment(null, getResources().getDrawable(R.drawable.times_normal));
    navigationBar.setDelegate(this);
    // Replace swaps out any fragment already in the container, so the screen holds a single bar.
    getSupportFragmentManager().beginTransaction().replace(R.id.navbarContainer, navigationBar).commit();
  }

  @Override public void onLeftButtonPressed(View v) {
    // Nothing to do.
  }

  @Override public void onRightButtonPressed(View v) {
    finish();
  }

}
