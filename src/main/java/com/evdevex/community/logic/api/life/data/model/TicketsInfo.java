/*
 * Holds a ticket code and the time it was taken, both as strings, with plain accessors and a
 * toString that prints the two values.
 */
package com.evdevex.community.logic.api.life.data.model;

import java.io.Serializable;

/**
 * 抢票
 */
public class TicketsInfo implements Serializable {

	private static final long serialVersionUID = -5876625914162623021L;

	/** 抢票码 */
	private String ticketNum;
	/** 抢票时间 */
	private String ticketTime;

	public String getTicketNum() {
		return ticketNum;
	}

	public String getTicketTime() {
		return ticketTime;
	}

	public void setTicketNum(String ticketNum) {
		this.ticketNum = ticketNum;
	}

	/**
	 * The time is kept as text; nothing here parses it or checks its format.
	 */
	public void setTicketTime(String ticketTime) {
		this.ticketTime = ticketTime;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("TicketsInfo[").append("ticketNum=" + ticketNum)
				.append(", ticketTime=" + ticketTime).append("]");
		return sb.toString();
	}

}
