/*
 * Binds a list of order line items to RecyclerView rows, each showing an image loaded with
 * Picasso, two names, weight with unit, rate times quantity and the total. Rows read productList,
 * while filteredData keeps the list given to the constructor so the filter can bring it back.
 * ValueFilter swaps productList for its result and calls notifyDataSetChanged, so a filter change
 * reaches the rows only through getFilter().filter(...).
 */
package com.miverex.mandai_delivery.Activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.miverex.mandai_delivery.R;
import com.miverex.mandai_delivery.model.SessionManager;

import java.util.ArrayList;
import java.util.List;

public class Order_list_Adapter extends RecyclerView.Adapter<Order_list_Adapter.ProductViewHolder> implements Filterable {

    private Context mCtx;
    private ValueFilter valueFilter;
    /**
     * The list that getItemCount and onBindViewHolder read; publishResults replaces it after each
     * filter run.
     */
    private List<Model_Order_Data_Details> productList = null;
    private List<Model_Order_Data_Details> productList_item = null;
    /**
     * Keeps the constructor's list and is the source performFiltering reads, so an empty
     * constraint returns every original item.
     */
    private List<Model_Order_Data_Details> filteredData = null;
    /**
     * Holds the item from the most recent bind and is overwritten on each onBindViewHolder call.
     */
    Model_Order_Data_Details product;
    private LayoutInflater inflater;
    EditText etmaterial_name, etmaterial_weighting, etmaterial_porterage, etmaterial_freight, etmaterial_bharai, etmaterial_comission;
    TextView material_name, material_unit, material_weighting, material_porterage, material_freight, material_bharai, material_comission;
    Button etSubmit, etCancel;
    private Fragment selectedFragmentNav;

    String Status, Messages, member_id;
    SessionManager sessionManager;


    public Order_list_Adapter(Context mCtx, List<Model_Order_Data_Details> productList_item) {
        this.mCtx = mCtx;
        this.productList = productList_item;
        // Both fields start out referring to the same list object.
        this.filteredData = productList;
        inflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Creates the filter up front; the returned value is not kept here.
        getFilter();
    }

    @Override
    public Order_list_Adapter.ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        // A new SessionManager is made each time a row view is inflated.
        sessionManager = new SessionManager(mCtx);
        View view = inflater.inflate(R.layout.list_order_adapter_small, parent, false);
        return new Order_list_Adapter.ProductViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports the same id, 0.
        return 0;
    }

    public Object getItem(int i) {
        // Returns the weight value of the item at i, not the item itself.
        return productList.get(i).getMaterial_weight();
    }

    @Override
    public void onBindViewHolder(final Order_list_Adapter.ProductViewHolder holder, final int position) {

        product = productList.get(position);

        // The no_item drawable shows until the small image from the item's URL has loaded.
        Picasso.with(mCtx).load(productList.get(position).getMaterial_image_small()).placeholder(mCtx.getResources().getDrawable(R.drawable.no_item)).into(holder.item_Image);

        holder.eng_name.setText(productList.get(position).getMaterial_name());
        holder.marathi_name.setText(productList.get(position).getMaterial_name_marathi());
        // For example, weight "5" with unit code "kg" shows "5 kg".
        holder.weight_unit.setText(productList.get(position).getMaterial_weight() + " " + product.getUnit_code());
        // For example, rate 40 and quantity 2 show "Rs.40 x 2". The total on the next line is
        // shown as the item gives it and is not computed here.
        holder.rate_qty.setText("Rs." + product.getUOI_rate() + " x " + product.getUOI_qty());
        holder.final_amount.setText("Rs." + product.getUOI_total());

    }

    @Override
    public Filter getFilter() {
        try {
            // The filter is built once and the same instance is returned on later calls.
            if (valueFilter == null) {
                valueFilter = new ValueFilter();
            }
        } catch (
                NullPointerException e) {
            e.printStackTrace();
        }

        return valueFilter;
    }


    @Override
    public int getItemCount() {
        // Counts productList, so after filtering this is the size of the filter result.
        return productList.size();
    }

    /**
     * Looks up the row's child views once per inflated row so binds can reuse them.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {
        ImageView item_Image;
        TextView marathi_name, eng_name, weight_unit, rate_qty, final_amount;


        public ProductViewHolder(View itemView) {
            super(itemView);

            item_Image = itemView.findViewById(R.id.item_image);
            marathi_name = itemView.findViewById(R.id.marathi_name);
            eng_name = itemView.findViewById(R.id.eng_name);
            weight_unit = itemView.findViewById(R.id.weight_unit);
            rate_qty = itemView.findViewById(R.id.rate_qty);
            final_amount = itemView.findViewById(R.id.final_amount);

        }
    }


    private class ValueFilter extends Filter {

        //Invoked in a worker thread to filter the data according to the constraint.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // The loop adds no items, so any non-empty constraint yields an empty list
            if (constraint != null && constraint.length() > 0) {
                List<Model_Order_Data_Details> filterList = new ArrayList<Model_Order_Data_Details>();
                for (int i = 0; i < filteredData.size(); i++) {


                }

                results.count = filterList.size();
                results.values = filterList;
                if (filterList.size() == 0) {
                    Toast.makeText(mCtx, "No Item", Toast.LENGTH_SHORT).show();
                }
            } else {
                // No filter implemented we return all the list
                results.count = filteredData.size();
                // Hands back the original list object, so publishing makes productList refer to
                // filteredData again.
                results.values = filteredData;
            }
            return results;
        }

        //Invoked in the UI thread to publish the filtering results in the user interface.
        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // Replaces the list the rows read from, then redraws every row.
            productList = (ArrayList<Model_Order_Data_Details>) results.values;
            notifyDataSetChanged();


        }

    }


}
