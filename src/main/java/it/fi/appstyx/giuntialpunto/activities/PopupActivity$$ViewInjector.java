package it.fi.appstyx.giuntialpunto.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import it.fi.appstyx.giuntialpunto.R;

public class PopupActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final it.fi.appstyx.giuntialpunto.activities.PopupActivity target, Object source) {
    View view;
    // Both views are required, so a layout missing either id fails here rather than later.
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = (WebView) view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
  }

  /**
   * Clears the view references so they no longer point at the views once unbound.
   */
  public static void reset(it.fi.appstyx.giuntialpunto.activities.PopupActivity target) {
    target.webView = null;
    target.tvTitle = null;
  }
}
