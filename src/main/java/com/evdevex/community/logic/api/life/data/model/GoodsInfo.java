/*
 * Holds one product record as a mutable bean that can be written with Java serialization and
 * copied with a shallow clone. Identity for equals and hashCode rests on the id field alone, so
 * two records for the same product compare equal even when price, cart count or selection differ,
 * and hash-based collections treat them as one key. Cart state (cartCount, cartItemId,
 * cartGoodsStatus, cartUpdateDatetime, isSelected) sits on the same object as catalogue data.
 * Every other member is a plain field with a getter and setter, and nothing checks or derives one
 * field from another.
 */
package com.evdevex.community.logic.api.life.data.model;

import android.text.SpannableStringBuilder;

import com.evdevex.community.common.GlobalEnums.CartGoodsStatus;
import com.evdevex.community.common.GlobalEnums.GoodsInfoType;
import com.evdevex.community.common.GlobalEnums.GoodsType;
import com.evdevex.community.common.GlobalEnums.GoodsValidteStatus;
import com.evdevex.community.logic.model.ImageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 商品信息
 */
public class GoodsInfo implements Serializable,Cloneable {

    /**
     * Fixed stream version for Java serialization; changing it makes GoodsInfo objects serialized
     * under the old value fail to read back with InvalidClassException.
     */
    private static final long serialVersionUID = -597307017815025412L;
    private String                      id;                           // 商品编号
    private String                      merchantId;                   // 商家编号
    private String                      name;                         // 商品名称
    private String                      summary;                      // 商品简介
    private ImageInfo                   imageInfo;                    // 商品图片
    /**
     * Image list kept apart from the single imageInfo; clone copies only this reference, so both
     * copies see edits made to the list through either one.
     */
    private List<ImageInfo>             imgelist;                    
    private double                      price;                        // 商品价格
    private double                      originPrice;                  // 商品原价
    private int                         saledNum;                     // 已售数量
    private int                         stockNum;                     // 库存数量
    /**
     * Independent of stockNum and saledNum; the setter stores any int, including negatives, with
     * no check against stock.
     */
    private int                         cartCount;                    // 购物车商品数量
    private boolean                     isSelected;                   // 是否处于选中状态，默认为false
    private String                      isStatus;                     // 商品状态
    private String                      serverId;                     // 商品服务编号    
    private String                      merchantName;
    private String                      merchantPhone;
    private String                      merchantAddress;
    private String                      cartItemId;
    private GoodsType                   goodsCategory;                // 商品类型
    private GoodsInfoType               goodsInfoType;                // 商品标签
    private String                      tip;
    /**
     * A new GoodsInfo starts as DOWN_MARKET rather than null, so a record that never receives
     * setValidateStatus still reports that value.
     */
    private GoodsValidteStatus          validateStatus = GoodsValidteStatus.DOWN_MARKET;                  // 上下架状态
    private HtgCouponInfo               couponInfo;
    /**
     * Marked transient, so Java serialization skips it and a deserialized copy has highlightName
     * null until setHighlightName runs again.
     */
    private transient SpannableStringBuilder highlightName;           // 加亮的商品名称
    private CartGoodsStatus             cartGoodsStatus;              // 购物车商品状态
    private String                      cartUpdateDatetime;           // 购物车时间
    private String                      rule;                         // 规则
    private String                      userTime;                     // 用户时间
    private String                      finishDatetime;               // 截至时间
    private double                      totalMoneyForFreight;
    private double                      freight;                      //运费
    private String                      rzStatus;
    private String                      spec;                         //规格
    private String                      htmlSummary;                  //HTML格式的简介
    private String 						origin;						 //产地
    private String                      type;
    private float                       evaRate;						  //评论的评分
    private String                      updateDatetime;                      //更新时间
    /**
     * Shallow copy through Object.clone: primitives such as price, cartCount and isSelected are
     * duplicated, while imgelist, imageInfo, couponInfo and highlightName stay shared with the
     * original. If Object.clone throws, the stack trace is printed and null is returned, so the
     * result is either a GoodsInfo or null.
     */
    @Override
    public Object clone() {
        GoodsInfo o = null;
        try {
            o = (GoodsInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
    /**
     * Equal when the references are the same, or when both ids are non-null and equal as strings;
     * every other field is ignored. For example two objects with id "A" and prices 10.0 and 12.5
     * are equal, while two separate objects whose ids are both null are not, and null or a
     * non-GoodsInfo argument always gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj != null){
            if(this == obj){
                return true;
            }
            else if(obj instanceof GoodsInfo){
                GoodsInfo info = (GoodsInfo) obj;
                if(this.id != null && info.id != null){
                    return this.id.equals(info.id);
                }
            }
        }
        return false;
    }
    /**
     * Agrees with equals: equal non-null ids yield the same String hash, and a null id falls back
     * to the identity hash, matching equality by reference alone in that case.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : super.hashCode();
    }
    public int getCartCount() {
        return cartCount;
    }

    public CartGoodsStatus getCartGoodsStatus() {
        return cartGoodsStatus;
    }

    public String getCartItemId() {
        return cartItemId;
    }

    public String getCartUpdateDatetime() {
        return cartUpdateDatetime;
    }

    public HtgCouponInfo getCouponInfo() {
        return couponInfo;
    }

    public float getEvaRate() {
        return evaRate;
    }
    public String getFinishDatetime() {
        return finishDatetime;
    }

    public double getFreight() {
        return freight;
    }

    public GoodsType getGoodsCategory() {
        return goodsCategory;
    }

    public GoodsInfoType getGoodsInfoType() {
        return goodsInfoType;
    }

    /**
     * Returns null after deserialization or before setHighlightName is called, because the field
     * is transient.
     */
    public SpannableStringBuilder getHighlightName() {
        return highlightName;
    }
    
       public String getHtmlSummary() {
        return htmlSummary;
    }
    public String getId() {
        return id;
    }

    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller land in this
     * object.
     */
    public List<ImageInfo> getImgelist() {
        return imgelist;
    }

    public String getMerchantAddress() {
        return merchantAddress;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantPhone() {
        return merchantPhone;
    }

    public String getName() {
        return name;
    }

   
    public String getOrigin() {
        return origin;
    }
    public double getOriginPrice() {
        return originPrice;
    }

    public double getPrice() {
        return price;
    }

    public String getRule() {
        return rule;
    }

    public String getRzStatus() {
        return rzStatus;
    }

    public int getSaledNum() {
        return saledNum;
    }

    public String getServerId() {
        return serverId;
    }

    public String getSpec() {
        return spec;
    }

    public int getStockNum() {
        return stockNum;
    }

    public String getSummary() {
        return summary;
    }

    public String getTip() {
        return tip;
    }

    public double getTotalMoneyForFreight() {
        return totalMoneyForFreight;
    }

    public String getType() {
        return type;
    }

    public String getUpdateDatetime() {
        return updateDatetime;
    }

    public String getUserTime() {
        return userTime;
    }

    public GoodsValidteStatus getValidateStatus() {
        return validateStatus;
    }

    /**
     * Reads the isStatus field, which setStatus writes; the two names differ but share the one
     * field.
     */
    public String getisStatus() {
        return isStatus;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCartCount(int cartCount) {
        this.cartCount = cartCount;
    }

    public void setCartGoodsStatus(CartGoodsStatus cartGoodsStatus) {
        this.cartGoodsStatus = cartGoodsStatus;
    }

    public void setCartItemId(String cartItemId) {
        this.cartItemId = cartItemId;
    }

    public void setCartUpdateDatetime(String cartUpdateDatetime) {
        this.cartUpdateDatetime = cartUpdateDatetime;
    }

    public void setCouponInfo(HtgCouponInfo couponInfo) {
        this.couponInfo = couponInfo;
    }

    public void setEvaRate(float evaRate) {
        this.evaRate = evaRate;
    }

    public void setFinishDatetime(String finishDatetime) {
        this.finishDatetime = finishDatetime;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }

    public void setGoodsCategory(GoodsType goodsCategory) {
        this.goodsCategory = goodsCategory;
    }
   
    public void setGoodsInfoType(GoodsInfoType goodsInfoType) {
        this.goodsInfoType = goodsInfoType;
    }

    /**
     * Not serialized, so a value set here does not survive writing and reading the object back.
     */
    public void setHighlightName(SpannableStringBuilder highlightName) {
        this.highlightName = highlightName;
    }
  
    public void setHtmlSummary(String htmlSummary) {
        this.htmlSummary = htmlSummary;
    }

    /**
     * id drives equals and hashCode, so changing it while the object is a key in a HashMap or an
     * element of a HashSet leaves the entry under its old hash and it can no longer be found.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setImageInfo(ImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    /**
     * Stores the caller's list by reference; later changes to that list show through getImgelist
     * and are shared with any clone.
     */
    public void setImgelist(List<ImageInfo> imgelist) {
        this.imgelist = imgelist;
    }

    public void setMerchantAddress(String merchantAddress) {
        this.merchantAddress = merchantAddress;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMerchantPhone(String merchantPhone) {
        this.merchantPhone = merchantPhone;
    }

    public void setName(String name) {
        this.name = name;
    }
    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setOriginPrice(double originPrice) {
        this.originPrice = originPrice;
    }

    /**
     * No range check: any double, including negative values, zero or NaN, is stored as given, and
     * originPrice is not compared with it.
     */
    public void setPrice(double price) {
        this.price = price;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setRzStatus(String rzStatus) {
        this.rzStatus = rzStatus;
    }

    public void setSaledNum(int saledNum) {
        this.saledNum = saledNum;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setServerId(String serverId) { 
      this.serverId = serverId;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public void setStatus(String isStatus) {
        this.isStatus = isStatus;
    }

    /**
     * Stored as given with no lower bound; nothing here ties it to cartCount.
     */
    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setTotalMoneyForFreight(double totalMoneyForFreight) {
        this.totalMoneyForFreight = totalMoneyForFreight;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateDatetime(String updateDatetime) {
        this.updateDatetime = updateDatetime;
    }

    public void setUserTime(String userTime) {
        this.userTime = userTime;
    }

    /**
     * Accepts null, which replaces the DOWN_MARKET default.
     */
    public void setValidateStatus(GoodsValidteStatus validateStatus) {
        this.validateStatus = validateStatus;
    }

    /**
     * Builds a debug string from a subset of fields in a fixed order; doubles print in Java form
     * such as 12.5 or 10.0, stockNum appears under the label restNum, and imageInfo prints through
     * its own toString. Fields such as imgelist, couponInfo, freight and the date strings are left
     * out.
     */
    @Override
    public String toString() {
        StringBuffer tmp = new StringBuffer();
        tmp.append("GoodsInfo[");
        tmp.append("id=" + id);
        tmp.append(", merchantId=" + merchantId);
        tmp.append(", name=" + name);
        tmp.append(", goodsCategory=" + goodsCategory);
        tmp.append(", merchantName=" + merchantName);
        tmp.append(", merchantPhone=" + merchantPhone);
        tmp.append(", merchantAddress=" + merchantAddress);
        tmp.append(", summary=" + summary);
        tmp.append(", imageInfo=" + imageInfo);
        tmp.append(", price=" + price);
        tmp.append(", originPrice=" + originPrice);
        tmp.append(", saledNum=" + saledNum);
        tmp.append(", restNum=" + stockNum);
        tmp.append(", cartCount=" + cartCount);
        tmp.append(", isSelected=" + isSelected);
        tmp.append(", isStatus=" + isStatus);
        tmp.append(", serverId=" + serverId);
        tmp.append("]");
        return tmp.toString();
    }

}
