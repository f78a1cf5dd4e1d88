package com.evvolia.zombieking.shop;

/** Told when a shop cell's buy button, or the free gift's claim button, is pressed. */
public interface ShopItemListener {
	void onBuyItem(int index);

	void onClaimRequest(int id);
}
