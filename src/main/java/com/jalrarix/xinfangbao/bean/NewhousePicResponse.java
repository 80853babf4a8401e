/*
 * Describes one photo album as its name, count, VR flag and photo list, with each photo an id plus
 * a thumbnail address; both classes are Serializable, so an album can be passed or stored whole.
 */
package com.jalrarix.xinfangbao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One photo album of a project; a_is_vr "1" marks the VR album.
 */
public class NewhousePicResponse implements Serializable {
    /**
     * a_is_vr is text: "1".equals(a_is_vr) is true only for the exact string "1", and it is false
     * for null.
     */
    private String a_is_vr;
    private String a_name;
    /**
     * a_count is separate text and is not derived from a_photos, so it can differ from
     * a_photos.size().
     */
    private String a_count;
    private List<APhotosBean> a_photos;

    public String getA_is_vr() {
        return a_is_vr;
    }

    public void setA_is_vr(String a_is_vr) {
        this.a_is_vr = a_is_vr;
    }

    public String getA_name() {
        return a_name;
    }

    public void setA_name(String a_name) {
        this.a_name = a_name;
    }

    public String getA_count() {
        return a_count;
    }

    public void setA_count(String a_count) {
        this.a_count = a_count;
    }

    public List<APhotosBean> getA_photos() {
        return a_photos;
    }

    public void setA_photos(List<APhotosBean> a_photos) {
        this.a_photos = a_photos;
    }

    /**
     * One photo of an album.
     */
    public static class APhotosBean implements Serializable {
        /**
         * The nested class must be Serializable too: serializing an album whose list holds a
         * non-serializable element throws NotSerializableException.
         */
        private String p_id;
        private String p_thumb;

        public String getP_id() {
            return p_id;
        }

        public void setP_id(String p_id) {
            this.p_id = p_id;
        }

        public String getP_thumb() {
            return p_thumb;
        }

        public void setP_thumb(String p_thumb) {
            this.p_thumb = p_thumb;
        }
    }
}
