/*
 * Lets the user pick a point on a Google map and post it, with its reverse-geocoded address, to
 * the server. On start it initialises Places, loads the map asynchronously and checks GPS. A
 * one-shot fused location request centres the map on the device at zoom 18 and unlocks gestures.
 * Whenever the camera comes to rest, the centre is reverse-geocoded, and the address text and
 * final_latitude/final_longitude are updated. These shared fields are what the confirm button
 * sends. A server status of "True" opens MainFragment and closes this screen.
 */
package com.miverex.mandai_delivery.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.shashank.sony.fancytoastlib.FancyToast;
import com.miverex.mandai_delivery.R;
import com.miverex.mandai_delivery.model.CustomProgressDialogue;
import com.miverex.mandai_delivery.model.SessionManager;
import com.miverex.mandai_delivery.model.URLs;

import java.io.IOException;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MapActivity extends AppCompatActivity implements OnMapReadyCallback {


    /**
     * Coordinates of the last map centre that geocoded to an address. A latitude of 0.0 is read by
     * onMapReady as "nothing picked yet", so a point exactly on the equator counts as unpicked.
     * These values, not Str_lati/Str_longi, are what getParams sends.
     */
    Double final_latitude = 0.0, final_longitude = 0.0;

    /**
     * Request code passed with the fine-location permission request made in currentlocation.
     */
    private static final int REQUEST_CODE_LOCATION_PERMISSION = 1;

    LocationManager locationManager;
    /**
     * Result of the most recent GPS provider check. It is read afresh before each decision rather
     * than trusted from an earlier call.
     */
    boolean GpsStatus;

    TextView auto;
    TextView map_address, title2, confirm_location;
    ImageView title1, location;


    private GoogleMap mMap;
    SupportMapFragment mapFragment;

    PlacesClient placesClient;

    /**
     * Text copies of the coordinates. The camera-idle path fills them with String.valueOf and the
     * location fix uses an 8-digit floor format, so the same point can appear with different
     * digits.
     */
    String Str_lati = "", Str_longi = "";

    SessionManager sessionManager;

    /**
     * Value of "M_KEY" from the app's private preferences, or an empty string when absent; it is
     * posted as m_key.
     */
    String Mkey;
    CustomProgressDialogue customProgressDialogue;

    /**
     * Filled from the last server response; only Status decides whether the screen closes.
     */
    String Status, Messages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);


        // Read once and captured by the confirm listener, which posts it as UA_id. It is null if
        // the extra was not supplied.
        final String sessionId = getIntent().getStringExtra("EXTRA_SESSION_ID");

        sessionManager = new SessionManager(this);

        int send_random = sessionManager.getRandom();

        customProgressDialogue = new CustomProgressDialogue(this, send_random);

        SharedPreferences pref = getSharedPreferences(URLs.PREF_NAME, MODE_PRIVATE);
        Mkey = pref.getString("M_KEY", "");


        String apiKey = getString(R.string.your_api_key);


        // Places may already have been set up earlier in the same process; the guard avoids
        // initialising it a second time.
        if (!Places.isInitialized()) {
            Places.initialize(this, apiKey);
        }
        placesClient = Places.createClient(this);


        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady runs later on the main thread, so mMap stays null until then, and any
        // location fix that arrives earlier is dropped by the check in currentlocation.
        mapFragment.getMapAsync(this);

        // Runs right after getMapAsync, so its fix may come before the map exists and be
        // discarded; onMapReady then asks for another.
        CheckGpsStatus();


        findViewById();

        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GPS state is read again on every tap. After the user turns GPS on in settings,
                // the next tap starts a fix instead of reopening settings.
                locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
                GpsStatus = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

                if (GpsStatus == true) {
                    currentlocation();
                } else {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            }
        });

        confirm_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting happens only on this tap. It sends the point from the last successful
                // geocode, which can lag the visible centre if the latest geocode failed.
                getCorrectLocation(sessionId);
            }
        });


    }

    /**
     * Binds the views used later. It must run before the click listeners in onCreate are attached,
     * because location and confirm_location are null until here.
     */
    private void findViewById() {
        map_address = findViewById(R.id.map_address);
        title1 = findViewById(R.id.title1);
        title2 = findViewById(R.id.title2);
        confirm_location = findViewById(R.id.confirm_location);
        location = findViewById(R.id.location);
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        mMap = googleMap;

        // Auto-unboxes the Double. 0.0 means no centre has been geocoded yet, so a device fix is
        // requested; otherwise the map jumps to the saved point at zoom 18 with gestures locked.
        if (final_latitude == 0.0) {
            currentlocation();
        } else {
            LatLng final_value = new LatLng(final_latitude, final_longitude);
            mMap.moveCamera(CameraUpdateFactory.newLatLng(final_value));

            // Gestures stay off until a fresh fix turns them back on in currentlocation.
            mMap.getUiSettings().setRotateGesturesEnabled(false);
            mMap.getUiSettings().setScrollGesturesEnabledDuringRotateOrZoom(false);
            mMap.getUiSettings().setScrollGesturesEnabled(false);
            mMap.getUiSettings().setZoomGesturesEnabled(false);

            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                    new LatLng(final_latitude, final_longitude), 18);
            mMap.animateCamera(cameraUpdate);
        }
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);


        // Each time the camera stops moving (after a drag, a zoom or an animateCamera), the centre
        // is reverse-geocoded on the main thread.
        mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {

            @Override
            public void onCameraIdle() {


                //get latlng at the center by calling
                LatLng midLatLng = mMap.getCameraPosition().target;

                Geocoder geocoder = new Geocoder(MapActivity.this, Locale.getDefault());

                try {
                    // Asks for at most one address. An IOException is only printed, so the address
                    // text and coordinates keep their previous values.
                    List<Address> addresses = geocoder.getFromLocation(midLatLng.latitude, midLatLng.longitude, 1);
                    if (addresses != null && addresses.size() > 0) {

                        String address = addresses.get(0).getAddressLine(0);
                        String city = addresses.get(0).getLocality();
                        String state = addresses.get(0).getAdminArea();
                        String country = addresses.get(0).getCountryName();
                        String postalCode = addresses.get(0).getPostalCode();
                        String knownName = addresses.get(0).getSubLocality();

                        // The sub-locality may be null, which the TextView shows as empty.
                        title2.setText(knownName);

                        map_address.setText(address);

                        Str_lati = String.valueOf(midLatLng.latitude);

                        Str_longi = String.valueOf(midLatLng.longitude);


                        // Coordinates are stored only inside the found-address branch, so the
                        // point and the address text sent together come from the same geocode.
                        final_latitude = midLatLng.latitude;
                        Log.d("latitude", String.valueOf(final_latitude));

                        final_longitude = midLatLng.longitude;
                        Log.d("longitude", String.valueOf(final_longitude));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    //gps

    public void CheckGpsStatus() {


        // Opens the system location settings when GPS is off. The location button re-checks the
        // provider once the user comes back.
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        GpsStatus = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (GpsStatus == true) {
            currentlocation();
        } else {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        }
    }

    /**
     * Takes a one-shot fix. If fine location is not granted, it requests the permission and
     * returns without a fix. Otherwise it registers a high-accuracy update on the main looper and
     * removes it at the first result.
     */
    public void currentlocation() {


        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_CODE_LOCATION_PERMISSION
            );
        } else {
            LocationRequest locationRequest = new LocationRequest();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

            LocationServices.getFusedLocationProviderClient(MapActivity.this)
                    .requestLocationUpdates(locationRequest, new LocationCallback() {
                        @Override
                        public void onLocationResult(LocationResult locationResult) {
                            super.onLocationResult(locationResult);

                            // Removing the callback at once turns the update stream into a single
                            // reading. Each call to currentlocation registers a new callback.
                            LocationServices.getFusedLocationProviderClient(MapActivity.this)
                                    .removeLocationUpdates(this);

                            // A fix that comes before the map is ready is dropped; onMapReady
                            // asks for a new one while no point is chosen.
                            if (mMap == null) {
                                return;
                            }

                            // When a result holds no locations, the method calls itself and
                            // registers a fresh one-shot request. This repeats until some location
                            // arrives.
                            if (locationResult != null && locationResult.getLocations().size() > 0) {

                                // When a batch holds several fixes, the last entry is the newest.
                                int latestLocationIndex = locationResult.getLocations().size() - 1;

                                double latitude =
                                        locationResult.getLocations().get(latestLocationIndex).getLatitude();

                                double longitude =
                                        locationResult.getLocations().get(latestLocationIndex).getLongitude();


                                LatLng Current_latlong = new LatLng(latitude, longitude);

                                // Keeps up to 8 decimals, rounded toward negative infinity. For
                                // example, 18.123456789 gives "18.12345678" and -73.123456789
                                // gives "-73.12345679".
                                DecimalFormat df = new DecimalFormat("#.########");
                                df.setRoundingMode(RoundingMode.FLOOR);


                                Str_lati = df.format(latitude);
                                Str_longi = df.format(longitude);


                                // moveCamera sets the target instantly, and animateCamera then
                                // zooms to 18. The end of that animation fires the camera-idle
                                // listener, which geocodes this point.
                                mMap.moveCamera(CameraUpdateFactory.newLatLng(Current_latlong));

                                // Zoom in, animating the camera.
                                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                                        new LatLng(latitude, longitude), 18);
                                mMap.animateCamera(cameraUpdate);

                                // Unlocks the gestures that onMapReady's else branch may have
                                // disabled.
                                mMap.getUiSettings().setRotateGesturesEnabled(true);
                                mMap.getUiSettings().setScrollGesturesEnabledDuringRotateOrZoom(true);
                                mMap.getUiSettings().setScrollGesturesEnabled(true);
                                mMap.getUiSettings().setZoomGesturesEnabled(true);
                            } else {
                                currentlocation();
                            }
                        }
                    }, Looper.getMainLooper());
        }
    }

    /**
     * Posts the chosen location through a new request queue on each call, and each callback stops
     * that queue after its single response. The progress dialogue can be closed with back but not
     * by touching outside it.
     */
    private void getCorrectLocation(final String UA_id) {

        customProgressDialogue.show();
        customProgressDialogue.setCancelable(true);
        customProgressDialogue.setCanceledOnTouchOutside(false);

        RequestQueue queue = Volley.newRequestQueue(this);


        StringRequest postRequest = new StringRequest(Request.Method.POST, URLs.UPDATE_LOCATION,

                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        queue.stop();

                        try {
                            JSONObject json = new JSONObject(response);
                            Log.e("person", String.valueOf(json));

                            // getString throws JSONException when "status" or "messages" is
                            // missing; that exception is caught below and dismisses the dialogue.
                            Status = json.getString("status");

                            Log.i("name", Status);

                            Messages = json.getString("messages");


                            // Success is matched exactly and case-sensitively, while failure is
                            // matched ignoring case. Any other value, such as "true", leaves the
                            // dialogue open and the screen unchanged.
                            if (Status.equals("True")) {

                               customProgressDialogue.dismiss();

                                Intent switchFrame = new Intent(MapActivity.this, MainFragment.class);
                                startActivity(switchFrame);
                                // finish() takes this screen off the back stack, so back from
                                // MainFragment does not return to the map.
                                finish();


                            } else if (Status.equalsIgnoreCase("False")) {

                                customProgressDialogue.dismiss();
                            }
                        } catch (JSONException e) {
                            customProgressDialogue.dismiss();
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        queue.stop();


                        customProgressDialogue.dismiss();
                        // Every Volley error lands here, whether timeout, no connection or an
                        // error status, with the same generic toast.
                        FancyToast.makeText(MapActivity.this, "Network Issue", FancyToast.LENGTH_SHORT, FancyToast.ERROR, false).show();

                    }
                }
        ) {

            // Volley calls this when it builds the request body, so the address text and
            // coordinates are read at send time rather than when getCorrectLocation started.
            @Override
            protected Map<String, String> getParams() {
                //Creating parameters
                Map<String, String> params = new HashMap<>();

                //Adding parameters
                params.put("m_key", Mkey);
                params.put("UA_id", UA_id);
                params.put("google_ref_add", map_address.getText().toString());
                // Double.toString keeps full precision, for example "18.5204303", and gives "0.0"
                // when no point has been geocoded.
                params.put("UA_latitude", final_latitude.toString());
                params.put("UA_longitude", final_longitude.toString());

                Log.d("TAG", "getParams detail: "
                        + UA_id + "\n"
                        + map_address.getText().toString() + "\n"
                        + final_latitude.toString() + "\n"
                        + final_longitude.toString() + "\n"
                );


                //returning parameters
                return params;
            }

        };

        postRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));

        //Adding request to the queue
        queue.add(postRequest);


    }

}
