/*
 * Binds HomeLoggedActivity's banner ImageView and four ASButton fields to their views by id and
 * nulls them again on unbind; ButterKnife.bind(activity) builds it from the window's decor view.
 */
package it.fi.appstyx.giuntialpunto.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.fi.appstyx.giuntialpunto.R;
import it.fi.appstyx.giuntialpunto.views.ASButton;

public class HomeLoggedActivity_ViewBinding implements Unbinder {
  private HomeLoggedActivity target;

  public HomeLoggedActivity_ViewBinding(HomeLoggedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeLoggedActivity_ViewBinding(HomeLoggedActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent from the layout or its view has another
    // type, so layout ids and field types must stay in step.
    target.imageViewCard = Utils.findRequiredViewAsType(source, R.id.card, "field 'imageViewCard'", ImageView.class);
    target.buttonMyCard = Utils.findRequiredViewAsType(source, R.id.myCard, "field 'buttonMyCard'", ASButton.class);
    target.buttonMyProfile = Utils.findRequiredViewAsType(source, R.id.myProfile, "field 'buttonMyProfile'", ASButton.class);
    target.buttonLibraries = Utils.findRequiredViewAsType(source, R.id.libraries, "field 'buttonLibraries'", ASButton.class);
    target.buttonPoints = Utils.findRequiredViewAsType(source, R.id.points, "field 'buttonPoints'", ASButton.class);
  }

  @Override
  public void unbind() {
    HomeLoggedActivity target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewCard = null;
    target.buttonMyCard = null;
    target.buttonMyProfile = null;
    target.buttonLibraries = null;
    target.buttonPoints = null;
  }
}
