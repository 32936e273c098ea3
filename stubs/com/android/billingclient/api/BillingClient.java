/*
 * Stand-in for Play Billing's BillingClient (the billing library is not served by the registries
 * here): a store on this device that answers on the main thread. The connection succeeds; a SKU
 * query answers one SkuDetails for each SKU asked for; a billing flow goes unpaid (USER_CANCELED)
 * unless a test's own call to setPays(true) says otherwise, and then the purchase is held as owned
 * until it is consumed.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class BillingClient {
	public static final class BillingResponseCode {
		public static final int OK = 0;
		public static final int USER_CANCELED = 1;
		public static final int ITEM_NOT_OWNED = 8;
	}

	public static final class SkuType {
		public static final String INAPP = "inapp";
	}

	private static final Map<String, Purchase> owned = new LinkedHashMap<>();
	private static boolean pays = false;
	private static final BillingResult OK = new BillingResult(BillingResponseCode.OK, "");

	private final PurchasesUpdatedListener listener;
	private final Handler main = new Handler(Looper.getMainLooper());

	private BillingClient(PurchasesUpdatedListener listener) {
		this.listener = listener;
	}

	/** For tests only: whether billing flows from now on are paid. */
	public static void setPays(boolean pays) {
		BillingClient.pays = pays;
	}

	public static Builder newBuilder(Context context) {
		return new Builder();
	}

	public static final class Builder {
		private PurchasesUpdatedListener listener;

		/**
		 * Does nothing in this stub; the real build() throws unless this was called.
		 */
		public Builder enablePendingPurchases() {
			return this;
		}

		public Builder setListener(PurchasesUpdatedListener listener) {
			this.listener = listener;
			return this;
		}

		public BillingClient build() {
			return new BillingClient(listener);
		}
	}

	public void startConnection(BillingClientStateListener stateListener) {
		main.post(() -> stateListener.onBillingSetupFinished(OK));
	}

	public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
		List<SkuDetails> details = new ArrayList<>();
		for (String sku : params.skusList) {
			details.add(new SkuDetails(new JSONObject(Map.of("productId", sku, "type", params.skuType))));
		}
		main.post(() -> responseListener.onSkuDetailsResponse(OK, details));
	}

	/**
	 * Shows no purchase screen here; the real client opens Google Play's purchase UI.
	 */
	public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
		if (!pays) {
			main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "not paid"), null));
			return OK;
		}
		String token = UUID.randomUUID().toString();
		Purchase purchase = new Purchase(new JSONObject(Map.of("orderId", "GPA." + token, "productId", params.skuDetails.getSku(),
				"purchaseToken", token, "purchaseState", Purchase.PurchaseState.PURCHASED)));
		owned.put(token, purchase);
		main.post(() -> listener.onPurchasesUpdated(OK, Collections.singletonList(purchase)));
		return OK;
	}

	public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
		String token = params.purchaseToken;
		BillingResult result = owned.remove(token) != null ? OK
				: new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "item not owned");
		main.post(() -> responseListener.onConsumeResponse(result, token));
	}

	public Purchase.PurchasesResult queryPurchases(String skuType) {
		return new Purchase.PurchasesResult(new ArrayList<>(owned.values()));
	}
}
