/*
 * Shows a dated list of delivery orders split into pending, delivered and all, plus a map button
 * for orders with a location. onCreate binds the views, asks for READ_PHONE_STATE, reads a stored
 * key from shared preferences and, if connectivity is non-zero, posts that key and the selected
 * date to DELIVERY_LIST. getOrderData parses the response into list_pending (pending_data),
 * list_all (data), list_delivered (done_data) and lat_lon_list (data rows with a non-empty
 * latitude), then shows the pending list. The three tab handlers swap which list the recycler's
 * adapter wraps. The filter box forwards its text to whichever adapter is current. Picking a date
 * only updates the stored date strings; a new fetch runs on the search button, pull-to-refresh or
 * refresh().
 */
package com.miverex.mandai_delivery.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.shashank.sony.fancytoastlib.FancyToast;
import com.miverex.mandai_delivery.R;
import com.miverex.mandai_delivery.model.CustomProgressDialogue;
import com.miverex.mandai_delivery.model.InternetChecking;
import com.miverex.mandai_delivery.model.Model_Order_Data_Details_lat;
import com.miverex.mandai_delivery.model.NetworkUtil;
import com.miverex.mandai_delivery.model.SessionManager;
import com.miverex.mandai_delivery.model.URLs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that owns the order lists, the selected date and the view references. The click
 * handlers, the date listener and the Volley callbacks all read and write this shared state on the
 * main thread.
 */
public class MainFragment extends AppCompatActivity {
    /**
     * Holds the chosen delivery date. It starts at the current time, the date picker writes to it,
     * and it seeds the picker and both formatted date strings.
     */
    final Calendar myCalendar = Calendar.getInstance();
    Handler handler;
    /**
     * The three order lists are cleared at the start of each fetch and refilled from the response.
     * The setupRecycler methods hand them directly to a new adapter.
     */
    ArrayList<Model_Order_Data_Details> list_pending;
    ArrayList<Model_Order_Data_Details> list_delivered;
    ArrayList<Model_Order_Data_Details> list_all;
    TextView titleBar, versionTxt, pending_count;
    EditText date_select, filter;
    ImageView search_date, map_loc;
    LinearLayout pending_layout, delivery_layout;
    ImageView all_img;
    RelativeLayout counter_layout;
    CustomProgressDialogue customProgressDialogue;
    /**
     * Key read once in onCreate from the "M_KEY" preference, or "" if that preference is absent.
     * It is sent as the m_key form field on every fetch.
     */
    String M_key;
    SessionManager sessionManager;
    TextView cart_counter;
    Button add_item_data;
    private RecyclerView recyclerView;
    /**
     * Null until the first non-empty list is shown, then replaced on each tab switch. The filter
     * listener checks for null before using it.
     */
    private Order_history_list_Adapter rvAdapter;
    /**
     * date_string is the yyyy-MM-dd form sent as UO_delivery_date. Status and Messages are
     * overwritten by every response.
     */
    String Status, Messages, number_url, version, date_string, Client_id;
    /**
     * Lighter records for the map screen, filled only from entries of the data array whose
     * UA_latitude is not empty.
     */
    ArrayList<Model_Order_Data_Details_lat> lat_lon_list;
    LinearLayout layout;
    FrameLayout all_text;
    RelativeLayout nodata;
    TextView pending_text, delivery_text, delivery_count;
    SwipeRefreshLayout pullToRefresh;
    /**
     * Request code passed with the runtime permission request in checkAndRequestPermissions.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    private Fragment selectedFragmentNav;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_fragment);

        // Must run before any line that touches a view field, because it assigns them all. It also
        // hides the no-data panel.
        findViewById();

        // The request is asynchronous and its boolean result is ignored, so loading continues
        // whether or not the permission is granted.
        checkAndRequestPermissions();
        list_pending = new ArrayList<>();
        list_all = new ArrayList<>();
        list_delivered = new ArrayList<>();
        lat_lon_list = new ArrayList<>();
        handler = new Handler();

        // Reads the stored key from the app's private preferences file named by URLs.PREF_NAME.
        SharedPreferences preferences = getSharedPreferences(URLs.PREF_NAME, MODE_PRIVATE);
        M_key = preferences.getString("M_KEY", "");
        Log.e("Mkey", M_key);
        sessionManager = new SessionManager(MainFragment.this);
        // The session's random value is passed straight into the progress dialog's constructor.
        int send_random = sessionManager.getRandom();

        customProgressDialogue = new CustomProgressDialogue(MainFragment.this, send_random);
        recyclerView.setHasFixedSize(true);
        // Vertical list layout. Fixed size tells RecyclerView that adapter changes do not resize
        // the view itself.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Starts date_string at today's date, so the first fetch asks for today's orders before
        // the user picks anything.
        date_string = dateFormat.format(new Date());


        String myFormat = "dd-MM-yyyy";
        // Display format differs from the request format: the field shows day-month-year while the
        // server receives year-month-day.
        SimpleDateFormat dd_mm_yyyyformat = new SimpleDateFormat(myFormat, Locale.US);

        date_select.setText(dd_mm_yyyyformat.format(myCalendar.getTime()));


        // Any non-zero status counts as connected and triggers the fetch. Zero opens the
        // InternetChecking screen instead.
        int connectivity = NetworkUtil.getConnectivityStatus(MainFragment.this);
        try {
            // Reads this app's own package info to show its version name as "V-" followed by
            // versionName.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
            versionTxt.setText("V-" + version);
        } catch (PackageManager.NameNotFoundException e) {
            // On NameNotFoundException the label keeps whatever text the layout gave it.
            e.printStackTrace();
        }

        if (connectivity != 0) {
            getOrderData();
        } else {
            Intent intent = new Intent(MainFragment.this, InternetChecking.class);
            // Extra passed to InternetChecking under the key "unique_id".
            intent.putExtra("unique_id", "18");
            startActivity(intent);

        }


        // Copies the picked year, month and day into myCalendar and reformats both date strings
        // through updateLabel. monthOfYear is zero-based like Calendar.MONTH, so it is stored
        // unchanged. No fetch happens here.
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };
        // "All" tab: shows list_all, marks the all icon green and resets both other tabs to a
        // white background with black text.
        all_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setupRecycler_all();
                all_img.setImageDrawable(getResources().getDrawable(R.drawable.circle_green));
                pending_layout.setBackground(getResources().getDrawable(R.color.col_white));
                delivery_layout.setBackground(getResources().getDrawable(R.color.col_white));
                pending_text.setTextColor(getResources().getColor(R.color.col_black));
                delivery_text.setTextColor(getResources().getColor(R.color.col_black));

            }
        });

        // Pending tab: shows list_pending and gives only the pending tab the green background and
        // white text.
        pending_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setupRecycler();
                all_img.setImageDrawable(getResources().getDrawable(R.drawable.circle_white));
                pending_layout.setBackground(getResources().getDrawable(R.color.col_green2));
                delivery_layout.setBackground(getResources().getDrawable(R.color.col_white));
                pending_text.setTextColor(getResources().getColor(R.color.col_white));
                delivery_text.setTextColor(getResources().getColor(R.color.col_black));

            }
        });

        // Serializes lat_lon_list to JSON and passes it to MapsActivity as "list_as_string". The
        // list holds whatever the last successful response put there, so it can be empty after a
        // failed fetch.
        map_loc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Gson gson = new Gson();
                String jsonLocations = gson.toJson(lat_lon_list);
                Intent intent = new Intent(MainFragment.this, MapsActivity.class);
                intent.putExtra("list_as_string", jsonLocations);
                startActivity(intent);
            }
        });

        // Delivered tab: shows list_delivered and highlights only the delivery tab.
        delivery_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setupRecycler_deliver();
                all_img.setImageDrawable(getResources().getDrawable(R.drawable.circle_white));
                pending_layout.setBackground(getResources().getDrawable(R.color.col_white));
                delivery_layout.setBackground(getResources().getDrawable(R.color.col_green2));
                pending_text.setTextColor(getResources().getColor(R.color.col_black));
                delivery_text.setTextColor(getResources().getColor(R.color.col_white));

            }
        });


        date_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is seeded from myCalendar, so reopening it shows the last chosen date
                // rather than today.
                new DatePickerDialog(MainFragment.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        search_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Styling is reset to the pending tab because getOrderData finishes by calling
                // setupRecycler, which shows list_pending. This keeps the highlight matching the
                // list.
                all_img.setImageDrawable(getResources().getDrawable(R.drawable.circle_white));
                pending_layout.setBackground(getResources().getDrawable(R.color.col_green2));
                delivery_layout.setBackground(getResources().getDrawable(R.color.col_white));
                pending_text.setTextColor(getResources().getColor(R.color.col_white));
                delivery_text.setTextColor(getResources().getColor(R.color.col_black));

                // Fetches orders for date_string as last set by the picker.
                getOrderData();
            }
        });

        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                all_img.setImageDrawable(getResources().getDrawable(R.drawable.circle_white));
                pending_layout.setBackground(getResources().getDrawable(R.color.col_green2));
                delivery_layout.setBackground(getResources().getDrawable(R.color.col_white));
                pending_text.setTextColor(getResources().getColor(R.color.col_white));
                delivery_text.setTextColor(getResources().getColor(R.color.col_black));


                // Same reload path as the search button, with the tab styling reset to pending for
                // the same reason.
                getOrderData();
                // The request is asynchronous, so the swipe spinner is stopped right away. The
                // progress dialog shown by getOrderData covers the wait.
                pullToRefresh.setRefreshing(false);
            }
        });


        // Every text change filters the current adapter with the whole text. Each setupRecycler
        // method calls filter.setText("") before swapping adapters, which fires this listener with
        // an empty string against the old adapter.
        filter.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s,
                                      int start, int before, int count) {
                if (rvAdapter != null) {
                    // The filter logic lives in Order_history_list_Adapter. This only passes along
                    // the current text.
                    rvAdapter.getFilter().filter(s.toString());
                }
            }
        });
    }

    /**
     * Only READ_PHONE_STATE is checked. Returns true when it is already granted, and false after
     * launching the system request when it is not.
     */
    private boolean checkAndRequestPermissions() {
        int phone_state = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (phone_state != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);

        }

        if (!listPermissionsNeeded.isEmpty()) {
            // The list is converted to an array sized to its length. With the single permission
            // here, that array has one element.
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }


    /**
     * Formats myCalendar twice, once for the visible field and once for the request parameter.
     * Both use Locale.US so the digits and separators do not depend on the device locale.
     */
    private void updateLabel() {
        String myFormat1 = "dd-MM-yyyy";
        String myFormat2 = "yyyy-MM-dd";
        SimpleDateFormat dd_mm_yyyyformat = new SimpleDateFormat(myFormat1, Locale.US);
        SimpleDateFormat yyyy_mm_dd_format = new SimpleDateFormat(myFormat2, Locale.US);


        date_select.setText(dd_mm_yyyyformat.format(myCalendar.getTime()));
        // Only the stored string changes. The next fetch picks it up through getParams.
        date_string = yyyy_mm_dd_format.format(myCalendar.getTime());

    }


    /**
     * Public no-argument method that shares its name with Activity.findViewById(int) and uses that
     * overload to bind each field to its layout id.
     */
    public void findViewById() {
        recyclerView = findViewById(R.id.order_list);
        map_loc = findViewById(R.id.all_location);
        all_img = findViewById(R.id.all_img);
        versionTxt = findViewById(R.id.version);
        layout = findViewById(R.id.layoutOne);
        nodata = findViewById(R.id.relative_nodata);
        // Hidden at start so the list area shows until a response or an empty list says otherwise.
        nodata.setVisibility(View.GONE);
        add_item_data = findViewById(R.id.add_data123);
        date_select = findViewById(R.id.date_select);
        filter = findViewById(R.id.filter);
        search_date = findViewById(R.id.search);
        pending_text = findViewById(R.id.pending_text);
        delivery_text = findViewById(R.id.delivery_text);
        all_text = findViewById(R.id.all_text);
        pending_layout = findViewById(R.id.pending_layout);
        delivery_layout = findViewById(R.id.delivery_layout);
        pending_count = findViewById(R.id.pending_count);
        delivery_count = findViewById(R.id.delivery_count);
        pullToRefresh = findViewById(R.id.pullToRefresh);
    }

    /**
     * Clears all four lists before sending, so each response replaces the earlier data instead of
     * appending to it. It also resets the panels so the list area is visible while loading.
     */
    private void getOrderData() {


        list_pending.clear();
        list_delivered.clear();
        list_all.clear();
        lat_lon_list.clear();
        nodata.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        customProgressDialogue.show();
        // The back key can cancel the dialog, but a touch outside it cannot.
        customProgressDialogue.setCancelable(true);
        customProgressDialogue.setCanceledOnTouchOutside(false);

        // A new queue is made on each call and stopped in both callbacks once its single request
        // has finished.
        RequestQueue queue = Volley.newRequestQueue(MainFragment.this);
        StringRequest postRequest = new StringRequest(StringRequest.Method.POST, URLs.DELIVERY_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        queue.stop();
                        try {
                            // The response must be a JSON object. Any parse error jumps to the
                            // JSONException handler below.
                            JSONObject json = new JSONObject(response);
                            Log.e("person", String.valueOf(json));
                            // Both "status" and "messages" must be present. A missing key throws
                            // JSONException before any list is filled.
                            Status = json.getString("status");
                            Log.i("name", Status);
                            Messages = json.getString("messages");


                            // The success branch needs "True" exactly, case included. The failure
                            // branch below accepts "False" in any case.
                            if (Status.equals("True")) {
                                customProgressDialogue.dismiss();

                                // Each field is read with getString, so one missing key in any
                                // pending_data entry throws and stops the whole parse, leaving the
                                // lists partly filled and setupRecycler not called.
                                JSONArray mJsonArrayProperty = json.getJSONArray("pending_data");
                                for (int m = 0; m < mJsonArrayProperty.length(); m++) {

                                    final JSONObject mJsonObjectProperty = mJsonArrayProperty.getJSONObject(m);
                                    Model_Order_Data_Details requestDataFetch = new Model_Order_Data_Details();
                                    // JSON keys do not all match setter names: "user_name" goes to
                                    // UO_username, "user_mobile_number" to UO_mobile, "UA_address"
                                    // to address1 and "UA_address1" to address2. The same mapping
                                    // repeats for the data and done_data arrays.
                                    requestDataFetch.setUO_order_no(mJsonObjectProperty.getString("UO_order_no"));
                                    requestDataFetch.setUO_id(mJsonObjectProperty.getString("UO_id"));
                                    requestDataFetch.setUO_username(mJsonObjectProperty.getString("user_name"));
                                    requestDataFetch.setUO_mobile(mJsonObjectProperty.getString("user_mobile_number"));
                                    requestDataFetch.setUO_user_id(mJsonObjectProperty.getString("UO_user_id"));
                                    requestDataFetch.setUA_latitude(mJsonObjectProperty.getString("UA_latitude"));
                                    requestDataFetch.setUA_longitude(mJsonObjectProperty.getString("UA_longitude"));
                                    requestDataFetch.setUO_timestamp(mJsonObjectProperty.getString("UO_timestamp"));
                                    requestDataFetch.setUO_total_item(mJsonObjectProperty.getString("UO_total_item"));
                                    requestDataFetch.setUA_name(mJsonObjectProperty.getString("UA_name"));
                                    requestDataFetch.setUA_address1(mJsonObjectProperty.getString("UA_address"));
                                    requestDataFetch.setUA_address2(mJsonObjectProperty.getString("UA_address1"));
                                    requestDataFetch.setUO_total_amount(mJsonObjectProperty.getString("UO_total_amount"));
                                    requestDataFetch.setUO_delivery_charges(mJsonObjectProperty.getString("UO_delivery_charges"));
                                    requestDataFetch.setUO_delivery_date(mJsonObjectProperty.getString("UO_delivery_date"));
                                    requestDataFetch.setUO_final_amount(mJsonObjectProperty.getString("UO_final_amount"));
                                    requestDataFetch.setUO_payment_type(mJsonObjectProperty.getString("UO_payment_type"));
                                    requestDataFetch.setUO_payment_status(mJsonObjectProperty.getString("UO_payment_status"));
                                    requestDataFetch.setUO_status(mJsonObjectProperty.getString("UO_status"));
                                    requestDataFetch.setCancel_reason(mJsonObjectProperty.getString("UO_cancel_reason"));
                                    requestDataFetch.setUA_area(mJsonObjectProperty.getString("UA_area"));
                                    requestDataFetch.setUA_city(mJsonObjectProperty.getString("UA_city"));
                                    requestDataFetch.setUA_pincode(mJsonObjectProperty.getString("UA_pincode"));
                                    requestDataFetch.setUA_verify(mJsonObjectProperty.getString("UA_verify"));
                                    requestDataFetch.setUO_UA_id(mJsonObjectProperty.getString("UO_UA_id"));
                                    requestDataFetch.setUA_google_ref_add(mJsonObjectProperty.getString("UA_google_ref_add"));
                                    list_pending.add(requestDataFetch);
                                }

                                // The "data" array fills list_all, and a second pass over it below
                                // builds the map list.
                                JSONArray mJsonArrayProperty1 = json.getJSONArray("data");
                                for (int m = 0; m < mJsonArrayProperty1.length(); m++) {

                                    final JSONObject mJsonObjectProperty1 = mJsonArrayProperty1.getJSONObject(m);
                                    Model_Order_Data_Details requestDataFetch = new Model_Order_Data_Details();
                                    requestDataFetch.setUO_order_no(mJsonObjectProperty1.getString("UO_order_no"));
                                    requestDataFetch.setUO_id(mJsonObjectProperty1.getString("UO_id"));
                                    requestDataFetch.setUO_username(mJsonObjectProperty1.getString("user_name"));
                                    requestDataFetch.setUO_mobile(mJsonObjectProperty1.getString("user_mobile_number"));
                                    requestDataFetch.setUO_user_id(mJsonObjectProperty1.getString("UO_user_id"));
                                    requestDataFetch.setUA_latitude(mJsonObjectProperty1.getString("UA_latitude"));
                                    requestDataFetch.setUA_longitude(mJsonObjectProperty1.getString("UA_longitude"));
                                    requestDataFetch.setUO_timestamp(mJsonObjectProperty1.getString("UO_timestamp"));
                                    requestDataFetch.setUO_total_item(mJsonObjectProperty1.getString("UO_total_item"));
                                    requestDataFetch.setUA_name(mJsonObjectProperty1.getString("UA_name"));
                                    requestDataFetch.setUA_address1(mJsonObjectProperty1.getString("UA_address"));
                                    requestDataFetch.setUA_address2(mJsonObjectProperty1.getString("UA_address1"));
                                    requestDataFetch.setUO_total_amount(mJsonObjectProperty1.getString("UO_total_amount"));
                                    requestDataFetch.setUO_delivery_charges(mJsonObjectProperty1.getString("UO_delivery_charges"));
                                    requestDataFetch.setUO_payment_status(mJsonObjectProperty1.getString("UO_payment_status"));
                                    requestDataFetch.setUO_delivery_date(mJsonObjectProperty1.getString("UO_delivery_date"));
                                    requestDataFetch.setUO_final_amount(mJsonObjectProperty1.getString("UO_final_amount"));
                                    requestDataFetch.setUO_payment_type(mJsonObjectProperty1.getString("UO_payment_type"));
                                    requestDataFetch.setUO_status(mJsonObjectProperty1.getString("UO_status"));
                                    requestDataFetch.setCancel_reason(mJsonObjectProperty1.getString("UO_cancel_reason"));
                                    requestDataFetch.setUA_area(mJsonObjectProperty1.getString("UA_area"));
                                    requestDataFetch.setUA_city(mJsonObjectProperty1.getString("UA_city"));
                                    requestDataFetch.setUA_pincode(mJsonObjectProperty1.getString("UA_pincode"));
                                    requestDataFetch.setUA_verify(mJsonObjectProperty1.getString("UA_verify"));
                                    requestDataFetch.setUO_UA_id(mJsonObjectProperty1.getString("UO_UA_id"));
                                    requestDataFetch.setUA_google_ref_add(mJsonObjectProperty1.getString("UA_google_ref_add"));
                                    list_all.add(requestDataFetch);
                                }

                                // orders with a latitude are collected for the map view
                                if (mJsonArrayProperty1.length() == 0) {
                                    // With no entries in data, the map button is hidden. Otherwise
                                    // the loop below makes it visible.
                                    map_loc.setVisibility(View.GONE);
                                }
                                // Each entry with a non-empty UA_latitude is copied into
                                // lat_lon_list. For example, three entries with one empty latitude
                                // give two map records, and the button is still shown.
                                for (int w = 0; w < mJsonArrayProperty1.length(); w++) {
                                    if (mJsonArrayProperty1.length() == 0) {
                                        map_loc.setVisibility(View.GONE);
                                    } else {
                                        map_loc.setVisibility(View.VISIBLE);
                                        final JSONObject mJsonObjectProperty2 = mJsonArrayProperty1.getJSONObject(w);
                                        Model_Order_Data_Details_lat requestDataFetch2 = new Model_Order_Data_Details_lat();

                                        String latitude = mJsonObjectProperty2.getString("UA_latitude");
                                        // Only an empty latitude string is skipped. The longitude
                                        // is copied without any check.
                                        if (!latitude.equals("")) {
                                            requestDataFetch2.setUO_id(mJsonObjectProperty2.getString("UO_id"));
                                            requestDataFetch2.setUO_order_no(mJsonObjectProperty2.getString("UO_order_no"));
                                            requestDataFetch2.setUO_mobile(mJsonObjectProperty2.getString("user_mobile_number"));
                                            requestDataFetch2.setUA_latitude(mJsonObjectProperty2.getString("UA_latitude"));
                                            requestDataFetch2.setUA_longitude(mJsonObjectProperty2.getString("UA_longitude"));
                                            requestDataFetch2.setUA_Username(mJsonObjectProperty2.getString("user_name"));
                                            requestDataFetch2.setUA_status(mJsonObjectProperty2.getString("UO_status"));
                                            requestDataFetch2.setUA_address1(mJsonObjectProperty2.getString("UA_address"));
                                            requestDataFetch2.setUA_address2(mJsonObjectProperty2.getString("UA_address1"));
                                            requestDataFetch2.setUA_city(mJsonObjectProperty2.getString("UA_city"));
                                            requestDataFetch2.setUA_area(mJsonObjectProperty2.getString("UA_area"));
                                            requestDataFetch2.setUA_pincode(mJsonObjectProperty2.getString("UA_pincode"));
                                            lat_lon_list.add(requestDataFetch2);
                                        }

                                    }


                                }

                                // The "done_data" array fills list_delivered with the same field
                                // mapping as the other two arrays.
                                JSONArray mJsonArrayProperty2 = json.getJSONArray("done_data");
                                for (int l = 0; l < mJsonArrayProperty2.length(); l++) {

                                    final JSONObject mJsonObjectProperty2 = mJsonArrayProperty2.getJSONObject(l);
                                    Model_Order_Data_Details requestDataFetch1 = new Model_Order_Data_Details();
                                    requestDataFetch1.setUO_order_no(mJsonObjectProperty2.getString("UO_order_no"));
                                    requestDataFetch1.setUO_id(mJsonObjectProperty2.getString("UO_id"));
                                    requestDataFetch1.setUO_username(mJsonObjectProperty2.getString("user_name"));
                                    requestDataFetch1.setUO_mobile(mJsonObjectProperty2.getString("user_mobile_number"));
                                    requestDataFetch1.setUO_user_id(mJsonObjectProperty2.getString("UO_user_id"));
                                    requestDataFetch1.setUA_latitude(mJsonObjectProperty2.getString("UA_latitude"));
                                    requestDataFetch1.setUA_longitude(mJsonObjectProperty2.getString("UA_longitude"));
                                    requestDataFetch1.setUO_timestamp(mJsonObjectProperty2.getString("UO_timestamp"));
                                    requestDataFetch1.setUO_total_item(mJsonObjectProperty2.getString("UO_total_item"));
                                    requestDataFetch1.setUO_payment_status(mJsonObjectProperty2.getString("UO_payment_status"));
                                    requestDataFetch1.setUA_name(mJsonObjectProperty2.getString("UA_name"));
                                    requestDataFetch1.setUA_address1(mJsonObjectProperty2.getString("UA_address"));
                                    requestDataFetch1.setUA_address2(mJsonObjectProperty2.getString("UA_address1"));
                                    requestDataFetch1.setUO_total_amount(mJsonObjectProperty2.getString("UO_total_amount"));
                                    requestDataFetch1.setUO_delivery_charges(mJsonObjectProperty2.getString("UO_delivery_charges"));
                                    requestDataFetch1.setUO_delivery_date(mJsonObjectProperty2.getString("UO_delivery_date"));
                                    requestDataFetch1.setUO_final_amount(mJsonObjectProperty2.getString("UO_final_amount"));
                                    requestDataFetch1.setUO_payment_type(mJsonObjectProperty2.getString("UO_payment_type"));
                                    requestDataFetch1.setUO_status(mJsonObjectProperty2.getString("UO_status"));
                                    requestDataFetch1.setCancel_reason(mJsonObjectProperty2.getString("UO_cancel_reason"));
                                    requestDataFetch1.setUA_area(mJsonObjectProperty2.getString("UA_area"));
                                    requestDataFetch1.setUA_city(mJsonObjectProperty2.getString("UA_city"));
                                    requestDataFetch1.setUA_pincode(mJsonObjectProperty2.getString("UA_pincode"));
                                    requestDataFetch1.setUA_verify(mJsonObjectProperty2.getString("UA_verify"));
                                    requestDataFetch1.setUO_UA_id(mJsonObjectProperty2.getString("UO_UA_id"));
                                    requestDataFetch1.setUA_google_ref_add(mJsonObjectProperty2.getString("UA_google_ref_add"));
                                    list_delivered.add(requestDataFetch1);

                                }

                                // Always shows the pending tab after a successful parse, which is
                                // why every caller resets the tab styling to pending first.
                                setupRecycler();
                            } else if (Status.equalsIgnoreCase("False")) {
                                // On a "False" status the lists stay empty from the clearing step.
                                // The no-data panel is shown and both counts read " ( 0 ) ".
                                map_loc.setVisibility(View.GONE);
                                customProgressDialogue.dismiss();
                                nodata.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                pending_count.setText(" ( " + 0 + " ) ");
                                delivery_count.setText(" ( " + 0 + " ) ");
                            }


                        } catch (JSONException e) {
                            // A parse failure closes the dialog without calling setupRecycler, so
                            // the counts and adapter keep their earlier state.
                            customProgressDialogue.dismiss();
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley error, such as no connection, a timeout or an error status,
                        // ends here. The lists stay empty from the clearing step and a "Network
                        // Issue" toast is shown.
                        queue.stop();
                        customProgressDialogue.dismiss();
                        FancyToast.makeText(MainFragment.this, "Network Issue", Toast.LENGTH_SHORT, FancyToast.ERROR, false).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("m_key", M_key);
                params.put("UO_delivery_date", date_string);


                return params;
            }


        };
        // Arguments are an initial timeout of 0 ms, at most one retry, and a backoff multiplier of
        // 1.0 that leaves the timeout unchanged between tries.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                1,
                1.0f));

        queue.add(postRequest);
    }


    /**
     * Shows list_pending and refreshes both tab counts. For example, 3 pending and 5 delivered
     * orders show " ( 3 ) " and " ( 5 ) ". When the list is empty, rvAdapter keeps pointing at the
     * previous adapter.
     */
    private void setupRecycler() {
        nodata.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        filter.setText("");
        pending_count.setText(" ( " + list_pending.size() + " ) ");
        delivery_count.setText(" ( " + list_delivered.size() + " ) ");
        if (list_pending.size() == 0) {
            nodata.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            // A new adapter wraps list_pending itself, so a later fetch clears and refills the
            // same list object.
            rvAdapter = new Order_history_list_Adapter(this, list_pending);
            recyclerView.setAdapter(rvAdapter);
        }


    }

    /**
     * Same steps as setupRecycler but for list_delivered. Here the filter is cleared before the
     * panels are reset; the order has no effect on the result.
     */
    private void setupRecycler_deliver() {
        filter.setText("");
        nodata.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        pending_count.setText(" ( " + list_pending.size() + " ) ");
        delivery_count.setText(" ( " + list_delivered.size() + " ) ");
        if (list_delivered.size() == 0) {
            nodata.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            rvAdapter = new Order_history_list_Adapter(this, list_delivered);
            recyclerView.setAdapter(rvAdapter);
        }

    }

    /**
     * Asks for confirmation before leaving. "Yes" finishes this activity and "No" has a null
     * listener, so it only closes the dialog.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Alert Message")
                .setMessage("Are you sure..\nYou want to exit this application ?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }

                })
                .setNegativeButton("No", null).show();
    }

    /**
     * Shows list_all. Only the pending and delivered counts are updated because the all tab has no
     * count label.
     */
    private void setupRecycler_all() {
        nodata.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        filter.setText("");
        pending_count.setText(" ( " + list_pending.size() + " ) ");
        delivery_count.setText(" ( " + list_delivered.size() + " ) ");
        if (list_all.size() == 0) {
            nodata.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            rvAdapter = new Order_history_list_Adapter(this, list_all);
            recyclerView.setAdapter(rvAdapter);
        }

    }

    /**
     * Public so code outside this class can reset the tab styling to pending and reload orders for
     * the current date_string, the same way the search button does.
     */
    public void refresh() {
        all_img.setImageDrawable(getResources().getDrawable(R.drawable.circle_white));
        pending_layout.setBackground(getResources().getDrawable(R.color.col_green2));
        delivery_layout.setBackground(getResources().getDrawable(R.color.col_white));
        pending_text.setTextColor(getResources().getColor(R.color.col_white));
        delivery_text.setTextColor(getResources().getColor(R.color.col_black));
        getOrderData();

    }

}
