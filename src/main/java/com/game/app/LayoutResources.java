/*
 * Named int constants inlined into callers when compiled, like any static final primitive. Values
 * are distinct and ascend in listing order, with a gap between the first four entries and the
 * rest.
 */
package com.game.app;

/**
 * layout_file
 */
public final class LayoutResources {

    public static final int admob_banner = 2130968577;

    public static final int admob_medium = 2130968578;

    public static final int fb_banner = 2130968583;

    public static final int fb_medium = 2130968584;

    /**
     * From here to the end the values are consecutive, each one higher than the last.
     */
    public static final int notification_action = 2130968591;

    public static final int notification_action_tombstone = 2130968592;

    public static final int notification_media_action = 2130968593;

    public static final int notification_media_cancel_action = 2130968594;

    public static final int notification_template_big_media = 2130968595;

    public static final int notification_template_big_media_custom = 2130968596;

    public static final int notification_template_big_media_narrow = 2130968597;

    public static final int notification_template_big_media_narrow_custom = 2130968598;

    public static final int notification_template_custom_big = 2130968599;

    public static final int notification_template_icon_group = 2130968600;

    public static final int notification_template_lines_media = 2130968601;

    public static final int notification_template_media = 2130968602;

    public static final int notification_template_media_custom = 2130968603;

    public static final int notification_template_part_chronometer = 2130968604;

    public static final int notification_template_part_time = 2130968605;

}
