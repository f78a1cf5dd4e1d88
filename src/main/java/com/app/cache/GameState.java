/*
 * Holds the whole saved player state as one shared instance built from a fixed list of save
 * records, with a core record of numbered long slots behind most of the simple getters and
 * setters. Saving calls dataSize to size a buffer, then loadInto to write every part in list
 * order. restore reads the parts back in that same order, using each part's leading length to find
 * where the next one starts. clear resets every part to a new player's values; load also gives a
 * fresh user id and the install and first-play times. The remaining methods read or change single
 * slots, or hand out the part objects themselves.
 */
package com.app.cache;

import com.app.cache.state.AchievementManager;
import com.app.cache.state.BossStatus;
import com.app.cache.state.BuffManager;
import com.app.cache.state.CardManager;
import com.app.cache.state.ChestCatalog;
import com.app.cache.state.CountRecord;
import com.app.cache.state.FiredStore;
import com.app.cache.state.GameTimer;
import com.app.cache.state.HeartInfo;
import com.app.cache.state.ItemInfo;
import com.app.cache.state.ItemInventory;
import com.app.cache.state.MailBox;
import com.app.cache.state.MatchInfo;
import com.app.cache.state.MissionManager;
import com.app.cache.state.NoticeData;
import com.app.cache.state.NoticeTimer;
import com.app.cache.state.PlayerData;
import com.app.cache.state.Progress;
import com.app.cache.state.Record;
import com.app.cache.state.Session;
import com.app.cache.state.StageRecord;
import com.app.cache.state.Status;
import com.app.cache.state.TutorialInfo;
import com.app.cache.state.ValuesRecord;
import com.app.cache.state.Wallet;
import com.app.cache.state.WeaponStore;
import com.app.cache.state.WorldMap;
import com.app.ui.data.RecordCodec;
import com.app.ui.data.SaveRecord;
import com.engine.logic.play.data.LevelTable;
import com.game.core.model.state.upgrade.UpgradeTable;
import com.game.engine.DataBuffer;

/**
 * The player's saved state: one singleton owning every part. DataStoreHandler writes it with
 * loadInto and reads it back with restore.
 */
public class GameState {
    /**
     * Created on the first getInstance call, after which every caller shares this one object and
     * its parts.
     */
    private static GameState instance;

    public static GameState getInstance() {
        if (instance == null) {
            instance = new GameState();
        }
        return instance;
    }

    // Slots of the core record.
    private static final int PLAY_COUNT = 0, STATE = 1, ATTENDANCE = 2, NOTICE = 3, S_REWARD = 4,
            P_REWARD = 5, LOGGED_OUT = 6, AD_MODE = 7, FREE_GACHA_L = 8, FREE_GACHA_R = 9,
            CHARACTER = 10, FIRST_PLAY = 11, INSTALL = 12, LAST_BUY = 13, LAST_LEVEL_UP = 14,
            LAST_DATE = 15, SAVED_VERSION = 16, MORE_GAME = 17, DAILY_LIMIT = 18,
            MEMBERSHIP_END = 19, MEMBERSHIP_INDEX = 20, LAST_REFRESH = 21, DAY_INDEX = 22,
            WEEK_INDEX = 23, STREAK = 24, FIRST_RUN = 25, ACTIVE = 26, CYCLE = 27,
            LAST_PLAY = 28, RATE = 29, DAILY_STAT = 30, ONCE_STAT = 34,
            SURVIVAL = 38, PVP = 48, DAY_STATE = 58, CORE_SIZE = 59;
    // Offsets within the survival and PvP blocks.
    private static final int TOTAL = 0, RANK = 1, SCORE = 2, PREV_TOTAL = 3, PREV_RANK = 4,
            PREV_SCORE = 5, WEEK = 6, REWARD_WEEK = 7, REWARD_COUNT = 8, RANK_STATE = 9;

    /**
     * Fixed array of CORE_SIZE (59) longs addressed by the slot constants: DAILY_STAT covers
     * 30-33, ONCE_STAT 34-37, SURVIVAL 38-47, PVP 48-57 and DAY_STATE 58. For example, PVP +
     * RANK_STATE is 48 + 9 = 57, the last slot before DAY_STATE, so a new block offset beyond 9
     * would overlap the next block.
     */
    private static class Core extends ValuesRecord {
        Core() {
            super(CORE_SIZE);
        }

        @Override
        public void release() {
            super.release();
            // 1000 gives getMultiplier 1000 / 1000f = 1.0; a stored 1250 would give 1.25.
            values[RATE] = 1000;
            values[STATE] = 1;
            // -1 rather than 0, so a stored week index of 0 still differs from the starting value.
            values[SURVIVAL + WEEK] = -1;
            values[PVP + WEEK] = -1;
            values[DAY_INDEX] = -1; // a new player's first day (onFirstDay) is day index 0
        }
    }

    /**
     * Holds the save file name and the user id, written as its own part with version 1 ahead of
     * the core.
     */
    private static class Name extends SaveRecord {
        String fileName;
        int userId;

        @Override
        public void release() {
            fileName = null;
            userId = 0;
        }

        @Override
        public void load(DataBuffer buffer) {
            // Reads past the header that save writes, then takes the fields in the same order save
            // writes them, with null and 0 when absent.
            codec.readVersion(buffer);
            fileName = codec.readString(buffer, null);
            userId = codec.readInt(buffer, 0);
        }

        @Override
        public int getDataSize() {
            codec.resetSize();
            codec.addStringSize(fileName);
            codec.addIntSize(userId);
            return codec.getSize();
        }

        @Override
        public void save(DataBuffer buffer) {
            // restore takes the first int at a part's start as its body length, so the size given
            // here must match what follows the header.
            codec.writeHeader(buffer, getDataSize(), 1);
            codec.writeString(buffer, fileName);
            codec.writeInt(buffer, userId);
        }
    }

    private final Name name = new Name();
    private final Core core = new Core();
    /**
     * Every core getter and setter below goes through this array, which is taken once from core at
     * construction.
     */
    private final long[] v = core.valuesRef();
    private final Progress progress = new Progress();
    private final TutorialInfo tutorialInfo = new TutorialInfo();
    private final HeartInfo heartInfo = new HeartInfo();
    private final ItemInfo itemInfo = new ItemInfo();
    private final NoticeData noticeData = new NoticeData();
    private final MailBox mailBox = new MailBox();
    private final Record record = new Record();
    private final MatchInfo matchInfo = new MatchInfo();
    private final StageRecord stageRecord = new StageRecord();
    private final Wallet wallet = new Wallet();
    private final PlayerData playerData = new PlayerData();
    private final Status status = new Status();
    private final WeaponStore weaponStore = new WeaponStore();
    private final UpgradeTable upgradeTable = new UpgradeTable();
    private final MissionManager missionManager = new MissionManager();
    private final AchievementManager achievementManager = new AchievementManager();
    private final CardManager cardManager = new CardManager();
    private final ItemInventory items = new ItemInventory();
    private final BuffManager buffs = new BuffManager();
    private final GameTimer gameTimer = new GameTimer();
    private final NoticeTimer noticeTimer = new NoticeTimer();
    private final Session session = new Session();
    private final WorldMap worldMap = new WorldMap();
    private final BossStatus bossStatus = new BossStatus();
    private final ChestCatalog chestCatalog = new ChestCatalog();
    private final CountRecord chestInventory = new CountRecord(1);
    private final FiredStore firedStore = new FiredStore();

    /** Save order; never reorder, only append. */
    private final SaveRecord[] parts = {name, core, progress, tutorialInfo, heartInfo, itemInfo,
            noticeData, mailBox, record, matchInfo, stageRecord, wallet, playerData, status,
            weaponStore, upgradeTable, missionManager, achievementManager, cardManager, items,
            buffs, gameTimer, noticeTimer, session, worldMap, bossStatus, chestCatalog,
            chestInventory, firedStore};

    /**
     * Starts from new-player values; the user id and dates stay 0 until load is called.
     */
    private GameState() {
        clear();
    }

    // ---- save machinery (DataStoreHandler)

    public void selectFile(String fileName) {
        // Kept in the name part, so the chosen file name is written with the rest of the state.
        name.fileName = fileName;
    }

    public String getFileName() {
        return name.fileName;
    }

    public int dataSize() {
        // Sums each part's total size, which the buffer passed to loadInto must be able to hold.
        int size = 0;
        for (SaveRecord part : parts) {
            size += part.getTotalSize();
        }
        return size;
    }

    /** Writes every part into buffer (sized by dataSize). */
    public void loadInto(DataBuffer buffer) {
        // Order follows the parts array; restore depends on reading the same order.
        for (SaveRecord part : parts) {
            part.save(buffer);
        }
    }

    /**
     * Reads the parts back. False when the buffer is missing or a part's header does not fit it;
     * the state is then cleared.
     */
    public boolean restore(DataBuffer buffer) {
        if (buffer == null) {
            return false;
        }
        for (SaveRecord part : parts) {
            // Remembered so the header can be read here and then read again by the part itself.
            int start = buffer.readPos;
            // Fewer bytes than one header remain: the loop stops and this part and those after it
            // are left as they were before the call.
            if (start + RecordCodec.HEADER_SIZE > buffer.writePos) {
                // An older save without this part keeps its defaults.
                break;
            }
            buffer.readPos = start;
            // Body length after the header. With start 100 and len 20 the next part begins at 100
            // + HEADER_SIZE + 20.
            int len = buffer.getInt();
            // A negative length or one running past the written data clears the whole state,
            // including parts already loaded in this call, and reports failure.
            if (len < 0 || start + RecordCodec.HEADER_SIZE + len > buffer.writePos) {
                clear();
                return false;
            }
            // Rewinds so part.load reads its own header.
            buffer.readPos = start;
            part.load(buffer);
            // Moves to the end given by the header whatever load consumed, so a part that reads
            // fewer or more bytes than were written does not shift where the next part is read.
            buffer.readPos = start + RecordCodec.HEADER_SIZE + len;
        }
        // Also true when the loop stopped early on a short buffer.
        return true;
    }

    /** Back to a new player's state. */
    public void clear() {
        for (SaveRecord part : parts) {
            // Each part returns to its new-player values; Core's release restores the rate, state,
            // week and day-index defaults.
            part.release();
        }
        // Runs after the release loop so the session's entries are empty in a fresh state.
        session.clearEntries();
        // Achievement goals (placeholders, no table holds them): items used, HP potions, attack potions.
        achievementManager.setGoal(4, 3);
        achievementManager.setGoal(19, 1);
        achievementManager.setGoal(20, 1);
    }

    /** Nothing was loaded: start a new player. */
    public void load() {
        // clear first, so nothing from an earlier player survives.
        clear();
        // Any int, including negative ones and 0.
        name.userId = new java.util.Random().nextInt();
        long now = com.framework.base.ServerTime.getTime();
        // Install and first-play times share one server time taken once.
        v[INSTALL] = now;
        v[FIRST_PLAY] = now;
    }

    // ---- parts

    public Progress getProgress() { return progress; }
    public TutorialInfo getTutorialInfo() { return tutorialInfo; }
    public HeartInfo getHeartInfo() { return heartInfo; }
    public ItemInfo getItemInfo() { return itemInfo; }
    public NoticeData getNoticeData() { return noticeData; }
    /** Rewards waiting in the mail box. */
    public MailBox getMailBox() { return mailBox; }
    public MailBox getRewardQueue() { return mailBox; }
    public MailBox getTimedEvent() { return mailBox; }
    public MailBox rewardService() { return mailBox; }
    public Record getRecord() { return record; }
    public MatchInfo getMatchInfo() { return matchInfo; }
    public StageRecord getStageRecord() { return stageRecord; }
    public Wallet getWallet() { return wallet; }
    public PlayerData getPlayerData() { return playerData; }
    public Status getStatus() { return status; }
    public WeaponStore getWeaponStore() { return weaponStore; }
    public UpgradeTable getUpgradeTable() { return upgradeTable; }
    public MissionManager getMissionManager() { return missionManager; }
    public AchievementManager getAchievementManager() { return achievementManager; }
    public CardManager getCardManager() { return cardManager; }
    public ItemInventory getItems() { return items; }
    public ItemInventory getSessionData() { return items; }
    public BuffManager getBuffs() { return buffs; }
    public GameTimer getGameTimer() { return gameTimer; }
    public NoticeTimer getNoticeTimer() { return noticeTimer; }
    public Session getSession() { return session; }
    public WorldMap getWorldMap() { return worldMap; }
    public BossStatus getBossStatus() { return bossStatus; }
    public ChestCatalog getChestCatalog() { return chestCatalog; }
    public CountRecord getChestInventory() { return chestInventory; }
    public FiredStore firedStore() { return firedStore; }

    // ---- player

    public int getLevel() { return playerData.getLevel(); }
    /** The EXP gained so far, which LevelTable.levelOf turns into the level reached. */
    public long getCurrentLevel() { return playerData.getExp(); }

    /** Grants EXP; a level reached above the saved one brings up the level-up notice. */
    public void addExp(long exp) {
        // The saved level is not raised here; only the notice flag is set when the level computed
        // from total EXP exceeds it.
        playerData.addExp(exp);
        if (LevelTable.levelOf(getCurrentLevel()) > getLevel()) {
            setNoticePending(true);
        }
    }

    /**
     * Core slots are longs; the int cast keeps only the low 32 bits.
     */
    public int getCharacterId() { return (int) v[CHARACTER]; }
    /** This player's own id (made for a new player), sent to the PvP opponent. */
    public int getUserId() { return name.userId; }
    public long getDiamondCount() { return wallet.getDiamonds(); }
    public long getGoldCount() { return wallet.getGold(); }

    /** Grants diamonds. */
    public void addReward(long diamonds) {
        // Only diamonds; gold changes go through the wallet directly.
        wallet.add(Wallet.DIAMOND, diamonds);
    }

    /** Hearts: one is spent on each night stage. */
    public void addTicket(int n) {
        // Adds n hearts; a negative n removes them.
        heartInfo.add(n);
    }

    public int getAdFlag() { return status.getAdFlag(); }
    /** 1 while the double-gift video may be watched, 2 once it was. */
    public int getAdMode() { return (int) v[AD_MODE]; }
    public void setAdMode(int mode) { v[AD_MODE] = mode; }
    public int getFreeGachaLeft() { return (int) v[FREE_GACHA_L]; }
    public int getFreeGachaRight() { return (int) v[FREE_GACHA_R]; }
    /**
     * Both counts are set together; resetDaily gives 1 and 1.
     */
    public void setFreeGacha(int left, int right) { v[FREE_GACHA_L] = left; v[FREE_GACHA_R] = right; }
    /** Gifts waiting: mails plus missions ready to claim. */
    public int getBaseCount() { return mailBox.size(); }
    /**
     * Missions with rewards ready to claim, counted by the mission manager.
     */
    public int getBonusCount() { return missionManager.getRewardCount(); }

    public int getPlayCount() { return (int) v[PLAY_COUNT]; }
    public void setPlayCount(int n) { v[PLAY_COUNT] = n; }
    /** Event (rate-us) window: 1 asks (a new player's state), 2 shown for good. */
    public int getState() { return (int) v[STATE]; }
    /**
     * Only a byte argument reaches this overload; a call such as setState(1) with an int literal
     * goes to the DAY_STATE setter below.
     */
    public void setState(byte state) { v[STATE] = state; }
    /** The title's state of the day, which the daily reset sets to 0. */
    public void setState(int state) { v[DAY_STATE] = state; }
    /**
     * Flags are stored as 1 or 0; any non-zero value reads as true.
     */
    public boolean isAttendancePending() { return v[ATTENDANCE] != 0; }
    public void setAttendancePending(boolean b) { v[ATTENDANCE] = b ? 1 : 0; }
    public boolean isNoticePending() { return v[NOTICE] != 0; }
    public void setNoticePending(boolean b) { v[NOTICE] = b ? 1 : 0; }
    public boolean isLoggedOut() { return v[LOGGED_OUT] != 0; }
    public void setLoggedOut(boolean b) { v[LOGGED_OUT] = b ? 1 : 0; }

    // ---- dates (analytics, day change)

    public long getFirstPlayDate() { return v[FIRST_PLAY]; }
    public long getInstallDate() { return v[INSTALL]; }
    public long getLastBuyDate() { return v[LAST_BUY]; }
    public void setLastBuyDate(long t) { v[LAST_BUY] = t; }
    public long getLastLevelUpDate() { return v[LAST_LEVEL_UP]; }
    public void setLastLevelUpDate(long t) { v[LAST_LEVEL_UP] = t; }
    public long getLastDate() { return v[LAST_DATE]; }
    public void setLastDate(long t) { v[LAST_DATE] = t; }
    /** Plays so far, logged on a first launch. */
    public int getCountValue() { return getPlayCount(); }
    public int getSavedVersion() { return (int) v[SAVED_VERSION]; }
    public void setSavedVersion(int version) { v[SAVED_VERSION] = version; }
    public int getMoreGameCount() { return (int) v[MORE_GAME]; }
    public void setMoreGameCount(int n) { v[MORE_GAME] = n; }
    /** Rewarded videos left today. */
    public int getDailyLimit() { return (int) v[DAILY_LIMIT]; }
    public void setDailyLimit(int n) { v[DAILY_LIMIT] = n; }
    /** Membership: end time (0 = none) and which membership. */
    public long getMembershipEnd() { return v[MEMBERSHIP_END]; }
    public void setMembershipEnd(long t) { v[MEMBERSHIP_END] = t; }
    /**
     * Returns the membership end time, 0 when there is none.
     */
    public long getTimestamp() { return getMembershipEnd(); }
    public int getMembershipIndex() { return (int) v[MEMBERSHIP_INDEX]; }
    public void setMembershipIndex(int i) { v[MEMBERSHIP_INDEX] = i; }
    public long getLastRefreshTime() { return v[LAST_REFRESH]; }
    public void setLastRefreshTime(long t) { v[LAST_REFRESH] = t; }
    public long getLastPlayTime() { return v[LAST_PLAY]; }
    public void setLastPlayTime(long t) { v[LAST_PLAY] = t; }
    /** Price rate for the upgrade costs (1.0 normally). */
    public float getMultiplier() { return v[RATE] / 1000f; }

    // ---- attendance (7-day cycle)

    public int getDayIndex() { return (int) v[DAY_INDEX]; }
    /**
     * Weekly attendance index; nothing in this class advances it.
     */
    public int getWeekIndex() { return (int) v[WEEK_INDEX]; }
    public void setWeekIndex(int i) { v[WEEK_INDEX] = i; }
    /**
     * Raised by onFirstDay and zeroed by onRepeatDay.
     */
    public int getStreak() { return (int) v[STREAK]; }
    public void setStreak(int n) { v[STREAK] = n; }
    public boolean isFirstRun() { return v[FIRST_RUN] != 0; }
    public void setFirstRun(boolean b) { v[FIRST_RUN] = b ? 1 : 0; }
    public boolean isActive() { return v[ACTIVE] != 0; }
    public void setActive(boolean b) { v[ACTIVE] = b ? 1 : 0; }
    public int getCycle() { return (int) v[CYCLE]; }
    public void setCycle(int n) { v[CYCLE] = n; }

    /**
     * Day change: the day's free gachas, the attendance popup, and the day's boss, announced at
     * once, with its entry open online.
     */
    public void resetDaily() {
        // Order matters: appear sets the boss end time to now + TIME, which noticeTimer.start then
        // reads. With now = 0 the boss stays until 1,800,000 ms.
        setFreeGacha(1, 1);
        // Mode 1 lets the double-gift video be watched again today.
        setAdMode(1);
        setAttendancePending(true);
        long now = com.app.ui.TimeUtil.now();
        bossStatus.appear(BossStatus.HP, BossStatus.ATTACKS, now, BossStatus.TIME);
        // The notice timer gets the boss's attack count and the end time appear just set.
        noticeTimer.start(BossStatus.ATTACKS, bossStatus.getEndTime(), now);
        chestCatalog.setFired(1, true);
    }

    /** Played the day before: the attendance day moves on (a week restarts after day 7). */
    public void onFirstDay() {
        // Advances 0 to 6 and wraps 6 to 0; the starting -1 becomes 0. Example: index 3 becomes 4,
        // index 6 becomes 0.
        v[DAY_INDEX] = getDayIndex() >= 6 ? 0 : getDayIndex() + 1;
        // The streak keeps counting across week wraps; only onRepeatDay zeroes it.
        v[STREAK]++;
    }

    /** Days were skipped: the streak restarts. */
    public void onRepeatDay() {
        // Back to the first day, with the streak lost.
        v[DAY_INDEX] = 0;
        v[STREAK] = 0;
    }

    /** Stats slots 1-3, logged and zeroed daily (getDailyStat) or per launch (getOnceStat). */
    public int getDailyStat(int i) { return (int) v[DAILY_STAT + i]; }
    /**
     * i must stay in 0-3; 4 would land on ONCE_STAT's first slot (30 + 4 = 34).
     */
    public void setDailyStat(int i, int n) { v[DAILY_STAT + i] = n; }
    /**
     * Zeroes only slot 33 (DAILY_STAT + 3); slots 0-2 of the block keep their values.
     */
    public void resetDailyCount() { v[DAILY_STAT + 3] = 0; }
    public int getOnceStat(int i) { return (int) v[ONCE_STAT + i]; }
    /**
     * i must stay in 0-3; 4 would land on SURVIVAL's first slot (34 + 4 = 38).
     */
    public void setOnceStat(int i, int n) { v[ONCE_STAT + i] = n; }
    /**
     * Zeroes only slot 37 (ONCE_STAT + 3).
     */
    public void resetOnceCount() { v[ONCE_STAT + 3] = 0; }

    // ---- weekly rankings (survival and PvP)

    public long getSurvivalTotalCount() { return v[SURVIVAL + TOTAL]; }
    /**
     * Survival slots sit at 38-47: TOTAL is 38, RANK 39, and so on up to RANK_STATE at 47.
     */
    public void setSurvivalTotalCount(long n) { v[SURVIVAL + TOTAL] = n; }
    public long getSurvivalRank() { return v[SURVIVAL + RANK]; }
    public void setSurvivalRank(long n) { v[SURVIVAL + RANK] = n; }
    public long getSurvivalScore() { return v[SURVIVAL + SCORE]; }
    public void setSurvivalScore(long n) { v[SURVIVAL + SCORE] = n; }
    public long getSurvivalPrevTotalCount() { return v[SURVIVAL + PREV_TOTAL]; }
    public void setSurvivalPrevTotalCount(long n) { v[SURVIVAL + PREV_TOTAL] = n; }
    public long getSurvivalPrevRank() { return v[SURVIVAL + PREV_RANK]; }
    public void setSurvivalPrevRank(long n) { v[SURVIVAL + PREV_RANK] = n; }
    public long getSurvivalPrevScore() { return v[SURVIVAL + PREV_SCORE]; }
    public void setSurvivalPrevScore(long n) { v[SURVIVAL + PREV_SCORE] = n; }
    public int getSurvivalWeek() { return (int) v[SURVIVAL + WEEK]; }
    public void setSurvivalWeek(int n) { v[SURVIVAL + WEEK] = n; }
    public int getSurvivalRewardWeek() { return (int) v[SURVIVAL + REWARD_WEEK]; }
    public void setSurvivalRewardWeek(int n) { v[SURVIVAL + REWARD_WEEK] = n; }
    public int getSurvivalRewardCount() { return (int) v[SURVIVAL + REWARD_COUNT]; }
    public void setSurvivalRewardCount(int n) { v[SURVIVAL + REWARD_COUNT] = n; }
    public int getSurvivalState() { return (int) v[SURVIVAL + RANK_STATE]; }
    public void setSurvivalState(int n) { v[SURVIVAL + RANK_STATE] = n; }
    /** The weekly survival reward waits to be shown. */
    public boolean getSurvivalReward() { return v[S_REWARD] != 0; }
    public void setSurvivalReward(boolean b) { v[S_REWARD] = b ? 1 : 0; }

    /**
     * PvP slots sit at 48-57, with the same offsets as survival.
     */
    public long getPvPTotalCount() { return v[PVP + TOTAL]; }
    public void setPvPTotalCount(long n) { v[PVP + TOTAL] = n; }
    public long getPvPRank() { return v[PVP + RANK]; }
    public void setPvPRank(long n) { v[PVP + RANK] = n; }
    public long getPvPScore() { return v[PVP + SCORE]; }
    public void setPvPScore(long n) { v[PVP + SCORE] = n; }
    public long getPvPPrevTotalCount() { return v[PVP + PREV_TOTAL]; }
    public void setPvPPrevTotalCount(long n) { v[PVP + PREV_TOTAL] = n; }
    public long getPvPPrevRank() { return v[PVP + PREV_RANK]; }
    public void setPvPPrevRank(long n) { v[PVP + PREV_RANK] = n; }
    public long getPvPPrevScore() { return v[PVP + PREV_SCORE]; }
    public void setPvPPrevScore(long n) { v[PVP + PREV_SCORE] = n; }
    public int getPvPWeek() { return (int) v[PVP + WEEK]; }
    public void setPvPWeek(int n) { v[PVP + WEEK] = n; }
    public int getPvPRewardWeek() { return (int) v[PVP + REWARD_WEEK]; }
    public void setPvPRewardWeek(int n) { v[PVP + REWARD_WEEK] = n; }
    public int getPvPRewardCount() { return (int) v[PVP + REWARD_COUNT]; }
    public void setPvPRewardCount(int n) { v[PVP + REWARD_COUNT] = n; }
    public int getPvPState() { return (int) v[PVP + RANK_STATE]; }
    public void setPvPState(int n) { v[PVP + RANK_STATE] = n; }
    /**
     * Core slot 5, outside the PvP block.
     */
    public boolean getPvPReward() { return v[P_REWARD] != 0; }
    public void setPvPReward(boolean b) { v[P_REWARD] = b ? 1 : 0; }
}
