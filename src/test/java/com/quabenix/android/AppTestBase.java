package com.quabenix.android;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.BillingServiceStandIn;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubapi.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the device for the app: the API stand-in on 127.0.0.1 (the premier.host setting points at it) and the billing
 * stand-in registered where Google Play would hold it. Tests start screens the way the program does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static ApiServer server;

    @Before
    public void setUpDevice() throws Exception {
        if (server == null) {
            server = ApiServer.start(Integer.getInteger("start.port", 0));
        }
        System.setProperty("premier.host", server.host());
        Intent billing = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        billing.setPackage("com.android.vending");
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(billing,
                new ComponentName("com.android.vending", "BillingService"), billingService());
    }

    /** The billing service that Google Play would hold: unpaid. */
    protected BillingServiceStandIn billingService() {
        return new BillingServiceStandIn();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the launcher activity from the manifest's MAIN/LAUNCHER intent, and lets its start-up calls finish. */
    protected static Activity launch() throws Exception {
        return start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    /** Starts the screen that the intent names, as the system would, and lets its calls finish. */
    protected static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs what the app posted and what its background calls bring back, until nothing is left to do. */
    protected static void settle() throws Exception {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
