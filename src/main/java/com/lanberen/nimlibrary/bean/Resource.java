package com.lanberen.nimlibrary.bean;

/**
 * The outcome of an IM request: data on SUCESS; FAIL when the SDK refused it, Exception when it threw. (A Java class:
 * the chat screens read data where their status says it is there, without null checks.)
 */
public class Resource<T> {
    private final Status status;
    private final T data;

    public Resource(Status status, T data) {
        this.status = status;
        this.data = data;
    }

    public Status getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(Status.SUCESS, data);
    }

    public static <T> Resource<T> fail() {
        return new Resource<>(Status.FAIL, null);
    }

    public static <T> Resource<T> exception() {
        return new Resource<>(Status.Exception, null);
    }
}
