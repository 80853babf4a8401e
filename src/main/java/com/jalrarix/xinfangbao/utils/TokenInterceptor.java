/*
 * Adds shared query parameters and a request signature to calls to every host except
 * rental-api.example, which TokenZSBInterceptor handles. After each call it buffers the response
 * body and parses it as JSON. When the "sso" field is 1, it posts a SingleBean carrying "msg" on
 * EventBus. Parameter values come from AppConfig, the stored city and getPwdCode, which builds
 * fresh signing values for each request.
 */
package com.jalrarix.xinfangbao.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.EncryptUtils;
import com.jalrarix.xinfangbao.bean.SingleBean;
import com.jalrarix.xinfangbao.params.AppConfig;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Random;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class TokenInterceptor implements Interceptor {

    /**
     * Switch for logcat output of full requests and bodies; while false, those log lines never
     * run.
     */
    private static boolean DEBUG = false;
    private static final String TAG = "net";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = null;
        try {
            Request request = chain.request();

            if (request.url().host().equals("rental-api.example")) {
                return chain.proceed(request);
            }

            request = addBaseParams(request);

            if (DEBUG)
                android.util.Log.d(TAG, "Req->" + request.toString());

            response = chain.proceed(request);
            if (null != response.body()) {
                String bodyStr = getBodyString(response);

                if (DEBUG)
                    android.util.Log.d(TAG, "Rsp->:" + bodyStr);

                // Throws for non-JSON bodies. The catch below then returns the response, whose
                // body is still readable because getBodyString read a copy.
                JSONObject object = new JSONObject(bodyStr);
                if (object.optInt("sso") == 1) {
                    SingleBean singleBean = new SingleBean();
                    singleBean.setTitle(object.optString("msg"));
                    EventBus.getDefault().post(singleBean);
                }

                // Query parameters carry token, uid, phone and signature, so only method, host and path are logged
                com.tencent.mars.xlog.Log.d("request", request.method() + " " + request.url().host()
                        + request.url().encodedPath() + "\n" + request.headers());
            }

            return response;
        } catch (IOException e) {
            // Closes the response so its connection is released before the error goes to the
            // caller.
            if (response != null) response.close();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            if (response != null) return response;
        }

        // Only reached when a failure came before any response existed, such as in addBaseParams.
        // The original request is then sent without the added parameters.
        return chain.proceed(chain.request());
    }

    private Request addBaseParams(Request request) {
        Set<String> paramNames = request.url().queryParameterNames();

        HttpUrl.Builder urlBuilder;
        // city and phone are added only to GET requests that don't already carry them; the other
        // fields are appended regardless.
        if (!paramNames.contains("city") && request.method().equals("GET")) {
            urlBuilder = request.url().newBuilder()
                    .addQueryParameter("city", LocationUtils.readCity().getCity());
        } else {
            urlBuilder = request.url().newBuilder();
        }

        String token = AppConfig.getInstance().getToken();
        if (!TextUtils.isEmpty(token))
            urlBuilder.addQueryParameter("token", token);

        String user_id = AppConfig.getInstance().getUserId();
        if (!TextUtils.isEmpty(user_id)) {
            urlBuilder.addQueryParameter("uid", user_id);
        }

        if (!paramNames.contains("phone") && request.method().equals("GET")) {
            String userPhone = AppConfig.getInstance().getUserPhone();
            if (!TextUtils.isEmpty(userPhone)) {
                urlBuilder.addQueryParameter("phone", userPhone);
            }
        }

        ArrayList<String> registList = getPwdCode();
        urlBuilder.addQueryParameter("deviceid", Utils.getDeviceId())
                .addQueryParameter("api_key", "android")
                .addQueryParameter("v", "4.2.0")
                .addQueryParameter("ver", "v1")
                .addQueryParameter("appId", registList.get(0))
                .addQueryParameter("appSecret", registList.get(1))
                .addQueryParameter("sign", registList.get(2));
        HttpUrl url = urlBuilder.build();
        return request.newBuilder().url(url).build();
    }

    private String getBodyString(Response response) throws IOException {
        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody.source();
        // Loads the whole body into the source's buffer. Reading a clone leaves that buffer intact
        // for the eventual consumer.
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();

        Charset UTF8 = Charset.forName("UTF-8");
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            // Falls back to UTF-8 when the content type names no charset.
            UTF8 = contentType.charset(UTF8);
        }
        return buffer.clone().readString(UTF8);
    }

    /**
     * 密钥生成
     */
    private ArrayList<String> getPwdCode() {
        ArrayList<String> mArrayList = new ArrayList<>();
        Random random = new Random();
        // String concatenation, not addition: a draw of 42 yields "421000".
        String randomCode = "" + (random.nextInt(9000)) + "1000";
        String seconds = "" + (System.currentTimeMillis() / 1000);
        String appId = EncryptUtils.encryptMD5ToString(randomCode);
        // Changes every second, since it hashes the MD5 of the Unix time in seconds plus a fixed
        // suffix.
        String appSecret = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(seconds) + "SIGN_SALT_PLACEHOLDER");
        // appSecret appears as a field and again at the end of the hashed string.
        String sign = EncryptUtils.encryptMD5ToString("appId=" + appId + "&appSecret=" + appSecret + appSecret);
        mArrayList.add(appId);
        mArrayList.add(appSecret);
        mArrayList.add(sign);
        // Order matters: addBaseParams reads appId, appSecret and sign at indexes 0, 1 and 2.
        return mArrayList;
    }
}
