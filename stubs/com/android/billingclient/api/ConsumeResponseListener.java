/*
 * Stand-in for Play Billing's ConsumeResponseListener (the billing library is not served by the registries here);
 * only what the project calls.
 */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
	void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
