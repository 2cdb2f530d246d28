/*
 * Assigns the twelve form views of a SignupFragment from a view tree and clears them on unbind.
 * Each lookup uses findRequiredViewAsType, which throws when the id is missing or the view has
 * another type, so the layout must supply all twelve, with the button as an ASButton. unbind may
 * run once; a second call throws IllegalStateException because the target reference is already
 * null.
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

/**
 * Binds the registration form of SignupFragment; the view with id signup is the field buttonSignup.
 */
public class SignupFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; being null marks a binding that is already
   * finished.
   */
  private SignupFragment target;

  public SignupFragment_ViewBinding(SignupFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.tvSurname = Utils.findRequiredViewAsType(source, R.id.tvSurname, "field 'tvSurname'", TextView.class);
    target.etSurname = Utils.findRequiredViewAsType(source, R.id.etSurname, "field 'etSurname'", EditText.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tvPassword, "field 'tvPassword'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.checkbox1 = Utils.findRequiredViewAsType(source, R.id.checkbox1, "field 'checkbox1'", CheckBox.class);
    target.checkbox2 = Utils.findRequiredViewAsType(source, R.id.checkbox2, "field 'checkbox2'", CheckBox.class);
    // The description string names the field, not the id, so an error from this lookup mentions
    // buttonSignup.
    target.buttonSignup = Utils.findRequiredViewAsType(source, R.id.signup, "field 'buttonSignup'", ASButton.class);
  }

  @Override
  public void unbind() {
    SignupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first; this is what makes a second unbind throw above.
    this.target = null;

    target.tvTitle = null;
    target.tvName = null;
    target.etName = null;
    target.tvSurname = null;
    target.etSurname = null;
    target.tvEmail = null;
    target.etEmail = null;
    target.tvPassword = null;
    target.etPassword = null;
    target.checkbox1 = null;
    target.checkbox2 = null;
    target.buttonSignup = null;
  }
}
