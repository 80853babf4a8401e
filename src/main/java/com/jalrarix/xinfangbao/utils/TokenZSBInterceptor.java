/*
 * Handles only calls to the rental-api.example host. It adds client details and the stored city as
 * query parameters, and the stored token and stoken as headers. Each response body is parsed for a
 * "result" code. A code of -2 posts STokenInvalidateBean on RxBus, -3 changes nothing, and any
 * other code lets fresh token and stoken response headers replace the stored pair through
 * UserConfig.
 */
package com.jalrarix.xinfangbao.utils;

import android.os.Build;
import android.text.TextUtils;

import com.jalrarix.xinfangbao.bean.STokenInvalidateBean;
import com.lanberen.commonlibrary.commonutils.RxBus;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

public class TokenZSBInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Other hosts pass through untouched; TokenInterceptor handles them.
        if (!request.url().host().equals("rental-api.example")) {
            return chain.proceed(request);
        }
        request = addBaseParams(request);
        // Failures from proceed are outside the try and reach the caller.
        Response response = chain.proceed(request);
        try {
            if (null != response.body()) {
                String bodyStr = getBodyString(response);
                // getInt throws when "result" is absent or not numeric. The catch logs it, and the
                // response is still returned.
                int result = new JSONObject(bodyStr).getInt("result");
                if (result == -2) {
                    STokenInvalidateBean sTokenInvalidateBean = new STokenInvalidateBean();
                    RxBus.getDefault().post(sTokenInvalidateBean);
                } else if (result != -3) {
                    String cookieToken = response.header("token");
                    String cookieSToken = response.header("stoken");
                    // Both headers must be non-empty, so the stored token and stoken are only ever
                    // updated as a pair.
                    if (!TextUtils.isEmpty(cookieToken) && !TextUtils.isEmpty(cookieSToken)) {
                        UserConfig.writeToken(cookieToken);
                        UserConfig.writeSToken(cookieSToken);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    private String getBodyString(Response response) throws IOException {
        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody.source();
        // Buffers the full body and reads a clone, so the caller can still consume it.
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();

        Charset UTF8 = Charset.forName("UTF-8");
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            UTF8 = contentType.charset(UTF8);
        }
        return buffer.clone().readString(UTF8);
    }

    private Request addBaseParams(Request request) {
        HttpUrl.Builder urlBuilder = request.url().newBuilder()
                .addQueryParameter("source", "android")
                .addQueryParameter("version", "4.2.0")
                .addQueryParameter("device", Build.MODEL)
                .addQueryParameter("system_version", Build.VERSION.SDK_INT + "");
        if (!TextUtils.isEmpty(UserConfig.readCity())) {
            urlBuilder.addQueryParameter("city", UserConfig.readCity());
        }
        HttpUrl url = urlBuilder.build();
        Request.Builder requestBuilder = request.newBuilder().url(url);
        // An empty stored value adds no header.
        if (!TextUtils.isEmpty(UserConfig.readToken())) {
            requestBuilder.addHeader("token", UserConfig.readToken());
        }
        if (!TextUtils.isEmpty(UserConfig.readSToken())) {
            requestBuilder.addHeader("stoken", UserConfig.readSToken());
        }
        return requestBuilder.build();
    }
}
