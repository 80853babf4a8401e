/*
 * Groups stores for a letter-indexed store list: one letter and the stores filed under it, each
 * row a StoresBean. Only StoresBean is Serializable, so a single store can be written out on its
 * own, for example into an Android Bundle, but a whole group cannot.
 */
package com.jalrarix.xinfangbao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The stores under one initial letter.
 */
public class StoreResponse {
    private String initial;
    /**
     * No default: this stays null until setStores fills it, so a reader must check for null before
     * walking the rows.
     */
    private List<StoresBean> stores;

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public List<StoresBean> getStores() {
        return stores;
    }

    public void setStores(List<StoresBean> stores) {
        this.stores = stores;
    }

    /**
     * One store; letters is the initial it is listed under.
     */
    public static class StoresBean implements Serializable {
        /**
         * Every store field is a String, the id included, so ids are compared and sent as text.
         */
        private String s_id;
        private String s_store;
        private String s_company;
        private String s_code;
        /**
         * Nothing ties this value to the outer group's initial; a store can carry a letter other
         * than the group it sits in.
         */
        private String letters;

        public String getS_id() {
            return s_id;
        }

        public void setS_id(String s_id) {
            this.s_id = s_id;
        }

        public String getS_store() {
            return s_store;
        }

        public void setS_store(String s_store) {
            this.s_store = s_store;
        }

        public String getS_company() {
            return s_company;
        }

        public void setS_company(String s_company) {
            this.s_company = s_company;
        }

        public String getS_code() {
            return s_code;
        }

        public void setS_code(String s_code) {
            this.s_code = s_code;
        }

        public String getLetters() {
            return letters;
        }

        public void setLetters(String letters) {
            this.letters = letters;
        }
    }
}
