/*
 * Connects the four button fields of HomeNotLoggedActivity to their layout views by id and clears
 * them again on unbind. Each lookup fails with an error that names the field if the view is
 * missing or has another type.
 */
package it.fi.appstyx.giuntialpunto.activities;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.fi.appstyx.giuntialpunto.R;
import it.fi.appstyx.giuntialpunto.views.ASButton;

public class HomeNotLoggedActivity_ViewBinding implements Unbinder {
  private HomeNotLoggedActivity target;

  @UiThread
  public HomeNotLoggedActivity_ViewBinding(HomeNotLoggedActivity target) {
    // Searches the activity's whole window, starting at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeNotLoggedActivity_ViewBinding(HomeNotLoggedActivity target, View source) {
    this.target = target;

    target.buttonGotCard = Utils.findRequiredViewAsType(source, R.id.gotCard, "field 'buttonGotCard'", ASButton.class);
    target.buttonCreateCard = Utils.findRequiredViewAsType(source, R.id.createCard, "field 'buttonCreateCard'", ASButton.class);
    target.buttonWhy = Utils.findRequiredViewAsType(source, R.id.whyCard, "field 'buttonWhy'", Button.class);
    target.buttonLibraries = Utils.findRequiredViewAsType(source, R.id.nearby, "field 'buttonLibraries'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNotLoggedActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonGotCard = null;
    target.buttonCreateCard = null;
    target.buttonWhy = null;
    target.buttonLibraries = null;
  }
}
