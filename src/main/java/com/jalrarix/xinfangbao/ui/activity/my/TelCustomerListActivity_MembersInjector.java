/*
 * Hands TelCustomerListActivity its RetrofitImpl: the provider given at construction is read once
 * per injectMembers call, and the result is stored in the activity's retrofitImpl field, so that
 * field must be reachable from this package.
 */
package com.jalrarix.xinfangbao.ui.activity.my;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TelCustomerListActivity_MembersInjector implements MembersInjector<TelCustomerListActivity> {
  private final Provider<RetrofitImpl> retrofitImplProvider;

  public TelCustomerListActivity_MembersInjector(Provider<RetrofitImpl> retrofitImplProvider) {
    this.retrofitImplProvider = retrofitImplProvider;
  }

  public static MembersInjector<TelCustomerListActivity> create(
      Provider<RetrofitImpl> retrofitImplProvider) {
    return new TelCustomerListActivity_MembersInjector(retrofitImplProvider);
  }

  @Override
  public void injectMembers(TelCustomerListActivity instance) {
    injectRetrofitImpl(instance, retrofitImplProvider.get());
  }

  /**
   * Also callable on its own, to set the field from an existing instance.
   */
  public static void injectRetrofitImpl(TelCustomerListActivity instance,
      RetrofitImpl retrofitImpl) {
    instance.retrofitImpl = retrofitImpl;
  }
}
