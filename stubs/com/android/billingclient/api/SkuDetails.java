/*
 * Stand-in for Play Billing's SkuDetails (the billing library is not served by the registries here);
 * only what the project calls.
 */
package com.android.billingclient.api;

import org.json.JSONObject;

public final class SkuDetails {
	private final JSONObject json;

	SkuDetails(JSONObject json) {
		this.json = json;
	}

	public String getSku() {
		return json.optString("productId");
	}

	public String getOriginalJson() {
		return json.toString();
	}
}
