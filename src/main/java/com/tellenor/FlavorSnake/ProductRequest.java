/*
 * Static bridge between native code and purchasing: it forwards receipt, inventory and purchase
 * requests to the billing objects and shows a one-button alert with caller-supplied text.
 * alertComplete stores the message and button label in static fields and then posts to a handler
 * that builds the dialog, so createHandler must have run first.
 */
package com.tellenor.FlavorSnake;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.tellenor.Billing.GooglePlay;
import com.tellenor.util.Util;

import java.util.ArrayList;

public class ProductRequest {
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	private static final int SHOW_MESSAGE = 0;
	private static Handler handler;
	/**
	 * Read only when the handler builds the dialog, so a second alertComplete before then replaces
	 * both texts for any message still pending.
	 */
	private static String _msg = "";
	private static String _ok = "";
	
	public static void verifyReceipt()
	{
		MainActivity.getInstance().mGooglePlay.queryNonConsumedPurchases();
	}
	
	public static void chekProductInfo(ArrayList<String> skuNames)
	{
		MainActivity.getInstance().queryInventory(skuNames);
	}
	
	public static boolean canMakePayments() {
		// True when Util.isHavePackage reports the package com.android.vending.
		return Util.isHavePackage("com.android.vending");
	}
	
	public static void paymentForId(String pid) {
		GooglePlay.launchBillingFlow(pid);
    }
	
	public static void alertComplete(String msg, String ok) {
		_msg = msg;
		_ok = ok;
		showMessage();
	}

	public static void createHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == SHOW_MESSAGE) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.getContext());
					dialog.setMessage(_msg);
		            dialog.setPositiveButton(_ok, 
		                new DialogInterface.OnClickListener() {
	                    @Override
	                    public void onClick(DialogInterface dialog, int which) {
	                    }
	                });
		            dialog.show();
				}
				super.handleMessage(msg);
			}
		};
	}
	
	private static void showMessage() {
		Message msg = new Message();
		msg.what = SHOW_MESSAGE;
		handler.sendMessage(msg);
	}
	
	public static native void completeTransaction();
	public static native void failedTransaction();
	
	public static boolean checkGooglePlayServices() {
		return true;
    }
}
