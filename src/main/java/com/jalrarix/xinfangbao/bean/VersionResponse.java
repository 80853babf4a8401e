/*
 * Carries the server's answer to an update check: a numeric versionCode, a display name, release
 * notes, an upgrade flag and a download location. Every field starts at 0 or null and is filled
 * only through the setters.
 */
package com.jalrarix.xinfangbao.bean;

/**
 * The newest app version the server offers.
 */
public class VersionResponse {
    /**
     * An int, so it can be compared numerically with the installed version.
     */
    private int versionCode;
    private String versionName;
    private String versionDes;
    /**
     * Kept as a String, not a boolean; nothing here interprets its value.
     */
    private String forceUpgrade;
    private String downloadUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionDes() {
        return versionDes;
    }

    public void setVersionDes(String versionDes) {
        this.versionDes = versionDes;
    }

    public String getForceUpgrade() {
        return forceUpgrade;
    }

    public void setForceUpgrade(String forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
