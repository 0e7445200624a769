package com.evdevex.community.logic.model;

import com.evdevex.community.common.GlobalEnums.PayBusinessType;

import java.io.Serializable;

/**
 * 支付需要的数据
 */
public class PayInfo implements Serializable {

    /**
     * Same serialVersionUID as sibling classes; it must be versioned separately.
     */
    private static final long serialVersionUID = 7202612304680535757L;

    /** 支付标题 */
    private String title;

    /** 支付内容 */
    private String content;

    /** 支付金额 */
    private double payMoney;

    /** 业务类型 */
    private PayBusinessType type;

    /** 传递数据 */
    private Object obj;

    /**
     * @return the content
     */
    public String getContent() {
        return content;
    }

    /**
     * @return the obj
     */
    public Object getObj() {
        return obj;
    }

    /**
     * @return the payMoney
     */
    public double getPayMoney() {
        return payMoney;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return the type
     */
    public PayBusinessType getType() {
        return type;
    }

    /**
     * @param content
     *            the content to set
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * @param obj
     *            the obj to set
     */
    public void setObj(Object obj) {
        this.obj = obj;
    }

    /**
     * @param payMoney
     *            the payMoney to set
     */
    public void setPayMoney(double payMoney) {
        // Stored as a double, so a value such as 0.1 + 0.2 may be held as 0.30000000000000004
        // instead of exactly 0.3.
        this.payMoney = payMoney;
    }

    /**
     * @param title
     *            the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @param type
     *            the type to set
     */
    public void setType(PayBusinessType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        StringBuffer buff = new StringBuffer();

        // The prefix reads "ShareInfo" even though this is PayInfo, so log lines from the two
        // classes start the same way.
        buff.append("ShareInfo[");

        buff.append("type=" + type).append(", title=" + title);
        buff.append(", content=" + content).append(", payMoney=" + payMoney);
        // content is appended a second time, so it appears twice in the output.
        buff.append(", content=" + content);

        buff.append(", obj=" + obj);

        buff.append("]");

        return buff.toString();
    }

}
