/*
 * Callback for a host that receives what's-included information.
 */
package com.quabenix.android.profile;

import com.quabenix.android.purchase.whatsincluded.WhatsIncludedProcessor;

public interface PurchaseHost {

	public void updateWhatsIncluded(WhatsIncludedProcessor helper);
}
