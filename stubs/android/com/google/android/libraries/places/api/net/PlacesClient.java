/*
 * Stand-in for the Places SDK client. The app calls none of its members.
 */
package com.google.android.libraries.places.api.net;

public interface PlacesClient {
}
