/*
 * Exercises the shop through ProductRequest and GooglePlay against a billing client whose flows go
 * unpaid unless setPays(true) is called. Results are read in three ways: lines logged under the
 * GooglePlay tag, purchases still owned as a second client sees them, and the "engine:" lines
 * printed to output.
 */
package com.tellenor.FlavorSnake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsParams;
import com.tellenor.Billing.GooglePlay;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

public class StoreTest extends GameTest {
	/**
	 * The product ids expected in the query that is made once billing connects.
	 */
	private static final String[] PRODUCTS = {"shop01", "shop02", "shop03", "shop04", "shop05", "gift1"};

	@After
	public void stopPaying() {
		// The paid switch is static, so it is reset after each test to keep tests from affecting
		// one another.
		BillingClient.setPays(false);
	}

	/** The store as another client on the device sees it. */
	private BillingClient store() {
		// A separate client shares the static set of owned purchases, so it sees what the game
		// bought and can buy or consume items itself.
		return BillingClient.newBuilder(activity).setListener((result, purchases) -> { }).build();
	}

	private List<Purchase> owned() {
		return store().queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList();
	}

	private List<String> billingLog() {
		// Idles first so that billing callbacks posted to the main thread have run and logged.
		ShadowLooper.idleMainLooper();
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GooglePlay")) {
			lines.add(item.msg);
		}
		return lines;
	}

	@Test
	public void productsAreQueriedOnConnectionAndAgainOnRequest() {
		for (String product : PRODUCTS) {
			assertTrue(product, billingLog().toString().contains("\"productId\":\"" + product + "\""));
		}
		ProductRequest.chekProductInfo(new ArrayList<>(List.of("shop01")));
		// The callback line appears twice: once for the query at connection and once for this
		// request.
		assertEquals(2, billingLog().stream().filter(line -> line.equals("查询回调 >>>>>>>6")).count());
	}

	@Test
	public void unpaidPurchaseFailsAndTheEngineHearsNothing() {
		ProductRequest.paymentForId("shop01");
		// An unpaid flow comes back as USER_CANCELED (code 1), leaves nothing owned and makes no
		// engine call.
		assertTrue(billingLog().contains("Purchase failed: " + BillingClient.BillingResponseCode.USER_CANCELED));
		assertTrue(owned().isEmpty());
		assertFalse(output().contains("engine:"));
	}

	@Test
	public void paidPurchaseIsConsumedAndCompletes() {
		BillingClient.setPays(true);
		ProductRequest.paymentForId("shop03");
		assertTrue(output().contains("engine: completeTransaction()"));
		assertTrue(owned().isEmpty());
	}

	@Test
	public void productNeverQueriedLaunchesNoFlow() {
		BillingClient.setPays(true);
		// shop99 was never queried, so no sku details exist for it and the flow is refused before
		// the store sees it.
		GooglePlay.launchBillingFlow("shop99");
		assertTrue(billingLog().contains("Launching billing flow failed, sku details not found for sku: shop99"));
		assertTrue(owned().isEmpty());
		assertFalse(output().contains("engine:"));
	}

	@Test
	public void failedConsumptionKeepsThePurchaseAndFails() {
		BillingClient.setPays(true);
		GooglePlay.launchBillingFlow("gift1");
		Purchase bought = owned().get(0);
		// Another client consumes the purchase before the game's update callback runs. The game's
		// own consume then finds the item not owned and reports a failed transaction.
		store().consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(bought.getPurchaseToken()).build(), (result, token) -> { });
		assertTrue(output().contains("engine: failedTransaction()"));
		assertFalse(output().contains("engine: completeTransaction()"));

		activity.mGooglePlay.consumePurchase(bought.getOrderId());
		// Consuming the same order again fails a second time. Splitting with limit -1 keeps the
		// trailing empty piece, so two matches give three pieces, and 3 - 1 = 2.
		assertEquals(2, output().split("engine: failedTransaction\\(\\)", -1).length - 1);
	}

	@Test
	public void unconsumedPurchaseIsConsumedThroughVerifyReceipt() {
		BillingClient.setPays(true);
		BillingClient other = store();
		// This purchase goes through another client's listener, not the game's, so it stays owned
		// until verifyReceipt finds it and consumes it.
		other.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(List.of("shop05")).setType(BillingClient.SkuType.INAPP).build(),
				(result, details) -> other.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details.get(0)).build()));
		ShadowLooper.idleMainLooper();
		assertEquals(1, owned().size());

		ProductRequest.verifyReceipt();
		assertTrue(output().contains("engine: completeTransaction()"));
		assertTrue(owned().isEmpty());
	}

	@Test
	public void canMakePaymentsOnlyWithThePlayStore() {
		// Payments are possible only once a package named com.android.vending is installed.
		assertFalse(ProductRequest.canMakePayments());
		PackageInfo playStore = new PackageInfo();
		playStore.packageName = "com.android.vending";
		shadowOf(activity.getPackageManager()).installPackage(playStore);
		assertTrue(ProductRequest.canMakePayments());
	}
}
