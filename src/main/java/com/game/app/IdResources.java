/*
 * Named int ids kept as compile-time constants so other code can refer to them by name. Every
 * value here is distinct; keep it so when adding one, since two equal ids could not be told apart
 * by a lookup or a switch. As static final primitives they are inlined into callers when compiled,
 * so changing a value needs a rebuild of every class that uses it.
 */
package com.game.app;

/**
 * Id
 */
public final class IdResources {

    /**
     * Listed by name, not by value, so the largest value in use belongs to end_padder, not to the
     * last entry.
     */
    public static final int action0 = 2131492904;

    public static final int action_container = 2131492901;

    public static final int action_divider = 2131492908;

    public static final int action_image = 2131492902;

    public static final int action_text = 2131492903;

    public static final int actions = 2131492918;

    public static final int adjust_height = 2131492874;

    public static final int adjust_width = 2131492875;

    public static final int async = 2131492869;

    public static final int auto = 2131492880;

    public static final int banner_container = 2131492883;

    public static final int blocking = 2131492870;

    public static final int cancel_action = 2131492905;

    public static final int chronometer = 2131492917;

    public static final int dark = 2131492881;

    public static final int end_padder = 2131492920;

    public static final int forever = 2131492871;

    public static final int icon = 2131492911;

    public static final int icon_group = 2131492919;

    public static final int icon_only = 2131492877;

    public static final int info = 2131492913;

    public static final int italic = 2131492872;

    public static final int light = 2131492882;

    /**
     * No line2 constant exists; line1 and line3 hold consecutive values.
     */
    public static final int line1 = 2131492864;

    public static final int line3 = 2131492865;

    public static final int media_actions = 2131492907;

    public static final int none = 2131492876;

    public static final int normal = 2131492873;

    public static final int notification_background = 2131492915;

    public static final int notification_main_column = 2131492910;

    public static final int notification_main_column_container = 2131492909;

    public static final int right_icon = 2131492914;

    public static final int right_side = 2131492912;

    public static final int standard = 2131492878;

    public static final int status_bar_latest_event_content = 2131492906;

    public static final int text = 2131492866;

    public static final int text2 = 2131492867;

    public static final int time = 2131492916;

    public static final int title = 2131492868;

    public static final int wide = 2131492879;

}
