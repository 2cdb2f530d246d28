/*
 * Assigns DigitalizeFragment's fields from views found by id under the source view: three text
 * views, an edit field and a button. unbind nulls the same five fields. Each required lookup
 * throws if the id is missing or the view has another type, so etEAN must be an EditText and the
 * proceeed id a Button. The button field is named buttonProceed even though the id is spelled
 * differently.
 */
package it.fi.appstyx.giuntialpunto.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.fi.appstyx.giuntialpunto.R;

public class DigitalizeFragment_ViewBinding implements Unbinder {

    private DigitalizeFragment target;

    @UiThread
    public DigitalizeFragment_ViewBinding(DigitalizeFragment target, View source){
        this.target = target;

        //Binding texts
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvInvite = Utils.findRequiredViewAsType(source, R.id.tvInvite, "field 'tvInvite'", TextView.class);
        target.tvEAN = Utils.findRequiredViewAsType(source, R.id.tvEAN, "field 'tvEAN'", TextView.class);
        target.etEAN = Utils.findRequiredViewAsType(source, R.id.etEAN, "field 'etEAN'", EditText.class);

        //Binding button
        target.buttonProceed = Utils.findRequiredViewAsType(source, R.id.proceeed, "field 'buttonProceed'", Button.class);
    }

    @Override
    public void unbind() {
        DigitalizeFragment target = this.target;
        // Only the first unbind succeeds; the target is cleared straight after this check, so
        // later calls throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        //Texts
        target.tvTitle = null;
        target.tvInvite = null;
        target.tvEAN = null;
        target.etEAN = null;

        //Button
        target.buttonProceed = null;
    }
}
