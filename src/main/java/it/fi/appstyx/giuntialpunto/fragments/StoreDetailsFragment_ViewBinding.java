/*
 * Connects the fragment's annotated view fields to an inflated layout. The constructor looks up
 * each id in the given root view and stores it, cast to the field's type, in the matching field of
 * the fragment. unbind sets every one of those fields to null and drops the fragment reference.
 * Because that reference is cleared on the first call, a second call to unbind throws.
 */
package it.fi.appstyx.giuntialpunto.fragments;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.fi.appstyx.giuntialpunto.R;
import it.fi.appstyx.giuntialpunto.views.ASImageButton;
import it.fi.appstyx.giuntialpunto.views.AutoResizeTextView;

public class StoreDetailsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are written. It becomes null after unbind, which also marks the
   * bindings as already cleared.
   */
  private StoreDetailsFragment target;

  /**
   * Each lookup fails with an exception when the id is absent from the layout or its view cannot
   * be cast to the requested type. The quoted field description is what appears in that
   * exception's message.
   */
  @UiThread
  public StoreDetailsFragment_ViewBinding(StoreDetailsFragment target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", AutoResizeTextView.class);
    target.tvCareOf = Utils.findRequiredViewAsType(source, R.id.tvCareOf, "field 'tvCareOf'", AutoResizeTextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", AutoResizeTextView.class);
    target.tvDistrict = Utils.findRequiredViewAsType(source, R.id.tvDistrict, "field 'tvDistrict'", AutoResizeTextView.class);
    target.tvZip = Utils.findRequiredViewAsType(source, R.id.tvZip, "field 'tvZip'", AutoResizeTextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", AutoResizeTextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", AutoResizeTextView.class);
    // For the buttons, the layout ids differ from the field names; for example, the whatsappButton
    // id fills the buttonWhatsapp field.
    target.buttonWhatsapp = Utils.findRequiredViewAsType(source, R.id.whatsappButton, "field 'buttonWhatsapp'", ASImageButton.class);
    target.buttonMail = Utils.findRequiredViewAsType(source, R.id.mailButton, "field 'buttonMail'", ASImageButton.class);
    target.buttonPhone = Utils.findRequiredViewAsType(source, R.id.phoneButton, "field 'buttonPhone'", ASImageButton.class);
    target.buttonFavourite = Utils.findRequiredViewAsType(source, R.id.favouriteButton, "field 'buttonFavourite'", ASImageButton.class);
    target.tvOpeningDays1 = Utils.findRequiredViewAsType(source, R.id.tvOpeningDays1, "field 'tvOpeningDays1'", AutoResizeTextView.class);
    target.tvOpeningDays2 = Utils.findRequiredViewAsType(source, R.id.tvOpeningDays2, "field 'tvOpeningDays2'", AutoResizeTextView.class);
    target.tvClosingDays1 = Utils.findRequiredViewAsType(source, R.id.tvClosingDays1, "field 'tvClosingDays1'", AutoResizeTextView.class);
    target.tvClosingDays2 = Utils.findRequiredViewAsType(source, R.id.tvClosingDays2, "field 'tvClosingDays2'", AutoResizeTextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tvWeek, "field 'tvWeek'", AutoResizeTextView.class);
    target.tvMonday = Utils.findRequiredViewAsType(source, R.id.tvMonday, "field 'tvMonday'", AutoResizeTextView.class);
    target.tvMondayOpening = Utils.findRequiredViewAsType(source, R.id.tvMondayOpening, "field 'tvMondayOpening'", AutoResizeTextView.class);
    target.tvTuesday = Utils.findRequiredViewAsType(source, R.id.tvTuesday, "field 'tvTuesday'", AutoResizeTextView.class);
    target.tvTuesdayOpening = Utils.findRequiredViewAsType(source, R.id.tvTuesdayOpening, "field 'tvTuesdayOpening'", AutoResizeTextView.class);
    target.tvWednesday = Utils.findRequiredViewAsType(source, R.id.tvWednesday, "field 'tvWednesday'", AutoResizeTextView.class);
    target.tvWednesdayOpening = Utils.findRequiredViewAsType(source, R.id.tvWednesdayOpening, "field 'tvWednesdayOpening'", AutoResizeTextView.class);
    target.tvThursday = Utils.findRequiredViewAsType(source, R.id.tvThursday, "field 'tvThursday'", AutoResizeTextView.class);
    target.tvThursdayOpening = Utils.findRequiredViewAsType(source, R.id.tvThursdayOpening, "field 'tvThursdayOpening'", AutoResizeTextView.class);
    target.tvFriday = Utils.findRequiredViewAsType(source, R.id.tvFriday, "field 'tvFriday'", AutoResizeTextView.class);
    target.tvFridayOpening = Utils.findRequiredViewAsType(source, R.id.tvFridayOpening, "field 'tvFridayOpening'", AutoResizeTextView.class);
    target.tvSaturday = Utils.findRequiredViewAsType(source, R.id.tvSaturday, "field 'tvSaturday'", AutoResizeTextView.class);
    target.tvSaturdayOpening = Utils.findRequiredViewAsType(source, R.id.tvSaturdayOpening, "field 'tvSaturdayOpening'", AutoResizeTextView.class);
    target.tvSunday = Utils.findRequiredViewAsType(source, R.id.tvSunday, "field 'tvSunday'", AutoResizeTextView.class);
    target.tvSundayOpening = Utils.findRequiredViewAsType(source, R.id.tvSundayOpening, "field 'tvSundayOpening'", AutoResizeTextView.class);
    // The map button is bound as a plain Button, matching the type of its field in the fragment,
    // while the other buttons are bound as ASImageButton.
    target.buttonMap = Utils.findRequiredViewAsType(source, R.id.mapButton, "field 'buttonMap'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied to a local and cleared before the views are released, so a repeated
    // call hits the null check and throws.
    StoreDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every view field of the fragment is null, so fragment code that reads these
    // fields must not run after unbind.
    target.tvName = null;
    target.tvCareOf = null;
    target.tvAddress = null;
    target.tvDistrict = null;
    target.tvZip = null;
    target.tvPhone = null;
    target.tvEmail = null;
    target.buttonWhatsapp = null;
    target.buttonMail = null;
    target.buttonPhone = null;
    target.buttonFavourite = null;
    target.tvOpeningDays1 = null;
    target.tvOpeningDays2 = null;
    target.tvClosingDays1 = null;
    target.tvClosingDays2 = null;
    target.tvWeek = null;
    target.tvMonday = null;
    target.tvMondayOpening = null;
    target.tvTuesday = null;
    target.tvTuesdayOpening = null;
    target.tvWednesday = null;
    target.tvWednesdayOpening = null;
    target.tvThursday = null;
    target.tvThursdayOpening = null;
    target.tvFriday = null;
    target.tvFridayOpening = null;
    target.tvSaturday = null;
    target.tvSaturdayOpening = null;
    target.tvSunday = null;
    target.tvSundayOpening = null;
    target.buttonMap = null;
  }
}
