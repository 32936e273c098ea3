/*
 * Stand-in for Play Billing's SkuDetailsParams (the billing library is not served by the registries here);
 * only what the project calls.
 */
package com.android.billingclient.api;

import java.util.List;

public final class SkuDetailsParams {
	final List<String> skusList;
	final String skuType;

	private SkuDetailsParams(List<String> skusList, String skuType) {
		this.skusList = skusList;
		this.skuType = skuType;
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public static final class Builder {
		private List<String> skusList;
		private String skuType;

		public Builder setSkusList(List<String> skusList) {
			this.skusList = skusList;
			return this;
		}

		public Builder setType(String skuType) {
			this.skuType = skuType;
			return this;
		}

		public SkuDetailsParams build() {
			return new SkuDetailsParams(skusList, skuType);
		}
	}
}
