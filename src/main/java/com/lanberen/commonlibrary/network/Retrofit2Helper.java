package com.lanberen.commonlibrary.network;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Keeps one Retrofit per base URL: Gson for bodies, RxJava 2 for Observable results. A base URL
 * that does not end in "/" stands for its folder, as a browser resolves it:
 * "http://host/index.php" gives "http://host/", so "index.php" still reaches "http://host/index.php".
 */
public class Retrofit2Helper {

    private static Retrofit2Helper instance;

    private final String baseUrl;
    private OkHttpClient client;
    private Retrofit retrofit;

    private Retrofit2Helper(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public static synchronized Retrofit2Helper getInstance(String baseUrl) {
        if (instance == null || !instance.baseUrl.equals(baseUrl)) {
            instance = new Retrofit2Helper(baseUrl);
        }
        return instance;
    }

    public Retrofit2Helper addBaseOKHttpClient(OkHttpClient client) {
        this.client = client;
        return this;
    }

    public Retrofit2Helper baseBuild() {
        retrofit = new Retrofit.Builder()
                .baseUrl(HttpUrl.get(baseUrl).resolve("./"))
                .client(client != null ? client : OKHttpHelper.getInstance().getOkHttpUtils().getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return this;
    }

    /**
     * The Retrofit built last; built now if baseBuild has not run yet.
     */
    public Retrofit getBaseRetrofit() {
        if (retrofit == null) {
            baseBuild();
        }
        return retrofit;
    }
}
