/*
 * Tests that the trial and expired alerts appear only when the subscription status changes. One
 * test signs two users in through the home screen: the first user sees the trial dialogue once,
 * and the second sees the expired alert, whose button leads to the My Account sell sheet. The
 * other test feeds TrialTracker a fixed series of statuses, records which alerts it raises and
 * reads back the status stored after each reply.
 */
package com.quabenix.android.account;

import android.app.Activity;
import android.view.View;

import com.quabenix.android.R;
import com.quabenix.android.dialogue.InteliusDialogue;
import com.quabenix.android.framework.AlertDisplayer;
import com.quabenix.android.framework.UserInfo;
import com.quabenix.android.service.TrialTracker;
import com.quabenix.android.service.client.Subscription;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class TrialAlertTest extends AccountTestBase {

    @Test
    public void trialAlertOnceThenExpiredAlertLeadsToTheSellSheet() throws Exception {
        signIn("ann.morgan@example.com", "Password1");
        // A second home screen for the same user finds no dialogue, so the trial alert is not
        // repeated.
        assertEquals("2 Day Trial!", dialogue(home().get()).title);
        assertNull(dialogue(home().get()));

        new UserInfo(app()).logOutUser();
        signIn("lee.park@example.com", "Password2");
        ActivityController<? extends Activity> home = home();
        // For this user the expired alert is an InteliusDialogue activity started from home, and
        // its ok button carries "Subscribe".
        ActivityController<InteliusDialogue> expired = follow(home, InteliusDialogue.class);
        assertEquals("Trial Expired", text(expired.get(), R.id.title));
        assertEquals("Subscribe", text(expired.get(), R.id.ok));
        expired.get().findViewById(R.id.ok).performClick();
        returnTo(home, expired);
        MyAccountActivity account = follow(home, MyAccountActivity.class).get();
        assertEquals(View.VISIBLE, account.findViewById(R.id.subscribe_container).getVisibility());
        assertEquals("Basic", text(account, R.id.member_type_value));
    }

    @Test
    public void eachAlertOnlyOnItsTransition() {
        // Collects the names of the displayer methods in the order TrialTracker calls them.
        final StringBuilder shown = new StringBuilder();
        TrialTracker tracker = new TrialTracker(new AlertDisplayer() {
            @Override public void displayTrial() { shown.append("trial "); }
            @Override public void displayExpired() { shown.append("expired "); }
            @Override public void showWebView(String initUrl) {}
        }, new UserInfo(app()));
        // Across all ten replies only one trial alert and then one expired alert are raised. The
        // opening TRIALEXPIRED raises nothing, since an expired alert first would reverse the
        // recorded order.
        String[] replies = {"TRIALEXPIRED", "UNKNOWN", "TRIAL", "TRIAL", "OTHER", "TRIALEXPIRED", "TRIALEXPIRED", "TRIAL", "ACTIVE",
                "TRIALEXPIRED"};
        StringBuilder stored = new StringBuilder();
        for (String status : replies) {
            Subscription subscription = new Subscription();
            subscription.status = status;
            tracker.updateSubscription(subscription);
            // A fresh UserInfo reads back the status stored after each reply.
            stored.append(new UserInfo(app()).getSubscriptionStatus()).append(' ');
        }
        // A null subscription ends the run without adding an alert to the record.
        tracker.updateSubscription(null);
        assertEquals("trial expired ", shown.toString());
        // an unknown status is not stored
        assertEquals("TRIALEXPIRED UNKNOWN TRIAL TRIAL TRIAL TRIALEXPIRED TRIALEXPIRED TRIAL ACTIVE TRIALEXPIRED ", stored.toString());
    }
}
