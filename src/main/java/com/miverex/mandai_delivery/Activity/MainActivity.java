/*
 * Shows one delivery order's details and lets the delivery user mark it delivered with a payment
 * note. onCreate reads the stored key and the order extras. getOrderData then posts the key and
 * order id to the server and fills the date, status track, address, payment and total views, plus
 * the item list that setupRecycler hands to the adapter. The deliver button opens a dialog whose
 * payment choice sets commentStr, and submit passes the typed text to getStatus. getStatus posts
 * the status change and, on success, restarts the activity with the same intent so the order is
 * fetched again. UI_id and commentStr are fields shared by these steps.
 */
package com.miverex.mandai_delivery.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.shashank.sony.fancytoastlib.FancyToast;
import com.squareup.picasso.Picasso;
import com.miverex.mandai_delivery.R;
import com.miverex.mandai_delivery.model.CustomProgressDialogue;
import com.miverex.mandai_delivery.model.NetworkUtil;
import com.miverex.mandai_delivery.model.SessionManager;
import com.miverex.mandai_delivery.model.URLs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private Order_list_Adapter rvAdapter;
    /**
     * Order-level models, one add per entry of the response's "data" array; only getOrderData
     * writes to it.
     */
    ArrayList<Model_Order_Data_Details> list;
    TextView delivery_date,placedOn_date, coupon_charges,wallet_text, total_payble, address_text, admin_note, cancelTxt,cancelreason, sub_total, delivery_charge, pay_on_delivery, pay_on_delivery_description, item_and_price;
    Button support,material_delivered, cancel_order;
    LinearLayout status_layout, admin_note_layout, payment_layout,smily_layout,give_us_feedback;
    RelativeLayout main_logout;
    /**
     * UI_id is the order id sent by both requests: it starts from the "UO_id" extra and is
     * replaced by the server's UO_id once data arrives. Status and Messages are overwritten by
     * every response.
     */
    String M_Key, UI_id, UO_id, order_id, status, payment_type, payment_status,Status, Messages,Client_id;
    ImageView data_not_found, status1, status2, status3, status4,qr_code_img;
    View view1, view2, view3,cancel_line;
    SessionManager sessionManager;
    /**
     * Item rows from the response's "items" array; this exact list is handed to the adapter in
     * setupRecycler.
     */
    ArrayList<Model_Order_Data_Details> list_item;
    /**
     * Payment label picked in the deliver dialog. Empty means no choice yet and blocks submit.
     * Otherwise it becomes the first line of the comment sent by getStatus.
     */
    String commentStr = "";
    AlertDialog alertDialog;
    CustomProgressDialogue customProgressDialogue;
    TextView feedback,titleBar,cart_counter;
    MainFragment mainFragment;
    RelativeLayout counter_layout;
    private Fragment selectedFragmentNav;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binds the layout views to the fields; it has to run before any of them is touched,
        // starting with admin_note_layout just below.
        findViewById();
        admin_note_layout.setVisibility(View.GONE);
        list = new ArrayList<>();
        list_item = new ArrayList<>();
        // The key comes from private preferences and falls back to an empty string; it is sent as
        // m_key by both requests.
        SharedPreferences prefs = getSharedPreferences(URLs.PREF_NAME, MODE_PRIVATE);
        M_Key = prefs.getString("M_KEY", "");
        sessionManager = new SessionManager(this);
        int send_random = sessionManager.getRandom();
        customProgressDialogue = new CustomProgressDialogue(MainActivity.this,send_random);

        // The launching intent must carry these extras. status is logged and compared right away,
        // while payment_type and payment_status are compared when the dialog is used, so a missing
        // one throws NullPointerException there.
        Bundle bundle = getIntent().getExtras();
        UI_id = bundle.getString("UO_id");
        order_id = bundle.getString("order_id");
        status = bundle.getString("status");
        payment_type = bundle.getString("payment_type");
        payment_status = bundle.getString("payment_status");
        Log.e("status", status);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // First guess at the deliver button from the passed status: statuses 0, 1 and 2 show it
        // and any other hides it. getOrderData applies the same rule to the server's UO_status
        // once the reply arrives.
        if (status.equals("0") || status.equals("1") || status.equals("2")){
            material_delivered.setVisibility(View.VISIBLE);
        }else {
            material_delivered.setVisibility(View.GONE);
        }
        // The order is fetched only when the connectivity status is non-zero. Otherwise a toast is
        // shown and the views keep their layout defaults.
        int connectivity = NetworkUtil.getConnectivityStatus(MainActivity.this);
        if (connectivity != 0) {
            getOrderData();

        }
        else {
            FancyToast.makeText(this,
                    "Internet  Connection not available",
                    FancyToast.LENGTH_SHORT,
                    FancyToast.ERROR, false).show();

        }

        // Tapping the QR icon inflates a full-screen popup and loads the payment QR image into it,
        // showing the no_item drawable until the image arrives.
        qr_code_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater layoutInflater
                        = (LayoutInflater) MainActivity.this
                        .getSystemService(LAYOUT_INFLATER_SERVICE);
                View popupView = layoutInflater.inflate(R.layout.popup_image, null);
                final PopupWindow popupWindow = new PopupWindow(
                        popupView,
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT);
                popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                ImageView image = popupView.findViewById(R.id.image);
                ImageView ok = popupView.findViewById(R.id.close);
                // A transparent background lets whatever is behind the popup's content show
                // through.
                ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
                popupView.setBackgroundDrawable(cd);
                Picasso.with(MainActivity.this).load("https://shop.example/admin/assets/admin/images/payment_qr_code_design.jpeg").placeholder(MainActivity.this.getResources().getDrawable(R.drawable.no_item)).into(image);

                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The close icon is the only shown control that dismisses this popup,
                        // since outside touches are turned off below.
                        popupWindow.dismiss();
                    }
                });

                popupWindow.setOutsideTouchable(false);
                // Being focusable lets the popup take key input while it is shown.
                popupWindow.setFocusable(true);
                popupWindow.showAsDropDown(qr_code_img, 50, -30);
            }
        });

        material_delivered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds the delivery confirmation dialog from my_dialog. Its four payment
                // buttons, comment box, skip and submit live only inside this dialog, so every
                // open binds them again.
                final Dialog dialogView = new Dialog(MainActivity.this);
                dialogView.setContentView(R.layout.my_dialog);

                final RadioButton googlePay = dialogView.findViewById(R.id.googlepay);
                final RadioButton qr_code = dialogView.findViewById(R.id.qr_code);
                final RadioButton Online = dialogView.findViewById(R.id.Online);
                final LinearLayout mode = dialogView.findViewById(R.id.mode);
                final RadioButton cash = dialogView.findViewById(R.id.cash);

                final Button skip = dialogView.findViewById(R.id.skip);
                final Button submit = dialogView.findViewById(R.id.submit);

                final EditText comment = dialogView.findViewById(R.id.comment);
                TextView name = dialogView.findViewById(R.id.name);


                // Payment type "1" counts as already paid online. The mode row is hidden and
                // commentStr is preset, so submit works without a choice. For any other type the
                // label is cleared, so a choice left from an earlier opening cannot carry over.
                if (payment_type.equals("1")){
                    mode.setVisibility(View.GONE);
                    name.setText("Payment Done by Online");
                    commentStr = "Payment Done by Online";
                }else {
                    mode.setVisibility(View.VISIBLE);
                    commentStr = "";
                }

                // Skip closes the dialog without sending anything; commentStr keeps whatever was
                // picked until the dialog is opened again.
                skip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogView.dismiss();
                    }
                });

                // Each payment listener checks its own button and clears the other three by hand,
                // so at most one stays checked. Each listener also sets commentStr to the label
                // that submit matches.
                googlePay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        googlePay.setChecked(true);
                        qr_code.setChecked(false);
                        Online.setChecked(false);
                        cash.setChecked(false);
                        commentStr = "Payment by : Googlepay";
                        comment.setMinLines(2);
                        // For Google Pay the comment box is cleared, then filled with a fixed
                        // number, and switched to numeric input. Whatever it holds at submit is
                        // sent after the label.
                        comment.setText("");
                        comment.setText("9000000000");
                        comment.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }
                });

                qr_code.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        googlePay.setChecked(false);
                        qr_code.setChecked(true);
                        Online.setChecked(false);
                        cash.setChecked(false);
                        // QR, Online and Cash clear the box and switch back to four-line text
                        // input with a hint, so text typed for an earlier choice is dropped when
                        // the choice changes.
                        comment.setText("");
                        commentStr = "Payment by : QRCode";
                        comment.setText("");
                        comment.setHint("Enter Comment");
                        comment.setMinLines(4);
                        comment.setInputType(InputType.TYPE_CLASS_TEXT);
                    }
                });

                Online.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Payment status "1" is treated as not yet paid, so online cannot be
                        // picked and all four options are cleared, with the mode chosen earlier.
                        if (payment_status.equals("1")){
                            FancyToast.makeText(MainActivity.this,
                                    "Payment Not Received",
                                    FancyToast.LENGTH_SHORT,
                                    FancyToast.ERROR, false).show();
                            googlePay.setChecked(false);
                            qr_code.setChecked(false);
                            Online.setChecked(false);
                            cash.setChecked(false);
                            commentStr = "";
                        }else {
                            // This branch is reached for any payment status other than "1" and
                            // selects Online the same way the other options do.
                            googlePay.setChecked(false);
                            qr_code.setChecked(false);
                            Online.setChecked(true);
                            cash.setChecked(false);
                            comment.setText("");
                            commentStr = "Payment by : Online";
                            comment.setHint("Enter Comment");
                            comment.setText("");
                            comment.setMinLines(4);
                            comment.setInputType(InputType.TYPE_CLASS_TEXT);
                        }
                    }
                });

                cash.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        googlePay.setChecked(false);
                        qr_code.setChecked(false);
                        Online.setChecked(false);
                        cash.setChecked(true);
                        commentStr = "Payment by : Cash";
                        comment.setText("");
                        comment.setHint("Enter Comment");
                        comment.setMinLines(4);
                        comment.setInputType(InputType.TYPE_CLASS_TEXT);
                    }
                });

                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty label shows an error and leaves the dialog open. Each of the
                        // five labels the listeners can set sends the box text through getStatus.
                        // For example, Cash with "paid in full" typed sends "Payment by : Cash"
                        // followed by a newline and "paid in full".
                        if (commentStr.equals("")){
                            FancyToast.makeText(MainActivity.this,
                                    "Please select Payment type",
                                    FancyToast.LENGTH_SHORT,
                                    FancyToast.ERROR, false).show();

                        }
                        else if (commentStr.equals("Payment Done by Online")){
                            getStatus(comment.getText().toString(),dialogView);
                        }
                        else if (commentStr.equals("Payment by : Googlepay")){
                            getStatus(comment.getText().toString(),dialogView);
                        }
                        else if (commentStr.equals("Payment by : QRCode")){
                            getStatus(comment.getText().toString(),dialogView);
                        }
                        else if (commentStr.equals("Payment by : Online")){
                            getStatus(comment.getText().toString(),dialogView);
                        }
                        else if (commentStr.equals("Payment by : Cash")){
                            getStatus(comment.getText().toString(),dialogView);
                        }


                    }
                });
                // The dialog is shown only after all listeners are attached; its result arrives
                // through getStatus, not through a return value.
                dialogView.show();
            }
        });
    }

    /**
     * Takes no arguments, so it is a separate overload from the activity's own findViewById(int),
     * which it calls for each view.
     */
    public void findViewById() {
        recyclerView = findViewById(R.id.item_list);
        qr_code_img = findViewById(R.id.qr_code_img);
        admin_note = findViewById(R.id.admin_note);
        admin_note_layout = findViewById(R.id.admin_note_layout);
        data_not_found = findViewById(R.id.data_not_found);
        main_logout = findViewById(R.id.main_logout);
        cancelreason = findViewById(R.id.cancelreason);
        cancel_order = findViewById(R.id.cancel_order);
        delivery_date = findViewById(R.id.delivery_date);
        status1 = findViewById(R.id.status1);
        status2 = findViewById(R.id.status2);
        status3 = findViewById(R.id.status3);
        status4 = findViewById(R.id.status4);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        status_layout = findViewById(R.id.status_layout);
        payment_layout = findViewById(R.id.payment_layout);
        pay_on_delivery = findViewById(R.id.pay_on_delivery);
        pay_on_delivery_description = findViewById(R.id.pay_on_delivery_description);
        item_and_price = findViewById(R.id.item_and_price);
        cancelTxt = findViewById(R.id.cancelTxt);
        sub_total = findViewById(R.id.sub_total);
        delivery_charge = findViewById(R.id.delivery_charge);
        coupon_charges = findViewById(R.id.coupon_charges);
        wallet_text = findViewById(R.id.wallet_text);
        total_payble = findViewById(R.id.total_payble);
        address_text = findViewById(R.id.address_text);
        material_delivered = findViewById(R.id.material_delivered);
        placedOn_date = findViewById(R.id.placedOn_date);
    }


    /**
     * Posts m_key and UI_id to the delivery detail endpoint and fills the screen from the reply. A
     * "True" status fills every view and both lists and then builds the adapter. A "False" status
     * switches to the not-found view. A network error shows a toast.
     */
    private void getOrderData() {
        final ProgressDialog progressDialog = new ProgressDialog(MainActivity.this);
        progressDialog.setMessage("Please Wait....");
        progressDialog.show();
        // Back can cancel the wait dialog but a touch outside cannot; this matters when a reply
        // leaves the dialog up.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        // A fresh queue is created for this single request and stopped in both listeners once the
        // reply or error arrives.
        RequestQueue queue = Volley.newRequestQueue(MainActivity.this);
        StringRequest postRequest = new StringRequest(Request.Method.POST, URLs.DELIVERY_DETAIL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        queue.stop();
                        // The progress dialog is dismissed on "True", on "False", on a
                        // JSONException or on a network error. Any other status or a
                        // NullPointerException leaves it up until the user cancels it with back.
                        // "True" is matched case-sensitively, "False" ignoring case.
                        try {

                            Log.e("response", String.valueOf(response));
                            // The body must be a JSON object with "status" and "messages". If
                            // either is missing, a JSONException is thrown, caught below, and the
                            // wait dialog is dismissed.
                            JSONObject json = new JSONObject(response);
                            Log.e("person", String.valueOf(json));
                            Status = json.getString("status");
                            Log.e("name", Status);
                            Messages = json.getString("messages");
                            if (Status.equals("True")) {
                                // Created once before the loop, so each "data" entry writes its
                                // setters into this same object before it is added to list.
                                Model_Order_Data_Details requestDataFetch = new Model_Order_Data_Details();

                                progressDialog.dismiss();

                                JSONArray mJsonArrayProperty = json.getJSONArray("data");
                                // Every pass sets the same views, so when "data" has several
                                // entries the screen shows the last one.
                                for (int i = 0; i < mJsonArrayProperty.length(); i++) {
                                    JSONObject mJsonObjectProperty = mJsonArrayProperty.getJSONObject(i);

                                    String dateTime = mJsonObjectProperty.getString("UO_timestamp");
                                    // The timestamp is split at the first space and only the part
                                    // before it, expected as yyyy-MM-dd, is used as the placed-on
                                    // date.
                                    String[] seperate = dateTime.split(" ");

                                    // Both dates are read as year-month-day and shown as a
                                    // two-digit day, a short month name and a four-digit year.
                                    SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                                    SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");

                                    String inputDateStr1 = mJsonObjectProperty.getString("UO_delivery_date");
                                    Date date = null;
                                    // A date that does not parse leaves date null; formatting it
                                    // below then throws NullPointerException, which the outer
                                    // catch takes.
                                    try {
                                        date = inputFormat.parse(inputDateStr1);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                    Date date1 = null;
                                    try {
                                        date1 = inputFormat.parse(seperate[0]);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    String inputDateStr = outputFormat.format(date1);
                                    String outputDateStr = outputFormat.format(date);

                                    delivery_date.setText(outputDateStr);
                                    placedOn_date.setText(inputDateStr);

                                    try {
                                        // A non-empty admin note shows the note row with an "Admin
                                        // Note : " prefix; an empty note hides the row.
                                        if (!mJsonObjectProperty.getString("UO_admin_note").equals("") && mJsonObjectProperty.getString("UO_admin_note") != null) {
                                            admin_note_layout.setVisibility(View.VISIBLE);
                                            admin_note.setText("Admin Note : " + mJsonObjectProperty.getString("UO_admin_note"));
                                        } else {
                                            admin_note_layout.setVisibility(View.GONE);
                                        }
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                        admin_note_layout.setVisibility(View.GONE);
                                    }
                                    // Status "4" is treated as cancelled. Only when the status
                                    // track is visible does it swap the track and payment section
                                    // for the cancel label and the server's reason.
                                    if (mJsonObjectProperty.getString("UO_status").equals("4")) {
                                        if (status_layout.getVisibility() == View.VISIBLE) {
                                            status_layout.setVisibility(View.GONE);
                                            cancelTxt.setVisibility(View.VISIBLE);
                                            cancelreason.setVisibility(View.VISIBLE);
                                            cancelreason.setText("Reason : " + mJsonObjectProperty.getString("UO_cancel_reason"));

                                            payment_layout.setVisibility(View.GONE);

                                        }
                                    }
                                    // The track fills up to the status: status n ticks n+1 icons
                                    // and colours n connectors green. For example, "2" ticks
                                    // status1 to status3 and colours view1 and view2. Since none
                                    // of these branches clears an icon, a later pass can only add
                                    // ticks.
                                    if (mJsonObjectProperty.getString("UO_status").equals("0")) {
                                        status1.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_right_circle));
                                    }
                                    if (mJsonObjectProperty.getString("UO_status").equals("1")) {
                                        status1.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_right_circle));
                                        view1.setBackgroundColor(getResources().getColor(R.color.col_green));
                                        status2.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_right_circle));
                                    }
                                    if (mJsonObjectProperty.getString("UO_status").equals("2")) {
                                        status1.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_right_circle));
                                        view1.setBackgroundColor(getResources().getColor(R.color.col_green));
                                        status2.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_right_circle));
                                        view2.setBackgroundColor(getResources().getColor(R.color.col_green));
                                        status3.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_right_circle));
                                    }
                                    if (mJsonObjectProperty.getString("UO_status").equals("3")) {
                                        status1.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_right_circle));
                                        view1.setBackgroundColor(getResources().getColor(R.color.col_green));
                                        status2.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_right_circle));
                                        view2.setBackgroundColor(getResources().getColor(R.color.col_green));
                                        status3.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_right_circle));
                                        view3.setBackgroundColor(getResources().getColor(R.color.col_green));
                                        status4.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_right_circle));
                                    }

                                    // Same rule as in onCreate, now using the server's status
                                    // instead of the intent extra.
                                    if (mJsonObjectProperty.getString("UO_status").equals("0") || mJsonObjectProperty.getString("UO_status").equals("1") || mJsonObjectProperty.getString("UO_status").equals("2")) {
                                        material_delivered.setVisibility(View.VISIBLE);
                                    } else {
                                        material_delivered.setVisibility(View.GONE);
                                    }

                                    // Bold name on the first line, then the two address lines and
                                    // area joined by commas, then city and pincode joined by a
                                    // dash on a new line.
                                    address_text.setText(TextUtils.concat(Html.fromHtml("<b>" + mJsonObjectProperty.getString("UA_name") + "</b>"), "\n" + mJsonObjectProperty.getString("UA_address") + "," + mJsonObjectProperty.getString("UA_address1") + "," + mJsonObjectProperty.getString("UA_area") + ",\n" + mJsonObjectProperty.getString("UA_city") + "-" + mJsonObjectProperty.getString("UA_pincode")));

                                    // Payment type "0" is pay on delivery. Payment status "1"
                                    // there shows the amount still due, and any other status shows
                                    // it as received. Any other type shows the online transaction
                                    // number.
                                    if (mJsonObjectProperty.getString("UO_payment_type").equals("0")) {

                                        if (mJsonObjectProperty.getString("UO_payment_status").equals("1")) {
                                            pay_on_delivery.setText("Pay On Delivery");
                                            pay_on_delivery_description.setText("You have to pay Rs." + mJsonObjectProperty.getString("UO_final_amount") + " to the Delivery Executive");
                                        } else {
                                            pay_on_delivery.setText("Amount Paid On Delivery");
                                            pay_on_delivery_description.setText("Amount Rs." + mJsonObjectProperty.getString("UO_final_amount") + " received.");
                                        }
                                    } else {
                                        pay_on_delivery.setText("Online Payment Done");
                                        pay_on_delivery_description.setText("You have already paid by online transaction,\n" + "Transaction No. :" + mJsonObjectProperty.getString("UO_txnid") + " ");
                                    }

                                    // Amounts are shown as the server's strings after "Rs." and
                                    // are never parsed, so no arithmetic or rounding happens here.
                                    sub_total.setText("Rs." + mJsonObjectProperty.getString("UO_total_amount"));

                                    delivery_charge.setText("Rs." + mJsonObjectProperty.getString("UO_delivery_charges"));
                                    coupon_charges.setText("Rs." + mJsonObjectProperty.getString("UO_discount"));
                                    wallet_text.setText("Rs." + mJsonObjectProperty.getString("UO_wallet_amount"));
                                    total_payble.setText("Rs." + mJsonObjectProperty.getString("UO_final_amount"));
                                    item_and_price.setText(mJsonObjectProperty.getString("UO_total_item") + " ITEMS AMOUNT : Rs." + mJsonObjectProperty.getString("UO_final_amount"));
                                    // The server's order id replaces the one from the intent, and
                                    // getStatus sends this value.
                                    UI_id = mJsonObjectProperty.getString("UO_id");

                                    requestDataFetch.setUO_id(mJsonObjectProperty.getString("UO_id"));
                                    requestDataFetch.setUA_latitude(mJsonObjectProperty.getString("UA_latitude"));
                                    requestDataFetch.setUA_longitude(mJsonObjectProperty.getString("UA_longitude"));
                                    requestDataFetch.setUO_user_id(mJsonObjectProperty.getString("UO_user_id"));
                                    requestDataFetch.setUO_timestamp(mJsonObjectProperty.getString("UO_timestamp"));
                                    requestDataFetch.setUO_total_item(mJsonObjectProperty.getString("UO_total_item"));
                                    requestDataFetch.setUO_total_amount(mJsonObjectProperty.getString("UO_total_amount"));
                                    requestDataFetch.setUO_delivery_charges(mJsonObjectProperty.getString("UO_delivery_charges"));
                                    requestDataFetch.setUO_delivery_date(mJsonObjectProperty.getString("UO_delivery_date"));
                                    requestDataFetch.setUO_UA_id(mJsonObjectProperty.getString("UO_UA_id"));
                                    requestDataFetch.setUO_discount(mJsonObjectProperty.getString("UO_discount"));
                                    requestDataFetch.setUO_coupon_code(mJsonObjectProperty.getString("UO_coupon_code"));
                                    requestDataFetch.setUO_final_amount(mJsonObjectProperty.getString("UO_final_amount"));
                                    requestDataFetch.setUO_payment_type(mJsonObjectProperty.getString("UO_payment_type"));

                                    list.add(requestDataFetch);

                                }

                                // Each item gets its own model object, unlike the order loop. A
                                // key missing from any item throws JSONException, and
                                // setupRecycler is then never reached.
                                JSONArray mJsonArrayProperty1 = json.getJSONArray("items");
                                for (int i = 0; i < mJsonArrayProperty1.length(); i++) {
                                    JSONObject mJsonObjectProperty = mJsonArrayProperty1.getJSONObject(i);

                                    Model_Order_Data_Details requestDataFetch1 = new Model_Order_Data_Details();

                                    requestDataFetch1.setUOI_id(mJsonObjectProperty.getString("UOI_id"));
                                    requestDataFetch1.setUOI_UO_id(mJsonObjectProperty.getString("UOI_UO_id"));
                                    requestDataFetch1.setUOI_material_id(mJsonObjectProperty.getString("UOI_material_id"));
                                    requestDataFetch1.setUOI_qty(mJsonObjectProperty.getString("UOI_qty"));
                                    requestDataFetch1.setUOI_rate(mJsonObjectProperty.getString("UOI_rate"));
                                    requestDataFetch1.setUOI_total(mJsonObjectProperty.getString("UOI_total"));
                                    requestDataFetch1.setMaterial_id(mJsonObjectProperty.getString("material_id"));
                                    requestDataFetch1.setMaterial_category_id(mJsonObjectProperty.getString("material_category_id"));
                                    requestDataFetch1.setMaterial_image_small(mJsonObjectProperty.getString("material_image_small"));
                                    requestDataFetch1.setMaterial_image_big(mJsonObjectProperty.getString("material_image_big"));
                                    requestDataFetch1.setMaterial_name(mJsonObjectProperty.getString("material_name"));
                                    requestDataFetch1.setMaterial_name_marathi(mJsonObjectProperty.getString("material_name_marathi"));
                                    requestDataFetch1.setMaterial_weight(mJsonObjectProperty.getString("material_weight"));
                                    requestDataFetch1.setMaterial_unit_id(mJsonObjectProperty.getString("material_unit_id"));
                                    requestDataFetch1.setUnit_code(mJsonObjectProperty.getString("unit_code"));
                                    requestDataFetch1.setMaterial_rate(mJsonObjectProperty.getString("material_rate"));
                                    // The model's material quantity is filled from the ordered
                                    // quantity UOI_qty, the same value as its UOI quantity.
                                    requestDataFetch1.setMaterial_qty(mJsonObjectProperty.getString("UOI_qty"));
                                    requestDataFetch1.setMaterial_status(mJsonObjectProperty.getString("material_status"));
                                    requestDataFetch1.setMaterial_type(mJsonObjectProperty.getString("material_type"));

                                    list_item.add(requestDataFetch1);
                                }
                                // The adapter is built only after both arrays are read, so it sees
                                // the full item list.
                                setupRecycler();
                            } else if (Status.equalsIgnoreCase("False")) {
                                progressDialog.dismiss();
                                data_not_found.setVisibility(View.VISIBLE);
                                main_logout.setVisibility(View.GONE);
                                cancel_order.setVisibility(View.GONE);
                                support.setVisibility(View.GONE);
                            }
                        } catch (JSONException e1) {
                            // A malformed reply clears the wait dialog and leaves the views as
                            // they were.
                            progressDialog.dismiss();
                            e1.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        queue.stop();
                        progressDialog.dismiss();
                        Toast.makeText(MainActivity.this, "Network Issue", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("m_key", M_Key);
                params.put("UO_id", UI_id);

                Log.e("check_UI", String.valueOf(UI_id));

                return params;
            }

        };

        // Initial timeout of 0 ms, one retry, and a backoff multiplier of 1; the same setup is
        // used for the status change request.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                1,
                1));
        queue.add(postRequest);
    }

    /**
     * A new adapter over list_item is created and attached on each call; the RecyclerView's layout
     * manager was set in onCreate.
     */
    private void setupRecycler () {

        rvAdapter = new Order_list_Adapter(this, list_item);
        recyclerView.setAdapter(rvAdapter);
    }

    /**
     * Sends the delivered status for UI_id with the payment label and typed note. comment is the
     * dialog's box text, and alertDialog is the payment dialog, closed only on success.
     */
    private void getStatus(final String comment, final Dialog alertDialog) {
        final ProgressDialog progressDialog = new ProgressDialog(MainActivity.this);
        progressDialog.setMessage("Please Wait....");
        progressDialog.show();
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        RequestQueue queue = Volley.newRequestQueue(MainActivity.this);
        StringRequest postRequest = new StringRequest(Request.Method.POST, URLs.STATUS_CHANGE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        queue.stop();
                        try {

                            // The wait dialog is dismissed before parsing, so any reply clears it,
                            // including a malformed one.
                            progressDialog.dismiss();
                            Log.e("response", String.valueOf(response));
                            JSONObject json = new JSONObject(response);
                            Log.e("person", String.valueOf(json));
                            Status = json.getString("status");
                            Log.e("name", Status);
                            Messages = json.getString("messages");
                            // On "True" the dialog closes and the button hides at once. The
                            // activity is then restarted with its own intent, so onCreate runs
                            // again with the same extras and refetches the order.
                            if (Status.equals("True")) {
                                alertDialog.dismiss();
                                material_delivered.setVisibility(View.GONE);
                                // reload this screen without animation to show the updated order
                                finish();
                                overridePendingTransition(0, 0);
                                startActivity(getIntent());
                                overridePendingTransition(0, 0);
                            }  else if (Status.equalsIgnoreCase("False")) {
                                // The server's message is shown and the payment dialog stays open,
                                // so the user can change the choice and submit again.
                                FancyToast.makeText(MainActivity.this, "" + Messages,
                                        FancyToast.LENGTH_SHORT,
                                        FancyToast.ERROR, false).show();
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        queue.stop();
                        progressDialog.dismiss();
                        Toast.makeText(MainActivity.this, "Network Issue", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("m_key", M_Key);
                params.put("UO_id", UI_id);
                // The label and the typed text are joined by a newline, e.g. "Payment by :
                // QRCode", a newline, then the typed comment; an empty box still sends the label
                // followed by the newline.
                params.put("comment", commentStr + "\n" + comment);

                Log.e("check_UI", String.valueOf(UI_id));

                return params;
            }

        };

        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                1,
                1));
        queue.add(postRequest);
    }


}
