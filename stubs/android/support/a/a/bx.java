// Stand-in for the support library's notification big-text style (obfuscated name bx).
package android.support.a.a;

import android.app.Notification;

public class bx {
    final Notification.BigTextStyle style = new Notification.BigTextStyle();

    /** The long text shown when the notification is expanded. */
    public bx a(CharSequence text) {
        style.bigText(text);
        return this;
    }
}
