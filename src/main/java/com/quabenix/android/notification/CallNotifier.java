/*
 * Posts a call notification that, when tapped, opens PhoneTicklerActionBarActivity with the phone
 * number to look up, on top of a back stack built from that activity's declared parent. Every post
 * uses notification id 0, so a new notification replaces one still on screen instead of stacking.
 * After a successful post the current time is stored in a private preferences file, and
 * showNotificationOnlyOnceToday reads that time back to skip posting when it falls on the current
 * day. Exceptions thrown inside the try block of showNotification are logged and swallowed, so the
 * caller sees no failure.
 */
package com.quabenix.android.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.format.DateUtils;
import android.util.Log;

import com.quabenix.android.R;
import com.quabenix.android.framework.Logger;
import com.quabenix.android.phone.PhoneTicklerActionBarActivity;

public class CallNotifier implements ICallNotifier {
  private final static String LOG_TAG = "CallNotifier";
  private static final String ACTION_NOTIFIED = "Notification Created";
  /**
   * Serves as both the PendingIntent request code and the notification id; with
   * FLAG_UPDATE_CURRENT the existing pending intent takes the new extras, so tapping an older
   * notification opens the newest number.
   */
  private static final int SINGLE_NOTIFICATION = 0;
  private final Context context;
  private NotificationManager notificationManager;
  /**
   * Preference file and key holding the last post time in epoch milliseconds; an absent key reads
   * as 0, meaning never notified.
   */
  private static final String CALL_ID_PREFERENCE = "caller_id";
  private static final String KEY_LAST_NOTIFIED = "last_notified";

  public CallNotifier(Context context) {
    this.context = context;
  }

  @Override
  public void showNotification(String title, String body, String number) {
    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    // On Android O and later the channel is looked up by this id, so importance and vibration
    // settings below take effect only when the channel is first created.
    final String CHANNEL_ID = "my_channel_id_01";
    try {
      /**
       * Create intent that will be sent to PhoneTicklerActionBarActivity
       * Here we pass the number in a bundle.
       **/
      final Intent intent = new Intent(context, PhoneTicklerActionBarActivity.class);
      final Bundle bundle = new Bundle();
      // The number travels under the key phoneQuery, next to the tag naming this class as the
      // initiator.
      bundle.putString("phoneQuery", number);
      bundle.putString(PhoneTicklerActionBarActivity.ARG_INITIATING_CLASS_NAME, LOG_TAG);
      intent.putExtras(bundle);


      /**
       * Build the back stack with the home activity as parent, then add 'intent'
       * for PhoneTicklerActionBarActivity on top of it.
       */
      final TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
      // Adds the parent chain declared for the activity, so Back from the opened screen goes to
      // that parent instead of leaving the app.
      stackBuilder.addParentStack(PhoneTicklerActionBarActivity.class);
      stackBuilder.addNextIntent(intent);

      /** PendingIntent for when the user pulls down the notification pane and clicks on the app to
       * launch PhoneTicklerActionBarActivity **/
      final PendingIntent pendingIntent = stackBuilder.getPendingIntent(SINGLE_NOTIFICATION, PendingIntent.FLAG_UPDATE_CURRENT);
      // Only retries the lookup from the top of the method if that one returned null.
      if (manager == null) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
      }
      // Use NotificationCompat to make sure we're back-compatible
      final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        Log.i("callid:", "android o+");
        NotificationChannel notificationChannel = manager.getNotificationChannel(CHANNEL_ID);
        if (notificationChannel == null) {
          notificationChannel = new NotificationChannel(CHANNEL_ID, "InteliusCallNotifier", NotificationManager.IMPORTANCE_MAX);

          notificationChannel.enableVibration(true);

          // Alternating off and on durations in milliseconds, starting with a 100 ms pause.
          notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
          manager.createNotificationChannel(notificationChannel);

        }
        Log.i("callid:", "channel created");
        manager.createNotificationChannel(notificationChannel);
        Log.i("callid:", "channel set");
        mBuilder.setContentTitle(title)
                .setSmallIcon(R.drawable.ico_sails)
                .setColor(context.getResources().getColor(R.color.intelius_orange))
                .setContentText(body)
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setTicker(title)
                .setChannelId(CHANNEL_ID);


      }
      else {

        // Before Android O there are no channels, so heads-up display depends on the priority set
        // at the end of this chain.
        mBuilder.setContentTitle(title)
                .setSmallIcon(R.drawable.ico_sails)
                .setColor(context.getResources().getColor(R.color.intelius_orange))
                .setContentText(body)
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setTicker(title)
                .setChannelId(CHANNEL_ID)
                .setPriority(Notification.PRIORITY_HIGH); // attempt to duplicate a heads-up notification, needs at least Priority.HIGH

      }
      manager.notify(SINGLE_NOTIFICATION, mBuilder.build());
      Log.i("callid:", "note sent");
      Logger.logEvent("Caller ID", ACTION_NOTIFIED);
      // Marked only after notify succeeds; if any earlier step throws, the day stays unmarked and
      // the next once-a-day call tries again.
      setHasBeenNotifiedToday();
    } catch (Exception e) {
      Logger.logException("showNotification", e);
    }
  }

  @Override
  public void showNotificationOnlyOnceToday(String title, String body, String number) {
    // Example: a post at 09:00 today makes a call at 17:00 skip; a post yesterday at 23:59 lets it
    // show.
    if (!hasBeenNotifiedToday()) {
      showNotification(title, body, number);
    }
  }

  private boolean hasBeenNotifiedToday() {
    SharedPreferences sharedPreferences = context.getSharedPreferences(CALL_ID_PREFERENCE, Context.MODE_PRIVATE);
    long date = sharedPreferences.getLong(KEY_LAST_NOTIFIED, 0);
    // The explicit zero check treats a missing timestamp as not notified; isToday compares against
    // the device's local day.
    return date != 0 && DateUtils.isToday(date);
  }

  private void setHasBeenNotifiedToday() {
    SharedPreferences sharedPreferences = context.getSharedPreferences(CALL_ID_PREFERENCE, Context.MODE_PRIVATE);
    long date = System.currentTimeMillis();
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putLong(KEY_LAST_NOTIFIED, date);
    // apply writes to disk in the background, but the new value is visible at once to later reads
    // in this process.
    editor.apply();
  }
}
