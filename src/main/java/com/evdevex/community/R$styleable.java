/*
 * Lists, for each custom view or layout, which attributes it reads and where each value lands in
 * the result. Each int[] holds attribute resource IDs in ascending order. The matching Name_attr
 * int constants are positions in that array: code passes the array to Android's
 * obtainStyledAttributes and reads the returned TypedArray at those indexes. The same attribute ID
 * can sit at different positions in different arrays, so each index constant belongs only to the
 * array whose name it carries. Reordering or inserting into an array without updating its index
 * constants makes reads return the wrong attribute.
 */
package com.evdevex.community;

public final class R$styleable {
    /**
     * Index constants are declared alphabetically by attribute name, not by position. Here
     * border_color is 1 and border_width is 0, so border_width reads the first entry, 2130772064.
     */
    public static final int[] CircleImageView = new int[] { 2130772064, 2130772065 };
    public static final int CircleImageView_border_color = 1;
    public static final int CircleImageView_border_width = 0;
    /**
     * The two smaller IDs at the front are the entries named android_orientation (index 0) and
     * android_background (index 1), and the rest follow by rising value. An array's order is
     * therefore set by ID value, not by the order the attribute names are declared.
     */
    public static final int[] CirclePageIndicator = new int[] { 16842948, 16842964, 2130772009, 2130772011, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017 };
    public static final int CirclePageIndicator_android_background = 1;
    public static final int CirclePageIndicator_android_orientation = 0;
    public static final int CirclePageIndicator_centered = 2;
    public static final int CirclePageIndicator_fillColor = 4;
    public static final int CirclePageIndicator_pageColor = 5;
    public static final int CirclePageIndicator_radius = 6;
    public static final int CirclePageIndicator_snap = 7;
    public static final int CirclePageIndicator_strokeColor = 8;
    public static final int CirclePageIndicator_strokeWidth = 3;
    public static final int[] DotView = new int[] { 2130771989, 2130771990, 2130771991, 2130771992 };
    public static final int DotView_dot_radius = 0;
    public static final int DotView_dot_selected_color = 3;
    public static final int DotView_dot_span = 1;
    public static final int DotView_dot_unselected_color = 2;
    /**
     * A one-element array: itemIcon at index 0 is 2130772040, the same ID that ListItemView and
     * ListTextItemView also keep at index 0.
     */
    public static final int[] EvaBarView = new int[] { 2130772040 };
    public static final int EvaBarView_itemIcon = 0;
    /**
     * The three android_ entries fill indexes 0 to 2 in ID order (fadingEdgeLength, divider,
     * requiresFadingEdge), so dividerWidth lands last at index 3 and reads 2130772075.
     */
    public static final int[] HorizontalListView = new int[] { 16842976, 16843049, 16843685, 2130772075 };
    public static final int HorizontalListView_android_divider = 1;
    public static final int HorizontalListView_android_fadingEdgeLength = 0;
    public static final int HorizontalListView_android_requiresFadingEdge = 2;
    public static final int HorizontalListView_dividerWidth = 3;
    public static final int[] LinePageIndicator = new int[] { 16842964, 2130772009, 2130772010, 2130772011, 2130772012, 2130772018, 2130772019 };
    public static final int LinePageIndicator_android_background = 0;
    /**
     * Here centered is index 1, while in CirclePageIndicator it is index 2, though both point at
     * 2130772009. An index must only be used with the array it was declared for.
     */
    public static final int LinePageIndicator_centered = 1;
    public static final int LinePageIndicator_gapWidth = 6;
    public static final int LinePageIndicator_lineWidth = 5;
    public static final int LinePageIndicator_selectedColor = 2;
    public static final int LinePageIndicator_strokeWidth = 3;
    public static final int LinePageIndicator_unselectedColor = 4;
    public static final int[] ListItemView = new int[] { 2130772040, 2130772041, 2130772042, 2130772043, 2130772044, 2130772051 };
    /**
     * Index 5 reads 2130772051, which lies outside the run 2130772040 to 2130772044 that fills
     * indexes 0 to 4.
     */
    public static final int ListItemView_itemBgType = 5;
    public static final int ListItemView_itemContent = 3;
    public static final int ListItemView_itemContentColor = 4;
    public static final int ListItemView_itemIcon = 0;
    public static final int ListItemView_itemSecondTitle = 2;
    public static final int ListItemView_itemTitle = 1;
    /**
     * Holds nine IDs across a line break. The values 2130772046 and 2130772047 are not in it, so
     * the sequence jumps from index 5 (2130772045, itemActionIcon) to index 6 (2130772048,
     * itemBg).
     */
    public static final int[] ListTextItemView = new int[] { 2130772040, 2130772041, 2130772042, 2130772043, 2130772044, 2130772045, 2130772048

    , 2130772049, 2130772050 };
    public static final int ListTextItemView_itemActionIcon = 5;
    public static final int ListTextItemView_itemBg = 6;
    public static final int ListTextItemView_itemContent = 3;
    public static final int ListTextItemView_itemContentColor = 4;
    public static final int ListTextItemView_itemIcon = 0;
    public static final int ListTextItemView_itemSecondTitle = 2;
    public static final int ListTextItemView_itemTitle = 1;
    public static final int ListTextItemView_showItemActionIcon = 8;
    public static final int ListTextItemView_showItemIcon = 7;
    /**
     * Holds twelve consecutive IDs, 2130771968 to 2130771979, so each index equals its ID minus
     * 2130771968. For example, mrl_rippleDuration at 4 reads 2130771972.
     */
    public static final int[] MaterialRippleLayout = new int[] { 2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979 };
    public static final int MaterialRippleLayout_mrl_rippleAlpha = 3;
    public static final int MaterialRippleLayout_mrl_rippleBackground = 7;
    public static final int MaterialRippleLayout_mrl_rippleColor = 0;
    public static final int MaterialRippleLayout_mrl_rippleDelayClick = 8;
    public static final int MaterialRippleLayout_mrl_rippleDimension = 1;
    public static final int MaterialRippleLayout_mrl_rippleDuration = 4;
    public static final int MaterialRippleLayout_mrl_rippleFadeDuration = 5;
    public static final int MaterialRippleLayout_mrl_rippleHover = 6;
    public static final int MaterialRippleLayout_mrl_rippleInAdapter = 10;
    public static final int MaterialRippleLayout_mrl_rippleOverlay = 2;
    public static final int MaterialRippleLayout_mrl_ripplePersistent = 9;
    public static final int MaterialRippleLayout_mrl_rippleRoundedCorners = 11;
    public static final int[] MoreActionView = new int[] { 2130771993, 2130771994, 2130771995 };
    public static final int MoreActionView_more_action_dot_color = 2;
    public static final int MoreActionView_more_action_dot_radius = 0;
    public static final int MoreActionView_more_action_dot_span = 1;
    /**
     * The four IDs run 2130772066 to 2130772069, so reduceBg at 0 reads 2130772066 and
     * numberEditable at 3 reads 2130772069.
     */
    public static final int[] NumberView = new int[] { 2130772066, 2130772067, 2130772068, 2130772069 };
    public static final int NumberView_increaseBg = 1;
    public static final int NumberView_numberBg = 2;
    public static final int NumberView_numberEditable = 3;
    public static final int NumberView_reduceBg = 0;
    /**
     * The six IDs run 2130772096 to 2130772101. For example, Panel_weight at index 3 reads
     * 2130772099.
     */
    public static final int[] Panel = new int[] { 2130772096, 2130772097, 2130772098, 2130772099, 2130772100, 2130772101 };
    public static final int Panel_animationDuration = 0;
    public static final int Panel_closedHandle = 5;
    public static final int Panel_linearFlying = 2;
    public static final int Panel_openedHandle = 4;
    public static final int Panel_position = 1;
    public static final int Panel_weight = 3;
    public static final int[] PtrClassicHeader = new int[] { 2130771988 };
    public static final int PtrClassicHeader_ptr_rotate_ani_time = 0;
    /**
     * Holds eight consecutive IDs: ptr_header at index 0 reads 2130771980, and
     * ptr_keep_header_when_refresh at index 7 reads 2130771987.
     */
    public static final int[] PtrFrameLayout = new int[] { 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987 };
    public static final int PtrFrameLayout_ptr_content = 1;
    public static final int PtrFrameLayout_ptr_duration_to_close = 4;
    public static final int PtrFrameLayout_ptr_duration_to_close_header = 5;
    public static final int PtrFrameLayout_ptr_header = 0;
    public static final int PtrFrameLayout_ptr_keep_header_when_refresh = 7;
    public static final int PtrFrameLayout_ptr_pull_to_fresh = 6;
    public static final int PtrFrameLayout_ptr_ratio_of_header_height_to_refresh = 3;
    public static final int PtrFrameLayout_ptr_resistance = 2;
    /**
     * android_orientation at index 0 is 16842948, the same ID CirclePageIndicator keeps at index 0
     * under the same name. Here spanCount at 2 reads 2130772093.
     */
    public static final int[] RecyclerView = new int[] { 16842948, 2130772092, 2130772093, 2130772094, 2130772095 };
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_layoutManager = 1;
    public static final int RecyclerView_reverseLayout = 3;
    public static final int RecyclerView_spanCount = 2;
    public static final int RecyclerView_stackFromEnd = 4;
    public static final int[] RopeProgressBar = new int[] { 2130772070, 2130772071, 2130772072, 2130772073, 2130772074 };
    public static final int RopeProgressBar_max = 0;
    public static final int RopeProgressBar_primaryColor = 2;
    public static final int RopeProgressBar_progress = 1;
    public static final int RopeProgressBar_progressWidth = 4;
    public static final int RopeProgressBar_secondaryColor = 3;
    /**
     * Each attribute name is used exactly as spelled, including conent, since code reads these
     * indexes by name.
     */
    public static final int[] ScrollHeaderFrame = new int[] { 2130771996, 2130771997, 2130771998, 2130771999 };
    public static final int ScrollHeaderFrame_scrollheaderframe_conent_container = 1;
    public static final int ScrollHeaderFrame_scrollheaderframe_disable = 3;
    public static final int ScrollHeaderFrame_scrollheaderframe_footer = 2;
    public static final int ScrollHeaderFrame_scrollheaderframe_header = 0;
    public static final int[] SliderBanner = new int[] { 2130772000, 2130772001, 2130772002 };
    public static final int SliderBanner_slider_banner_indicator = 0;
    public static final int SliderBanner_slider_banner_pager = 1;
    public static final int SliderBanner_slider_banner_time_interval = 2;
    /**
     * This is the attribute array behind the name the R$style table also uses for a single style
     * ID. Here edge_size is index 0 (2130772034) and edge_flag is index 1 (2130772035).
     */
    public static final int[] SwipeBackLayout = new int[] { 2130772034, 2130772035, 2130772036, 2130772037, 2130772038 };
    public static final int SwipeBackLayout_edge_flag = 1;
    public static final int SwipeBackLayout_edge_size = 0;
    public static final int SwipeBackLayout_shadow_bottom = 4;
    public static final int SwipeBackLayout_shadow_left = 2;
    public static final int SwipeBackLayout_shadow_right = 3;
    /**
     * Holds nine consecutive IDs, 2130772052 to 2130772060, so tabTitlePadding at 0 reads the
     * first one and tabFooterTriangleHeight at 8 reads the last.
     */
    public static final int[] TabPageIndicator = new int[] { 2130772052, 2130772053, 2130772054, 2130772055, 2130772056, 2130772057, 2130772058, 2130772059, 2130772060 };
    public static final int TabPageIndicator_tabClipPadding = 1;
    public static final int TabPageIndicator_tabFooterColor = 7;
    public static final int TabPageIndicator_tabFooterLineHeight = 6;
    public static final int TabPageIndicator_tabFooterTriangleHeight = 8;
    public static final int TabPageIndicator_tabTextColor = 2;
    public static final int TabPageIndicator_tabTextDefaultColor = 3;
    public static final int TabPageIndicator_tabTextSizeNormal = 4;
    public static final int TabPageIndicator_tabTextSizeSelected = 5;
    public static final int TabPageIndicator_tabTitlePadding = 0;
    /**
     * Holds fifteen IDs over two lines. The three android_ entries take indexes 0 to 2 (textSize,
     * textColor, background). selectedColor at 3 is 2130772010, the ID that LinePageIndicator
     * reads at index 2 and UnderlinePageIndicator at index 1.
     */
    public static final int[] TitlePageIndicator = new int[] { 16842901, 16842904, 16842964, 2130772010, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025

    , 2130772026, 2130772027, 2130772028, 2130772029, 2130772030 };
    public static final int TitlePageIndicator_android_background = 2;
    public static final int TitlePageIndicator_android_textColor = 1;
    public static final int TitlePageIndicator_android_textSize = 0;
    public static final int TitlePageIndicator_clipPadding = 4;
    public static final int TitlePageIndicator_footerColor = 5;
    public static final int TitlePageIndicator_footerIndicatorHeight = 8;
    public static final int TitlePageIndicator_footerIndicatorStyle = 7;
    public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 9;
    public static final int TitlePageIndicator_footerLineHeight = 6;
    public static final int TitlePageIndicator_footerPadding = 10;
    public static final int TitlePageIndicator_linePosition = 11;
    public static final int TitlePageIndicator_selectedBold = 12;
    public static final int TitlePageIndicator_selectedColor = 3;
    public static final int TitlePageIndicator_titlePadding = 13;
    public static final int TitlePageIndicator_topPadding = 14;
    /**
     * 16842964 sits at index 0 here, as in LinePageIndicator, while CirclePageIndicator keeps it
     * at 1 and TitlePageIndicator at 2.
     */
    public static final int[] UnderlinePageIndicator = new int[] { 16842964, 2130772010, 2130772031, 2130772032, 2130772033 };
    public static final int UnderlinePageIndicator_android_background = 0;
    public static final int UnderlinePageIndicator_fadeDelay = 3;
    public static final int UnderlinePageIndicator_fadeLength = 4;
    public static final int UnderlinePageIndicator_fades = 2;
    public static final int UnderlinePageIndicator_selectedColor = 1;
    public static final int[] ViewPageIndicator = new int[] { 2130772061, 2130772062, 2130772063 };
    public static final int ViewPageIndicator_pagePadding = 0;
    public static final int ViewPageIndicator_selected_page_bg = 1;
    public static final int ViewPageIndicator_unselected_page_bg = 2;
    /**
     * The Style index constants do not follow declaration order: Title is 3 and Tab is 4, matching
     * their IDs 2130772006 and 2130772007.
     */
    public static final int[] ViewPagerIndicator = new int[] { 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008 };
    public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
    public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
    public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
    public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
    public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
    public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
    public static final int[] ucrop_AspectRatioTextView = new int[] { 2130772089, 2130772090, 2130772091 };
    public static final int ucrop_AspectRatioTextView_ucrop_artv_ratio_title = 0;
    public static final int ucrop_AspectRatioTextView_ucrop_artv_ratio_x = 1;
    public static final int ucrop_AspectRatioTextView_ucrop_artv_ratio_y = 2;
    /**
     * Holds thirteen consecutive IDs, 2130772076 to 2130772088, split across two lines.
     * ucrop_aspect_ratio_x at 0 reads the first one and ucrop_show_frame at 12 reads the last.
     */
    public static final int[] ucrop_UCropView = new int[] { 2130772076, 2130772077, 2130772078, 2130772079, 2130772080, 2130772081, 2130772082, 2130772083
    , 2130772084, 2130772085, 2130772086, 2130772087, 2130772088 };
    public static final int ucrop_UCropView_ucrop_aspect_ratio_x = 0;
    public static final int ucrop_UCropView_ucrop_aspect_ratio_y = 1;
    public static final int ucrop_UCropView_ucrop_dimmed_color = 4;
    public static final int ucrop_UCropView_ucrop_frame_color = 11;
    public static final int ucrop_UCropView_ucrop_frame_stroke_size = 10;
    public static final int ucrop_UCropView_ucrop_grid_color = 6;
    public static final int ucrop_UCropView_ucrop_grid_column_count = 8;
    public static final int ucrop_UCropView_ucrop_grid_row_count = 7;
    public static final int ucrop_UCropView_ucrop_grid_stroke_size = 5;
    public static final int ucrop_UCropView_ucrop_oval_dimmed_layer = 3;
    public static final int ucrop_UCropView_ucrop_show_frame = 12;
    public static final int ucrop_UCropView_ucrop_show_grid = 9;
    public static final int ucrop_UCropView_ucrop_show_oval_crop_frame = 2;
}
