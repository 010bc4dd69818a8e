/*
 * Contract for posting a call notification from a title, body and number, either every time or
 * once a day.
 */
package com.quabenix.android.notification;

public interface ICallNotifier {
  void showNotification(String title, String body, String number);

  void showNotificationOnlyOnceToday(String title, String body, String number);
}
