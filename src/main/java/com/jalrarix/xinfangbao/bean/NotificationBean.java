/*
 * Wraps one package-private String, extra, with a getter and setter.
 */
package com.jalrarix.xinfangbao.bean;

public class NotificationBean {

    String extra;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
