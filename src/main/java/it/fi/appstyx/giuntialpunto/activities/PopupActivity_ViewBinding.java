/*
 * Assigns the web view and title view of a PopupActivity from a view tree by id, throwing if
 * either is missing, and nulls them on unbind, which may run only once.
 */
package it.fi.appstyx.giuntialpunto.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.fi.appstyx.giuntialpunto.R;

public class PopupActivity_ViewBinding implements Unbinder {
  private PopupActivity target;

  public PopupActivity_ViewBinding(PopupActivity target) {
    // Without an explicit source it searches the window's decor view, so the activity's layout
    // must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PopupActivity_ViewBinding(PopupActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = (WebView) view;
    view = Utils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
  }

  @Override
  public void unbind() {
    PopupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.tvTitle = null;
  }
}
