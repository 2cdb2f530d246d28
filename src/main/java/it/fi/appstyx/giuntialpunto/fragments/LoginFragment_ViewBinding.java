/*
 * Connects LoginFragment's view fields to the views of its inflated layout and later clears them.
 * The constructor looks up each id in source and casts it to its field's type; unbind nulls those
 * same fields and may run only once per binding.
 */
package it.fi.appstyx.giuntialpunto.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.fi.appstyx.giuntialpunto.R;
import it.fi.appstyx.giuntialpunto.views.ASButton;
import it.fi.appstyx.giuntialpunto.views.ASImageButton;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted field name goes into that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.buttonForgotPassword = Utils.findRequiredViewAsType(source, R.id.forgotPassword, "field 'buttonForgotPassword'", Button.class);
    target.buttonLogin = Utils.findRequiredViewAsType(source, R.id.login, "field 'buttonLogin'", ASButton.class);
    target.tvSocial = Utils.findRequiredViewAsType(source, R.id.tvSocial, "field 'tvSocial'", TextView.class);
    target.buttonFacebook = Utils.findRequiredViewAsType(source, R.id.facebook, "field 'buttonFacebook'", ASImageButton.class);
    target.buttonGoogle = Utils.findRequiredViewAsType(source, R.id.google, "field 'buttonGoogle'", ASImageButton.class);
    target.buttonNotRegistered = Utils.findRequiredViewAsType(source, R.id.notRegistered, "field 'buttonNotRegistered'", ASButton.class);
    target.buttonDigitalize = Utils.findRequiredViewAsType(source, R.id.digitalize, "field 'buttonDigitalize'", ASButton.class);
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind throws, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the destroyed views.
    target.tvTitle = null;
    target.etEmail = null;
    target.etPassword = null;
    target.buttonForgotPassword = null;
    target.buttonLogin = null;
    target.tvSocial = null;
    target.buttonFacebook = null;
    target.buttonGoogle = null;
    target.buttonNotRegistered = null;
    target.buttonDigitalize = null;
  }
}
