/*
 * Turns the JSON in the intent back into a list of order records with Gson and puts one titled
 * marker per record on the map. The list is parsed in onCreate before getMapAsync is called, so it
 * is ready when onMapReady reads it. The camera centres on the first record and keeps its current
 * zoom.
 */
package com.miverex.mandai_delivery.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miverex.mandai_delivery.R;
import com.miverex.mandai_delivery.model.Model_Order_Data_Details_lat;

import java.util.List;

/**
 * Shows every located order of the list screen as a marker, from the JSON in "list_as_string".
 */
public class MapsActivity extends AppCompatActivity implements OnMapReadyCallback {

    List<Model_Order_Data_Details_lat> lat_lon_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        String listAsString = getIntent().getStringExtra("list_as_string");
        // The TypeToken keeps the element type, so Gson builds Model_Order_Data_Details_lat
        // objects and not generic maps.
        lat_lon_list = new Gson().fromJson(listAsString, new TypeToken<List<Model_Order_Data_Details_lat>>() {
        }.getType());
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        for (int i = 0; i < lat_lon_list.size(); i++) {
            Model_Order_Data_Details_lat order = lat_lon_list.get(i);
            // Coordinates arrive as strings; Double.parseDouble throws on null or non-numeric
            // text.
            LatLng position = new LatLng(Double.parseDouble(order.getUA_latitude()), Double.parseDouble(order.getUA_longitude()));
            // The title is "#", the order number, a space and the user name, for example "#1001 "
            // followed by the name.
            googleMap.addMarker(new MarkerOptions().position(position).title("#" + order.getUO_order_no() + " " + order.getUA_Username()));
            // Only the first record moves the camera; an empty list adds no marker and leaves the
            // camera where it was.
            if (i == 0) {
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(position));
            }
        }
    }
}
