// Stand-in for Google Play services maps (com.google.android.gms:play-services-maps), which no registry serves in a
// form this build can use (the served one needs androidx).
// A camera update is the position the camera moves to.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
