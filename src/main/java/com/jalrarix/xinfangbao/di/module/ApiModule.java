/*
 * Builds the networking stack for Dagger: one OkHttpClient with token and Chuck interceptors, then
 * one Retrofit from Retrofit2Helper with that client attached and the base URL from CommonParams,
 * and finally three API service proxies created from that Retrofit. Every provider is @Singleton,
 * so all three services share one Retrofit instance. MMKV and OKHttpUtils come from their own
 * libraries' shared instances and take no dependency on the client built here.
 */
package com.jalrarix.xinfangbao.di.module;

import com.jalrarix.xinfangbao.application.FGJApp;
import com.jalrarix.xinfangbao.impl.HomeApiImpl;
import com.jalrarix.xinfangbao.impl.RetrofitImpl;
import com.jalrarix.xinfangbao.impl.ZSBImpl;
import com.jalrarix.xinfangbao.params.CommonParams;
import com.jalrarix.xinfangbao.utils.TokenInterceptor;
import com.jalrarix.xinfangbao.utils.TokenZSBInterceptor;
import com.readystatesoftware.chuck.ChuckInterceptor;
import com.lanberen.commonlibrary.network.OKHttpHelper;
import com.lanberen.commonlibrary.network.OKHttpUtils;
import com.lanberen.commonlibrary.network.Retrofit2Helper;
import com.tencent.mmkv.MMKV;

import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@dagger.Module
public class ApiModule {

    @Provides
    @Singleton
    public OkHttpClient provideOkHttpClientBuilder(FGJApp application) {
        // Application interceptors run in the order they are added, so both token interceptors act
        // before ChuckInterceptor, which sees each request as they left it; every timeout is 10
        // seconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // 添加okhttp拦截器区间开始
        builder.addInterceptor(new TokenInterceptor()).addInterceptor(new TokenZSBInterceptor()).addInterceptor(new ChuckInterceptor(application));
        // 添加okhttp拦截器区间结束

        // 读取，写入，连接超时时间（秒）
        builder.readTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS).connectTimeout(10, TimeUnit.SECONDS);

        return builder.build();
    }

    @Provides
    @Singleton
    public Retrofit provideRetrofit(OkHttpClient client, FGJApp application) {
        // The base URL is read once, when the singleton Retrofit is first built.
        Retrofit2Helper retrofit2Helper = Retrofit2Helper.getInstance(CommonParams.getUrl(application));
        retrofit2Helper.addBaseOKHttpClient(client);
        retrofit2Helper.baseBuild();
        return retrofit2Helper.getBaseRetrofit();
    }

    @Provides
    @Singleton
    public RetrofitImpl provideRetrofitImpl(Retrofit retrofit) {
        return retrofit.create(RetrofitImpl.class);
    }

    @Provides
    @Singleton
    public HomeApiImpl provideHomeApiImpl(Retrofit retrofit) {
        return retrofit.create(HomeApiImpl.class);
    }

    @Provides
    @Singleton
    public ZSBImpl provideZSBImpl(Retrofit retrofit) {
        return retrofit.create(ZSBImpl.class);
    }

    @Provides
    @Singleton
    public OKHttpUtils provideOKHttpUtils() {
        return OKHttpHelper.getInstance().getOkHttpUtils();
    }

    /**
     * MMKV.defaultMMKV() requires MMKV to have been initialized before this binding is first
     * resolved.
     */
    @Provides
    @Singleton
    public MMKV provideMMKV() {
        return MMKV.defaultMMKV();
    }
}
