/*
 * Connects SplashActivity's footer text view to the view with id footer and clears it on unbind.
 * The lookup fails with an error that names the field if the view is missing or is not a TextView.
 */
package it.fi.appstyx.giuntialpunto.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.fi.appstyx.giuntialpunto.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Uses the window's decor view as the root of the search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.footerTextView = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footerTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // Guards against a second unbind, which would otherwise pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.footerTextView = null;
  }
}
