/*
 * Fills ProfileFragment's annotated view fields. The constructor looks up each view by ID in the
 * inflated layout and stores it in the matching field; unbind clears them all. ButterKnife.bind
 * finds this class by the target class name plus the _ViewBinding suffix, so each field and ID
 * here must mirror the @BindView annotations in ProfileFragment.
 */
package it.fi.appstyx.giuntialpunto.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.fi.appstyx.giuntialpunto.R;
import it.fi.appstyx.giuntialpunto.views.ASButton;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null afterwards marks the bindings as cleared.
   */
  private ProfileFragment target;

  /**
   * Every lookup is required: a view missing from the layout, or of the wrong type, makes the
   * constructor throw with the quoted field description in the message instead of leaving a null
   * field.
   */
  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.tvSurname = Utils.findRequiredViewAsType(source, R.id.tvSurname, "field 'tvSurname'", TextView.class);
    target.etSurname = Utils.findRequiredViewAsType(source, R.id.etSurname, "field 'etSurname'", EditText.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    target.etCity = Utils.findRequiredViewAsType(source, R.id.etCity, "field 'etCity'", EditText.class);
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tvProvince, "field 'tvProvince'", TextView.class);
    target.etProvince = Utils.findRequiredViewAsType(source, R.id.etProvince, "field 'etProvince'", EditText.class);
    target.tvZip = Utils.findRequiredViewAsType(source, R.id.tvZip, "field 'tvZip'", TextView.class);
    target.etZip = Utils.findRequiredViewAsType(source, R.id.etZip, "field 'etZip'", EditText.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tvBirthday, "field 'tvBirthday'", TextView.class);
    target.etBirthday = Utils.findRequiredViewAsType(source, R.id.etBirthday, "field 'etBirthday'", EditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.tvFavoriteLibrary = Utils.findRequiredViewAsType(source, R.id.tvFavoriteLibrary, "field 'tvFavoriteLibrary'", TextView.class);
    target.etFavoriteLibrary = Utils.findRequiredViewAsType(source, R.id.etFavoriteLibrary, "field 'etFavoriteLibrary'", EditText.class);
    target.checkbox1 = Utils.findRequiredViewAsType(source, R.id.checkbox1, "field 'checkbox1'", CheckBox.class);
    target.checkbox2 = Utils.findRequiredViewAsType(source, R.id.checkbox2, "field 'checkbox2'", CheckBox.class);
    // The save button is found by the ID save, while the field it fills is buttonSave.
    target.buttonSave = Utils.findRequiredViewAsType(source, R.id.save, "field 'buttonSave'", ASButton.class);
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // The target is read and cleared before the fields are touched, so a second unbind throws
    // IllegalStateException instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to its views. After this, any handler
    // that touches a bound field would meet null.
    target.tvTitle = null;
    target.tvName = null;
    target.etName = null;
    target.tvSurname = null;
    target.etSurname = null;
    target.tvEmail = null;
    target.etEmail = null;
    target.tvAddress = null;
    target.etAddress = null;
    target.tvCity = null;
    target.etCity = null;
    target.tvProvince = null;
    target.etProvince = null;
    target.tvZip = null;
    target.etZip = null;
    target.tvBirthday = null;
    target.etBirthday = null;
    target.tvPhone = null;
    target.etPhone = null;
    target.tvFavoriteLibrary = null;
    target.etFavoriteLibrary = null;
    target.checkbox1 = null;
    target.checkbox2 = null;
    target.buttonSave = null;
  }
}
