/*
 * Fills a StoreEnterActivity's retrofitImpl field from a provider held since construction; each
 * injectMembers call asks the provider again, so whether instances are shared depends on that
 * provider.
 */
package com.jalrarix.xinfangbao.ui.activity.my;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoreEnterActivity_MembersInjector implements MembersInjector<StoreEnterActivity> {
  private final Provider<RetrofitImpl> retrofitImplProvider;

  public StoreEnterActivity_MembersInjector(Provider<RetrofitImpl> retrofitImplProvider) {
    this.retrofitImplProvider = retrofitImplProvider;
  }

  public static MembersInjector<StoreEnterActivity> create(
      Provider<RetrofitImpl> retrofitImplProvider) {
    return new StoreEnterActivity_MembersInjector(retrofitImplProvider);
  }

  @Override
  public void injectMembers(StoreEnterActivity instance) {
    // Delegates to the static setter so both entry points assign the field the same way.
    injectRetrofitImpl(instance, retrofitImplProvider.get());
  }

  public static void injectRetrofitImpl(StoreEnterActivity instance, RetrofitImpl retrofitImpl) {
    instance.retrofitImpl = retrofitImpl;
  }
}
