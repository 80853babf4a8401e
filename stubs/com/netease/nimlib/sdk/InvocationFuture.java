// Stand-in for the IM SDK (NetEase NIM): the answer of a service call. The in-memory cloud answers at once, so the
// result is held here and handed to the callback when it is set.
package com.netease.nimlib.sdk;

public class InvocationFuture<T> {
    private final int code;
    private final T result;

    private InvocationFuture(int code, T result) {
        this.code = code;
        this.result = result;
    }

    public static <T> InvocationFuture<T> of(int code, T result) {
        return new InvocationFuture<>(code, result);
    }

    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        if (code == 200) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(code);
        }
    }
}
