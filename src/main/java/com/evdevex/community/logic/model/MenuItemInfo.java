/*
 * Holds one menu entry: display text, a code, a display order number and an attached object of any
 * type, and is serializable. The convenience constructors all funnel into the four-argument one,
 * which fills unspecified fields with null or 0. Identity for equals and hashCode rests on
 * menuText and menuCode together; orderNo and obj are carried along but never compared.
 */
package com.evdevex.community.logic.model;

import java.io.Serializable;

/**
 * 菜单项
 */
public class MenuItemInfo implements Serializable {

    private static final long serialVersionUID = 7202612304680535757L;

    /** 菜单文本 */
    private String menuText;

    /** 菜单代码 */
    private String menuCode;

    /** 显示顺序 */
    private int orderNo;

    /** 传递数据 */
    private Object obj;

    /**
     * Leaves every field at its default: null text, code and obj, and orderNo 0.
     */
    public MenuItemInfo() {
    }

    /**
     * Delegates through the (text, obj) constructor, so code and obj end up null and orderNo 0.
     */
    public MenuItemInfo(String menuText) {
        this(menuText, null);
    }

    public MenuItemInfo(String menuText, Object obj) {
        this(menuText, null, 0, obj);
    }

    public MenuItemInfo(String menuText, String menuCode) {
        this(menuText, menuCode, 0, null);
    }

    /**
     * All other constructors end here; fields are stored as given, with no null checks.
     */
    public MenuItemInfo(String menuText, String menuCode, int orderNo, Object obj) {
        this.menuText = menuText;
        this.menuCode = menuCode;
        this.orderNo = orderNo;
        this.obj = obj;
    }

    @Override
    public boolean equals(Object o) {
        // ret stays false unless a branch below proves equality, so null or an object of another
        // class yields false.
        boolean ret = false;

        if (o != null) {
            if (this == o) {
                ret = true;
            } else {
                if (o instanceof MenuItemInfo) {
                    MenuItemInfo other = (MenuItemInfo) o;

                    // Both items need non-null text and code, so an item lacking either, such as
                    // new MenuItemInfo("Home"), equals only itself, even against another new
                    // MenuItemInfo("Home").
                    if ((this.menuText != null) && (other.menuText != null) && (this.menuCode != null) && (other.menuCode != null) && this.menuText.equals(other.menuText) && this.menuCode.equals(other.menuCode)) {
                        ret = true;
                    }
                }
            }
        }

        return ret;
    }

    /**
     * @return the menuCode
     */
    public String getMenuCode() {
        return menuCode;
    }

    /**
     * @return the menuText
     */
    public String getMenuText() {
        return menuText;
    }

    /**
     * @return the obj
     */
    public Object getObj() {
        return obj;
    }

    /**
     * @return the orderNo
     */
    public int getOrderNo() {
        return orderNo;
    }

    @Override
    public int hashCode() {
        // The hash comes from menuText and menuCode only, matching equals; orderNo and obj do not
        // affect it.
        int result = (menuText == null) ? 0 : menuText.hashCode();
        result = 31 * result + ((menuCode == null) ? 0 : menuCode.hashCode());
        return result;
    }

    /**
     * @param menuCode
     *            the menuCode to set
     */
    public void setMenuCode(String menuCode) {
        this.menuCode = menuCode;
    }

    /**
     * @param menuText
     *            the menuText to set
     */
    public void setMenuText(String menuText) {
        this.menuText = menuText;
    }

    /**
     * @param obj
     *            the obj to set
     */
    public void setObj(Object obj) {
        this.obj = obj;
    }

    /**
     * @param orderNo
     *            the orderNo to set
     */
    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public String toString() {
        // The output lists text, code and order but not obj.
        StringBuffer buff = new StringBuffer();

        buff.append("MenuItemInfo[");

        buff.append("menuText=" + menuText).append(", menuCode=" + menuCode);
        buff.append(", orderNo=" + orderNo);

        buff.append("]");

        return buff.toString();
    }

}
