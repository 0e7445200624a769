/*
 * Serializable result row for a pinyin name search, carrying one community name and its address
 * with plain accessors and a one-line toString.
 */
package com.evdevex.community.logic.api.property.data.model;

import java.io.Serializable;

/**
 * 拼音查询名称的返回字段
 */
public class QuerySPellInfo implements Serializable{
	private static final long serialVersionUID = 4065327616411237819L;
	private String Neighborhood;//小区名称
    private String address;//小区地址

    public String getAddress() {
        return address;
    }

    public String getNeighborhood() {
        return Neighborhood;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * The setter is named setNeighborhood1 while the getter is getNeighborhood, so JavaBeans-based
     * binding sees a read-only "neighborhood" property and a separate write-only "neighborhood1"
     * property.
     */
    public void setNeighborhood1(String Neighborhood1) {
        this.Neighborhood = Neighborhood1;
    }

    @Override
	public String toString() {
		String result = new StringBuffer()
				.append("QuerySPellInfo[")
				.append("Neighborhood=" + Neighborhood)
				.append(", address=" + address)
				.append("]")
				.toString();
		return result;
	}
}
