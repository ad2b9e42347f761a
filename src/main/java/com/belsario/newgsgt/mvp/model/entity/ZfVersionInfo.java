/*
 * Holds one release record: version string, release notes, download address and creation time. All
 * four are kept as plain strings. No parsing of the version or the time happens here, so comparing
 * versions or dates is left to callers. It is Serializable, so a record can pass through Java
 * serialization.
 */
package com.belsario.newgsgt.mvp.model.entity;

import java.io.Serializable;

/**
 * 版本信息
 */
public class ZfVersionInfo implements Serializable {
    private String currentVersion;
    private String content;
    private String downLoadUrl;
    private String createTime;

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
