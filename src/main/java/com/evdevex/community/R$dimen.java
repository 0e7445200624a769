/*
 * Maps each dimension resource name to an integer ID with type byte 0x09, filling 0x7f090000 to
 * 0x7f090082 with no unused entry. A caller passes the ID to the platform's resource lookup to get
 * a size, because the field itself carries no measurement. Most names are in numeric order, with a
 * few pairs and triples swapped.
 */
package com.evdevex.community;

public final class R$dimen {
    public static final int activity_horizontal_margin = 0x7f090000;
    public static final int activity_vertical_margin = 0x7f090001;
    public static final int cube_mints_header_height = 0x7f090002;
    public static final int cube_mints_content_view_padding = 0x7f090003;
    public static final int default_circle_indicator_radius = 0x7f090004;
    public static final int default_circle_indicator_stroke_width = 0x7f090005;
    public static final int default_line_indicator_line_width = 0x7f090006;
    public static final int default_line_indicator_gap_width = 0x7f090007;
    public static final int default_line_indicator_stroke_width = 0x7f090008;
    public static final int default_title_indicator_clip_padding = 0x7f090009;
    public static final int default_title_indicator_footer_line_height = 0x7f09000a;
    public static final int default_title_indicator_footer_indicator_height = 0x7f09000b;
    public static final int default_title_indicator_footer_indicator_underline_padding = 0x7f09000c;
    public static final int default_title_indicator_footer_padding = 0x7f09000d;
    public static final int default_title_indicator_text_size = 0x7f09000e;
    public static final int default_title_indicator_title_padding = 0x7f09000f;
    public static final int default_title_indicator_top_padding = 0x7f090010;
    /**
     * The number in a name such as sp100 is only part of the name, so sp100 holds the ID
     * 0x7f090011, not the value 100. The numbers in the sp names fall while their IDs rise by one
     * each, from sp100 at 0x11 to sp2 at 0x2c.
     */
    public static final int sp100 = 0x7f090011;
    public static final int sp80 = 0x7f090012;
    public static final int sp70 = 0x7f090013;
    public static final int sp65 = 0x7f090014;
    public static final int sp60 = 0x7f090015;
    public static final int sp50 = 0x7f090016;
    public static final int sp32 = 0x7f090017;
    public static final int sp27 = 0x7f090018;
    public static final int sp26 = 0x7f090019;
    public static final int sp25 = 0x7f09001a;
    public static final int sp24 = 0x7f09001b;
    public static final int sp23 = 0x7f09001c;
    public static final int sp22 = 0x7f09001d;
    public static final int sp21 = 0x7f09001e;
    public static final int sp20 = 0x7f09001f;
    public static final int sp19 = 0x7f090020;
    public static final int sp18 = 0x7f090021;
    public static final int sp17 = 0x7f090022;
    public static final int sp16 = 0x7f090023;
    public static final int sp15 = 0x7f090024;
    public static final int sp14 = 0x7f090025;
    public static final int sp13 = 0x7f090026;
    public static final int sp12 = 0x7f090027;
    public static final int sp11 = 0x7f090028;
    public static final int sp10 = 0x7f090029;
    public static final int sp9 = 0x7f09002a;
    public static final int sp5 = 0x7f09002b;
    public static final int sp2 = 0x7f09002c;
    /**
     * The titlebar_ entries follow the sp block, from 0x2d through 0x32.
     */
    public static final int titlebar_height = 0x7f09002d;
    public static final int titlebar_back_width = 0x7f09002e;
    public static final int titlebar_menu_width = 0x7f09002f;
    public static final int titlebar_menu_text_size = 0x7f090030;
    public static final int titlebar_text_size = 0x7f090031;
    public static final int titlebar_sub_text_size = 0x7f090032;
    public static final int item_title_text_size = 0x7f090033;
    public static final int item_content_text_size = 0x7f090034;
    public static final int common_btn_height = 0x7f090035;
    public static final int common_edit_height = 0x7f090036;
    public static final int common_edit_height_big = 0x7f090037;
    public static final int common_popmenu_height = 0x7f090038;
    public static final int common_radio_btn_height = 0x7f090039;
    public static final int common_small_button_padding_h = 0x7f09003a;
    public static final int common_small_button_padding_v = 0x7f09003b;
    public static final int common_fragment_padding = 0x7f09003c;
    public static final int common_edit_item_height = 0x7f09003d;
    public static final int common_text_item_height = 0x7f09003e;
    public static final int common_layout_padding = 0x7f09003f;
    public static final int advert_item_height = 0x7f090040;
    public static final int advert_item_padding = 0x7f090041;
    public static final int image_list_item_width = 0x7f090042;
    public static final int image_list_item_height = 0x7f090043;
    public static final int upload_image_item_width = 0x7f090044;
    public static final int upload_image_item_height = 0x7f090045;
    public static final int user_image_item_width = 0x7f090046;
    public static final int topic_image_item_width = 0x7f090047;
    public static final int list_item_height = 0x7f090048;
    public static final int list_item_padding = 0x7f090049;
    public static final int wheel_text_size = 0x7f09004a;
    public static final int emoji_item_height = 0x7f09004b;
    public static final int emoji_item_width = 0x7f09004c;
    public static final int common_tab_text_size = 0x7f09004d;
    public static final int common_tab_line_height = 0x7f09004e;
    public static final int common_tab_triangle_height = 0x7f09004f;
    /**
     * text_width, text_width1 and text_width2 are 0x50 to 0x52, but text_width3 sits much later at
     * 0x64, after the item_touch_helper_ entries.
     */
    public static final int text_width = 0x7f090050;
    public static final int text_width1 = 0x7f090051;
    public static final int text_width2 = 0x7f090052;
    public static final int ucrop_padding_crop_frame = 0x7f090053;
    public static final int ucrop_size_dot_scale_text_view = 0x7f090054;
    /**
     * These two lines hold 0x56 and 0x57 and are declared before
     * ucrop_height_horizontal_wheel_progress_line, which holds 0x55.
     */
    public static final int ucrop_width_horizontal_wheel_progress_line = 0x7f090056;
    public static final int ucrop_margin_horizontal_wheel_progress_line = 0x7f090057;
    public static final int ucrop_height_horizontal_wheel_progress_line = 0x7f090055;
    public static final int ucrop_height_wrapper_controls = 0x7f090058;
    public static final int ucrop_height_wrapper_states = 0x7f090059;
    public static final int ucrop_height_divider_shadow = 0x7f09005a;
    public static final int ucrop_text_size_widget_text = 0x7f09005b;
    /**
     * ucrop_margit_top_widget_text, and the stoke_width names below it, keep those spellings.
     * References must use the exact names.
     */
    public static final int ucrop_margit_top_widget_text = 0x7f09005c;
    public static final int ucrop_size_wrapper_rotate_button = 0x7f09005d;
    public static final int ucrop_height_crop_aspect_ratio_text = 0x7f09005e;
    public static final int ucrop_default_crop_grid_stoke_width = 0x7f09005f;
    public static final int ucrop_default_crop_frame_stoke_width = 0x7f090060;
    /**
     * The three item_touch_helper_ sizes take 0x61 to 0x63.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f090061;
    public static final int item_touch_helper_swipe_escape_velocity = 0x7f090062;
    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f090063;
    public static final int text_width3 = 0x7f090064;
    public static final int font_size_titlebar_title = 0x7f090065;
    public static final int font_size_tab_title = 0x7f090066;
    public static final int font_size_button = 0x7f090067;
    public static final int font_size_content_title = 0x7f090068;
    public static final int font_size_content = 0x7f090069;
    public static final int font_size_sub_content = 0x7f09006a;
    /**
     * The default_ sizes run from 0x6b to 0x72 in declaration order.
     */
    public static final int default_titlebar_height = 0x7f09006b;
    public static final int default_tab_indicator_height = 0x7f09006c;
    public static final int default_feature_list_item_height = 0x7f09006d;
    public static final int default_input_item_height = 0x7f09006e;
    public static final int default_data_item_height = 0x7f09006f;
    public static final int default_list_divide_height = 0x7f090070;
    public static final int default_button_height = 0x7f090071;
    public static final int default_layout_padding = 0x7f090072;
    public static final int common_advert_height = 0x7f090073;
    /**
     * media_advert_edit_height is 0x75 but is declared before goods_advert_height at 0x74.
     */
    public static final int media_advert_edit_height = 0x7f090075;
    public static final int goods_advert_height = 0x7f090074;
    public static final int qrcode_width = 0x7f090076;
    public static final int qrcode_height = 0x7f090077;
    public static final int guide_progressbar_width = 0x7f090078;
    public static final int guide_progressbar_height = 0x7f090079;
    public static final int push_dialog_width = 0x7f09007a;
    public static final int push_img_height = 0x7f09007b;
    public static final int push_content_height = 0x7f09007c;
    public static final int image_upload_item_width = 0x7f09007d;
    public static final int image_upload_item_height = 0x7f09007e;
    public static final int image_upload_bound_item_width = 0x7f09007f;
    public static final int coupon_status_btn_width = 0x7f090080;
    public static final int shop_cart_status_width = 0x7f090081;
    /**
     * The ID breaks into package 0x7f, type 0x09 and entry 0x82, which is 130, the last entry of
     * the dimension type.
     */
    public static final int shop_list_item_height = 0x7f090082;
}
