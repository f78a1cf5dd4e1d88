/*
 * Sends requests through the NetworkHandler singleton to the local server and checks each reply
 * and the GameState it changes. Before every test, setUp clears the data store and GameState and
 * loads the charge tables, so all balances start at zero. send enforces the handler's two-frame
 * rhythm: no answer after the first update, then the reply through onResult on the second.
 * Currency 2 is what getDiamondCount reports and currency 3 is what getGoldCount reports, as the
 * last test shows. Most tests fund exactly the costs involved, so a zero balance afterwards shows
 * each cost was taken once.
 */
package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.app.cache.GameState;
import com.app.cache.listener.DataStoreHandler;
import com.app.cache.state.BossStatus;
import com.app.cache.state.WeaponInfo;
import com.app.ui.storage.FileStorage;
import com.engine.game.logic.state.stage.StageRules;
import com.engine.logic.play.StageResult;
import com.evvolia.zombieking.net.packet.ChargePacket;
import com.evvolia.zombieking.net.packet.GameResultPacket;
import com.evvolia.zombieking.net.packet.GameStartPacket;
import com.evvolia.zombieking.net.packet.MailReceivePacket;
import com.evvolia.zombieking.net.request.GameRequest;
import com.evvolia.zombieking.net.request.PurchaseRequest;
import com.evvolia.zombieking.protocol.request.BuyGachaRequest;
import com.evvolia.zombieking.protocol.request.LevelUpRequest;
import com.evvolia.zombieking.protocol.request.NoticeRewardRequest;
import com.evvolia.zombieking.protocol.request.StageBuyRequest;
import com.evvolia.zombieking.protocol.request.StartGameRequest;
import com.evvolia.zombieking.protocol.request.WeaponBuyRequest;
import com.evvolia.zombieking.protocol.request.WeaponSelectRequest;
import com.evvolia.zombieking.protocol.request.WeaponUnlockRequest;
import com.evvolia.zombieking.protocol.request.WeaponUpgradeRequest;
import com.game.core.data.session.loot.Dice;
import com.game.core.slots.SlotOrder;
import com.game.core.slots.shop.data.ChargeData;
import com.game.core.slots.shop.data.ChargeTable;

import network.packet.Packet;
import network.packet.RulePacket;
import network.packet.save.SavePacket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Requests sent through the local server apply their rule on the saved state. */
@RunWith(RobolectricTestRunner.class)
public class NetworkHandlerTest implements ResultHandler {
	/**
	 * This is the file the server's saves are written to and read back from.
	 */
	private static final String SAVE = "unknown_bi.sav";
	/**
	 * Holds the last reply given to onResult; it is cleared before each send.
	 */
	private Packet reply;
	private GameState gs;

	@Override
	public void onResult(Packet packet) {
		reply = packet;
	}

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		FileStorage.setContext(activity);
		// The store is reset before init so one test's data does not carry into the next.
		DataStoreHandler.getInstance().reset();
		DataStoreHandler.init(activity);
		ChargeData.loadData();
		gs = GameState.getInstance();
		gs.clear();
	}

	/** One frame sends, the next delivers the answer. */
	private Packet send(Packet packet) {
		reply = null;
		NetworkHandler.getInstance().send(packet, this);
		NetworkHandler.getInstance().update();
		// A reply after only one frame would break the two-frame rhythm the tests rely on.
		assertNull(reply);
		NetworkHandler.getInstance().update();
		return reply;
	}

	private void assertReply(int id, Packet p) {
		assertTrue(p.isReady());
		assertEquals(id, p.getPacketId());
	}

	@Test
	public void aFailedSaveIsAnsweredWithAnError() {
		SavePacket save = new SavePacket();
		save.prepareSave();
		reply = null;
		NetworkHandler.getInstance().send(save, this);
		// The save is failed before any update, so the first update already answers it.
		save.onComplete(0);
		NetworkHandler.getInstance().update();

		assertFalse(reply.isReady());
		// A failed save gives a reply that is not ready, with error code 2000.
		assertEquals(2000, reply.getErrorCode());
	}

	@Test
	public void weaponRequestsPayFromTheSlotTablesAndAreSaved() {
		int id = SlotOrder.toId(1);
		int index = SlotOrder.toIndex(id);
		WeaponInfo weapon = gs.getWeaponStore().getById(id);
		ChargeTable bonus = ChargeData.getSlotBonus();
		ChargeTable slot = ChargeData.getSlotTable(index);
		// Diamonds cover the slot bonus at this weapon's index, and gold covers slot costs 0 and
		// 1; the three requests must use up both exactly.
		gs.getWallet().add(2, bonus.getCostAmount(index));
		gs.getWallet().add(3, slot.getCostAmount(0) + slot.getCostAmount(1));

		WeaponUnlockRequest unlock = new WeaponUnlockRequest();
		unlock.setTarget(2, id);
		assertReply(1008, send(unlock));
		// Weapon type moves from unlocked (2) to bought (3).
		assertEquals(2, weapon.getType());

		WeaponBuyRequest buy = new WeaponBuyRequest();
		buy.setWeaponId(id);
		assertReply(1007, send(buy));
		assertEquals(3, weapon.getType());

		WeaponUpgradeRequest upgrade = new WeaponUpgradeRequest();
		upgrade.setWeapon(id, 1);
		Packet p = send(upgrade);
		assertReply(1010, p);
		// The upgrade reply carries true, and the level rises from 1 to 2.
		assertTrue(p.getMessageBuffer().getBoolean());
		assertEquals(2, weapon.getLevel());
		assertEquals(0, gs.getDiamondCount());
		assertEquals(0, gs.getGoldCount());

		// The saved file holds the new state.
		byte[] saved = FileStorage.read(SAVE);
		gs.clear();
		// Restoring from the bytes on disk proves the upgrade reached the file, not just memory.
		assertTrue(gs.restore(DataStoreHandler.unpackData(saved)));
		assertEquals(2, gs.getWeaponStore().getById(id).getLevel());
	}

	@Test
	public void shopGachaAndModeRequestsTakeTheirCostAndGive() {
		ChargeTable gold = ChargeData.getGoldPacks();
		ChargeTable gacha = ChargeData.getFirstCharge();
		// Diamonds are the gold pack's price plus the gacha cost at index 1, and both purchases
		// below use them up.
		gs.getWallet().add(2, gold.getPrice(0) + gacha.getCostAmount(1));
		gs.getHeartInfo().add(3);
		gs.setFreeGacha(1, 0);

		PurchaseRequest purchase = new PurchaseRequest();
		purchase.setItem(3, 0);
		Packet p = send(purchase);
		assertReply(1032, p);
		assertEquals(3, p.getMessageBuffer().getInt());
		// One gold pack adds its value plus its bonus.
		assertEquals(gold.getValue(0) + gold.getBonus(0), gs.getGoldCount());

		BuyGachaRequest free = new BuyGachaRequest();
		free.setGachaType(1);
		assertReply(1029, send(free));
		// The free gacha uses the one free pull set above; the paid one then spends the rest of
		// the diamonds.
		assertEquals(0, gs.getFreeGachaLeft());
		BuyGachaRequest paid = new BuyGachaRequest();
		paid.setGachaType(2);
		assertReply(1029, send(paid));
		assertEquals(0, gs.getDiamondCount());

		StartGameRequest start = new StartGameRequest();
		start.setMode(2);
		assertReply(1030, send(start));
		// Of the 3 hearts added above, 1 free heart is left after a mode-2 start.
		assertEquals(1, gs.getHeartInfo().getFreeHeartCount());

		PurchaseRequest membership = new PurchaseRequest();
		membership.setItem(5, 0);
		assertReply(1032, send(membership));
		// The membership must end more than 14 days (14 × 86400000 ms) from now.
		assertTrue(gs.getMembershipEnd() > System.currentTimeMillis() + 14 * 86400000L);
		assertNotNull(FileStorage.read(SAVE));
	}

	@Test
	public void bossSkipNoticeRewardLevelEquipAndStartChangeTheState() {
		// A boss attack starts a 600000 ms cooldown, and the skip below must end it.
		gs.getBossStatus().attack(0, System.currentTimeMillis(), 600000L);
		NoticeRewardRequest notice = new NoticeRewardRequest();
		notice.setValues(2, 10);
		assertReply(1018, send(notice));
		GameRequest skip = new GameRequest();
		skip.setCommand(2, 10);
		assertReply(1033, send(skip));
		assertFalse(gs.getBossStatus().isCoolingDown(System.currentTimeMillis()));
		// The diamond count is still 0 after the notice reward and the skip.
		assertEquals(0, gs.getDiamondCount());

		LevelUpRequest level = new LevelUpRequest();
		level.setLevel(5);
		Packet p = send(level);
		assertReply(1023, p);
		assertTrue(p.getMessageBuffer().getBoolean());
		assertEquals(5, gs.getPlayerData().getLevel());

		int id = SlotOrder.toId(0);
		// The weapon is unequipped first, so the select request has a change to make.
		gs.getWeaponStore().getById(id).setEquipped(false);
		WeaponSelectRequest select = new WeaponSelectRequest();
		select.setWeaponId(id);
		assertReply(1028, send(select));
		assertTrue(gs.getWeaponStore().getById(id).isOwned());

		GameStartPacket start = new GameStartPacket();
		start.set(1, 0, 0, false);
		assertReply(1020, send(start));
		// The first record entry counts this start.
		assertEquals(1, gs.getRecord().get(0));
	}

	@Test
	public void stageBuyAndClearedResultMoveTheStageOn() {
		int price = ChargeData.getPriceByGrade(StageRules.getRewardStage(3), 0);
		// The stage's price is funded in the currency its reward stage asks for; here that leaves
		// gold at 0.
		gs.getWallet().add(ChargeData.getPriceType(StageRules.getRewardStage(3)), price);
		StageBuyRequest buy = new StageBuyRequest();
		buy.setStage(3, 0);
		assertReply(1009, send(buy));
		assertEquals(1, gs.getStageRecord().getGrade(3));
		assertEquals(0, gs.getGoldCount());

		StageResult result = new StageResult();
		result.cleared = true;
		GameResultPacket end = new GameResultPacket();
		// Area 2 and stage 4 go in here and become the saved progress.
		end.set(result, 1, 0, 2, 4, false);
		assertReply(1019, send(end));
		assertEquals(2, gs.getProgress().getArea());
		assertEquals(4, gs.getProgress().getStage());
		assertFalse(StageRules.isFirstClear(24));
	}

	/**
	 * A result grants once what its screen shows: a clear 100 EXP (the notice then opens for level
	 * 2) and a normal stage's loot coins unless the ad took them; a loss grants nothing.
	 */
	@Test
	public void gameResultGrantsTheClearsExpAndTheCoinsNotTakenThroughTheAd() {
		int x = 0, y = 0;
		// y is raised from 1 until pickIndex for x 0 gives 3; that stage's loot value is the coin
		// amount checked below.
		while (Dice.pickIndex(0, x, ++y) != 3) { }
		StageResult result = new StageResult();
		result.cleared = true;
		GameResultPacket end = new GameResultPacket();
		end.set(result, 1, 0, x, y, false);
		assertReply(1019, send(end));
		// A clear grants 100 EXP.
		assertEquals(100, gs.getCurrentLevel());
		assertEquals(Dice.pickValue(0, x, y), gs.getGoldCount());
		assertTrue(gs.isNoticePending());

		// Claimed coins are not paid again: this clear adds EXP only, and the loss that follows
		// adds nothing, so EXP is 200 and gold is unchanged.
		result.claimed = true;
		end.set(result, 1, 0, x, y, false);
		send(end);
		result.cleared = false;
		end.set(result, 1, 0, x, y, false);
		send(end);
		assertEquals(200, gs.getCurrentLevel());
		assertEquals(Dice.pickValue(0, x, y), gs.getGoldCount());
	}

	@Test
	public void aBossAttackHitsOnlyABossThatStaysAndPaysOnlyOnItsDefeat() {
		BossStatus boss = gs.getBossStatus();
		StageResult result = new StageResult();
		result.damage = 100;
		GameResultPacket gone = new GameResultPacket();
		// No boss has appeared yet, so this attack starts no cooldown and pays nothing.
		gone.set(result, 4, 0, 0, 1, true);
		assertReply(1019, send(gone));
		assertFalse(boss.isCoolingDown(System.currentTimeMillis()));
		assertEquals(0, gs.getDiamondCount());

		boss.appear(BossStatus.HP, BossStatus.ATTACKS, System.currentTimeMillis(), BossStatus.TIME);
		GameResultPacket attack = new GameResultPacket();
		attack.set(result, 4, 0, 0, 1, true);
		assertReply(1019, send(attack));
		// Against the boss that did appear, 100 damage comes off its HP, one attack is used, and a
		// cooldown starts; no diamonds are paid while it survives.
		assertEquals(BossStatus.HP - 100, boss.getCurrent());
		assertEquals(BossStatus.ATTACKS - 1, boss.getRemaining());
		assertTrue(boss.isCoolingDown(System.currentTimeMillis()));
		assertEquals(0, gs.getDiamondCount());
	}

	@Test
	public void aRequestThePlayerCannotAffordFailsAndChangesNothing() {
		ChargeTable exp = ChargeData.getExpRewards();
		// Diamonds are set to one below the EXP reward's cost at index 0, so the mail fails for
		// lack of funds.
		gs.getWallet().add(2, exp.getCostAmount(0) - 1);
		gs.getWallet().add(3, 7);

		MailReceivePacket mail = new MailReceivePacket();
		mail.setSlot(0);
		Packet p = send(mail);
		assertFalse(p.isReady());
		assertEquals(RulePacket.ERROR_SHORT, p.getErrorCode());
		assertFalse(gs.getPlayerData().hasChargeBonus());

		ChargePacket charge = new ChargePacket();
		charge.set(3, 8);
		// With 7 gold, a charge that asks for 8 fails.
		assertFalse(send(charge).isReady());
		assertEquals(exp.getCostAmount(0) - 1, gs.getDiamondCount());
		assertEquals(7, gs.getGoldCount());
		// No failed request writes the save file, so reading it gives null.
		assertNull(FileStorage.read(SAVE));
	}
}
