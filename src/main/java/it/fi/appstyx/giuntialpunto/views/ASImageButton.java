package it.fi.appstyx.giuntialpunto.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * ImageButton used by the app's layouts, e.g. the navigation bar buttons.
 */
public class ASImageButton extends ImageButton {

    /**
     * Only the constructor used by XML inflation is provided.
     */
    public ASImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
