/*
 * Holds one residential community record as a serializable bean: location and contacts, fees and
 * parking, one unit, floor and room, plus account flags such as binding, cooperation and review
 * state. Every field is set and read through plain accessors with no checks or conversions, so any
 * value passed in, including null or an empty string, is stored as given. Identity rests on id
 * alone: equals and hashCode ignore every other field, so two records with the same id match in
 * sets and maps even if their other fields differ. toString gives a one-line dump for logging.
 */
package com.evdevex.community.logic.api.property.data.model;

import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.logic.model.PermissionInfo;

import java.io.Serializable;
import java.util.List;

public class NeighborhoodInfo implements Serializable{
    
	/**
	 * Fixed stream version so instances serialized earlier still deserialize after fields are
	 * added; changing the number makes old serialized data fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -6790416851786612315L;
	private String id; // 主键
	private String comapyanyId; // ID
	private String cityId; // 城市ID
	private String areaid; // 地点ID
	private String communityName; // 小区名称
	private String communityAddress; // 小区地址
	private String communityHeader; // 小区负责人
	private String communityTel; // 小区物业电话
	/**
	 * Building counts, land area, fees, parking counts and parking prices are all kept as strings,
	 * so nothing here parses or range-checks them; a caller doing arithmetic must parse them and
	 * handle blank or non-numeric text.
	 */
	private String communitycount; // 小区总楼栋数
	private String communitysquare; // 小区占地面积
	private String communityFees; // 小区物业费
	private String groundCarNum; // 地面停车个数
	private String groundCarPrice; // 地面停车费
	private String undergroundCarNum; // 地下停车位数量
	private String fixedCarNum; // 固定车位数量
	private String carNumCarPrice; // 固定车位费
	private String undergroundCarPrice; // 地下车位费
	/**
	 * Latitude and longitude are strings too, so the class does no coordinate validation or
	 * conversion.
	 */
	private String latitude; // 纬度
	private String longitude; // 经度
	private String pic; // 图片
	private String remark; // 小区简介
	private String houseType;
	
	private String xqHouse; // 小区名称
	
	/**
	 * Unit, floor and room each have a code field here and a separate display-name field below;
	 * nothing in the class keeps a code and its name consistent, so both must be set together.
	 */
	private String unitNumber; // 单位/号楼代号(门牌号)
	private String floorNumber; // 楼层代号(门牌号)
	private String roomNumber; // 户号
	
	private String unitName; // 单位/号楼
	private String floorName; // 楼层
	private String roomName; // 户
	
	private String proVinceCityArea; // 省、市、区
	private String beanId; //小区物业ID
	private String wyTelephone;  // 物业电话
	
	/**
	 * Primitive flag, so a new instance reads false until set; under JavaBeans naming its
	 * accessors isCooperation and setCooperation expose a property called "cooperation", not
	 * "isCooperation".
	 */
	private boolean isCooperation;  //是否是合作小区
	private PermissionInfo permissionInfo;
	
	/**
	 * The setter stores the caller's list reference, so later changes the caller makes to that
	 * list show up through getImagelist.
	 */
	private List<ImageInfo> imagelist;
	/**
	 * Also a primitive that starts false; its accessors isBinded and setBinded map to a bean
	 * property named "binded".
	 */
	private boolean isBinded;// 小区是否已经绑定标记 true 已经绑定  false 未绑定
	
	/**
	 * isCheck ：标记你的账号是否被审核
	 * 0：无请求记录
	 * 1: 待审核
	 * 2: 审核通过
	 * 3：审核不通过
	 */
	private int isCheck;

	public String getId() {
		return id;
	}

	public String getComapyanyId() {
		return comapyanyId;
	}

	public String getCityId() {
		return cityId;
	}

	public String getAreaid() {
		return areaid;
	}

	public String getCommunityName() {
		return communityName;
	}

	public String getCommunityAddress() {
		return communityAddress;
	}

	public String getCommunityHeader() {
		return communityHeader;
	}

	public String getCommunityTel() {
		return communityTel;
	}

	public String getCommunitycount() {
		return communitycount;
	}

	public String getCommunitysquare() {
		return communitysquare;
	}

	public String getCommunityFees() {
		return communityFees;
	}

	public String getGroundCarNum() {
		return groundCarNum;
	}

	public String getGroundCarPrice() {
		return groundCarPrice;
	}

	public String getUndergroundCarNum() {
		return undergroundCarNum;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getPic() {
		return pic;
	}

	public String getRemark() {
		return remark;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setComapyanyId(String comapyanyId) {
		this.comapyanyId = comapyanyId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public void setCommunityName(String communityName) {
		this.communityName = communityName;
	}

	public void setCommunityAddress(String communityAddress) {
		this.communityAddress = communityAddress;
	}

	public void setCommunityTel(String communityTel) {
		this.communityTel = communityTel;
	}

	public void setCommunityHeader(String communityHeader) {
		this.communityHeader = communityHeader;
	}

	public void setCommunitycount(String communitycount) {
		this.communitycount = communitycount;
	}

	public void setCommunitysquare(String communitysquare) {
		this.communitysquare = communitysquare;
	}

	public void setCommunityFees(String communityFees) {
		this.communityFees = communityFees;
	}

	public void setGroundCarNum(String groundCarNum) {
		this.groundCarNum = groundCarNum;
	}

	public void setGroundCarPrice(String groundCarPrice) {
		this.groundCarPrice = groundCarPrice;
	}

	public void setUndergroundCarNum(String undergroundCarNum) {
		this.undergroundCarNum = undergroundCarNum;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getXqHouse() {
        return xqHouse;
    }

    public String getUnitNumber() {
        return unitNumber;
    }

    public String getFloorNumber() {
        return floorNumber;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getFloorName() {
        return floorName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setXqHouse(String xqHouse) {
        this.xqHouse = xqHouse;
    }

    public void setUnitNumber(String unitNumber) {
        this.unitNumber = unitNumber;
    }

    public void setFloorNumber(String floorNumber) {
        this.floorNumber = floorNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
    
	public PermissionInfo getPermissionInfo() {
        return permissionInfo;
    }

    public void setPermissionInfo(PermissionInfo permissionInfo) {
        this.permissionInfo = permissionInfo;
    }

    public String getCarNumCarPrice() {
        return carNumCarPrice;
    }

    public String getFixedCarNum() {
        return fixedCarNum;
    }

    public String getUndergroundCarPrice() {
        return undergroundCarPrice;
    }

    public void setCarNumCarPrice(String carNumCarPrice) {
        this.carNumCarPrice = carNumCarPrice;
    }

    public void setFixedCarNum(String fixedCarNum) {
        this.fixedCarNum = fixedCarNum;
    }

    public void setUndergroundCarPrice(String undergroundCarPrice) {
        this.undergroundCarPrice = undergroundCarPrice;
    }

    public String getProVinceCityArea() {
        return proVinceCityArea;
    }

    public void setProVinceCityArea(String proVinceCityArea) {
        this.proVinceCityArea = proVinceCityArea;
    }

    public String getBeanId() {
        return beanId;
    }

    public void setBeanId(String beanId) {
        this.beanId = beanId;
    }

    /**
     * Equality is by id only: records with id "42" are equal whatever their names or fees, while
     * two different instances with a null id are never equal.
     */
    @Override
	public boolean equals(Object o) {
		// A null argument returns false before any field is read, so comparing with null cannot
		// throw.
		if (o == null) {
			return false;
		}

		// The same-instance check comes before the id test, so an object always equals itself even
		// when its id is null.
		if (this == o) {
			return true;
		}

		if (o instanceof NeighborhoodInfo) {
			NeighborhoodInfo myNeighborhoodInfo = (NeighborhoodInfo) o;
			// Both ids must be non-null for a match; if either is null the method falls through to
			// false.
			if (this.id != null && myNeighborhoodInfo.id != null) {
				return this.id.equals(myNeighborhoodInfo.id);
			}
		}

		return false;
	}

	/**
	 * Kept consistent with equals: equal records share an id and so a hash, and every null-id
	 * record hashes to 0.
	 */
	@Override
	public int hashCode() {
		return id != null ? id.hashCode() : 0;
	}

	/**
	 * Returns the cooperation flag; there is no getIsCooperation, so reflection-based tools look
	 * for the "cooperation" property.
	 */
	public boolean isCooperation() {
        return isCooperation;
    }

    public void setCooperation(boolean isCooperation) {
        this.isCooperation = isCooperation;
    }

    public boolean isBinded() {
        return isBinded;
    }

    public void setBinded(boolean isBinded) {
        this.isBinded = isBinded;
    }

    public String getWyTelephone() {
        return wyTelephone;
    }

    public void setWyTelephone(String wyTelephone) {
        this.wyTelephone = wyTelephone;
    }

    public List<ImageInfo> getImagelist() {
        return imagelist;
    }

    public void setImagelist(List<ImageInfo> imagelist) {
        this.imagelist = imagelist;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    /**
     * The review state is an int that starts at 0 when the object is created, so an unset record
     * reads as the first state in the field's own comment.
     */
    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    /**
     * Builds the log form with one StringBuffer, adding each field as "name=value" between commas;
     * null fields print as "null".
     */
    @Override
	public String toString() {
		// wyTelephone, beanId, imagelist, isBinded and isCheck are not appended, so those values
		// do not appear in the output.
		String result = new StringBuffer().append("NeighborhoodInfo[")
				.append("id=" + id)
				.append(", comapyanyId=" + comapyanyId)
				.append(", cityId=" + cityId)
				.append(", areaid=" + areaid)
				.append(", communityName=" + communityName)
				.append(", communityTel=" + communityTel)
				.append(", communityAddress=" + communityAddress)
				.append(", communityHeader=" + communityHeader)
				.append(", communityTel=" + communityTel)
				.append(", communitycount=" + communitycount)
				.append(", communitysquare=" + communitysquare)
				.append(", communityFees=" + communityFees)
				.append(", groundCarNum=" + groundCarNum)
				.append(", groundCarPrice=" + groundCarPrice)
				.append(", undergroundCarNum=" + undergroundCarNum)
				.append(", fixedCarNum=" + fixedCarNum)
				.append(", carNumCarPrice=" + carNumCarPrice)
				.append(", undergroundCarPrice=" + undergroundCarPrice)
				.append(", pic=" + pic)
				.append(", remark=" + remark)
				.append(", houseType="+ houseType)
				.append(", xqHouse=" + xqHouse)
				.append(", unitNumber=" + unitNumber)
				.append(", floorNumber=" + floorNumber)
				.append(", roomNumber=" + roomNumber)
				.append(", unitName=" + unitName)
				.append(", floorName=" + floorName)
				.append(", roomName=" + roomName)
				.append(", proVinceCityArea=" + proVinceCityArea)
				.append(", isCooperation=" + isCooperation)
				.append(", permissionInfo=" + permissionInfo)
				.append(", longitude=" + longitude)
				.append(", latitude=" + latitude)
				.append("]")
				.toString();
		return result;
	}

}
