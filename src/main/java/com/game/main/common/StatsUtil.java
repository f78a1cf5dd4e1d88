package com.game.main.common;

import android.content.Context;

import com.app.ui.StringUtils;
import com.app.ui.storage.FileStorage;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * The game's texts, read once from assets/text.txt (lines "group.index=text"). A text missing
 * there gives "".
 */
public class StatsUtil {
    private static final String FILE = "text.txt";
    private static HashMap<Integer, String> texts;

    /** Loads the texts with ctx, or later through FileStorage's context. */
    public static synchronized void load(Context ctx) {
        if (ctx == null) {
            return;
        }
        HashMap<Integer, String> map = new HashMap<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                ctx.getAssets().open(FILE), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                int dot = line.indexOf('.');
                int eq = line.indexOf('=');
                if (line.startsWith("#") || dot < 0 || eq < dot) {
                    continue;
                }
                int group = Integer.parseInt(line.substring(0, dot));
                int index = Integer.parseInt(line.substring(dot + 1, eq));
                map.put(group * 1000 + index, line.substring(eq + 1));
            }
            texts = map;
        } catch (Exception e) {
            texts = null;
        }
    }

    public static String getText(int group, int index) {
        if (texts == null) {
            load(FileStorage.getContext());
        }
        String text = texts == null ? null : texts.get(group * 1000 + index);
        return text == null ? "" : text;
    }

    /** Item type 1 is a weapon (named by id); other types name the item kind. */
    public static String getItemName(int type, int id) {
        return type == 1 ? getText(2, id) : getText(1, type);
    }

    /** An achievement and the level reached. */
    public static String getName(int type, int level) {
        String name = getText(4, type);
        return (name.isEmpty() ? getText(4, 0) : name) + " " + getText(5, 0) + level;
    }

    /** Upgrade labels: 0 level, 1 HP, 2 attack, 3 defense, 4 speed. */
    public static String getLabel(int index) {
        return getText(5, index);
    }

    /** Shop currency name (2 diamonds, else gold). */
    public static String getCategoryName(int type) {
        return getText(18, type == 2 ? 2 : 0);
    }

    public static String getWeaponText(int id) {
        String text = getText(16, id);
        return text.isEmpty() ? getText(16, 0) : text;
    }

    public static String getRankText(int rank) {
        return getText(17, rank);
    }

    /** Repair times (ms) of a timed weapon. */
    public static String getTimeText(int id, int damageTime, int healthTime) {
        return String.format(getText(19, 0), formatTime(damageTime), formatTime(healthTime));
    }

    private static String formatTime(long ms) {
        long s = Math.max(0, ms) / 1000;
        return String.format("%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    public static String formatValue(long value) {
        return StringUtils.formatWithCommas(value);
    }
}
