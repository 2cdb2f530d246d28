/*
 * Fills the text-view fields of a RulesFragment from a view tree and empties them again on unbind.
 * The constructor looks up each field by id with ButterKnife's findRequiredViewAsType, which
 * throws when a view is missing or has another type, so the layout must contain all seventeen ids.
 * unbind can run once: it drops its reference to the fragment first, then nulls each field, and a
 * second call throws IllegalStateException.
 */
package it.fi.appstyx.giuntialpunto.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.fi.appstyx.giuntialpunto.R;

/**
 * Binds the title and the eight question and answer pairs of RulesFragment.
 */
public class RulesFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind checks it to refuse a second call.
   */
  private RulesFragment target;

  /**
   * Lookups run in field order; if one throws, the fields assigned before it stay set on the
   * fragment.
   */
  public RulesFragment_ViewBinding(RulesFragment target, View source) {
    this.target = target;

    // Each lookup checks for TextView, so if any of these views in the layout becomes another
    // widget type, binding throws.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvQuestion1 = Utils.findRequiredViewAsType(source, R.id.tvQuestion1, "field 'tvQuestion1'", TextView.class);
    target.tvAnswer1 = Utils.findRequiredViewAsType(source, R.id.tvAnswer1, "field 'tvAnswer1'", TextView.class);
    target.tvQuestion2 = Utils.findRequiredViewAsType(source, R.id.tvQuestion2, "field 'tvQuestion2'", TextView.class);
    target.tvAnswer2 = Utils.findRequiredViewAsType(source, R.id.tvAnswer2, "field 'tvAnswer2'", TextView.class);
    target.tvQuestion3 = Utils.findRequiredViewAsType(source, R.id.tvQuestion3, "field 'tvQuestion3'", TextView.class);
    target.tvAnswer3 = Utils.findRequiredViewAsType(source, R.id.tvAnswer3, "field 'tvAnswer3'", TextView.class);
    target.tvQuestion4 = Utils.findRequiredViewAsType(source, R.id.tvQuestion4, "field 'tvQuestion4'", TextView.class);
    target.tvAnswer4 = Utils.findRequiredViewAsType(source, R.id.tvAnswer4, "field 'tvAnswer4'", TextView.class);
    target.tvQuestion5 = Utils.findRequiredViewAsType(source, R.id.tvQuestion5, "field 'tvQuestion5'", TextView.class);
    target.tvAnswer5 = Utils.findRequiredViewAsType(source, R.id.tvAnswer5, "field 'tvAnswer5'", TextView.class);
    target.tvQuestion6 = Utils.findRequiredViewAsType(source, R.id.tvQuestion6, "field 'tvQuestion6'", TextView.class);
    target.tvAnswer6 = Utils.findRequiredViewAsType(source, R.id.tvAnswer6, "field 'tvAnswer6'", TextView.class);
    target.tvQuestion7 = Utils.findRequiredViewAsType(source, R.id.tvQuestion7, "field 'tvQuestion7'", TextView.class);
    target.tvAnswer7 = Utils.findRequiredViewAsType(source, R.id.tvAnswer7, "field 'tvAnswer7'", TextView.class);
    target.tvQuestion8 = Utils.findRequiredViewAsType(source, R.id.tvQuestion8, "field 'tvQuestion8'", TextView.class);
    target.tvAnswer8 = Utils.findRequiredViewAsType(source, R.id.tvAnswer8, "field 'tvAnswer8'", TextView.class);
  }

  @Override
  public void unbind() {
    RulesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Only the view references are dropped; the fragment itself is untouched, so code that reads
    // these fields afterwards gets null.
    this.target = null;

    target.tvTitle = null;
    target.tvQuestion1 = null;
    target.tvAnswer1 = null;
    target.tvQuestion2 = null;
    target.tvAnswer2 = null;
    target.tvQuestion3 = null;
    target.tvAnswer3 = null;
    target.tvQuestion4 = null;
    target.tvAnswer4 = null;
    target.tvQuestion5 = null;
    target.tvAnswer5 = null;
    target.tvQuestion6 = null;
    target.tvAnswer6 = null;
    target.tvQuestion7 = null;
    target.tvAnswer7 = null;
    target.tvQuestion8 = null;
    target.tvAnswer8 = null;
  }
}
