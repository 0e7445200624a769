/*
 * Supplies fixed, ordered lists of GlobalEnums.FeatureType values for the life, property, extra
 * and payment groups. Each method builds a new ArrayList on every call, so a caller may change a
 * returned list without affecting later calls. One value can appear in several lists: TAKEOUT, for
 * example, is in the default life, default property and more lists.
 */
package com.evdevex.community.utils;

import com.evdevex.community.common.GlobalEnums;

import java.util.ArrayList;
import java.util.List;

public class FeatureUtils {

    /**
     * Holds the seven entries of getTotalLifeFeatures in the same order, plus MORE at the end.
     */
    public static List<GlobalEnums.FeatureType> getDefaultLifeFeatures() {
        List<GlobalEnums.FeatureType> types = new ArrayList<>();
        types.add(GlobalEnums.FeatureType.HOUSEKEEPING);
        types.add(GlobalEnums.FeatureType.TAKEOUT);
        types.add(GlobalEnums.FeatureType.E_SHOP);
        types.add(GlobalEnums.FeatureType.CONVENIENCE_STORE);
        types.add(GlobalEnums.FeatureType.EDUCATION_TRAINING);
        types.add(GlobalEnums.FeatureType.COSMETOLOGY);
        types.add(GlobalEnums.FeatureType.ENTERTAINMENT);
        types.add(GlobalEnums.FeatureType.MORE);
        return types;
    }

    /**
     * Twelve entries. It shares six with getTotalPropertyFeatures, lacks that list's E_SHOP, and
     * adds TAKEOUT, RENTHOUSE, LIFECIRCLE, BSSERVICE and HOUSE_SHOP.
     */
    public static List<GlobalEnums.FeatureType> getDefaultPropertyFeatures() {
        List<GlobalEnums.FeatureType> types = new ArrayList<>();
        types.add(GlobalEnums.FeatureType.PAYMENT);
        types.add(GlobalEnums.FeatureType.MAINTENANCE);
        types.add(GlobalEnums.FeatureType.COMPLAIN);
        types.add(GlobalEnums.FeatureType.TAKEOUT);
        types.add(GlobalEnums.FeatureType.RENTHOUSE);
        types.add(GlobalEnums.FeatureType.LIFECIRCLE);
        types.add(GlobalEnums.FeatureType.BSSERVICE);
        types.add(GlobalEnums.FeatureType.HOUSE_SHOP);
        types.add(GlobalEnums.FeatureType.PASS);
        types.add(GlobalEnums.FeatureType.EXPRESS);
        types.add(GlobalEnums.FeatureType.HOUR_EXPRESS);
        // MORE closes both default lists and appears in none of the others.
        types.add(GlobalEnums.FeatureType.MORE);
        return types;
    }

    /**
     * PASS and TAKEOUT repeat entries of getDefaultPropertyFeatures. LOVE_CHEF and AIR_TICKET
     * occur in no other list of this class.
     */
    public static List<GlobalEnums.FeatureType> getMoreFeatures() {
        List<GlobalEnums.FeatureType> types = new ArrayList<>();
        types.add(GlobalEnums.FeatureType.PASS);
        types.add(GlobalEnums.FeatureType.TAKEOUT);
        types.add(GlobalEnums.FeatureType.LOVE_CHEF);
        types.add(GlobalEnums.FeatureType.AIR_TICKET);
        return types;
    }


    /**
     * 获取缴费服务
     */
    public static List<GlobalEnums.FeatureType> getPaymentFeatures() {
        // Seven PAYMENT_* values, separate from the plain PAYMENT entry of the property lists.
        List<GlobalEnums.FeatureType> types = new ArrayList<>();
        types.add(GlobalEnums.FeatureType.PAYMENT_WATER);
        types.add(GlobalEnums.FeatureType.PAYMENT_ELECTRIC);
        types.add(GlobalEnums.FeatureType.PAYMENT_GAS);
        types.add(GlobalEnums.FeatureType.PAYMENT_PROPERTY);
        types.add(GlobalEnums.FeatureType.PAYMENT_PARK);
        types.add(GlobalEnums.FeatureType.PAYMENT_PHONE);
        types.add(GlobalEnums.FeatureType.PAYMENT_TRAFFIC);
        return types;
    }

    /**
     * 生活类的所有服务
     */
    public static List<GlobalEnums.FeatureType> getTotalLifeFeatures() {
        // Matches getDefaultLifeFeatures without its trailing MORE. The two lists are written out
        // separately, so editing one leaves the other unchanged.
        List<GlobalEnums.FeatureType> types = new ArrayList<>();
        types.add(GlobalEnums.FeatureType.HOUSEKEEPING);
        types.add(GlobalEnums.FeatureType.TAKEOUT);
        types.add(GlobalEnums.FeatureType.E_SHOP);
        types.add(GlobalEnums.FeatureType.CONVENIENCE_STORE);
        types.add(GlobalEnums.FeatureType.EDUCATION_TRAINING);
        types.add(GlobalEnums.FeatureType.COSMETOLOGY);
        types.add(GlobalEnums.FeatureType.ENTERTAINMENT);
        return types;
    }

    /**
     * 物业类的所有服务
     */
    public static List<GlobalEnums.FeatureType> getTotalPropertyFeatures() {
        // Seven entries, and not a superset of getDefaultPropertyFeatures; the differences are
        // listed there.
        List<GlobalEnums.FeatureType> types = new ArrayList<>();
        types.add(GlobalEnums.FeatureType.PAYMENT);
        types.add(GlobalEnums.FeatureType.MAINTENANCE);
        types.add(GlobalEnums.FeatureType.COMPLAIN);
        types.add(GlobalEnums.FeatureType.E_SHOP);
        types.add(GlobalEnums.FeatureType.PASS);
        types.add(GlobalEnums.FeatureType.EXPRESS);
        types.add(GlobalEnums.FeatureType.HOUR_EXPRESS);
        return types;
    }

}
