/*
 * A four-string bean for a post, with id, title, images and creation time.
 */
package com.jalrarix.xinfangbao.bean;

/**
 * One of the agent's own posts.
 */
public class MyDynamicListResponse {
    private String id;
    private String title;
    /**
     * A single String, not a list; any split into several image addresses is left to the reader.
     */
    private String images;
    /**
     * Stored as text in whatever form the server sends, with no parsing done here.
     */
    private String create_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
