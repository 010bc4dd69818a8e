// Stand-in for android.support.v13.app.ActivityCompat (com.android.support:support-v13), which no registry serves.
// It hands the calls to the support-v4 ActivityCompat that the build has.
package android.support.v13.app;

import android.app.Activity;
import android.content.Context;

public class ActivityCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return android.support.v4.app.ActivityCompat.checkSelfPermission(context, permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        android.support.v4.app.ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
