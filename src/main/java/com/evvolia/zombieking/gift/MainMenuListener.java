/*
 * Callbacks that MainMenus implements and hands to its child menus as their listener: settings,
 * weapon, shop, sub-menu, main-menu and selection-change events.
 */
package com.evvolia.zombieking.gift;

public abstract interface MainMenuListener
{
   public abstract void onSettingsSelected();
   
   public abstract void onWeaponSelected();
   
   public abstract void onShopSelected();
   
   public abstract void onSubMenuSelected(int paramInt);
   
   public abstract void onMainMenuSelected(int paramInt);
   
   public abstract void onSelectionChanged(int paramInt);
}
