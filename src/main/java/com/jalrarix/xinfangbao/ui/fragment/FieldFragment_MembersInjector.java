/*
 * A Dagger members injector that fills a FieldFragment's retrofitImpl field from the supplied
 * provider.
 */
package com.jalrarix.xinfangbao.ui.fragment;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FieldFragment_MembersInjector implements MembersInjector<FieldFragment> {
  private final Provider<RetrofitImpl> retrofitImplProvider;

  public FieldFragment_MembersInjector(Provider<RetrofitImpl> retrofitImplProvider) {
    this.retrofitImplProvider = retrofitImplProvider;
  }

  public static MembersInjector<FieldFragment> create(
      Provider<RetrofitImpl> retrofitImplProvider) {
    return new FieldFragment_MembersInjector(retrofitImplProvider);
  }

  @Override
  public void injectMembers(FieldFragment instance) {
    // The provider is asked on every injection; whether fragments share one RetrofitImpl depends
    // on the provider's scope.
    injectRetrofitImpl(instance, retrofitImplProvider.get());
  }

  /**
   * Static so a component can set the field directly without creating this injector.
   */
  public static void injectRetrofitImpl(FieldFragment instance, RetrofitImpl retrofitImpl) {
    instance.retrofitImpl = retrofitImpl;
  }
}
