/*
 * Receiver of service outcomes from the ServiceResponder in BasePremierService: a parsed Response,
 * an Error, or a URL for a web view after a blocked reply. TrialListener adds methods such as
 * updateSubscriptionStatus.
 */
package com.quabenix.android.service;

import com.quabenix.android.framework.TrialListener;
import com.quabenix.android.service.client.Response;

public interface ISearchListener extends TrialListener {
	void success(Response response);

	void error(Error error);

	void showWebView(String url);
}
