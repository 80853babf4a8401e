/*
 * Sets TelStoreListActivity.retrofitImpl from a RetrofitImpl provider kept in a final field;
 * injectMembers does the fetch and delegates the assignment to the static method, which other
 * callers may also use directly.
 */
package com.jalrarix.xinfangbao.ui.activity.my;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TelStoreListActivity_MembersInjector implements MembersInjector<TelStoreListActivity> {
  private final Provider<RetrofitImpl> retrofitImplProvider;

  public TelStoreListActivity_MembersInjector(Provider<RetrofitImpl> retrofitImplProvider) {
    this.retrofitImplProvider = retrofitImplProvider;
  }

  public static MembersInjector<TelStoreListActivity> create(
      Provider<RetrofitImpl> retrofitImplProvider) {
    return new TelStoreListActivity_MembersInjector(retrofitImplProvider);
  }

  @Override
  public void injectMembers(TelStoreListActivity instance) {
    // Overwrites any value the field held before.
    injectRetrofitImpl(instance, retrofitImplProvider.get());
  }

  public static void injectRetrofitImpl(TelStoreListActivity instance, RetrofitImpl retrofitImpl) {
    instance.retrofitImpl = retrofitImpl;
  }
}
