/*
 * ActiveAndroid model for the stores table. Rows are built from two JSON shapes into the same
 * columns. fromGiuntiCardJSON reads a flat object with a business_hours sub-object.
 * fromRetailTuneJSON reads an object nested under "store", with per-day hours objects and a
 * "special" array, and turns the hours into display strings. Neither factory saves the row, and
 * both return null on any exception. Distances to a Location use the spherical law of cosines on a
 * 6371 km sphere. The favourite store id lives in the private SharedPreferences file "Store" and
 * is turned back into a name by querying this table on store_id.
 */
package it.fi.appstyx.giuntialpunto.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import it.fi.appstyx.giuntialpunto.utils.DLog;
import it.fi.appstyx.giuntialpunto.utils.SimpleDateFormatThreadSafe;

import java.text.DateFormat;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

@Table(name = "stores")
public class Store extends Model {

    @Column(name = "store_id")
    private String store_id;

    @Column(name = "name")
    private String name;

    @Column(name = "street")
    private String street;

    @Column(name = "province")
    private String province;

    @Column(name = "city")
    private String city;

    @Column(name = "district")
    private String district;

    @Column(name = "phone")
    private String phone;

    @Column(name = "email")
    private String email;

    @Column(name = "latitude")
    private double latitude;

    @Column(name = "longitude")
    private double longitude;

    @Column(name = "zipcode")
    private String zipcode;

    @Column(name = "careof")
    private String careof;

    @Column(name = "monday")
    private String monday;

    @Column(name = "tuesday")
    private String tuesday;

    @Column(name = "wednesday")
    private String wednesday;

    @Column(name = "thursday")
    private String thursday;

    @Column(name = "friday")
    private String friday;

    @Column(name = "saturday")
    private String saturday;

    @Column(name = "sunday")
    private String sunday;

    @Column(name = "special_openings")
    private String special_openings;

    @Column(name = "special_closures")
    private String special_closures;

    /**
     * Each string field checks isNull before optString. A JSON null, or a missing key (isNull is
     * true for both), becomes Java null rather than the text "null" or "".
     */
    public static Store fromGiuntiCardJSON(JSONObject json) {
        try {
            Store store = new Store();
            store.store_id = json.isNull("store_id") ? null : json.optString("store_id");
            store.name = json.isNull("name") ? null : json.optString("name");
            store.street = json.isNull("street") ? null : json.optString("street");
            store.province = json.isNull("province") ? null : json.optString("province");
            store.city = json.isNull("city") ? null : json.optString("city");
            store.district = json.isNull("district") ? null : json.optString("district");
            store.phone = json.isNull("phone") ? null : json.optString("phone");
            store.email = json.isNull("email") ? null : json.optString("email");
            // optDouble gives NaN when the key is missing or not numeric. That NaN then carries
            // through geodesicDistanceDouble into the formatted distance.
            store.latitude = json.optDouble("latitude");
            store.longitude = json.optDouble("longitude");
            store.zipcode = json.isNull("zipcode") ? null : json.optString("zipcode");
            store.careof = json.isNull("careof") ? null : json.optString("careof");

            // Without a business_hours object, all day and special fields stay null.
            JSONObject bh = json.optJSONObject("business_hours");
            if (bh != null) {
                store.monday = bh.isNull("monday") ? null : bh.optString("monday");
                store.tuesday = bh.isNull("tuesday") ? null : bh.optString("tuesday");
                store.wednesday = bh.isNull("wednesday") ? null : bh.optString("wednesday");
                store.thursday = bh.isNull("thursday") ? null : bh.optString("thursday");
                store.friday = bh.isNull("friday") ? null : bh.optString("friday");
                store.saturday = bh.isNull("saturday") ? null : bh.optString("saturday");
                store.sunday = bh.isNull("sunday") ? null : bh.optString("sunday");
                store.special_openings = bh.isNull("special_openings") ? null : bh.optString("special_openings");
                store.special_closures = bh.isNull("special_closures") ? null : bh.optString("special_closures");
            }
            return store;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Store fromRetailTuneJSON(JSONObject json) {
        try {
            // getJSONObject throws when "store" is absent. The catch below then returns null.
            JSONObject s = json.getJSONObject("store");
            Store store = new Store();
            store.store_id = s.isNull("id") ? null : s.optString("id");
            store.name = s.isNull("name") ? null : s.optString("name");
            store.street = s.isNull("address_1") ? null : s.optString("address_1");
            store.province = s.isNull("province") ? null : s.optString("province");
            store.city = s.isNull("city") ? null : s.optString("city");
            store.district = s.isNull("district") ? null : s.optString("district");
            store.phone = s.isNull("phone") ? null : s.optString("phone");
            store.email = s.isNull("email") ? null : s.optString("email");
            store.latitude = s.optDouble("lat");
            store.longitude = s.optDouble("lon");
            store.zipcode = s.isNull("zipcode") ? null : s.optString("zipcode");
            // The key really contains a space, "address 2", and is read exactly as written.
            store.careof = s.isNull("address 2") ? null : s.optString("address 2");

            // Day objects use three-letter keys. A missing day gives null through
            // parseRetailTuneOpeningTimes.
            JSONObject h = s.optJSONObject("hours");
            if (h != null) {
                store.monday = store.parseRetailTuneOpeningTimes(h.optJSONObject("mon"));
                store.tuesday = store.parseRetailTuneOpeningTimes(h.optJSONObject("tue"));
                store.wednesday = store.parseRetailTuneOpeningTimes(h.optJSONObject("wed"));
                store.thursday = store.parseRetailTuneOpeningTimes(h.optJSONObject("thu"));
                store.friday = store.parseRetailTuneOpeningTimes(h.optJSONObject("fri"));
                store.saturday = store.parseRetailTuneOpeningTimes(h.optJSONObject("sat"));
                store.sunday = store.parseRetailTuneOpeningTimes(h.optJSONObject("sun"));
            }
            // The same "special" array is scanned twice: once keeping entries whose close flag is
            // false (openings), once keeping entries where it is true (closures).
            store.special_openings = store.parseRetailTuneSpecialTime(s.optJSONArray("special"), false);
            store.special_closures = store.parseRetailTuneSpecialTime(s.optJSONArray("special"), true);
            return store;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a day's display string. With morning 09:00–13:00 and evening 15:30–19:30 it returns
     * "09:00-13:00, 15:30-19:30". With only the morning pair it returns "09:00-13:00". A true
     * "close" flag returns "Chiuso" whatever times are present. A null object, or no complete
     * open/close pair, returns null.
     */
    private String parseRetailTuneOpeningTimes(JSONObject h) {
        if (h == null) return null;
        if (h.optBoolean("close")) return "Chiuso";

        String morning = "";
        String evening = "";
        // A half pair, such as an opening time with no closing time, is dropped. optString without
        // a default also gives "" for a missing key.
        if (!h.optString("morningOpen", "").isEmpty() && !h.optString("morningClose").isEmpty()) {
            morning = h.optString("morningOpen") + "-" + h.optString("morningClose");
        }
        if (!h.optString("eveningOpen", "").isEmpty() && !h.optString("eveningClose").isEmpty()) {
            evening = h.optString("eveningOpen") + "-" + h.optString("eveningClose");
        }

        if (morning.isEmpty() && evening.isEmpty()) return null;
        else if (!morning.isEmpty() && !evening.isEmpty()) return morning + ", " + evening;
        else return !morning.isEmpty() ? morning : evening;
    }

    /**
     * Collects the dates of entries whose close flag equals closures. Each date is reformatted
     * from yyyy-MM-dd to dd/MM/yyyy and joined with newlines. An entry with no "close" key counts
     * as an opening, since optBoolean defaults to false. Entries that are not objects, or that
     * have a null or empty date, are skipped.
     */
    private String parseRetailTuneSpecialTime(JSONArray arr, boolean closures) {
        if (arr == null || arr.length() == 0) return null;
        String result = "";
        DateFormat input = new SimpleDateFormatThreadSafe("yyyy-MM-dd", Locale.ITALIAN);
        DateFormat output = new SimpleDateFormatThreadSafe("dd/MM/yyyy", Locale.ITALIAN);
        for (int i = 0; i < arr.length(); i++) {
            JSONObject obj = arr.optJSONObject(i);
            if (obj != null) {
                boolean closed = obj.optBoolean("close");
                String date = obj.isNull("date") ? null : obj.optString("date");
                if (closed == closures && date != null && !date.isEmpty()) {
                    try {
                        result += output.format(input.parse(date)) + "\n";
                    } catch (Exception e) {
                        // An unparseable date is logged and skipped, so one bad entry does not
                        // drop the others.
                        DLog.w("Store", e.getMessage());
                    }
                }
            }
        }
        // Removes the last separator. An empty result becomes null, so callers see null when no
        // entry matched, just as with a missing array.
        if (result.endsWith("\n")) result = result.substring(0,result.length()-1);
        return result.isEmpty() ? null : result;
    }

    /**
     * Returns the great-circle distance in km as R·acos(sin φ1·sin φ2 + cos φ1·cos φ2·cos Δλ) with
     * R = 6371. For example, two points on the same meridian one degree of latitude apart give
     * prod = cos 1°, acos = 0.017453 rad, and about 111.19 km. A null location returns -1.
     */
    public double geodesicDistanceDouble(Location location) {
        if (location != null) {
            double lat1, lat2, lng1, lng2;
            lat1 = Math.toRadians(latitude);
            lng1 = Math.toRadians(longitude);
            lat2 = Math.toRadians(location.getLatitude());
            lng2 = Math.toRadians(location.getLongitude());
            // Rounding can push prod slightly above 1 for nearly identical points, where acos
            // would return NaN, so it is capped at 1.
            double prod = Math.sin(lat1)*Math.sin(lat2) + Math.cos(lat1)*Math.cos(lat2)*Math.cos(lng2-lng1);
            return Math.acos(Math.min(prod, 1))*6371.0;
        }
        // -1 marks "no location" and is recognised by geodesicDistance(double).
        return -1;
    }

    public String geodesicDistance(Location location) {
        return geodesicDistance(geodesicDistanceDouble(location));
    }

    /**
     * Formats with two decimals in the default locale: 111.1949 becomes "111.19 km", or "111,19
     * km" in an Italian locale. Only the exact sentinel -1 gives "".
     */
    public String geodesicDistance(double distance) {
        if (distance != -1)
            return String.format("%.2f km", distance);
        else
            return "";
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("Store", Context.MODE_PRIVATE);
    }

    /**
     * Resolves the saved id to a store name through a LIKE query, so % or _ in the id act as
     * wildcards and the first matching row wins. Returns "" when no row matches.
     */
    public static String getFavoriteStoreName(Context c) {
        String sid = getFavoriteStoreId(c);
        if (sid != null) {
            Store s = new Select().from(Store.class).where("store_id LIKE ?", sid).executeSingle();
            if (s != null) return s.getName();
        }
        return "";
    }

    public static String getFavoriteStoreId(Context context) {
        // Returns "" when no favourite has been saved.
        return getPrefs(context).getString("store", "");
    }

    /**
     * Written with apply, so getFavoriteStoreId sees the new id at once while the disk write
     * happens in the background.
     */
    public static void setFavoriteStore(Context context, String storeId) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putString("store", storeId);
        edit.apply();
    }

    public String getStore_id() {
        return store_id;
    }

    public String getName() {
        return name;
    }

    public String getStreet() {
        return street;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getCareof() {
        return careof;
    }

    public String getMonday() {
        return monday;
    }

    public String getTuesday() {
        return tuesday;
    }

    public String getWednesday() {
        return wednesday;
    }

    public String getThursday() {
        return thursday;
    }

    public String getFriday() {
        return friday;
    }

    public String getSaturday() {
        return saturday;
    }

    public String getSunday() {
        return sunday;
    }

    public String getSpecial_openings() {
        return special_openings;
    }

    public String getSpecial_closures() {
        return special_closures;
    }
}
