/*
 * Drives the What's Included screen from a profile's purchase screen for two products. For each
 * product it checks what the screen shows and that its close button finishes it. The purchase
 * screen comes from helpers inherited from PurchaseScreens. Each product is asked for through the
 * presenter, and next takes the screen that call started. The second product is asked for only
 * after the first screen has been closed.
 */
package com.quabenix.android.purchase;

import android.app.Activity;
import android.widget.ImageView;

import com.quabenix.android.R;

import org.junit.Test;

import static com.quabenix.android.service.purchase.NativePurchaseHandler.PROFILE;
import static com.quabenix.android.service.purchase.NativePurchaseHandler.TWOVOUCHER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Nothing in the program opens What's Included: it is started here with the extras PurchasePresenter.whatsIncluded writes. */
public class WhatsIncludedTest extends PurchaseScreens {
    /**
     * Reads, through Robolectric's shadow, which drawable resource the image view with this id was
     * created from, so a check mark and a cross are told apart by resource id rather than by
     * pixels.
     */
    private static int mark(Activity screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheProfilesDataPointsOrTheBackgroundCheckAndCloses() throws Exception {
        // Confirms the purchase screen belongs to the expected person before the presenter is
        // asked for any product.
        PurchaseActivity profile = (PurchaseActivity) openProfile(launch(), "Michael Chen");
        assertEquals("p1003", profile.getIntent().getStringExtra("profileid"));

        profile.purchasePresenter.whatsIncluded(PROFILE);
        Activity person = next(profile);
        assertEquals("Get this 1 full profile", text(person, R.id.title));
        assertEquals("Only $4.99", text(person, R.id.price));
        // Six data points must carry the check mark; the three ids in the next loop must carry the
        // cross.
        int[] available = {R.id.name_check, R.id.age_check, R.id.address_check, R.id.phone_check, R.id.education_check,
                R.id.professional_check};
        for (int id : available) {
            assertEquals(R.drawable.ico_checkmark, mark(person, id));
        }
        for (int id : new int[]{R.id.picture_check, R.id.relatives_check, R.id.aliases_check}) {
            assertEquals(R.drawable.ico_x, mark(person, id));
        }
        person.findViewById(R.id.close_button).performClick();
        assertTrue(person.isFinishing());

        // The second product opens a different layout, which is checked only by the start of its
        // header text.
        profile.purchasePresenter.whatsIncluded(TWOVOUCHER);
        Activity background = next(profile);
        assertTrue(text(background, R.id.background_check_header_text).startsWith("Background Check may include"));
        background.findViewById(R.id.close_button).performClick();
        assertTrue(background.isFinishing());
    }
}
