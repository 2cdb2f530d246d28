/*
 * Connects a PointsFragment to the views of its inflated layout. The constructor finds nine views
 * by id in source and writes them into the fragment's fields, and unbind later sets those same
 * fields back to null. The two steps must run in that order, once each, because unbind refuses to
 * run a second time.
 */
package it.fi.appstyx.giuntialpunto.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.fi.appstyx.giuntialpunto.R;

public class PointsFragment_ViewBinding implements Unbinder {
  private PointsFragment target;

  /**
   * Each lookup throws an exception carrying the quoted field description if the id is absent from
   * source or the view has the wrong type, so a layout missing one of these ids stops the
   * constructor at that line.
   */
  public PointsFragment_ViewBinding(PointsFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvPointsLabel = Utils.findRequiredViewAsType(source, R.id.tvPointsLabel, "field 'tvPointsLabel'", TextView.class);
    target.tvPoints = Utils.findRequiredViewAsType(source, R.id.tvPoints, "field 'tvPoints'", TextView.class);
    target.tvExpiringLabel = Utils.findRequiredViewAsType(source, R.id.tvExpiringLabel, "field 'tvExpiringLabel'", TextView.class);
    target.tvExpiring = Utils.findRequiredViewAsType(source, R.id.tvExpiring, "field 'tvExpiring'", TextView.class);
    target.tvLastBuyLabel = Utils.findRequiredViewAsType(source, R.id.tvLastBuyLabel, "field 'tvLastBuyLabel'", TextView.class);
    target.tvLastBuy = Utils.findRequiredViewAsType(source, R.id.tvLastBuy, "field 'tvLastBuy'", TextView.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tvUpdate, "field 'tvUpdate'", TextView.class);
    // This is the only Button among the bindings; the other eight are TextViews.
    target.buttonRules = Utils.findRequiredViewAsType(source, R.id.buttonRules, "field 'buttonRules'", Button.class);
  }

  @Override
  public void unbind() {
    PointsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this reference before the fields are nulled makes any repeated unbind hit the check
    // above and throw.
    this.target = null;

    target.tvTitle = null;
    target.tvPointsLabel = null;
    target.tvPoints = null;
    target.tvExpiringLabel = null;
    target.tvExpiring = null;
    target.tvLastBuyLabel = null;
    target.tvLastBuy = null;
    target.tvUpdate = null;
    target.buttonRules = null;
  }
}
