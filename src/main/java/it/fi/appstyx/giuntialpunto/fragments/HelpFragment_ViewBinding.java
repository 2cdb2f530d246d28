/*
 * Binds HelpFragment's scroll view, its title, ten question and ten answer text views and its
 * write-us button to views of the inflated help layout, and later releases them. The constructor
 * looks up each field by id and throws through Butter Knife's helper if a view is missing or has
 * the wrong type, so the layout must contain all twenty-three ids. unbind() nulls the same fields
 * and throws if it is called a second time.
 */
package it.fi.appstyx.giuntialpunto.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.fi.appstyx.giuntialpunto.R;

public class HelpFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); that null state is what unbind() checks to refuse a
   * repeat call.
   */
  private HelpFragment target;

  public HelpFragment_ViewBinding(HelpFragment target, View source) {
    this.target = target;

    // Each field's type must match its view's class, for example the scrollView id must belong to
    // a ScrollView, or the typed lookup throws.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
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
    // The ninth question is the view HelpFragment scrolls to when its anchor flag is set, so this
    // id must stay in the layout.
    target.tvQuestion9 = Utils.findRequiredViewAsType(source, R.id.tvQuestion9, "field 'tvQuestion9'", TextView.class);
    target.tvAnswer9 = Utils.findRequiredViewAsType(source, R.id.tvAnswer9, "field 'tvAnswer9'", TextView.class);
    target.tvQuestion10 = Utils.findRequiredViewAsType(source, R.id.tvQuestion10, "field 'tvQuestion10'", TextView.class);
    target.tvAnswer10 = Utils.findRequiredViewAsType(source, R.id.tvAnswer10, "field 'tvAnswer10'", TextView.class);
    // The id writeUs differs from the field name; the description string names the field, so a
    // failed lookup reports buttonWriteUs.
    target.buttonWriteUs = Utils.findRequiredViewAsType(source, R.id.writeUs, "field 'buttonWriteUs'", Button.class);
  }

  @Override
  public void unbind() {
    // Copying to a local lets the method clear this.target first and still reach the fragment's
    // fields afterwards.
    HelpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the fragment's references to its old view tree, so that tree
    // can be collected while the fragment object itself stays alive.
    target.scrollView = null;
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
    target.tvQuestion9 = null;
    target.tvAnswer9 = null;
    target.tvQuestion10 = null;
    target.tvAnswer10 = null;
    target.buttonWriteUs = null;
  }
}
