/*
 * Holds the integer IDs of the app's animation resources, one public static final int per
 * animation, all with type byte 0x04 and entries 0x0000 through 0x000e. Each field is a
 * compile-time constant, so Java copies its value into every class that reads it.
 */
package com.evdevex.community;

public final class R$anim {
    public static final int actionsheet_dialog_in = 0x7f040000;
    public static final int actionsheet_dialog_out = 0x7f040001;
    public static final int common_titlebar_hidden = 0x7f040002;
    public static final int common_titlebar_show = 0x7f040003;
    public static final int left_to_right_in = 0x7f040004;
    public static final int left_to_right_out = 0x7f040005;
    public static final int menu_dialog_enter_anim = 0x7f040006;
    public static final int menu_dialog_exit_anim = 0x7f040007;
    public static final int popup_hide_up = 0x7f040008;
    public static final int popup_show_up = 0x7f040009;
    public static final int right_to_left_in = 0x7f04000a;
    public static final int right_to_left_out = 0x7f04000b;
    /**
     * The ID breaks into package 0x7f, type 0x04 and entry 0x000c, so rotate180 is entry 12 of the
     * animation type.
     */
    public static final int rotate180 = 0x7f04000c;
    public static final int rotate_reverse180 = 0x7f04000d;
    public static final int ucrop_fade_in = 0x7f04000e;
}
