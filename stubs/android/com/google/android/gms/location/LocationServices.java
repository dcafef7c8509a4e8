/*
 * Stand-in for Google Play services' fused location entry point (it needs the Play services app,
 * absent here). The client it returns reads the device's GPS through android's LocationManager.
 */
package com.google.android.gms.location;

import android.app.Activity;

public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
