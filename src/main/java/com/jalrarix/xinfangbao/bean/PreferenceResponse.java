/*
 * Preference bean with two comma-separated strings, e.g. dist "2590,1891" and layout as a list of
 * names; callers split them to get lists.
 */
package com.jalrarix.xinfangbao.bean;

public class PreferenceResponse {

    /**
     * dist : 2590,1891
     * layout : 普通住宅,别墅,写字楼
     */

    String dist;
    String layout;

    public String getDist() {
        return dist;
    }

    public void setDist(String dist) {
        this.dist = dist;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }
}
