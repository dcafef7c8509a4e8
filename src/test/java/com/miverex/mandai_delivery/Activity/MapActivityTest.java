/*
 * Checks the location-confirming screen, MapActivity, with a GPS fix already stored and Geocoder
 * shadowed to return one fixed address. The test waits until that address appears and taps
 * confirm. It then reads the order back from the test server to see that the fix's coordinates,
 * the address line and a verified flag of "1" were saved. The shadow is registered through @Config
 * on the class, so it covers every Geocoder used in these tests.
 */
package com.miverex.mandai_delivery.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.miverex.mandai_delivery.Host;
import com.miverex.mandai_delivery.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MapActivityTest.MarketYardGeocoder.class)
public class MapActivityTest {

    /** A geocoder that knows one address, at whatever point it is asked about. */
    @Implements(Geocoder.class)
    public static class MarketYardGeocoder {
        /**
         * Replaces Geocoder.getFromLocation under Robolectric; maxResults is ignored, and the
         * returned address carries the queried point back.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, "Gate 2, Market Yard, Pune");
            // Only the first address line and the sub-locality are set; the other Address fields
            // stay unset.
            address.setSubLocality("Gultekdi");
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            return Collections.singletonList(address);
        }
    }

    @Before
    public void setUp() throws Exception {
        Host.server().reload();
    }

    @After
    public void tearDown() throws Exception {
        Host.tearDown();
    }

    @Test
    public void gpsFixShowsItsAddressAndConfirmPostsThePoint() throws Exception {
        Host.signIn();
        // Fine-location permission and an enabled GPS provider are set up before the activity is
        // built, so its location request can be served.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(18.4912);
        fix.setLongitude(73.8661);
        // The stored fix reaches the screen before its map is ready, as on a phone.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        // The order is identified by the EXTRA_SESSION_ID extra, passed as text.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class).putExtra("EXTRA_SESSION_ID", "202");
        MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        TextView shown = map.findViewById(R.id.map_address);
        // The address shows only after the fix is geocoded, so the text is polled for up to two
        // seconds.
        assertTrue(Host.until(() -> shown.getText().toString().equals("Gate 2, Market Yard, Pune"), 2000));

        map.findViewById(R.id.confirm_location).performClick();
        // Confirming opens the list screen.
        assertEquals(MainFragment.class.getName(), Host.nextStarted(5000).getComponent().getClassName());
        JSONObject order = Host.server().order("102");
        // Coordinates are saved as text with exactly the fix's four decimals, neither rounded nor
        // padded.
        assertEquals("18.4912", order.getString("UA_latitude"));
        assertEquals("73.8661", order.getString("UA_longitude"));
        assertEquals("Gate 2, Market Yard, Pune", order.getString("UA_google_ref_add"));
        assertEquals("1", order.getString("UA_verify"));
    }
}
