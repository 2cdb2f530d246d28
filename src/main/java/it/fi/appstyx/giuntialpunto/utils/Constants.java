package it.fi.appstyx.giuntialpunto.utils;

public class Constants {

    // GOOGLE ANALYTICS KEY:
    public static final String GOOGLE_ANALYTICS = "YOUR_GOOGLE_ANALYTICS_ID";
    /**
     * Delay value in seconds is assumed from the float type and name only; keep it non-negative.
     */
    public static final float SVPROGRESS_DELAY = 2f;

}
