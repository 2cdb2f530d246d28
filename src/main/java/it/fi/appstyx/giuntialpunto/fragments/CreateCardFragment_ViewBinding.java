/*
 * Assigns CreateCardFragment's four view fields from views found by id under the given source
 * view, and nulls them on unbind. Each lookup is required and type-checked, so the layout must
 * hold tvTitle and tvSuccess as TextViews, proceed as an ASButton and buttonGotCard as a Button.
 * There is only a two-argument constructor; the fragment passes in its own inflated view.
 */
package it.fi.appstyx.giuntialpunto.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.fi.appstyx.giuntialpunto.R;
import it.fi.appstyx.giuntialpunto.views.ASButton;

/**
 * Bind UI to fragment
 */

public class CreateCardFragment_ViewBinding implements Unbinder {

    private CreateCardFragment target;

    @UiThread
    public CreateCardFragment_ViewBinding(CreateCardFragment target, View source){
        this.target = target;

        //Binding texts
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvSuccess = Utils.findRequiredViewAsType(source, R.id.tvSuccess, "field 'tvSuccess'", TextView.class);

        //Binding buttons
        target.buttonProceed = Utils.findRequiredViewAsType(source, R.id.proceed, "field 'buttonProceed'", ASButton.class);
        target.buttonGotCard = Utils.findRequiredViewAsType(source, R.id.buttonGotCard, "field 'buttonGotCard'", Button.class);

    }

    @Override
    public void unbind() {
        CreateCardFragment target = this.target;
        // A second unbind finds target already null and throws, so each bind pairs with exactly
        // one unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        //Texts
        target.tvTitle = null;
        target.tvSuccess = null;

        //Buttons
        target.buttonProceed = null;
        target.buttonGotCard = null;
    }
}
