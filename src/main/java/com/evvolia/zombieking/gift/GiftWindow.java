/*
 * Builds the main-menu screen as an Actor whose children are Scene buttons, two chest widgets, a
 * rewarded-video button and tutorial overlays, each found again through its integer tag. Taps
 * arrive through the listener callbacks and go either to MainMenuListener for navigation or to
 * PageHandler as numbered packet requests. Each frame, update re-reads shared state and rebuilds
 * or animates children to match it: the chest catalog, gift counts for the corner badges, the ad
 * handler's readiness and the tutorial queue's pending step. The video flow runs from
 * requestVideoAd through the ad handler callbacks to grantGift, which opens a reward overlay and
 * moves ad mode 1 to 2.
 */
package com.evvolia.zombieking.gift;

import com.talmetec.Analytics;
import com.app.cache.listener.DataStoreHandler;

import com.app.ui.Connectivity;
import com.app.ui.DrawOptions;
import com.app.ui.Logger;
import com.app.ui.ProgressBarManager;
import com.app.ui.Reward;
import com.c.a.widget.ClickListener;
import com.c.a.widget.Scene;
import com.game.engine.Actor;
import com.game.engine.AnimatedComponent;
import com.game.engine.Area;
import com.game.data.DataRecord;
import com.game.data.Quantity;
import com.game.app.ads.AdEventListener;
import com.game.app.ads.ZombieAdHandler;
import com.b.l.analytics.AnalyticsKeys;
import com.b.l.analytics.AnalyticsLogger;
import com.app.cache.GameState;
import com.app.cache.TutorialManager;
import com.app.cache.state.ChestCatalog;
import com.app.cache.state.ItemInventory;
import com.game.main.option.OptionManager;
import com.game.main.common.GameAssets;
import com.game.main.common.StatsUtil;
import com.game.graphics.Gl2dDraw;
import com.engine.util.MathUtil;
import com.engine.util.RandomUtil;
import com.game.ui.dialog.MessageBox;
import com.game.ui.dialog.ScrollPanel;
import com.evvolia.zombieking.boss.panel.CancelListener;
import com.evvolia.zombieking.boss.panel.RewardDialog;
import com.evvolia.zombieking.boss.panel.SelectListener;
import com.evvolia.zombieking.boss.panel.TimerBar;
import com.evvolia.zombieking.boss.popup.BossEntryDialog;
import com.evvolia.zombieking.boss.popup.BossIcon;
import com.evvolia.zombieking.gacha.ButtonListener;
import com.evvolia.zombieking.gacha.ChoiceButton;
import com.evvolia.zombieking.main.MainActivity;
import com.evvolia.zombieking.main.MainGame;
import com.evvolia.zombieking.page.PageHandler;
import com.evvolia.zombieking.popup.PopupWindowListener;
import com.evvolia.zombieking.shop.ShopWindow;
import com.evvolia.zombieking.ui.frame.DialogEvent;
import com.evvolia.zombieking.ui.frame.DialogListener;
import com.evvolia.zombieking.ui.frame.ListPanel;
import com.evvolia.zombieking.ui.weapon.popup.WeaponPopup;
import com.evvolia.zombieking.ui.weapon.popup.WeaponPopupListener;

/**
 * Main menu panel containing slot buttons, boss entry icons, the reward
 * popup and the rewarded video ad button.
 * Extends Actor and implements multiple listener interfaces:
 * AdEventListener, ClickListener, ButtonListener, SelectListener,
 * CancelListener, WeaponPopupListener, PopupWindowListener, DialogListener.
 */
public class GiftWindow extends Actor implements AdEventListener, ClickListener, ButtonListener,
                                                SelectListener, CancelListener,
                                                WeaponPopupListener, PopupWindowListener, DialogListener {
    /**
     * Receives navigation callbacks. Every use checks for null, so taps before setListener or
     * after dispose do nothing.
     */
    private MainMenuListener listener;

    /**
     * Nothing in this class assigns this private field, so it stays 0. getIndex() therefore
     * returns 0 and retain() returns 1.
     */
    private int index;

    /**
     * Request id for the pvp slot and for both chest selections in onSelected.
     */
    public int getIndex() {
        return index;
    }

    /**
     * Returns the index following the current one.
     * @return the current index plus one
     */
    public int retain() {
        // With index at 0 this yields 1. It is the request id for the boss slot, the item slot,
        // the video fallback message, the tutorial check in touchReady and the attendance window.
        return index + 1;
    }

    /**
     * Sets the main menu listener to receive menu navigation callbacks.
     *
     * @param l the listener to notify of menu events
     */
    public void setListener(MainMenuListener l) {
        listener = l;
    }

    /**
     * The adReady value from the last time the video button was built. updateAdState compares the
     * two so the button is rebuilt only when readiness changes.
     */
    private boolean wasAdReady;
    /**
     * Set when the video button is tapped and cleared when the ad closes, fails to show, or falls
     * back to a message. While set, further taps are ignored.
     */
    private boolean videoRequested;
    /**
     * Unit id of the frames[6] sprite in the animated video layout, which tickVideoAnim
     * retextures. It is 0 after clearVideoPanel and stays 0 in the default layout, so the
     * animation then does nothing.
     */
    private int videoBtnId;
    private int videoState; // frame index, toggles between 6 and 9

    /**
     * Child tags. Children are found again with getChildByTag, and the callbacks switch on these
     * values. That works only because each is final with a constant initializer, which makes it a
     * compile-time constant usable in case labels. Values must stay distinct among children or
     * getChildByTag may return the wrong one.
     */
    private final int weaponSlotTag = 0x01;
    private final int topSlotTag = 0x02;
    private final int sideSlotTag = 0x05;
    private final int pvpSlotTag = 0x07;
    private final int bossSlotTag = 0x06;
    private final int statusSlotTag = 0x04;
    private final int rankSlotTag = 0x0B;
    private final int roomSlotTag = 0x0C;
    private final int bossPanelTag = 0x0D;
    private final int backdropTag = 0x0E;
    private final int cornerSlotTag = 0x0F;
    private final int bossIconTag = 0x10;
    /**
     * chestOneTag, chestTwoTag and notConnectedTag are not child tags added here. They are passed
     * as window types to requestPacketFull and matched again in onWindowOpen, onCancel and
     * onDialogResult.
     */
    private final int chestOneTag = 0x11;
    private final int chestTwoTag = 0x12;
    private final int notConnectedTag = 0x17;
    private final int newsTag = 0x18;
    private final int popupTag = 0x19;
    private final int itemSlotTag = 0x1A;
    private final int closeSlotTag = 0x1B;
    private final int popupBackdropTag = 0x1C;

    private final int tagZero = 0;
    private final int tagOne = 1;
    private final int tagTwo = 2;
    private final int tagThree = 3;

    /**
     * Only ever 0 in this class. It is subtracted from each slot row's Y position and from its
     * slide-in start value.
     */
    private int offset;
    /**
     * One badge unit id per gift type: 0 is the item slot, 1 the video slot and 2 the pvp slot. A
     * value of 0 means no badge is shown.
     */
    private int[] animIds;

    private PageHandler client;
    private GameState player;
    private ItemInventory playerItems;
    private ChestCatalog playerChests;
    /**
     * Refreshed every frame by updateAdState. It starts false, so the constructor always builds
     * the non-clickable video button.
     */
    private boolean adReady;

    public GiftWindow(int x, int y, int width, int height) {
        // Bounds are set first because every builder below positions its children from
        // getWorldRect.
        super.setBounds(x, y, width, height);

        Gl2dDraw draw = MainGame.gl2dDraw;
        // Must be set before buildGiftSlots and buildBottomPanels, which subtract it from row
        // positions.
        offset = 0;
        // Sized 3, one entry per gift type 0..2 used by updateGiftIcon and updateGiftAnimations.
        animIds = new int[3];

        client = PageHandler.getInstance();
        player = GameState.getInstance();
        playerItems = player.getSessionData();
        playerChests = player.getChestCatalog();
        buildGiftSlots();
        buildBottomPanels();
        initBackground();
        buildFirstChest();
        buildNavButton();
        // The side menu (mail, options, more games) in the right column.
        addChild(new MenuButtonPanel(0, 0, width, height));
        adReady = false;
        refreshVideoButton();
        Analytics.setChannel("Screen_MainMenu");
        // Preloads the rewarded ad for slot 3 with no reward listener. requestVideoAd attaches
        // this window as listener only when the ad is actually shown.
        ZombieAdHandler adHandler = ZombieAdHandler.getInstance();
        if (adHandler != null &&
            adHandler.isAdEnabled(3)) {
            if (!adHandler.isAdLoaded(3)) {
                adHandler.setRewardListener(3, null);
                adHandler.loadAd(3);
            }
        }
    }

    /**
     * Drops the shared singletons and the listener before the Actor teardown. After this, listener
     * taps are ignored through the null checks, and requestVideoAd refetches client if it is
     * needed again.
     */
    @Override
    public void dispose() {
        client = null;
        player = null;
        playerItems = null;
        listener = null;
        animIds = null;
        playerChests = null;
        super.dispose();
    }

    /**
     * Runs every frame. The order is: add or remove the second chest, update gift badges, sync the
     * video button with ad readiness, then open any pending tutorial popup. After that the Actor's
     * own update runs.
     */
    @Override
    /**
     * Per-frame update that ticks chest button, gift animations, video ad state,
     * and checks for pending popups to display.
     */
    public synchronized int update() {
        updateChestButton();
        updateGiftAnimations();
        updateAdState();
        showRewardPopup();
        return super.update();
    }

    /**
     * Covers the whole window with a weapon popup at depth -10 under weaponSlotTag, so
     * updateEffect can find it and change the weapon later.
     */
    public void showEffect(int effectId) {
        Area windowRect = getWorldRect();
        WeaponPopup popup = new WeaponPopup(0, 0, windowRect.width, windowRect.height);
        popup.setWeapon(effectId);
        addChild(popup);
        popup.setTag(weaponSlotTag);
        popup.setListener(this);
        popup.setDepth(-10.0F);
    }

    /**
     * Does nothing when no weapon popup is open.
     */
    public void updateEffect(int effectId) {
        if (getChildByTag(weaponSlotTag) != null) {
            ((WeaponPopup) getChildByTag(weaponSlotTag)).setWeapon(effectId);
        }
    }

    /**
     * Full 1280x800 backdrop at depth 10, tagged so it can be looked up again.
     */
    private void initBackground() {
        AnimatedComponent background = new AnimatedComponent(0, 0, 1280, 800);
        background.setTag(backdropTag);
        addChild(background);
        background.setDepth(10);
    }

    /**
     * Disposes any of the four top-row panels that already exist, so buildGiftSlots can be run
     * again without leaving stale panels under the same tags.
     */
    private void clearSlots() {
        if (getChildByTag(topSlotTag) != null) {
            getChildByTag(topSlotTag).dispose();
        }
        if (getChildByTag(sideSlotTag) != null) {
            getChildByTag(sideSlotTag).dispose();
        }
        if (getChildByTag(pvpSlotTag) != null) {
            getChildByTag(pvpSlotTag).dispose();
        }
        if (getChildByTag(bossSlotTag) != null) {
            getChildByTag(bossSlotTag).dispose();
        }
    }

    /**
     * Lays out four 138x119 panels in a row: the weapon (topSlotTag), shop (sideSlotTag), pvp and
     * boss slots. Each is clickable through onClick and slides in vertically.
     */
    private void buildGiftSlots() {
        clearSlots();
        Scene panel = null;
        Area windowRect = getWorldRect();
        int MARGIN_LEFT = 15;
        int colX = windowRect.x + MARGIN_LEFT;
        // Bottom row minus 174 pixels of spacing. For a window at y=0 with height 800 and offset
        // 0, rowY = 800 - 119 - 20 - 35 = 626.
        int rowY = windowRect.y + windowRect.height - 119 - 20 - 35 - offset;
        panel = new Scene(colX, rowY, 138, 119);
        // Three bar pieces of width 24 + 92 + 22 = 138 span the full panel width. Every slot
        // repeats them.
        panel.addSpriteAt(GameAssets.sprites[15], 0, 100, 24, 67, 0, 255);
        panel.addSpriteAt(GameAssets.sprites[16], 24, 100, 92, 66, 0, 255);
        panel.addSpriteAt(GameAssets.sprites[17], 116, 99, 22, 67, 0, 255);
        // A texture id of -1 marks an unloaded sprite. It is loaded here so its width and height
        // can be read for the 0.6 scale just below.
        if (GameAssets.sprites[73].textureId == -1) {
            GameAssets.sprites[73].load();
        }
        int targetWidth = (int)(GameAssets.sprites[73].width * 0.6f);
        int targetHeight = (int)(GameAssets.sprites[73].height * 0.6f);
        panel.addSpriteAt(GameAssets.sprites[73], 69, 129, targetWidth, targetHeight, 17, 255);
        if (GameAssets.icons[29].textureId == -1) {
            GameAssets.icons[29].load();
        }
        int targetWidth2 = (int)(GameAssets.icons[29].width * 0.8f);
        int targetHeight2 = (int)(GameAssets.icons[29].height * 0.8f);
        panel.addSpriteAt(GameAssets.icons[29], 69, 167, targetWidth2, targetHeight2, 18, 255);
        addChild(panel);
        panel.setTag(topSlotTag);
        panel.setDepth(1F);
        panel.setClickListener(this);
        panel.setMode(6, 1.1F);
        panel.ensureScroller();
        panel.setSlideIn(3, 800 - offset, rowY);
        // The panels are 168 apart and 138 wide, which leaves 30-pixel gaps. With x=0 the columns
        // start at 15, 183, 351 and 519.
        colX += 168;
        panel = new Scene(colX, rowY, 138, 119);
        panel.addSpriteAt(GameAssets.sprites[15], 0, 100, 24, 67, 0, 255);
        panel.addSpriteAt(GameAssets.sprites[16], 24, 100, 92, 66, 0, 255);
        panel.addSpriteAt(GameAssets.sprites[17], 116, 99, 22, 67, 0, 255);
        if (GameAssets.sprites[76].textureId == -1) {
            GameAssets.sprites[76].load();
        }
        int targetWidth3 = (int)(GameAssets.sprites[76].width * 0.6f);
        int targetHeight3 = (int)(GameAssets.sprites[76].height * 0.6f);
        panel.addSpriteAt(GameAssets.sprites[76], 69, 129, targetWidth3, targetHeight3, 17, 255);
        if (GameAssets.buttons[4].textureId == -1) {
            GameAssets.buttons[4].load();
        }
        int targetWidth4 = (int)(GameAssets.buttons[4].width * 0.75f);
        int targetHeight4 = (int)(GameAssets.buttons[4].height * 0.75f);
        panel.addSpriteAt(GameAssets.buttons[4], 69, 119, targetWidth4, targetHeight4, 18, 255);
        panel.setClickListener(this);
        panel.setMode(6, 1.2F);
        panel.ensureScroller();
        panel.setTag(sideSlotTag);
        panel.setSlideIn(3, 800 - offset, rowY);
        addChild(panel);
        colX += 168;
        panel = new Scene(colX, rowY, 138, 119);
        panel.addSpriteAt(GameAssets.sprites[15], 0, 100, 24, 67, 0, 255);
        panel.addSpriteAt(GameAssets.sprites[16], 24, 100, 92, 66, 0, 255);
        panel.addSpriteAt(GameAssets.sprites[17], 116, 99, 22, 67, 0, 255);
        if (GameAssets.sprites[78].textureId == -1) {
            GameAssets.sprites[78].load();
        }
        int targetWidth5 = (int)(GameAssets.sprites[78].width * 0.6f);
        int targetHeight5 = (int)(GameAssets.sprites[78].height * 0.6f);
        panel.addSpriteAt(GameAssets.sprites[78], 69, 129, targetWidth5, targetHeight5, 17, 255);
        if (GameAssets.sprites[85].textureId == -1) {
            GameAssets.sprites[85].load();
        }
        int targetWidth6 = (int)(GameAssets.sprites[85].width * 0.5f);
        int targetHeight6 = (int)(GameAssets.sprites[85].height * 0.5f);
        panel.addSpriteAt(GameAssets.sprites[85], 69, 119, targetWidth6, targetHeight6, 18, 255);
        panel.setClickListener(this);
        panel.setMode(6, 1.2F);
        panel.ensureScroller();
        panel.setTag(pvpSlotTag);
        panel.setSlideIn(3, 800 - offset, rowY);
        addChild(panel);
        // The fourth panel uses colX + 168 without advancing colX, because nothing is placed after
        // it.
        panel = new Scene(colX + 168, rowY, 138, 119);
        panel.addSpriteAt(GameAssets.sprites[15], 0, 100, 24, 67, 0, 255);
        panel.addSpriteAt(GameAssets.sprites[16], 24, 100, 92, 66, 0, 255);
        panel.addSpriteAt(GameAssets.sprites[17], 116, 99, 22, 67, 0, 255);
        if (GameAssets.sprites[77].textureId == -1) {
            GameAssets.sprites[77].load();
        }
        int targetWidth7 = (int)(GameAssets.sprites[77].width * 0.6f);
        int targetHeight7 = (int)(GameAssets.sprites[77].height * 0.6f);
        panel.addSpriteAt(GameAssets.sprites[77], 69, 129, targetWidth7, targetHeight7, 17, 255);
        if (GameAssets.sprites[86].textureId == -1) {
            GameAssets.sprites[86].load();
        }
        int targetWidth8 = (int)(GameAssets.sprites[86].width * 0.5f);
        int targetHeight8 = (int)(GameAssets.sprites[86].height * 0.5f);
        panel.addSpriteAt(GameAssets.sprites[86], 69, 119, targetWidth8, targetHeight8, 18, 255);
        panel.setClickListener(this);
        panel.setMode(6, 1.2F);
        panel.ensureScroller();
        panel.setTag(bossSlotTag);
        panel.setSlideIn(3, 800 - offset, rowY);
        addChild(panel);
    }

    /**
     * Disposes the three bottom-right panels if present, so buildBottomPanels can rebuild them.
     */
    public void release() {
        if (getChildByTag(rankSlotTag) != null) {
            getChildByTag(rankSlotTag).dispose();
        }
        if (getChildByTag(roomSlotTag) != null) {
            getChildByTag(roomSlotTag).dispose();
        }
        if (getChildByTag(cornerSlotTag) != null) {
            getChildByTag(cornerSlotTag).dispose();
        }
    }

    /**
     * Places three 190x116 cards from the right edge leftward: corner, room, then rank. For a
     * 1280x800 window they start at x 1090, 900 and 710, with rowY = 800 - 116 - 20 = 664.
     */
    private void buildBottomPanels() {
        release();
        Area windowRect = getWorldRect();
        int cardW = 190;
        int cardH = 116;
        int RIGHT_MARGIN = 20;
        int colX = windowRect.x + windowRect.width - cardW;
        int rowY = windowRect.y + windowRect.height - cardH - RIGHT_MARGIN - offset;
        buildHeaderPanel(colX, rowY, cardW, cardH);
        colX -= cardW;
        buildSmallPanel(colX, rowY, cardW, cardH);
        colX -= cardW;
        buildRewardPanel(colX, rowY, cardW, cardH);
    }

    /**
     * Routes taps from every clickable Scene by its tag. Unlisted tags only play the sound.
     */
    @Override
    public void onClick(Scene panel) {
        // The select sound plays before the null check, so it sounds for every call.
        OptionManager.getInstance().playSelectSe();
        if (panel != null) {
            switch (panel.getTag()) {
                case topSlotTag:
                    if (listener != null) {
                        listener.onWeaponSelected();
                    }
                    break;

                // Only the video button registers for clicks while adReady is true, as set in
                // refreshVideoButton.
                case statusSlotTag:
                    // Blocks repeat taps while an ad request is in flight. The flag is cleared
                    // only in onAdClosed, onAdFailedToShow and in the not-loaded branch of
                    // requestVideoAd.
                    if (videoRequested == false) {
                        videoRequested = true;
                        requestVideoAd();
                    }
                    break;

                case sideSlotTag:
                    if (listener != null) {
                        listener.onShopSelected();
                    }
                    break;

                // Sends a Quantity of 0 when the shop popup flag is set and 1 otherwise, together
                // with the retain() id.
                case bossSlotTag:
                    if (client != null) {
                        Quantity data = new Quantity(ShopWindow.popupShown ? 0 : 1);
                        client.requestPacketWithData(retain(), 10020, data);
                    }
                    break;

                // This request uses getIndex() (0) as its id, not retain() (1).
                case pvpSlotTag:
                    if (client != null) {
                        client.requestPacket(getIndex(), 10037);
                    }
                    break;

                case rankSlotTag:
                    if (listener != null) {
                        listener.onSubMenuSelected(1);
                    }
                    break;

                case roomSlotTag:
                    if (listener != null) {
                        listener.onSubMenuSelected(2);
                    }
                    break;

                case cornerSlotTag:
                    if (listener != null) {
                        listener.onSubMenuSelected(3);
                    }
                    break;

                case itemSlotTag:
                    if (client != null) {
                        client.requestPacket(retain(), 10046);
                    }
                    break;

                // closeSlotTag is the second button built in buildNavButton. Tapping it asks the
                // listener for settings.
                case closeSlotTag:
                    if (listener != null) {
                        listener.onSettingsSelected();
                    }
                    break;
            }
        }
    }

    /**
     * Forwards the selection index unchanged to the menu listener.
     */
    @Override
    public void onSelectionChanged(int index) {
        if (listener != null) {
            listener.onSelectionChanged(index);
        }
    }

    /**
     * Adds a 64x64 badge sprite near the top-right of the panel for the given gift type and
     * records its unit id in animIds. The badge sits offsetX pixels from the panel's right edge
     * and 10 pixels above it.
     */
    public void updateGiftIcon(int giftType) {
        int offsetX = -40;
        Scene panel = null;
        switch (giftType) {
            case 0:
                panel = (Scene) getChildByTag(itemSlotTag);
                break;
            case 1:
                panel = (Scene) getChildByTag(statusSlotTag);
                break;
            case 2:
                panel = (Scene) getChildByTag(pvpSlotTag);
                // The pvp panel is 138 wide, so its badge lands at x = 138 - 50 = 88.
                offsetX = -50;
                break;
            // Any other type leaves panel null, so nothing is added and animIds is not indexed.
            default:
                offsetX = 0;
                break;
        }
        if (panel != null) {
            int posX = (int) panel.getBounds().width + offsetX;
            int posY = -10;
            animIds[giftType] = panel.addSpriteAt(GameAssets.sprites[46], posX, posY, 64, 64, 0, 255);
        }
    }

    /**
     * For each gift type it compares the current gift count with whether a badge exists. It adds a
     * missing badge when the count is positive, wobbles an existing one, and removes it when the
     * count drops to 0.
     */
    public void updateGiftAnimations() {
        int totalGifts = 0;
        Scene panel = null;
        for (int i = 0; i < 3; i++) {
            switch (i) {
                case 0:
                    // Type 0 counts base plus bonus gifts from the game state.
                    totalGifts = player.getBaseCount();
                    totalGifts += player.getBonusCount();
                    panel = (Scene) getChildByTag(itemSlotTag);
                    break;
                case 1:
                    panel = (Scene) getChildByTag(statusSlotTag);
                    // The video slot's count is always 0 here, so a badge placed on it is removed
                    // on the next frame.
                    totalGifts = 0;
                    break;
                case 2:
                    // Type 2 counts the player's stored chests.
                    totalGifts = player.getChestInventory().count();
                    panel = (Scene) getChildByTag(pvpSlotTag);
                    break;
            }
            if (animIds[i] == 0) {
                if (totalGifts > 0) {
                    updateGiftIcon(i);
                }
            } else if (totalGifts > 0) {
                // On every 50th tick the badge's two animations restart. The sway direction is
                // picked by a 50% chance between 2000 and -2000.
                if (getTickCount() % 50 == 0) {
                    int swayAmount = RandomUtil.chance(50) ? 2000 : -2000;
                    panel.getUnit(animIds[i]).setAlphaAnimation(0, 20, 2, 1, 0, swayAmount, 0F);
                    panel.getUnit(animIds[i]).setTranslateAnimation(0, 10, 0, 0, 0, 0.2F, 0.2F, 0.2F, 0F, 0F, 0F);
                }
            } else {
                // The count is 0 and a badge exists, so the unit is disposed and the slot is
                // marked empty for a later re-add.
                panel.disposeUnit(animIds[i]);
                animIds[i] = 0;
            }
        }
    }

    /**
     * Two icons sit side by side at width/2 - 20 and width/2 + 20, above a 139x49 label. With
     * width 190 that puts them at x 75 and 115 and the label at 95.
     */
    private void buildRewardPanel(int colX, int rowY, int width, int height) {
        Scene panel = new Scene(colX, rowY, width, height);
        if (GameAssets.icons[47].textureId == -1) {
            GameAssets.icons[47].load();
        }
        int targetWidth = (int)(GameAssets.icons[47].width * 0.7f);
        int targetHeight = (int)(GameAssets.icons[47].height * 0.7f);
        panel.addSpriteAt(GameAssets.icons[47], width / 2 - 20, height - 10, targetWidth, targetHeight, 18, 255);
        if (GameAssets.icons[43].textureId == -1) {
            GameAssets.icons[43].load();
        }
        targetWidth = (int)(GameAssets.icons[43].width * 0.7f);
        targetHeight = (int)(GameAssets.icons[43].height * 0.7f);
        panel.addSpriteAt(GameAssets.icons[43], width / 2 + 20, height - 10, targetWidth, targetHeight, 18, 255);
        panel.addSpriteAt(GameAssets.sprites[82], width / 2, height + 10, 139, 49, 18, 255);
        panel.setTag(rankSlotTag);
        panel.setMode(6, 1.2F);
        panel.ensureScroller();
        panel.setClickListener(this);
        panel.setSlideIn(3, 800 - offset, rowY);
        addChild(panel);
    }

    /**
     * One icon at 1.2 scale sits 65 pixels below the card height, over a 213x45 label at height +
     * 10.
     */
    private void buildSmallPanel(int colX, int rowY, int width, int height) {
        Scene panel = new Scene(colX, rowY, width, height);
        if (GameAssets.icons[10].textureId == -1) {
            GameAssets.icons[10].load();
        }
        int targetWidth = (int)(GameAssets.icons[10].width * 1.2f);
        int targetHeight = (int)(GameAssets.icons[10].height * 1.2f);
        panel.addSpriteAt(GameAssets.icons[10], width / 2, height + 35 + 30, targetWidth, targetHeight, 18, 255);
        panel.addSpriteAt(GameAssets.sprites[83], width / 2, height + 10, 213, 45, 18, 255);
        panel.setTag(roomSlotTag);
        panel.setMode(6, 1.2F);
        panel.ensureScroller();
        panel.setClickListener(this);
        panel.setSlideIn(3, 800 - offset, rowY);
        addChild(panel);
    }

    /**
     * The main sprite is drawn at full size 45 pixels above an 82x43 label. For height 116 that is
     * y 81 over the label at y 126.
     */
    private void buildHeaderPanel(int colX, int rowY, int width, int height) {
        Scene panel = new Scene(colX, rowY, width, height);
        if (GameAssets.sprites[87].textureId == -1) {
            GameAssets.sprites[87].load();
        }
        int targetWidth = (int)(GameAssets.sprites[87].width * 1.0f);
        int targetHeight = (int)(GameAssets.sprites[87].height * 1.0f);
        panel.addSpriteAt(GameAssets.sprites[87], width / 2, (height + 10) - 45, targetWidth, targetHeight, 18, 255);
        panel.addSpriteAt(GameAssets.sprites[88], width / 2, height + 10, 82, 43, 18, 255);
        panel.setTag(cornerSlotTag);
        panel.setMode(6, 1.2F);
        panel.ensureScroller();
        panel.setClickListener(this);
        panel.setSlideIn(3, 800 - offset, rowY);
        addChild(panel);
    }

    /**
     * The first chest is a 168-pixel BossIcon at (x + 15, y + 150). It slides in from -168
     * horizontally, and its selection arrives in onSelected under bossIconTag.
     */
    private void buildFirstChest() {
        Area windowRect = getWorldRect();
        int slotSize = 168;
        int colX = windowRect.x + 15;
        int rowY = windowRect.y + 150;
        BossIcon bossIcon = new BossIcon(colX, rowY, slotSize, slotSize);
        addChild(bossIcon);
        bossIcon.setTag(bossIconTag);
        bossIcon.setListener(this);
        bossIcon.setSlideIn(4, -slotSize, colX);
    }

    /**
     * The second chest is a 168-pixel TimerBar near the right side. For a 1280-wide window at the
     * origin: x = 1280 - 180 - 168 = 932 and y = 150 + 220 = 370. It slides in from the window
     * width.
     */
    private void buildSecondChest() {
        Area windowRect = getWorldRect();
        int slotSize = 168;
        int MARGIN_LEFT = 180;
        int colX = windowRect.x + windowRect.width - MARGIN_LEFT - slotSize;
        int ROW_GAP = 220;
        int rowY = windowRect.y + 150 + ROW_GAP;
        TimerBar timerBar = new TimerBar(colX, rowY, slotSize, slotSize);
        addChild(timerBar);
        timerBar.setTag(bossPanelTag);
        timerBar.setListener(this);
        timerBar.setSlideIn(5, windowRect.width, colX);
    }

    /**
     * Shows or removes the second chest button depending on the chest catalog state.
     */
    public void updateChestButton() {
        // Called every frame, so it only builds when the chest is unlocked for the current
        // connectivity state and missing, and only disposes when it is locked and present.
        if (playerChests != null && playerChests.isUnlocked(Connectivity.getState())) {
            if (getChildByTag(bossPanelTag) == null) {
                buildSecondChest();
            }
        } else if (getChildByTag(bossPanelTag) != null) {
            getChildByTag(bossPanelTag).dispose();
        }
    }

    /**
     * Rebuilds the video button under statusSlotTag, choosing between two layouts. The animated
     * layout is used only when ad mode is 1 and an ad is ready. Otherwise the default layout is
     * used.
     */
    private void refreshVideoButton() {
        clearVideoPanel();
        Area windowRect = getWorldRect();
        GameState gs = GameState.getInstance();
        // When GameState is null nothing is built and wasAdReady is left unchanged, so
        // updateAdState calls this again on the next frame while readiness still differs.
        if (gs != null) {
            boolean useDefault = (gs.getAdMode() != 1 || !adReady);
            if (useDefault) {
                if (GameAssets.frames[5].textureId == -1) {
                    GameAssets.frames[5].load();
                }
                int frameW = (int)GameAssets.frames[5].width;
                int frameH = (int)GameAssets.frames[5].height;
                // The button is right-aligned with a 20-pixel margin, 140 pixels below the window
                // top.
                int colX = windowRect.x + windowRect.width - frameW - 20;
                int rowY = windowRect.y + 140;
                Scene panel = new Scene(colX, rowY, frameW, frameH);
                panel.addSprite(GameAssets.frames[5], 0, 255);
                addChild(panel);
                panel.setTag(statusSlotTag);
                if (GameAssets.frames[1].textureId == -1) {
                    GameAssets.frames[1].load();
                }
                frameW = (int)GameAssets.frames[1].width;
                frameH = (int)GameAssets.frames[1].height;
                panel.addSpriteAt(GameAssets.frames[1], 8, 8, frameW, frameH, 0, 255);
                if (GameAssets.frames[4].textureId == -1) {
                    GameAssets.frames[4].load();
                }
                frameW = (int)GameAssets.frames[4].width;
                frameH = (int)GameAssets.frames[4].height;
                panel.addSpriteAt(GameAssets.frames[4], 88, 22, frameW, frameH, 0, 255);
                if (GameAssets.buttons[0].textureId == -1) {
                    GameAssets.buttons[0].load();
                }
                frameW = (int)(GameAssets.buttons[0].width * 0.7F);
                frameH = (int)(GameAssets.buttons[0].height * 0.7F);
                panel.addSpriteAt(GameAssets.buttons[0], 152, -21, frameW, frameH, 0, 255);
                // The button becomes clickable only when an ad is ready. Otherwise it gets an
                // extra frames[5] child drawn with alpha 0 options and registers no click
                // listener.
                if (adReady) {
                    panel.setClickListener(this);
                    panel.setMode(6, 1.1F);
                    panel.ensureScroller();
                } else {
                    DrawOptions options = new DrawOptions();
                    options.setAlpha(0);
                    panel.addSpriteWithChild(GameAssets.frames[5], 0, 153, options);
                }
            } else {
                // Animated layout. It starts on frame 6, keeps the base sprite's id in videoBtnId
                // for tickVideoAnim, and sits 20 pixels higher than the default layout.
                videoState = 6;
                if (GameAssets.frames[6].textureId == -1) {
                    GameAssets.frames[6].load();
                }
                int frameW = (int)GameAssets.frames[6].width;
                int frameH = (int)GameAssets.frames[6].height;
                int colX = windowRect.x + windowRect.width - frameW - 20;
                int rowY = windowRect.y + 140 - 20;
                Scene panel = new Scene(colX, rowY, frameW, frameH);
                videoBtnId = panel.addSprite(GameAssets.frames[6], 0, 255);
                addChild(panel);
                panel.setTag(statusSlotTag);
                if (GameAssets.frames[1].textureId == -1) {
                    GameAssets.frames[1].load();
                }
                frameW = (int)GameAssets.frames[1].width;
                frameH = (int)GameAssets.frames[1].height;
                panel.addSpriteAt(GameAssets.frames[1], 20, 20, frameW, frameH, 0, 255);
                if (GameAssets.frames[7].textureId == -1) {
                    GameAssets.frames[7].load();
                }
                frameW = (int)GameAssets.frames[7].width;
                frameH = (int)GameAssets.frames[7].height;
                panel.addSpriteAt(GameAssets.frames[7], 93, 25, frameW, frameH, 0, 255);
                if (GameAssets.frames[8].textureId == -1) {
                    GameAssets.frames[8].load();
                }
                frameW = (int)GameAssets.frames[8].width;
                frameH = (int)GameAssets.frames[8].height;
                panel.addSpriteAt(GameAssets.frames[8], 113, 60, frameW, frameH, 0, 255);
                if (GameAssets.buttons[0].textureId == -1) {
                    GameAssets.buttons[0].load();
                }
                frameW = (int)(GameAssets.buttons[0].width * 0.7F);
                frameH = (int)(GameAssets.buttons[0].height * 0.7F);
                panel.addSpriteAt(GameAssets.buttons[0], 205, -11, frameW, frameH, 0, 255);
                if (adReady) {
                    panel.setClickListener(this);
                    panel.setMode(6, 1.1F);
                    panel.ensureScroller();
                } else {
                    DrawOptions options = new DrawOptions();
                    options.setAlpha(0);
                    panel.addSpriteWithChild(GameAssets.frames[6], 0, 153, options);
                }
            }
            // Records the readiness this layout was built for.
            wasAdReady = adReady;
        }
    }

    /**
     * Alternates the video button sprite between frames 6 and 9
     * every 10 ticks while the ad is ready and the ad mode is 1.
     */
    public void tickVideoAnim() {
        // Example: ticks 10, 20 and 30 switch the texture to frames[9], frames[6] and frames[9].
        // Nothing happens without a stored sprite id.
        if (adReady && getTickCount() % 10 == 0 && GameState.getInstance().getAdMode() == 1) {
            Scene panel = (Scene) getChildByTag(statusSlotTag);
            if (panel != null && videoBtnId != 0) {
                videoState = (videoState == 6) ? 9 : 6;
                panel.setUnitTexture(videoBtnId, GameAssets.frames[videoState]);
            }
        }
    }

    /**
     * Resets videoBtnId so tickVideoAnim never retextures a unit from the disposed panel.
     */
    private void clearVideoPanel() {
        if (getChildByTag(statusSlotTag) != null) {
            getChildByTag(statusSlotTag).dispose();
        }
        videoBtnId = 0;
    }

    /**
     * Ready means slot 3 is both unlocked and loaded. If the ad handler is null, the previous
     * value is kept.
     */
    private void updateAdState() {
        ZombieAdHandler adHandler = ZombieAdHandler.getInstance();
        if (adHandler != null) {
            if (adHandler.isUnlocked(3) && adHandler.isAdLoaded(3)) {
                adReady = true;
            } else {
                adReady = false;
            }
        }
        // Rebuilds only on a change in readiness, then runs the texture toggle every frame.
        if (adReady != wasAdReady) {
            refreshVideoButton();
        }
        tickVideoAnim();
    }

    /**
     * Places the gacha button (itemSlotTag) at (x + 35, y + 420) at 0.7 scale, with the book
     * button (closeSlotTag) 20 pixels below it at the same size. Both slide in from the left edge.
     */
    public void buildNavButton() {
        Area windowRect = getWorldRect();
        if (GameAssets.badges[2].textureId == -1) {
            GameAssets.badges[2].load();
        }
        int targetWidth = (int)(GameAssets.badges[2].width * 0.7F);
        int targetHeight = (int)(GameAssets.badges[2].height * 0.7F);
        int colX = windowRect.x + 15 + 20;
        int rowY = windowRect.y + 150 + 220 + 50;
        Scene panel = new Scene(colX, rowY, targetWidth, targetHeight);
        panel.addSprite(GameAssets.badges[2], 0, 255);
        panel.setClickListener(this);
        panel.setMode(6, 1.2F);
        panel.ensureScroller();
        panel.setTag(itemSlotTag);
        panel.setSlideIn(4, -targetWidth, colX);
        addChild(panel);
        // The card book's button, under the gacha's.
        Scene book = new Scene(colX, rowY + targetHeight + 20, targetWidth, targetHeight);
        book.addSprite(GameAssets.badges[3], 0, 255);
        book.setClickListener(this);
        book.setMode(6, 1.2F);
        book.ensureScroller();
        book.setTag(closeSlotTag);
        book.setSlideIn(4, -targetWidth, colX);
        addChild(book);
    }

    /**
     * Both chest widgets report here. Each sends its request with a window type that onWindowOpen
     * uses to wire the opened dialog back to this window.
     */
    @Override
    public void onSelected(Actor item) {
        if (item != null) {
            switch (item.getTag()) {
                case bossPanelTag:
                    if (client != null) {
                        // The TimerBar chest uses request 10060 and expects its dialog as type
                        // chestTwoTag.
                        client.requestPacketFull(getIndex(), 10060, chestTwoTag, null, this);
                    }
                    break;
                case bossIconTag:
                    if (client != null) {
                        client.requestPacketFull(getIndex(), 10076, chestOneTag, null, this);
                    }
                    break;
            }
        }
    }

    /**
     * Attaches this window as listener on the dialog that a request opened, casting by window
     * type. chestOneTag gives a RewardDialog, chestTwoTag a BossEntryDialog, and notConnectedTag a
     * ListPanel with a message.
     */
    @Override
    public void onWindowOpen(Actor window, int windowType, DataRecord extra) {
        if (window != null) {
            switch (windowType) {
                case chestOneTag:
                    ((RewardDialog) window).setListener(this);
                    break;
                case chestTwoTag:
                    ((BossEntryDialog) window).setListener(this);
                    break;
                case notConnectedTag:
                    ((ListPanel) window).setMessage(StatsUtil.getText(0x16, 9), 0x30, 0x5ED8DB, 0x19, null);
                    ((ListPanel) window).setDialogListener(this);
                    break;
            }
        }
    }

    /**
     * Matches on the window's tag against the chest window types and sends different stage
     * parameters for each: 4 for chestOneTag and 1 for chestTwoTag.
     */
    @Override
    public void onCancel(Actor window) {
        if (window != null) {
            switch (window.getTag()) {
                case chestOneTag:
                    if (client != null) {
                        client.setStageParams(4, 0, 0, 1, true, false);
                    }
                    break;
                case chestTwoTag:
                    if (client != null) {
                        client.setStageParams(1, 0, 0, 1, true, false);
                    }
                    break;
            }
        }
    }

    /**
     * Polled from update every frame. Steps 0, 5 and 11 show a message box. Steps 1 and 6
     * spotlight the rank or weapon panel with a ScrollPanel and caption. Other steps show nothing.
     * Each case calls setState(1) after adding its popup.
     */
    private void showRewardPopup() {
        MessageBox reconnectBox;
        ScrollPanel newsPanel;
        Scene source;
        TutorialManager queue = TutorialManager.getInstance();
        if (queue != null && queue.hasPending()) {
            switch (queue.getStep()) {
                case 0:
                    reconnectBox = new MessageBox(0xFFFFFF, 0x24, 100, 1.5F, new BackgroundLoadCallback(this));
                    // The first message has its first indexed placeholder replaced with the game
                    // title.
                    reconnectBox.enqueueMessage(MathUtil.replaceIndexed(StatsUtil.getText(0x16, 0), 0, MainActivity.getGameTitle()));
                    reconnectBox.enqueueMessage(StatsUtil.getText(0x16, 1));
                    addRetainedChild(reconnectBox);
                    reconnectBox.setDepth(100.0F);
                    reconnectBox.setTag(popupTag);
                    queue.setState(1);
                    break;
                case 1:
                    source = (Scene) getChildByTag(rankSlotTag);
                    // If the rank panel is absent, nothing is added and setState is not called, so
                    // this step is retried on later frames.
                    if (source != null) {
                        newsPanel = new ScrollPanel(source, 1.3F, new CameraSetupListener(this));
                        addRetainedChild(newsPanel);
                        queue.setState(1);
                        newsPanel.setTag(newsTag);
                        newsPanel.setDepth(100.0F);
                        // The caption lives on a separate full-screen 1280x800 Scene added to the
                        // spotlight, with its text drawn at (1140, 600).
                        source = new Scene(0.0F, 0.0F, 1280.0F, 800.0F);
                        source.addText(StatsUtil.getText(0x16, 2), 1140, 600, 17, 0xFFFFFF, 60);
                        newsPanel.addChild(source);
                    }
                    break;
                case 5:
                    reconnectBox = new MessageBox(0xFFFFFF, 0x24, 100, 1.5F, new OverlayLoadCallback(this));
                    reconnectBox.enqueueMessage(StatsUtil.getText(0x16, 3));
                    addRetainedChild(reconnectBox);
                    reconnectBox.setDepth(100.0F);
                    reconnectBox.setTag(popupTag);
                    queue.setState(1);
                    break;
                case 6:
                    source = (Scene) getChildByTag(topSlotTag);
                    if (source != null) {
                        newsPanel = new ScrollPanel(source, 1.5F, new StageSetupListener(this));
                        addRetainedChild(newsPanel);
                        queue.setState(1);
                        newsPanel.setTag(newsTag);
                        newsPanel.setDepth(100.0F);
                        source = new Scene(0.0F, 0.0F, 1280.0F, 800.0F);
                        source.addText(StatsUtil.getText(0x16, 4), 1140, 600, 17, 0xFFFFFF, 60);
                        newsPanel.addChild(source);
                    }
                    break;
                case 11:
                    reconnectBox = new MessageBox(0xFFFFFF, 0x24, 100, 1.5F, new ReturnToMenuCallback(this));
                    reconnectBox.enqueueMessage(StatsUtil.getText(0x16, 8));
                    reconnectBox.enqueueMessage(StatsUtil.getText(0x16, 10));
                    addRetainedChild(reconnectBox);
                    reconnectBox.setDepth(100.0F);
                    reconnectBox.setTag(popupTag);
                    queue.setState(1);
                    break;
            }
        }
    }

    /**
     * Handles the not-connected prompt. On a positive answer it skips the tutorial, removes the
     * spotlight and message popups, clears the save callback, and opens the attendance window
     * through a short-lived PopupScheduler.
     */
    @Override
    public void onDialogResult(DialogEvent event, boolean result) {
        if (event != null) {
            TutorialManager queue;
            switch (event.getTag()) {
                case notConnectedTag:
                    if (result == true) {
                        queue = TutorialManager.getInstance();
                        if (queue != null) {
                            queue.skip();
                        }
                        if (getChildByTag(newsTag) != null) {
                            getChildByTag(newsTag).dispose();
                        }
                        if (getChildByTag(popupTag) != null) {
                            getChildByTag(popupTag).dispose();
                        }
                        DataStoreHandler.getInstance().setSaveCallback(null);
                        Logger.log("TEST", "showNotConnectedWindow() 3");
                        PopupScheduler popupScheduler = new PopupScheduler();
                        popupScheduler.showAttendanceWindow(retain());
                        popupScheduler.release();
                    }
                    break;
            }
            // Every event is disposed, whatever its tag or result.
            event.dispose();
        }
    }

    /**
     * When the Actor reports -1 and the tutorial is not finished, it sends the not-connected
     * request and returns 0 instead. Any other result passes through unchanged.
     */
    @Override
    public int touchReady() {
        int result = super.touchReady();
        if (result == -1) {
            TutorialManager queue = TutorialManager.getInstance();
            if (queue != null && queue.isCompleted() == false) {
                if (client != null) {
                    client.requestPacketFull(retain(), 10048, notConnectedTag, null, this);
                }
                result = 0;
            } else {
                result = -1;
            }
        }
        return result;
    }

    /**
     * Shows the rewarded video ad if it is loaded, otherwise requests
     * a timed message.
     */
    public void requestVideoAd() {
        ZombieAdHandler adHandler = ZombieAdHandler.getInstance();
        // The progress bar started here is stopped by each ad callback below, so it ends however
        // the ad turns out.
        if (adHandler != null &&
            adHandler.isAdEnabled(3) &&
            adHandler.isAdLoaded(3)) {
            ProgressBarManager.getInstance().start();
            // Attaching this window only at show time means reward callbacks reach grantGift just
            // for ads started here. The preloads use null.
            adHandler.setRewardListener(3, this);
            adHandler.showAd(3);
        } else {
            if (client == null) {
                client = PageHandler.getInstance();
            }
            if (client != null) {
                // With no ad to show, it asks for a timed message instead: text entry 71 of group
                // 6, 2000L and true, wrapped in a Reward. It then clears videoRequested so the
                // button can be tapped again.
                client.requestPacketWithData(retain(), 10044, new Reward(StatsUtil.getText(6, 71), 2000L, true));
            }
            videoRequested = false;
        }
    }

    /**
     * Each ad callback stops the progress bar started in requestVideoAd.
     */
    @Override
    public void onAdOpened() {
        ProgressBarManager.getInstance().stop();
    }

    @Override
    public void onAdFailedToLoad() {
        ProgressBarManager.getInstance().stop();
    }

    @Override
    public void onRewarded() {
        // The reward is granted here, not in onAdClosed.
        ProgressBarManager.getInstance().stop();
        grantGift();
    }

    /**
     * Unblocks the video button, preloads the next slot 3 ad if none is loaded, then unloads all
     * game assets.
     */
    @Override
    public void onAdClosed() {
        Logger.log("GiftWindow", "onCloseVideoAd");
        ProgressBarManager.getInstance().stop();
        videoRequested = false;
        ZombieAdHandler adHandler = ZombieAdHandler.getInstance();
        if (adHandler != null &&
            adHandler.isAdEnabled(3)) {
            if (!adHandler.isAdLoaded(3)) {
                adHandler.setRewardListener(3, null);
                adHandler.loadAd(3);
            }
        }
        GameAssets.unloadAll();
    }

    /**
     * Unblocks the video button so another attempt can be made.
     */
    @Override
    public void onAdFailedToShow() {
        ProgressBarManager.getInstance().stop();
        videoRequested = false;
    }

    /**
     * Grants 6 of kind 2 when ad mode is 1 and 3 otherwise. It logs the matching analytics key,
     * even when getChildByKindIndex skips because an overlay is already open.
     */
    private void grantGift() {
        Logger.log("GiftWindow", "getGift");
        GameState gs = GameState.getInstance();
        // Read before getChildByKindIndex, which moves mode 1 to 2, so the doubled count matches
        // the layout the player tapped.
        int rewardCount = (gs != null && gs.getAdMode() == 1) ? 6 : 3;
        getChildByKindIndex(2, rewardCount);
        Analytics.setChannel("Screen_GiftSuccess");
        if (rewardCount == 3) {
            AnalyticsLogger.logVideoAdmob(AnalyticsKeys.mainMenu);
        } else {
            AnalyticsLogger.logVideoAdmob(AnalyticsKeys.mainMenuDouble);
        }
    }

    /**
     * Creates a ChoiceButton overlay for the reward popup and rebuilds the
     * video button. Skips if the overlay is already present.
     * @param kind the item kind
     * @param count the number to add
     */
    public void getChildByKindIndex(int kind, int count) {
        // One overlay at a time, keyed by popupBackdropTag.
        if (getChildByTag(popupBackdropTag) == null) {
            Area windowRect = getWorldRect();
            ChoiceButton choiceBtn = new ChoiceButton(windowRect.x, windowRect.y, windowRect.width, windowRect.height);
            choiceBtn.setChoice(2, kind, count);
            choiceBtn.setTag(popupBackdropTag);
            choiceBtn.setListener(this);
            choiceBtn.setDepth(100.0F);
            addRetainedChild(choiceBtn);
            GameState gs = GameState.getInstance();
            // Moving ad mode 1 to 2 ends the doubled offer. The following refreshVideoButton
            // therefore switches the video button to the default layout.
            if (gs != null && gs.getAdMode() == 1) {
                gs.setAdMode(2);
            }
            refreshVideoButton();
        }
    }

    /**
     * Closes the reward overlay when its button is chosen. Other tags are ignored.
     */
    @Override
    public void onChoice(ChoiceButton choiceBtn) {
        if (choiceBtn != null) {
            switch (choiceBtn.getTag()) {
                case popupBackdropTag:
                    if (choiceBtn != null) {
                        choiceBtn.dispose();
                    }
                    break;
            }
        }
    }

    /**
     * Unloads all game assets before the Actor resets its tree.
     */
    @Override
    public void resetTree() {
        GameAssets.unloadAll();
        super.resetTree();
    }
}
