// Stand-in for the support library's notification builder (obfuscated name by): builds through Notification.Builder.
package android.support.a.a;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Builds a notification by passing each chained setter straight to the platform
 * Notification.Builder; a() returns its build(), and a bx style goes in as its BigTextStyle.
 */
public class by {
    private final Notification.Builder builder;

    public by(Context context) {
        builder = new Notification.Builder(context);
    }

    /** Small icon. */
    public by a(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    /** Time shown. */
    public by a(long when) {
        builder.setWhen(when);
        return this;
    }

    /** Title. */
    public by a(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    public by a(bx style) {
        builder.setStyle(style.style);
        return this;
    }

    public by a(int argb, int onMs, int offMs) {
        builder.setLights(argb, onMs, offMs);
        return this;
    }

    public by a(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    public by a(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    /** Text. */
    public by b(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    /** Badge number. */
    public by b(int number) {
        builder.setNumber(number);
        return this;
    }

    /** Ticker text. */
    public by c(CharSequence ticker) {
        builder.setTicker(ticker);
        return this;
    }

    public by c(int priority) {
        builder.setPriority(priority);
        return this;
    }

    public Notification a() {
        return builder.build();
    }
}
