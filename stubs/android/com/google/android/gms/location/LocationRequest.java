/*
 * Stand-in for Google Play services' LocationRequest. The stand-in client always reads GPS, so the
 * priority changes nothing.
 */
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    public LocationRequest setPriority(int priority) {
        return this;
    }
}
