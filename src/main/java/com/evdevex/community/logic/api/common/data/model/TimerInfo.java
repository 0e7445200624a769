/*
 * Decides whether the current server time lies inside a begin–end window without asking the server
 * again. A server clock reading and a local SystemClock.elapsedRealtime reading taken together are
 * stored as a base pair. getStatus adds the local time elapsed since then to the server base. Both
 * bases and both bounds must be set before getStatus gives meaningful results.
 */
package com.evdevex.community.logic.api.common.data.model;

import android.os.SystemClock;

import java.io.Serializable;

public class TimerInfo implements Serializable {
    private static final long serialVersionUID = 423357233389771424L;

    private long baseServerClockTime;
    private long baseLocalClockTime;
    private long beginTime;
    private long endTime;

    public long getBaseLocalClockTime() {
        return baseLocalClockTime;
    }

    public long getBaseServerClockTime() {
        return baseServerClockTime;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * 当前时间状态，-1:还未开始, 0:正常时间范围内, 1:过期
     *
     * @return the status
     */
    public int getStatus() {
        // For example, a server base of 1000, a local base of 200 and an elapsedRealtime of 500
        // give 1300; with begin 1000 and end 1200 this returns 1. Both bounds are inclusive, so a
        // time equal to beginTime or endTime returns 0.
        long curServerTime = SystemClock.elapsedRealtime()
                - baseLocalClockTime + baseServerClockTime;
        if (curServerTime >= beginTime) {
            if (curServerTime > endTime) {
                return 1;
            } else {
                return 0;
            }
        } else {
            return -1;
        }
    }

    public void setBaseLocalClockTime(long baseLocalClockTime) {
        this.baseLocalClockTime = baseLocalClockTime;
    }

    public void setBaseServerClockTime(long baseServerClockTime) {
        this.baseServerClockTime = baseServerClockTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }


}
