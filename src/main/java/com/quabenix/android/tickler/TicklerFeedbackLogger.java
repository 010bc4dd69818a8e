package com.quabenix.android.tickler;

/**
 * TicklerFeedbackLogger
 * Logs user feedback about tickler results.
 */
public interface TicklerFeedbackLogger {
  /**
   * Called when the user taps the tickler feedback button.
   */
  void logTicklerFeedback();
}
