/*
 * Holds one int constant per style, each a resource ID for Android APIs that take a style
 * reference. The 81 values shown cover 0x7f080000 through 0x7f080050, with each value used once,
 * though the declarations do not follow numeric order. The fields are static final int constants,
 * so the Java compiler copies their values into every class that reads them. A changed value only
 * reaches those callers once they are recompiled.
 */
package com.evdevex.community;

public final class R$style {
    public static final int AppBaseTheme = 0x7f080004;
    public static final int AppTheme = 0x7f080005;
    public static final int TransparentActivityTheme2 = 0x7f080010;
    public static final int CubeTheme_NoTitleFullScreen = 0x7f080001;
    public static final int CubeTheme_NoBackground = 0x7f080002;
    /**
     * Holds the lowest value in the table, 0x7f080000, yet it is declared after two sibling
     * CubeTheme entries; where a constant sits in the file says nothing about its numeric order.
     */
    public static final int CubeTheme_NoWindowAniAndNoTitle = 0x7f080000;
    public static final int cube_material_dialog_content = 0x7f080003;
    public static final int dialogWindowAnim = 0x7f080014;
    public static final int full_half_translucence_dialog = 0x7f080013;
    /**
     * Callers must use the name exactly as written, cancle, so renaming it means updating every
     * reference to it.
     */
    public static final int dialog_button_cancle = 0x7f08001f;
    public static final int dialog_button_confirm = 0x7f08001e;
    public static final int TabItem_Text = 0x7f080036;
    public static final int ListTextItem_Single = 0x7f080025;
    public static final int MyDialogStyle = 0x7f08000c;
    public static final int TransparentActivityTheme = 0x7f08000f;
    public static final int popwin_anim_up_style = 0x7f080015;
    public static final int radio_button_base = 0x7f080020;
    public static final int pwd_edittext = 0x7f080026;
    public static final int common_pwd_input = 0x7f08002b;
    public static final int item_devider_line = 0x7f08002e;
    public static final int Theme_PageIndicatorDefaults = 0x7f080006;
    public static final int CustomTabPageIndicator_Text = 0x7f080034;
    public static final int CustomTabPageIndicator = 0x7f080033;
    public static final int Widget = 0x7f080007;
    public static final int Widget_TabPageIndicator = 0x7f080008;
    public static final int Widget_IconPageIndicator = 0x7f08000a;
    public static final int TextAppearance_TabPageIndicator = 0x7f080009;
    public static final int ActivityFade = 0x7f080011;
    public static final int UnSwipeBackActivityTheme = 0x7f08000e;
    /**
     * Shares its name with the R$styleable.SwipeBackLayout array, but the two are different
     * things. This field is a single style ID, while that one is an int[] of attribute IDs, so
     * neither can stand in for the other.
     */
    public static final int SwipeBackLayout = 0x7f08000b;
    public static final int ActivityTheme = 0x7f08000d;
    public static final int material_ripple = 0x7f080016;
    public static final int main_tab_bar = 0x7f080017;
    public static final int page_indicator= 0x7f080031;
    public static final int vp_indicator = 0x7f080032;

    /**
     * A new constant needs a value not already taken in this table. For example, giving another
     * field 0x7f080037 would make two names resolve to the same style.
     */
    public static final int default_number_view = 0x7f080037;
    public static final int editable_number_view = 0x7f080038;

    public static final int bg_rob_time = 0x7f080039;
    public static final int bg_rob_devide = 0x7f08003a;
    public static final int eva_rating_bar = 0x7f080035;
    public static final int ToggleButtonStyle = 0x7f08003c;
    public static final int refresh_progress = 0x7f08003b;
    public static final int ultra_ptr = 0x7f08002d;

    public static final int dialog = 0x7f080012;
    public static final int CustomProgressStyle = 0x7f08002c;
    public static final int base_button = 0x7f08001b;
    public static final int base_big_button = 0x7f080018;
    public static final int button_orange = 0x7f08001c;
    public static final int button_blue = 0x7f08001d;
    public static final int radio_button_left = 0x7f080021;
    public static final int radio_button_middle = 0x7f080022;
    public static final int radio_button_right = 0x7f080023;
    public static final int common_checkbox = 0x7f080027;
    public static final int common_checktextview = 0x7f080028;
    public static final int edit_layout = 0x7f080029;
    public static final int common_image = 0x7f08002a;
    public static final int CommonTextLayout = 0x7f08003f;
    public static final int ActionSheetDialogAnimation = 0x7f08003e;
    public static final int ActionSheetDialogStyle = 0x7f08003d;
    public static final int item_devider_line_v = 0x7f080030;
    public static final int title_devider_line = 0x7f08002f;
    public static final int BaseItem = 0x7f080024;
    public static final int button_big_blue = 0x7f08001a;
    public static final int button_big_orange = 0x7f080019;
    /**
     * Together with the next eleven fields, this covers exactly 0x7f080040 through 0x7f08004b,
     * each value once, declared in no particular order.
     */
    public static final int warp = 0x7f080049;
    public static final int PropertyComfirm = 0x7f080048;
    public static final int PakingBillOl = 0x7f08004a;
    public static final int PropertyComfirmTitle = 0x7f080047;
    public static final int PropertyCostsTitle = 0x7f080043;
    public static final int PayItemTitle = 0x7f080042;
    public static final int PayItemComfirmContent = 0x7f080046;
    public static final int PayItemContent = 0x7f080044;
    public static final int PropertyCostsContent = 0x7f080045;
    public static final int renthouse_common_menu = 0x7f08004b;
    public static final int CommonRelativeLayout = 0x7f080041;
    public static final int CommonLinearLayout = 0x7f080040;

    /**
     * The five ucrop_ entries take 0x7f08004c through 0x7f080050, so the highest value in the
     * table is 0x7f080050.
     */
    public static final int ucrop_TextViewCropAspectRatio = 0x7f08004f;
    public static final int ucrop_TextViewWidgetText = 0x7f080050;
    public static final int ucrop_WrapperRotateButton = 0x7f08004e;
    public static final int ucrop_ImageViewWidgetIcon = 0x7f08004c;
    public static final int ucrop_WrapperIconState = 0x7f08004d;
}
