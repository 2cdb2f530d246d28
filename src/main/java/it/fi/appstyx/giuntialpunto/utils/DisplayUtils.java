/*
 * Applies custom asset fonts to text widgets and builds styled text in which keywords get a color,
 * a typeface and, optionally, a click handler. A lazily created singleton owns a static map of
 * typefaces keyed by asset file name. Each font is loaded from assets the first time it is
 * requested, then reused by both the setCustomFont overloads and spannableString. Callers go
 * through getInstance, whose constructor creates that map, and static getThemedContext wraps a
 * context in a Holo light dialog theme.
 */
package it.fi.appstyx.giuntialpunto.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class DisplayUtils {

    private static DisplayUtils instance;

    /**
     * The typeface map is only created by the private constructor, so the font methods rely on
     * callers obtaining the object through this method first.
     */
    public static DisplayUtils getInstance() {
        if (instance == null) instance = new DisplayUtils();
        return instance;
    }

    public static final String FONT_FRUTIGER = "FrutigerLTStd-Bold.otf";
    public static final String FONT_AVENIR_DEMIBOLD = "AvenirNext-DemiBold.ttf";
    public static final String FONT_AVENIR_BOLD = "AvenirNext-Bold.ttf";
    public static final String FONT_AVENIR_CONDENSED_DEMIBOLD = "AvenirNextCondensed-DemiBold.ttf";
    public static final String FONT_AVENIR_DEMIBOLD_ITALIC = "AvenirNextCondensed-DemiBoldItalic.ttf";
    public static final String FONT_AVENIR_ITALIC = "AvenirNext-Italic.ttf";
    public static final String FONT_AVENIR_REGULAR = "AvenirNext-Regular.ttf";
    public static final String FONT_LATO_BOLD = "Lato-Bold.ttf";

    /**
     * Static, but assigned only in the constructor, which runs once here.
     */
    private static HashMap<String, Typeface> typefaces;

    private DisplayUtils(){
        typefaces = new HashMap<>();
    }

    /**
     * Loads the font on first use of its name, then sets it and ORs in subpixel rendering so the
     * view's existing paint flags are kept. The Button and EditText overloads repeat these same
     * steps.
     */
    public void setCustomFont(String name, TextView textView){
        if(typefaces.get(name) == null)
            typefaces.put(name, Typeface.createFromAsset(textView.getContext().getAssets(), name));
        textView.setTypeface(typefaces.get(name));
        textView.setPaintFlags(textView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    public void setCustomFont(String name, Button button){
        if(typefaces.get(name) == null)
            typefaces.put(name, Typeface.createFromAsset(button.getContext().getAssets(), name));
        button.setTypeface(typefaces.get(name));
        button.setPaintFlags(button.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    public void setCustomFont(String name, EditText editText){
        if(typefaces.get(name) == null)
            typefaces.put(name, Typeface.createFromAsset(editText.getContext().getAssets(), name));
        editText.setTypeface(typefaces.get(name));
        editText.setPaintFlags(editText.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    public static Context getThemedContext(Context context){
        return new ContextThemeWrapper(context,android.R.style.Theme_Holo_Light_Dialog);
    }

    /**
     * Styles every non-overlapping occurrence of each keyword. The text keeps spanned's existing
     * spans when spanned is non-null, otherwise it comes from string. Keyword i is paired with
     * clickableSpanList entry i, and keywords without an entry get only color and typeface. Empty
     * keywords are skipped.
     */
    public SpannableString spannableString(Context context, String string, Spanned spanned, List<String> stringList, final List<ClickableSpan> clickableSpanList, int colorSpan, String font){
        SpannableString spannableString;
        if(spanned!=null){
            spannableString = new SpannableString(spanned);
        } else {
            spannableString = new SpannableString(string);
        }
        // Searching spanned's plain text keeps match indexes aligned with spannableString when
        // only spanned is given.
        if(string==null) string = spanned.toString();

        // SPANS
        if (stringList != null && stringList.size() > 0) for (int i = 0; i < stringList.size(); i++) {
            String keyWord = stringList.get(i);
            if (!keyWord.isEmpty()) {
                int startIndexOfLink;
                // Matches do not overlap: the next search starts after the previous match
                int fromIndex = 0;
                // Example: keyword "ab" in "abab" matches at 0, fromIndex becomes 2, matches at 2,
                // fromIndex becomes 4, then indexOf returns -1 and the loop ends.
                while (true) {
                    startIndexOfLink = string.indexOf(keyWord, fromIndex);
                    if (startIndexOfLink != -1) {
                        spannableString.setSpan(new ForegroundColorSpan(colorSpan), startIndexOfLink, startIndexOfLink + keyWord.length(), 0);
                        if(typefaces.get(font) == null) typefaces.put(font, Typeface.createFromAsset(context.getAssets(), font));
                        Typeface currTf = typefaces.get(font);

                        // A fresh wrapper per match gives each occurrence its own span, since
                        // setting one span object again on a Spannable moves it. The wrapper
                        // delegates clicks and drawing to the caller's span for keyword i, and
                        // finalI captures i for the anonymous class.
                        if (clickableSpanList != null && clickableSpanList.size() > i) {
                            // LISTENER
                            final int finalI = i;
                            spannableString.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    clickableSpanList.get(finalI).onClick(widget);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    clickableSpanList.get(finalI).updateDrawState(ds);
                                }
                            }, startIndexOfLink,
                                    Math.min(startIndexOfLink + keyWord.length(), spannableString.length()),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            // COLOR
                            spannableString.setSpan(new ForegroundColorSpan(colorSpan), startIndexOfLink,
                                    Math.min(startIndexOfLink + keyWord.length(), spannableString.length()),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        // Math.min clamps the span end to the text length. The typeface goes
                        // through CustomTypefaceSpan with an empty family name.
                        spannableString.setSpan(new CustomTypefaceSpan("", currTf), startIndexOfLink,
                                Math.min(startIndexOfLink + keyWord.length(), spannableString.length()),
                                0);
                        fromIndex = startIndexOfLink + keyWord.length();
                    } else {
                        break;
                    }
                }
            }
        }

        return spannableString;
    }
}
