/*
 * Integer sound IDs passed to sound playback, e.g. HitCollision plays zombie_attack1 to 3 through
 * GameStage.playSoundEffect. The menu_* constants are initialized at declaration, so they are
 * compile-time constants, inlined where used and allowed as switch case labels. The others are
 * blank finals assigned in the static block. They are not constant expressions and are read at
 * runtime after class initialization. Values run consecutively from banshee_grunt to zombie_in3,
 * except that 2131034126 is not used.
 */
package com.game.zombie;

/**
 * 사운드 리소스 ID 모음.
 */
public final class SoundIds {
    public static final int banshee_grunt;
    public static final int bat;
    public static final int bazooka;
    /** 게임 음악 */
    public static final int bgm_game;
    public static final int boltpull;
    public static final int bomb;
    public static final int boss_in;
    public static final int bullettime;
    public static final int buy;
    public static final int clipin;
    public static final int clipout;
    public static final int coin;
    public static final int common_draw;
    public static final int common_empty;
    public static final int headshot1;
    public static final int headshot2;
    public static final int heartbeat;
    public static final int itemget;
    public static final int knife;
    /**
     * This inline block continues the same numbering between knife and page_turn, from 2131034132
     * to 2131034142.
     */
    public static final int menu_asset = 2131034132;
    /** 메뉴 음악 */
    public static final int menu_bgm = 2131034133;
    public static final int menu_buy = 2131034134;
    public static final int menu_chash = 2131034135;
    public static final int menu_click = 2131034136;
    public static final int menu_gacha = 2131034137;
    public static final int menu_gacha_back = 2131034138;
    public static final int menu_levelup = 2131034139;
    public static final int menu_redorange_logo = 2131034140;
    public static final int menu_select = 2131034141;
    public static final int menu_upgrade_success = 2131034142;
    public static final int page_turn;
    public static final int player_damage;
    public static final int rador;
    public static final int shell1;
    public static final int shell2;
    public static final int shell3;
    public static final int shell4;
    public static final int shell5;
    public static final int shell6;
    public static final int shot_ak47;
    public static final int shot_colt1911;
    public static final int shot_g36;
    public static final int shot_m134;
    public static final int shot_m4super;
    public static final int shot_mp5;
    public static final int shot_p90;
    public static final int shot_thompson;
    public static final int shot_uzi;
    public static final int silence;
    public static final int zombie_attack1;
    public static final int zombie_attack2;
    public static final int zombie_attack3;
    public static final int zombie_attack4;
    public static final int zombie_die_f;
    public static final int zombie_die_m;
    public static final int zombie_guard;
    public static final int zombie_in1;
    public static final int zombie_in2;
    public static final int zombie_in3;

    static {
        // Each blank final declared above must be assigned exactly once here or the class does not
        // compile. Adding a sound therefore takes both a declaration and an assignment.
        banshee_grunt = 2131034112;
        bat = 2131034113;
        bazooka = 2131034114;
        bgm_game = 2131034115;
        boltpull = 2131034116;
        bomb = 2131034117;
        boss_in = 2131034118;
        bullettime = 2131034119;
        buy = 2131034120;
        clipin = 2131034121;
        clipout = 2131034122;
        coin = 2131034123;
        common_draw = 2131034124;
        common_empty = 2131034125;
        // headshot1 follows common_empty with a step of 2 rather than 1.
        headshot1 = 2131034127;
        headshot2 = 2131034128;
        heartbeat = 2131034129;
        itemget = 2131034130;
        knife = 2131034131;
        // page_turn resumes right after menu_upgrade_success, so the inline and static-block
        // values form one sequence.
        page_turn = 2131034143;
        player_damage = 2131034144;
        rador = 2131034145;
        shell1 = 2131034146;
        shell2 = 2131034147;
        shell3 = 2131034148;
        shell4 = 2131034149;
        shell5 = 2131034150;
        shell6 = 2131034151;
        shot_ak47 = 2131034152;
        shot_colt1911 = 2131034153;
        shot_g36 = 2131034154;
        shot_m134 = 2131034155;
        shot_m4super = 2131034156;
        shot_mp5 = 2131034157;
        shot_p90 = 2131034158;
        shot_thompson = 2131034159;
        shot_uzi = 2131034160;
        silence = 2131034161;
        zombie_attack1 = 2131034162;
        zombie_attack2 = 2131034163;
        zombie_attack3 = 2131034164;
        zombie_attack4 = 2131034165;
        zombie_die_f = 2131034166;
        zombie_die_m = 2131034167;
        zombie_guard = 2131034168;
        zombie_in1 = 2131034169;
        zombie_in2 = 2131034170;
        zombie_in3 = 2131034171;
    }
}
