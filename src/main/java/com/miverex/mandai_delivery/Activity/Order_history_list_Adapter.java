/*
 * Lists orders in a RecyclerView and lets each row open the order's details, dial or message the
 * customer, or navigate to the delivery address. The constructor keeps the given list as both the
 * shown list and the source the search filter reads; the filter swaps the shown list for its
 * matches and refreshes the view. onCreateViewHolder loads the session key and progress dialogue
 * that getCorrectLocation needs, and this always happens before any row can be clicked. When the
 * address is unverified and delivery is due today, a dialog can post the stored coordinates to the
 * server and mark the row verified.
 */
package com.miverex.mandai_delivery.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.shashank.sony.fancytoastlib.FancyToast;
import com.miverex.mandai_delivery.R;
import com.miverex.mandai_delivery.model.CustomProgressDialogue;
import com.miverex.mandai_delivery.model.SessionManager;
import com.miverex.mandai_delivery.model.URLs;

import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The rows always come from productList, and the Filterable part replaces that reference with
 * filter results. Click handlers read the list when they fire, not when the row is bound.
 */
public class Order_history_list_Adapter extends RecyclerView.Adapter<Order_history_list_Adapter.ProductViewHolder>implements Filterable {
    private Context mCtx;
    /**
     * Holds the list that is currently shown and counted. It starts as the constructor's list, and
     * publishResults replaces it after each search.
     */
    private List<Model_Order_Data_Details> productList = null;
    private List<Model_Order_Data_Details> productList_item = null;
    /**
     * Holds the full list the filter searches. It keeps the constructor's reference, so an empty
     * query restores the original rows themselves rather than copies.
     */
    private List<Model_Order_Data_Details> filteredData = null;
    private LayoutInflater inflater;
     SQLiteDatabase database;
     private Order_history_list_Adapter.ValueFilter valueFilter;
     SessionManager sessionManager;
     CustomProgressDialogue customProgressDialogue;
     private Fragment selectedFragmentNav;
     /**
      * Read from shared preferences under M_KEY, with an empty string when the key is absent. It
      * is sent as m_key with each location update.
      */
     String Mkey;
     /**
      * Status and Messages keep the status and messages fields of the last location update
      * response.
      */
     String Status;
     String Messages;
    /**
     * Both list fields start as the same reference. The getFilter call creates the one ValueFilter
     * instance before any search is made.
     */
    public Order_history_list_Adapter(Context mCtx, List<Model_Order_Data_Details> productList) {
        this.mCtx = mCtx;
        this.productList = productList;
        this.filteredData = productList;
        inflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        getFilter();
    }
    /**
     * Besides inflating the row, this rebuilds the session manager, the progress dialogue and Mkey
     * each time a holder is created. getCorrectLocation depends on all three, and a click can only
     * come from a created row.
     */
    @Override
    public Order_history_list_Adapter.ProductViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        sessionManager = new SessionManager(mCtx);
        int send_random = sessionManager.getRandom();
        // The progress dialogue is built with the random value stored in the session.
        customProgressDialogue = new CustomProgressDialogue(mCtx, send_random);
        SharedPreferences prefs = mCtx.getSharedPreferences(URLs.PREF_NAME, Context.MODE_PRIVATE);
        Mkey = prefs.getString("M_KEY", "");
        View view = inflater.inflate(R.layout.history_list_order_adapter, parent, false);
        return new Order_history_list_Adapter.ProductViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public Object getItem(int position) {
        return productList.get(position).getMaterial_weight();
    }



    /**
     * Each listener uses the position captured at bind time and calls productList.get(position)
     * only when clicked. It therefore reads whichever list productList points to at that moment.
     */
    @Override
    public void onBindViewHolder(Order_history_list_Adapter.ProductViewHolder holder, final int position) {
        holder.order_no.setText("#"+productList.get(position).getUO_order_no());
        holder.total_item.setText(productList.get(position).getUO_total_item()+" Items");
        // Amounts get a fixed ".00" suffix after the raw value, so a charge of 40 shows as
        // Rs.40.00.
        holder.delivery_charge.setText("Rs."+productList.get(position).getUO_delivery_charges()+".00");
        holder.final_amount.setText("Rs."+productList.get(position).getUO_final_amount()+".00");
        holder.fullname.setText(productList.get(position).getUO_username()+" ");
        // The number is underlined through HTML so it reads as tappable, and the listener set
        // below dials it.
        holder.mobile.setText(Html.fromHtml(" [ <u>"+productList.get(position).getUO_mobile()+"</u> ]"));
        // Status codes are compared as strings: "0" Accepted, "1" Packed, "2" Shipped, "3"
        // Delivered. Any other value, including an unexpected code, shows Cancelled.
        if (productList.get(position).getUO_status().equals("0")){
            holder.cancelled.setText("Accepted");
        }else if (productList.get(position).getUO_status().equals("1")){
            holder.cancelled .setText("Packed");
        }else if (productList.get(position).getUO_status().equals("2")){
            holder.cancelled.setText("Shipped");
        }else if (productList.get(position).getUO_status().equals("3")){
            holder.cancelled.setText("Delivered" );
        }else{
            holder.cancelled.setText("Cancelled" );
        }
        // A payment status of "1" shows Pending in red, and every other value shows Received in
        // green.
        if (productList.get(position).getUO_payment_status().equals("1")){
            holder.payment_status_mode.setText("Pending" );
            holder.payment_status_mode.setTextColor(mCtx.getResources().getColor(R.color.col_red));
        }else{
            holder.payment_status_mode.setText("Received" );
            holder.payment_status_mode.setTextColor(mCtx.getResources().getColor(R.color.col_green));
        }
        holder.mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The country code +91 is prefixed to the stored number before dialing.
                dialContactPhone("+91"+productList.get(position).getUO_mobile());
            }
        });
        holder.lable.setText("Delivery Address : "+productList.get(position).getUA_name());
        holder.address.setText(productList.get(position).getUA_address1()+", "+productList.get(position).getUA_address2()+","
                +productList.get(position).getUA_area()+","+productList.get(position).getUA_city()+","+productList.get(position).getUA_pincode());
        // The timestamp is split on spaces, and only the first part, the date in yyyy-MM-dd form,
        // is parsed for the placed-on label.
        String input = productList.get(position).getUO_timestamp();
        String [] seperate = input.split(" ");
        // Both formats use the default locale, so the month abbreviation produced by the dd MMM
        // yyyy pattern follows the device language.
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");
        // The delivery date is parsed whole with the same yyyy-MM-dd pattern.
        String inputDateStr=productList.get(position).getUO_delivery_date();
        Date date = null;
        try {
            date = inputFormat.parse(inputDateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date date1 = null;
        try {
            date1 = inputFormat.parse(seperate[0]);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String outputDateStr1 = outputFormat.format(date1);
        holder.placedOn_date.setText(outputDateStr1);
        String outputDateStr = outputFormat.format(date);
        holder.schedule_date.setText(outputDateStr);
       // A payment type of "1" means Online, and any other value is shown as Cash On Delivery.
       if (productList.get(position).getUO_payment_type().equals("1")){
            holder.payment_status.setText("Online");
        }else {
            holder.payment_status.setText("Cash On Delivery");
        }
       // The map button is shown only when the latitude string has more than five characters. For
       // example, "12.345" (six characters) shows it, while "0.0" (three) hides it; the detail
       // button is visible in both cases.
       if (productList.get(position).getUA_latitude().length() >5){
           holder.showMap.setVisibility(View.VISIBLE);
           holder.viewDetail.setVisibility(View.VISIBLE);
       }else {
           holder.showMap.setVisibility(View.GONE);
           holder.viewDetail.setVisibility(View.VISIBLE);
       }
        // The verify flag picks the icon, the map button background and the label. Only "1" counts
        // as verified.
        if (productList.get(position).getUA_verify().equals("1")){
            holder.address_verification.setImageDrawable(mCtx.getResources().getDrawable(R.drawable.ic_action_verfied));
            holder.showMap.setBackground(mCtx.getResources().getDrawable(R.drawable.orange_button));
            holder.txt_verify.setText("Verified");
            holder.txt_verify.setTextColor(mCtx.getResources().getColor(R.color.col_green));
        }else{
            holder.address_verification.setImageDrawable(mCtx.getResources().getDrawable(R.drawable.ic_action_non_verfied));
            holder.showMap.setBackground(mCtx.getResources().getDrawable(R.drawable.place_button));
            holder.txt_verify.setText("Not Verified");
            holder.txt_verify.setTextColor(mCtx.getResources().getColor(R.color.col_red));
        }
        holder.viewDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen receives the order id, order number, status, payment type and
                // payment status as bundle strings.
                Intent intent = new Intent(mCtx, MainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("UO_id",productList.get(position).getUO_id());
                bundle.putString("order_id",productList.get(position).getUO_order_no());
                bundle.putString("status",productList.get(position).getUO_status());
                bundle.putString("payment_type",productList.get(position).getUO_payment_type());
                bundle.putString("payment_status",productList.get(position).getUO_payment_status());
                intent.putExtras(bundle);
                mCtx.startActivity(intent);
            }
        });
        holder.showMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Today's date is formatted as yyyy-MM-dd so it can be compared as a string with
                // the stored delivery date. The string must match exactly for the same-day branch
                // to apply.
                Date c = Calendar.getInstance().getTime();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                final String formattedDate = df.format(c);
                if (productList.get(position).getUO_delivery_date().equals(formattedDate)){
                    // On the delivery day, a verified address goes straight to Maps, and an
                    // unverified one opens the dialog first.
                    if (productList.get(position).getUA_verify().equals("1")){
                        Toast.makeText(mCtx, Double.parseDouble(productList.get(position).getUA_latitude()) + "," +
                                Double.parseDouble(productList.get(position).getUA_longitude()), Toast.LENGTH_SHORT).show();
                        // Locale.ENGLISH keeps a dot as the decimal separator. %f gives six
                        // decimals, so a latitude of 12.5 and a longitude of 77.25 become
                        // daddr=12.500000,77.250000 with an empty label in the brackets.
                        String uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=%f,%f (%s)", Double.parseDouble(productList.get(position).getUA_latitude()),
                                Double.parseDouble(productList.get(position).getUA_longitude()), "");
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                        // Setting the package limits the intent to the Google Maps app instead of
                        // letting any map handler take it.
                        intent.setPackage("com.google.android.apps.maps");
                        mCtx.startActivity(intent);
                    }else {
                        // The dialog offers four actions: dismiss, open MapActivity, send the
                        // stored location to the server, or continue to Google Maps with the
                        // unverified coordinates.
                        final Dialog dialog = new Dialog(mCtx);
                        dialog.setContentView(R.layout.custom_dialog);
                        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        TextView dialogButton = dialog.findViewById(R.id.cancel);
                        Button map = dialog.findViewById(R.id.map);
                        Button continue_to_googlemap = dialog.findViewById(R.id.continue_to_googlemap);
                        Button correct_location = dialog.findViewById(R.id.correct_location);
                        dialogButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        map.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mCtx, MapActivity.class);
                                // MapActivity receives the order's address id under
                                // EXTRA_SESSION_ID.
                                intent.putExtra("EXTRA_SESSION_ID",productList.get(position).getUO_UA_id());
                                mCtx.startActivity(intent);
                            }
                        });
                        correct_location.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Sends the row's current stored reference address and
                                // coordinates. The dialog is passed along so it can be closed once
                                // the server accepts.
                                getCorrectLocation(position,productList.get(position).getUO_UA_id(),productList.get(position).getUA_google_ref_add(),
                                        productList.get(position).getUA_latitude(),productList.get(position).getUA_longitude(),
                                        productList.get(position).getUA_verify(),dialog);
                            }
                        });
                        continue_to_googlemap.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=%f,%f (%s)", Double.parseDouble(productList.get(position).getUA_latitude()),
                                        Double.parseDouble(productList.get(position).getUA_longitude()), "");
                                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                                intent.setPackage("com.google.android.apps.maps");
                                mCtx.startActivity(intent);
                            }
                        });
                        dialog.show();
                    }
                }else{
                    // On any day other than the delivery date, the stored coordinates open in Maps
                    // whatever the verify flag is.
                    Toast.makeText(mCtx, Double.parseDouble(productList.get(position).getUA_latitude()) + "," +
                            Double.parseDouble(productList.get(position).getUA_longitude()), Toast.LENGTH_SHORT).show();
                    String uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=%f,%f (%s)",
                            Double.parseDouble(productList.get(position).getUA_latitude()),
                            Double.parseDouble(productList.get(position).getUA_longitude()), "");
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                    intent.setPackage("com.google.android.apps.maps");
                    mCtx.startActivity(intent);
                }
            }
        });

        holder.whataspp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PackageManager packageManager = mCtx.getPackageManager();
                Intent i = new Intent(Intent.ACTION_VIEW);
                try {
                    // The WhatsApp link uses the +91-prefixed number and an empty URL-encoded
                    // message. The encode call can throw a checked exception, which the catch
                    // below handles.
                    String url = "https://api.whatsapp.com/send?phone="+ "+91" +productList.get(position).getUO_mobile() + "&text=" + URLEncoder.encode("", "UTF-8");
                    i.setPackage("com.whatsapp");
                    i.setData(Uri.parse(url));
                    // When no installed app resolves the intent, the click does nothing.
                    if (i.resolveActivity(packageManager) != null) {
                        mCtx.startActivity(i);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    private void dialContactPhone(final String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in but places no call. fromParts
        // builds the tel URI from the raw string, so the leading plus sign is kept.
        mCtx.startActivity(new Intent(Intent.ACTION_DIAL,Uri.fromParts("tel",phoneNumber,null)));
    }


    @Override
    public int getItemCount() {
        // Counts productList, so after a search it counts only the matches.
        return productList.size();
    }
    @Override
    public Filter getFilter() {
        try {
            if (valueFilter == null) {
                valueFilter = new Order_history_list_Adapter.ValueFilter();
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return valueFilter;
    }
    // Filters orders by order number, customer or address text
    private class ValueFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A non-empty query is matched case-insensitively as a substring of the order number,
            // name, mobile, address name, both address lines, area or city. For example, "a1"
            // matches order number "A12". Pincode is not searched.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<Model_Order_Data_Details> filterList = new ArrayList<Model_Order_Data_Details>();
                for (int i = 0; i < filteredData.size(); i++) {

                    if ((filteredData.get(i).getUO_order_no().toUpperCase().contains(constraint.toString().toUpperCase()))||
                            (filteredData.get(i).getUO_username().toUpperCase().contains(constraint.toString().toUpperCase()))||
                            (filteredData.get(i).getUO_mobile().toUpperCase().contains(constraint.toString().toUpperCase()))||
                            (filteredData.get(i).getUA_name().toUpperCase().contains(constraint.toString().toUpperCase()))||
                            (filteredData.get(i).getUA_address1().toUpperCase().contains(constraint.toString().toUpperCase()))||
                            (filteredData.get(i).getUA_address2().toUpperCase().contains(constraint.toString().toUpperCase()))||
                            (filteredData.get(i).getUA_area().toUpperCase().contains(constraint.toString().toUpperCase()))||
                            (filteredData.get(i).getUA_city().toUpperCase().contains(constraint.toString().toUpperCase())))
                    {
                        // Matches are rebuilt as copies. A change made to a filtered row, such as
                        // setUA_verify in getCorrectLocation, stays on the copy and is lost once
                        // the filter is cleared.
                        Model_Order_Data_Details requestDataFetch = new Model_Order_Data_Details();
                        requestDataFetch.setUO_order_no(filteredData.get(i).getUO_order_no());
                        requestDataFetch.setUO_id(filteredData.get(i).getUO_id());
                        requestDataFetch.setUO_username(filteredData.get(i).getUO_username());
                        requestDataFetch.setUO_mobile(filteredData.get(i).getUO_mobile());
                        requestDataFetch.setUO_user_id(filteredData.get(i).getUO_user_id());
                        requestDataFetch.setUA_latitude(filteredData.get(i).getUA_latitude());
                        requestDataFetch.setUA_longitude(filteredData.get(i).getUA_longitude());
                        requestDataFetch.setUO_timestamp(filteredData.get(i).getUO_timestamp());
                        requestDataFetch.setUO_total_item(filteredData.get(i).getUO_total_item());
                        requestDataFetch.setUA_name(filteredData.get(i).getUA_name());
                        requestDataFetch.setUA_address1(filteredData.get(i).getUA_address1());
                        requestDataFetch.setUA_address2(filteredData.get(i).getUA_address2());
                        requestDataFetch.setUA_area(filteredData.get(i).getUA_area());
                        requestDataFetch.setUA_city(filteredData.get(i).getUA_city());
                        requestDataFetch.setUA_pincode(filteredData.get(i).getUA_pincode());
                        requestDataFetch.setUO_total_amount(filteredData.get(i).getUO_total_amount());
                        requestDataFetch.setUO_delivery_charges(filteredData.get(i).getUO_delivery_charges());
                        requestDataFetch.setUO_delivery_date(filteredData.get(i).getUO_delivery_date());
                        requestDataFetch.setUO_final_amount(filteredData.get(i).getUO_final_amount());
                        requestDataFetch.setUO_payment_type(filteredData.get(i).getUO_payment_type());
                        requestDataFetch.setUO_status(filteredData.get(i).getUO_status());
                        requestDataFetch.setCancel_reason(filteredData.get(i).getCancel_reason());
                        requestDataFetch.setUO_payment_status(filteredData.get(i).getUO_payment_status());
                        requestDataFetch.setUA_verify(filteredData.get(i).getUA_verify());
                        requestDataFetch.setUO_UA_id(filteredData.get(i).getUO_UA_id());
                        requestDataFetch.setUA_google_ref_add(filteredData.get(i).getUA_google_ref_add());
                        filterList.add(requestDataFetch);
                    }
                }
                // An empty match list shows a "No Item" toast, and the empty list is still
                // published.
                results.count = filterList.size();
                results.values = filterList;
                if (filterList.size() == 0){
                    Toast.makeText(mCtx, "No Item", Toast.LENGTH_SHORT).show();
                }
            } else {
                // A null or empty query returns the full source list itself, not copies, so edits
                // to those rows survive.
                results.count = filteredData.size();
                results.values = filteredData;
            }
            return results;
        }


        //Invoked in the UI thread to publish the filtering results in the user interface.
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replacing productList changes what getItemCount, onBindViewHolder and every click
            // handler read. The cast expects an ArrayList in results.values.
            productList = (ArrayList<Model_Order_Data_Details>) results.values;
            notifyDataSetChanged();
        }
    }


    /**
     * Caches the row's views once so binding only sets text, visibility and listeners.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {
        TextView placedOn_date,txt_verify,payment_status_mode,cancelled,order_no,schedule_date,total_item,delivery_charge, final_amount,payment_status,
                fullname,mobile,address,lable;
        ImageView status1,status2,status3,status4,whataspp,address_verification;
        View view1,view2,view3;
        Button viewDetail,showMap;
        LinearLayout status_layout;
        public ProductViewHolder(final View itemView) {
            super(itemView);
            placedOn_date = itemView.findViewById(R.id.placedOn_date);
            txt_verify = itemView.findViewById(R.id.txt_verify);
            // The payment status label is the view with id payment_status_type, while
            // payment_status holds the payment type text.
            payment_status_mode = itemView.findViewById(R.id.payment_status_type);
            cancelled = itemView.findViewById(R.id.cancelled);
            status_layout = itemView.findViewById(R.id.status_layout);
            order_no = itemView.findViewById(R.id.order_no);
            schedule_date = itemView.findViewById(R.id.schedule_date);
            total_item = itemView.findViewById(R.id.total_item);
            delivery_charge = itemView.findViewById(R.id.delivery_charge);
            final_amount = itemView.findViewById(R.id.final_amount);
            payment_status = itemView.findViewById(R.id.payment_status);
            status1 = itemView.findViewById(R.id.status1);
            status2 = itemView.findViewById(R.id.status2);
            whataspp = itemView.findViewById(R.id.whataspp);
            status3 = itemView.findViewById(R.id.status3);
            status4 = itemView.findViewById(R.id.status4);
            view1 = itemView.findViewById(R.id.view1);
            view2 = itemView.findViewById(R.id.view2);
            view3 = itemView.findViewById(R.id.view3);
            viewDetail = itemView.findViewById(R.id.viewDetail);
            // The map button is the view with id cancel_order in the row layout.
            showMap = itemView.findViewById(R.id.cancel_order);
            fullname = itemView.findViewById(R.id.user_name);
            // The mobile label is the call_number view, and its click dials the customer.
            mobile = itemView.findViewById(R.id.call_number);
            lable = itemView.findViewById(R.id.address_lable);
            address = itemView.findViewById(R.id.address);
            address_verification = itemView.findViewById(R.id.verification);
        }

    }

    /**
     * Posts the row's address id, Google reference address and stored coordinates to the update
     * URL. When the server answers with a True status, row pos is marked verified, so the next
     * bind shows the verified icon and the map button opens Maps directly.
     */
    private void getCorrectLocation(final int pos, final String UA_id, final String googleRefAddress, final String lat, final String lon, final String verifyStatus, final Dialog dialog){
        // The progress dialogue can be closed with back but not by touching outside it.
        customProgressDialogue.show();
        customProgressDialogue.setCancelable(true);
        customProgressDialogue.setCanceledOnTouchOutside(false);
        // A new request queue is created on every call and stopped once the request is answered.
        RequestQueue queue = Volley.newRequestQueue(mCtx);
        StringRequest postRequest = new StringRequest(Request.Method.POST, URLs.UPDATE_LOCATION,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        queue.stop();
                        try {
                            // The response must be a JSON object with status and messages fields.
                            // A missing field throws JSONException, which closes the progress
                            // dialogue.
                            JSONObject json = new JSONObject(response);
                            Log.e("person",String.valueOf(json));
                            Status = json.getString("status");
                            Log.i("name", Status);
                            Messages = json.getString("messages");
                            // Only an exact "True" marks the row verified, while "False" is
                            // matched in any case and only closes the progress dialogue. Any other
                            // status leaves the dialogue showing.
                            if (Status.equals("True")){
                                customProgressDialogue.dismiss();
                                // The flag is changed on the object in productList at pos, and
                                // notifyDataSetChanged then rebinds every row so the new state is
                                // drawn.
                                productList.get(pos).setUA_verify("1");
                                dialog.dismiss();
                                notifyDataSetChanged();
                            }else if (Status.equalsIgnoreCase("False")) {
                                customProgressDialogue.dismiss();
                            }
                        } catch (final JSONException e) {
                            customProgressDialogue.dismiss();
                            e.printStackTrace();
                        }catch (NullPointerException e){
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or server error, the progress dialogue closes and an error
                        // toast is shown. The row keeps its previous verify flag.
                        queue.stop();
                        customProgressDialogue.dismiss();
                        FancyToast.makeText(mCtx, "Network Issue", Toast.LENGTH_SHORT, FancyToast.ERROR, false).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("m_key", Mkey);
                params.put("UA_id", UA_id);
                params.put("google_ref_add", googleRefAddress);
                params.put("UA_latitude", lat);
                params.put("UA_longitude", lon);
                    return params;
            }
        };
        int socketTimeout = 0;
        // The policy keeps Volley's default retry count and backoff multiplier.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        postRequest.setRetryPolicy(policy);
        // Adding the request starts it in the background. Volley delivers the response or error
        // listener on the main thread, which lets those listeners touch the dialogs and the
        // adapter.
        queue.add(postRequest);
    }
}
