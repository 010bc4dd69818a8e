/*
 * Covers a signed-in user who holds no background voucher. The profile offers only the voucher
 * upsell, which goes to Play. Redeeming directly opens the background unlocker, which animates and
 * then closes on the server's refusal. The refusal arrives as a dialog screen, whose result is
 * handed back by hand.
 */
package com.quabenix.android.purchase;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lylc.widget.circularprogressbar.CircularProgressBar;
import com.quabenix.android.R;
import com.quabenix.android.backgroundunlocker.BackgroundUnlockerActionBarActivity;
import com.quabenix.android.dialogue.InteliusDialogueModel;
import com.quabenix.android.profile.ProfileActionBarActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import static com.quabenix.android.service.purchase.NativePurchaseHandler.ONEVOUCHERUPSELL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VoucherTest extends PurchaseScreens {
    @Test
    public void withNoVoucherHeldTheUnlockBackgroundCheckOfferGoesToPlayAndEndsUnpaid() throws Exception {
        Activity home = launch();
        signIn(drawer(home, "Login"), "ann.morgan@example.com", "Password1");
        Activity profile = openProfile(home, "David Morgan");
        // Without a voucher, the sheet offers just the upsell voucher.
        assertEquals(Collections.singletonList(ONEVOUCHERUPSELL), offers(profile));
        ListView details = profile.findViewById(R.id.listView);
        // The unlock cell is the second-to-last row of the profile's details list.
        android.view.View unlockCell = details.getAdapter().getView(details.getAdapter().getCount() - 2, null, details);
        assertEquals("Unlock Background Check", text(unlockCell, R.id.unlockButton));
        tap(unlockCell.findViewById(R.id.unlockButton));
        assertEquals(android.view.View.VISIBLE, profile.findViewById(R.id.subscribe_container).getVisibility());
        buy(profile, ONEVOUCHERUPSELL);
        assertEquals(Collections.singletonList("inapp:" + ONEVOUCHERUPSELL), buys);
        assertEquals("You need to sign in to a Google Play account first.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unlockerAnimatesOverTheStatesLinesWhileRedeemingAndTheRefusalClosesIt() throws Exception {
        Activity home = launch();
        signIn(drawer(home, "Login"), "ann.morgan@example.com", "Password1");
        ProfileActionBarActivity profile = (ProfileActionBarActivity) openProfile(home, "David Morgan");
        // Redeems straight through the presenter with the profile's id and the state WA, skipping
        // the sheet.
        profile.purchasePresenter.redeemProfile(profile.getIntent().getStringExtra("profileid"), "WA");
        Activity unlocker = next(profile);
        assertTrue(unlocker instanceof BackgroundUnlockerActionBarActivity);
        assertEquals("UNLOCKING...", ((TextView) unlocker.findViewById(R.id.background_unlock_state)).getText().toString());
        ListView lines = unlocker.findViewById(R.id.background_unlock_listview);
        // The first state line is taken to sit after (count - 8) / 2 leading rows; for example, 12
        // rows put it at index 2.
        int padding = (lines.getAdapter().getCount() - 8) / 2;
        assertEquals("Washington statewide criminal records",
                text(lines.getAdapter().getView(padding, null, lines), R.id.textView));

        CircularProgressBar bar = unlocker.findViewById(R.id.background_unlock_progressbar);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // After ten seconds of animation the progress sits between 85 and 89, short of full.
        assertTrue(bar.getProgress() >= 85 && bar.getProgress() <= 89);

        Intent dialog = shadowOf(unlocker).getNextStartedActivity();
        InteliusDialogueModel model = dialog.getParcelableExtra(unlocker.getString(R.string.parcelable));
        // The refusal reaches the unlocker as a started dialog screen that carries its model as a
        // parcelable extra.
        assertTrue(model.message, model.message.contains("No background voucher available"));
        // Answering the dialog with its override OK code finishes the unlocker with a cancelled
        // result.
        shadowOf(unlocker).receiveResult(dialog, model.overrideOkCode, new Intent());
        assertTrue(unlocker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unlocker).getResultCode());
    }
}
