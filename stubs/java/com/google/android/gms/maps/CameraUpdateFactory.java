// Stand-in for Google Play services maps (com.google.android.gms:play-services-maps), which no registry serves in a
// form this build can use (the served one needs androidx).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(new CameraPosition(latLng, zoom));
    }

    /**
     * Centres on the bounds, zoomed so that the larger span (in longitude degrees; latitude counts
     * double) roughly fills the view. The padding is left out of this estimate.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        double span = Math.max(bounds.northeast.longitude - bounds.southwest.longitude,
                2 * (bounds.northeast.latitude - bounds.southwest.latitude));
        float zoom = span > 0 ? (float) Math.min(21, Math.log(360 / span) / Math.log(2)) : 21;
        return new CameraUpdate(new CameraPosition(bounds.getCenter(), zoom));
    }
}
