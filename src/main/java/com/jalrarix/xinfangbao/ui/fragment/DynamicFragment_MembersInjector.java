/*
 * A Dagger members injector that fills a DynamicFragment's retrofitImpl field from the supplied
 * provider.
 */
package com.jalrarix.xinfangbao.ui.fragment;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DynamicFragment_MembersInjector implements MembersInjector<DynamicFragment> {
  private final Provider<RetrofitImpl> retrofitImplProvider;

  public DynamicFragment_MembersInjector(Provider<RetrofitImpl> retrofitImplProvider) {
    this.retrofitImplProvider = retrofitImplProvider;
  }

  public static MembersInjector<DynamicFragment> create(
      Provider<RetrofitImpl> retrofitImplProvider) {
    return new DynamicFragment_MembersInjector(retrofitImplProvider);
  }

  @Override
  public void injectMembers(DynamicFragment instance) {
    // The provider is asked on every injection; whether fragments share one RetrofitImpl depends
    // on the provider's scope.
    injectRetrofitImpl(instance, retrofitImplProvider.get());
  }

  /**
   * Static so a component can set the field directly without creating this injector.
   */
  public static void injectRetrofitImpl(DynamicFragment instance, RetrofitImpl retrofitImpl) {
    instance.retrofitImpl = retrofitImpl;
  }
}
