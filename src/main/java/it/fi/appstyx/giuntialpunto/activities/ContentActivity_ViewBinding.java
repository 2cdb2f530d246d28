/*
 * Binds ContentActivity's four ASButton fields to their views by id and clears them on unbind;
 * ButterKnife.bind(activity) builds it from the window's decor view.
 */
package it.fi.appstyx.giuntialpunto.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.fi.appstyx.giuntialpunto.R;
import it.fi.appstyx.giuntialpunto.views.ASButton;

public class ContentActivity_ViewBinding implements Unbinder {
  private ContentActivity target;

  public ContentActivity_ViewBinding(ContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContentActivity_ViewBinding(ContentActivity target, View source) {
    this.target = target;

    target.buttonHome = Utils.findRequiredViewAsType(source, R.id.buttonHome, "field 'buttonHome'", ASButton.class);
    target.buttonGiunticard = Utils.findRequiredViewAsType(source, R.id.buttonGiunticard, "field 'buttonGiunticard'", ASButton.class);
    // The stores field is bound to R.id.buttonLibraries; findRequiredViewAsType throws if that
    // view is missing or is not an ASButton.
    target.buttonStores = Utils.findRequiredViewAsType(source, R.id.buttonLibraries, "field 'buttonStores'", ASButton.class);
    target.buttonHelp = Utils.findRequiredViewAsType(source, R.id.buttonHelp, "field 'buttonHelp'", ASButton.class);
  }

  @Override
  public void unbind() {
    ContentActivity target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonHome = null;
    target.buttonGiunticard = null;
    target.buttonStores = null;
    target.buttonHelp = null;
  }
}
