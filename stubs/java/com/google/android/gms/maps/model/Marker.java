// Stand-in for Google Play services maps (com.google.android.gms:play-services-maps), which no registry serves in a
// form this build can use (the served one needs androidx).
// A marker placed on the map; it keeps what its options gave it.
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;
    private final BitmapDescriptor icon;
    private final String title;

    public Marker(MarkerOptions options) {
        position = options.position;
        icon = options.icon;
        title = options.title;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
