/*
 * An immutable pair of strings: both are fixed in the constructor, and no setters exist.
 */
package com.jalrarix.xinfangbao.bean;

import java.io.Serializable;

/**
 * One phone contact: display name and number.
 */
public class ContactsBean implements Serializable {
    private String name;
    private String phone;

    /**
     * Either argument may be null; nothing is checked.
     */
    public ContactsBean(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
