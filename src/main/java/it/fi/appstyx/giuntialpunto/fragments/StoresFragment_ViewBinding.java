/*
 * Looks up the title TextView and the ListView of a StoresFragment by id, throwing if either is
 * missing or of another type, and nulls both on unbind, which can run only once.
 */
package it.fi.appstyx.giuntialpunto.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.fi.appstyx.giuntialpunto.R;

/**
 * Binds the title and the shops list of StoresFragment.
 */
public class StoresFragment_ViewBinding implements Unbinder {
  private StoresFragment target;

  public StoresFragment_ViewBinding(StoresFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    StoresFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated unbind throws.
    this.target = null;

    target.tvTitle = null;
    target.listView = null;
  }
}
