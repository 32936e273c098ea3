/*
 * Stand-in for Play Billing's Purchase (the billing library is not served by the registries here);
 * only what the project calls.
 */
package com.android.billingclient.api;

import java.util.List;

import org.json.JSONObject;

public final class Purchase {
	public static final class PurchaseState {
		public static final int PURCHASED = 1;
	}

	public static final class PurchasesResult {
		private final List<Purchase> purchasesList;

		PurchasesResult(List<Purchase> purchasesList) {
			this.purchasesList = purchasesList;
		}

		public List<Purchase> getPurchasesList() {
			return purchasesList;
		}
	}

	private final JSONObject json;

	Purchase(JSONObject json) {
		this.json = json;
	}

	public int getPurchaseState() {
		return json.optInt("purchaseState");
	}

	public String getOrderId() {
		return json.optString("orderId");
	}

	public String getPurchaseToken() {
		return json.optString("purchaseToken");
	}

	public String getOriginalJson() {
		return json.toString();
	}
}
