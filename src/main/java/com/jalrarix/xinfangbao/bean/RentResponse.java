package com.jalrarix.xinfangbao.bean;

import com.lanberen.commonlibrary.network.other.BaseResponse;

/**
 * One answer of the second-hand (ZSB) server: {"result": int, "msg": String, "data": T}.
 * result 1 is success; msg is the server's text to show.
 */
public class RentResponse<T> implements BaseResponse<T> {
    private int result;
    private String msg;
    private T data;

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
