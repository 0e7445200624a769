/*
 * Holds the app's fixed vocabularies as nested enums. Each constant pairs with the values other
 * code needs: a wire code, a numeric id, a display label, Android string, drawable or color
 * resource ids, or the Activity class to open. Most keyed enums offer a static enumOf that scans
 * values() in declaration order and returns the first constant whose key matches. On no match,
 * each enumOf returns either a fixed default constant or null, and which one varies per enum, so
 * callers must check the enum they use. Static getText and getTextRes helpers build on enumOf. A
 * few enums expose setCode, which changes a constant that every caller shares for the rest of the
 * process.
 */
package com.evdevex.community.common;

import com.evdevex.community.R;
import com.evdevex.community.ui.common.BrowseWebActivity;
import com.evdevex.community.ui.life.FeatureListActivity;
import com.evdevex.community.ui.life.HourShopActivity;
import com.evdevex.community.ui.life.LifeCircleActivity;
import com.evdevex.community.ui.life.OnlineShopActivity;
import com.evdevex.community.ui.life.ShopMerchantListActivity;
import com.evdevex.community.ui.market.RentHouseActivity;
import com.evdevex.community.ui.payment.ParkActivity;
import com.evdevex.community.ui.payment.PhoneActivity;
import com.evdevex.community.ui.payment.PropertyActivity;
import com.evdevex.community.ui.payment.SdmSearchActivity;
import com.evdevex.community.ui.payment.TrafficSearchActivity;
import com.evdevex.community.ui.property.BSServiceActivity;
import com.evdevex.community.ui.property.NoticeListActivity;
import com.evdevex.community.ui.property.PassActivity;
import com.evdevex.community.ui.property.PaymentHomeActivity;
import com.evdevex.community.ui.property.SubmitComplainActivity;
import com.evdevex.community.ui.property.SubmitMaintenanceActivity;

/**
 * @Description: 枚举类
 */
public final class GlobalEnums {

    //视频型广告 参数设置
    public static enum MediaPlayRules {
        /**
         * Each constant carries a lookup code, matched by enumOf, and a readable value string for
         * display. Codes are compared ignoring case, so "40pd" and "40PD" both resolve to
         * PLAY_RULES_40.
         */
        PLAY_RULES_40("40Pd","每天60次，每次15秒"),
        PLAY_RULES_100("100Pd","每天100次，每次15秒");
        private String code;
        private String value;

        private MediaPlayRules(String code, String value) {
            this.code = code;
            this.value = value;
        }

        /**
         * Scans values() in declaration order and returns the first constant whose code
         * equalsIgnoreCase the argument. Null or unknown input never throws, because
         * equalsIgnoreCase(null) is false; it falls through to PLAY_RULES_40. As a result, a
         * genuine "40Pd" and a bad input give the same result.
         */
        public static MediaPlayRules enumOf(String code) {
            for (MediaPlayRules it : values()) {
                if (it.getCode().equalsIgnoreCase(code)) {
                    return it;
                }
            }
            return PLAY_RULES_40;
        }

        public String getCode() {
            return code;
        }

        public String getValue() {
            return value;
        }
    }

    //视频型广告 15.订单状态
    public static enum MediaOrderStatusType {
        /**
         * Status codes are lowercase snake case, each paired with a Chinese label read through
         * getVal. Example: enumOf("PAY_SUCCESS") matches "pay_success" ignoring case and yields
         * PAY_SUCCESS.
         */
        PLACE_SUCCESS("place_success","待付款"),
        CANCELED_USE("canceled_use","已取消"),
        CANCELED_AUTO("canceled_auto","已失效"),
        PAY_SUCCESS("pay_success","待审核"),
        AUDIT_SUCCESS("audit_success","审核通过"),
        AUDIT_FAIL("audit_fail","审核驳回"),
        PAYBACK_ASK_BOSS("payback_ask_boss","退款中"),
        PAYBACK_CONFIRMED("payback_confirmed","已退款");
        /**
         * The lone semicolon after the constant list is an empty member declaration. A new
         * constant must go before the semicolon on the line above, turning that semicolon into a
         * comma.
         */
        ;
        private String code;
        private String value;


        private MediaOrderStatusType(String code,String value) {
            this.code = code;
            this.value = value;
        }

        /**
         * Null or unrecognised codes fall back to PLACE_SUCCESS, the first status, rather than to
         * null. An unknown status therefore shows the first label instead of failing.
         */
        public static MediaOrderStatusType enumOf(String code) {
            for (MediaOrderStatusType it : values()) {
                if (it.getCode().equalsIgnoreCase(code)) {
                    return it;
                }
            }
            return PLACE_SUCCESS;
        }

        public String getCode() {
            return code;
        }

        public String getVal() {
            return value;
        }
    }

    //17.商家类别 -- shop.merchants merchantCategory
    public static enum MerchantType {
        /**
         * Unlike most enums here, the constructor takes the display value first and the code
         * second. Both are Strings, so swapping them when adding a constant compiles but stops
         * enumOf from finding it.
         */
        CONVENIENT_SERVICE("便民服务","convenient_service"),
        PERIPHERAL_MERCHANT("周边商家","peripheral_merchant"),
        SUPPLY_BUSINESS("网上商城","supply_business");
        ;
        private String value;
        private String code;

        private MerchantType(String value,String code) {
            this.value = value;
            this.code = code;
        }

        /**
         * Matching uses case-sensitive equals, unlike most lookups in this file.
         * enumOf("convenient_service") returns CONVENIENT_SERVICE, but
         * enumOf("Convenient_Service") misses every constant and returns the SUPPLY_BUSINESS
         * default, as null does.
         */
        public static MerchantType enumOf(String code) {
            for (MerchantType it : values()) {
                if (it.getCode().equals(code)) {
                    return it;
                }
            }
            return SUPPLY_BUSINESS;
        }

        public String getCode() {
            return code;
        }

        public String getVal() {
            return value;
        }
    }

    public static enum AdvertMaterialType {
        /**
         * Only the code string is stored. Lookups ignore case, so "YT" resolves to CUSTOM.
         */
        CUSTOM("yt"),//自定义
        TEMPLATE("template");//模版动态
        ;
        private String code;

        private AdvertMaterialType(String code) {
            this.code = code;
        }

        /**
         * Anything other than the two codes, including null, resolves to CUSTOM.
         */
        public static AdvertMaterialType enumOf(String code) {
            for (AdvertMaterialType it : values()) {
                if (it.getCode().equalsIgnoreCase(code)) {
                    return it;
                }
            }
            return CUSTOM;
        }

        public String getCode() {
            return code;
        }
    }

    /**
     * Each constant stores one lowercase key, and enumOf compares that key ignoring case.
     */
    public static enum AdvertContentType {
        DEFAULT("default"),//默认类型
        NOTICE("notice"),//公告
        PRODUCT("product"),//产品
        MERCHANT("merchant"),//商家
        ADVERTISEMENT("advertisement"),//广告
        ACTIVITY("activity");//活动

        private String value;

        private AdvertContentType(String value) {
            this.value = value;
        }

        /**
         * The fallback on no match is PRODUCT, not DEFAULT, even though a DEFAULT constant exists.
         * For example, enumOf("xyz") and enumOf(null) both return PRODUCT, while enumOf("default")
         * returns DEFAULT.
         */
        public static AdvertContentType enumOf(String value) {
            for (AdvertContentType it : values()) {
                if (it.getValue().equalsIgnoreCase(value)) {
                    return it;
                }
            }
            return PRODUCT;
        }

        public String getValue() {
            return value;
        }
    }

    //15.GOODS商品种类
    public static enum GoodsType {
        /**
         * The Java names differ from the stored codes: HTG stores "Group" and FAST stores
         * "Quickly". Lookups must pass the code, not the constant name; enumOf("HTG") matches
         * nothing and returns NORMAL.
         */
        NORMAL("Supplier"),
        HTG("Group"),
        FAST("Quickly");
        private String code;

        private GoodsType(String code) {
            this.code = code;
        }

        /**
         * Case-insensitive scan over the three codes. Null or unknown input maps to NORMAL.
         */
        public static GoodsType enumOf(String code) {
            for (GoodsType it : values()) {
                if (it.getCode().equalsIgnoreCase(code)) {
                    return it;
                }
            }
            return NORMAL;
        }

        public String getCode() {
            return code;
        }
    }

    //14.商品 当前状态
    public static enum GoodsValidteStatus {
        /**
         * The stored codes equal the constant names, and enumOf ignores case, so
         * enumOf("on_market") resolves to ON_MARKET.
         */
        DOWN_MARKET("DOWN_MARKET"),
        ON_MARKET("ON_MARKET");
        private String code;

        private GoodsValidteStatus(String code) {
            this.code = code;
        }

        /**
         * Falls back to DOWN_MARKET, so null or unknown input is treated like the off-market
         * state.
         */
        public static GoodsValidteStatus enumOf(String code) {
            for (GoodsValidteStatus it : values()) {
                if (it.getCode().equalsIgnoreCase(code)) {
                    return it;
                }
            }
            return DOWN_MARKET;
        }

        public String getCode() {
            return code;
        }
    }


    //13.惠团购优惠券状态
    public static enum HtgCouponStatus {
        /**
         * Each coupon status has a numeric string code, a string resource for its label and a
         * color resource. Only UNUSE uses the yellow color; the other five share the same gray.
         */
        UNUSE("110", R.string.htg_status_unused, R.color.yellow_ffa502),
        USED("120", R.string.htg_status_used, R.color.gray_999999),
        INVALID("150", R.string.htg_status_invalid, R.color.gray_999999),
        REFUND("183", R.string.htg_status_refund, R.color.gray_999999),
        REFUNDING("184", R.string.htg_status_refunding, R.color.gray_999999),
        REFUND_REFUSE("185", R.string.htg_status_refund_refuse, R.color.gray_999999),
        ;
        private String code;
        private int textRes;
        private int color;

        private HtgCouponStatus(String code, int textRes, int color) {
            this.code = code;
            this.textRes = textRes;
            this.color = color;
        }

        /**
         * Null or unrecognised codes resolve to UNUSE. Such a coupon is shown with the unused
         * label and the yellow color.
         */
        public static HtgCouponStatus enumOf(String code) {
            for (HtgCouponStatus it: HtgCouponStatus.values()){
                if (it.getCode().equalsIgnoreCase(code)){
                    return it;
                }
            }
            return UNUSE;
        }

        /**
         * Turns a raw code into its label resource in one call. Because enumOf here returns UNUSE
         * instead of null, an unknown code yields UNUSE's label. Example: getTextRes("120") gives
         * R.string.htg_status_used, and getTextRes("999") gives R.string.htg_status_unused.
         */
        public static int getTextRes(String code){
            HtgCouponStatus statusType = enumOf(code);
            return (statusType != null) ? statusType.getTextRes() : HtgCouponStatus.UNUSE.getTextRes();
        }

        public String getCode() {
            return code;
        }

        public int getTextRes() {
            return textRes;
        }

        public int getColor() {
            return color;
        }
    }

    //18.AdvertLocationType
    public static enum AdvertLocationType {
        /**
         * Stored values equal the constant names. The trailing comments group the slots by the
         * screen they appear on, with several numbered slots per screen.
         */
        APP_INDEX("APP_INDEX"),//首页轮播
        APP_INDEX2("APP_INDEX2"),//首页图片
        APP_XIAOQU1("APP_XIAOQU1"),//小区
        APP_XIAOQU2("APP_XIAOQU2"),//小区
        APP_XIAOQU3("APP_XIAOQU3"),//小区
        APP_LIFEI("APP_LIFEI"),//生活圈
        APP_GROUP1("APP_GROUP1"),//团购
        APP_GROUP2("APP_GROUP2"),//团购
        APP_GROUP3("APP_GROUP3");//团购
        private String value;

        private AdvertLocationType(String value) {
            this.value = value;
        }

        /**
         * Returns null for null or unknown values instead of a default, so every caller must
         * null-check the result before calling getValue on it.
         */
        public static AdvertLocationType enumOf(String value) {
            for (AdvertLocationType it : AdvertLocationType.values()) {
                if (it.getValue().equalsIgnoreCase(value)) {
                    return it;
                }
            }
            return null;
        }

        public String getValue() {
            return value;
        }
    }

    //11.商品详情类型
    public static enum GoodsInfoType {
        /**
         * Numeric values are not contiguous: ONLINESHOP uses 2603, the same number
         * FeatureType.E_SHOP uses, while the others use 0, 2 and 3. The text strings mix their
         * casing, for example "Onlineshop" beside "hourshop".
         */
        HOURSHOP(0, "hourshop"), //钟点工订单的商品
        ONLINESHOP(2603, "Onlineshop"), //在线商店的商品
        APPOINTMENT(2, "Appointment"), //预约商的品
        GOODS(3, "goods"); //商品 -- 客服订单的商品
        private int value;
        private String text;

        private GoodsInfoType(int value, String text) {
            this.value = value;
            this.text = text;
        }

        /**
         * Exact int match. Any other number, for example 1, returns null.
         */
        public static GoodsInfoType enumOf(int value) {
            for (GoodsInfoType it : GoodsInfoType.values()) {
                if (it.getVal() == value) {
                    return it;
                }
            }
            return null;
        }


        /**
         * Maps a numeric type straight to its text. When enumOf finds nothing, the null passes
         * through: getText(2603) returns "Onlineshop", and getText(1) returns null.
         */
        public static String getText(int value) {
            GoodsInfoType orderType = enumOf(value);
            return orderType != null ? orderType.getText() : null;
        }

        public String getText() {
            return text;
        }

        public int getVal() {
            return value;
        }
    }

    //10.订单种类
    public static enum OrderCategoryType {
        /**
         * Each category has an int value and an upper-case code equal to its name. There are two
         * enumOf overloads, one for each key, and both fall back to GENERAL.
         */
        GENERAL(0, "GENERAL"), //普通订单
        GROUP_BUY(1, "GROUP_BUY"), //拼团
        VIRTUAL(2, "VIRTUAL"), //虚拟购物
        MEDIA(3, "MEDIA"); //媒体
        private String code;
        private int value;

        private OrderCategoryType(int value, String code) {
            this.value = value;
            this.code = code;
        }

        /**
         * Int lookup. Values outside 0 to 3, such as -1 or 4, resolve to GENERAL rather than null.
         */
        public static OrderCategoryType enumOf(int value) {
            for (OrderCategoryType it : OrderCategoryType.values()) {
                if (it.getVal() == value) {
                    return it;
                }
            }
            return GENERAL;
        }

        /**
         * String lookup ignoring case. enumOf("group_buy") yields GROUP_BUY, and null or unknown
         * codes yield GENERAL.
         */
        public static OrderCategoryType enumOf(String code) {
            for (OrderCategoryType it : OrderCategoryType.values()) {
                if (it.getCode().equalsIgnoreCase(code)) {
                    return it;
                }
            }
            return GENERAL;
        }

        /**
         * Converts a numeric category to its code string. Through enumOf's fallback, getCode(9)
         * returns "GENERAL".
         */
        public static String getCode(int value) {
            OrderCategoryType orderCategory = enumOf(value);
            return orderCategory != null ? orderCategory.getCode() : GENERAL.getCode();
        }

        public String getCode() {
            return code;
        }

        public int getVal() {
            return value;
        }
    }

    public static enum OrderPayStatus {
        /**
         * Codes are four-digit strings kept as text so the leading zero survives, each paired with
         * a Chinese label read by getText. The trailing comma before the semicolon is legal and
         * adds no constant.
         */
        ORDER_PAYSTATUS_PAYING("0410", "待支付"),//待支付
        ORDER_PAYSTATUS_SUCCESS("0420", "支付完成"),//支付完成
        ORDER_PAYSTATUS_CANCELLED("0430", "支付取消"),
        ORDER_PAYSTATUS_CASH_PAYING("0450", "货到付款未支付"),
        ORDER_PAYSTATUS_CASH_SUCCESS("0460", "货到付款已支付"),
        ORDER_PAYSTATUS_CASH_NORETURN("0470", "货到付款无需退款"),;
        private String code;
        private String text;

        private OrderPayStatus(String code, String text) {
            this.code = code;
            this.text = text;
        }

        /**
         * Case-insensitive scan. Null or unknown codes fall back to ORDER_PAYSTATUS_PAYING.
         */
        public static OrderPayStatus enumOf(String code) {
            for (OrderPayStatus it : OrderPayStatus.values()) {
                if (it.getCode().equalsIgnoreCase(code)) {
                    return it;
                }
            }
            return ORDER_PAYSTATUS_PAYING;
        }

        /**
         * Returns the label for a code. Through the enumOf fallback, an unknown code yields the
         * PAYING label rather than null.
         */
        public static String getText(String code) {
            OrderPayStatus orderStatus = enumOf(code);
            return orderStatus != null ? orderStatus.getText() : null;
        }

        public String getCode() {
            return code;
        }

        public String getText() {
            return text;
        }
    }

    public static enum OrderStatus {
        /**
         * Each status binds a four-digit string code to a label string resource and a drawable
         * icon. HTG_REFUNDING and SHOP_REFUNDING share label and icon, and so do
         * HTG_COMPLETE_REFUND and SHOP_COMPLETE_REFUND; within each pair only the code tells them
         * apart.
         */
        WAIT_PAY("0130", R.string.order_wait_pay, R.drawable.order_api_status_icon_waitpay),
        CANCELED("0131", R.string.order_canceled, R.drawable.order_api_status_icon_cancel),
        AUTO_CANCELED("0132", R.string.order_auto_canceled, R.drawable.ic_order_invalid),
        WAIT_SEND("0120", R.string.order_wait_send, R.drawable.order_api_status_icon_shipments),
        WAIT_RECEIVE("0170", R.string.order_wait_receive, R.drawable.order_api_status_icon_receive),
        WAIT_EVA("0180", R.string.order_wait_eva, R.drawable.order_api_status_icon_evaluate),
        FINISHED("0182", R.string.order_finished, R.drawable.order_api_status_icon_finish),
        REFUSE_REFUND("0172", R.string.refuse_refund, R.drawable.refund_icon_orange),
        SHOP_REFUNDING("0173", R.string.shop_refunding, R.drawable.refund_icon_red),
        HTG_REFUNDING("0185", R.string.shop_refunding, R.drawable.refund_icon_red),
        HTG_COMPLETE_REFUND("0183", R.string.htg_refund_completed, R.drawable.refund_icon_green),
        SHOP_COMPLETE_REFUND("0174", R.string.htg_refund_completed, R.drawable.refund_icon_green),
        PORTION_REFUND("0184", R.string.htg_portion_refund, R.drawable.refund_icon_green),;
        private String code;
        private int textRes;
        private int iconId;

        private OrderStatus(String code, int textRes, int iconId) {
            this.code = code;
            this.textRes = textRes;
            this.iconId = iconId;
        }

        /**
         * Case-insensitive scan. Null or unknown codes map to WAIT_PAY, so an unrecognised order
         * shows the waiting-for-payment label and icon.
         */
        public static OrderStatus enumOf(String code) {
            for (OrderStatus it : OrderStatus.values()) {
                if (it.getCode().equalsIgnoreCase(code)) {
                    return it;
                }
            }
            return WAIT_PAY;
        }

        /**
         * Code-to-label in one call. getTextRes("0182") returns R.string.order_finished, and
         * getTextRes("9999") returns WAIT_PAY's label through the fallback.
         */
        public static int getTextRes(String code) {
            OrderStatus orderStatus = enumOf(code);
            return orderStatus != null ? orderStatus.getTextRes() : WAIT_PAY.getTextRes();
        }

        public String getCode() {
            return code;
        }

        public int getIconId() {
            return iconId;
        }

        public int getTextRes() {
            return textRes;
        }
    }

    public static enum CartGoodsStatus {
        /**
         * The int codes skip 2, so enumOf(2) finds no constant.
         */
        OFF_SHELVES(1), //商品下架
        NO_STOCK(3), //商品无库存
        NOT_ENOUGH_STOCK(4); //商品库存不足
        private int code;

        private CartGoodsStatus(int code) {
            this.code = code;
        }

        /**
         * Has no default: any status other than 1, 3 or 4 gives null, and callers must handle
         * that.
         */
        public static CartGoodsStatus enumOf(int status){
            for (CartGoodsStatus it: CartGoodsStatus.values()){
                if (it.getCode() == status) {
                    return it;
                }
            }
            return null;
        }

        public int getCode() {
            return code;
        }
    }

    public static enum PayGoodsType{
        /**
         * Has no lookup method; each constant only carries a display label. ORDER_SHOP, ORDER_HTG
         * and ORDER share the same label, so the label alone cannot identify the constant.
         */
        WALLET("钱包充值"),//钱包充值
        PAYMENT("支付"),
        SHOP_CART("购物车"),
        HTG("惠团购"),
        ORDER_SHOP("订单"),
        ORDER_HTG("订单"),
        ORDER("订单"),
        MEDIA("小蜜媒体");

        private String value;

        PayGoodsType(String value) {
            this.value = value;
        }

        public String getVal(){
            return value;
        }
    }

    public static enum RelationType {
        /**
         * Maps the int relation value to the string resource for its label.
         */
        OWNER(1,R.string.type_mine_owner),
        TENANTS(2,R.string.type_mine_tenants),
        RELATIVES(3,R.string.type_mine_relative);
        private int value;
        private int textId;

        private RelationType(int value, int textId) {
            this.value = value;
            this.textId = textId;
        }

        /**
         * Values other than 1 to 3 return null.
         */
        public static RelationType enumOf(int value) {
            for (RelationType it: RelationType.values()){
                if (it.getVal() == value){
                    return it;
                }
            }
            return null;
        }

        public int getVal() {
            return value;
        }

        public int getTextId() {
            return textId;
        }
    }

    public static enum GetPictureType {
        /**
         * Holds an int value and a label resource. There is no lookup from value back to constant,
         * so that mapping needs a scan of values().
         */
        GET_BY_TAKEPHOTO(0, R.string.pick_photo_action_text_take_photo),
        GET_BY_GALLERY(1, R.string.pick_photo_action_text_from_gallery);

        private int value;
        private int textId;

        private GetPictureType(int value, int textId) {
            this.value = value;
            this.textId = textId;
        }
        public int getValue() {
            return value;
        }

        public int getTextId() {
            return textId;
        }
    }


    public static enum GoodOrderType {
        /**
         * Each option has a position value, a label resource and a sort code. The Java names do
         * not match the codes: INTELLIGENT carries "LOWEST_PRICE" and LATEST carries
         * "EVALUATION_HIGHEST", so code that builds requests should read getCode rather than
         * name().
         */
        DEFUALT(0,R.string.order_default,"LATEST_SHELVES"),
        INTELLIGENT(1,R.string.order_intelligent,"LOWEST_PRICE"),
        LATEST(2,R.string.evaluation_highest,"EVALUATION_HIGHEST");
        private int value;
        private int textId;
        private String code;

        private GoodOrderType(int value, int textId, String code){
            this.value = value;
            this.textId = textId;
            this.code = code;
        }

        /**
         * Replaces the code of an enum constant. Enum constants are single shared instances, so
         * the new code is seen by every user of that constant for the rest of the process, and
         * nothing here restores the original.
         */
        public void setCode(String code) {
            this.code = code;
        }

        public int getValue() {
            return value;
        }

        public String getCode() {
            return code;
        }

        public int getTextId() {
            return textId;
        }
    }

    public static enum StoreOrderType {
        /**
         * Same layout as GoodOrderType, with a fourth option; values run 0 to 3. There is no
         * enumOf, so mapping a position back to a constant requires a scan of values().
         */
        DEFUALT(0,R.string.service_default,"LATEST_RELEASE"),
        INTELLIGENT(1,R.string.service_intelligent,"HIGHEST_EVALUATION"),
        LATEST(2,R.string.latest,"AWAY_NEAREST"),
        LOWEST(3,R.string.lowest,"LOWEST_PRICE");
        private int value;
        private int textId;
        private String code;

        private StoreOrderType(int value, int textId, String code){
            this.value = value;
            this.textId = textId;
            this.code = code;
        }

        /**
         * As in GoodOrderType, the assignment changes the constant itself, so every later getCode
         * on it, from any screen, returns the new string.
         */
        public void setCode(String code) {
            this.code = code;
        }

        public int getValue() {
            return value;
        }

        public String getCode() {
            return code;
        }

        public int getTextId() {
            return textId;
        }
    }

    public static enum SortOrderType {
        /**
         * The text is the lowercase keyword for each direction. There is no lookup method; callers
         * go from constant to value or text only.
         */
        DESC(0,"desc"),
        ASC(1,"asc");
        private int value;
        private String text;

        private SortOrderType(int value,String text){
            this.value = value;
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public int getValue() {
            return value;
        }
    }

    public static enum CityType {
        /**
         * Each city has three fields: a local int value used by enumOf, a separate city id string,
         * and a city-name resource. The value and the cityId differ, for example CITYZS has value
         * 2 but cityId "95".
         */
        CITYSZ(1,"77",R.string.shenzhen),
        CITYZS(2,"95",R.string.zhongshan),
        CITYFS(3,"80",R.string.foshan);
        private int value;
        private String cityId;
        private int textId;

        private CityType(int value, String cityId, int textId){
            this.value = value;
            this.cityId = cityId;
            this.textId = textId;
        }

        /**
         * Looks up by the local int, not by cityId. Unknown values fall back to CITYSZ, so
         * enumOf(7) returns CITYSZ.
         */
        public static CityType enumOf(int value){
            for (CityType it : CityType.values()){
                if (it.getVal() == value){
                    return it;
                }
            }
            return CITYSZ;
        }

        public String getCityId() {
            return cityId;
        }

        public int getTextId() {
            return textId;
        }

        public int getVal() {
            return value;
        }
    }

    public static enum ServiceType {
        /**
         * Values reuse FeatureType's numbers where the two overlap (2600, 2602, 2604, 2650, 2651).
         * Some are eight-digit ids, which still fit in an int.
         */
        ALL_SHOP(2600, R.string.feature_title_bus_service),    //全部
        SERVICELIFE(2602, R.string.servicelife),    //服务生活
        EDUCATION_TRAINING(2604, R.string.education_training),    //教育培训
        COSMETOLOGY(2650, R.string.cosmetology),    //美容美发
        ENTERTAINMENT(2651, R.string.entertainment),    //娱乐餐饮
        COMMODITYRETAILING(25013753,R.string.commodityretailing),  //生鲜商品 日用百货
        HOTEL(25013754, R.string.online_hotel),    //商务出行
        FOODSERVICE(25013750, R.string.foodservice),    //餐饮服务
        PHOTOGRAPHYPHOTO(25013752, R.string.photographyphoto);    //摄影写真



        private int value;
        private int textId;

        private ServiceType(int value, int textId){
            this.value = value;
            this.textId = textId;
        }

        /**
         * Unknown values resolve to ALL_SHOP, the first constant.
         */
        public static ServiceType enumOf(int value){
            for (ServiceType it : ServiceType.values()){
                if (it.getVal() == value){
                    return it;
                }
            }
            return ALL_SHOP;
        }

        public int getTextId() {
            return textId;
        }

        public int getVal() {
            return value;
        }
    }

    public static enum FeatureType {
        /**
         * Each feature pairs an int value, a label resource, an icon drawable and the Activity
         * class to open. Several entries have a null target or an icon of 0, which Android treats
         * as no resource, so code that launches or draws features must handle both.
         */
        MORE(0,R.string.more,R.drawable.home_more,FeatureListActivity.class),
        NOTICE(100,R.string.feature_title_notice,R.drawable.feature_notice,NoticeListActivity.class),
        PAYMENT(101,R.string.feature_title_payment,R.drawable.feature_payment,PaymentHomeActivity.class),
        MAINTENANCE(102,R.string.feature_title_mantenence,R.drawable.feature_maintenance,SubmitMaintenanceActivity.class),
        COMPLAIN(103,R.string.feature_title_complain,R.drawable.feature_complain,SubmitComplainActivity.class),
        PASS(104,R.string.feature_title_pass,R.drawable.feature_pass,PassActivity.class),
        EXPRESS(105,R.string.feature_express,R.drawable.feature_express,BrowseWebActivity.class),
        HOUR_EXPRESS(106,R.string.feature_title_hour_express,R.drawable.feature_hour_express,HourShopActivity.class),
        LOVE_CHEF(107,R.string.feature_title_love_chef,R.drawable.feature_love_chef,null),
        AIR_TICKET(108,R.string.feature_title_air_ticket,R.drawable.feature_air_ticket,null),
        ALL_SHOP(2600,R.string.feature_title_bus_service,0,null),
        HOUSEKEEPING(2602,R.string.housekeeping,R.drawable.feature_housekeeping,ShopMerchantListActivity.class),
        TAKEOUT(2700,R.string.takeout,R.drawable.home_breakfast,BrowseWebActivity.class),
        /**
         * RENTHOUSE, LIFECIRCLE and BSSERVICE share value 2800. enumOf(2800) therefore returns
         * RENTHOUSE, the first of the three; the other two can only be reached by name.
         */
        RENTHOUSE(2800,R.string.house_business,R.drawable.place_holder,RentHouseActivity.class),
        LIFECIRCLE(2800,R.string.life_business,R.drawable.place_holder,LifeCircleActivity.class),
        BSSERVICE(2800,R.string.bs_business,R.drawable.place_holder,BSServiceActivity.class),
        /**
         * HOUSE_SHOP and E_SHOP open the same activity and use the same icon; they differ only in
         * value and label.
         */
        HOUSE_SHOP(603,R.string.shop_feature_neighborhood,R.drawable.feature_my_house_shop,OnlineShopActivity.class),
        E_SHOP(2603,R.string.shop_feature_merchants,R.drawable.feature_my_house_shop,OnlineShopActivity.class),
        CONVENIENCE_STORE(2601,R.string.convenience_store,R.drawable.feature_convenience_store,ShopMerchantListActivity.class),
        EDUCATION_TRAINING(2604,R.string.education_training,R.drawable.feature_education_training,ShopMerchantListActivity.class),
        COSMETOLOGY(2650,R.string.cosmetology,R.drawable.feature_cosmetology,ShopMerchantListActivity.class),
        ENTERTAINMENT(2651,R.string.entertainment,R.drawable.feature_entertainment,ShopMerchantListActivity.class),
        CART(2652,R.string.online_maintenance,0,null),

        SPORTS(2653,R.string.online_sports,0,null),
        WEDDING(2654,R.string.online_wedding,0,null),
        FLOWR(2655,R.string.online_flowr,0,null),
        SCENERY(2656,R.string.online_scenery,0,null),
        HOTEL(2657,R.string.online_hotel,0,null),
        FLY(2658,R.string.online_fly,0,null),
        TRAIN(2659,R.string.online_train,0,null),
        /**
         * Water, electricity and gas all target SdmSearchActivity, so the class alone does not
         * show which of the three was chosen; the constant or its value does.
         */
        PAYMENT_WATER(301,R.string.payment_feature_water,R.drawable.feature_water,SdmSearchActivity.class),
        PAYMENT_ELECTRIC(302,R.string.payment_feature_electric,R.drawable.feature_electric,SdmSearchActivity.class),
        PAYMENT_GAS(303,R.string.payment_feature_gas,R.drawable.feature_gas,SdmSearchActivity.class),
        PAYMENT_PROPERTY(304,R.string.payment_feature_property,R.drawable.feature_property,PropertyActivity.class),
        PAYMENT_PARK(305,R.string.payment_feature_park,R.drawable.feature_park,ParkActivity.class),
        PAYMENT_TRAFFIC(306,R.string.payment_feature_traffic,R.drawable.feature_traffic,TrafficSearchActivity.class),
        PAYMENT_PHONE(307,R.string.payment_feature_phone,R.drawable.feature_phone,PhoneActivity.class);



        private int value;
        private int textId;
        private int iconId;
        private Class<?> target;

        /**
         * target is typed Class<?> so one field can hold any activity class, or null for features
         * with no screen.
         */
        private FeatureType(int value, int textId, int iconId, Class<?> target) {
            this.value = value;
            this.textId = textId;
            this.iconId = iconId;
            this.target = target;
        }

        /**
         * Scans in declaration order, so for a duplicated value the earliest constant wins. A
         * value that matches nothing, for example enumOf(999), returns CONVENIENCE_STORE rather
         * than null.
         */
        public static FeatureType enumOf(int value){
            for (FeatureType it: FeatureType.values()){
                if (it.getValue() == value){
                    return it;
                }
            }
            return CONVENIENCE_STORE;
        }

        public int getIconId() {
            return iconId;
        }

        public Class<?> getTarget() {
            return target;
        }

        public int getTextId() {
            return textId;
        }

        public int getValue() {
            return value;
        }
    }

    public static enum CommentType {
        /**
         * Plain constants with no fields: name() and ordinal() are the only keys, so reordering
         * them changes any stored ordinal.
         */
        NOTICE,
        REPAIR,
        COMPLAINT,
        COMMUNITYHOUSE,
        UNIVERSAL, //通用业务
        COMMUNITY, //signInCommunity已签约小区
        ACTIVITY; //活动详情
    }

    public static enum ShareBusinessType {
        /**
         * Plain constants with no fields; name() is the only stable key.
         */
        NOTICE,
        PASS,
        HOUSE,
        CHIT,
        INVOTE;
    }

    public static enum FileType {
        /**
         * Plain constants with no fields; reordering shifts ordinal() for every constant after the
         * change.
         */
        USERPHOTO,
        NOTICE,
        REPAIR,
        COMPLAINT,
        COMMUNITYHOUSE,
        //signInCommunity已签约小区
        COMMUNITY,
        ACTIVITY, //活动
        SHOPPING, //拼团
        HOUSESALE, //房屋出售
        FLEAMARKET, //跳蚤市场
        UNIVERSAL, //通用业务
        MEMBERCOMMHOUSE; //业委会委员拜票 （即选举）
    }

    public static enum WalletTradeType{
        /**
         * Each trade type stores a value string and a Chinese label. Suffixed codes such as
         * payment6011 are matched as whole strings and are never parsed.
         */
        CZ_RECHARGEING("cz_rechargeing", "充值中"),
        DC_RECHARGE("dc_recharge", "线下代充"),
        CZ_RECHARGE("cz_recharge", "网上充值"),
        PAYMENT("payment", "支付"),
        PAYMENT0000("payment0000", "购物"),
        PAYMENT4("payment4", "手机充值"),
        PAYMENT5("payment5", "支付交通罚款"),
        PAYMENT6011("payment6011", "支付水费"),
        PAYMENT6012("payment6012", "支付电费"),
        PAYMENT6013("payment6013", "支付煤气费"),
        PAYMENT6031("payment6031", "支付物业费"),
        PAYMENT6032("payment6032", "支付停车费"),
        REFUND("refund", "退款"),
        INTEGRALEXCHANGE("integralExchange", "积分兑换"),
        PAYMENT11("payment11", "小蜜媒体");
        private String value;
        private String text;

        //传入value 进行赋值
        private WalletTradeType(String value, String text){
            this.value = value;
            this.text = text;
        }
        //以交易类型value转义化期枚原型
        public static WalletTradeType enumOf(String value){
            // Case-sensitive equals on value. Null or unknown input returns CZ_RECHARGE; for
            // example, enumOf("Refund") misses "refund" and yields CZ_RECHARGE.
            for (WalletTradeType it : WalletTradeType.values()){
                if (it.getVal().equals(value)){
                    return it;
                }
            }
            return CZ_RECHARGE;
        }


        public String getVal(){
            return value;
        }
        public String getText(){
            return text;
        }
    }

    public static enum CheckType{
        /**
         * Maps the int check state to the drawable for that state.
         */
        ONGOING(1,R.drawable.traffic_unpaid),
        SUCCESS(2,R.drawable.traffic_paid),
        FAILED(3,R.drawable.traffic_nodata);

        private int value;
        private int iconId;

        private CheckType(int value, int iconId){
            this.value = value;
            this.iconId = iconId;
        }

        /**
         * Values other than 1 to 3 fall back to ONGOING.
         */
        public static CheckType enumOf(int value){
            for (CheckType it: CheckType.values()){
                if (it.getVal() == value){
                    return it;
                }
            }
            return ONGOING;
        }

        public int getIconId() {
            return iconId;
        }

         public int getVal() {
            return value;
        }

    }

    public static enum DataReqType{
        /**
         * Plain request kinds with no fields; they are compared by identity.
         */
        NONE,INIT,BACKGROUND_INIT,MORE,REFRESH
    }

    public static enum LoadingStatus{
        /**
         * Three loading states with no fields.
         */
        LOADING,SUCCESS,FAILED
    }

    public static enum LocationStatus {
        /**
         * Three location states with no fields.
         */
        LOCATIONING, SUCCESS, ERROR
    }

    public static enum ReqSendType{
        /**
         * Marks whether a request is sent in the foreground or background; no fields.
         */
        FOREGROUND,BACKGROUND
    }

    public static enum DataStatusType{
        /**
         * Four display states for a data view; no fields.
         */
        LOADING,NORMAL,EMPTY,ERROR
    }

    public static enum HomeTabType {
        /**
         * Tab index paired with a lowercase tag.
         */
        NEIGHBOR(0,"neighbor"),
        HOME(1,"home"),
        MINE(2,"mine");
        private int value;
        private String text;

        private HomeTabType(int value,String text){
            this.value = value;
            this.text = text;
        }

        /**
         * An index outside 0 to 2 resolves to NEIGHBOR.
         */
        public static HomeTabType enumOf(int value){
            for (HomeTabType it: HomeTabType.values()){
                if (it.getVal() == value){
                    return it;
                }
            }
            return NEIGHBOR;
        }

        /**
         * Through enumOf's fallback, any index yields a non-null tag; getText(5) returns
         * "neighbor".
         */
        public static String getText(int value){
            HomeTabType tabType = enumOf(value);
            return (tabType != null) ? tabType.getText() : null;
        }

        public String getText() {
            return text;
        }
        public int getVal() {
            return value;
        }
    }

    public static enum NoticeStatusType {
        /**
         * Value-to-drawable only; there is no label resource.
         */
        IMPOREMERGENCY(1,R.drawable.list_tag_imporemergency),
        EMERGENCY(2,R.drawable.list_tag_emergency),
        IMPORTANT(3,R.drawable.list_tag_important);
        private int value;
        private int iconId;

        private NoticeStatusType(int value, int iconId){
            this.value = value;
            this.iconId = iconId;
        }
        /**
         * Unknown values default to IMPOREMERGENCY, the first constant.
         */
        public static NoticeStatusType enumOf(int value){
            for (NoticeStatusType it: NoticeStatusType.values()){
                if (it.getVal() == value){
                    return it;
                }
            }
            return IMPOREMERGENCY;
        }

        public int getVal() {
            return value;
        }

        public int getIconId() {
            return iconId;
        }


    }

    public static enum RentHouseTabType {
        /**
         * Same tab pattern: index plus lowercase tag.
         */
        TENEMENT(0,"tenement"),
        BUY(1,"buy"),
        FORREAL(2,"forreal");
        private int value;
        private String text;

        private RentHouseTabType(int value,String text){
            this.value = value;
            this.text = text;
        }

        /**
         * An index outside 0 to 2 resolves to TENEMENT.
         */
        public static RentHouseTabType enumOf(int value){
            for (RentHouseTabType it: RentHouseTabType.values()){
                if (it.getVal() == value){
                    return it;
                }
            }
            return TENEMENT;
        }

        /**
         * getText(9) returns "tenement" through the fallback, never null.
         */
        public static String getText(int value){
            RentHouseTabType tabType = enumOf(value);
            return (tabType != null) ? tabType.getText() : null;
        }

        public String getText() {
            return text;
        }

        public int getVal() {
            return value;
        }
    }

    public static enum HouseTabType {
        /**
         * Constructor order is value, code, text, icon, label resource, and each tab carries all
         * five. ALL has an empty code and 0 for both resource ids. RENT_HOUSE and QZ_HOUSE share
         * icon and label resource and differ in code and text.
         */
        ALL("0","","all",0,0),
        RENT_HOUSE("1","0130","租房",R.drawable.home_residentialqu,R.string.rent_house),
        BUY_HOUSE("2","0170","买房",R.drawable.home_sellhouse,R.string.buy_house),
        QZ_HOUSE("3","0610","求租",R.drawable.home_residentialqu,R.string.rent_house);
        private String value;
        private int iconId;
        private int entityId;
        private String text;
        private String code;

        private HouseTabType(String value,String code, String text,int iconId,int entityId){
            this.value = value;
            this.code = code;
            this.text = text;
            this.iconId = iconId;
            this.entityId = entityId;
        }

        /**
         * Case-sensitive equals on the value string. "0" gives ALL, but null or unknown input
         * gives RENT_HOUSE rather than ALL.
         */
        public static HouseTabType enumOf(String value){
            for (HouseTabType it: HouseTabType.values()){
                if (it.getVal().equals(value)){
                    return it;
                }
            }
            return RENT_HOUSE;
        }

        /**
         * getText("2") returns "买房"; unknown values give RENT_HOUSE's text through the fallback.
         */
        public static String getText(String value){
            HouseTabType tabType = enumOf(value);
            return (tabType != null) ? tabType.getText() : null;
        }

        public String getCode() {
            return code;
        }

        /**
         * Returns the constructor's last argument, which each constant fills with a string
         * resource id or 0.
         */
        public int getEntity() {
            return entityId;
        }

        public int getIconId() {
            return iconId;
        }

        public String getText() {
            return text;
        }
        public String getVal() {
            return value;
        }
        /**
         * Replaces the code of the shared constant, so every later getCode on it returns the new
         * string.
         */
        public void setCode(String code) {
            this.code = code;
        }
    }

    public static enum FleaMarketType {
        /**
         * Constructor order is value, text, icon; enumOf keys on the value string.
         */
        SELL("1","出售",R.drawable.home_sellhouse),
        BUY("2","求购",R.drawable.home_residentialqu);

        private String value;
        private int iconId;
        private String text;

        private FleaMarketType(String value,String text,int iconId){
            this.value = value;
            this.iconId = iconId;
            this.text = text;
        }

        /**
         * Exact equals on the value string. Null or unknown input gives SELL.
         */
        public static FleaMarketType enumOf(String value){
            for (FleaMarketType it: FleaMarketType.values()){
                if (it.getVal().equals(value)){
                    return it;
                }
            }
            return SELL;
        }

        public int getIconId() {
            return iconId;
        }

        public String getText() {
            return text;
        }
        public String getVal() {
            return value;
        }
    }

    public static enum SuggestStateType {
        /**
         * Each state holds a value, a label resource and an icon drawable.
         */
        SEE(0,R.string.feature_suggest_see,R.drawable.state_service_see),
        REPLY(1,R.string.feature_suggest_reply,R.drawable.state_service_reply);
        private int value;
        private int textId;
        private int iconId;

        private SuggestStateType(int value, int textId, int iconId){
            this.value = value;
            this.textId = textId;
            this.iconId = iconId;
        }

        /**
         * No default: values other than 0 and 1 return null.
         */
        public static SuggestStateType enumOf(int value){
            for (SuggestStateType it: SuggestStateType.values()){
                if (it.getVal() == value){
                    return it;
                }
            }
            return null;
        }

        public int getIconId() {
            return iconId;
        }

        /**
         * Despite its name, returns the label's string resource id as an int, not a String.
         */
        public int getText() {
            return textId;
        }
        public int getVal() {
            return value;
        }
    }

    public static enum ComplainStateType {
        /**
         * Four states, each with a label resource and a drawable.
         */
        SUBMIT(0,R.string.feature_complain_submit,R.drawable.state_service_bulue),
        TREATMENT(1,R.string.feature_complain_treatment,R.drawable.state_service_orange),
        COMPLETE(2,R.string.feature_complain_complete,R.drawable.state_service_green),
        CANCEL(3,R.string.feature_complain_cancel,R.drawable.state_service_gray);
        private int value;
        private int textId;
        private int iconId;

        private ComplainStateType(int value, int textId, int iconId){
            this.value = value;
            this.textId = textId;
            this.iconId = iconId;
        }

        /**
         * Unknown values fall back to TREATMENT, the second constant, not the first.
         */
        public static ComplainStateType enumOf(int value){
            for (ComplainStateType it: ComplainStateType.values()){
                if (it.getVal() == value){
                    return it;
                }
            }
            return TREATMENT;
        }

        public int getIconId() {
            return iconId;
        }

        public int getText() {
            return textId;
        }
        public int getVal() {
            return value;
        }
    }

    public static enum PayBusinessType {
        /**
         * Int value plus lowercase text. ORDER_SHOP, ORDER_HTG and ORDER share names with
         * PayGoodsType constants, but the two enums hold different fields and do not convert into
         * each other here.
         */
        SDM(0,"sdm"),
        PROPERTY(1,"property"),
        PARK(2,"park"),
        TRAFFIC(3,"traffic"),
        PHONE(4,"phone"),
        ORDER_SHOP(5,"order_shop"),
        ORDER_HTG(6,"order_htg"),
        ORDER(7,"order");
        private int value;
        private String text;

        private PayBusinessType(int value,String text){
            this.value = value;
            this.text = text;
        }

        /**
         * Returns null for values outside 0 to 7.
         */
        public static PayBusinessType enumOf(int value){
            for (PayBusinessType it: PayBusinessType.values()){
                if (it.getVal() == value){
                    return it;
                }
            }
            return null;
        }

        /**
         * Null passes through: getText(8) returns null, and getText(3) returns "traffic".
         */
        public static String getText(int value){
            PayBusinessType businessType = enumOf(value);
            return (businessType != null) ? businessType.getText() : null;
        }

        public String getText() {
            return text;
        }

        public int getVal() {
            return value;
        }
    }

    public static enum PayStatType {
        /**
         * Each constant holds four ints: value, label, icon and color. All four are ints, so
         * swapped arguments still compile; keep the order. PARK, PHONE and TRAFFIC share one color
         * resource.
         */
        WATER(0,R.string.feature_water,R.drawable.feature_water, R.color.payment_water),
        ELECTRIC(1,R.string.feature_electric,R.drawable.feature_electric,R.color.payment_electric),
        GAS(2,R.string.feature_gas,R.drawable.feature_gas,R.color.payment_gas),
        PROPERTY(3,R.string.property_wy,R.drawable.feature_property,R.color.pay_stat_tpye_property),
        PARK(4,R.string.park_tcf,R.drawable.feature_park,R.color.payment_others),
        PHONE(5,R.string.phone_recharge,R.drawable.feature_phone,R.color.payment_others),
        TRAFFIC(6,R.string.traffic_penalty,R.drawable.feature_traffic,R.color.payment_others);
        private int value;
        private int textId;
        private int iconId;
        private int color;

        private PayStatType(int value, int textId, int iconId,int color){
            this.value = value;
            this.textId = textId;
            this.iconId = iconId;
            this.color = color;
        }

        public int getColor() {
            return color;
        }

        public int getIconId() {
            return iconId;
        }

        public int getTextId() {
            return textId;
        }

        public int getValue() {
            return value;
        }
    }

    public static enum ChitTabType {
        /**
         * Tab index plus tag.
         */
        ALL_CHIT(0,"all_chit"),
        UN_USED_CHIT(1,"un_used_chit");
        private int value;
        private String text;

        private ChitTabType(int value,String text){
            this.value = value;
            this.text = text;
        }

        /**
         * No default: indexes other than 0 and 1 return null.
         */
        public static ChitTabType enumOf(int value){
            for (ChitTabType it: ChitTabType.values()){
                if (it.getVal() == value){
                    return it;
                }
            }
            return null;
        }

        /**
         * Null passes through for unknown indexes.
         */
        public static String getText(int value){
            ChitTabType tabType = enumOf(value);
            return (tabType != null) ? tabType.getText() : null;
        }

        public String getText() {
            return text;
        }

        public int getVal() {
            return value;
        }
    }

    public static enum FavoriteTabType {
        /**
         * Tab index plus tag.
         */
        MERCHANT(0,"merchant"),
        GOODS(1,"goods");
        private int value;
        private String text;

        private FavoriteTabType(int value,String text){
            this.value = value;
            this.text = text;
        }

        /**
         * No default: unknown indexes return null.
         */
        public static FavoriteTabType enumOf(int value){
            for (FavoriteTabType it: FavoriteTabType.values()){
                if (it.getVal() == value){
                    return it;
                }
            }
            return null;
        }

        /**
         * Null passes through for unknown indexes.
         */
        public static String getText(int value){
            FavoriteTabType tabType = enumOf(value);
            return (tabType != null) ? tabType.getText() : null;
        }

        public String getText() {
            return text;
        }

        public int getVal() {
            return value;
        }
    }

    public static enum TopOrderTabType {
        /**
         * Both codes start empty; setCode is the only way given here to put a value in them.
         */
        SHOP(0,"","shop"),
        HTG(1,"","htg");
        private int value;
        private String code;
        private String text;

        private TopOrderTabType(int value, String code,String text){
            this.value = value;
            this.code = code;
            this.text = text;
        }

        /**
         * Unknown indexes resolve to SHOP.
         */
        public static TopOrderTabType enumOf(int value){
            for (TopOrderTabType it: TopOrderTabType.values()){
                if (it.getVal() == value){
                    return it;
                }
            }
            return SHOP;
        }

        /**
         * Through the SHOP fallback, any index yields a tag; getText(4) returns "shop".
         */
        public static String getText(int value){
            TopOrderTabType tabType = enumOf(value);
            return (tabType != null) ? tabType.getText() : SHOP.getText();
        }

        public String getCode() {
            return code;
        }

        public String getText() {
            return text;
        }

        public int getVal() {
            return value;
        }
        /**
         * Mutates the shared constant, so the code set by one caller is what every other caller
         * later reads.
         */
        public void setCode(String code) {
            this.code = code;
        }
    }

    public static enum OrderTabType {
        /**
         * The non-empty codes equal OrderStatus codes: "0130" is WAIT_PAY, "0170" WAIT_RECEIVE,
         * "0180" WAIT_EVA and "0120" WAIT_SEND there. The "all" tabs carry an empty code.
         */
        SHOP_ALL(0,"","shop_all"),
        WAIT_PAY(1,"0130","wait_pay"),
        WAIT_RECEIVE(2,"0170","wait_receive"),
        WAIT_EVA(3,"0180","wait_eva"),
        HTG_ALL(4,"","htg_all"),
        HTG_VALID(5,"0120","htg_valid"),
        ALL(6,"","all");
        private int value;
        private String code;
        private String text;

        private OrderTabType(int value,String code,String text){
            this.value = value;
            this.code = code;
            this.text = text;
        }

        /**
         * Unknown indexes resolve to SHOP_ALL.
         */
        public static OrderTabType enumOf(int value){
            for (OrderTabType it: OrderTabType.values()){
                if (it.getVal() == value){
                    return it;
                }
            }
            return SHOP_ALL;
        }

        /**
         * getText(6) returns "all"; getText(9) returns "shop_all" through the fallback.
         */
        public static String getText(int value){
            OrderTabType tabType = enumOf(value);
            return (tabType != null) ? tabType.getText() : SHOP_ALL.getText();
        }

        public String getCode() {
            return code;
        }

        public String getText() {
            return text;
        }

        public int getVal() {
            return value;
        }
        /**
         * Changes the code seen by every user of this constant for the rest of the process.
         */
        public void setCode(String code) {
            this.code = code;
        }
    }

    public static enum OnlineGoodsTabType {
        /**
         * Tab index plus tag.
         */
        INFO(0,"info"),
        EVA(1,"eva");
        private int value;
        private String text;

        private OnlineGoodsTabType(int value,String text){
            this.value = value;
            this.text = text;
        }

        /**
         * No default: indexes other than 0 and 1 return null.
         */
        public static OnlineGoodsTabType enumOf(int value){
            for (OnlineGoodsTabType it: OnlineGoodsTabType.values()){
                if (it.getVal() == value){
                    return it;
                }
            }
            return null;
        }

        /**
         * Null passes through for unknown indexes.
         */
        public static String getText(int value){
            OnlineGoodsTabType tabType = enumOf(value);
            return (tabType != null) ? tabType.getText() : null;
        }

        public String getText() {
            return text;
        }

        public int getVal() {
            return value;
        }
    }

    public static enum LifeCircleTabType {
        /**
         * GOODS stores the capitalised text "Service" rather than a form of its own name, so read
         * the text with getText rather than deriving it from name().
         */
        MERCHANT(0,"merchant"),
        GOODS(1,"Service");
        private int value;
        private String text;

        private LifeCircleTabType(int value,String text){
            this.value = value;
            this.text = text;
        }

        /**
         * No default: unknown indexes return null.
         */
        public static LifeCircleTabType enumOf(int value){
            for (LifeCircleTabType it: LifeCircleTabType.values()){
                if (it.getVal() == value){
                    return it;
                }
            }
            return null;
        }

        /**
         * Null passes through for unknown indexes.
         */
        public static String getText(int value){
            LifeCircleTabType tabType = enumOf(value);
            return (tabType != null) ? tabType.getText() : null;
        }

        public String getText() {
            return text;
        }

        public int getVal() {
            return value;
        }
    }

    public static enum SeekServiceTabType {
        /**
         * Tab index plus tag.
         */
        LAW(0,"law"),
        TAX(1,"tax"),
        FINANCIAL(2,"financial");
        private int value;
        private String text;

        private SeekServiceTabType(int value,String text){
            this.value = value;
            this.text = text;
        }

        /**
         * An index outside 0 to 2 resolves to LAW.
         */
        public static SeekServiceTabType enumOf(int value){
            for (SeekServiceTabType it: SeekServiceTabType.values()){
                if (it.getVal() == value){
                    return it;
                }
            }
            return LAW;
        }

        /**
         * Never null, because enumOf always returns a constant.
         */
        public static String getText(int value){
            SeekServiceTabType tabType = enumOf(value);
            return (tabType != null) ? tabType.getText() : null;
        }

        public String getText() {
            return text;
        }

        public int getVal() {
            return value;
        }
    }

    public static enum FleaMarketTabType {
        /**
         * Tab index plus tag.
         */
        SELL(0,"sell"),
        PURCHASE(1,"purchase");
        private int value;
        private String text;

        private FleaMarketTabType(int value,String text){
            this.value = value;
            this.text = text;
        }

        /**
         * Unknown indexes resolve to SELL.
         */
        public static FleaMarketTabType enumOf(int value){
            for (FleaMarketTabType it: FleaMarketTabType.values()){
                if (it.getVal() == value){
                    return it;
                }
            }
            return SELL;
        }

        /**
         * getText(1) returns "purchase"; other unknown indexes return "sell".
         */
        public static String getText(int value){
            FleaMarketTabType tabType = enumOf(value);
            return (tabType != null) ? tabType.getText() : SELL.getText();
        }

        public String getText() {
            return text;
        }

        public int getVal() {
            return value;
        }
    }

    public static enum BsServiceTabType {
        /**
         * The text strings equal the int values of BsServiceStateType's same-named constants:
         * MAINTENANCE "2" matches 2, COMPLAIN "1" matches 1, and SUGGEST "7" matches 7. The tab
         * positions 0 to 2 are a separate numbering.
         */
        MAINTENANCE(0,"2"),
        COMPLAIN(1,"1"),
        SUGGEST(2,"7");
        private int value;
        private String text;

        private BsServiceTabType(int value, String text){
            this.value = value;
            this.text = text;
        }

        /**
         * No default: unknown indexes return null.
         */
        public static BsServiceTabType enumOf(int value){
            for (BsServiceTabType it: BsServiceTabType.values()){
                if (it.getVal() == value){
                    return it;
                }
            }
            return null;
        }

        /**
         * Null passes through for unknown indexes.
         */
        public static String getText(int value){
            BsServiceTabType tabType = enumOf(value);
            return (tabType != null) ? tabType.getText() : null;
        }

        public String getText() {
            return text;
        }

        public int getVal() {
            return value;
        }
    }

    public static enum BsServiceStateType {
        /**
         * Values 1, 2 and 7 are not contiguous, so enumOf(3) returns null.
         */
        COMPLAIN(1,R.string.feature_bsservice_state_complain),
        MAINTENANCE(2,R.string.feature_bsservice_state_maintenance),
        SUGGEST(7,R.string.feature_bsservice_state_suggest);
        private int value;
        private int textId;

        private BsServiceStateType(int value, int textId){
            this.value = value;
            this.textId = textId;
        }

        /**
         * Exact int match, or null.
         */
        public static BsServiceStateType enumOf(int value){
            for (BsServiceStateType it: BsServiceStateType.values()){
                if (it.getVal() == value){
                    return it;
                }
            }
            return null;
        }

        public int getText() {
            return textId;
        }

        public int getVal() {
            return value;
        }
    }

    public static enum ChitStatusType {
        /**
         * The stored values mix lowercase states with capitalised names, and enumOf matches them
         * exactly with equals.
         */
        DRAFT("draft"),
        EMPLOYED("employed"),
        EXPIRED("expired"),
        CATEGORY("Category"),
        BRAND("Brand"),
        PRODUCT("Product"),
        SPECIALPRODGROUP("SpecialProdGroup"),
        SPECIALCATEGORY("SpecialCategory"),
        CHANNEL("Channel"),
        ALL("All"),
        MERCHANT("Merchant");
        private String value;
        private int iconId;

        private ChitStatusType(String value){
            this.value = value;
            this.iconId = iconId;
        }

        /**
         * Case-sensitive, with DRAFT as the fallback. enumOf("brand") misses "Brand" and returns
         * DRAFT, and enumOf("Draft") also returns DRAFT, but only through the fallback.
         */
        public static ChitStatusType enumOf(String value){
            for (ChitStatusType it: ChitStatusType.values()){
                if (it.getValue().equals(value)){
                    return it;
                }
            }
            return DRAFT;
        }

        public int getIconId() {
            return iconId;
        }

        public String getValue() {
            return value;
        }
    }

    public static enum PayType{
        /**
         * Each option holds a display order, a short code, a payType key, a name resource and an
         * icon. enumOf keys on payType (for example "wxPay"), not on the short code.
         */
        WX(0,"tx","wxPay",R.string.wx_pay,R.drawable.icon_fitment_wx),
        HB(1,"cm","hbPay",R.string.hb_pay,R.drawable.icon_fitment_yq),
        QB(2,"qb","qbPay",R.string.qb_pay,R.drawable.recharge_icon_quanbu);
        private int orderNo;
        private String cmpCode;
        private String payType;
        private int payName;
        private int payIcon;

        private PayType(int orderNo, String cmpCode, String payType, int payName, int payIcon){
            this.orderNo = orderNo;
            this.cmpCode = cmpCode;
            this.payType = payType;
            this.payName = payName;
            this.payIcon = payIcon;
        }

        /**
         * Case-insensitive match on payType. enumOf("tx") matches no payType and returns WX only
         * through the fallback, and null input does the same.
         */
        public static PayType enumOf(String payType){
            for (PayType it: PayType.values()){
                if (it.getPayType().equalsIgnoreCase(payType)){
                    return it;
                }
            }
            return WX;
        }

        public String getCmpCode() {
            return cmpCode;
        }

        public int getOrderNo() {
            return orderNo;
        }

        public int getPayIcon() {
            return payIcon;
        }

        public int getPayName() {
            return payName;
        }

        public String getPayType() {
            return payType;
        }
    }

    public static enum LoginType{
        /**
         * Each login kind stores one code, and enumOf matches on it.
         */
        YGS("mobilePhone"),
        YFB("albeza");
        private String code;

        private LoginType(String code){
            this.code = code;
        }

        /**
         * Case-insensitive match on the code. Null or unknown input returns YGS.
         */
        public static LoginType enumOf(String loginType){
            for (LoginType it: LoginType.values()){
                if (it.getCode().equalsIgnoreCase(loginType)){
                    return it;
                }
            }
            return YGS;
        }

        public String getCode() {
            return code;
        }
    }

    public static enum AddressActionType {
        /**
         * Actions with int values 0 to 2.
         */
        NONE(0),SELECT(1),SWITCH(2);
        private int actionValue;

        private AddressActionType(int actionValue) {
            this.actionValue = actionValue;
        }

        /**
         * No default: unknown values return null.
         */
        public static AddressActionType enumOf(int actionValue){
            for (AddressActionType it: AddressActionType.values()){
                if (it.getVal() == actionValue){
                    return it;
                }
            }
            return null;
        }

        public int getVal() {
            return actionValue;
        }
    }

    public static enum TerminalType{
        LS("ls"),BGS("ls");
        private String code;

        private TerminalType(String code){
            this.code = code;
        }

        /**
         * Case-insensitive match on the code. Null or unknown input returns LS.
         */
        public static TerminalType enumOf(String loginType){
            for (TerminalType it: TerminalType.values()){
                if (it.getCode().equalsIgnoreCase(loginType)){
                    return it;
                }
            }
            return LS;
        }

        public String getCode() {
            return code;
        }
    }

    public static enum NeighborhoodActionType {
        /**
         * Actions with int values 0 to 4.
         */
        NONE(0),
        SELECT(1),
        BIND(2),
        SWITCH(3),
        SELECT_TERMINAL(4);
        private int value;

        private NeighborhoodActionType(int value) {
            this.value = value;
        }

        /**
         * No default: unknown values return null.
         */
        public static NeighborhoodActionType enumOf(int value){
            for (NeighborhoodActionType it: NeighborhoodActionType.values()){
                if (it.getVal() == value){
                    return it;
                }
            }
            return null;
        }

        public int getVal() {
            return value;
        }
    }

    public static enum ManagerialReportsTabType {
        /**
         * Tab index plus tag.
         */
        PROPERTY(0,"property"),
        FINANCIAL(1,"financial");
        private int value;
        private String text;

        private ManagerialReportsTabType(int value,String text){
            this.value = value;
            this.text = text;
        }

        /**
         * Unknown indexes resolve to PROPERTY.
         */
        public static ManagerialReportsTabType enumOf(int value){
            for (ManagerialReportsTabType it: ManagerialReportsTabType.values()){
                if (it.getVal() == value){
                    return it;
                }
            }
            return PROPERTY;
        }

        /**
         * Never null; getText(3) returns "property".
         */
        public static String getText(int value){
            ManagerialReportsTabType tabType = enumOf(value);
            return (tabType != null) ? tabType.getText() : PROPERTY.getText();
        }

        public String getText() {
            return text;
        }

        public int getVal() {
            return value;
        }
    }

    public static enum MarketStatusType {
        /**
         * Status values 0 to 4 in declaration order.
         */
        NORMAL(0),SHIELDING(1),NSUBMIT(2),SUBMIT(3),BACKOUT(4);
        private int value;

        private MarketStatusType(int value){
            this.value = value;
        }

        /**
         * Unknown values fall back to SHIELDING, value 1, not to NORMAL, so enumOf(9) returns
         * SHIELDING.
         */
        public static MarketStatusType enumOf(int value){
            for (MarketStatusType it: MarketStatusType.values()){
                if (it.getVal() == value){
                    return it;
                }
            }
            return SHIELDING;
        }

        public int getVal() {
            return value;
        }
    }

    //5---社区活动；6---跳蚤市场;7---投诉建议
    public static enum ActivityType {
        /**
         * Values are the digit strings "1" to "7" in declaration order, matching the numbering in
         * the comment above.
         */
        TOPIC("1"),RENTHOUSE("2"),QUESTION("3"),REPORT("4"),COMMUNITY("5"),FLEAMARKET("6"),SUGGEST("7");

        private String value;

        private ActivityType(String value) {
            this.value = value;
        }

        /**
         * Exact equals on the value string. Null or unknown input, for example enumOf("8"),
         * returns RENTHOUSE.
         */
        public static ActivityType enumOf(String value){
            for (ActivityType it: ActivityType.values()){
                if (it.getVal().equals(value)){
                    return it;
                }
            }
            return RENTHOUSE;
        }

        public String getVal() {
            return value;
        }
    }

    // 小区列表显示
    public static enum XqType {
        /**
         * Each type holds a Chinese label; NORMAL carries an empty string. There is no lookup
         * method.
         */
        LOCATION("定位"),HOT("热门"),NORMAL("");

        private String text;

        private XqType(String text){
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

}
