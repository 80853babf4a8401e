/*
 * Groups a tag_key and a tag_name with a list of Tag_val entries; each field is stored and read
 * back as is.
 */
package com.jalrarix.xinfangbao.bean.config;

import java.util.List;

public class Equipment_house {
    private String tag_key;
    private String tag_name;
    private List<Tag_val> tag_val;

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_key(String tag_key) {
        this.tag_key = tag_key;
    }

    public String getTag_key() {
        return tag_key;
    }

    public void setTag_val(List<Tag_val> tag_val) {
        this.tag_val = tag_val;
    }

    /**
     * Returns the live list, so a caller adding entries to it changes this object too.
     */
    public List<Tag_val> getTag_val() {
        return tag_val;
    }

}
