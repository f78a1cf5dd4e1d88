package com.evvolia.billing;

/** The answer to a purchase: status 0 paid, anything else not paid. */
public interface PurchaseListener {
	void onPurchaseResult(String productId, int status);
}
