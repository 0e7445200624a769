package com.evdevex.community.logic.model;

import java.io.Serializable;

/**
 * 功能模块类
 */
public class FeatureInfo implements Serializable {

    /**
     * Each field is read and written through plain getters and setters, with no checks.
     */
    private static final long serialVersionUID = 6517659390662709587L;

    /** 功能id */
    private int featureId;

    /** 图标ID */
    private int featureIcon;

    /** 名称 */
    private String featureText;

    /** 目标类 */
    private Class<?> featureTarget;

    /**
     * @return the featureIcon
     */
    public int getFeatureIcon() {
        return featureIcon;
    }

    /**
     * @return the featureId
     */
    public int getFeatureId() {
        return featureId;
    }

    /**
     * @return the featureTarget
     */
    public Class<?> getFeatureTarget() {
        return featureTarget;
    }

    /**
     * @return the featureText
     */
    public String getFeatureText() {
        return featureText;
    }

    /**
     * @param featureIcon
     *            the featureIcon to set
     */
    public void setFeatureIcon(int featureIcon) {
        // featureIcon and featureId are int fields, so an unset instance reports 0 for both, not
        // null.
        this.featureIcon = featureIcon;
    }

    /**
     * @param featureId
     *            the featureId to set
     */
    public void setFeatureId(int featureId) {
        this.featureId = featureId;
    }

    /**
     * @param featureTarget
     *            the featureTarget to set
     */
    public void setFeatureTarget(Class<?> featureTarget) {
        // Holds a class object rather than an instance; any lookup or creation from it is left to
        // the caller.
        this.featureTarget = featureTarget;
    }

    /**
     * @param featureText
     *            the featureText to set
     */
    public void setFeatureText(String featureText) {
        this.featureText = featureText;
    }
}
