/*
 * Holds the reply to an update check: a status, an upgrade flag, a url, version text, a numeric
 * version code, a version name, a description and an os string. No logic lives here; the public
 * fields are read and written directly or through the getters and setters.
 */
package com.platform.dai.entity;

/**
 * @Desc : 检查更新返回的实体类
 */
public class CheckUpdateInfo {
    public int status;
    public String desc;
    public int upgrade;
    public String url;
    public String version;
    /**
     * versionCode is a long, so codes past the int limit of 2147483647 fit without overflow, while
     * version and versionName stay as text.
     */
    public long versionCode;
    public String versionName;
    public String os;

    public String getDesc() {
        return desc;
    }

    public String getOs() {
        return os;
    }

    public int getStatus() {
        return status;
    }

    public int getUpgrade() {
        return upgrade;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpgrade(int upgrade) {
        this.upgrade = upgrade;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
