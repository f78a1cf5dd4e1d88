package com.evvolia.zombieking.shop;

/** Told when the shop's close button is pressed; the callback closes it. */
public interface ShopCallback {
	void onShopClosed(ShopWindow window);
}
