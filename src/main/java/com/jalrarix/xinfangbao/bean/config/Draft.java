/*
 * Wraps only a list of Tag_val entries, with no tag_key or tag_name.
 */
package com.jalrarix.xinfangbao.bean.config;

import java.util.List;

public class Draft {


    private List<Tag_val> tag_val;

    public void setTag_val(List<Tag_val> tag_val) {
        this.tag_val = tag_val;
    }

    public List<Tag_val> getTag_val() {
        return tag_val;
    }

}
