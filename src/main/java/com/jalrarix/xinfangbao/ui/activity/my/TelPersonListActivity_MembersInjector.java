/*
 * Injects a RetrofitImpl into TelPersonListActivity by taking a value from the stored provider and
 * assigning it to the activity's retrofitImpl field; create and the constructor are equivalent
 * ways to build one.
 */
package com.jalrarix.xinfangbao.ui.activity.my;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TelPersonListActivity_MembersInjector implements MembersInjector<TelPersonListActivity> {
  private final Provider<RetrofitImpl> retrofitImplProvider;

  public TelPersonListActivity_MembersInjector(Provider<RetrofitImpl> retrofitImplProvider) {
    this.retrofitImplProvider = retrofitImplProvider;
  }

  public static MembersInjector<TelPersonListActivity> create(
      Provider<RetrofitImpl> retrofitImplProvider) {
    return new TelPersonListActivity_MembersInjector(retrofitImplProvider);
  }

  @Override
  public void injectMembers(TelPersonListActivity instance) {
    // Each call fetches from the provider anew rather than caching a value here.
    injectRetrofitImpl(instance, retrofitImplProvider.get());
  }

  public static void injectRetrofitImpl(TelPersonListActivity instance, RetrofitImpl retrofitImpl) {
    instance.retrofitImpl = retrofitImpl;
  }
}
