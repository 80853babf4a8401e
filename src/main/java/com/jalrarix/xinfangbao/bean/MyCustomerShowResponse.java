/*
 * Has the same shape as MyCustomerHideResponse: one package-private cm_id string with a getter and
 * setter.
 */
package com.jalrarix.xinfangbao.bean;

public class MyCustomerShowResponse {

    /**
     * cm_id : 136634
     */

    String cm_id;

    public String getCm_id() {
        return cm_id;
    }

    public void setCm_id(String cm_id) {
        this.cm_id = cm_id;
    }
}
