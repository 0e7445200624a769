/*
 * Records where a scrolled list was left: the index of the first visible row and a top distance,
 * both plain ints that default to 0. A caller stores the two values together and reads them back
 * later; nothing here checks their ranges or signs.
 */
package com.evdevex.community.logic.model;

import java.io.Serializable;

/**
 * 列表滚动位置
 */
public class ScrollPositionInfo implements Serializable {

    /** 第一个可见位置 */
    private int firstVisiblePosition;

    /** 上方距离 */
    private int topDistance;

    /**
     * @return the firstVisiblePosition
     */
    public int getFirstVisiblePosition() {
        return firstVisiblePosition;
    }

    /**
     * @return the topDistance
     */
    public int getTopDistance() {
        return topDistance;
    }

    /**
     * @param firstVisiblePosition
     *            the firstVisiblePosition to set
     */
    public void setFirstVisiblePosition(int firstVisiblePosition) {
        this.firstVisiblePosition = firstVisiblePosition;
    }

    /**
     * @param topDistance
     *            the topDistance to set
     */
    public void setTopDistance(int topDistance) {
        this.topDistance = topDistance;
    }

    @Override
    public String toString() {
        // With firstVisiblePosition 3 and topDistance 12 the result is
        // ScrollPosition[firstVisiblePosition=3, topDistance=12].
        StringBuffer buff = new StringBuffer();
        
        buff.append("ScrollPosition[");
        
        buff.append("firstVisiblePosition=" + firstVisiblePosition);
        buff.append(", topDistance=" + topDistance);
        
        buff.append("]");
        
        return buff.toString();
    }

}
