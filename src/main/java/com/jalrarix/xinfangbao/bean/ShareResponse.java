package com.jalrarix.xinfangbao.bean;

/**
 * Posted on EventBus after customers are handed to another agent; msg is the server's message.
 */
public class ShareResponse {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
