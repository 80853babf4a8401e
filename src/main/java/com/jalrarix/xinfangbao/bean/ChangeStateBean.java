/*
 * Holds a single u_type string, which its getter returns unchanged.
 */
package com.jalrarix.xinfangbao.bean;

//企业认证待审核界面（重新上传）
public class ChangeStateBean {
    private String u_type;

    public String getU_type() {
        return u_type;
    }

    public void setU_type(String u_type) {
        this.u_type = u_type;
    }
}
