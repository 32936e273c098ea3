/*
 * Stand-in for Play Billing's SkuDetailsResponseListener (the billing library is not served by the registries here);
 * only what the project calls.
 */
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
	void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
