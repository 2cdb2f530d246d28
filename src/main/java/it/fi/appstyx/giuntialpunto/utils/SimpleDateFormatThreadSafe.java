package it.fi.appstyx.giuntialpunto.utils;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * DateFormat that can be shared between threads: each thread formats and parses with its own
 * SimpleDateFormat built from the same pattern and locale.
 */
public class SimpleDateFormatThreadSafe extends DateFormat {

    /**
     * One SimpleDateFormat per thread, because a single instance keeps mutable calendar state
     * while it works.
     */
    private final ThreadLocal<SimpleDateFormat> formats;

    public SimpleDateFormatThreadSafe(String pattern) {
        this(pattern, Locale.getDefault());
    }

    public SimpleDateFormatThreadSafe(final String pattern, final Locale locale) {
        formats = new ThreadLocal<SimpleDateFormat>() {
            @Override
            protected SimpleDateFormat initialValue() {
                // Built on each thread's first format or parse.
                return new SimpleDateFormat(pattern, locale);
            }
        };
        // DateFormat's own hashCode/clone rely on these being set.
        calendar = Calendar.getInstance(locale);
        // The per-thread formats never read these fields, so setCalendar or setTimeZone on this
        // object does not change their output.
        numberFormat = NumberFormat.getIntegerInstance(locale);
    }

    @Override
    public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition fieldPosition) {
        return formats.get().format(date, toAppendTo, fieldPosition);
    }

    @Override
    public Date parse(String source, ParsePosition pos) {
        // On failure this returns null and sets the error index in pos.
        return formats.get().parse(source, pos);
    }
}
