package com.evvolia.zombieking.main;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.client.GameHelperHandler;
import com.app.cache.listener.DataStoreHandler;
import com.app.ui.CountryDetector;
import com.b.l.analytics.AnalyticsLogger;
import com.b.l.analytics.ToastTracker;
import com.engine.util.RandomUtil;
import com.engine.util.SoundManager;
import com.evvolia.billing.PurchaseListener;
import com.evvolia.zombieking.evvolia.AppUtils;
import com.evvolia.zombieking.evvolia.CrossPromoLoader;
import com.evvolia.zombieking.evvolia.PixelKingPromo;
import com.evvolia.zombieking.evvolia.TermsActivity;
import com.evvolia.zombieking.main.etc.FileMarkerUtil;
import com.evvolia.zombieking.main.etc.notification.AlarmRegistrar;
import com.evvolia.zombieking.main.etc.notification.NotificationHelper;
import com.evvolia.zombieking.main.gdpr.GdprDialog;
import com.evvolia.zombieking.page.PageHandler;
import com.evvolia.zombieking.ui.title.GoogleSplashActivity;
import com.game.app.ads.ZombieAdHandler;
import com.game.core.slots.shop.data.ChargeData;
import com.game.engine.GameActivity;
import com.game.main.option.OptionManager;
import com.talmetec.Analytics;
import com.xiribom.gnikeibmoz.R;

/**
 * The launcher: sets up the services the game uses, then hands the screen to MainGame
 * (GameScene), whose page system runs splash, title and menu.
 */
public class MainActivity extends GameActivity {
    /** Request code of the terms screen (TermsActivity finishes with result 2 on agreement). */
    private static final int REQUEST_TERMS = 9001;
    private static final String TERMS_MARKER = "terms.dat";

    /** Set once the splash has been started; PageHandler then reconnects on resume. */
    public static boolean splashShown = false;
    /** Set by the title while it waits for automatic time to be switched on. */
    public static boolean autoTimeChecking = false;
    /** True when GDPR applies (EEA); the options then show the consent button. */
    private static boolean agreed = false;

    private static int versionCode;
    private static String versionName = "";
    private static String appName = "";
    private static String packageName = "";

    private boolean autoTimeRequested;
    /** The terms were agreed (kept in a marker file; the title polls this every frame). */
    private volatile boolean termsAgreed;
    /** False for a duplicate instance, which GameActivity finishes at once. */
    private boolean started;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // GameActivity finishes a second instance; it sets nothing up.
        if (isFinishing()) return;

        packageName = getPackageName();
        appName = getString(R.string.app_name);
        try {
            PackageInfo info = getPackageManager().getPackageInfo(packageName, 0);
            versionCode = info.versionCode;
            versionName = info.versionName;
        } catch (Exception e) {
            versionCode = 0;
        }

        RandomUtil.init();
        SoundManager.init(this, 16);

        DataStoreHandler.init(this);
        OptionManager.getInstance().initialize(Locale.getDefault().getLanguage());
        ChargeData.loadData();

        CountryDetector.detectCountry(this);
        PixelKingPromo.setupPromo(this);
        CrossPromoLoader.load(this);
        AnalyticsLogger.initialize(this, packageName);
        ToastTracker.init(this, versionName, true);
        Analytics.start(this, packageName);

        GameHelperHandler.getInstance(this).connect();

        NotificationHelper.cancelAll(this);
        // The daily alarms follow the push setting (the options switch it too).
        if (OptionManager.getInstance().getSettings().isPushEnabled()) {
            new AlarmRegistrar(this).scheduleAll();
        } else {
            new AlarmRegistrar(this).cancelAll();
        }

        termsAgreed = FileMarkerUtil.hasMarker(this, TERMS_MARKER);
        initView(new MainGame(), true);
        // After initView: its setContentView would drop the banner view that init adds.
        ZombieAdHandler.getInstance().init(this, packageName);
        started = true;

        if (savedInstanceState == null) {
            showSplash();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        ZombieAdHandler.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the date settings while the title waits for automatic time: it may ask again.
        if (autoTimeChecking) autoTimeRequested = false;
        ZombieAdHandler.getInstance().onResume();
        ToastTracker.onResume();
    }

    @Override
    protected void onPause() {
        ZombieAdHandler.getInstance().onPause();
        ToastTracker.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        ZombieAdHandler.getInstance().onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!started) return;
        PageHandler.releaseShared();
        GdprDialog.clearCurrentActivity();
        ZombieAdHandler.getInstance().release();
        if (GameHelperHandler.peekInstance() != null) {
            GameHelperHandler.peekInstance().release();
        }
        SoundManager.release();
        ChargeData.release2();
        OptionManager.getInstance().destroy();
        DataStoreHandler.getInstance().reset();
        ToastTracker.reset();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TERMS) {
            // TermsActivity clears its static result when it is destroyed, so agreement is kept here.
            if (resultCode == 2) {
                FileMarkerUtil.createMarker(this, TERMS_MARKER);
                termsAgreed = true;
            }
            return;
        }
        if (GameHelperHandler.peekInstance() != null) {
            GameHelperHandler.peekInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static String getAppVersion() {
        return versionName;
    }

    public static String getAppName() {
        return appName;
    }

    public static String getGameTitle() {
        return appName;
    }

    public static String getCachedPackageName() {
        return packageName;
    }

    public static void setAgreed(boolean value) {
        agreed = value;
    }

    public static boolean isAgreed() {
        return agreed;
    }

    public boolean isConnected() {
        GameHelperHandler gh = GameHelperHandler.peekInstance();
        return gh != null && gh.isSignedIn();
    }

    public void connect() {
        GameHelperHandler.getInstance(this).connect();
    }

    /** The splash video plays over the game; when it ends it restarts the title (page 10002). */
    public void showSplash() {
        splashShown = true;
        startActivity(new Intent(this, GoogleSplashActivity.class));
    }

    public boolean isAgreementAccepted() {
        return termsAgreed || TermsActivity.getAgreeResult() == 2;
    }

    public void openAgreementPage() {
        runOnUiThread(() -> startActivityForResult(new Intent(this, TermsActivity.class), REQUEST_TERMS));
    }

    public boolean isAutoTimeEnabled() {
        // Android's own default for automatic time is on.
        return Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME, 1) == 1;
    }

    /** Asks once per resume: opens the date settings so automatic time can be turned on. */
    public void requestAutoTimeSetting() {
        if (autoTimeRequested) return;
        autoTimeRequested = true;
        openDateSettings();
    }

    public void openDateSettings() {
        openPage(new Intent(Settings.ACTION_DATE_SETTINGS));
    }

    public void showGooglePlayDownloadPage() {
        showPlayStorePage(packageName);
    }

    public void showPlayStorePage(String pkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        if (intent.resolveActivity(getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg));
        }
        openPage(intent);
    }

    /** The help pages hold the refund policy. */
    public void showRefundPage() {
        openPage(AppUtils.getHelpIntent());
    }

    /** Tells the player the date their push consent changed (Korean only, as OptionWindow asks). */
    public void showAgreementResult(boolean agree) {
        String date = new SimpleDateFormat("yyyy.MM.dd", Locale.KOREA).format(new Date());
        String text = appName + " 푸시 알림 수신 " + (agree ? "동의" : "거부") + " (" + date + ")";
        runOnUiThread(() -> Toast.makeText(this, text, Toast.LENGTH_LONG).show());
    }

    /** No billing service is bound, so every purchase ends unpaid (status 1; 0 would be paid). */
    public void requestPurchase(String productId, PurchaseListener listener) {
        if (listener != null) {
            listener.onPurchaseResult(productId, 1);
        }
    }

    private void openPage(Intent intent) {
        runOnUiThread(() -> {
            try {
                startActivity(intent);
            } catch (Exception e) {
                // no app handles the page
            }
        });
    }
}
