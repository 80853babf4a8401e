/*
 * Serializable album bean holding a name, count and thumbnail as Strings, plus a photo list whose
 * entries plug into ViewPagerImageAdapter because APhotosBean reports p_url as its image URL.
 */
package com.jalrarix.xinfangbao.bean;

import com.jalrarix.xinfangbao.ui.activity.home.helper.ViewPagerImageAdapter;

import java.io.Serializable;
import java.util.List;

public class HousePics implements Serializable {

    private String a_name;
    /**
     * The count is kept as text and is never checked against the size of a_photos.
     */
    private String a_count;
    private String thumb;
    private List<APhotosBean> a_photos;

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

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public List<APhotosBean> getA_photos() {
        return a_photos;
    }

    public void setA_photos(List<APhotosBean> a_photos) {
        this.a_photos = a_photos;
    }

    /**
     * Photo entry holding the full URL p_url and the thumbnail p_thumb; getImageUrl returns the
     * full p_url, not the thumbnail.
     */
    public static class APhotosBean extends ViewPagerImageAdapter.ImageData implements Serializable {
        private String p_name;
        private String p_url;
        private String p_thumb;

        /**
         * Public flag that starts false; as a non-transient field it is kept when the bean is
         * serialized.
         */
        public boolean isClickOne = false;

        public String getP_name() {
            return p_name;
        }

        public void setP_name(String p_name) {
            this.p_name = p_name;
        }

        public String getP_thumb() {
            return p_thumb;
        }

        public void setP_thumb(String p_thumb) {
            this.p_thumb = p_thumb;
        }

        public String getP_url() {
            return p_url;
        }

        public void setP_url(String p_url) {
            this.p_url = p_url;
        }

        @Override
        public String getImageUrl() {
            return p_url;
        }
    }
}
