/*
 * Stand-in for Google Play services' maps callback (the maps renderer needs the Play services app,
 * absent here).
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
