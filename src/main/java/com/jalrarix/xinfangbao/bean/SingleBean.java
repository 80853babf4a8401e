package com.jalrarix.xinfangbao.bean;

/**
 * Single-sign-on notice: the account was signed in on another device. title is the text shown.
 */
public class SingleBean {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
