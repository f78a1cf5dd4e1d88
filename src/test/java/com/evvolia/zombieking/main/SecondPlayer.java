package com.evvolia.zombieking.main;

import android.app.Activity;
import android.net.Uri;

import com.app.cache.GameState;
import com.b.k.stage.GameStage;
import com.engine.logic.play.PlayerStats;
import com.engine.logic.play.StageData;
import com.engine.logic.play.data.LevelTable;
import com.engine.util.MathUtil;
import com.game.engine.DataBuffer;
import com.game.engine.InputEvent;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.rallafen.multiplayer.MultiplayerListener;
import com.rallafen.multiplayer.RealtimeRoomManager;

import org.robolectric.Robolectric;

/**
 * Stand-in for the second PvP player: another device (an activity of its own) that joins the
 * realtime room in this process through the game's RealtimeRoomManager once a player is signed
 * in, greets as PageHandler does (type 17 with its ids), takes the seed from the game's greeting
 * and then plays the game's own GameStage (level-1 stats, no finger: it only taps the versus bubble),
 * which sends its spawns, moves and state and plays the game's. The host steps it once a frame.
 */
class SecondPlayer implements MultiplayerListener {
    private final Activity device = Robolectric.buildActivity(Activity.class).setup().get();
    private RealtimeRoomManager room;
    private boolean ready;
    GameStage stage;

    void frame() {
        if (room == null && GoogleSignIn.getLastSignedInAccount(device) != null) {
            room = new RealtimeRoomManager(device, 2, 2, false, this);
            room.start();
        }
        byte[] hello = ready && stage == null ? room.receive() : null;
        if (hello != null) start(new DataBuffer(hello));
        if (stage == null) return;
        if (stage.getWave() < 0) {
            InputEvent up = new InputEvent();
            up.action = 1;
            up.x = 640;
            up.y = 400;
            stage.dispatchTouch(up);
        }
        stage.update();
    }

    private void start(DataBuffer hello) {
        // read as PageHandler reads a type 17: type, sender, 0, session, seed
        hello.getInt();
        hello.getInt();
        hello.getInt();
        hello.getString();
        StageData data = new StageData(room);
        data.type = 3;
        data.randomSeed = hello.getInt();
        data.stats = new PlayerStats();
        data.stats.hp = LevelTable.getBaseHp(1);
        data.stats.attack = LevelTable.getBaseAttack(1);
        data.stats.defense = LevelTable.getBaseDefense(1);
        stage = new GameStage(0, 0, 1280, 800, data, null);
        stage.finishLoading();
    }

    @Override
    public void onRoomReady() {
        DataBuffer buf = new DataBuffer(200);
        buf.putInt(17);
        buf.putInt(room.getMyIndex());
        buf.putInt(0);
        buf.putString("second_device");
        buf.putInt(GameState.getInstance().getUserId());
        room.send(MathUtil.copyOfRange(buf.getData(), 0, buf.getWritePos()));
        ready = true;
    }

    @Override
    public void onPeerRemoved(String id) {
    }

    @Override
    public void onPeerAdded(String id, Uri icon) {
    }

    @Override
    public void onPeerDeclined(String id) {
    }

    @Override
    public void onRoomCreationResult(boolean ok) {
    }
}
