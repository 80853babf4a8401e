/*
 * Dagger members injector for BindShopActivity: it holds a Provider of RetrofitImpl and, on each
 * injectMembers call, takes one instance from it and assigns it to the activity's retrofitImpl
 * field, which bindStore needs before any request.
 */
package com.jalrarix.xinfangbao.ui.activity.my;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BindShopActivity_MembersInjector implements MembersInjector<BindShopActivity> {
  private final Provider<RetrofitImpl> retrofitImplProvider;

  public BindShopActivity_MembersInjector(Provider<RetrofitImpl> retrofitImplProvider) {
    this.retrofitImplProvider = retrofitImplProvider;
  }

  public static MembersInjector<BindShopActivity> create(
      Provider<RetrofitImpl> retrofitImplProvider) {
    return new BindShopActivity_MembersInjector(retrofitImplProvider);
  }

  @Override
  public void injectMembers(BindShopActivity instance) {
    injectRetrofitImpl(instance, retrofitImplProvider.get());
  }

  public static void injectRetrofitImpl(BindShopActivity instance, RetrofitImpl retrofitImpl) {
    instance.retrofitImpl = retrofitImpl;
  }
}
