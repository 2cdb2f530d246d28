/*
 * Connects the card fragment's seven widget fields to views in its inflated layout, and later
 * clears them. The constructor looks up each view by resource id and casts it, and fails if a view
 * is absent or of another type. unbind() nulls the same fields and may run only once per binding,
 * because a second call finds the target already cleared and throws.
 */
package it.fi.appstyx.giuntialpunto.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.fi.appstyx.giuntialpunto.R;
import it.fi.appstyx.giuntialpunto.views.ASButton;

public class GiunticardFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind(); null afterwards marks this binding as
   * spent.
   */
  private GiunticardFragment target;

  public GiunticardFragment_ViewBinding(GiunticardFragment target, View source) {
    this.target = target;

    // Every lookup is required: Butter Knife's helper throws when the id is missing from source or
    // the view is not of the given class, and it puts the quoted field name into that error
    // message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.barcodeImageView = Utils.findRequiredViewAsType(source, R.id.barcodeImageView, "field 'barcodeImageView'", ImageView.class);
    target.tvBarcode = Utils.findRequiredViewAsType(source, R.id.tvBarcodeString, "field 'tvBarcode'", TextView.class);
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tvPassword, "field 'tvPassword'", TextView.class);
    target.tvGuest = Utils.findRequiredViewAsType(source, R.id.tvGuest, "field 'tvGuest'", TextView.class);
    target.buttonInvite = Utils.findRequiredViewAsType(source, R.id.invite, "field 'buttonInvite'", ASButton.class);
    target.buttonRules = Utils.findRequiredViewAsType(source, R.id.rules, "field 'buttonRules'", Button.class);
  }

  @Override
  public void unbind() {
    GiunticardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means this binding no longer holds the fragment, while the
    // local copy is still used to null its fields.
    this.target = null;

    target.tvTitle = null;
    target.barcodeImageView = null;
    target.tvBarcode = null;
    target.tvPassword = null;
    target.tvGuest = null;
    target.buttonInvite = null;
    target.buttonRules = null;
  }
}
