package it.fi.appstyx.giuntialpunto.utils;

public class Constants {

    // GOOGLE ANALYTICS KEY:
    public static final String GOOGLE_ANALYTICS = "YOUR_GOOGLE_ANALYTICS_ID";
    /**
     * Seconds a success or error message of SVProgressHUD stays on screen.
     */
    public static final float SVPROGRESS_DELAY = 2f;

}
