// Stand-in for Google Play services maps (com.google.android.gms:play-services-maps), which no registry serves in a
// form this build can use (the served one needs androidx).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
