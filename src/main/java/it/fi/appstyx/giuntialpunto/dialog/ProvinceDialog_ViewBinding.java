/*
 * Assigns ProvinceDialog's title and list fields from views found under a source view, and clears
 * them on unbind. The one-argument constructor uses the dialog window's decor view as the source,
 * so the dialog's content must already be set. Each lookup is required and typed, so a missing id
 * or a view of another type throws while binding rather than later.
 */
package it.fi.appstyx.giuntialpunto.dialog;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.fi.appstyx.giuntialpunto.R;

/**
 * Bind views with layout
 */

public class ProvinceDialog_ViewBinding implements Unbinder {
    private ProvinceDialog target;

    @UiThread
    public ProvinceDialog_ViewBinding(ProvinceDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProvinceDialog_ViewBinding(ProvinceDialog target, View source){
        this.target = target;

        //Binding texts
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);

        //Binding list
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    }

    @Override
    public void unbind() {
        ProvinceDialog target = this.target;
        // unbind works only once, because the target reference is cleared right after this check
        // and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        //Texts
        target.tvTitle = null;

        //List
        target.listView = null;

    }
}
