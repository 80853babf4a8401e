package com.jalrarix.xinfangbao.bean;

import com.lanberen.commonlibrary.network.other.BaseResponse;

import java.util.List;

/**
 * One answer of the main server whose data is a list:
 * {"result": int, "msg": String, "data": [T, ...]}.
 * result 1 is success; msg is the server's text to show.
 */
public class FGJResponseList<T> implements BaseResponse<List<T>> {
    private int result;
    private String msg;
    private List<T> data;

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return msg;
    }

    public List<T> getData() {
        return data;
    }
}
