/*
 * Serializable paging and sorting query: page number, page size, an order-by field, an order type
 * and a string map of filter keys. The two ints default to 0 when never set, so callers should set
 * both before sending.
 */
package com.evdevex.community.logic.api.common.data.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Map;

public class QueryInfo implements Serializable {
    private static final long serialVersionUID = 423357253289771424L;
    /**
     * 页码
     */
    private int pageNumber;

    /**
     * 查询条数
     */
    private int pageSize;
    /**
     * 排序条件
     */
    private String orderBy;

	/*
     * 排序类型
	 */

    private String orderType;

    /**
     * With fastjson this map is written and read under the JSON name queryMap, while Java code
     * uses keyMap.
     */
    @JSONField(name = "queryMap")
    private Map<String, String> keyMap;

    public Map<String, String> getKeyMap() {
        return keyMap;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public String getOrderType() {
        return orderType;
    }


    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setKeyMap(Map<String, String> keyMap) {
        this.keyMap = keyMap;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }


    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Unlike the other models, this output has no super.toString() prefix. The map prints through
     * its own toString, so a HashMap holding status to 1 appears as {status=1}.
     */
    @Override
    public String toString() {
        return new StringBuffer()
                .append("QueryInfo[")
                .append("pageNumber=" + pageNumber)
                .append(", pageSize=" + pageSize)
                .append(", orderBy=" + orderBy)
                .append(", orderType=" + orderType)
                .append(", keyMap=" + keyMap).append("]").toString();
    }

}
