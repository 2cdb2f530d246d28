/*
 * Exposes one permission name as a string constant inside a nested permission class.
 */
package it.fi.appstyx.giuntialpunto;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="com.vogella.android.locationapi.maps.permission.MAPS_RECEIVE";
    }
}
