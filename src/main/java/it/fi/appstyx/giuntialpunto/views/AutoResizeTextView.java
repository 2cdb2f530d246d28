package it.fi.appstyx.giuntialpunto.views;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * TextView that shrinks its text, down to 8sp, until it fits the view's size. The size set in
 * the layout or with setTextSize is the largest one used.
 */
public class AutoResizeTextView extends TextView {

    private float maxTextSize;
    private float minTextSize;

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The size from the layout becomes the ceiling.
        maxTextSize = getTextSize();
        // 8sp in pixels, e.g. 16px at density 2 with the default font scale.
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // getTextSize is in pixels whatever unit was passed, so it compares directly with the
        // pixel sizes below.
        maxTextSize = getTextSize();
        resizeText(getWidth(), getHeight());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        resizeText(getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resizeText(w, h);
    }

    private void resizeText(int width, int height) {
        CharSequence text = getText();
        width -= getCompoundPaddingLeft() + getCompoundPaddingRight();
        height -= getCompoundPaddingTop() + getCompoundPaddingBottom();
        // Also skips the calls made by TextView's constructor, before maxTextSize is set.
        if (maxTextSize <= 0 || width <= 0 || height <= 0 || text == null || text.length() == 0) return;
        // A wrap_content height follows the text, so only the width and line count limit it.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null && params.height == ViewGroup.LayoutParams.WRAP_CONTENT) height = Integer.MAX_VALUE;

        // Measuring on a copy leaves the view's own paint untouched until the chosen size is set.
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        while (size > minTextSize && !fits(text, paint, size, width, height)) size -= 1;
        // Calls super so maxTextSize keeps the caller's size instead of the shrunk one.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(size, minTextSize));
    }

    private boolean fits(CharSequence text, TextPaint paint, float size, int width, int height) {
        paint.setTextSize(size);
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        int maxLines = getMaxLines();
        // A negative maxLines means no line limit, so only the height decides.
        return (maxLines < 0 || layout.getLineCount() <= maxLines) && layout.getHeight() <= height;
    }
}
