package com.tellenor.googlePlay;

/** The response code and message of an in-app billing operation. */
public class IabResult {
	/**
	 * Package-visible, so classes in this package may read or change these directly.
	 */
	int mResponse;
	String mMessage;

	public IabResult(int response, String message) {
		mResponse = response;
		mMessage = message;
	}

	public String getMessage() {
		return mMessage;
	}
}
