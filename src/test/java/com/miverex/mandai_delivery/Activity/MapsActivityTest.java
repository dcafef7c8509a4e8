/*
 * Checks that the map screen, MapsActivity, draws one marker per order passed to it. Orders are
 * built with setters, turned into JSON with Gson in the same form the screen reads back, and sent
 * as the "list_as_string" extra. The activity keeps no reference to its map, so the test asks the
 * same fragment for the map again and reads the markers and camera from it.
 */
package com.miverex.mandai_delivery.Activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.miverex.mandai_delivery.Host;
import com.miverex.mandai_delivery.R;
import com.miverex.mandai_delivery.model.Model_Order_Data_Details_lat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {

    @After
    public void tearDown() throws Exception {
        Host.tearDown();
    }

    /**
     * Sets only the fields the screen reads: order number, user name and the two coordinate
     * strings.
     */
    private static Model_Order_Data_Details_lat order(String no, String name, String lat, String lon) {
        Model_Order_Data_Details_lat order = new Model_Order_Data_Details_lat();
        order.setUO_order_no(no);
        order.setUA_Username(name);
        order.setUA_latitude(lat);
        order.setUA_longitude(lon);
        return order;
    }

    @Test
    public void showsOneMarkerPerLocatedOrder() {
        String json = new Gson().toJson(Arrays.asList(order("1001", "Asha", "18.5204", "73.8567"), order("1002", "Ravi", "18.53", "73.84")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapsActivity.class).putExtra("list_as_string", json);
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class, intent).setup().get();
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // The wait result is not asserted; a map that never arrives fails on the next line
        // instead.
        Host.until(() -> map[0] != null, 1000);

        List<Marker> markers = map[0].getMarkers();
        assertEquals(2, markers.size());
        // Doubles are compared with a 1e-9 tolerance because the screen parsed them from strings.
        assertEquals(18.5204, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(73.8567, markers.get(0).getPosition().longitude, 1e-9);
        assertEquals("#1001 Asha", markers.get(0).getTitle());
        assertEquals(18.53, markers.get(1).getPosition().latitude, 1e-9);
        // The camera targets the first order, because only the first marker moves it.
        assertEquals(18.5204, map[0].getCameraPosition().target.latitude, 1e-9);
    }
}
