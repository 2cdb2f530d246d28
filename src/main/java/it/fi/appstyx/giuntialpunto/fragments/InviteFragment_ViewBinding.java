/*
 * Assigns InviteFragment's five widget fields from the inflated invite layout and clears them on
 * unbind. Lookups fail immediately through Butter Knife if an id is absent or its view has another
 * type. unbind() works once and throws on a repeat call.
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

public class InviteFragment_ViewBinding implements Unbinder {
  private InviteFragment target;

  public InviteFragment_ViewBinding(InviteFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    // The id proceed feeds the buttonSend field; the layout must supply an ASButton there, not a
    // plain Button, or the typed lookup throws.
    target.buttonSend = Utils.findRequiredViewAsType(source, R.id.proceed, "field 'buttonSend'", ASButton.class);
    target.buttonHelp = Utils.findRequiredViewAsType(source, R.id.help, "field 'buttonHelp'", Button.class);
  }

  @Override
  public void unbind() {
    InviteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvEmail = null;
    target.etEmail = null;
    target.buttonSend = null;
    target.buttonHelp = null;
  }
}
