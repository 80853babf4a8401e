package com.lanberen.commonlibrary.network;

import com.lanberen.commonlibrary.network.other.AllInfoListResponse;
import com.lanberen.commonlibrary.network.other.AllInfoResponse;
import com.lanberen.commonlibrary.network.other.BaseResponse;
import com.lanberen.commonlibrary.network.other.EmptyResponse;
import com.lanberen.commonlibrary.network.other.NetworkException;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * RxJava transformers for the server's answers. Each one checks the result code: an answer whose
 * result is not sucessedCode fails with a NetworkException carrying that result and the server's
 * message; any other failure (no connection, bad JSON...) fails with a NetworkException whose
 * result is -1.
 */
public class Retrofit2Utils {

    /**
     * The result code of a successful answer; the app sets it at start.
     */
    public static int sucessedCode = 0;

    /**
     * Answer to its payload. A successful answer without payload fails with result -1.
     */
    public static <T> ObservableTransformer<BaseResponse<T>, T> background() {
        return unwrap(response -> {
            T data = response.getData();
            if (data == null) {
                throw new NetworkException(-1, response.getMessage());
            }
            return data;
        });
    }

    /**
     * Answer to its list payload; a missing list becomes an empty one.
     */
    public static <T> ObservableTransformer<BaseResponse<List<T>>, List<T>> backgroundList() {
        return unwrap(response -> response.getData() == null ? new ArrayList<>() : response.getData());
    }

    /**
     * Answer without payload to its message.
     */
    public static ObservableTransformer<BaseResponse<?>, EmptyResponse> emptyBackgroundList() {
        return unwrap(response -> new EmptyResponse(response.getMessage()));
    }

    public static <T> ObservableTransformer<BaseResponse<T>, AllInfoResponse<T>> backgroundWithAllInfo() {
        return unwrap(response -> new AllInfoResponse<>(response.getData(), response.getMessage()));
    }

    public static <T> ObservableTransformer<BaseResponse<List<T>>, AllInfoListResponse<T>> backgroundListWithAllInfo() {
        return unwrap(response -> new AllInfoListResponse<>(response.getData(), response.getMessage()));
    }

    /**
     * Work on the io threads, results on the main thread.
     */
    public static <T> ObservableTransformer<T, T> withSchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static <R extends BaseResponse<?>, T> ObservableTransformer<R, T> unwrap(Function<R, T> payload) {
        return upstream -> upstream
                .map(response -> {
                    if (response.getResult() != sucessedCode) {
                        throw new NetworkException(response.getResult(), response.getMessage());
                    }
                    return payload.apply(response);
                })
                .onErrorResumeNext((Throwable e) -> Observable.error(e instanceof NetworkException ? e
                        : new NetworkException(-1, e.getMessage())));
    }
}
