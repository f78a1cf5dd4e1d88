/*
 * Robolectric tests of DataStoreHandler's save slots. Each test fills GameState through saveWith,
 * saves, and then either reads it back through load or works on the slot files directly. setUp
 * resets the singleton handler, inits it on a fresh activity and keeps login id p1, so slot files
 * are named bi_p1_ with the .sav ending; tearDown resets the handler again. The tests cover a
 * round trip, which of two slots wins, a save with no kept login id, and the refusal of a damaged
 * save.
 */
package com.app.cache.listener;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.app.cache.GameState;
import com.app.cache.state.Wallet;
import com.app.ui.storage.FileStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataStoreHandlerTest {
    private DataStoreHandler handler;
    private Activity activity;
    /**
     * A one-element array so the load callback's lambda can write its result; it holds -1 until a
     * load answers.
     */
    private final int[] loaded = {-1};

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        DataStoreHandler.getInstance().reset(); // as in a new process: init sets the activity only on a new handler
        DataStoreHandler.init(activity);
        handler = DataStoreHandler.getInstance();
        handler.saveLastLoginId("p1");
        GameState.getInstance().load();
    }

    @After
    public void tearDown() {
        handler.reset();
    }

    /**
     * Starts from a cleared state, so the save holds only the given area, level and gold plus one
     * mail reward.
     */
    private void saveWith(int area, int level, long gold) {
        GameState gs = GameState.getInstance();
        gs.clear();
        gs.getProgress().reach(area, 1);
        gs.getPlayerData().setLevel(level);
        gs.getWallet().add(Wallet.GOLD, gold);
        gs.getMailBox().addReward(2, 50, 26, 60000L);
        handler.save(null);
    }

    private void load() {
        // Clearing before the load means every value checked afterwards must have come from a slot
        // file.
        GameState.getInstance().clear();
        handler.load(result -> loaded[0] = result);
    }

    @Test
    public void saveThenLoadGivesBackTheState() {
        saveWith(3, 12, 4500);
        load();

        GameState gs = GameState.getInstance();
        assertEquals(1, loaded[0]);
        assertEquals(3, gs.getProgress().getArea());
        assertEquals(12, gs.getLevel());
        assertEquals(4500, gs.getGoldCount());
        assertEquals(50, gs.getMailBox().getItem(0).getCount());
    }

    @Test
    public void betterSlotWinsOverNewerSave() {
        saveWith(5, 10, 100);
        // Written to the other slot with a higher save number, but a lower area.
        saveWith(2, 30, 999);
        // Two files under the p1 prefix show that the second save went to the other slot rather
        // than replacing the first.
        assertEquals(2, FileStorage.countFiles(null, "bi_p1_", ".sav"));

        load();

        // Area 5 and gold 100 belong to the first save, so the slot with the higher area wins over
        // the one saved later.
        assertEquals(5, GameState.getInstance().getProgress().getArea());
        assertEquals(100, GameState.getInstance().getGoldCount());
    }

    /** Signed out with no login id kept: the slots are ranked for the id, and the current state is saved. */
    @Test
    public void saveWithoutLoginIdKeepsTheCurrentState() {
        saveWith(5, 10, 100);
        handler.reset();
        // Deleting the login id file and initialising again stands for a restart with no signed-in
        // player.
        FileStorage.deleteFile("bi_logid.dat");
        DataStoreHandler.init(activity);
        handler = DataStoreHandler.getInstance();

        saveWith(6, 12, 4500);
        assertEquals(4500, GameState.getInstance().getGoldCount());
        load();

        assertEquals(6, GameState.getInstance().getProgress().getArea());
        assertEquals(4500, GameState.getInstance().getGoldCount());
    }

    @Test
    public void corruptSaveIsRefused() {
        saveWith(4, 20, 700);
        byte[] data = DataStoreHandler.loadFile("bi_p1_1.sav");
        // Flipping one byte in the middle of slot 1's file damages its contents.
        data[data.length / 2] ^= 0x5a;

        assertFalse(DataStoreHandler.writeSaveData(data, data.length));
        // Gold reads 0 after the refused write, even though saveWith left 700 in the state.
        assertEquals(0, GameState.getInstance().getGoldCount());
        // The test expects the refused buffer to be all zeros afterwards.
        assertArrayEquals(new byte[data.length], data);
    }
}
