/*
 * Holds one order record as flat strings, covering order fields (UO_), order-item fields (UOI_),
 * material fields, address fields (UA_), cancel_reason and unit_code. Each private field has a
 * getter and a setter that store and return the value exactly as given, with no checks, trimming
 * or conversion. No constructor is declared, so instances come from the default no-argument
 * constructor and every field is null until its setter runs. Numbers, amounts, dates and
 * coordinates are kept as text, so callers parse them before computing.
 */
package com.miverex.mandai_delivery.Activity;

/**
 * Mutable and not synchronised: one instance shared between threads needs outside locking, and any
 * holder of a reference can change any field.
 */
public class Model_Order_Data_Details {

    /**
     * Address fields. UA_latitude and UA_longitude carry the same names as the parameters
     * MapActivity posts, and UA_google_ref_add is named like its google_ref_add parameter.
     */
    private String UA_google_ref_add;
    private String UA_verify;

    /**
     * Raw text. Any comparison against it depends on the exact spelling and case used when it was
     * set.
     */
    private String UO_payment_status;
    private String UA_city;
    private String UA_area;
    private String UA_pincode;
    private String UA_name;
    private String UA_address1;
    private String UA_address2;
    private String UO_mobile;
    private String UO_username;
    /**
     * Coordinates as text. Double.parseDouble throws NullPointerException on null and
     * NumberFormatException on "", so check before parsing.
     */
    private String UA_latitude;
    private String UA_longitude;

    /**
     * Null unless a caller sets it; nothing here ties it to UO_status.
     */
    private String cancel_reason;

    private String unit_code;

    /**
     * Order fields. UO_UA_id and UA_ fields are held side by side, and nothing here keeps them
     * consistent with each other.
     */
    private String UO_id;
    private String UO_status;
    private String UO_order_no;
    private String UO_user_id;
    private String UO_timestamp;
    /**
     * Counts and amounts are strings, so text comparison puts "10" before "9"; parse them first
     * for numeric sorting or sums.
     */
    private String UO_total_item;
    private String UO_total_amount;
    private String UO_packing_chargers;
    private String UO_delivery_charges;
    private String UO_delivery_date;
    private String UO_UA_id;
    private String UO_discount;
    private String UO_coupon_code;
    private String UO_adj_amount;
    private String UO_final_amount;
    private String UO_payment_type;


    /**
     * Order-item fields. UOI_UO_id and UO_id are separate values, and setting one never changes
     * the other.
     */
    private String UOI_id;
    private String UOI_UO_id;
    private String UOI_material_id;
    private String UOI_qty;
    private String UOI_rate;
    private String UOI_total;


    /**
     * Material fields. material_rate and material_qty are independent of UOI_rate and UOI_qty, so
     * a rate change on one side is not reflected on the other.
     */
    private String material_id;
    private String material_category_id;
    private String material_image_small;
    private String material_image_big;
    private String material_name;
    private String material_name_marathi;
    private String material_weight;
    private String material_unit_id;
    private String material_rate;
    private String material_qty;
    private String material_status;
    private String material_type;

    /**
     * Returns null until setUA_google_ref_add has been called.
     */
    public String getUA_google_ref_add() {
        return UA_google_ref_add;
    }

    /**
     * Stores the text as given; passing null clears it.
     */
    public void setUA_google_ref_add(String UA_google_ref_add) {
        this.UA_google_ref_add = UA_google_ref_add;
    }

    public String getUA_verify() {
        return UA_verify;
    }

    public void setUA_verify(String UA_verify) {
        this.UA_verify = UA_verify;
    }

    public String getUO_payment_status() {
        return UO_payment_status;
    }

    public void setUO_payment_status(String UO_payment_status) {
        this.UO_payment_status = UO_payment_status;
    }

    public String getUA_city() {
        return UA_city;
    }

    public void setUA_city(String UA_city) {
        this.UA_city = UA_city;
    }

    public String getUA_area() {
        return UA_area;
    }

    public void setUA_area(String UA_area) {
        this.UA_area = UA_area;
    }

    public String getUA_pincode() {
        return UA_pincode;
    }

    public void setUA_pincode(String UA_pincode) {
        this.UA_pincode = UA_pincode;
    }

    public String getUA_name() {
        return UA_name;
    }

    public void setUA_name(String UA_name) {
        this.UA_name = UA_name;
    }

    public String getUA_address1() {
        return UA_address1;
    }

    public void setUA_address1(String UA_address1) {
        this.UA_address1 = UA_address1;
    }

    public String getUA_address2() {
        return UA_address2;
    }

    public void setUA_address2(String UA_address2) {
        this.UA_address2 = UA_address2;
    }

    public String getUO_mobile() {
        return UO_mobile;
    }

    public void setUO_mobile(String UO_mobile) {
        this.UO_mobile = UO_mobile;
    }

    public String getUO_username() {
        return UO_username;
    }

    public void setUO_username(String UO_username) {
        this.UO_username = UO_username;
    }

    /**
     * Returns the stored text unchanged, for example "18.5204303". It can be null or empty, so
     * callers must check before parsing.
     */
    public String getUA_latitude() {
        return UA_latitude;
    }

    /**
     * No range check: "200" is stored even though latitudes lie between -90 and 90.
     */
    public void setUA_latitude(String UA_latitude) {
        this.UA_latitude = UA_latitude;
    }

    public String getUA_longitude() {
        return UA_longitude;
    }

    public void setUA_longitude(String UA_longitude) {
        this.UA_longitude = UA_longitude;
    }

    public String getCancel_reason() {
        return cancel_reason;
    }

    public void setCancel_reason(String cancel_reason) {
        this.cancel_reason = cancel_reason;
    }

    public String getUnit_code() {
        return unit_code;
    }

    public void setUnit_code(String unit_code) {
        this.unit_code = unit_code;
    }

    public String getUO_id() {
        return UO_id;
    }

    public void setUO_id(String UO_id) {
        this.UO_id = UO_id;
    }

    /**
     * Any string is accepted; no fixed set of statuses is enforced here.
     */
    public String getUO_status() {
        return UO_status;
    }

    public void setUO_status(String UO_status) {
        this.UO_status = UO_status;
    }

    public String getUO_order_no() {
        return UO_order_no;
    }

    public void setUO_order_no(String UO_order_no) {
        this.UO_order_no = UO_order_no;
    }

    public String getUO_user_id() {
        return UO_user_id;
    }

    public void setUO_user_id(String UO_user_id) {
        this.UO_user_id = UO_user_id;
    }

    public String getUO_timestamp() {
        return UO_timestamp;
    }

    public void setUO_timestamp(String UO_timestamp) {
        this.UO_timestamp = UO_timestamp;
    }

    public String getUO_total_item() {
        return UO_total_item;
    }

    public void setUO_total_item(String UO_total_item) {
        this.UO_total_item = UO_total_item;
    }

    /**
     * The amount getters are independent. Setting total "500" and discount "50" does not make
     * getUO_final_amount return "450"; it returns whatever setUO_final_amount last stored.
     */
    public String getUO_total_amount() {
        return UO_total_amount;
    }

    public void setUO_total_amount(String UO_total_amount) {
        this.UO_total_amount = UO_total_amount;
    }

    public String getUO_packing_chargers() {
        return UO_packing_chargers;
    }

    public void setUO_packing_chargers(String UO_packing_chargers) {
        this.UO_packing_chargers = UO_packing_chargers;
    }

    public String getUO_delivery_charges() {
        return UO_delivery_charges;
    }

    public void setUO_delivery_charges(String UO_delivery_charges) {
        this.UO_delivery_charges = UO_delivery_charges;
    }

    /**
     * Returns the date text in whatever format the caller stored; no parsing or validation takes
     * place.
     */
    public String getUO_delivery_date() {
        return UO_delivery_date;
    }

    public void setUO_delivery_date(String UO_delivery_date) {
        this.UO_delivery_date = UO_delivery_date;
    }

    public String getUO_UA_id() {
        return UO_UA_id;
    }

    public void setUO_UA_id(String UO_UA_id) {
        this.UO_UA_id = UO_UA_id;
    }

    public String getUO_discount() {
        return UO_discount;
    }

    public void setUO_discount(String UO_discount) {
        this.UO_discount = UO_discount;
    }

    public String getUO_coupon_code() {
        return UO_coupon_code;
    }

    public void setUO_coupon_code(String UO_coupon_code) {
        this.UO_coupon_code = UO_coupon_code;
    }

    public String getUO_adj_amount() {
        return UO_adj_amount;
    }

    public void setUO_adj_amount(String UO_adj_amount) {
        this.UO_adj_amount = UO_adj_amount;
    }

    public String getUO_final_amount() {
        return UO_final_amount;
    }

    public void setUO_final_amount(String UO_final_amount) {
        this.UO_final_amount = UO_final_amount;
    }

    public String getUO_payment_type() {
        return UO_payment_type;
    }

    public void setUO_payment_type(String UO_payment_type) {
        this.UO_payment_type = UO_payment_type;
    }

    public String getUOI_id() {
        return UOI_id;
    }

    public void setUOI_id(String UOI_id) {
        this.UOI_id = UOI_id;
    }

    public String getUOI_UO_id() {
        return UOI_UO_id;
    }

    public void setUOI_UO_id(String UOI_UO_id) {
        this.UOI_UO_id = UOI_UO_id;
    }

    /**
     * Holds the material id for this item, kept apart from material_id; the two may differ if set
     * from different sources.
     */
    public String getUOI_material_id() {
        return UOI_material_id;
    }

    public void setUOI_material_id(String UOI_material_id) {
        this.UOI_material_id = UOI_material_id;
    }

    public String getUOI_qty() {
        return UOI_qty;
    }

    public void setUOI_qty(String UOI_qty) {
        this.UOI_qty = UOI_qty;
    }

    public String getUOI_rate() {
        return UOI_rate;
    }

    public void setUOI_rate(String UOI_rate) {
        this.UOI_rate = UOI_rate;
    }

    public String getUOI_total() {
        return UOI_total;
    }

    public void setUOI_total(String UOI_total) {
        this.UOI_total = UOI_total;
    }

    public String getMaterial_id() {
        return material_id;
    }

    public void setMaterial_id(String material_id) {
        this.material_id = material_id;
    }

    public String getMaterial_category_id() {
        return material_category_id;
    }

    public void setMaterial_category_id(String material_category_id) {
        this.material_category_id = material_category_id;
    }

    public String getMaterial_image_small() {
        return material_image_small;
    }

    public void setMaterial_image_small(String material_image_small) {
        this.material_image_small = material_image_small;
    }

    public String getMaterial_image_big() {
        return material_image_big;
    }

    public void setMaterial_image_big(String material_image_big) {
        this.material_image_big = material_image_big;
    }

    public String getMaterial_name() {
        return material_name;
    }

    public void setMaterial_name(String material_name) {
        this.material_name = material_name;
    }

    /**
     * Stores any Unicode text unchanged, so it can hold a name in a different script from
     * material_name.
     */
    public String getMaterial_name_marathi() {
        return material_name_marathi;
    }

    public void setMaterial_name_marathi(String material_name_marathi) {
        this.material_name_marathi = material_name_marathi;
    }

    public String getMaterial_weight() {
        return material_weight;
    }

    public void setMaterial_weight(String material_weight) {
        this.material_weight = material_weight;
    }

    public String getMaterial_unit_id() {
        return material_unit_id;
    }

    public void setMaterial_unit_id(String material_unit_id) {
        this.material_unit_id = material_unit_id;
    }

    public String getMaterial_rate() {
        return material_rate;
    }

    public void setMaterial_rate(String material_rate) {
        this.material_rate = material_rate;
    }

    public String getMaterial_qty() {
        return material_qty;
    }

    public void setMaterial_qty(String material_qty) {
        this.material_qty = material_qty;
    }

    /**
     * Text status with no allowed values enforced; null until set.
     */
    public String getMaterial_status() {
        return material_status;
    }

    public void setMaterial_status(String material_status) {
        this.material_status = material_status;
    }

    public String getMaterial_type() {
        return material_type;
    }

    /**
     * Like every setter here, it returns void, so calls cannot be chained and each field must be
     * set by a separate statement.
     */
    public void setMaterial_type(String material_type) {
        this.material_type = material_type;
    }
}
