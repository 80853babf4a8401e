/*
 * Dagger members injector for UnBindShopActivity. injectMembers pulls one RetrofitImpl from the
 * provider and assigns it to the activity's retrofitImpl field. The static injectRetrofitImpl sets
 * that same field from a value the caller supplies.
 */
package com.jalrarix.xinfangbao.ui.activity.my;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnBindShopActivity_MembersInjector implements MembersInjector<UnBindShopActivity> {
  private final Provider<RetrofitImpl> retrofitImplProvider;

  public UnBindShopActivity_MembersInjector(Provider<RetrofitImpl> retrofitImplProvider) {
    this.retrofitImplProvider = retrofitImplProvider;
  }

  public static MembersInjector<UnBindShopActivity> create(
      Provider<RetrofitImpl> retrofitImplProvider) {
    return new UnBindShopActivity_MembersInjector(retrofitImplProvider);
  }

  @Override
  public void injectMembers(UnBindShopActivity instance) {
    injectRetrofitImpl(instance, retrofitImplProvider.get());
  }

  public static void injectRetrofitImpl(UnBindShopActivity instance,
      RetrofitImpl retrofitImpl) {
    instance.retrofitImpl = retrofitImpl;
  }
}
