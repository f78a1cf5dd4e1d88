package com.evvolia.zombieking.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import app.client.GameHelperHandler;

import com.app.cache.GameState;
import com.app.cache.TutorialManager;
import com.app.cache.listener.DataStoreHandler;
import com.app.ui.storage.FileStorage;
import com.b.l.analytics.AnalyticsKeys;
import com.app.cache.state.BossStatus;
import com.b.k.stage.Enemy;
import com.b.k.stage.GameStage;
import com.c.a.widget.TextUnit;
import com.engine.util.RandomUtil;
import com.evvolia.zombieking.evvolia.TermsActivity;
import com.evvolia.zombieking.page.PageHandler;
import com.game.engine.Actor;
import com.game.engine.Area;
import com.game.engine.DataBuffer;
import com.game.engine.GameActivity;
import com.game.engine.GameRenderer;
import com.game.engine.InputEvent;
import com.game.engine.PhysicsBody;
import com.game.engine.SensorGLView;
import com.game.main.option.OptionManager;
import com.game.main.settings.store.SettingsStore;
import com.game.play.stage.versus.VersusScreen;
import com.game.engine.TextLabel;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.xiribom.gnikeibmoz.R;
import gamedata.GameDataServer;
import promo.PromoServer;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.time.ZoneOffset;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringJoiner;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host (README "Start"), not a test: starts MainActivity under Robolectric and plays what
 * Robolectric has no device for: the GL thread (surface, one onDrawFrame per frame, a GL10 that
 * answers defaults), the player's finger (-Dtaps="x,y;back" in 1280x800 screen pixels; "aim,N"
 * holds it on the enemies for a stage; -Dseed=N seeds a stage's random waves when it starts;
 * -Ditems=4,5,7 puts battle items into the new player's inventory),
 * the clock ("Nh": N hours pass; "Nd": N days pass, see DeviceClock; -Dhour=H sets the time
 * zone so that the hour is H), the player's answers to the GDPR consent (EEA network:
 * -Dcountry=de), the terms screen (-Dagree=false declines both) and the sign-in screen, a restart ("restart": the game
 * closed and launched again), and the game's HTTP server and the promotion server by their
 * stand-ins (-Dgame.server, -Dcoupons, -Drewards), and the second PvP player (-Dopponent=true:
 * SecondPlayer). Prints what shows (-Ddepth=N levels of windows and their texts, -Dbounds=true).
 * Run: mvn -B test -Dtest=GameDriver -Dsurefire.failIfNoSpecifiedTests=false -Dtaps=639,571
 */
@RunWith(RobolectricTestRunner.class)
public class GameDriver {
    private static final int W = 1280, H = 800;

    /** The GPU's stand-in: every GL10 call returns its type's default. */
    static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] {GL10.class}, (proxy, m, args) -> {
                Class<?> t = m.getReturnType();
                if (t == boolean.class) return false;
                if (t == int.class) return 0;
                if (t == float.class) return 0f;
                if (t == long.class) return 0L;
                if (m.getName().equals("toString")) return "GL10";
                if (m.getName().equals("hashCode")) return 0;
                if (m.getName().equals("equals")) return proxy == args[0];
                return null;
            });

    private MainActivity activity;
    private GameRenderer renderer;
    private SensorGLView view;
    private int frame;
    private Dialog answeredDialog;
    private SecondPlayer second;
    private Actor seenStage;
    private Object shownNotice;

    @Test
    public void run() throws Exception {
        int start = Integer.getInteger("frames", 600);
        int after = Integer.getInteger("after", 60);
        boolean agree = !"false".equals(System.getProperty("agree"));
        String taps = System.getProperty("taps", "");

        String country = System.getProperty("country");
        if (country != null) {
            // The mobile network's country (an EEA one brings up the GDPR consent).
            shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                    .setNetworkCountryIso(country);
        }
        // The device's ANDROID_ID (every device has one; Robolectric sets none).
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // The game's own HTTP server (its stand-in) at the game.server address, by default a free port here.
        GameDataServer server = new GameDataServer(System.getProperty("game.server", "http://localhost:0"),
                System.getProperty("coupons", ""), System.getProperty("rewards", ""));
        System.setProperty("game.server", server.getAddress());
        System.out.println("[driver] game server at " + server.getAddress());
        if (System.getProperty("hour") != null) {
            long now = System.currentTimeMillis(), hour = 3600000L;
            int offset = (int) (((Integer.getInteger("hour") - now / hour % 24 + 24) % 24) * hour);
            TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds((offset > 12 * hour ? (int) (offset - 24 * hour) : offset) / 1000)));
        }
        // The maker's promotion server (its stand-in) at the promo.server address, a free port here.
        PromoServer promo = new PromoServer("http://localhost:0", "com.example.game1,com.example.game2,com.example.game3,"
                + "com.example.game4,com.example.game5,com.example.game6,com.example.game7,com.example.game8,"
                + "com.example.game9,com.example.game10,com.example.game11,com.example.game12");
        System.setProperty("promo.server", promo.getAddress());
        ActivityController<MainActivity> controller = launch();
        if (Boolean.getBoolean("opponent")) second = new SecondPlayer();
        try {

            frames(start, agree);
            // -Ditems=4,5,7: one of each battle item for this fresh install (no code of the game grants them)
            for (String id : System.getProperty("items", "").split(",")) {
                if (!id.isEmpty()) GameState.getInstance().getItems().add(Integer.parseInt(id.trim()), 1);
            }
            print("after " + start + " frames");
            if (!taps.isEmpty()) {
                for (String tap : taps.split(";")) {
                    if (tap.trim().equals("restart")) {
                        controller.pause().stop().destroy();
                        newProcess();
                        controller = launch();
                        frames(start, agree);
                        print("restart");
                        continue;
                    }
                    if (tap.trim().equals("back")) {
                        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                        frames(after, agree);
                        print("back key");
                        continue;
                    }
                    if (tap.trim().endsWith("d") || tap.trim().endsWith("h")) {
                        // N days ("7d") or hours ("49h") pass on the device clock
                        DeviceClock.pass(Long.parseLong(tap.trim().replaceAll("[dh]$", "")),
                                tap.trim().endsWith("d") ? TimeUnit.DAYS : TimeUnit.HOURS);
                        frames(after, agree);
                        print(tap.trim());
                        continue;
                    }
                    String[] xy = tap.trim().split(",");
                    if (xy[0].equals("aim")) {
                        // The finger held on the nearest zombie, for up to N frames or until the stage ends.
                        hold(640, 400, Integer.parseInt(xy[1]), true, agree);
                    } else {
                        // x,y taps; x,y,n holds the finger down for n frames
                        hold(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), xy.length > 2 ? Integer.parseInt(xy[2]) : 1, false, agree);
                    }
                    frames(after, agree);
                    print((xy[0].equals("aim") ? "" : xy.length > 2 ? "hold " : "tap ") + tap.trim());
                }
            }
        } finally {
            controller.pause().stop().destroy();
            server.stop();
            promo.stop();
        }
    }

    private ActivityController<MainActivity> launch() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        renderer = startSurface(activity);
        view = (SensorGLView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("[driver] MainActivity started; surface " + W + "x" + H);
        return controller;
    }

    /** A stage that has just started (not the one seen before) plays its random waves from the seed (none: unseeded); returns the stage up now. */
    static Actor seedNewStage(Actor seen, Long seed) {
        Actor stage = PageHandler.getInstance() == null ? null : PageHandler.getInstance().getChildByTag(1002);
        if (stage instanceof GameStage && stage != seen && seed != null) RandomUtil.setSeed(seed);
        return stage;
    }

    /** The GL thread's start: the surface is created and sized, which loads the game. */
    /** As in a new process: a save handler an earlier test made without an activity would keep MainActivity's init from taking hold. */
    static void newProcess() {
        DataStoreHandler.getInstance().reset();
    }

    static GameRenderer startSurface(Activity activity) throws Exception {
        GameRenderer r = (GameRenderer) field(GameActivity.class, "renderer").get(activity);
        r.onSurfaceCreated(GL, null);
        r.onSurfaceChanged(GL, W, H);
        return r;
    }

    private void frames(int n, boolean agree) throws Exception {
        for (int i = 0; i < n; i++) {
            renderer.onDrawFrame(GL);
            if (second != null) second.frame();
            frame++;
            seenStage = seedNewStage(seenStage, Long.getLong("seed"));
            // A frame's worth of time passes (timed effects run on the uptime clock).
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            answerStartedActivities(agree);
            answerConsentDialog(agree);
            // the notice drawn at the top (an achievement reached, a boss appearing)
            Object notice = PageHandler.getInstance() == null ? null : field(PageHandler.class, "m_NoticeMsg").get(PageHandler.getInstance());
            if (notice != null && notice != shownNotice) System.out.println("[driver] frame " + frame + ": notice \"" + notice + '"');
            shownNotice = notice;
        }
    }

    /** Activities MainActivity starts: the terms screen runs for real and its result comes back, the sign-in screen signs in; with -Dsignout=true the games screens answer signed out. */
    private void answerStartedActivities(boolean agree) {
        ShadowActivity main = shadowOf(activity);
        Intent next;
        while ((next = main.getNextStartedActivity()) != null) {
            String name = next.getComponent() != null ? next.getComponent().getShortClassName() : next.toString();
            System.out.println("[driver] frame " + frame + ": started " + name);
            if (next.getComponent() != null && next.getComponent().getClassName().equals(TermsActivity.class.getName())) {
                ActivityController<TermsActivity> terms = Robolectric.buildActivity(TermsActivity.class, next).setup();
                if (agree) {
                    clickCheckBoxes(terms.get().getWindow().getDecorView());
                }
                if (!terms.get().isFinishing()) {
                    terms.get().onBackPressed();
                }
                ShadowActivity st = shadowOf(terms.get());
                System.out.println("[driver] terms " + (agree ? "agreed" : "declined") + ", result " + st.getResultCode());
                main.receiveResult(next, st.getResultCode(), st.getResultIntent());
                terms.pause().stop().destroy();
            } else if (GoogleSignInClient.ACTION_SIGN_IN.equals(next.getAction())) {
                // the player signs in
                main.receiveResult(next, Activity.RESULT_OK, new Intent());
            } else if (Boolean.getBoolean("signout") && String.valueOf(next.getAction()).startsWith("com.google.android.gms.games.SHOW_")) {
                // the player signs out in the games screen
                main.receiveResult(next, 10001, null);
            }
        }
    }

    /** The GDPR consent dialog: the player touches its OK (agree) or, declining, leaves it with back. */
    private void answerConsentDialog(boolean agree) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing() || d == answeredDialog) return;
        answeredDialog = d;
        View ok = d.findViewById(R.id.Button_Ok);
        if (ok == null) return; // another dialog (the progress spinner)
        System.out.println("[driver] frame " + frame + ": GDPR consent dialog shown, " + (agree ? "agreed" : "declined"));
        if (agree) {
            long t = SystemClock.uptimeMillis();
            MotionEvent e = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0);
            ok.dispatchTouchEvent(e);
            e.recycle();
        } else {
            d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        ShadowLooper.idleMainLooper();
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void hold(float x, float y, int n, boolean fire, boolean agree) throws Exception {
        GameStage stage = (GameStage) PageHandler.getInstance().getChildByTag(1002);
        float[] p = {x, y, 0, 0};
        touch(MotionEvent.ACTION_DOWN, x, y);
        for (int i = 0; i < n && (i == 0 || stage == null || stage.getScreenState() != 13); i++) {
            if (fire && stage != null) {
                aim(stage, p);
                touch(MotionEvent.ACTION_MOVE, p[0], p[1]);
            }
            frames(1, agree);
        }
        touch(MotionEvent.ACTION_UP, p[0], p[1]);
    }

    /** A finger down and up at x,y on an actor tree (a window tested on its own, without the page system). */
    public static void tap(Actor root, int x, int y) {
        for (int action = 0; action <= 1; action++) {
            InputEvent e = new InputEvent();
            e.action = action;
            e.x = x;
            e.y = y;
            root.dispatchTouch(e);
        }
    }

    /** Screen point of the nearest zombie standing into p (unchanged when there is none). */
    static void aim(GameStage stage, float[] p) {
        PhysicsBody near = null;
        for (int k = 0; stage.getBody(k) != null; k++) {
            PhysicsBody b = stage.getBody(k);
            if (b.kind > 100 && b.kind < 1000 && !b.dead && ((Enemy) b).health > 0 && (near == null || b.position.z > near.position.z)) near = b;
        }
        if (near != null) stage.worldToScreen(near.position.x, near.position.y, near.position.z, p);
    }

    private static void clickCheckBoxes(View v) {
        if (v instanceof CheckBox) {
            v.performClick();
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) clickCheckBoxes(g.getChildAt(i));
        }
    }

    private void touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        view.onTouchEvent(e);
        e.recycle();
    }

    private void print(String when) throws Exception {
        StringBuilder sb = new StringBuilder("[driver] " + when + " (frame " + frame + ")\n");
        PageHandler ph = PageHandler.getInstance();
        if (ph == null) {
            sb.append("  no page system yet; root: ").append(tree(renderer, 0, 2));
        } else {
            sb.append("  page ").append(field(PageHandler.class, "m_iPage").get(ph))
              .append(" sub ").append(field(PageHandler.class, "m_iSubPage").get(ph)).append('\n');
            sb.append("  windows: ").append(tree(ph, 0, Integer.getInteger("depth", 2))).append('\n');
            Actor title = ph.getChildByTag(1001);
            if (title != null) {
                sb.append("  title state ").append(field(title.getClass(), "state").get(title)).append('\n');
            }
            if (ph.getChildByTag(1002) instanceof GameStage) {
                GameStage st = (GameStage) ph.getChildByTag(1002);
                sb.append("  stage: health ").append((int) st.getPlayer().health).append('/').append((int) st.getPlayer().maxHealth)
                  .append(", wave ").append(st.getWave()).append(", score ").append((int) st.getStats().score)
                  .append(", kills ").append(st.getStats().kills).append('\n');
                if (st.isPvpMode()) sb.append("  pvp: ").append(pvp(st)).append('\n');
            }
            if (second != null && second.stage != null) sb.append("  second player: ").append(pvp(second.stage)).append('\n');
        }
        GameState gs = GameState.getInstance();
        sb.append("  player level ").append(gs.getLevel()).append(", gold ").append(gs.getGoldCount())
          .append(", diamonds ").append(gs.getDiamondCount()).append("; signed in ")
          .append(activity.isConnected()).append("; finishing ").append(activity.isFinishing())
          .append("; weapons in battle");
        for (int i = 0; gs.getWeaponStore().idAt(i) != 0; i++) sb.append(' ').append(gs.getWeaponStore().idAt(i));
        SettingsStore saved = new SettingsStore();
        byte[] file = FileStorage.read("option.sav");
        if (file != null) saved.read(new DataBuffer(file));
        sb.append("\n  vibration ").append(OptionManager.getInstance().getSettings().isVibrationEnabled())
          .append(" (saved ").append(saved.isVibrationEnabled()).append("); AppPlay/Date ")
          .append(AnalyticsKeys.formatDaysSince(gs.getInstallDate()));
        BossStatus boss = gs.getBossStatus();
        sb.append("\n  boss hp ").append(boss.getCurrent()).append('/').append(boss.getMax()).append(", attacks ")
          .append(boss.getRemaining()).append("");
        AdView banner = find(activity.getWindow().getDecorView(), AdView.class);
        sb.append("\n  EXP ").append(gs.getCurrentLevel()).append(", hearts ").append(gs.getHeartInfo().getFreeHeartCount())
          .append(", power cards ").append(gs.getItems().getCount(6)).append(", mails ").append(gs.getMailBox().size())
          .append(", plays ").append(gs.getPlayCount()).append("; banner ")
          .append(banner == null ? "none" : banner.getVisibility() == View.VISIBLE ? "shown" : "hidden")
          .append("; alarms ");
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        // each alarm's first ring on the device clock
        StringJoiner rings = new StringJoiner(", ", " (", ")").setEmptyValue("");
        SimpleDateFormat ring = new SimpleDateFormat("EEE HH:mm", Locale.US);
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) rings.add(ring.format(new Date(alarm.getTriggerAtMs())));
        sb.append(alarms.size()).append(rings).append("; tutorial step ").append(TutorialManager.getInstance().getStep());
        System.out.println(sb);
        // the stage leaderboard (games-service stand-in) as the game loads it
        if (activity.isConnected()) {
            GameHelperHandler.peekInstance().loadStageLeaderboard((ok, name, score, rank) -> {
                if (ok && score > 0) System.out.println("  stage leaderboard: " + name + " score " + score + ", rank " + rank);
            });
            ShadowLooper.idleMainLooper();
        }
    }

    /** A PvP stage: its player, the opponent's enemies copied here, the opponent messages and moves played, the versus levels. */
    private static String pvp(GameStage st) throws Exception {
        return "health " + (int) st.getPlayer().health + ", wave " + st.getWave() + ", kills " + st.getStats().kills
                + ", opponent's enemies " + ((java.util.Map<?, ?>) field(GameStage.class, "opponents").get(st)).size()
                + ", opponent messages played " + field(GameStage.class, "synced").get(st)
                + ", moves played " + field(GameStage.class, "moves").get(st) + versus((VersusScreen) st.getChildByTag(30));
    }

    /** The levels of the versus screen's records (its panels show no level). */
    private static String versus(VersusScreen vs) {
        if (vs == null || vs.getRecord(0) == null) return "";
        return ", versus levels " + vs.getRecord(0).level + " : " + (vs.getRecord(1) != null ? vs.getRecord(1).level : "-");
    }

    /** Class#tag of the actor's live children (repeats counted), to the given depth. */
    static String tree(Actor a, int depth, int max) throws Exception {
        Actor[] ch = (Actor[]) field(Actor.class, "children").get(a);
        java.util.List<String> items = new java.util.ArrayList<>();
        java.util.List<Integer> counts = new java.util.ArrayList<>();
        if (ch != null) {
            for (Actor c : ch) {
                if (c == null || c.released) continue;
                String item = c.getClass().getSimpleName() + '#' + c.getTag() + (c.isVisible() ? "" : "(hidden)");
                if (c instanceof TextUnit || c instanceof TextLabel) {
                    item += " \"" + field(c instanceof TextUnit ? TextUnit.class : TextLabel.class, "text").get(c) + '"';
                }
                if (Boolean.getBoolean("bounds")) {
                    Area r = c.getWorldRect();
                    item += "@" + r.x + "," + r.y + "," + r.width + "x" + r.height;
                }
                String sub = depth + 1 < max ? tree(c, depth + 1, max) : "[]";
                if (!sub.equals("[]")) item += " " + sub;
                int last = items.size() - 1;
                if (last >= 0 && items.get(last).equals(item)) {
                    counts.set(last, counts.get(last) + 1);
                } else {
                    items.add(item);
                    counts.add(1);
                }
            }
        }
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) sb.append(", ");
            sb.append(items.get(i));
            if (counts.get(i) > 1) sb.append(" x").append(counts.get(i));
        }
        return sb.append(']').toString();
    }

    static Field field(Class<?> c, String name) throws NoSuchFieldException {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
