/*
 * Static helpers for the game's Android shell: a device identifier kept in shared preferences, two
 * blocking form POSTs to the game server (reward index and coupon check) that report through
 * callbacks, intents for the store, social and help pages, and bitmap download, save and load in
 * the app's private files directory. Each network helper opens its own HttpURLConnection to
 * gameServer(), sends a UTF-8 form body, reads one response line and then calls its callback,
 * falling back to a failure value when an Exception is thrown. The class keeps no fields; the
 * device id lives in the "device_id.xml" preferences file.
 */
package com.evvolia.zombieking.evvolia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.app.ui.Logger;
import com.game.main.option.OptionManager;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.UUID;

public class AppUtils {

    /** The game server's base address, read at each request; the system property "game.server" sets it, and it defaults to this machine. */
    static String gameServer() {
        return System.getProperty("game.server", "http://localhost:33364");
    }

    /**
     * Gives the same id on every call once it is stored: the first call derives a UUID and commits
     * it under "device_id", and later calls just parse it back.
     */
    public static String getDeviceId(Activity activity) {
        UUID uuid;
        SharedPreferences sharedPreferences = activity.getSharedPreferences("device_id.xml", 0);
        String string = sharedPreferences.getString("device_id", null);
        if (string != null) {
            // UUID.fromString throws IllegalArgumentException if the stored text is not in UUID
            // form; nothing here catches it.
            uuid = UUID.fromString(string);
        } else {
            // On the first call the id is built from the secure ANDROID_ID setting.
            string = Settings.Secure.getString(activity.getContentResolver(), "android_id");
            try {
                // When ANDROID_ID equals this fixed value, the telephony device id is used
                // instead; nameUUIDFromBytes gives a name-based (MD5, version 3) UUID, so the same
                // input string always maps to the same UUID.
                if (!"9774d56d682e549c".equals(string)) {
                    uuid = UUID.nameUUIDFromBytes(string.getBytes("utf8"));
                } else {
                    string = ((TelephonyManager) activity.getSystemService("phone")).getDeviceId();
                    if (string != null) {
                        uuid = UUID.nameUUIDFromBytes(string.getBytes("utf8"));
                    } else {
                        // With neither source usable the UUID is random, so it stays stable only
                        // because it is persisted below.
                        uuid = UUID.randomUUID();
                    }
                }
            } catch (UnsupportedEncodingException unsupportedEncodingException) {
                throw new RuntimeException(unsupportedEncodingException);
            }
            // commit() writes synchronously, so the id is on disk before this method returns.
            sharedPreferences.edit().putString("device_id", uuid.toString()).commit();
        }
        return uuid.toString();
    }

    /**
     * Blocks the caller, with 5-second connect and read timeouts, and then calls the listener on
     * the same thread with the integer from the first response line, or 0 when an Exception is
     * thrown anywhere along the way.
     */
    public static void requestReward(String idx, String gameId, IndexListener listener) {
        HttpURLConnection connection = null;
        int result;
        try {
            // Both values are URL-encoded; for example idx "a b" and gameId "g1" give the body
            // "idx=a+b&gameid=g1".
            String str = String.format("%s=%s&%s=%s", "idx", URLEncoder.encode(idx, "UTF-8"), "gameid", URLEncoder.encode(gameId, "UTF-8"));
            Logger.log("@@@", "body = " + str);
            connection = (HttpURLConnection) new URL(gameServer() + "/GameData/GameReward.aspx").openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setDefaultUseCaches(false);
            // Writing the body after setDoOutput(true) sends the form as the POST request content.
            DataOutputStream dataOutputStream = new DataOutputStream(connection.getOutputStream());
            dataOutputStream.write(str.getBytes("UTF-8"));
            dataOutputStream.flush();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            // Only the first line of the response is read; any further lines are ignored.
            str = bufferedReader.readLine();
            dataOutputStream.close();
            bufferedReader.close();
            if (str != null) {
                // A non-numeric line throws NumberFormatException, which the catch turns into 0,
                // as it does for timeouts and I/O errors.
                result = Integer.parseInt(str);
            } else {
                result = 0;
            }
        } catch (Exception exception) {
            result = 0;
        } finally {
            if (connection != null) {
                // Runs on success and failure alike, so the connection is released before the
                // listener is called.
                connection.disconnect();
            }
        }

        if (listener != null) {
            listener.onIndexChanged(result);
        }
    }

    /**
     * Build an intent that opens the developer store page, preferring the Play Store app when available.
     */
    public static final Intent getStoreIntent(final Activity activity)
    {
        Intent intent = null;
        try
        {
            // getApplicationInfo throws NameNotFoundException when the store package is absent,
            // which falls through to the plain URL intent in the catch.
            ApplicationInfo applicationInfo = activity.getPackageManager().getApplicationInfo("com.android.vending", 0);
            if (applicationInfo.packageName.equals("com.android.vending")) {
                // The store app's own launch intent already names its component, so the VIEW
                // action and developer-page URL are handled inside that app.
                if( (intent=activity.getPackageManager().getLaunchIntentForPackage("com.android.vending")) != null )
                {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(Uri.parse("http://play.google.com/store/apps/dev?id=DEVELOPER_ID"));
                }
                else {
                    // A store package with no launchable activity gets an intent with no target
                    // component, resolved by whatever app handles the URL.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/dev?id=DEVELOPER_ID"));
                }
            } else {
            	intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/dev?id=DEVELOPER_ID"));
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/dev?id=DEVELOPER_ID"));
        }
        return intent;
    }
    
    /**
     * Fixed page; the caller must start the returned intent itself.
     */
    public static final Intent getFacebookIntent()
    {
    	return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplestudio"));
    }
    
    
    public static final Intent getHelpIntent()
    {
    	Intent intent = null;
    	
    	// The help page's language path follows the option manager's Korean setting; every other
    	// setting gets the English page.
    	if( OptionManager.getInstance().isKorean() )
    	{
	    	intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://help.example/hc/ko"));
    	}
    	else
    	{
	    	intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://help.example/hc/en-us"));
    	}
    	
    	return intent;
    }

    /**
     * Like requestReward this blocks while posting "coupon=<encoded>" and then calls back on the
     * same thread; success means the first response line starts with "OK", and that line is passed
     * along as text.
     */
    public static void checkCoupon(String coupon, ResultCallback callback) {
        String text = null;
        boolean z = false;
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(gameServer() + "/GameData/CouponCheck.aspx").openConnection();
            ((HttpURLConnection) httpURLConnection).setConnectTimeout(5000);
            ((HttpURLConnection) httpURLConnection).setReadTimeout(5000);
            ((HttpURLConnection) httpURLConnection).setRequestMethod("POST");
            ((HttpURLConnection) httpURLConnection).setDoOutput(true);
            ((HttpURLConnection) httpURLConnection).setDoInput(true);
            ((HttpURLConnection) httpURLConnection).setUseCaches(false);
            ((HttpURLConnection) httpURLConnection).setDefaultUseCaches(false);
            DataOutputStream dataOutputStream = new DataOutputStream(((HttpURLConnection) httpURLConnection).getOutputStream());
            dataOutputStream.write((String.format("%s=%s", new Object[]{"coupon", URLEncoder.encode(coupon, "UTF-8")})).getBytes("UTF-8"));
            dataOutputStream.flush();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(((HttpURLConnection) httpURLConnection).getInputStream(), "UTF-8"));
            text = bufferedReader.readLine();
            // An empty response makes readLine return null and startsWith throw; the catch below
            // then leaves success false and text null.
            z = text.startsWith("OK");
            dataOutputStream.close();
            bufferedReader.close();
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        } catch (Exception e) {

            // Success stays false here while text keeps whatever line was read before the failure,
            // possibly null.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        } catch (Throwable th) {

            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            // Throwables that are not Exceptions are rethrown after disconnecting, so the callback
            // is skipped in that case.
            throw th;
        }
        if (callback != null) {
            callback.onResult(z, text);
        }
    }

    public static String getFileNameFromUrl(final String URLAddr) {
        return URLAddr.substring(URLAddr.lastIndexOf('/') + 1, URLAddr.length());
    }

    /**
     * Returns null when connecting, reading or decoding fails; the failure is only logged.
     */
    public static Bitmap downloadBitmap(String strURL) {
        BufferedInputStream inStream = null;
        Bitmap bitmap = null;
        try {
            Logger.log("CrossPromotionProc", "downloadBitmapFromURL connect = " + strURL);
            URLConnection conn = new URL(strURL).openConnection();
            conn.connect();

            int lenghtOfFile = conn.getContentLength();
            // getContentLength is -1 when the length is unknown, so a buffer sized to the body is
            // used only for a positive length.
            inStream = lenghtOfFile > 0 ? new BufferedInputStream(conn.getInputStream(), lenghtOfFile) : new BufferedInputStream(conn.getInputStream());
            bitmap = BitmapFactory.decodeStream(inStream);
        } catch (Exception e) {
            Logger.log("CrossPromotionProc", "downloadBitmapFromURL e = " + e.getLocalizedMessage());
        } finally {
            try {
                // If opening the stream failed, inStream is still null and this call throws, which
                // the empty catch absorbs.
                inStream.close();
            } catch (Exception e) {
            }
        }

        if (bitmap != null) {
            Logger.log("CrossPromotionProc", "downloadBitmapFromURL 파일저장");
        }

        return bitmap;
    }

    /**
     * getFileStreamPath resolves the name inside the app's private files directory; directories
     * and missing entries give false.
     */
    public static boolean fileExists(final Activity activity, String ImgFileUrl) {
        File file = activity.getFileStreamPath(ImgFileUrl);
        if (file != null && file.isFile() == true) {
            return true;
        }

        return false;
    }

    public static void saveBitmap(final Bitmap bitmap, final Activity activity, String ImgFileUrl) {
        File file = activity.getFileStreamPath(ImgFileUrl);

        OutputStream stream = null;
        try {
            // createNewFile returns false for an existing file and FileOutputStream then truncates
            // it, so a save overwrites any earlier image under that name.
            file.createNewFile();
            stream = new FileOutputStream(file);

            // Errors are only printed, so callers cannot tell a failed save from a good one;
            // loadBitmap later returns null for a missing or undecodable file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when the file is absent or cannot be decoded; exceptions are swallowed.
     */
    public static Bitmap loadBitmap(final Activity activity, String ImgFileUrl) {
        File file;
        Bitmap bitmap = null;

        try {
            file = activity.getFileStreamPath(ImgFileUrl);
            if (file != null && file.isFile()) {
                bitmap = BitmapFactory.decodeFile(file.getPath());
            }
        } catch (Exception e) {
        }

        return bitmap;
    }

    public static boolean isPackageInstalled(Context context, String packagename) {
        PackageManager pm = context.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which is what makes this a presence test; the GET_ACTIVITIES flag only widens the
            // returned info.
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
