/*
 * Carries one integer lp_id for a project-detail request; it is 0 until setLp_id runs.
 */
package com.jalrarix.xinfangbao.bean;

public class ProjectDetailRequest {
    /**
     * lp_id : 8644
     */

    private int lp_id;

    public int getLp_id() {
        return lp_id;
    }

    public void setLp_id(int lp_id) {
        this.lp_id = lp_id;
    }
}
