// Stand-in for Google Play services' security ProviderInstaller (com.google.android.gms:play-services-basement), which
// no registry serves in a form this build can use. There is no Play services provider to install; the platform's own
// security provider stays in place.
package com.google.android.gms.security;

import android.content.Context;

public class ProviderInstaller {

    public static void installIfNeeded(Context context) {
    }
}
