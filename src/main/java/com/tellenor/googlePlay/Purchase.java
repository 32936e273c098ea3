package com.tellenor.googlePlay;

import org.json.JSONException;
import org.json.JSONObject;

/** An in-app purchase, read from its purchase JSON. */
public class Purchase {
	String mDeveloperPayload;

	public Purchase(String jsonPurchaseInfo) throws JSONException {
		// A missing developerPayload gives an empty string; text that is not JSON throws.
		mDeveloperPayload = new JSONObject(jsonPurchaseInfo).optString("developerPayload");
	}

	public String getDeveloperPayload() {
		return mDeveloperPayload;
	}
}
