/*
 * Holds the app's constants: endpoint URLs built by adding a path name to ROOT_URL, plus the
 * preference file name and login-flag key used by SessionManager and SplashActivity.
 */
package com.miverex.mandai_delivery.model;

public class URLs {

    // A run points the app at another server with -Ddelivery.api.root=http://host:port/api/
    public static final String ROOT_URL = System.getProperty("delivery.api.root", "https://delivery-api.example/api/");
    /**
     * These values are computed once when the class loads, so the system property must be set
     * before URLs is first used.
     */
    public static final String LOGIN = ROOT_URL + "driver_login";
    public static final String CHECK_KEY = ROOT_URL + "driver_check_key";

    public static final String DELIVERY_LIST = ROOT_URL + "delivery_list";
    public static final String DELIVERY_DETAIL = ROOT_URL + "delivery_order_details";
    public static final String STATUS_CHANGE = ROOT_URL + "delivery_update_status";
    public static final String UPDATE_LOCATION = ROOT_URL + "delivery_update_location";

    //  preferences
    public static final String IS_LOGIN = "IsLoggedIn";
    public static final String PREF_NAME = "ServiceUser";

}
