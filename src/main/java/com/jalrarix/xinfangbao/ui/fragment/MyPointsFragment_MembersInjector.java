/*
 * A Dagger members injector that fills a MyPointsFragment's retrofitImpl field from the supplied
 * provider.
 */
package com.jalrarix.xinfangbao.ui.fragment;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyPointsFragment_MembersInjector implements MembersInjector<MyPointsFragment> {
  private final Provider<RetrofitImpl> retrofitImplProvider;

  public MyPointsFragment_MembersInjector(Provider<RetrofitImpl> retrofitImplProvider) {
    this.retrofitImplProvider = retrofitImplProvider;
  }

  public static MembersInjector<MyPointsFragment> create(
      Provider<RetrofitImpl> retrofitImplProvider) {
    return new MyPointsFragment_MembersInjector(retrofitImplProvider);
  }

  @Override
  public void injectMembers(MyPointsFragment instance) {
    // The provider is asked on every injection; whether fragments share one RetrofitImpl depends
    // on the provider's scope.
    injectRetrofitImpl(instance, retrofitImplProvider.get());
  }

  /**
   * Static so a component can set the field directly without creating this injector.
   */
  public static void injectRetrofitImpl(MyPointsFragment instance, RetrofitImpl retrofitImpl) {
    instance.retrofitImpl = retrofitImpl;
  }
}
