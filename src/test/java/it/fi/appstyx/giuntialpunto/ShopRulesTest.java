/*
 * Checks the remote-config-backed variables and the Store parsing and distance rules without any
 * screen. Values are published through the FirebaseRemoteConfig test double and then read back
 * through the singleton provider. The @After step withdraws the four keys so the next test starts
 * from the defaults. RetailTune JSON is turned into a Store whose day-by-day opening strings and
 * special closure list are asserted. geodesicDistance is checked for a distant point, a coincident
 * point and null.
 */
package it.fi.appstyx.giuntialpunto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.location.Location;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import it.fi.appstyx.giuntialpunto.model.Store;
import it.fi.appstyx.giuntialpunto.remotevariables.RemoteVariablesProviderImpl;
import it.fi.appstyx.giuntialpunto.remotevariables.StoreAPI;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The remote variables and the rules the shops rest on: RetailTune hours and special dates,
 * the distance, the store API switch and the WhatsApp map.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopRulesTest {

    /**
     * A process-wide singleton, so values published here stay visible to later tests unless
     * unpublish clears them.
     */
    private final RemoteVariablesProviderImpl variables = RemoteVariablesProviderImpl.getInstance();

    @After
    public void unpublish() {
        for (String key : new String[]{"store_api", "stores_whatsapp", "home_banner_image_url", "home_banner_link"}) {
            // Publishing null withdraws the value, so the provider falls back to its default.
            ShopsTest.publish(key, null);
        }
    }

    @Test
    public void remoteVariablesDefaultAtStartThenPublished() {
        // The default "retailtune" maps to StoreAPI.Other, and the empty value checked later does
        // too; in these checks only the legacy name selects Legacy.
        assertEquals("retailtune", FirebaseRemoteConfig.getInstance().getString("store_api"));
        assertEquals(StoreAPI.Other, variables.getStoreAPI());
        assertEquals(Collections.emptyMap(), variables.getStoresWhatsapp());
        assertEquals("", variables.getHomeBannerImage());

        FirebaseRemoteConfig.publish("store_api", "giunti_legacy");
        FirebaseRemoteConfig.publish("stores_whatsapp", "{\"R1\":\"393331112222\"}");
        FirebaseRemoteConfig.publish("home_banner_image_url", "http://img.example/b.png");
        FirebaseRemoteConfig.publish("home_banner_link", "http://shop.example/");
        // The four values are published without the fetchAndActivate step that ShopsTest.publish
        // adds, and the provider is read only after initialise.
        variables.initialise();

        assertEquals(StoreAPI.Legacy, variables.getStoreAPI());
        assertEquals(Collections.singletonMap("R1", "393331112222"), variables.getStoresWhatsapp());
        assertEquals("http://img.example/b.png", variables.getHomeBannerImage());
        assertEquals("http://shop.example/", variables.getHomeBannerLink());
    }

    @Test
    public void storeApiParseAndWhatsappMapOnBadValues() {
        ShopsTest.publish("store_api", "GIUNTI_Legacy");
        // Letter case is ignored: "GIUNTI_Legacy" still selects Legacy.
        assertEquals(StoreAPI.Legacy, variables.getStoreAPI());
        ShopsTest.publish("store_api", "");
        assertEquals(StoreAPI.Other, variables.getStoreAPI());

        // Text that is not JSON, a JSON array and a truncated object all yield an empty map rather
        // than an exception; the bad value labels any failure.
        for (String bad : new String[]{"not json", "[\"R1\"]", "{\"R1\":"}) {
            ShopsTest.publish("stores_whatsapp", bad);
            assertEquals(bad, Collections.emptyMap(), variables.getStoresWhatsapp());
        }
        // A numeric value comes back as its text, and a JSON null becomes an empty string rather
        // than a missing key.
        ShopsTest.publish("stores_whatsapp", "{\"R1\":393331112222,\"R2\":null}");
        Map<String, String> expected = new HashMap<>();
        expected.put("R1", "393331112222");
        expected.put("R2", "");
        assertEquals(expected, variables.getStoresWhatsapp());
    }

    @Test
    public void retailTuneHoursAndSpecialDates() throws Exception {
        // Monday has an empty morningClose, so only the evening pair "15:00-19:00" shows. Tuesday
        // has only morningOpen and gives null. Wednesday's close flag wins over its hours and
        // gives "Chiuso". Thursday is absent and gives null. Of the four special entries only two
        // dates come out: the ISO dates are rewritten as dd/MM/yyyy and joined by a newline. With
        // no open specials, the openings value is null.
        Store store = Store.fromRetailTuneJSON(new JSONObject("{\"store\":{\"id\":\"R9\",\"lat\":43.7731,\"lon\":11.256,"
                + "\"hours\":{\"mon\":{\"morningOpen\":\"09:00\",\"morningClose\":\"\",\"eveningOpen\":\"15:00\",\"eveningClose\":\"19:00\"},"
                + "\"tue\":{\"morningOpen\":\"09:00\"},\"wed\":{\"morningOpen\":\"09:00\",\"morningClose\":\"13:00\",\"close\":true}},"
                + "\"special\":[{\"date\":\"2026-12-25\",\"close\":true},{\"date\":\"25/12/2026\",\"close\":true},{\"date\":null},"
                + "{\"date\":\"2026-12-31\",\"close\":true}]}}"));
        assertEquals("15:00-19:00", store.getMonday());
        assertNull(store.getTuesday());
        assertEquals("Chiuso", store.getWednesday());
        assertNull(store.getThursday());
        assertNull(store.getSpecial_openings());
        assertEquals("25/12/2026\n31/12/2026", store.getSpecial_closures());

        // JSON without a "store" object yields null rather than an empty Store.
        assertNull(Store.fromRetailTuneJSON(new JSONObject("{\"shop\":{\"id\":\"X1\"}}")));
    }

    @Test
    public void geodesicDistance() {
        // Both stores are built from Maps, so lat and lon arrive as doubles.
        Store duomo = Store.fromRetailTuneJSON(new JSONObject(Collections.singletonMap("store",
                new JSONObject(Map.of("id", "R1", "lat", 43.7731, "lon", 11.256)))));
        Location rome = new Location("gps");
        rome.setLatitude(41.9028);
        rome.setLongitude(12.4964);

        // Florence to Rome: 231.25 km, printed with two decimals and a " km" suffix.
        assertEquals("231.25 km", duomo.geodesicDistance(rome));
        // At the store's own point the cosine rounds to just above 1.
        Store near = Store.fromRetailTuneJSON(new JSONObject(Collections.singletonMap("store",
                new JSONObject(Map.of("id", "R2", "lat", 43.7074, "lon", 11.25)))));
        rome.setLatitude(43.7074);
        rome.setLongitude(11.25);
        // The expected text is "0.00 km", not a NaN string, so this rounding case must come out as
        // zero distance.
        assertEquals("0.00 km", near.geodesicDistance(rome));
        // A null location gives -1 from the numeric form and an empty string from the text form;
        // the cast selects the Location overload.
        assertEquals(-1, duomo.geodesicDistanceDouble(null), 0);
        assertEquals("", duomo.geodesicDistance((Location) null));
    }
}
