/*
 * Keeps one process-wide cart list, reached through getInstance, and works on the selected flags
 * that live on each MerchantInfo and GoodsInfo inside it. Screens load the list with
 * setShopCartList, change selections, then read counts, money and ids. getSelectedGoodsList builds
 * fresh per-merchant entries that share the same GoodsInfo and MerchantInfo objects, so a flag
 * changed through one is seen through the other. updateShopCartItem and removeShopCartItems apply
 * server replies to the list.
 */
package com.evdevex.community.logic.cart.util;

import cn.albeza.platform.logging.CollectionUtils;

import com.evdevex.community.common.GlobalEnums.GoodsType;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.logic.api.life.data.model.MerchantInfo;
import com.evdevex.community.logic.api.life.data.model.ShopCartInfo;
import com.evdevex.community.logic.api.mine.data.model.ChitInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart as last loaded from the server, shared by the screens, with its selection state; the
 * static helpers build and count cart entries. Counts and money with onlySelected cover the
 * selected goods only.
 */
public class CartManager {

    /**
     * Volatile so that the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile CartManager instance;

    /**
     * Never null: setShopCartList, clear and removeShopCartItems each replace it with a new list.
     */
    private ArrayList<ShopCartInfo> shopCartList = new ArrayList<ShopCartInfo>();
    /**
     * A flag the screens set and read; nothing in this class changes it on its own.
     */
    private boolean dataSourceChanged;

    public static CartManager getInstance() {
        if (instance == null) {
            synchronized (CartManager.class) {
                if (instance == null) {
                    instance = new CartManager();
                }
            }
        }
        return instance;
    }

    public boolean isDataSourceChanged() {
        return dataSourceChanged;
    }

    public void setDataSourceChanged(boolean changed) {
        dataSourceChanged = changed;
    }

    /**
     * Returns the live list, not a copy, so a caller that adds or removes entries changes the
     * shared cart.
     */
    public List<ShopCartInfo> getShopCartList() {
        return shopCartList;
    }

    /**
     * The same live list as getShopCartList.
     */
    public List<ShopCartInfo> getTotalGoodsList() {
        return shopCartList;
    }

    public void setShopCartList(List<ShopCartInfo> list) {
        // Copies the list itself, so later changes to the caller's list don't reach the cart,
        // while the entries stay shared; null gives an empty cart.
        shopCartList = list != null ? new ArrayList<ShopCartInfo>(list) : new ArrayList<ShopCartInfo>();
    }

    public int getShopCartSize() {
        return shopCartList.size();
    }

    public void clear() {
        // Replaces the list rather than emptying it, so a list returned earlier by getShopCartList
        // keeps its old entries.
        shopCartList = new ArrayList<ShopCartInfo>();
    }

    /** True when the cart has goods and every one of them is selected. */
    public boolean isSelectedAll() {
        // Returns false at the first unselected goods; the merchants' own flags are not consulted.
        boolean hasGoods = false;
        for (ShopCartInfo cart : shopCartList) {
            if (CollectionUtils.isNotEmpty(cart.getGoodsList())) {
                for (GoodsInfo goods : cart.getGoodsList()) {
                    if (!goods.isSelected()) {
                        return false;
                    }
                    hasGoods = true;
                }
            }
        }
        return hasGoods;
    }

    /** Selects or unselects every merchant and all of its goods. */
    public void setSelected(boolean selected) {
        // Entries without merchant info, or with a null or empty goods list, are skipped rather
        // than failing.
        for (ShopCartInfo cart : shopCartList) {
            if (cart.getMerchantInfo() != null) {
                cart.getMerchantInfo().setSelected(selected);
            }
            if (CollectionUtils.isNotEmpty(cart.getGoodsList())) {
                for (GoodsInfo goods : cart.getGoodsList()) {
                    goods.setSelected(selected);
                }
            }
        }
    }

    public void resetSelectStatus() {
        setSelected(false);
    }

    public int calCount(boolean onlySelected) {
        // Adds up cart counts, not lines: goods with counts 3 and 2 give 5.
        return getCount(onlySelected ? getSelectedGoodsList() : shopCartList);
    }

    public int getCount(boolean onlySelected) {
        // Same as calCount; distinct from the static getCount(List), which it ends up calling.
        return calCount(onlySelected);
    }

    /** Goods money only, without freight or chits. */
    public double calMoney(boolean onlySelected) {
        // Passes false for both freight and chit to CartCalculator.
        return calTotalMoney(onlySelected ? getSelectedGoodsList() : shopCartList, false, false);
    }

    /** Money of the selected goods. */
    public double calTotalMoney(boolean enableFreight, boolean enableChit) {
        // Always works on the selected goods; the two flags are passed on to CartCalculator
        // unchanged.
        return calTotalMoney(getSelectedGoodsList(), enableFreight, enableChit);
    }

    /** One entry per merchant that has selected goods, holding only those goods. */
    public List<ShopCartInfo> getSelectedGoodsList() {
        // Merchants with no selected goods are left out, so an empty result means nothing is
        // selected.
        ArrayList<ShopCartInfo> selectedList = new ArrayList<ShopCartInfo>();
        for (ShopCartInfo cart : shopCartList) {
            List<GoodsInfo> selectedGoods = new ArrayList<GoodsInfo>();
            if (CollectionUtils.isNotEmpty(cart.getGoodsList())) {
                for (GoodsInfo goods : cart.getGoodsList()) {
                    if (goods.isSelected()) {
                        selectedGoods.add(goods);
                    }
                }
            }
            if (!selectedGoods.isEmpty()) {
                // The new entry copies the type, merchant, chit and update time, but its goods are
                // the original objects.
                ShopCartInfo selected = new ShopCartInfo();
                selected.setGoodsType(cart.getGoodsType());
                selected.setMerchantInfo(cart.getMerchantInfo());
                selected.setChitInfo(cart.getChitInfo());
                selected.setUpdateDatetime(cart.getUpdateDatetime());
                selected.setGoodsList(selectedGoods);
                selectedList.add(selected);
            }
        }
        return selectedList;
    }

    public List<String> getSelectedCartItemIds() {
        // Ids come merchant by merchant in cart order; a goods with a null id adds null.
        List<String> ids = new ArrayList<String>();
        for (ShopCartInfo cart : getSelectedGoodsList()) {
            for (GoodsInfo goods : cart.getGoodsList()) {
                ids.add(goods.getCartItemId());
            }
        }
        return ids;
    }

    /** Goods with a cart status (off the shelves, out of stock, short of stock) are invalid. */
    public boolean hasInvalidGoodsSelected() {
        for (ShopCartInfo cart : getSelectedGoodsList()) {
            for (GoodsInfo goods : cart.getGoodsList()) {
                // Any non-null status counts, whatever its value; unselected goods are never
                // checked.
                if (goods.getCartGoodsStatus() != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Also clears the merchant's flag for each invalid goods found; valid goods keep their
     * selection.
     */
    public void unselectInvalidGoods() {
        for (ShopCartInfo cart : shopCartList) {
            if (CollectionUtils.isNotEmpty(cart.getGoodsList())) {
                for (GoodsInfo goods : cart.getGoodsList()) {
                    if (goods.getCartGoodsStatus() != null) {
                        goods.setSelected(false);
                        if (cart.getMerchantInfo() != null) {
                            cart.getMerchantInfo().setSelected(false);
                        }
                    }
                }
            }
        }
    }

    /** Copies the server's new count, prices, stock and status onto the same cart items. */
    public void updateShopCartItem(ShopCartInfo item) {
        // Matches by cart item id across every merchant, so an id found in two entries updates
        // both; a reply goods that matches nothing is ignored, and a null status in the reply
        // clears an earlier invalid status.
        if (item == null || CollectionUtils.isEmpty(item.getGoodsList())) {
            return;
        }
        for (GoodsInfo updated : item.getGoodsList()) {
            for (ShopCartInfo cart : shopCartList) {
                if (CollectionUtils.isNotEmpty(cart.getGoodsList())) {
                    for (GoodsInfo goods : cart.getGoodsList()) {
                        if (goods.getCartItemId() != null && goods.getCartItemId().equals(updated.getCartItemId())) {
                            goods.setCartCount(updated.getCartCount());
                            goods.setPrice(updated.getPrice());
                            goods.setOriginPrice(updated.getOriginPrice());
                            goods.setStockNum(updated.getStockNum());
                            goods.setCartGoodsStatus(updated.getCartGoodsStatus());
                        }
                    }
                }
            }
        }
    }

    /** Removes the items with these cart item ids, and merchants left without goods. */
    public void removeShopCartItems(List<String> cartItemIds) {
        // Goods lists are rebuilt, so a list read earlier keeps its items, while the remaining
        // ShopCartInfo objects are the same ones with a new goods list; merchants that already had
        // no goods are dropped as well.
        if (CollectionUtils.isEmpty(cartItemIds)) {
            return;
        }
        ArrayList<ShopCartInfo> remaining = new ArrayList<ShopCartInfo>();
        for (ShopCartInfo cart : shopCartList) {
            List<GoodsInfo> goodsList = new ArrayList<GoodsInfo>();
            if (CollectionUtils.isNotEmpty(cart.getGoodsList())) {
                for (GoodsInfo goods : cart.getGoodsList()) {
                    if (!cartItemIds.contains(goods.getCartItemId())) {
                        goodsList.add(goods);
                    }
                }
            }
            if (!goodsList.isEmpty()) {
                cart.setGoodsList(goodsList);
                remaining.add(cart);
            }
        }
        shopCartList = remaining;
    }

    /** Number of goods pieces (cart counts added up) in these carts. */
    public static int getCount(List<ShopCartInfo> lists) {
        // Null carts, null goods and empty lists add nothing; null or empty input gives 0.
        int count = 0;
        if (CollectionUtils.isNotEmpty(lists)) {
            for (ShopCartInfo cart : lists) {
                if (cart != null && CollectionUtils.isNotEmpty(cart.getGoodsList())) {
                    for (GoodsInfo goods : cart.getGoodsList()) {
                        if (goods != null) {
                            count += goods.getCartCount();
                        }
                    }
                }
            }
        }
        return count;
    }

    public static double calTotalMoney(List<ShopCartInfo> lists, boolean enableFreight, boolean enableChit) {
        return CartCalculator.calTotalMoney(lists, enableFreight, enableChit);
    }

    /** A one-merchant cart entry holding a copy of the goods with the given count. */
    public static ShopCartInfo createShopCartInfo(GoodsInfo goods, int count, GoodsType type) {
        // The clone, not the caller's goods, gets the new count.
        GoodsInfo item = (GoodsInfo) goods.clone();
        item.setCartCount(count);

        // A new MerchantInfo built from the goods' own merchant fields, not one taken from the
        // shared cart.
        MerchantInfo merchant = new MerchantInfo();
        merchant.setId(goods.getMerchantId());
        merchant.setName(goods.getMerchantName());
        merchant.setPhoneNumber(goods.getMerchantPhone());
        merchant.setAddress(goods.getMerchantAddress());
        merchant.setFreight(goods.getFreight());
        merchant.setTotalMoneyForFreight(goods.getTotalMoneyForFreight());

        ShopCartInfo cart = new ShopCartInfo();
        cart.setGoodsType(type);
        cart.setMerchantInfo(merchant);
        List<GoodsInfo> goodsList = new ArrayList<GoodsInfo>();
        goodsList.add(item);
        cart.setGoodsList(goodsList);
        return cart;
    }

    /**
     * Wraps the single entry in a list for calls that take a cart list.
     */
    public static List<ShopCartInfo> createShopCartInfoList(GoodsInfo goods, int count, GoodsType type) {
        ArrayList<ShopCartInfo> list = new ArrayList<ShopCartInfo>();
        list.add(createShopCartInfo(goods, count, type));
        return list;
    }

    /** Puts each chit on the cart of the merchant it belongs to (chit store id = merchant id). */
    public static void addChitInfoToCart(List<ShopCartInfo> carts, List<ChitInfo> chits) {
        // Either list null or empty changes nothing.
        if (CollectionUtils.isEmpty(carts) || CollectionUtils.isEmpty(chits)) {
            return;
        }
        // Chits are applied in order, so when two share a store id the later one wins; a merchant
        // with no matching chit keeps its current chit.
        for (ChitInfo chit : chits) {
            if (chit == null) {
                continue;
            }
            for (ShopCartInfo cart : carts) {
                if (cart.getMerchantInfo() != null && chit.getStoreId() != null
                        && chit.getStoreId().equals(cart.getMerchantInfo().getId())) {
                    cart.setChitInfo(chit);
                }
            }
        }
    }
}
