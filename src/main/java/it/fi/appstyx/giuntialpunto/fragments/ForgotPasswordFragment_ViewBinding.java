/*
 * Assigns ForgotPasswordFragment's title and email TextViews and its ASButton from views found by
 * id under the given source view, and clears those three fields on unbind. The lookups are
 * required and typed, so a missing id or a view of another type throws while binding.
 */
package it.fi.appstyx.giuntialpunto.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.fi.appstyx.giuntialpunto.R;
import it.fi.appstyx.giuntialpunto.views.ASButton;

public class ForgotPasswordFragment_ViewBinding implements Unbinder {

    private ForgotPasswordFragment target;

    @UiThread
    public ForgotPasswordFragment_ViewBinding(ForgotPasswordFragment target, View source){
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
        target.buttonProceed = Utils.findRequiredViewAsType(source, R.id.proceeed, "field 'buttonProceed'", ASButton.class);
    }

    @Override
    public void unbind() {
        ForgotPasswordFragment target = this.target;
        // Stops a double unbind: target is nulled on the first call, so a second call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvEmail = null;
        target.buttonProceed = null;
    }
}
