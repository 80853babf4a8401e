/*
 * Wraps a page of news as a list of items, each a dateline string and an HTML content string.
 */
package com.jalrarix.xinfangbao.bean;

import java.util.List;

/**
 * A page of a project's news.
 */
public class ProjectNewsResponse {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One news item: dateline in seconds, content as HTML.
     */
    public static class ListBean {
        /**
         * Dateline is seconds held as text; parse it to a long and multiply by 1000L for
         * millisecond APIs, so "60" gives 60000. Multiplying in int overflows for any value above
         * 2147483 seconds.
         */
        private String dateline;
        private String content;

        public String getDateline() {
            return dateline;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
