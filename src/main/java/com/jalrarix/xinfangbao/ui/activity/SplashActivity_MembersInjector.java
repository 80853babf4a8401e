/*
 * Fills SplashActivity's three @Inject fields from Dagger providers. injectMembers takes one
 * instance from each provider per call, in the order retrofit, zsb, mmkv. The static inject
 * methods assign the fields directly, which works because the fields are package-private in the
 * same package.
 */
package com.jalrarix.xinfangbao.ui.activity;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;
import com.jalrarix.xinfangbao.impl.ZSBImpl;
import com.tencent.mmkv.MMKV;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<RetrofitImpl> retrofitImplProvider;

  private final Provider<ZSBImpl> zsbImplProvider;

  private final Provider<MMKV> mmkvProvider;

  public SplashActivity_MembersInjector(Provider<RetrofitImpl> retrofitImplProvider,
      Provider<ZSBImpl> zsbImplProvider, Provider<MMKV> mmkvProvider) {
    this.retrofitImplProvider = retrofitImplProvider;
    this.zsbImplProvider = zsbImplProvider;
    this.mmkvProvider = mmkvProvider;
  }

  public static MembersInjector<SplashActivity> create(Provider<RetrofitImpl> retrofitImplProvider,
      Provider<ZSBImpl> zsbImplProvider, Provider<MMKV> mmkvProvider) {
    return new SplashActivity_MembersInjector(retrofitImplProvider, zsbImplProvider, mmkvProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // A new get() is made on every call, so whether instances are shared depends on the providers'
    // scope.
    injectRetrofitImpl(instance, retrofitImplProvider.get());
    injectZsbImpl(instance, zsbImplProvider.get());
    injectMmkv(instance, mmkvProvider.get());
  }

  public static void injectRetrofitImpl(SplashActivity instance, RetrofitImpl retrofitImpl) {
    instance.retrofitImpl = retrofitImpl;
  }

  public static void injectZsbImpl(SplashActivity instance, ZSBImpl zsbImpl) {
    instance.zsbImpl = zsbImpl;
  }

  public static void injectMmkv(SplashActivity instance, MMKV mmkv) {
    instance.mmkv = mmkv;
  }
}
