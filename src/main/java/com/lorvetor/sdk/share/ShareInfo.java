/*
 * Serializable holder for share settings: a content URL and three qq fields, each set and read
 * through plain getters and setters with no checks.
 */
package com.lorvetor.sdk.share;

import java.io.Serializable;

public class ShareInfo implements Serializable{
    /**
     * All fields start as null until set.
     */
    private String contentUrl;
    private String qqIntro;
    private String qqNum;
    private String qqKey;

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getQqIntro() {
        return qqIntro;
    }

    public void setQqIntro(String qqIntro) {
        this.qqIntro = qqIntro;
    }

    public String getQqNum() {
        return qqNum;
    }

    public void setQqNum(String qqNum) {
        this.qqNum = qqNum;
    }

    public String getQqKey() {
        return qqKey;
    }

    public void setQqKey(String qqKey) {
        this.qqKey = qqKey;
    }
}
