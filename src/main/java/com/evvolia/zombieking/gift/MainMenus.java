/*
 * Actor that hosts the main menu screens as tagged children and switches among them. Each show
 * method first disposes any child with the same tag, then builds the new menu sized to the actor's
 * world rect, adds it and registers this object as its listener. The MainMenuListener callbacks
 * close the main menu to open the weapon, shop, settings or a sub-menu, while onMainMenuSelected
 * closes all of those and reopens the main one. The selected weapon id lives in selectedMenu and
 * is checked against the GameState weapon store before it is shown. A shop header built in the
 * constructor stays as child 6, and every shader change through setState resets it.
 */
package com.evvolia.zombieking.gift;

import com.app.ui.Logger;

import com.app.cache.GameState;
import com.game.engine.Actor;
import com.game.engine.Area;
import com.game.graphics.Gl2dDraw;
import com.game.ui.stage.ShaderCodes;
import com.evvolia.zombieking.main.MainGame;
import com.evvolia.zombieking.page.PageHandler;
import com.evvolia.zombieking.card.menu.MainMenuCard;
import com.evvolia.zombieking.card.menu.MainSkillCard;
import com.evvolia.zombieking.ui.modeselect.ModeSelectMenu;
import com.evvolia.zombieking.ui.weapon.MainMenuWeaponScreen;
import com.evvolia.zombieking.ui.window.shop.ShopHeader;

@SuppressWarnings("unused")
public class MainMenus extends Actor implements MainMenuListener
{
   /**
    * Child tags: 1 main, 2 and 3 sub, 4 weapon, 5 shop, 6 header, 7 settings. The methods use the
    * same numbers as literals, so keep both in step when changing one.
    */
   private final String logTag = "MainMenus";
   private final int menuIdMain = 1;
   private final int menuIdSubA = 2;
   private final int menuIdSubB = 3;
   private final int menuIdWeapon = 4;
   private final int menuIdShop = 5;
   private final int menuIdHeader = 6;
   private final int menuIdSettings = 7;
   
   /**
    * Holds the PageHandler singleton. It is null after dispose, so update and setState check it
    * before use.
    */
   private PageHandler gameState;
   /**
    * Weapon id shown by the main and weapon menus. validateSelection swaps an id the player does
    * not own for the first id in the weapon store.
    */
   private int selectedMenu;
   private PopupScheduler menuNavigator;
   private boolean compactLayout;
   
   public MainMenus(int paramInt1, int paramInt2, int paramInt3, int paramInt4, boolean paramBoolean)
   {
      super(paramInt1, paramInt2, paramInt3, paramInt4);
      
      this.compactLayout = paramBoolean;
      
      this.gameState = PageHandler.getInstance();
      
      // Created here and released once in dispose.
      this.menuNavigator = new PopupScheduler();
      
      // Built in the constructor so that child 6 exists before setHeaderEnabled or setState look
      // it up.
      buildHeader();
   }
   
   @Override
   public void dispose()
   {
      this.gameState = null;
      // After the release the field is nulled, so a repeated dispose skips the release.
      if (this.menuNavigator != null)
      {
         this.menuNavigator.release();
         this.menuNavigator = null;
      }
      super.dispose();
   }
   
   @Override
   public synchronized int update()
   {
      // While the page handler reports a non-game page, this actor and its children are not
      // updated and the method returns 0. After dispose, gameState is null and super.update runs
      // again.
      if ((this.gameState != null) && (!this.gameState.isGamePage())) {
         return 0;
      }
      return super.update();
   }
   
   @Override
   public void onSubMenuSelected(int paramInt)
   {
      hideMainMenu();
      showSubMenu(paramInt);
   }
   
   @Override
   public void onMainMenuSelected(int paramInt)
   {
      // A main-menu pick closes every other menu first. hideSubMenus also sets the shader index
      // back to -1.
      hideSubMenus();
      hideWeaponMenu();
      hideShopMenu();
      hideSettingsMenu();
      
      showMainMenu(paramInt);
   }
   
   @Override
   public void onWeaponSelected()
   {
      hideMainMenu();
      showWeaponMenu();
   }
   
   @Override
   public void onShopSelected()
   {
      hideMainMenu();
      showShopMenu();
   }
   
   @Override
   public void onSettingsSelected()
   {
      hideMainMenu();
      showSettingsMenu();
   }
   
   public void buildHeader()
   {
      Gl2dDraw localGl2dDraw = MainGame.gl2dDraw;
      
      float f2 = localGl2dDraw.height;
      
      // f2 works out to cameraHeight. With height 720 and cameraHeight 800, f2 = 720 +
      // 720*(800/720 - 1) = 800, and i = (720 - 800)/2 = -40.
      f2 += localGl2dDraw.height * (localGl2dDraw.cameraHeight / localGl2dDraw.height - 1.0F);
      
      int i = (int)((localGl2dDraw.height - f2) / 2.0F);
      if (i > 0) {}
      // The header is fixed at 1280 by 114 at the actor's origin. Tag 6 lets setHeaderEnabled and
      // setState find it.
      ShopHeader localShopHeader = new ShopHeader(0, 0, 1280, 114, this.compactLayout);
      localShopHeader.setTag(6);
      addChild(localShopHeader);
   }
   
   public void setHeaderEnabled(boolean paramBoolean)
   {
      if (getChildByTag(6) != null) {
         getChildByTag(6).setVisible(paramBoolean);
      }
   }
   
   public void showMainMenu(int paramInt)
   {
      hideMainMenu();
      // -1 keeps the previous selection. Any other value replaces it, and the result is validated
      // either way.
      if (paramInt != -1) {
         this.selectedMenu = paramInt;
      }
      validateSelection();
      
      Area xywh = getWorldRect();
      
      // Unlike the other menus, which start at the world rect's x and y, this window sits at local
      // 0,0 and takes only the rect's size.
      GiftWindow giftWindow = new GiftWindow(0, 0, xywh.width, xywh.height);
      giftWindow.showEffect(this.selectedMenu);
      addChild(giftWindow);
      giftWindow.setTag(1);
      // With this as listener, picks made in the GiftWindow come back through the MainMenuListener
      // methods above.
      giftWindow.setListener(this);
   }
   
   public void hideMainMenu()
   {
      if (getChildByTag(1) != null) {
         getChildByTag(1).dispose();
      }
   }
   
   public void setSelectedMenu(int paramInt)
   {
      this.selectedMenu = paramInt;
      // Changes the live window's effect without rebuilding it. Unlike showMainMenu, this path
      // does not validate the id.
      if (getChildByTag(1) != null) {
         ((GiftWindow)getChildByTag(1)).updateEffect(paramInt);
      }
   }
   
   public void showSubMenu(int paramInt)
   {
      hideSubMenus();
      // Only ids 2 and 3 select a shader. For any other id, the -1 set by hideSubMenus stays.
      if (paramInt == 2) {
         setState(ShaderCodes.SUB_MENU_TWO);
      } else if (paramInt == 3) {
         setState(ShaderCodes.SUB_MENU_THREE);
      }
      Area xywh = getWorldRect();
      Logger.log("TEST", "xywh.X = " + xywh.x + ", xywh.Y = " + xywh.y);
      ModeSelectMenu modeSelectMenu = new ModeSelectMenu(xywh.x, xywh.y, xywh.width, xywh.height);
      // The menu is always tagged 2, whichever id it was built for.
      modeSelectMenu.buildMenu(paramInt);
      modeSelectMenu.setMode(0);
      modeSelectMenu.setTag(2);
      addChild(modeSelectMenu);
      modeSelectMenu.setListener(this);
   }
   
   public void hideSubMenus()
   {
      if (getChildByTag(2) != null) {
         getChildByTag(2).dispose();
      }
      if (getChildByTag(3) != null) {
         getChildByTag(3).dispose();
      }
      // -1 is the shader index used when no sub-menu is shown.
      setState(-1);
   }
   
   public void setState(int paramInt)
   {
      if (this.gameState != null) {
         this.gameState.setShaderIndex(paramInt);
      }
      // Every shader change also resets the header, including the -1 reset.
      if (getChildByTag(6) != null) {
         ((ShopHeader)getChildByTag(6)).reset();
      }
   }
   
   public void showWeaponMenu()
   {
      hideWeaponMenu();
      
      Logger.log("MainMenus", "0905 makeWeaponMenu()1 = " + this.selectedMenu);
      // Validated before setWeapon so that the weapon screen receives an id the player owns.
      validateSelection();
      Logger.log("MainMenus", "0905 makeWeaponMenu()2 = " + this.selectedMenu);
      Area xywh = getWorldRect();
      MainMenuWeaponScreen  mainMenuWeaponScreen = new MainMenuWeaponScreen(xywh.x, xywh.y, xywh.width, xywh.height);
      mainMenuWeaponScreen.setSelectedIndex(0);
      mainMenuWeaponScreen.setTag(4);
      addChild(mainMenuWeaponScreen);
      mainMenuWeaponScreen.setListener(this);
      mainMenuWeaponScreen.setWeapon(this.selectedMenu);
      // Contents are built last, after the listener and weapon are set.
      mainMenuWeaponScreen.updateContents();
  }
   
   public void hideWeaponMenu()
   {
      if (getChildByTag(4) != null) {
         getChildByTag(4).dispose();
      }
   }
   
   public void refreshWeaponMenu()
   {
      // Redraws the existing weapon screen in place instead of rebuilding it.
      if (getChildByTag(4) != null) {
         ((MainMenuWeaponScreen)getChildByTag(4)).updateContents();
      }
   }
   
   @Override
   public void onSelectionChanged(int paramInt)
   {
      this.selectedMenu = paramInt;
      validateSelection();
   }
   
   // falls back to the first owned weapon when the selection is not owned
   private void validateSelection()
   {
      // For example, if the store holds ids 7 and 9 and selectedMenu is 4, indexOf returns -1 and
      // selectedMenu becomes 7.
      if (GameState.getInstance().getWeaponStore().indexOf(this.selectedMenu) == -1) {
         this.selectedMenu = GameState.getInstance().getWeaponStore().idAt(0);
      }
   }
   
   public void showShopMenu()
   {
      hideShopMenu();
      
      Area xywh = getWorldRect();
      
      MainMenuCard mainMenuCard = new MainMenuCard(xywh.x, xywh.y, xywh.width, xywh.height);
      addChild(mainMenuCard);
      mainMenuCard.setSlotIndex(0);
      mainMenuCard.setTag(5);
      mainMenuCard.setListener(this);
   }
   
   public void hideShopMenu()
   {
      if (getChildByTag(5) != null) {
         getChildByTag(5).dispose();
      }
   }
   
   public void showSettingsMenu()
   {
      hideSettingsMenu();
      
      Area xywh = getWorldRect();
      
      // The settings menu is a MainSkillCard under tag 7. It mirrors showShopMenu apart from the
      // class and tag.
      MainSkillCard mainSkillCard = new MainSkillCard(xywh.x, xywh.y, xywh.width, xywh.height);
      addChild(mainSkillCard);
      mainSkillCard.setSlotIndex(0);
      mainSkillCard.setTag(7);
      mainSkillCard.setListener(this);
   }
   
   public void hideSettingsMenu()
   {
      if (getChildByTag(7) != null) {
         getChildByTag(7).dispose();
      }
   }
}
