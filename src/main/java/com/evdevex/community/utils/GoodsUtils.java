/*
 * Builds the option lists for selection menus as MenuItemInfo items of display text, code, numeric
 * value and source enum. Enum-based lists follow the enum's declaration order. Where list.size()
 * is passed as the value, that value is the item's position in the menu. The licence-plate lists
 * turn a character string into one item per character. The hour list spans two hours parsed out of
 * free text.
 */
package com.evdevex.community.utils;

import android.content.Context;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.CityType;
import com.evdevex.community.common.GlobalEnums.FleaMarketType;
import com.evdevex.community.common.GlobalEnums.GetPictureType;
import com.evdevex.community.common.GlobalEnums.GoodOrderType;
import com.evdevex.community.common.GlobalEnums.HouseTabType;
import com.evdevex.community.common.GlobalEnums.MerchantType;
import com.evdevex.community.common.GlobalEnums.RelationType;
import com.evdevex.community.common.GlobalEnums.ServiceType;
import com.evdevex.community.common.GlobalEnums.StoreOrderType;
import com.evdevex.community.logic.model.MenuItemInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 各选择菜单的菜单项：文本、代码（所选项的取值），obj 为对应的枚举
 */
public class GoodsUtils {

    /** 车牌省份简称，第一项为默认 */
    private static final String PLATE_PROVINCES = "粤京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵青藏川宁琼";

    /** 车牌城市代码字母（不含 I、O） */
    private static final String PLATE_CITIES = "ABCDEFGHJKLMNPQRSTUVWXYZ";

    /**
     * Each character is both text and code, and its index is the value. For example, the second
     * letter of PLATE_CITIES gives ("B", "B", 1).
     */
    private static List<MenuItemInfo> getCharMenuList(String chars) {
        List<MenuItemInfo> list = new ArrayList<MenuItemInfo>();
        for (int i = 0; i < chars.length(); i++) {
            String text = chars.substring(i, i + 1);
            list.add(new MenuItemInfo(text, text, i, null));
        }
        return list;
    }

    /** 商品排序方式，代码为排序键 */
    public static List<MenuItemInfo> getGoodsType(Context context) {
        List<MenuItemInfo> list = new ArrayList<MenuItemInfo>();
        for (GoodOrderType type : GoodOrderType.values()) {
            // The value comes from the enum's own getValue rather than from the item's position,
            // unlike the lists that pass list.size().
            list.add(new MenuItemInfo(context.getString(type.getTextId()), type.getCode(), type.getValue(), type));
        }
        return list;
    }

    /** 商家排序方式，代码为排序键 */
    public static List<MenuItemInfo> getStoreOrderType(Context context) {
        List<MenuItemInfo> list = new ArrayList<MenuItemInfo>();
        for (StoreOrderType type : StoreOrderType.values()) {
            list.add(new MenuItemInfo(context.getString(type.getTextId()), type.getCode(), type.getValue(), type));
        }
        return list;
    }

    /** 商家分类，代码为分类ID */
    public static List<MenuItemInfo> getStoreCategoryType(Context context) {
        List<MenuItemInfo> list = new ArrayList<MenuItemInfo>();
        for (ServiceType type : ServiceType.values()) {
            // list.size() is read before the add, so values run 0, 1, 2 in enum order.
            list.add(new MenuItemInfo(context.getString(type.getTextId()), String.valueOf(type.getVal()),
                    list.size(), type));
        }
        return list;
    }

    /** 与业主的关系，代码为关系值 */
    public static List<MenuItemInfo> getTypeListForRelation(Context context) {
        List<MenuItemInfo> list = new ArrayList<MenuItemInfo>();
        for (RelationType type : RelationType.values()) {
            list.add(new MenuItemInfo(context.getString(type.getTextId()), String.valueOf(type.getVal()),
                    list.size(), type));
        }
        return list;
    }

    /** 获取图片的方式（拍照、相册），obj 为 GetPictureType */
    public static List<MenuItemInfo> getTypeListForPicture(Context context) {
        List<MenuItemInfo> list = new ArrayList<MenuItemInfo>();
        for (GetPictureType type : GetPictureType.values()) {
            // getValue serves both as the code, in text form, and as the value, so either can
            // identify the chosen way of getting a picture.
            list.add(new MenuItemInfo(context.getString(type.getTextId()), String.valueOf(type.getValue()),
                    type.getValue(), type));
        }
        return list;
    }

    /** 城市，代码为城市序号 */
    public static List<MenuItemInfo> getTypeListForCity(Context context) {
        List<MenuItemInfo> list = new ArrayList<MenuItemInfo>();
        for (CityType type : CityType.values()) {
            list.add(new MenuItemInfo(context.getString(type.getTextId()), String.valueOf(type.getVal()),
                    list.size(), type));
        }
        return list;
    }

    /** 商家类别，代码为类别代码 */
    public static List<MenuItemInfo> getTypeListForLifeCircle(Context context) {
        List<MenuItemInfo> list = new ArrayList<MenuItemInfo>();
        for (MerchantType type : MerchantType.values()) {
            // The enum's getVal is used as the text directly, not looked up as a string resource
            // through the Context.
            list.add(new MenuItemInfo(type.getVal(), type.getCode(), list.size(), type));
        }
        return list;
    }

    /** 房屋类型（不含“全部”），代码为类型值 */
    public static List<MenuItemInfo> getTypeListForHouse(Context context) {
        List<MenuItemInfo> list = new ArrayList<MenuItemInfo>();
        for (HouseTabType type : HouseTabType.values()) {
            // ALL is skipped, and list.size() counts only added items, so the values stay
            // contiguous from 0.
            if (type != HouseTabType.ALL) {
                list.add(new MenuItemInfo(type.getText(), type.getVal(), list.size(), type));
            }
        }
        return list;
    }

    /** 闲置交易类型，代码为类型值 */
    public static List<MenuItemInfo> getTypeListForFleaMarket(Context context) {
        List<MenuItemInfo> list = new ArrayList<MenuItemInfo>();
        for (FleaMarketType type : FleaMarketType.values()) {
            list.add(new MenuItemInfo(type.getText(), type.getVal(), list.size(), type));
        }
        return list;
    }

    /** 支付密码的操作 */
    public static List<MenuItemInfo> getTypeListForPass(Context context) {
        List<MenuItemInfo> list = new ArrayList<MenuItemInfo>();
        list.add(new MenuItemInfo(context.getString(R.string.cash_password_modify)));
        return list;
    }

    /** 月数 1-12 */
    public static List<MenuItemInfo> getMonthMenuList(Context context) {
        List<MenuItemInfo> list = new ArrayList<MenuItemInfo>();
        for (int month = 1; month <= 12; month++) {
            // The value is the month itself, 1 to 12, not the 0-based Calendar month.
            list.add(new MenuItemInfo(String.valueOf(month), String.valueOf(month), month, null));
        }
        return list;
    }

    public static List<MenuItemInfo> getProvinceMenuList(Context context) {
        return getCharMenuList(PLATE_PROVINCES);
    }

    public static List<MenuItemInfo> getCityMenuList(Context context) {
        return getCharMenuList(PLATE_CITIES);
    }

    /** from 到 to 之间的整点（"HH:mm" 或含 "HH:mm" 的时间），无法解析时为 0 点到 23 点 */
    public static List<MenuItemInfo> getHourMenuList(String from, String to) {
        List<MenuItemInfo> list = new ArrayList<MenuItemInfo>();
        // The minutes of from are dropped, and the list is empty when from's hour is above to's.
        // For example, "08:30" and "11:00" give 08:00 to 11:00 with values 8 to 11.
        for (int hour = parseHour(from, 0); hour <= parseHour(to, 23); hour++) {
            String text = String.format(Locale.CHINA, "%02d:00", hour);
            list.add(new MenuItemInfo(text, text, hour, null));
        }
        return list;
    }

    private static int parseHour(String time, int defHour) {
        // find takes the first match anywhere in the text, so "open 9:15-18:00" gives 9. Null
        // becomes empty text, so the default applies, and the matched digits are taken as they
        // stand.
        Matcher matcher = Pattern.compile("(\\d{1,2}):\\d{2}").matcher(time == null ? "" : time);
        return matcher.find() ? Integer.parseInt(matcher.group(1)) : defHour;
    }
}
