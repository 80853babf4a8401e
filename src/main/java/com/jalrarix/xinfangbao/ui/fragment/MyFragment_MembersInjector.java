/*
 * A Dagger members injector that fills a MyFragment's retrofitImpl and zsbImpl fields from two
 * separate providers.
 */
package com.jalrarix.xinfangbao.ui.fragment;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;
import com.jalrarix.xinfangbao.impl.ZSBImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyFragment_MembersInjector implements MembersInjector<MyFragment> {
  private final Provider<RetrofitImpl> retrofitImplProvider;

  private final Provider<ZSBImpl> zsbImplProvider;

  public MyFragment_MembersInjector(
      Provider<RetrofitImpl> retrofitImplProvider, Provider<ZSBImpl> zsbImplProvider) {
    this.retrofitImplProvider = retrofitImplProvider;
    this.zsbImplProvider = zsbImplProvider;
  }

  public static MembersInjector<MyFragment> create(
      Provider<RetrofitImpl> retrofitImplProvider, Provider<ZSBImpl> zsbImplProvider) {
    return new MyFragment_MembersInjector(retrofitImplProvider, zsbImplProvider);
  }

  @Override
  public void injectMembers(MyFragment instance) {
    // retrofitImpl is set before zsbImpl, and each provider is queried once per injection, so
    // whether instances are shared depends on each provider's scope.
    injectRetrofitImpl(instance, retrofitImplProvider.get());
    injectZsbImpl(instance, zsbImplProvider.get());
  }

  /**
   * These static setters let a component inject each field on its own without an injector
   * instance.
   */
  public static void injectRetrofitImpl(MyFragment instance, RetrofitImpl retrofitImpl) {
    instance.retrofitImpl = retrofitImpl;
  }

  public static void injectZsbImpl(MyFragment instance, ZSBImpl zsbImpl) {
    instance.zsbImpl = zsbImpl;
  }
}
