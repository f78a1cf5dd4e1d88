/*
 * Runs the gacha screen. It builds a left and a right gacha panel, each with a buy button, and a
 * badge while free draws remain. Clicking a panel or its button checks gems and sends a
 * BuyGachaRequest. A 1029 reply then opens the draw page and rebuilds that side's button. When
 * gems run short, a purchase prompt opens instead; confirming it sends a BuyGemRequest, and a 1003
 * reply shows a reward page. buildUi must run before update, because it sets the player state that
 * updateEffects reads on every tick.
 */
package com.evvolia.zombieking.gacha;

import com.app.ui.ColorPanel;
import com.app.ui.Item;
import com.app.ui.Logger;
import com.app.ui.ProgressBarManager;
import com.app.ui.StringUtils;
import com.app.ui.Reward;
import com.c.a.widget.ClickListener;
import com.c.a.widget.Scene;
import com.c.a.widget.ScrollListener;
import com.c.a.widget.SpriteUnit;
import com.c.a.widget.TouchListener;
import com.game.data.DataRecord;
import com.game.app.SpriteDraw;
import com.app.cache.GameState;
import com.app.cache.entry.CacheRecord;
import com.game.core.slots.shop.data.ChargeData;
import com.game.main.option.OptionManager;
import com.game.main.common.GameAssets;
import com.game.main.common.ScaleTable;
import com.game.main.common.SoundPlayer;
import com.game.main.common.StatsUtil;
import com.game.engine.Actor;
import com.game.engine.Area;
import com.game.engine.SpriteSheet;
import com.engine.util.RandomUtil;

import com.evvolia.zombieking.page.PageHandler;
import com.evvolia.zombieking.popup.PopupWindowListener;
import com.evvolia.zombieking.protocol.request.BuyGachaRequest;
import com.evvolia.zombieking.protocol.request.BuyGemRequest;
import com.evvolia.zombieking.ui.frame.DialogEvent;
import com.evvolia.zombieking.ui.frame.DialogListener;
import com.evvolia.zombieking.ui.frame.ListPanel;
import network.NetworkHandler;
import network.ResultHandler;
import network.packet.Packet;

public class GachaWindow extends Item implements ResultHandler, ClickListener, TouchListener, ScrollListener, CompletionListener, PopupWindowListener, DialogListener
{
    /**
     * Tags 101 to 106 and 111 to 115 mark child actors. Tags 107 and 108 mark page requests, and
     * the same values are matched again in onWindowOpen and onDialogResult.
     */
    private final String TAG = "GachaWindow";
    private final int idBackground = 101;
    private final int idCloseButton = 102;
    private final int idLeftPanel = 103;
    private final int idLeftBuyButton = 104;
    private final int idRightPanel = 105;
    private final int idRightBuyButton = 106;
    /**
     * Left as plain constants so they can serve as case labels in the switch statements below.
     */
    private final int idDrawRequest = 107;
    private final int idBuyRequest = 108;
    private final int idTopFrame = 111;
    private final int idBottomFrame = 112;
    private final int idLeftCountBadge = 114;
    private final int idRightCountBadge = 115;

    public GachaWindow(int x, int y, int width, int height)
    {
        super.setBounds(x, y, width, height);
    }

    public void buildUi()
    {
        // Width and height come from the bounds set in the constructor, so the constructor must
        // run first.
        Area loc = getWorldRect();
        game = PageHandler.getInstance();
        player = GameState.getInstance();

        ColorPanel background = new ColorPanel(0, 0, loc.width, loc.height, 220);
        background.setTag(idBackground);
        addChild(background);

        // Centered horizontally; for a width of 1280 the frame starts at x = (1280 - 630) / 2 =
        // 325.
        Scene titleFrame = new Scene(((loc.width - 630) / 2), 0F, 630F, 275F);
        titleFrame.addSprite(GameAssets.gachaTextures[7], 0, 255);
        addChild((Actor)titleFrame);
        titleFrame.setTag(idTopFrame);

        Scene bottomFrame = new Scene((loc.width - 982) / 2, 132F, 982F, 11F);
        bottomFrame.addSprite(GameAssets.commonTextures[48], 0, 51);
        addChild((Actor)bottomFrame);
        bottomFrame.setTag(idBottomFrame);

        // Pinned to the right edge by subtracting the button's own 153 px width.
        Scene closeButton = new Scene(loc.width - 153, 0F, 153F, 140F);
        closeButton.addSprite(GameAssets.buttonTextures[28], 0, 255);
        closeButton.setClickListener(this);
        closeButton.setTag(idCloseButton);
        closeButton.setMode(1, 1f + 0.5f);
        addChild((Actor)closeButton);

        // The large panel and its buy button share a click action, so a tap on either one starts
        // the same purchase.
        Scene leftPnl = new Scene(350, 239, 201, 307);
        leftPnl.addSprite(GameAssets.gachaTextures[1], 0, 255);
        leftPnl.setTag(idLeftPanel);
        leftPnl.setClickListener(this);
        leftPnl.setTouchListener(this);
        addChild((Actor)leftPnl);
        // Must come after the panel is added, because it reads the player's free draw count and
        // depends on player being set above.
        createLeftPanel();

        Scene iconLeft = new Scene(20F, 217F, 215F, 214F);
        iconLeft.addSpriteAt(GameAssets.iconTextures[0], 0, 0, 215, 214, 0, 255);
        iconLeft.addSpriteAt(GameAssets.iconTextures[1], 120, 214, 295, 80, 0, 255);
        iconLeft.addStyledText(StatsUtil.getText(12, 0), 10, 0, 195, 214, 48, 6215901, 20);
        addChild((Actor)iconLeft);

        Scene rightPnl = new Scene(750, 239, 201, 307);
        rightPnl.addSprite(GameAssets.gachaTextures[2], 0, 255);
        rightPnl.setTag(idRightPanel);
        rightPnl.setClickListener(this);
        rightPnl.setTouchListener(this);
        addChild((Actor)rightPnl);
        createRightPanel();

        Scene iconRight = new Scene(1030F, 217F, 215F, 214F);
        // The indices are kept so both sprites can be mirrored after the text is added. The second
        // sprite's x of -200 mirrors the left icon's 120 and points it toward the window centre.
        int idxold = iconRight.addSpriteAt(GameAssets.iconTextures[0], 0, 0, 215, 214, 0, 255);
        int idxoldf = iconRight.addSpriteAt(GameAssets.iconTextures[1], -200, 214, 295, 80, 0, 255);
        iconRight.addStyledText(StatsUtil.getText(12, 1), 10, 0, 195, 214, 48, 6215901, 20);
        addChild((Actor)iconRight);

        // Flip
        ((SpriteUnit)iconRight.getUnit(idxold)).setMirrored(true);
        ((SpriteUnit)iconRight.getUnit(idxoldf)).setMirrored(true);
    }

    @Override
    public void release()
    {
        // Only references are cleared here; child actors are released by super.release().
        Logger.log("####", "GachaWindow Release()");

        if (screen != null)
            screen = null;

        game = null;
        player = null;
        listener = null;

        super.release();
    }

    public void close()
    {
        // Closing is the same as a full release, so the window can't be reused after close().
        release();
    }

    public void setSlot(int value)
    {
        slot = value;
    }

    /**
     * Converts the zero-based slot from setSlot into the value passed to every PageHandler
     * request; slot 0 becomes 1.
     */
    public int getSlotNumber()
    {
        return slot + 1;
    }

    @Override
    public synchronized int update()
    {
        // Effects are updated before the base update so any sprite changes show in the same tick.
        updateEffects();
        return super.update();
    }

    /**
     * Safe to call again after a draw. The old buy button and badge are released first so a
     * rebuild doesn't stack duplicates.
     */
    public void createLeftPanel()
    {
        // Matching on tags means only the current button and badge are found; a second child with
        // the same tag would not be found.
        if (getChildByTag(idLeftBuyButton) != null)
            getChildByTag(idLeftBuyButton).release();

        if (getChildByTag(idLeftCountBadge) != null)
            getChildByTag(idLeftCountBadge).release();

        Scene buyLeftButton = new Scene(357F, 620F, 184F, 67F);
        leftIconIndex = buyLeftButton.addSprite(GameAssets.gachaTextures[5], 0, 255);

        // With 3 free draws left, the button reads FREE and a badge shows 3. With 0 left, it shows
        // the cost type and amount from entry 0 of the first charge, and no badge is added.
        if (player.getFreeGachaLeft() > 0)
        {
            // 무료입니다.
            buyLeftButton.addText("FREE", 92, 33, 48, 0xFFFFFF, 30);
        }
        else
        {
            SpriteDraw.drawTile(buyLeftButton, ChargeData.getFirstCharge().getCostType(0), 42, 30, 40);
            SpriteDraw.drawTileSprite(buyLeftButton, ChargeData.getFirstCharge().getCostAmount(0), 112, 28, 48, 25);
        }

        buyLeftButton.setClickListener(this);
        buyLeftButton.setScrollListener(this);
        buyLeftButton.setTag(idLeftBuyButton);
        buyLeftButton.setMode(1, 1f + 0.2f);
        addChild((Actor)buyLeftButton);

        // The free count is read again, so the badge always matches the label chosen above.
        if (player.getFreeGachaLeft() > 0)
        {
            Scene leftCntPnl = new Scene(357F, 690F, 184F, 67F);
            SpriteDraw.drawTile(leftCntPnl, 6, 47, 33, 100);
            SpriteDraw.drawTileSprite(leftCntPnl, player.getFreeGachaLeft(), 112, 28, 36, 25);
            addChild((Actor)leftCntPnl);
            leftCntPnl.setTag(idLeftCountBadge);
        }
    }

    private void createRightPanel()
    {
        if (getChildByTag(idRightBuyButton) != null)
            getChildByTag(idRightBuyButton).release();

        if (getChildByTag(idRightCountBadge) != null)
            getChildByTag(idRightCountBadge).release();

        Scene buyRightButton = new Scene(757F, 620F, 184F, 67F);
        rightIconIndex = buyRightButton.addSprite(GameAssets.gachaTextures[5], 0, 255);

        if (player.getFreeGachaRight() > 0)
        {
            // 무료입니다.
            buyRightButton.addText("FREE", 92, 33, 48, 0xFFFFFF, 30);
        }
        else
        {
            // Cost entry 1 belongs to the right gacha, while the left side uses entry 0.
            SpriteDraw.drawTile(buyRightButton, ChargeData.getFirstCharge().getCostType(1), 42, 30, 60);
            SpriteDraw.drawTileSprite(buyRightButton, ChargeData.getFirstCharge().getCostAmount(1), 112, 28,
                    48, 25);
        }

        buyRightButton.setClickListener(this);
        buyRightButton.setScrollListener(this);
        buyRightButton.setTag(idRightBuyButton);
        buyRightButton.setMode(1, 1f + 0.2f);
        addChild((Actor)buyRightButton);

        if (player.getFreeGachaRight() > 0)
        {
            Scene rightCntPnl = new Scene(757F, 690F, 184F, 67F);
            // Uses tile 8 where the left badge uses tile 6, with a slightly smaller final
            // argument.
            SpriteDraw.drawTile(rightCntPnl, 8, 47, 33, 95);
            SpriteDraw.drawTileSprite(rightCntPnl, player.getFreeGachaRight(), 112, 28, 36, 25);
            addChild((Actor)rightCntPnl);
            rightCntPnl.setTag(idRightCountBadge);
        }
    }

    public void setListener(LevelUpListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onClick(Scene paramScene)
    {
        OptionManager.getInstance().playSelectSe();
        Logger.log("GachaWindow", "0818 onButton() : " + paramScene.getTag());

        // 좌측은 1, 우측은 2로 보낸다.
        switch (paramScene.getTag())
        {
            case idCloseButton :
                close();
                return;
            case idLeftBuyButton :
            case idLeftPanel :
                // Every purchase attempt goes through canAfford first; when it fails, the gem
                // purchase prompt has already been opened.
                if (canAfford())
                    sendBuyGacha(1);

                return;
            case idRightPanel :
            case idRightBuyButton :
                if (canAfford())
                    sendBuyGacha(2);

                return;
        }
    }

    public void sendBuyGacha(int gachaType)
    {
        Logger.log("GachaWindow", "0818 sendBuyGacha(" + gachaType + ")");

        NetworkHandler nh = NetworkHandler.getInstance();
        BuyGachaRequest packet = new BuyGachaRequest();

        // The type is 1 for the left gacha and 2 for the right; the reply echoes it back so
        // onResult knows which side to rebuild.
        packet.setGachaType(gachaType);

        nh.send(packet, this);

        // The bar is stopped at the start of onResult, whatever the reply is.
        ProgressBarManager.getInstance().start(); // 응답올동안 돌아간다.

    }

    public boolean canAfford()
    {
        boolean paramBoolean = true;

        // Only the wallet's gem check is consulted, whatever the selected side's free count.
        if (!GameState.getInstance().getWallet().hasEnoughGems())
        {
            paramBoolean = false;
            showNotEnoughGems();
        }

        return paramBoolean;
    }

    @Override
    public void onScroll(Scene paramScene, boolean paramBoolean, int paramInt)
    {
        // Event 0 with the flag set swaps the button to its pressed texture (index 6), and event 1
        // restores the normal one (index 5). Other events, or event 0 without the flag, change
        // nothing.
        switch (paramInt)
        {
            case 0 :
                if (paramBoolean)
                {
                    switch (paramScene.getTag())
                    {
                        case idLeftBuyButton :
                            // An index of 0 is treated as "no sprite recorded", so the swap is
                            // skipped.
                            if (leftIconIndex != 0)
                                ((Scene)getChildByTag(idLeftBuyButton)).setUnitTexture(leftIconIndex, GameAssets.gachaTextures[6]);

                            break;

                        case idRightBuyButton :
                            if (rightIconIndex != 0)
                                ((Scene)getChildByTag(idRightBuyButton)).setUnitTexture(rightIconIndex, GameAssets.gachaTextures[6]);

                            break;
                    }
                }

                return;
            case 1 :
                switch (paramScene.getTag())
                {
                    case idLeftBuyButton :
                        if (leftIconIndex != 0)
                            ((Scene)getChildByTag(idLeftBuyButton)).setUnitTexture(leftIconIndex, GameAssets.gachaTextures[5]);

                        break;

                    case idRightBuyButton :
                        if (rightIconIndex != 0)
                            ((Scene)getChildByTag(idRightBuyButton)).setUnitTexture(rightIconIndex, GameAssets.gachaTextures[5]);

                        break;
                }
                return;
            default :
                return;
        }

    }

    @Override
    public int touchReady()
    {
        int result = super.touchReady();
        // A result of -1 from the base class closes the window and is reported to the caller as 0.
        if (result == -1)
        {
            close();
            result = 0;
        }

        return result;
    }

    private void sendDrawRequest(int gachetype)
    {
        if (game == null)
            game = PageHandler.getInstance();

        // The record carries 1 and the gacha type. onWindowOpen reads it back as slot and page for
        // the ChoiceButton, then recycles it.
        if (game != null)
            game.requestPacketFull(getSlotNumber(), 10050, idDrawRequest, new CacheRecord(1, gachetype), this);

    }

    private void showNotEnoughGems()
    {
        if (game == null)
            game = PageHandler.getInstance();

        // No data is attached; onWindowOpen works out the pack from the player's level when the
        // prompt opens.
        if (game != null)
            game.requestPacketFull(getSlotNumber(), 10048, idBuyRequest, null, this);
    }

    @Override
    public void onDialogResult(DialogEvent paramDialogEvent, boolean paramBoolean)
    {
        if (paramDialogEvent != null)
        {
            // Only the purchase prompt is handled here. The event is released for every tag,
            // whether the answer was yes or no.
            switch (paramDialogEvent.getTag())
            {
                case idBuyRequest :
                    if (paramBoolean)
                    {
                        // This must match the formula in onWindowOpen so the confirmed pack is the
                        // one the dialog showed. For example, level 32 gives (32 - 24) / 4
                        // = 2.
                        int bulledIndex = ChargeData.getExpRewardIndex(player.getLevel());
                        NetworkHandler nh = NetworkHandler.getInstance();
                        BuyGemRequest packet = new BuyGemRequest();

                        packet.setIndex(bulledIndex);
                        nh.send(packet, this);

                        ProgressBarManager.getInstance().start();
                    }

                    break;
            }

            paramDialogEvent.release();
        }

    }

    @Override
    public void onResult(Packet paramPacket)
    {
        // Stopped first so the spinner from sendBuyGacha or onDialogResult ends even on error or
        // null replies.
        ProgressBarManager.getInstance().stop();

        if (paramPacket != null)
        {
            if (game == null)
                game = PageHandler.getInstance();

            if (paramPacket.isReady())
            {
                switch (paramPacket.getPacketId())
                {
                    case 1029 :
                        // The gacha type is the first int; the buffer is read in order, so the
                        // second int must still be consumed after it.
                        int gachaType = paramPacket.getMessageBuffer().getInt();
                        // 두 번째 값은 사용하지 않는다.
                        paramPacket.getMessageBuffer().getInt();
                        // The draw page is requested before the panel is rebuilt, so it opens even
                        // if the rebuild changes nothing.
                        sendDrawRequest(gachaType);

                        if (gachaType == 1)
                        {
                            // The rebuilt button has no effect sprite, so the stored id is
                            // cleared. The effect is added again only while free draws remain;
                            // otherwise updateEffects would keep working with an index from the
                            // released button.
                            createLeftPanel();
                            leftEffectId = 0;

                            if (player.getFreeGachaLeft() > 0)
                                addLeftEffect();
                        }
                        else if (gachaType == 2)
                        {
                            createRightPanel();
                            rightEffectId = 0;

                            if (player.getFreeGachaRight() > 0)
                                addRightEffect();
                        }

                        if (game != null)
                            game.stopEffects(4);

                        break;

                    case 1003 :
                        if (game != null)
                            game.requestPacketWithData(getSlotNumber(), 10044, new Reward(StatsUtil.getText(6, 14), 2000L, true));

                        if (game != null)
                            game.stopEffects(4);

                        OptionManager.getInstance().playSe(SoundPlayer.SE_BUY);

                        break;
                }
            }
            else if (paramPacket.getErrorCode() != 0 && game != null)
                game.showErrorMessage(getSlotNumber(), paramPacket.getMessage(), paramPacket.getErrorCode());

            // Runs for every non-null packet, handled or not, so buffers are returned once per
            // reply.
            paramPacket.releaseBuffers();
        }

    }

    @Override
    public void onFinished(ChoiceButton paramChoiceButton)
    {
        // Passes the ChoiceButton's completion on to the LevelUpListener set through setListener;
        // nothing happens if none is set.
        if (listener != null)
            listener.onComplete();

    }

    @Override
    public void onWindowOpen(Actor paramActor, int paramInt, DataRecord data)
    {
        if (paramActor != null)
        {
            switch (paramInt)
            {
                case idDrawRequest :
                    // The cast relies on sendDrawRequest having passed a CacheRecord under this
                    // tag; a null record leaves the ChoiceButton unconfigured.
                    CacheRecord drawRecord = (CacheRecord)data;

                    if (drawRecord != null)
                    {
                        ((ChoiceButton)paramActor).setChoice(drawRecord.getSlot(), 0, drawRecord.getPage());
                        ((ChoiceButton)paramActor).setCompletionListener(this);
                        drawRecord.recycle();
                    }

                    break;

                case idBuyRequest :
                    // Recomputed from the current level, so the prompt and the later BuyGemRequest
                    // in onDialogResult pick the same pack only if the level hasn't changed
                    // between them.
                    int paymentIndex = ChargeData.getExpRewardIndex(player.getLevel());
                    int rubyExp = ChargeData.getExpRewards().getCostType(paymentIndex);
                    int rubyAmount = ChargeData.getExpRewards().getCostAmount(paymentIndex);

                    // Icons default to 40 px and grow to 60 px when the cost type is 2. ScaleTable
                    // then scales width and height separately for that type.
                    int rubySize = 40;

                    if (rubyExp == 2)
                        rubySize = 60;

                    SpriteSheet rubySprite = new SpriteSheet(1);
                    rubySprite.addIcon(GameAssets.itemTextures[ScaleTable.toChannel(rubyExp)], ScaleTable.scaleWidth(rubyExp,
                            rubySize), ScaleTable.scaleHeight(rubyExp, rubySize));
                    // The text template gets the gem amount with digit grouping as its single
                    // argument.
                    String dialogMessage = String.format(StatsUtil.getText(6, 23), new Object[]{StringUtils
                            .formatWithCommas(rubyAmount)});

                    ((ListPanel)paramActor).setMessage(dialogMessage, 48, 6215899, 25, rubySprite);
                    ((ListPanel)paramActor).setDialogListener(this);

                    break;
            }
        }

    }

    @Override
    public void onDown(Scene paramScene)
    {
        // Pressing a panel starts a 1.1 scale effect; releasing or cancelling stops it, so onUp
        // and onCancel behave the same.
        if (paramScene != null)
            paramScene.startEffect(6, 1.1F);

    }

    @Override
    public void onUp(Scene paramScene)
    {
        onCancel(paramScene);
    }

    @Override
    public void onCancel(Scene paramScene)
    {
        if (paramScene != null)
            paramScene.stopEffect();

    }

    public void updateEffects()
    {
        // 좌 이벤트 처리
        int gachaLeft = player.getFreeGachaLeft();
        // Runs every tick from update. An effect id of 0 means no sparkle sprite: it is added once
        // free draws appear, animated every 50 ticks while they remain, and removed when the count
        // reaches 0.
        Scene element = (Scene)getChildByTag(idLeftBuyButton);

        if (leftEffectId == 0)
        {
            // If the button is missing, addLeftEffect leaves the id at 0, so the add is simply
            // retried on the next tick.
            if (gachaLeft > 0)
                addLeftEffect();

        }
        else if (element != null)
        {
            if (gachaLeft > 0)
            {
                // On every 50th tick the sparkle fades and drifts. The random sign of 2000 picks
                // one of two directions, so the repeats don't look identical.
                if (getTickCount() % 50 == 0)
                    if (element.getUnit(leftEffectId) != null)
                    {
                        element.getUnit(leftEffectId).setAlphaAnimation(0, 20, 2, 1, 0, RandomUtil.chance(50) ? 2000 : -2000,
                                0F);
                        element.getUnit(leftEffectId).setTranslateAnimation(0, 10, 0, 0, 0, 0.2F, 0.2F, 0.2F, 0.0F, 0.0F, 0.0F);
                    }
            }
            else
            {
                // Disposing and resetting to 0 lets a later rise in the free count add a fresh
                // sprite through the branch above.
                element.disposeUnit(leftEffectId);
                leftEffectId = 0;
            }
        }

        // 우향 이벤트
        int gachaRight = player.getFreeGachaRight();
        Scene rightScene = (Scene)getChildByTag(idRightBuyButton);

        // 우향이 0일 때, gacharight > 0가 되면 이펙트 처리한다.
        if (rightEffectId == 0)
        {
            if (gachaRight > 0)
                addRightEffect();

        }
        else if (rightScene != null)
        {
            if (gachaRight > 0)
            {
                // Same 50-tick cadence as the left side, so both sparkles pulse together when both
                // have free draws.
                if (getTickCount() % 50 == 0)
                    if (rightScene.getUnit(rightEffectId) != null)
                    {
                        rightScene.getUnit(rightEffectId).setAlphaAnimation(0, 20, 2, 1, 0, RandomUtil.chance(50) ? 2000 : -2000,
                                0F);
                        rightScene.getUnit(rightEffectId).setTranslateAnimation(0, 10, 0, 0, 0, 0.2F, 0.2F, 0.2F, 0.0F, 0.0F, 0.0F);
                    }
            }
            else
            {
                rightScene.disposeUnit(rightEffectId);
                rightEffectId = 0;
            }
        }

    }

    public void addLeftEffect()
    {
        // 이펙트
        Scene element = (Scene)getChildByTag(idLeftBuyButton);

        if (element != null)
        {
            // The sparkle is placed 40 px in from the right edge and 20 px above the top. For a
            // 184 px button it sits at x 144, and its 64 px width overhangs the edge by 24 px.
            int posRight = (int)element.getBounds().width;
            posRight = posRight - 40;
            // The returned unit index is stored so updateEffects can animate or dispose this exact
            // sprite.
            leftEffectId = element.addSpriteAt(GameAssets.commonTextures[46], posRight, -20, 64, 64, 0, 255);
        }
    }

    public void addRightEffect()
    {
        // 이펙트
        Scene element = (Scene)getChildByTag(idRightBuyButton);

        if (element != null)
        {
            int posRight = (int)element.getBounds().width;
            posRight = posRight - 40;
            // Mirrors addLeftEffect on the right button; the index goes to rightEffectId.
            rightEffectId = element.addSpriteAt(GameAssets.commonTextures[46], posRight, -20, 64, 64, 0, 255);
        }
    }

    // 좌측 이펙트
    private int leftEffectId;

    // 우측 이펙트
    private int rightEffectId;

    // 버튼 오버시 리소스
    private int leftIconIndex;

    // 버튼 오버시 리소스
    private int rightIconIndex;

    /**
     * Set in buildUi and looked up again on demand, because release() clears it.
     */
    private PageHandler game;

    private Area screen;

    /**
     * Only used by onFinished; cleared in release().
     */
    private LevelUpListener listener;

    /**
     * Set in buildUi; createLeftPanel, createRightPanel and updateEffects all read it without a
     * null check.
     */
    private GameState player;

    /**
     * Zero-based; getSlotNumber adds 1 before use.
     */
    private int slot;
}
