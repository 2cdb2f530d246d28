/*
 * Looks up the six AutoResizeTextView fields of a store row holder inside the given row view and
 * sets them. unbind then sets them back to null. It is used only with an explicit source view,
 * because a holder has no window of its own. Each lookup stops with an error that names the field
 * if the id is missing from the row layout or the view has another type.
 */
package it.fi.appstyx.giuntialpunto.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.fi.appstyx.giuntialpunto.R;
import it.fi.appstyx.giuntialpunto.views.AutoResizeTextView;

public class StoresAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StoresAdapter.ViewHolder target;

  @UiThread
  public StoresAdapter$ViewHolder_ViewBinding(StoresAdapter.ViewHolder target, View source) {
    // Stored so that unbind knows which holder to clear, and so that a second unbind can be
    // detected.
    this.target = target;

    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", AutoResizeTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", AutoResizeTextView.class);
    target.tvCareOf = Utils.findRequiredViewAsType(source, R.id.tvCareOf, "field 'tvCareOf'", AutoResizeTextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", AutoResizeTextView.class);
    target.tvDistrict = Utils.findRequiredViewAsType(source, R.id.tvDistrict, "field 'tvDistrict'", AutoResizeTextView.class);
    target.tvZip = Utils.findRequiredViewAsType(source, R.id.tvZip, "field 'tvZip'", AutoResizeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoresAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means that a repeated call fails at the check above instead of
    // clearing fields twice.
    this.target = null;

    target.tvDistance = null;
    target.tvName = null;
    target.tvCareOf = null;
    target.tvAddress = null;
    target.tvDistrict = null;
    target.tvZip = null;
  }
}
