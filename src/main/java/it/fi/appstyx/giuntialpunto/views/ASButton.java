package it.fi.appstyx.giuntialpunto.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button used by the app's layouts; fonts are applied by the screens through DisplayUtils.
 */
public class ASButton extends Button {

    /**
     * Only the constructor used by XML inflation is provided.
     */
    public ASButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
