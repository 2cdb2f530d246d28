package it.fi.appstyx.giuntialpunto.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * TypefaceSpan that applies a loaded Typeface (e.g. an asset font) instead of a family name.
 */
public class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface newType;

    public CustomTypefaceSpan(String family, Typeface type) {
        // The family is passed on to TypefaceSpan, but measuring and drawing use the given
        // Typeface.
        super(family);
        newType = type;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyCustomTypeFace(ds, newType);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // Measuring and drawing must set the same typeface, or the text is laid out with one
        // font's widths and drawn with another's.
        applyCustomTypeFace(paint, newType);
    }

    /**
     * Keeps bold/italic requested by the current paint that the new typeface lacks by faking them.
     */
    private static void applyCustomTypeFace(Paint paint, Typeface tf) {
        Typeface old = paint.getTypeface();
        int oldStyle = old == null ? Typeface.NORMAL : old.getStyle();

        // Styles the old paint asked for that tf lacks. Old BOLD_ITALIC with tf ITALIC leaves BOLD
        // to fake.
        int fake = oldStyle & ~tf.getStyle();
        if ((fake & Typeface.BOLD) != 0) paint.setFakeBoldText(true);
        if ((fake & Typeface.ITALIC) != 0) paint.setTextSkewX(-0.25f);

        paint.setTypeface(tf);
    }
}
