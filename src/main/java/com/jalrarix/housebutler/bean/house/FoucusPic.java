/*
 * Holds one focus image entry as two strings, the image address and f_url. Both fields are exposed
 * to Gson and serializable, and each stays null until it is set or parsed.
 */
package com.jalrarix.housebutler.bean.house;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class FoucusPic implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * f_imgurl：焦点图地址<br />
     */
    @Expose
    private String f_imgurl;
    /**
     * f_url is stored exactly as received; no URL checks or parsing happen here.
     */
    @Expose
    private String f_url;

    public String getF_imgurl() {
        return f_imgurl;
    }

    public void setF_imgurl(String f_imgurl) {
        this.f_imgurl = f_imgurl;
    }

    public String getF_url() {
        return f_url;
    }

    public void setF_url(String f_url) {
        this.f_url = f_url;
    }
}
