/*
 * Connects to the Play Billing service, loads product details for a fixed set of in-app SKUs,
 * starts purchase flows for them and consumes each completed purchase so it can be bought again,
 * reporting the consume outcome to native code. create builds an instance and starts the
 * connection; once setup succeeds, SKU details are fetched into the static _products map, which
 * launchBillingFlow reads. Purchases arrive through onPurchasesUpdated or
 * queryNonConsumedPurchases and pass through handlePurchase into _purchases, keyed by order id.
 * From there they move to _consumingPurchases, keyed by purchase token, until the consume callback
 * fires. The activity, client and product cache are static, so a later create replaces them for
 * every instance.
 */
package com.tellenor.Billing;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GooglePlay implements PurchasesUpdatedListener {
    /**
     * Static and set by init; launchBillingFlow uses it as the activity that hosts the purchase
     * screen.
     */
    private static Activity _activity;
    private static String TAG = "GooglePlay";

    private static void logErr(String err) {
        Log.d(TAG, err);
    }

    /**
     * Calling this again rebinds the static activity and billing client shared by all instances.
     */
    public static GooglePlay create(Activity context) {
        logErr("create");
        GooglePlay instance = new GooglePlay();
        instance.init(context);
        return instance;
    }

    private void init(Activity context) {
        _activity = context;
        // Registers this object as the purchase listener, so onPurchasesUpdated receives the
        // results of flows started by launchBillingFlow.
        _billingClient = BillingClient.newBuilder(_activity).enablePendingPurchases().setListener(this).build();

        _billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    logErr("Billing connection setup failed: " + billingResult.getResponseCode());
                } else {
                    Log.d(TAG, "purchase_info__" + billingResult.getResponseCode());
                    // SKU details are fetched only after a successful setup, because the query
                    // needs a connected client.
                    queryInAppSkuDetails();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                logErr("Billing connection disconnected.");
            }
        });
    }


    private void handlePurchase(Purchase purchase) {
        Log.d(TAG, purchase.getPurchaseState() + "");
        // Purchases that are pending, or already waiting in _purchases under the same order id,
        // are skipped so they are not queued twice.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !_purchases.containsKey(purchase.getOrderId())) {
            Log.d(TAG, purchase.getOriginalJson());
            // Stored before consuming because consumePurchase looks the purchase up by order id
            // and removes it.
            _purchases.put(purchase.getOrderId(), purchase);
            consumePurchase(purchase.getOrderId());
        }
    }


    /**
     * Reads the client's in-app purchase list, so it needs an established connection; each owned
     * purchase is handled and consumed like a new one.
     */
    public void queryNonConsumedPurchases() {
        Purchase.PurchasesResult result = _billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        List<Purchase> purchases = result.getPurchasesList();
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        }
    }


    private static BillingClient _billingClient;
    private static HashMap<String, SkuDetails> _products = new HashMap<>();

    /**
     * The SKU ids are fixed here. Returned details replace earlier cache entries by SKU, and any
     * SKU the store does not return stays absent, so launchBillingFlow rejects it.
     */
    public static void queryInAppSkuDetails() {
        String[] arr = {"shop01","shop02","shop03","shop04","shop05","gift1" };
        List<String> skuList = Arrays.asList(arr);

        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.INAPP).build();
        Log.d(TAG,"查询产品信息哒");
        _billingClient.querySkuDetailsAsync(params, _skuDetailsResponseListener);
    }

    private static SkuDetailsResponseListener _skuDetailsResponseListener = new SkuDetailsResponseListener() {
        @Override
        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
            // A null list is treated like an error code and leaves the cache unchanged.
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || skuDetailsList == null) {
                logErr("Query sku details failed: " + billingResult.getDebugMessage());
            } else {
                JSONArray sjs = new JSONArray();

                Log.d(TAG,"查询回调 >>>>>>>" + skuDetailsList.size());
                for (SkuDetails skuDetails : skuDetailsList) {
                    _products.put(skuDetails.getSku(), skuDetails);

                    try {
                        Log.d(TAG, skuDetails.getOriginalJson());
                        JSONObject js = new JSONObject(skuDetails.getOriginalJson());
                        sjs.put(js);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


            }
        }
    };


    /**
     * Needs details from a prior queryInAppSkuDetails; the purchase outcome is not returned here
     * but delivered later to onPurchasesUpdated.
     */
    public static void launchBillingFlow(String sku) {
        SkuDetails skuDetails = _products.get(sku);
        if (skuDetails == null) {
            logErr("Launching billing flow failed, sku details not found for sku: " + sku);
            return;
        }

        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        BillingResult billingResult = _billingClient.launchBillingFlow(_activity, flowParams);
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            logErr("Launching billing flow failed: " + billingResult.getResponseCode());
        }
    }


    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            logErr("Purchase failed: " + billingResult.getResponseCode());
        } else {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
                consumePurchase(purchase.getOrderId());
            }
        }
    }


    // in-app purchases that need to be consumed asynchronously
    private HashMap<String, Purchase> _purchases = new HashMap<>();

    /**
     * Moves the purchase from the order-id map to the token map because the consume callback
     * reports only the purchase token. For example, order "A" with token "t" leaves _purchases
     * empty and _consumingPurchases holding "t", which onConsumeResponse later removes.
     */
    public void consumePurchase(String orderId) {
        Purchase purchase = _purchases.remove(orderId);
        if (purchase == null) {
            logErr("Consuming purchase which is not found with order id: " + orderId);
            return;
        }

        _consumingPurchases.put(purchase.getPurchaseToken(), purchase);
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        _billingClient.consumeAsync(consumeParams, _consumeResponseListener);
    }


    // purchases being consumed
    private HashMap<String, Purchase> _consumingPurchases = new HashMap<>();

    private ConsumeResponseListener _consumeResponseListener = new ConsumeResponseListener() {
        @Override
        public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
            Purchase purchase = _consumingPurchases.remove(purchaseToken);
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                // On failure the purchase goes back into _purchases under its order id, so
                // consumePurchase can retry it.
                _purchases.put(purchase.getOrderId(), purchase);
                logErr("Consuming purchase failed: " + billingResult.getResponseCode());
                failedTransaction();
            } else {
                completeTransaction();
            }
        }
    };


    /**
     * Implemented in native code and called from the consume callback when a purchase is consumed;
     * failedTransaction is called instead when consuming fails.
     */
    public static native void completeTransaction();

    public static native void failedTransaction();

}
