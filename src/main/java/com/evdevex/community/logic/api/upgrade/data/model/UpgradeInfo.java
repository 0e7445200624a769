/*
 * Upgrade offer parsed from the server: version name and numeric code, package size, download url,
 * md5, forced flag, description and source. Identity rests on the url alone. equals and hashCode
 * both read only url, so two offers with the same url compare equal whatever their versions.
 */
package com.evdevex.community.logic.api.upgrade.data.model;

import java.io.Serializable;

public class UpgradeInfo implements Serializable {

    private String versionName;

    private int versionCode;

    /**
     * Package size as a long, read from the "upgradesize" key.
     */
    private long size;

    private String url;

    private String md5;

    /**
     * Set from the "isforceupgrade" text; true only for "Y" in any case.
     */
    private boolean isForceUpgrade;

    private String description;

    private String versionSource;

    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if (this == o) return true;
        if (!(o instanceof UpgradeInfo)) return false;
        UpgradeInfo upgradeInfo = (UpgradeInfo) o;
        // A distinct object with a null url is unequal to every other object, including another
        // object whose url is null; only the same instance matches it.
        if (this.url != null && upgradeInfo.url != null) {
            return this.url.equals(upgradeInfo.url);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes url only, to match equals; a null url hashes to 0.
        return url == null ? 0 : url.hashCode();
    }

    public String getDescription() {
        return description;
    }

    public String getMd5() {
        return md5;
    }

    public long getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionSource() {
        return versionSource;
    }

    public boolean isForceUpgrade() {
        return isForceUpgrade;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIsForceUpgrade(boolean isForceUpgrade) {
        this.isForceUpgrade = isForceUpgrade;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionSource(String versionSource) {
        this.versionSource = versionSource;
    }

    @Override
    public String toString() {
        StringBuffer content = new StringBuffer();
        content.append("UpgradeInfo[");
        content.append("versionName=" + versionName);
        content.append(", versionCode=" + versionCode);
        content.append(", size=" + size);
        content.append(", url=" + url);
        content.append(", md5=" + md5);
        content.append(", isForceUpgrade=" + isForceUpgrade);
        content.append(", description=" + description);
        content.append(", versionSource=" + versionSource);
        content.append("]");
        return content.toString();
    }

}
