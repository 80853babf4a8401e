/*
 * Holds one photo album: a name, a count, a thumbnail and the list of HousePic records it
 * contains. All four are exposed to Gson, and the class is serializable, so the album can be
 * passed as one object.
 */
package com.jalrarix.housebutler.bean.house;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class HousePics implements Serializable {
    private static final long serialVersionUID = 1L;
    @Expose
    private String a_name;
    /**
     * a_count is the string the data supplies, and it is not checked against the size of a_photos.
     */
    @Expose
    private String a_count;
    @Expose
    private String a_thumb;
    /**
     * Stays null, not empty, when the data has no a_photos, so check it before iterating.
     */
    @Expose
    private ArrayList<HousePic> a_photos;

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

    public String getA_thumb() {
        return a_thumb;
    }

    public void setA_thumb(String a_thumb) {
        this.a_thumb = a_thumb;
    }

    public ArrayList<HousePic> getA_photos() {
        return a_photos;
    }

    public void setA_photos(ArrayList<HousePic> a_photos) {
        this.a_photos = a_photos;
    }

}
