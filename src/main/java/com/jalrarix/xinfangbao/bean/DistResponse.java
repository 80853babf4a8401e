/*
 * A two-string bean with an id and a title, where the id is held as text.
 */
package com.jalrarix.xinfangbao.bean;

import java.io.Serializable;

/**
 * A district that has stores.
 */
public class DistResponse implements Serializable {
    private String d_id;
    private String d_title;

    public String getD_id() {
        return d_id;
    }

    public void setD_id(String d_id) {
        this.d_id = d_id;
    }

    /**
     * The title is returned exactly as stored, and may be null.
     */
    public String getD_title() {
        return d_title;
    }

    public void setD_title(String d_title) {
        this.d_title = d_title;
    }
}
