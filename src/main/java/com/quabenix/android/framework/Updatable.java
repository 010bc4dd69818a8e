/*
 * Receives either a refreshed profile or a processed what's-included result for display.
 */
package com.quabenix.android.framework;

import com.quabenix.android.purchase.whatsincluded.WhatsIncludedProcessor;
import com.quabenix.android.service.client.Profile;

public interface Updatable {
    public void updateData(Profile profile);
    public void updateWhatsIncluded(WhatsIncludedProcessor profile);
}
