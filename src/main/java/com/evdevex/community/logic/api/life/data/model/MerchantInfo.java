/*
 * Holds one merchant's profile as a serializable bean: identity, contact and address strings,
 * images, product flags and counts, rating floats, freight, distance, coordinates and a selection
 * flag. equals compares id alone and hashCode derives from id, so records with the same non-null
 * id act as one hash key whatever their other fields hold. List fields are stored and returned by
 * reference, and no field is computed from another here.
 */
package com.evdevex.community.logic.api.life.data.model;

import com.evdevex.community.common.GlobalEnums.MerchantType;
import com.evdevex.community.logic.model.ImageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 商家信息
 */
public class MerchantInfo implements Serializable {

    /**
     * Stream version for Java serialization; changing it stops earlier serialized MerchantInfo
     * objects from reading back.
     */
    private static final long serialVersionUID = 8032719235354983304L;
    private String                    id;                             // 商家ID
    private String                    name;                           // 商家名称
    private String                    summary;                        // 商家简介
    private String                    address;                        // 商家地址
    private String                    summaryAddress;                 // 商家简要地址
    private String                    phoneNumber;                    // 商家电话
    private String                    favoriteState;                  // 商家点赞状态
    private ImageInfo                 imageInfo;                      // 商家头像
    /**
     * Shop images kept apart from imageInfo and licenseImg; the setter and getter pass the same
     * list reference.
     */
    private List<ImageInfo>           storeImgList;                      
    private ImageInfo                 licenseImg;                      // 商家营业执照
    private String                    details;
    private String                    type;                           // 商家类型
    private boolean                   hasHtgProduct;                  // 是否有第三方商品
    private boolean                   hasShopProduct;                 // 是否有自营产品
    private boolean                   hasFastProduct;                 // 是否有快送产品
    /**
     * The three counts are set independently of the has*Product flags; nothing here keeps
     * hasShopProduct true when storeShopSize is above 0, or the other way round.
     */
    private int                       storeGroupProductSize;          // 拼团商品数
    private int                       storeProductSize;               // 第三方商品数
    private int                       storeShopSize;                  // 自营商品数
    private MerchantType      merchantType;                   // 商家分类
    private boolean                   isSelected;
    private double                    freight;                        //快件邮资
    private String 					psRange; 						//配送范围
    /**
     * Null until set; when non-null it is serialized with this object and printed by toString
     * through List.toString and each element's toString.
     */
    private List<ServiceInfo>         serviceInfo;
    /**
     * The four ratings are independent floats defaulting to 0.0; evaRate is not computed from the
     * other three in this class, so updating one leaves the others unchanged.
     */
    private float                     productRate;					//商品评分
    private float                     serviceRate;					//服务评分
    private float                     speedRate;					//准时评分
    private float                     evaRate;						//平均综合评分
    
    /**
     * 0.0 until setDistance runs, so 0.0 alone does not tell a merchant at zero distance from one
     * never given a distance.
     */
    private double                    distance;                       //当前距离
    private String                    rzStatus;                       //认证状态
    /**
     * Coordinates are strings, so any numeric use needs parsing outside this class; empty or
     * malformed values are stored without complaint.
     */
    private String                    latitude;    					  //纬度
    private String                    longitude;                       //经度
    private String                    businessHours;
    private String                    businessType;
    private String                    updateDatetime;
    private double                    totalMoneyForFreight;
    private String 					  finishDatetime;
    private String 					  catUpdateDatetime;
    /**
     * Same rule as GoodsInfo.equals: equal for the same reference, or when both ids are non-null
     * and equal; two separate objects with null id are never equal, and null or another type gives
     * false.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj != null){
            if(this == obj){
                return true;
            }
            else if(obj instanceof MerchantInfo){
                MerchantInfo info = (MerchantInfo) obj;
                if(this.id != null && info.id != null){
                    return this.id.equals(info.id);
                }
            }
        }
        return false;
    }

    /**
     * A null id hashes to 0, so every merchant without an id shares one bucket, while equals still
     * keeps them apart by reference.
     */
    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    public String getAddress() {
        return address;
    }

    public String getBusinessHours() {
        return businessHours;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getCatUpdateDatetime() {
        return catUpdateDatetime;
    }

    public String getDetails() {
        return details;
    }

    public double getDistance() {
        return distance;
    }

    public float getEvaRate() {
        return evaRate;
    }

    public String getFavoriteState() {
        return favoriteState;
    }

    public String getFinishDatetime() {
        return finishDatetime;
    }

    public double getFreight() {
        return freight;
    }

    public String getId() {
        return id;
    }

    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    public String getLatitude() {
        return latitude;
    }

    public ImageInfo getLicenseImg() {
        return licenseImg;
    }

    public String getLongitude() {
        return longitude;
    }

    public MerchantType getMerchantType() {
        return merchantType;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public float getProductRate() {
        return productRate;
    }

    public String getPsRange() {
        return psRange;
    }

    public String getRzStatus() {
        return rzStatus;
    }

    public List<ServiceInfo> getServiceInfo() {
        return serviceInfo;
    }

    public float getServiceRate() {
        return serviceRate;
    }

    public float getSpeedRate() {
        return speedRate;
    }

    public int getStoreGroupProductSize() {
        return storeGroupProductSize;
    }

    public List<ImageInfo> getStoreImgList() {
        return storeImgList;
    }

    public int getStoreProductSize() {
        return storeProductSize;
    }

    public int getStoreShopSize() {
        return storeShopSize;
    }

    public String getSummary() {
        return summary;
    }

    public String getSummaryAddress() {
        return summaryAddress;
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

    public boolean isHasFastProduct() {
        return hasFastProduct;
    }

    public boolean isHasHtgProduct() {
        return hasHtgProduct;
    }
    public boolean isHasShopProduct() {
        return hasShopProduct;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBusinessHours(String businessHours) {
        this.businessHours = businessHours;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setCatUpdateDatetime(String catUpdateDatetime) {
        this.catUpdateDatetime = catUpdateDatetime;
    }
  
    public void setDetails(String details) {
        this.details = details;
    }

    /**
     * No unit or range check; any double, including negative values, is stored.
     */
    public void setDistance(double distance) {
        this.distance = distance;
    }
  
    public void setEvaRate(float evaRate) {
        this.evaRate = evaRate;
    }

    public void setFavoriteState(String favoriteState) {
        this.favoriteState = favoriteState;
    }

    public void setFinishDatetime(String finishDatetime) {
        this.finishDatetime = finishDatetime;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }

    
    public void setHasFastProduct(boolean hasFastProduct) {
        this.hasFastProduct = hasFastProduct;
    }

    public void setHasHtgProduct(boolean hasHtgProduct) {
        this.hasHtgProduct = hasHtgProduct;
    }

    public void setHasShopProduct(boolean hasShopProduct) {
        this.hasShopProduct = hasShopProduct;
    }

    /**
     * id drives equals and hashCode, so changing it while the object is a HashMap key or in a
     * HashSet leaves the entry under its old hash and unreachable by lookup.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setImageInfo(ImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLicenseImg(ImageInfo licenseImg) {
        this.licenseImg = licenseImg;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMerchantType(MerchantType merchantType) {
        this.merchantType = merchantType;
    }

    
    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setProductRate(float productRate) {
        this.productRate = productRate;
    }

    public void setPsRange(String psRange) {
        this.psRange = psRange;
    }

    public void setRzStatus(String rzStatus) {
        this.rzStatus = rzStatus;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Stores the caller's list by reference; later edits to that list show through getServiceInfo.
     */
    public void setServiceInfo(List<ServiceInfo> serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    public void setServiceRate(float serviceRate) {
        this.serviceRate = serviceRate;
    }

    public void setSpeedRate(float speedRate) {
        this.speedRate = speedRate;
    }

    public void setStoreGroupProductSize(int storeGroupProductSize) {
        this.storeGroupProductSize = storeGroupProductSize;
    }

    public void setStoreImgList(List<ImageInfo> storeImgList) {
        this.storeImgList = storeImgList;
    }

    public void setStoreProductSize(int storeProductSize) {
        this.storeProductSize = storeProductSize;
    }

    public void setStoreShopSize(int storeShopSize) {
        this.storeShopSize = storeShopSize;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setSummaryAddress(String summaryAddress) {
        this.summaryAddress = summaryAddress;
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

    /**
     * Labelled MerchantsInfo; prints a subset in fixed order including distance, updateDatetime
     * and serviceInfo, but leaves out ratings, freight, coordinates and the product counts.
     */
    @Override
    public String toString() {
        StringBuffer tmp = new StringBuffer();
        tmp.append("MerchantsInfo[");
        tmp.append("id=" + id);
        tmp.append(", name=" + name);
        tmp.append(", summary=" + summary);
        tmp.append(", address=" + address);
        tmp.append(", phoneNumber=" + phoneNumber);
        tmp.append(", imageInfo=" + imageInfo);
        tmp.append(", distance=" + distance);
        tmp.append(", updateDatetime=" + updateDatetime);
        tmp.append(", isSelected=" + isSelected);
        tmp.append(", favoriteState=" + favoriteState);
        tmp.append(", serviceInfo=" + serviceInfo);
        tmp.append(", type=" + type);
        tmp.append("]");
        return tmp.toString();
    }
}
