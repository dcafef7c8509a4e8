/*
 * A plain data holder for one order's delivery record. It keeps the order id, mobile and order
 * number along with the address lines, city, area, pincode, latitude, longitude, user name and
 * status. Every field is a String with one getter and one setter.
 */
package com.miverex.mandai_delivery.model;

/**
 * No constructor is declared, so every field starts as null until its setter runs.
 */
public class Model_Order_Data_Details_lat{

    private String UO_id;
    private String UO_mobile;
    private String UO_order_no;
    private String UA_address1;
    private String UA_address2;
    private String UA_city;
    private String UA_area;
    private String UA_pincode;
    /**
     * Latitude and longitude are kept as text, so any numeric use needs parsing by the caller.
     */
    private String UA_latitude;
    private String UA_longitude;
    private String UA_Username;
    /**
     * The status is stored as a raw string and no allowed values are checked here.
     */
    private String UA_status;

    public String getUO_id() {
        return UO_id;
    }

    /**
     * Setters store the value as given, including null or empty strings, with no trimming or
     * checks.
     */
    public void setUO_id(String UO_id) {
        this.UO_id = UO_id;
    }

    public String getUO_mobile() {
        return UO_mobile;
    }

    public void setUO_mobile(String UO_mobile) {
        this.UO_mobile = UO_mobile;
    }

    public String getUO_order_no() {
        return UO_order_no;
    }

    public void setUO_order_no(String UO_order_no) {
        this.UO_order_no = UO_order_no;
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

    public String getUA_latitude() {
        return UA_latitude;
    }

    public void setUA_latitude(String UA_latitude) {
        this.UA_latitude = UA_latitude;
    }

    public String getUA_longitude() {
        return UA_longitude;
    }

    public void setUA_longitude(String UA_longitude) {
        this.UA_longitude = UA_longitude;
    }

    public String getUA_Username() {
        return UA_Username;
    }

    public void setUA_Username(String UA_Username) {
        this.UA_Username = UA_Username;
    }

    public String getUA_status() {
        return UA_status;
    }

    public void setUA_status(String UA_status) {
        this.UA_status = UA_status;
    }


}
