/*
 * Carries one entry keyed by kam_id and lp_id, with a name, district and block values, and a
 * thumbnail, all stored as Strings behind getters and setters. It implements Serializable, and
 * every field is a String, so Java serialisation can write a whole instance.
 */
package com.jalrarix.xinfangbao.bean;

import java.io.Serializable;

public class AttachmentReponse implements Serializable {
    private String kam_id;
    private String lp_id;
    private String lp_name;
    /**
     * lp_dist and lp_block each have a separate *_name field; the pairs are set independently, so
     * nothing keeps a value and its name consistent.
     */
    private String lp_dist;
    private String lp_block;
    private String lp_dist_name;
    private String lp_block_name;

    private String lp_thumb;

    public String getKam_id() {
        return kam_id;
    }

    public void setKam_id(String kam_id) {
        this.kam_id = kam_id;
    }

    public String getLp_id() {
        return lp_id;
    }

    public void setLp_id(String lp_id) {
        this.lp_id = lp_id;
    }

    public String getLp_name() {
        return lp_name;
    }

    public void setLp_name(String lp_name) {
        this.lp_name = lp_name;
    }

    public String getLp_dist() {
        return lp_dist;
    }

    public void setLp_dist(String lp_dist) {
        this.lp_dist = lp_dist;
    }

    public String getLp_block() {
        return lp_block;
    }

    public void setLp_block(String lp_block) {
        this.lp_block = lp_block;
    }

    public String getLp_dist_name() {
        return lp_dist_name;
    }

    public void setLp_dist_name(String lp_dist_name) {
        this.lp_dist_name = lp_dist_name;
    }

    public String getLp_block_name() {
        return lp_block_name;
    }

    public String getLp_thumb() {
        return lp_thumb;
    }

    public void setLp_thumb(String lp_thumb) {
        this.lp_thumb = lp_thumb;
    }

    public void setLp_block_name(String lp_block_name) {
        this.lp_block_name = lp_block_name;
    }
}
