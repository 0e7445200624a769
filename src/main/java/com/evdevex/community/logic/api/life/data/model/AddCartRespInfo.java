/*
 * Plain bean of seven independent fields, a success flag, a code, a message and four counts, each
 * read and written through its own getter and setter with no checks or links between them.
 */
package com.evdevex.community.logic.api.life.data.model;

public class AddCartRespInfo {

    /**
     * Primitive fields default to false or 0 when never set, so a missing value cannot be told
     * apart from a real false or zero.
     */
    private boolean success;
    private int code;
    private String message;
    private int total;
    private int stockNum;
    private int buyedCount;
    
    private int toBuyCount;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getStockNum() {
        return stockNum;
    }

    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
    }

    public int getBuyedCount() {
        return buyedCount;
    }

    public void setBuyedCount(int buyedCount) {
        this.buyedCount = buyedCount;
    }

    public int getToBuyCount() {
        return toBuyCount;
    }

    public void setToBuyCount(int toBuyCount) {
        this.toBuyCount = toBuyCount;
    }
}
