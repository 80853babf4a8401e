package com.lanberen.commonlibrary.update.bean;

import java.io.Serializable;

/**
 * A new version on offer: its title, notes, version name, download URL and whether the update is
 * forced (the server's "1" or "true").
 */
public class UpdateModel implements Serializable {
    private String title;
    private String content;
    private String version;
    private String forced;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isForced() {
        return "1".equals(forced) || "true".equalsIgnoreCase(forced);
    }

    public void setForced(String forced) {
        this.forced = forced;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
