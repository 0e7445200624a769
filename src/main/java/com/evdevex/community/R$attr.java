/*
 * Gives each custom attribute name an integer ID with type byte 0x01; an ID identifies an
 * attribute, and its value comes from a layout, style or theme at runtime. Together the entries
 * fill one block from 0x7f010000 to 0x7f010085 with no unused value, but they are declared out of
 * numeric order, so anything that depends on order must go by value, not by position in this
 * class. Each field is a compile-time constant that Java copies into every reading class, so
 * changing one means recompiling those readers.
 */
package com.evdevex.community;

public final class R$attr {
    public static final int dot_radius = 0x7f010015;
    public static final int dot_span = 0x7f010016;
    /**
     * dot_selected_color is 0x...18 while dot_unselected_color below is 0x...17, so declaration
     * order and numeric order differ here, as they do in many places in this class.
     */
    public static final int dot_selected_color = 0x7f010018;
    public static final int dot_unselected_color = 0x7f010017;
    public static final int more_action_dot_radius = 0x7f010019;
    public static final int more_action_dot_span = 0x7f01001a;
    public static final int more_action_dot_color = 0x7f01001b;
    /**
     * The four scrollheaderframe_ entries take the consecutive IDs 0x1c through 0x1f. A new
     * attribute needs an entry not already in the block, because two attributes with the same ID
     * could not be told apart.
     */
    public static final int scrollheaderframe_header = 0x7f01001c;
    public static final int scrollheaderframe_conent_container = 0x7f01001d;
    public static final int scrollheaderframe_footer = 0x7f01001e;
    public static final int scrollheaderframe_disable = 0x7f01001f;
    public static final int slider_banner_indicator = 0x7f010020;
    public static final int slider_banner_pager = 0x7f010021;
    public static final int slider_banner_time_interval = 0x7f010022;
    /**
     * The six vpi names hold 0x23 through 0x28; the plain names that follow, starting with
     * centered, resume at 0x29.
     */
    public static final int vpiCirclePageIndicatorStyle = 0x7f010023;
    public static final int vpiIconPageIndicatorStyle = 0x7f010024;
    public static final int vpiLinePageIndicatorStyle = 0x7f010025;
    public static final int vpiTitlePageIndicatorStyle = 0x7f010026;
    public static final int vpiTabPageIndicatorStyle = 0x7f010027;
    public static final int vpiUnderlinePageIndicatorStyle = 0x7f010028;
    public static final int centered = 0x7f010029;
    public static final int selectedColor = 0x7f01002a;
    public static final int strokeWidth = 0x7f01002b;
    public static final int unselectedColor = 0x7f01002c;
    /**
     * lineWidth jumps to 0x32 because entries 0x2d to 0x31 belong to fillColor, pageColor, radius,
     * snap and strokeColor, which are declared further down.
     */
    public static final int lineWidth = 0x7f010032;
    public static final int gapWidth = 0x7f010033;
    public static final int clipPadding = 0x7f010034;
    public static final int footerColor = 0x7f010035;
    public static final int footerLineHeight = 0x7f010036;
    public static final int footerIndicatorStyle = 0x7f010037;
    public static final int footerIndicatorHeight = 0x7f010038;
    public static final int footerIndicatorUnderlinePadding = 0x7f010039;
    public static final int footerPadding = 0x7f01003a;
    public static final int linePosition = 0x7f01003b;
    public static final int selectedBold = 0x7f01003c;
    public static final int titlePadding = 0x7f01003d;
    public static final int topPadding = 0x7f01003e;
    public static final int fades = 0x7f01003f;
    public static final int fadeDelay = 0x7f010040;
    public static final int fadeLength = 0x7f010041;
    /**
     * SwipeBackLayoutStyle is 0x47 and numerically follows the five lines after it, edge_size
     * through shadow_bottom, which hold 0x42 to 0x46.
     */
    public static final int SwipeBackLayoutStyle = 0x7f010047;
    public static final int edge_size = 0x7f010042;
    public static final int edge_flag = 0x7f010043;
    public static final int shadow_left = 0x7f010044;
    public static final int shadow_right = 0x7f010045;
    public static final int shadow_bottom = 0x7f010046;
    public static final int itemIcon = 0x7f010048;
    public static final int itemTitle = 0x7f010049;
    public static final int itemSecondTitle = 0x7f01004a;
    public static final int itemContent = 0x7f01004b;
    public static final int itemContentColor = 0x7f01004c;
    public static final int itemActionIcon = 0x7f01004d;
    public static final int itemEditWidth = 0x7f01004e;
    public static final int itemEditHintText = 0x7f01004f;
    public static final int itemBg = 0x7f010050;
    public static final int showItemIcon = 0x7f010051;
    public static final int showItemActionIcon = 0x7f010052;
    public static final int itemBgType = 0x7f010053;
    public static final int tabTitlePadding = 0x7f010054;
    public static final int tabClipPadding = 0x7f010055;
    public static final int tabTextColor = 0x7f010056;
    public static final int tabTextDefaultColor = 0x7f010057;
    public static final int tabTextSizeNormal = 0x7f010058;
    public static final int tabTextSizeSelected = 0x7f010059;
    public static final int tabFooterLineHeight = 0x7f01005a;
    public static final int tabFooterColor = 0x7f01005b;
    public static final int tabFooterTriangleHeight = 0x7f01005c;
    public static final int pagePadding = 0x7f01005d;
    public static final int selected_page_bg = 0x7f01005e;
    public static final int unselected_page_bg = 0x7f01005f;
    /**
     * These five lines fill the gap left above: fillColor 0x2d, pageColor 0x2e, radius 0x2f, snap
     * 0x30, strokeColor 0x31.
     */
    public static final int radius = 0x7f01002f;
    public static final int pageColor = 0x7f01002e;
    public static final int fillColor = 0x7f01002d;
    public static final int strokeColor = 0x7f010031;
    public static final int snap = 0x7f010030;
    public static final int border_width = 0x7f010060;
    public static final int border_color = 0x7f010061;
    public static final int reduceBg = 0x7f010062;
    public static final int increaseBg = 0x7f010063;
    public static final int numberBg = 0x7f010064;
    public static final int numberEditable = 0x7f010065;
    public static final int max = 0x7f010066;
    public static final int progress = 0x7f010067;
    public static final int primaryColor = 0x7f010068;
    public static final int secondaryColor = 0x7f010069;
    public static final int progressWidth = 0x7f01006a;
    public static final int dividerWidth = 0x7f01006b;
    /**
     * The sixteen ucrop_ entries run from 0x6c to 0x7b without a break.
     */
    public static final int ucrop_aspect_ratio_x = 0x7f01006c;
    public static final int ucrop_aspect_ratio_y = 0x7f01006d;
    public static final int ucrop_show_oval_crop_frame = 0x7f01006e;
    public static final int ucrop_oval_dimmed_layer = 0x7f01006f;
    public static final int ucrop_dimmed_color = 0x7f010070;
    public static final int ucrop_grid_stroke_size = 0x7f010071;
    public static final int ucrop_grid_color = 0x7f010072;
    public static final int ucrop_grid_row_count = 0x7f010073;
    public static final int ucrop_grid_column_count = 0x7f010074;
    public static final int ucrop_show_grid = 0x7f010075;
    public static final int ucrop_frame_stroke_size = 0x7f010076;
    public static final int ucrop_frame_color = 0x7f010077;
    public static final int ucrop_show_frame = 0x7f010078;
    public static final int ucrop_artv_ratio_title = 0x7f010079;
    public static final int ucrop_artv_ratio_x = 0x7f01007a;
    public static final int ucrop_artv_ratio_y = 0x7f01007b;
    /**
     * The last ten IDs, 0x7c to 0x85, appear in mixed order. layoutManager, the lowest at 0x7c, is
     * declared last, and closedHandle at 0x85 holds the top of the whole range.
     */
    public static final int animationDuration = 0x7f010080;
    public static final int openedHandle = 0x7f010084;
    public static final int closedHandle = 0x7f010085;
    public static final int linearFlying = 0x7f010082;
    public static final int weight = 0x7f010083;
    public static final int position = 0x7f010081;
    public static final int stackFromEnd = 0x7f01007f;
    public static final int reverseLayout = 0x7f01007e;
    public static final int spanCount = 0x7f01007d;
    public static final int layoutManager = 0x7f01007c;
    /**
     * The mrl_ entries hold the lowest IDs of the block, 0x00 to 0x0b, although they are declared
     * near the end.
     */
    public static final int mrl_rippleColor = 0x7f010000;
    public static final int mrl_rippleDimension = 0x7f010001;
    public static final int mrl_rippleOverlay = 0x7f010002;
    public static final int mrl_rippleAlpha = 0x7f010003;
    public static final int mrl_rippleDuration = 0x7f010004;
    public static final int mrl_rippleFadeDuration = 0x7f010005;
    public static final int mrl_rippleHover = 0x7f010006;
    public static final int mrl_rippleBackground = 0x7f010007;
    public static final int mrl_rippleDelayClick = 0x7f010008;
    public static final int mrl_ripplePersistent = 0x7f010009;
    public static final int mrl_rippleInAdapter = 0x7f01000a;
    public static final int mrl_rippleRoundedCorners = 0x7f01000b;
    /**
     * The ptr_ entries continue straight on from mrl_ at 0x0c through 0x14, and dot_radius at the
     * top of the class picks up at 0x15, so no value in the block is left out.
     */
    public static final int ptr_header = 0x7f01000c;
    public static final int ptr_content = 0x7f01000d;
    public static final int ptr_resistance = 0x7f01000e;
    public static final int ptr_ratio_of_header_height_to_refresh = 0x7f01000f;
    public static final int ptr_duration_to_close = 0x7f010010;
    public static final int ptr_duration_to_close_header = 0x7f010011;
    public static final int ptr_pull_to_fresh = 0x7f010012;
    public static final int ptr_keep_header_when_refresh = 0x7f010013;
    public static final int ptr_rotate_ani_time = 0x7f010014;
}
