/*
 * Connects LinkFragment's fields to its inflated layout. The constructor finds each bound view by
 * id and assigns it to the matching fragment field, and unbind nulls those fields again. unbind
 * may run only once, because the target reference it checks is cleared on the first call.
 */
package it.fi.appstyx.giuntialpunto.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.fi.appstyx.giuntialpunto.R;
import it.fi.appstyx.giuntialpunto.views.ASButton;

public class LinkFragment_ViewBinding implements Unbinder
{
    private LinkFragment target;

    @UiThread
    public LinkFragment_ViewBinding(LinkFragment target, View source)
    {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class. The quoted field name is used in that error message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.buttonForgotPassword = Utils.findRequiredViewAsType(source, R.id.forgotPassword, "field 'buttonForgotPassword'", Button.class);
        target.buttonScan = Utils.findRequiredViewAsType(source, R.id.scan, "field 'buttonScan'", ASButton.class);
        target.tvEAN = Utils.findRequiredViewAsType(source, R.id.tvEAN, "field 'tvEAN'", TextView.class);
        target.etEAN = Utils.findRequiredViewAsType(source, R.id.etEAN, "field 'etEAN'", EditText.class);
        target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tvPassword, "field 'tvPassword'", TextView.class);
        target.tvPasswordInfo = Utils.findRequiredViewAsType(source, R.id.tvPasswordInfo, "field 'tvPasswordInfo'", TextView.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
        target.buttonData = Utils.findRequiredViewAsType(source, R.id.buttonData, "field 'buttonData'", Button.class);
        target.imageViewData = Utils.findRequiredViewAsType(source, R.id.imageData, "field 'imageViewData'", ImageView.class);
        target.buttonProceed = Utils.findRequiredViewAsType(source, R.id.proceeed, "field 'buttonProceed'", ASButton.class);
        target.buttonCreateCard = Utils.findRequiredViewAsType(source, R.id.buttonCreateCard, "field 'buttonCreateCard'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        LinkFragment target = this.target;
        // Clearing target before the fields makes any later call fail here rather than touching a
        // released fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field set in the constructor, so the fragment holds no views after unbind.
        target.tvTitle = null;
        target.buttonForgotPassword = null;
        target.buttonScan = null;
        target.tvEAN = null;
        target.etEAN = null;
        target.tvPassword = null;
        target.tvPasswordInfo = null;
        target.etPassword = null;
        target.buttonData = null;
        target.imageViewData = null;
        target.buttonProceed = null;
        target.buttonCreateCard = null;
    }
}
