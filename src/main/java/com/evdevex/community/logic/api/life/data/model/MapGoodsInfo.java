/*
 * Extends MapInfo with three int keys (id, communityId, optionCode) and defines equality and
 * hashing on exactly those three. equals needs the same runtime class, so a subclass instance
 * never equals a plain MapGoodsInfo. Neither method calls into MapInfo, so inherited state plays
 * no part in equality.
 */
package com.evdevex.community.logic.api.life.data.model;

import com.evdevex.community.logic.model.MapInfo;

public class MapGoodsInfo extends MapInfo {

    private static final long serialVersionUID = 5256985930116037124L;
    /**
     * ID 
     */
    private int id;
    /**
     * 社区ID
     */
    private int communityId;
    /**
     * 服务类型
     */
    private int optionCode;

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // getClass rather than instanceof keeps equals symmetric across subclasses.
        if (getClass() != obj.getClass())
            return false;
        MapGoodsInfo other = (MapGoodsInfo) obj;
        if (communityId != other.communityId)
            return false;
        if (id != other.id)
            return false;
        if (optionCode != other.optionCode)
            return false;
        return true;
    }

    public int getCommunityId() {
        return communityId;
    }

    public int getId() {
        return id;
    }

    public int getOptionCode() {
        return optionCode;
    }

    /**
     * Starts from 1 and folds communityId, id and optionCode with multiplier 31; for 2, 5 and 3
     * this gives 31+2=33, 31*33+5=1028, then 31*1028+3=31871. Large values simply wrap on int
     * overflow.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + communityId;
        result = prime * result + id;
        result = prime * result + optionCode;
        return result;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOptionCode(int optionCode) {
        this.optionCode = optionCode;
    }
}
