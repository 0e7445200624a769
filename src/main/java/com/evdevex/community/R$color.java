/*
 * Gives each colour resource name an integer ID with type byte 0x06, filling entries 0x0000
 * through 0x008c with no gaps. The fields hold IDs, not ARGB colours, so code must resolve them
 * through the platform's resources before drawing. An ID passed straight to a method that takes a
 * colour int would be read as the colour 0x7f06xxxx. Declaration order often differs from numeric
 * order, and the highest IDs are split between the middle and the end of the class.
 */
package com.evdevex.community;

public final class R$color {
    public static final int transparent = 0x7f060000;
    public static final int cube_holo_blue_light = 0x7f060001;
    public static final int cube_holo_green_light = 0x7f060002;
    public static final int cube_holo_red_light = 0x7f060003;
    public static final int cube_holo_blue_dark = 0x7f060004;
    public static final int cube_holo_green_dark = 0x7f060005;
    public static final int cube_holo_red_dark = 0x7f060006;
    /**
     * cube_holo_orange_dark (0x09), cube_holo_orange_light (0x08) and cube_holo_purple (0x07) are
     * declared in the reverse of their numeric order.
     */
    public static final int cube_holo_orange_dark = 0x7f060009;
    public static final int cube_holo_orange_light = 0x7f060008;
    public static final int cube_holo_purple = 0x7f060007;
    public static final int cube_holo_blue_bright = 0x7f06000a;
    public static final int card_background = 0x7f06000b;
    public static final int card_shadow = 0x7f06000c;
    public static final int lite_blue = 0x7f06000d;
    public static final int window_background = 0x7f06000e;
    public static final int cube_mints_white = 0x7f06000f;
    /**
     * A suffix such as 333333 is only part of the name. The field still holds an ID, here
     * 0x7f060010, and nothing in this class links a name to a particular colour value.
     */
    public static final int cube_mints_333333 = 0x7f060010;
    /**
     * This is 0x12, not 0x11, because cube_mints_cccccc, declared two lines down, holds 0x11.
     */
    public static final int cube_mints_666666 = 0x7f060012;
    public static final int cube_mints_999999 = 0x7f060013;
    public static final int cube_mints_cccccc = 0x7f060011;
    public static final int cube_mints_black = 0x7f060015;
    public static final int cube_mints_f1f1f1 = 0x7f060014;
    public static final int cube_mints_app_base_background = 0x7f060016;
    public static final int cube_mints_base_font_color = 0x7f060017;
    public static final int cube_mints_main_color = 0x7f060018;
    public static final int cube_mints_4d90fe = 0x7f060019;
    /**
     * The eight vpi__ background and foreground names take 0x1a through 0x21 in declaration order.
     */
    public static final int vpi__background_holo_dark = 0x7f06001a;
    public static final int vpi__background_holo_light = 0x7f06001b;
    public static final int vpi__bright_foreground_holo_dark = 0x7f06001c;
    public static final int vpi__bright_foreground_holo_light = 0x7f06001d;
    public static final int vpi__bright_foreground_disabled_holo_dark = 0x7f06001e;
    public static final int vpi__bright_foreground_disabled_holo_light = 0x7f06001f;
    public static final int vpi__bright_foreground_inverse_holo_dark = 0x7f060020;
    public static final int vpi__bright_foreground_inverse_holo_light = 0x7f060021;
    public static final int default_circle_indicator_fill_color = 0x7f060022;
    public static final int default_circle_indicator_page_color = 0x7f060023;
    public static final int default_circle_indicator_stroke_color = 0x7f060024;
    public static final int default_line_indicator_selected_color = 0x7f060025;
    public static final int default_line_indicator_unselected_color = 0x7f060026;
    public static final int default_title_indicator_footer_color = 0x7f060027;
    public static final int default_title_indicator_selected_color = 0x7f060028;
    public static final int default_title_indicator_text_color = 0x7f060029;
    public static final int default_underline_indicator_selected_color = 0x7f06002a;
    /**
     * common_bg through app_common_orange continue at 0x2b to 0x33. The next value, 0x34, belongs
     * to white, which is declared much lower down.
     */
    public static final int common_bg = 0x7f06002b;
    public static final int app_common_bg = 0x7f06002c;
    public static final int app_sub_content = 0x7f06002d;
    public static final int app_guide_content = 0x7f06002e;
    public static final int app_common_divide_block = 0x7f06002f;
    public static final int app_common_divide_line = 0x7f060030;
    public static final int app_common_blue = 0x7f060031;
    public static final int app_common_black = 0x7f060032;
    public static final int app_common_orange = 0x7f060033;
    /**
     * alertdialog_line jumps to 0x5e because 0x34 to 0x5d belong to the plain names that begin at
     * red below.
     */
    public static final int alertdialog_line = 0x7f06005e;
    public static final int actionsheet_blue = 0x7f06005f;
    public static final int actionsheet_red = 0x7f060060;
    public static final int actionsheet_gray = 0x7f060061;
    public static final int phone_bill_click = 0x7f060062;
    public static final int phone_bill_default = 0x7f060063;
    /**
     * calendar_white is 0x66, while calendar_green and calendar_blue, declared after it, take 0x64
     * and 0x65.
     */
    public static final int calendar_white = 0x7f060066;
    public static final int calendar_green = 0x7f060064;
    public static final int calendar_blue = 0x7f060065;
    public static final int caldroid_white = 0x7f060067;
    public static final int caldroid_black = 0x7f060068;
    public static final int caldroid_transparent = 0x7f060069;
    public static final int caldroid_lighter_gray = 0x7f06006a;
    public static final int caldroid_darker_gray = 0x7f06006c;
    public static final int caldroid_gray = 0x7f06006b;
    public static final int caldroid_holo_blue_light = 0x7f06006d;
    public static final int caldroid_holo_blue_dark = 0x7f06006e;
    public static final int caldroid_sky_blue = 0x7f06006f;
    /**
     * The five pay_stat_tpye_ names keep that spelling and hold 0x70 to 0x74 in order. Any
     * reference to them must use these exact names.
     */
    public static final int pay_stat_tpye_water = 0x7f060070;
    public static final int pay_stat_tpye_electric = 0x7f060071;
    public static final int pay_stat_tpye_gas = 0x7f060072;
    public static final int pay_stat_tpye_property = 0x7f060073;
    public static final int pay_stat_tpye_park = 0x7f060074;
    public static final int online_goods_info_tab_selected = 0x7f060075;
    public static final int online_goods_info_tab_unselected = 0x7f060076;
    public static final int shop_cart_merchant_bg = 0x7f060077;
    public static final int transparent_black = 0x7f060078;
    /**
     * The thirteen ucrop_color_ entries run from 0x79 to 0x85 without a break.
     */
    public static final int ucrop_color_toolbar = 0x7f060079;
    public static final int ucrop_color_statusbar = 0x7f06007a;
    public static final int ucrop_color_title = 0x7f06007b;
    public static final int ucrop_color_widget = 0x7f06007c;
    public static final int ucrop_color_widget_active = 0x7f06007d;
    public static final int ucrop_color_widget_background = 0x7f06007e;
    public static final int ucrop_color_widget_text = 0x7f06007f;
    public static final int ucrop_color_progress_wheel_line = 0x7f060080;
    public static final int ucrop_color_crop_background = 0x7f060081;
    public static final int ucrop_color_default_crop_grid = 0x7f060082;
    public static final int ucrop_color_default_crop_frame = 0x7f060083;
    public static final int ucrop_color_default_dimmed = 0x7f060084;
    public static final int ucrop_color_default_logo = 0x7f060085;
    /**
     * This block fills 0x34 to 0x5d. Its first lines already break numeric order: red 0x36 comes
     * ahead of white 0x34 and black 0x35.
     */
    public static final int red = 0x7f060036;
    public static final int white = 0x7f060034;
    public static final int black = 0x7f060035;
    public static final int gray = 0x7f060037;
    public static final int orange = 0x7f060038;
    public static final int green = 0x7f060039;
    public static final int blue = 0x7f06003a;
    public static final int pink = 0x7f06003b;
    public static final int black_deep = 0x7f06003c;
    public static final int translucence_bg_color = 0x7f06003d;
    public static final int dialog_title = 0x7f06003e;
    public static final int pull_listview_bg = 0x7f06003f;
    public static final int purple_normal = 0x7f060041;
    public static final int purple_light = 0x7f060042;
    public static final int black_light = 0x7f060043;
    public static final int white_normal = 0x7f060040;
    public static final int gray_deep = 0x7f060044;
    public static final int gray_light = 0x7f060045;
    public static final int gray_light_light = 0x7f060046;
    public static final int green_light = 0x7f060047;
    /**
     * gray_check_text (0x49) and bg_gray_deep (0x4a) come after red_deep (0x48) numerically but
     * are declared before it. Below, bg_default (0x4c) and protocol_text (0x4b) are likewise
     * listed after the entries they precede.
     */
    public static final int gray_check_text = 0x7f060049;
    public static final int bg_gray_deep = 0x7f06004a;
    public static final int red_deep = 0x7f060048;
    public static final int bg_gray_light = 0x7f06004d;
    public static final int bg_gray_light_light = 0x7f06004e;
    public static final int bg_gray_line = 0x7f06004f;
    public static final int dialog_bg_default = 0x7f060050;
    public static final int dialog_listitem_highlight = 0x7f060051;
    public static final int bg_default = 0x7f06004c;
    public static final int protocol_text = 0x7f06004b;
    /**
     * The four selector_ names take 0x86 to 0x89, the highest IDs except for the last three fields
     * of the class.
     */
    public static final int selector_protocol_text = 0x7f060086;
    public static final int selector_radiobutton_text = 0x7f060087;
    public static final int selector_tab_bar_text = 0x7f060088;
    public static final int selector_tab_indicator_text = 0x7f060089;
    public static final int home_tab_bg = 0x7f060052;
    public static final int tab_title = 0x7f060053;
    public static final int tab_indicator_footer = 0x7f060054;
    public static final int tab_indicator_text_selected = 0x7f060055;
    public static final int tab_indicator_text_unselected = 0x7f060056;
    public static final int page_viewer_margin_color = 0x7f060057;
    public static final int topic_type = 0x7f060058;
    public static final int light_blue = 0x7f060059;
    public static final int topic_item_text = 0x7f06005b;
    public static final int topic_item_underline = 0x7f06005c;
    public static final int trans = 0x7f06005d;
    public static final int uncheck_grey = 0x7f06005a;
    /**
     * These last three fields hold the top of the range: 0x8a, 0x8b and 0x8c.
     */
    public static final int ucrop_scale_text_view_selector = 0x7f06008a;
    public static final int vpi__dark_theme = 0x7f06008b;
    public static final int vpi__light_theme = 0x7f06008c;
}
