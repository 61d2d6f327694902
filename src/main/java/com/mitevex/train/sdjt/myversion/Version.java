/*
 * A plain holder for update details, with no logic. Unset strings stay null, and force is a
 * primitive, so isForce returns false unless setForce(true) has been called.
 */
package com.mitevex.train.sdjt.myversion;

// 更新信息：标题、说明、下载地址、是否强制更新和版本名
public class Version {
    private String title;
    private String message;
    private String url;
    /**
     * A primitive, so it can never be null: "not set" and "false" look the same.
     */
    private boolean force;
    private String versionName;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
