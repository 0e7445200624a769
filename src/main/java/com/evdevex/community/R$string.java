/*
 * Holds 664 int constants, each a public static final field of R$string set from a literal between
 * 2131165184 and 2131165847, listed in order of field name. Nothing here computes, reads or writes
 * data: other code refers to a value through the class name, and because every field is a
 * compile-time constant, the compiler copies the number into each class that uses it. A changed
 * value therefore reaches a caller only after that caller is recompiled, and two constants compare
 * equal exactly when their numbers do. Position in the list says nothing about numeric order, so
 * related names often hold consecutive values on distant lines, as the notes below trace.
 */
package com.evdevex.community;

/**
 * Final, so no subclass can be declared. Each initializer is a literal, so every constant can also
 * serve as a case label in a switch over an int.
 */
public final class R$string
{
    /**
     * Value 2131165199 lies between cube_mints_exit_tip (2131165198) and app_name (2131165200), so
     * neighbours must be found by value, not by line.
     */
    public static final int action_settings = 2131165199;
    /**
     * The six activity_display_basic_ constants take 2131165544 through 2131165549, but not in
     * listed order: refresh_slip, refresh_down, refreshing, refreshok, refresh_last, time_format.
     * The run follows refresh_head_prompt (2131165542) and refresh_head_last_update (2131165543).
     */
    public static final int activity_display_basic_refresh_down = 2131165545;
    public static final int activity_display_basic_refresh_last = 2131165548;
    public static final int activity_display_basic_refresh_slip = 2131165544;
    public static final int activity_display_basic_refreshing = 2131165546;
    public static final int activity_display_basic_refreshok = 2131165547;
    public static final int activity_display_basic_time_format = 2131165549;
    /**
     * api_network_error, api_server_error and api_request_error hold 2131165506, 2131165507 and
     * 2131165508, so by value the request and server entries trade places; error_unknown continues
     * at 2131165509.
     */
    public static final int api_network_error = 2131165506;
    public static final int api_request_error = 2131165508;
    public static final int api_server_error = 2131165507;
    /**
     * One above action_settings and one below hello_world (2131165201); cube_photo_no_camera
     * follows at 2131165202.
     */
    public static final int app_name = 2131165200;
    public static final int app_share = 2131165210;
    /**
     * Holds the largest value in the class, one above pay_result_callback_msg (2131165846) and two
     * above pay_result_tip (2131165845). The smallest, 2131165184, belongs to cube_ptr_pull_down,
     * so every value falls in a span of 664 numbers.
     */
    public static final int app_tip = 2131165847;
    public static final int baidutieba = 2131165283;
    /**
     * Highest of the eleven constants ending in _client_inavailable, which hold 2131165227 through
     * 2131165237. The suffix-free baidutieba sits apart at 2131165283, so a name and its
     * _client_inavailable counterpart fall in different runs.
     */
    public static final int baidutieba_client_inavailable = 2131165237;
    public static final int binding_submit = 2131165496;
    public static final int bluetooth = 2131165273;
    public static final int bs_state_format = 2131165374;
    public static final int buy_house_type_unit = 2131165389;
    /**
     * cancel (2131165222) and finish (2131165223) are adjacent, just above select_a_friend
     * (2131165221). confirm, delete and the other short action words sit in a separate run that
     * starts with save at 2131165293.
     */
    public static final int cancel = 2131165222;
    public static final int cancel_compose_media_tips = 2131165831;
    /**
     * Holds 2131165770, one above confirm_receive_order_tips (2131165769) and one below
     * copy_htg_coupon_no (2131165771), so the two _order_tips constants are numbered in reverse of
     * their listed order.
     */
    public static final int cancel_order_tips = 2131165770;
    public static final int cancel_upload_media_tips = 2131165830;
    /**
     * cash_input_max is 2131165396 and cash_input_min is 2131165397, so the max entry carries the
     * lower number; both sit between wx_not_installed (2131165395) and freight_money_free
     * (2131165398).
     */
    public static final int cash_input_max = 2131165396;
    public static final int cash_input_min = 2131165397;
    public static final int char_solid_circle = 2131165394;
    /**
     * The chit_ constants form two runs: chit_money, chit_no_aviable, chit_to_query_again and
     * chit_can_use_count take 2131165401 to 2131165404 in that order, while chit_used and
     * chit_expire take 2131165477 and 2131165478, right after payment_phone (2131165476).
     */
    public static final int chit_can_use_count = 2131165404;
    public static final int chit_expire = 2131165478;
    public static final int chit_money = 2131165401;
    public static final int chit_no_aviable = 2131165402;
    public static final int chit_to_query_again = 2131165403;
    public static final int chit_used = 2131165477;
    /**
     * By value the city_ constants run city_sz (2131165497), city_zs (2131165498), city_fs
     * (2131165499), so city_fs, listed first, holds the highest number; binding_submit
     * (2131165496) precedes them and network_disconnected (2131165500) follows.
     */
    public static final int city_fs = 2131165499;
    public static final int city_sz = 2131165497;
    public static final int city_zs = 2131165498;
    public static final int comment_list_empty = 2131165559;
    /**
     * common_input_char, common_input_char_digit, common_input_pay_digit and
     * common_input_idcard_digit hold 2131165359 through 2131165362 in that order, so pay comes
     * before idcard by value although idcard is listed first.
     */
    public static final int common_input_char = 2131165359;
    public static final int common_input_char_digit = 2131165360;
    public static final int common_input_idcard_digit = 2131165362;
    public static final int common_input_pay_digit = 2131165361;
    /**
     * common_loadmore_fail (2131165557) and common_loadmore_ing (2131165558) lead into
     * comment_list_empty, goods_list_empty and merchant_list_empty at 2131165559 to 2131165561:
     * one run of five spread over three name prefixes.
     */
    public static final int common_loadmore_fail = 2131165557;
    public static final int common_loadmore_ing = 2131165558;
    public static final int complain = 2131165583;
    public static final int complete = 2131165579;
    public static final int confirm = 2131165294;
    public static final int confirm_receive_order_tips = 2131165769;
    public static final int copy_htg_coupon_no = 2131165771;
    public static final int count_down = 2131165382;
    /**
     * Holds 2131165198 and closes the run of fifteen cube_ values that starts at 2131165184: nine
     * cube_ptr_ constants, then five cube_views_load_more_ constants, then this one. The
     * cube_photo_ constants resume at 2131165202.
     */
    public static final int cube_mints_exit_tip = 2131165198;
    /**
     * The four cube_photo_ constants run no_camera (2131165202), can_not_use_camera (2131165203),
     * no_enough_space (2131165204), can_not_open_album (2131165205), so the first one listed is
     * the last by value.
     */
    public static final int cube_photo_can_not_open_album = 2131165205;
    public static final int cube_photo_can_not_use_camera = 2131165203;
    public static final int cube_photo_no_camera = 2131165202;
    public static final int cube_photo_no_enough_space = 2131165204;
    public static final int cube_ptr_hours_ago = 2131165192;
    public static final int cube_ptr_last_update = 2131165189;
    public static final int cube_ptr_minutes_ago = 2131165191;
    /**
     * Holds 2131165184, the smallest value here. cube_ptr_pull_down_to_refresh,
     * cube_ptr_release_to_refresh, cube_ptr_refreshing, cube_ptr_refresh_complete and
     * cube_ptr_last_update follow at 2131165185 through 2131165189.
     */
    public static final int cube_ptr_pull_down = 2131165184;
    public static final int cube_ptr_pull_down_to_refresh = 2131165185;
    public static final int cube_ptr_refresh_complete = 2131165188;
    public static final int cube_ptr_refreshing = 2131165187;
    public static final int cube_ptr_release_to_refresh = 2131165186;
    /**
     * cube_ptr_seconds_ago, cube_ptr_minutes_ago and cube_ptr_hours_ago take 2131165190,
     * 2131165191 and 2131165192, rising with the unit although hours is listed first.
     */
    public static final int cube_ptr_seconds_ago = 2131165190;
    /**
     * The cube_views_load_more_ constants hold 2131165193 to 2131165197 in the order loading,
     * click_to_load_more, loaded_no_more, loaded_empty, error, which differs from their listed
     * order.
     */
    public static final int cube_views_load_more_click_to_load_more = 2131165194;
    public static final int cube_views_load_more_error = 2131165197;
    public static final int cube_views_load_more_loaded_empty = 2131165196;
    public static final int cube_views_load_more_loaded_no_more = 2131165195;
    public static final int cube_views_load_more_loading = 2131165193;
    /**
     * data_empty (2131165339) and data_unknown (2131165340) start a run that price_data_empty,
     * status_valid and status_invalid continue to 2131165343; save_success and save_failed sit
     * just below, at 2131165337 and 2131165338.
     */
    public static final int data_empty = 2131165339;
    public static final int data_unknown = 2131165340;
    /**
     * default_dialog_title (2131165351) and default_dialog_delete (2131165355) bracket
     * renthouse_dialog_title, update_dialog_title and user_do_delete at 2131165352 to 2131165354.
     * please_input_data, find_goods and do_submit_complain carry the run to 2131165358.
     */
    public static final int default_dialog_delete = 2131165355;
    public static final int default_dialog_title = 2131165351;
    public static final int default_notification_content = 2131165431;
    public static final int default_push_link_title = 2131165432;
    public static final int delete = 2131165295;
    /**
     * By value the dialog_context_ constants run info, ok, confirm, no, upgrade from 2131165552 to
     * 2131165556, after progress_waiting (2131165550) and dialog_title_info (2131165551).
     */
    public static final int dialog_context_confirm = 2131165554;
    public static final int dialog_context_info = 2131165552;
    public static final int dialog_context_no = 2131165555;
    public static final int dialog_context_ok = 2131165553;
    public static final int dialog_context_upgrade = 2131165556;
    public static final int dialog_title = 2131165377;
    public static final int dialog_title_info = 2131165551;
    /**
     * By value the order is distance_formatl (2131165307), distance_formatl2 (2131165308),
     * distance_format (2131165309), distance_format2 (2131165310), so the pair listed second comes
     * first; more_arrow follows at 2131165311.
     */
    public static final int distance_format = 2131165309;
    public static final int distance_format2 = 2131165310;
    public static final int distance_formatl = 2131165307;
    public static final int distance_formatl2 = 2131165308;
    /**
     * Apart from the other do_ constants, holds 2131165430, right after
     * media_order_pay_result_default (2131165429) and before default_notification_content
     * (2131165431).
     */
    public static final int do_balance_error_price_changed = 2131165430;
    /**
     * do_request_ing, do_get_sms_code_ing and do_check_user_ing take 2131165312 to 2131165314, the
     * reverse of their listed order; init_title, loading_ing and loading_data continue at
     * 2131165315 to 2131165317.
     */
    public static final int do_check_user_ing = 2131165314;
    public static final int do_get_sms_code_ing = 2131165313;
    public static final int do_request_ing = 2131165312;
    public static final int do_submit_complain = 2131165358;
    public static final int douban = 2131165254;
    public static final int dropbox = 2131165264;
    public static final int edit = 2131165304;
    public static final int email = 2131165249;
    /**
     * Every error_ constant except error_phone lies in one run of fifteen, from error_unknown at
     * 2131165509 to error_req_get_smscode at 2131165523. error_no_connneted_net (2131165510) and
     * error_weak_net (2131165511) come before all the error_req_ ones, which start with
     * error_req_refresh at 2131165512.
     */
    public static final int error_no_connneted_net = 2131165510;
    /**
     * Outside the error_ run: holds 2131165387, between pay_title (2131165386) and
     * rent_house_type_unit (2131165388).
     */
    public static final int error_phone = 2131165387;
    public static final int error_req_cancel = 2131165518;
    public static final int error_req_error = 2131165514;
    public static final int error_req_get_info = 2131165515;
    public static final int error_req_get_list = 2131165516;
    public static final int error_req_get_smscode = 2131165523;
    public static final int error_req_get_upgrade_info = 2131165522;
    public static final int error_req_load_more = 2131165513;
    public static final int error_req_refresh = 2131165512;
    public static final int error_req_submit_info = 2131165517;
    public static final int error_req_user_login = 2131165519;
    public static final int error_req_user_logout = 2131165520;
    public static final int error_req_user_regist = 2131165521;
    public static final int error_unknown = 2131165509;
    public static final int error_weak_net = 2131165511;
    public static final int evernote = 2131165256;
    /**
     * exit sits at 2131165297 inside the save run, while exit_app_tips holds 2131165328, after
     * search_result_empty (2131165327) and before user_not_login (2131165329).
     */
    public static final int exit = 2131165297;
    public static final int exit_app_tips = 2131165328;
    public static final int facebook = 2131165245;
    public static final int facebookmessenger = 2131165282;
    /**
     * Top of the thirty-three feature_ constants that fill 2131165437 through 2131165469, a run
     * that starts with feature_notice, payment, maintenance and complain. feature_un_finished_hint
     * stands outside it; payment_water continues at 2131165470.
     */
    public static final int feature_air_tickets = 2131165469;
    public static final int feature_all_shop = 2131165443;
    public static final int feature_bsservice = 2131165457;
    public static final int feature_cart = 2131165444;
    public static final int feature_commodityretailing = 2131165465;
    public static final int feature_complain = 2131165440;
    public static final int feature_convenience_store = 2131165460;
    public static final int feature_cosmetology = 2131165462;
    public static final int feature_e_shop = 2131165458;
    public static final int feature_education_training = 2131165461;
    public static final int feature_entertainment = 2131165463;
    public static final int feature_express = 2131165442;
    public static final int feature_flow = 2131165447;
    public static final int feature_fly = 2131165450;
    public static final int feature_foodservice = 2131165466;
    public static final int feature_hotel = 2131165449;
    public static final int feature_hour_express = 2131165452;
    public static final int feature_house_shop = 2131165459;
    public static final int feature_housekeeping = 2131165453;
    public static final int feature_lifecircle = 2131165456;
    public static final int feature_love_chef = 2131165468;
    public static final int feature_maintenance = 2131165439;
    public static final int feature_notice = 2131165437;
    public static final int feature_pass = 2131165441;
    public static final int feature_payment = 2131165438;
    public static final int feature_photographyphoto = 2131165467;
    public static final int feature_renthouse = 2131165455;
    public static final int feature_screen = 2131165448;
    public static final int feature_servicelife = 2131165464;
    public static final int feature_sports = 2131165445;
    public static final int feature_takeout = 2131165454;
    public static final int feature_train = 2131165451;
    /**
     * The only feature_ constant outside 2131165437 to 2131165469. Its 2131165381 sits just below
     * count_down (2131165382) and the pay_type_by_ run that starts at 2131165383.
     */
    public static final int feature_un_finished_hint = 2131165381;
    public static final int feature_widding = 2131165446;
    public static final int filter = 2131165299;
    public static final int find_goods = 2131165357;
    public static final int find_password = 2131165563;
    public static final int finish = 2131165223;
    public static final int flickr = 2131165262;
    public static final int force_upgrade_title = 2131165525;
    public static final int foursquare = 2131165259;
    /**
     * freight_money_free (2131165398) comes first by value, then freight_money (2131165399) and
     * freight_money_v2 (2131165400); the chit_ run starts right after, at 2131165401.
     */
    public static final int freight_money = 2131165399;
    public static final int freight_money_free = 2131165398;
    public static final int freight_money_v2 = 2131165400;
    /**
     * get_order_tn_failed (2131165757) and pay_failed (2131165758) follow the run that goods_count
     * starts at 2131165751 and over_max_shop_cart_count ends at 2131165756; tab_renthouse_buy
     * resumes at 2131165759.
     */
    public static final int get_order_tn_failed = 2131165757;
    /**
     * upload_pic_type (2131165487), get_pic_by_takephoto (2131165488) and get_pic_by_gallery
     * (2131165489) come in that order. owner, tenants, relative, no_binding, no_permission,
     * in_binding and binding_submit then fill 2131165490 to 2131165496.
     */
    public static final int get_pic_by_gallery = 2131165489;
    public static final int get_pic_by_takephoto = 2131165488;
    /**
     * send_sms_verifycode (2131165567) heads a run that reaches wait_get_verifycode_hint at
     * 2131165573. In it get_sms_verifycode_init holds 2131165568, one below get_sms_verifycode,
     * although it is listed after it.
     */
    public static final int get_sms_verifycode = 2131165569;
    public static final int get_sms_verifycode_init = 2131165568;
    public static final int get_verifycode_error = 2131165572;
    public static final int geting_img_verifycode_hint = 2131165571;
    public static final int geting_verifycode_hint = 2131165570;
    public static final int getting_data = 2131165501;
    /**
     * store_order_type_ intelligence, default, comment, price and latest take 2131165479 to
     * 2131165483, and good_order_type_ default, price and latest take 2131165484 to 2131165486.
     * Both sets put price before latest by value, the reverse of their listed order.
     */
    public static final int good_order_type_default = 2131165484;
    public static final int good_order_type_latest = 2131165486;
    public static final int good_order_type_price = 2131165485;
    /**
     * goods_count (2131165751) and goods_count_format (2131165376) are far apart; goods_count
     * opens the run that the shop_empty_stock, shop_over_stock, shop_over_stock_after_add and
     * shop_cart_full constants continue.
     */
    public static final int goods_count = 2131165751;
    public static final int goods_count_format = 2131165376;
    public static final int goods_list_empty = 2131165560;
    public static final int goods_sale = 2131165363;
    public static final int google_plus_client_inavailable = 2131165228;
    public static final int googleplus = 2131165258;
    public static final int hello_world = 2131165201;
    /**
     * Every home_ constant lies in 2131165605 to 2131165701, from home_choose_the_district to
     * home_payment_statistics_pk_rule. traffic_identifier_not_null, traffic_engine_not_null and
     * traffic_rule_dialog also hold values inside that span (2131165659 to 2131165661), so the
     * span holds more than home_ names.
     */
    public static final int home_charging_unit = 2131165613;
    public static final int home_choose_agreement = 2131165610;
    public static final int home_choose_charging_unit = 2131165606;
    public static final int home_choose_the_district = 2131165605;
    public static final int home_confirm = 2131165618;
    public static final int home_enter_user_num = 2131165607;
    public static final int home_payment_already_pay_phone = 2131165698;
    public static final int home_payment_already_pay_state = 2131165696;
    public static final int home_payment_amount = 2131165616;
    public static final int home_payment_content = 2131165611;
    public static final int home_payment_detail_title = 2131165684;
    public static final int home_payment_electric = 2131165622;
    public static final int home_payment_gas = 2131165623;
    public static final int home_payment_no_pay_phone = 2131165697;
    public static final int home_payment_no_pay_state = 2131165695;
    /**
     * The ten home_payment_page_ constants take 2131165673 through 2131165682, starting with
     * home_payment_page_title and ending with home_payment_page_immediately; home_payment_title
     * (2131165683) follows right after.
     */
    public static final int home_payment_page_address = 2131165675;
    public static final int home_payment_page_alipay = 2131165680;
    public static final int home_payment_page_content = 2131165674;
    public static final int home_payment_page_hebao = 2131165678;
    public static final int home_payment_page_immediately = 2131165682;
    public static final int home_payment_page_online_bank = 2131165681;
    public static final int home_payment_page_paymethod = 2131165676;
    public static final int home_payment_page_quick = 2131165679;
    public static final int home_payment_page_title = 2131165673;
    public static final int home_payment_page_weixin = 2131165677;
    /**
     * The thirteen home_payment_park_ constants fill 2131165640 to 2131165652, starting at
     * home_payment_park_title, followed by community_info and change_com, and ending with paymoney
     * and paynow.
     */
    public static final int home_payment_park_ban_no = 2131165645;
    public static final int home_payment_park_car_num = 2131165647;
    public static final int home_payment_park_car_num_null = 2131165648;
    public static final int home_payment_park_car_type = 2131165649;
    public static final int home_payment_park_change_com = 2131165642;
    public static final int home_payment_park_community = 2131165643;
    public static final int home_payment_park_community_info = 2131165641;
    public static final int home_payment_park_community_now = 2131165644;
    public static final int home_payment_park_paymoney = 2131165651;
    public static final int home_payment_park_paynow = 2131165652;
    public static final int home_payment_park_paytime = 2131165650;
    public static final int home_payment_park_provinces = 2131165646;
    public static final int home_payment_park_title = 2131165640;
    /**
     * The home_payment_phone_ constants split into two runs: title, enter_phone, phone, chongzhi
     * and enter_phone_dg fill 2131165625 to 2131165629, while detail and payment sit at 2131165699
     * and 2131165700, beside the statistics constants.
     */
    public static final int home_payment_phone_chongzhi = 2131165628;
    public static final int home_payment_phone_detail = 2131165699;
    public static final int home_payment_phone_enter_phone = 2131165626;
    public static final int home_payment_phone_enter_phone_dg = 2131165629;
    public static final int home_payment_phone_payment = 2131165700;
    public static final int home_payment_phone_phone = 2131165627;
    public static final int home_payment_phone_title = 2131165625;
    /**
     * The ten home_payment_property_ constants take 2131165630 to 2131165639: title first, then
     * month, paymoney, payinfo and pay_total, then the four fee items, and pay_content last.
     */
    public static final int home_payment_property_month = 2131165631;
    public static final int home_payment_property_pay_content = 2131165639;
    public static final int home_payment_property_pay_discharge_fees = 2131165637;
    public static final int home_payment_property_pay_manage_feess = 2131165638;
    public static final int home_payment_property_pay_ontology_fees = 2131165636;
    public static final int home_payment_property_pay_rubbish = 2131165635;
    public static final int home_payment_property_pay_total = 2131165634;
    public static final int home_payment_property_payinfo = 2131165633;
    public static final int home_payment_property_paymoney = 2131165632;
    public static final int home_payment_property_title = 2131165630;
    public static final int home_payment_rule = 2131165620;
    public static final int home_payment_sdm_confirm_title = 2131165624;
    /**
     * Ten home_payment_statistics_ constants fill 2131165685 to 2131165694, from order and paytype
     * up to month and payment_state. home_payment_statistics_pk_rule alone sits at 2131165701,
     * past home_payment_phone_detail and home_payment_phone_payment.
     */
    public static final int home_payment_statistics_charging_unit = 2131165688;
    public static final int home_payment_statistics_fee = 2131165690;
    public static final int home_payment_statistics_month = 2131165693;
    public static final int home_payment_statistics_order = 2131165685;
    public static final int home_payment_statistics_pay = 2131165691;
    public static final int home_payment_statistics_payment = 2131165689;
    public static final int home_payment_statistics_payment_state = 2131165694;
    public static final int home_payment_statistics_paytype = 2131165686;
    public static final int home_payment_statistics_phone = 2131165692;
    public static final int home_payment_statistics_pk_rule = 2131165701;
    public static final int home_payment_statistics_user_number = 2131165687;
    public static final int home_payment_title = 2131165683;
    /**
     * The six home_payment_traffic_adapter_ constants take 2131165667 to 2131165672 in the order
     * notice_num, time, places, reason, punish, instruction, just before home_payment_page_title
     * at 2131165673.
     */
    public static final int home_payment_traffic_adapter_instruction = 2131165672;
    public static final int home_payment_traffic_adapter_notice_num = 2131165667;
    public static final int home_payment_traffic_adapter_places = 2131165669;
    public static final int home_payment_traffic_adapter_punish = 2131165671;
    public static final int home_payment_traffic_adapter_reason = 2131165670;
    public static final int home_payment_traffic_adapter_time = 2131165668;
    /**
     * The other home_payment_traffic_ constants fill 2131165653 to 2131165658 and 2131165662 to
     * 2131165666, from title to payment. The values between, 2131165659 to 2131165661, belong to
     * traffic_identifier_not_null, traffic_engine_not_null and traffic_rule_dialog.
     */
    public static final int home_payment_traffic_car_not_null = 2131165658;
    public static final int home_payment_traffic_carnum = 2131165662;
    public static final int home_payment_traffic_confirm_info = 2131165663;
    public static final int home_payment_traffic_engine = 2131165656;
    public static final int home_payment_traffic_enter_carnum = 2131165654;
    public static final int home_payment_traffic_identifier = 2131165655;
    public static final int home_payment_traffic_online = 2131165664;
    public static final int home_payment_traffic_payment = 2131165666;
    public static final int home_payment_traffic_province_not_null = 2131165657;
    public static final int home_payment_traffic_sumbit = 2131165665;
    public static final int home_payment_traffic_title = 2131165653;
    /**
     * home_payment_water, home_payment_electric and home_payment_gas hold 2131165621 to
     * 2131165623, after home_payment_rule (2131165620) and before home_payment_sdm_confirm_title
     * (2131165624).
     */
    public static final int home_payment_water = 2131165621;
    public static final int home_remark = 2131165617;
    public static final int home_search = 2131165619;
    public static final int home_user_name = 2131165614;
    public static final int home_user_num = 2131165615;
    public static final int home_user_num_instructions = 2131165609;
    public static final int home_user_num_length = 2131165608;
    public static final int home_where_the_district = 2131165612;
    /**
     * honey_ and money_ formats interleave by value: honey_format 2131165365, money_format through
     * money_format_v4 at 2131165366 to 2131165369, honey_format_v3 and v4 at 2131165370 and
     * 2131165371, money_format_v5 at 2131165372, honey_format_v6 at 2131165373.
     */
    public static final int honey_format = 2131165365;
    public static final int honey_format_v3 = 2131165370;
    public static final int honey_format_v4 = 2131165371;
    public static final int honey_format_v6 = 2131165373;
    /**
     * The seven htg_coupon_status_ constants fill 2131165738 to 2131165744 in the order unuse,
     * used, canceled, refund, refunding, refund_refuse, invalid; order_action_to_pay continues at
     * 2131165745.
     */
    public static final int htg_coupon_status_canceled = 2131165740;
    public static final int htg_coupon_status_invalid = 2131165744;
    public static final int htg_coupon_status_refund = 2131165741;
    public static final int htg_coupon_status_refund_refuse = 2131165743;
    public static final int htg_coupon_status_refunding = 2131165742;
    public static final int htg_coupon_status_unuse = 2131165738;
    public static final int htg_coupon_status_used = 2131165739;
    /**
     * Holds 2131165419, between rent_house_negotiable (2131165418) and pass_share_model
     * (2131165420), far from the htg_coupon_status_ run.
     */
    public static final int htg_tickets_validatedate = 2131165419;
    public static final int html_tag = 2131165844;
    /**
     * img_up_loading (2131165772) comes before img_compound_ing (2131165773) by value, right after
     * copy_htg_coupon_no (2131165771) and before xm_media_editor (2131165774).
     */
    public static final int img_compound_ing = 2131165773;
    public static final int img_up_loading = 2131165772;
    public static final int in_binding = 2131165495;
    public static final int init_title = 2131165315;
    public static final int instagram = 2131165266;
    public static final int instagram_client_inavailable = 2131165231;
    /**
     * The instapaper constants take 2131165276 through 2131165280 in the order bare name, email,
     * pwd, login, logining, with instapager_email_or_password_incorrect at 2131165281.
     * instapager_login_html alone sits far below, at 2131165206.
     */
    public static final int instapager_email_or_password_incorrect = 2131165281;
    public static final int instapager_login_html = 2131165206;
    public static final int instapaper = 2131165276;
    public static final int instapaper_email = 2131165277;
    public static final int instapaper_login = 2131165279;
    public static final int instapaper_logining = 2131165280;
    public static final int instapaper_pwd = 2131165278;
    public static final int kaixin = 2131165248;
    public static final int kakaostory = 2131165271;
    public static final int kakaostory_client_inavailable = 2131165235;
    public static final int kakaotalk = 2131165270;
    public static final int kakaotalk_client_inavailable = 2131165234;
    public static final int laiwang = 2131165284;
    public static final int laiwang_client_inavailable = 2131165238;
    public static final int laiwangmoments = 2131165285;
    public static final int line = 2131165272;
    public static final int line_client_inavailable = 2131165233;
    public static final int linkedin = 2131165257;
    public static final int list_friends = 2131165215;
    /**
     * load_data_error through load_data_error_server take 2131165318 to 2131165322.
     * load_data_empty, load_data_empty_no_action, load_filter_data_empty, load_no_advert_list and
     * search_result_empty continue to 2131165327.
     */
    public static final int load_data_empty = 2131165323;
    public static final int load_data_empty_no_action = 2131165324;
    public static final int load_data_error = 2131165318;
    public static final int load_data_error_no_action = 2131165319;
    public static final int load_data_error_no_net = 2131165320;
    public static final int load_data_error_server = 2131165322;
    public static final int load_data_error_weak_net = 2131165321;
    public static final int load_filter_data_empty = 2131165325;
    public static final int load_no_advert_list = 2131165326;
    public static final int loading_data = 2131165317;
    public static final int loading_ing = 2131165316;
    public static final int login_btn = 2131165564;
    public static final int login_error_server = 2131165576;
    public static final int maintenance = 2131165584;
    public static final int manager = 2131165303;
    /**
     * Holds 2131165843, between xm_media_editor_12M (2131165842) and html_tag (2131165844).
     */
    public static final int media_advert_charge = 2131165843;
    /**
     * By value the upload entries come before the compose ones: cancel_upload 2131165834,
     * cancel_compose 2131165835, continue_upload 2131165836, continue_compose 2131165837, then
     * repeat_edit and repeat_upload. The same holds for cancel_upload_media_tips (2131165830) and
     * cancel_compose_media_tips (2131165831).
     */
    public static final int media_dialog_btn_cancel_compose = 2131165835;
    public static final int media_dialog_btn_cancel_upload = 2131165834;
    public static final int media_dialog_btn_continue_compose = 2131165837;
    public static final int media_dialog_btn_continue_upload = 2131165836;
    public static final int media_dialog_btn_repeat_edit = 2131165838;
    public static final int media_dialog_btn_repeat_upload = 2131165839;
    public static final int media_order_pay_result_default = 2131165429;
    /**
     * merchant_goods_count (2131165405) and merchant_comments_count (2131165406) follow
     * chit_can_use_count (2131165404) in reverse of listed order and lead into the
     * shop_cart_selected_ run.
     */
    public static final int merchant_comments_count = 2131165406;
    public static final int merchant_goods_count = 2131165405;
    public static final int merchant_list_empty = 2131165561;
    /**
     * By value the merchant_order_money variants run with_freight (2131165413), only_freight
     * (2131165414), the plain one (2131165415), v2 and v3, after order_merchant_goods_count and
     * order_htg_goods_count (2131165411, 2131165412).
     */
    public static final int merchant_order_money = 2131165415;
    public static final int merchant_order_money_only_freight = 2131165414;
    public static final int merchant_order_money_v2 = 2131165416;
    public static final int merchant_order_money_v3 = 2131165417;
    public static final int merchant_order_money_with_freight = 2131165413;
    public static final int mingdao = 2131165269;
    public static final int mingdao_share_content = 2131165289;
    public static final int modify = 2131165302;
    public static final int money_format = 2131165366;
    public static final int money_format_v2 = 2131165367;
    public static final int money_format_v3 = 2131165368;
    public static final int money_format_v4 = 2131165369;
    public static final int money_format_v5 = 2131165372;
    public static final int more = 2131165305;
    public static final int more_arrow = 2131165311;
    public static final int multi_share = 2131165211;
    /**
     * my_topic, my_comment, new_topic, readed_rule and yigongshe_rule take 2131165586 to
     * 2131165590. The neighbor_ constants continue from neighbor_search at 2131165591 to
     * neighbor_picture_size at 2131165597.
     */
    public static final int my_comment = 2131165587;
    public static final int my_topic = 2131165586;
    public static final int neighbor_number = 2131165596;
    public static final int neighbor_picture_size = 2131165597;
    public static final int neighbor_reply = 2131165593;
    public static final int neighbor_search = 2131165591;
    public static final int neighbor_send_flowers = 2131165592;
    public static final int neighbor_share = 2131165594;
    public static final int neighbor_type = 2131165595;
    public static final int neteasemicroblog = 2131165253;
    public static final int network_disconnected = 2131165500;
    public static final int new_topic = 2131165588;
    public static final int next = 2131165298;
    public static final int no = 2131165301;
    public static final int no_binding = 2131165493;
    public static final int no_permission = 2131165494;
    public static final int normal_upgrade_title = 2131165524;
    /**
     * pay_success (2131165702) comes before pay_failure (2131165703), but online_pay_failure and
     * phone_pay_failure (2131165704, 2131165706) each come one below their success partner
     * (2131165705, 2131165707).
     */
    public static final int online_pay_failure = 2131165704;
    public static final int online_pay_success = 2131165705;
    /**
     * The six order_action_ constants take 2131165745 to 2131165750 in the order to_pay,
     * to_cancel, to_confirm_receive, to_view_logistics, to_eva, to_link_customer_service.
     */
    public static final int order_action_to_cancel = 2131165746;
    public static final int order_action_to_confirm_receive = 2131165747;
    public static final int order_action_to_eva = 2131165749;
    public static final int order_action_to_link_customer_service = 2131165750;
    public static final int order_action_to_pay = 2131165745;
    public static final int order_action_to_view_logistics = 2131165748;
    public static final int order_htg_goods_count = 2131165412;
    /**
     * order_pay_result_default, cancel, order_media_pay_result_cancel, error and custom_error take
     * 2131165424 to 2131165428, and media_order_pay_result_default closes the run at 2131165429.
     */
    public static final int order_media_pay_result_cancel = 2131165426;
    public static final int order_merchant_goods_count = 2131165411;
    public static final int order_pay_result_cancel = 2131165425;
    public static final int order_pay_result_custom_error = 2131165428;
    public static final int order_pay_result_default = 2131165424;
    public static final int order_pay_result_error = 2131165427;
    /**
     * The thirteen order_status_ constants fill 2131165725 to 2131165737, from canceled, wait_pay
     * and wait_send to wait_receipt and wait_finished; htg_coupon_status_unuse follows at
     * 2131165738.
     */
    public static final int order_status_canceled = 2131165725;
    public static final int order_status_evaed = 2131165731;
    public static final int order_status_invalid = 2131165728;
    public static final int order_status_payed = 2131165729;
    public static final int order_status_portion_refund = 2131165735;
    public static final int order_status_refund = 2131165732;
    public static final int order_status_refunding = 2131165734;
    public static final int order_status_refuse_refund = 2131165733;
    public static final int order_status_wait_eva = 2131165730;
    public static final int order_status_wait_finished = 2131165737;
    public static final int order_status_wait_pay = 2131165726;
    public static final int order_status_wait_receipt = 2131165736;
    public static final int order_status_wait_send = 2131165727;
    public static final int over_max_shop_cart_count = 2131165756;
    public static final int owner = 2131165490;
    public static final int pass_share_model = 2131165420;
    public static final int pay_failed = 2131165758;
    public static final int pay_failure = 2131165703;
    public static final int pay_format = 2131165379;
    public static final int pay_result_callback_msg = 2131165846;
    public static final int pay_result_tip = 2131165845;
    /**
     * pay_stat_tpye_ runs water, electric, gas, property, park, phone, traffic over 2131165598 to
     * 2131165604, while the payment_ constants (2131165470 to 2131165476) put traffic before
     * phone.
     */
    public static final int pay_stat_tpye_electric = 2131165599;
    public static final int pay_stat_tpye_gas = 2131165600;
    public static final int pay_stat_tpye_park = 2131165602;
    public static final int pay_stat_tpye_phone = 2131165603;
    public static final int pay_stat_tpye_property = 2131165601;
    public static final int pay_stat_tpye_traffic = 2131165604;
    public static final int pay_stat_tpye_water = 2131165598;
    public static final int pay_success = 2131165702;
    public static final int pay_title = 2131165386;
    /**
     * pay_type_by_wx, pay_type_by_hb and pay_type_by_wallet take 2131165383 to 2131165385, and
     * pay_title follows at 2131165386; pay_type_success sits apart, at 2131165364.
     */
    public static final int pay_type_by_hb = 2131165384;
    public static final int pay_type_by_wallet = 2131165385;
    public static final int pay_type_by_wx = 2131165383;
    public static final int pay_type_success = 2131165364;
    public static final int payment_electric = 2131165471;
    public static final int payment_gas = 2131165472;
    public static final int payment_park = 2131165474;
    public static final int payment_phone = 2131165476;
    public static final int payment_price = 2131165378;
    public static final int payment_property = 2131165473;
    public static final int payment_traffic = 2131165475;
    public static final int payment_water = 2131165470;
    public static final int phone_pay_failure = 2131165706;
    public static final int phone_pay_format = 2131165380;
    public static final int phone_pay_success = 2131165707;
    public static final int pinterest = 2131165261;
    public static final int pinterest_client_inavailable = 2131165230;
    public static final int please_input_data = 2131165356;
    public static final int pocket = 2131165275;
    public static final int price_data_empty = 2131165341;
    public static final int progress_waiting = 2131165550;
    public static final int pull_to_refresh = 2131165217;
    public static final int qq = 2131165260;
    public static final int qq_client_inavailable = 2131165229;
    public static final int qzone = 2131165241;
    /**
     * rent_house_type_unit (2131165388), buy_house_type_unit, rent_house_type_title,
     * rent_house_type_comtent, rb_rentout_type_title and rb_rentout_type_comtent run up to
     * 2131165393, followed by char_solid_circle and wx_not_installed.
     */
    public static final int rb_rentout_type_comtent = 2131165393;
    public static final int rb_rentout_type_title = 2131165392;
    public static final int readed_rule = 2131165589;
    public static final int refresh_head_last_update = 2131165543;
    public static final int refresh_head_prompt = 2131165542;
    public static final int refreshing = 2131165219;
    public static final int register = 2131165562;
    public static final int register_user_agress = 2131165575;
    public static final int register_user_protocol = 2131165574;
    public static final int registerfree = 2131165566;
    public static final int relative = 2131165492;
    public static final int release_to_refresh = 2131165218;
    public static final int renren = 2131165247;
    public static final int rent_house_negotiable = 2131165418;
    public static final int rent_house_type_comtent = 2131165391;
    public static final int rent_house_type_title = 2131165390;
    public static final int rent_house_type_unit = 2131165388;
    public static final int renthouse_dialog_title = 2131165352;
    public static final int reply = 2131165582;
    public static final int reqcancel = 2131165580;
    public static final int request_error_no_net = 2131165502;
    public static final int request_error_server = 2131165504;
    public static final int request_error_user_token = 2131165505;
    public static final int request_error_weak_net = 2131165503;
    /**
     * rest_group_buy_num (2131165717), rest_group_service_num (2131165718) and
     * rest_group_comment_num (2131165719) put service before comment by value, then lead into
     * tab_order_all at 2131165720.
     */
    public static final int rest_group_buy_num = 2131165717;
    public static final int rest_group_comment_num = 2131165719;
    public static final int rest_group_service_num = 2131165718;
    public static final int retry = 2131165296;
    /**
     * save opens a run from 2131165293 to 2131165306 in the order save, confirm, delete, retry,
     * exit, next, filter, yes, no, modify, manager, edit, more, unknown, one apart each.
     */
    public static final int save = 2131165293;
    public static final int save_failed = 2131165338;
    public static final int save_success = 2131165337;
    public static final int search_cue_content = 2131165421;
    public static final int search_result_empty = 2131165327;
    public static final int see = 2131165581;
    public static final int select_a_friend = 2131165221;
    public static final int select_one_plat_at_least = 2131165214;
    public static final int send_sms_verifycode = 2131165567;
    public static final int shake2share = 2131165220;
    /**
     * sharing (2131165207), share_to, share, app_share, multi_share, share_completed,
     * share_canceled, select_one_plat_at_least, list_friends and share_failed run to 2131165216.
     * pull_to_refresh, release_to_refresh, refreshing, shake2share and select_a_friend continue to
     * 2131165221.
     */
    public static final int share = 2131165209;
    public static final int share_canceled = 2131165213;
    public static final int share_completed = 2131165212;
    public static final int share_failed = 2131165216;
    public static final int share_to = 2131165208;
    public static final int share_to_baidutieba = 2131165286;
    public static final int share_to_mingdao = 2131165290;
    public static final int share_to_qq = 2131165288;
    public static final int share_to_qzone = 2131165287;
    public static final int share_to_qzone_default = 2131165291;
    public static final int sharing = 2131165207;
    public static final int shop_cart_full = 2131165755;
    /**
     * The shop_cart_selected_ and shop_cart_opr_action_ constants take 2131165407 to 2131165410 as
     * selected_goods_count, selected_goods_money, opr_action_pay, opr_action_remove, far below
     * shop_cart_full at 2131165755.
     */
    public static final int shop_cart_opr_action_pay = 2131165409;
    public static final int shop_cart_opr_action_remove = 2131165410;
    public static final int shop_cart_selected_goods_count = 2131165407;
    public static final int shop_cart_selected_goods_money = 2131165408;
    public static final int shop_empty_stock = 2131165752;
    public static final int shop_over_stock = 2131165753;
    public static final int shop_over_stock_after_add = 2131165754;
    public static final int shortmessage = 2131165250;
    public static final int sinaweibo = 2131165239;
    public static final int sohumicroblog = 2131165251;
    public static final int sohusuishenkan = 2131165252;
    public static final int status_invalid = 2131165343;
    public static final int status_valid = 2131165342;
    public static final int store_order_type_comment = 2131165481;
    public static final int store_order_type_default = 2131165480;
    public static final int store_order_type_intelligence = 2131165479;
    public static final int store_order_type_latest = 2131165483;
    public static final int store_order_type_price = 2131165482;
    public static final int submit = 2131165577;
    public static final int suggest = 2131165585;
    /**
     * tab_favorite_merchant and tab_favorite_goods (2131165708, 2131165709), the three tab_bs_,
     * the two tab_life_circle_, tab_all_chit and tab_un_used_chit fill 2131165708 to 2131165716.
     */
    public static final int tab_all_chit = 2131165715;
    public static final int tab_bs_complain = 2131165710;
    public static final int tab_bs_maintenance = 2131165711;
    public static final int tab_bs_suggest = 2131165712;
    public static final int tab_favorite_goods = 2131165709;
    public static final int tab_favorite_merchant = 2131165708;
    public static final int tab_fleamarket_purchase = 2131165763;
    public static final int tab_fleamarket_sell = 2131165762;
    public static final int tab_life = 2131165435;
    public static final int tab_life_circle_merchant = 2131165713;
    public static final int tab_life_circle_service = 2131165714;
    public static final int tab_managerialreports_financial = 2131165768;
    public static final int tab_managerialreports_property = 2131165767;
    /**
     * tab_mianpage, tab_neighbor, tab_life and tab_mine take 2131165433 to 2131165436, ending just
     * before feature_notice (2131165437) and following default_push_link_title (2131165432).
     */
    public static final int tab_mianpage = 2131165433;
    public static final int tab_mine = 2131165436;
    public static final int tab_neighbor = 2131165434;
    /**
     * tab_order_all, wait_pay, wait_receive, wait_eva and unuse take 2131165720 to 2131165724,
     * between rest_group_comment_num (2131165719) and order_status_canceled (2131165725).
     */
    public static final int tab_order_all = 2131165720;
    public static final int tab_order_unuse = 2131165724;
    public static final int tab_order_wait_eva = 2131165723;
    public static final int tab_order_wait_pay = 2131165721;
    public static final int tab_order_wait_receive = 2131165722;
    /**
     * The renthouse, fleamarket, seekservice and managerialreports tab constants fill 2131165759
     * to 2131165768 in that group order; within seekservice the order is law, tax, financial, and
     * within managerialreports property comes before financial.
     */
    public static final int tab_renthouse_buy = 2131165759;
    public static final int tab_renthouse_forreal = 2131165761;
    public static final int tab_renthouse_tenement = 2131165760;
    public static final int tab_seekservice_financial = 2131165766;
    public static final int tab_seekservice_law = 2131165764;
    public static final int tab_seekservice_tax = 2131165765;
    public static final int tab_un_used_chit = 2131165716;
    public static final int tenants = 2131165491;
    public static final int tencentweibo = 2131165240;
    public static final int traffic_engine_not_null = 2131165660;
    public static final int traffic_identifier_not_null = 2131165659;
    public static final int traffic_rule_dialog = 2131165661;
    public static final int treatment = 2131165578;
    public static final int tumblr = 2131165263;
    public static final int twitter = 2131165246;
    /**
     * The ucrop_ constants (original 2131165813, edit_photo 2131165814, crop 2131165815) sit
     * inside the xm_media_ span, between xm_media_pay_money (2131165812) and xm_media_local_upload
     * (2131165816).
     */
    public static final int ucrop_label_edit_photo = 2131165814;
    public static final int ucrop_label_original = 2131165813;
    public static final int ucrop_menu_crop = 2131165815;
    public static final int unit_price = 2131165375;
    public static final int unknown = 2131165306;
    /**
     * upgrade_app_latest and upgrade_app_error_tips sit at 2131165422 and 2131165423.
     * normal_upgrade_title, force_upgrade_title, upgrade_downloading and
     * upgrade_pkg_behind_downloading lead into the upgrade_pkg_ run ending at 2131165541.
     */
    public static final int update_dialog_title = 2131165353;
    public static final int upgrade_app_error_tips = 2131165423;
    public static final int upgrade_app_latest = 2131165422;
    public static final int upgrade_downloading = 2131165526;
    public static final int upgrade_pkg_behind_downloading = 2131165527;
    /**
     * The nine upgrade_pkg_error_ constants fill 2131165528 to 2131165536 from sdcard_space to
     * default. The five upgrade_pkg_notify_ ones continue from title (2131165537) through start,
     * progress and complete to fail (2131165541).
     */
    public static final int upgrade_pkg_error_default = 2131165536;
    public static final int upgrade_pkg_error_file_deleted = 2131165533;
    public static final int upgrade_pkg_error_file_md5_dismatch = 2131165531;
    public static final int upgrade_pkg_error_file_size_dismatch = 2131165532;
    public static final int upgrade_pkg_error_file_size_invalid = 2131165534;
    public static final int upgrade_pkg_error_http = 2131165529;
    public static final int upgrade_pkg_error_net = 2131165530;
    public static final int upgrade_pkg_error_other = 2131165535;
    public static final int upgrade_pkg_error_sdcard_space = 2131165528;
    public static final int upgrade_pkg_notify_complete = 2131165540;
    public static final int upgrade_pkg_notify_fail = 2131165541;
    public static final int upgrade_pkg_notify_progress = 2131165539;
    public static final int upgrade_pkg_notify_start = 2131165538;
    public static final int upgrade_pkg_notify_title = 2131165537;
    public static final int upload_media_failed_tips = 2131165832;
    public static final int upload_media_timout_tips = 2131165833;
    public static final int upload_pic_type = 2131165487;
    public static final int use_login_button = 2131165292;
    /**
     * user_not_login, login_invalid, offline, token_expire, input_again, to_registe, to_login and
     * login_by_ygs fill 2131165329 to 2131165336. user_exit_warning_tips through
     * user_do_phone_call take 2131165344 to 2131165350.
     */
    public static final int user_check_login_tips = 2131165345;
    public static final int user_check_refesh_download = 2131165346;
    public static final int user_delete_warning_tips = 2131165347;
    public static final int user_do_delete = 2131165354;
    public static final int user_do_phone_call = 2131165350;
    public static final int user_do_phone_cancel = 2131165349;
    public static final int user_do_phone_tips = 2131165348;
    public static final int user_exit_warning_tips = 2131165344;
    public static final int user_input_again = 2131165333;
    public static final int user_login_by_ygs = 2131165336;
    public static final int user_login_invalid = 2131165330;
    public static final int user_not_login = 2131165329;
    public static final int user_offline = 2131165331;
    public static final int user_to_login = 2131165335;
    public static final int user_to_registe = 2131165334;
    public static final int user_token_expire = 2131165332;
    public static final int vkontakte = 2131165265;
    public static final int wait_get_verifycode_hint = 2131165573;
    public static final int website = 2131165225;
    public static final int wechat = 2131165242;
    public static final int wechat_client_inavailable = 2131165227;
    public static final int wechatfavorite = 2131165244;
    public static final int wechatmoments = 2131165243;
    public static final int weibo_oauth_regiseter = 2131165224;
    public static final int weibo_upload_content = 2131165226;
    public static final int whatsapp = 2131165274;
    public static final int whatsapp_client_inavailable = 2131165236;
    public static final int wx_not_installed = 2131165395;
    /**
     * The xm_media_ constants lie in 2131165774 to 2131165842, but xm_send_media (2131165793), the
     * ucrop_ trio and several media-tip constants also sit inside that span.
     */
    public static final int xm_media_being_generated_preview = 2131165818;
    public static final int xm_media_booking_playing_time = 2131165787;
    public static final int xm_media_change = 2131165778;
    public static final int xm_media_charge = 2131165791;
    public static final int xm_media_community = 2131165790;
    public static final int xm_media_compress_upload = 2131165827;
    public static final int xm_media_confirm = 2131165819;
    public static final int xm_media_contact_information = 2131165785;
    public static final int xm_media_contacts = 2131165799;
    public static final int xm_media_custom_upload = 2131165826;
    public static final int xm_media_date = 2131165800;
    public static final int xm_media_detail_order = 2131165805;
    public static final int xm_media_detail_title = 2131165804;
    public static final int xm_media_dialog_confirm_hint_one = 2131165825;
    public static final int xm_media_dialog_content_hint_five = 2131165824;
    public static final int xm_media_dialog_content_hint_four = 2131165823;
    public static final int xm_media_dialog_content_hint_one = 2131165820;
    public static final int xm_media_dialog_content_hint_three = 2131165822;
    public static final int xm_media_dialog_content_hint_two = 2131165821;
    public static final int xm_media_dialog_continue_switch = 2131165829;
    public static final int xm_media_editor = 2131165774;
    /**
     * By value the order is xm_media_editor_add_img (2131165840), xm_media_editor_tip_1080_1312
     * (2131165841), xm_media_editor_12M (2131165842), the reverse of their listed order.
     */
    public static final int xm_media_editor_12M = 2131165842;
    public static final int xm_media_editor_add_img = 2131165840;
    public static final int xm_media_editor_tip_1080_1312 = 2131165841;
    public static final int xm_media_generate_preview_failed = 2131165817;
    public static final int xm_media_headlines = 2131165786;
    public static final int xm_media_hint_end_date = 2131165807;
    public static final int xm_media_hint_start_date = 2131165806;
    public static final int xm_media_local_upload = 2131165816;
    public static final int xm_media_material = 2131165796;
    public static final int xm_media_message_number = 2131165789;
    public static final int xm_media_money = 2131165802;
    public static final int xm_media_no_robot_hint1 = 2131165808;
    public static final int xm_media_no_robot_hint2 = 2131165809;
    public static final int xm_media_order_money = 2131165811;
    public static final int xm_media_order_title = 2131165810;
    public static final int xm_media_pay_money = 2131165812;
    public static final int xm_media_phone = 2131165798;
    public static final int xm_media_play_rules = 2131165788;
    public static final int xm_media_preview = 2131165777;
    public static final int xm_media_protocol = 2131165794;
    public static final int xm_media_release = 2131165775;
    public static final int xm_media_repeal = 2131165776;
    public static final int xm_media_rule = 2131165801;
    public static final int xm_media_send_message = 2131165780;
    public static final int xm_media_service_message = 2131165795;
    public static final int xm_media_status = 2131165803;
    public static final int xm_media_submit = 2131165779;
    public static final int xm_media_time_format = 2131165792;
    public static final int xm_media_title_hint = 2131165782;
    public static final int xm_media_title_message = 2131165781;
    public static final int xm_media_title_name = 2131165784;
    public static final int xm_media_title_phone = 2131165783;
    public static final int xm_media_to_edit = 2131165828;
    public static final int xm_media_user_comments = 2131165797;
    public static final int xm_send_media = 2131165793;
    /**
     * yes (2131165300) and no (2131165301) are adjacent within the save run that opens at
     * 2131165293.
     */
    public static final int yes = 2131165300;
    /**
     * register, find_password, login_btn, yfb_login_btn and registerfree take 2131165562 to
     * 2131165566, just before send_sms_verifycode (2131165567).
     */
    public static final int yfb_login_btn = 2131165565;
    public static final int yigongshe_rule = 2131165590;
    public static final int yixin = 2131165267;
    public static final int yixin_client_inavailable = 2131165232;
    public static final int yixinmoments = 2131165268;
    /**
     * Belongs to the run of share-target name constants from 2131165239 to 2131165276. Neither the
     * _client_inavailable constants nor the suffixed share_to_ constants (2131165286 to
     * 2131165291) fall in it.
     */
    public static final int youdao = 2131165255;

    /**
     * An instance carries no state: every field is static, so callers read the constants through
     * the class name and constructing one has no effect.
     */
    public R$string()
    {
    }
}
