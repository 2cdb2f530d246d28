/*
 * Connects a ProGiunticardFragment to its inflated layout for ButterKnife. The constructor
 * resolves 27 TextViews by id in source and assigns them straight into the fragment's fields.
 * unbind then sets the same 27 fields back to null and drops its own reference. The field list
 * matches the fragment's @BindView declarations one for one, so adding, renaming or removing a
 * bound view there needs the same change in both methods here. A binding is single-use: after
 * unbind, a second call throws.
 */
package it.fi.appstyx.giuntialpunto.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.fi.appstyx.giuntialpunto.R;

public class ProGiunticardFragment_ViewBinding implements Unbinder {
  /**
   * This holds the fragment being bound. It becomes null after unbind, which is how a repeated
   * call is detected.
   */
  private ProGiunticardFragment target;

  /**
   * Lookups run in declaration order. The first missing id or non-TextView view throws with its
   * quoted field description, leaving earlier fields already assigned and later ones untouched.
   */
  public ProGiunticardFragment_ViewBinding(ProGiunticardFragment target, View source) {
    this.target = target;

    // The string argument only feeds the error message; it does not affect which view is found.
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
    target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv6, "field 'tv6'", TextView.class);
    target.tv7 = Utils.findRequiredViewAsType(source, R.id.tv7, "field 'tv7'", TextView.class);
    target.tv9 = Utils.findRequiredViewAsType(source, R.id.tv9, "field 'tv9'", TextView.class);
    target.tv11bis = Utils.findRequiredViewAsType(source, R.id.tv11bis, "field 'tv11bis'", TextView.class);
    target.tv11ter = Utils.findRequiredViewAsType(source, R.id.tv11ter, "field 'tv11ter'", TextView.class);
    target.tv12 = Utils.findRequiredViewAsType(source, R.id.tv12, "field 'tv12'", TextView.class);
    target.tvRaccoltaLibreria = Utils.findRequiredViewAsType(source, R.id.tvRaccoltaLibreria, "field 'tvRaccoltaLibreria'", TextView.class);
    target.tvRaccoltaLibreriaDesc = Utils.findRequiredViewAsType(source, R.id.tvRaccoltaLibreriaDesc, "field 'tvRaccoltaLibreriaDesc'", TextView.class);
    target.tvRaccoltaOnline = Utils.findRequiredViewAsType(source, R.id.tvRaccoltaOnline, "field 'tvRaccoltaOnline'", TextView.class);
    target.tvRaccoltaOnlineDesc = Utils.findRequiredViewAsType(source, R.id.tvRaccoltaOnlineDesc, "field 'tvRaccoltaOnlineDesc'", TextView.class);
    target.tv15 = Utils.findRequiredViewAsType(source, R.id.tv15, "field 'tv15'", TextView.class);
    target.tv16 = Utils.findRequiredViewAsType(source, R.id.tv16, "field 'tv16'", TextView.class);
    target.tv17 = Utils.findRequiredViewAsType(source, R.id.tv17, "field 'tv17'", TextView.class);
    target.tv17bis = Utils.findRequiredViewAsType(source, R.id.tv17bis, "field 'tv17bis'", TextView.class);
    target.tv17ter = Utils.findRequiredViewAsType(source, R.id.tv17ter, "field 'tv17ter'", TextView.class);
    target.tvWarning = Utils.findRequiredViewAsType(source, R.id.tvWarning, "field 'tvWarning'", TextView.class);
    target.tvWarningDesc = Utils.findRequiredViewAsType(source, R.id.tvWarningDesc, "field 'tvWarningDesc'", TextView.class);
    target.tv20 = Utils.findRequiredViewAsType(source, R.id.tv20, "field 'tv20'", TextView.class);
    target.tv21 = Utils.findRequiredViewAsType(source, R.id.tv21, "field 'tv21'", TextView.class);
    target.tv21bis = Utils.findRequiredViewAsType(source, R.id.tv21bis, "field 'tv21bis'", TextView.class);
    target.tv21ter = Utils.findRequiredViewAsType(source, R.id.tv21ter, "field 'tv21ter'", TextView.class);
    target.tv22 = Utils.findRequiredViewAsType(source, R.id.tv22, "field 'tv22'", TextView.class);
    target.tv23 = Utils.findRequiredViewAsType(source, R.id.tv23, "field 'tv23'", TextView.class);
  }

  @Override
  public void unbind() {
    ProGiunticardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before the fields so that the binding no longer holds the fragment and any
    // later unbind trips the check above.
    this.target = null;

    // Every field assigned in the constructor is cleared here, from tv1 through tv23, with none
    // skipped.
    target.tv1 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv6 = null;
    target.tv7 = null;
    target.tv9 = null;
    target.tv11bis = null;
    target.tv11ter = null;
    target.tv12 = null;
    target.tvRaccoltaLibreria = null;
    target.tvRaccoltaLibreriaDesc = null;
    target.tvRaccoltaOnline = null;
    target.tvRaccoltaOnlineDesc = null;
    target.tv15 = null;
    target.tv16 = null;
    target.tv17 = null;
    target.tv17bis = null;
    target.tv17ter = null;
    target.tvWarning = null;
    target.tvWarningDesc = null;
    target.tv20 = null;
    target.tv21 = null;
    target.tv21bis = null;
    target.tv21ter = null;
    target.tv22 = null;
    target.tv23 = null;
  }
}
