/*
 * Dagger member injector for ChooseCustomerListActivity. On each injectMembers call it takes one
 * RetrofitImpl from the provider and writes it into the activity's package-visible retrofitImpl
 * field, which the activity then uses for every request once initParams has injected it.
 */
package com.jalrarix.xinfangbao.ui.activity.customer;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseCustomerListActivity_MembersInjector implements MembersInjector<ChooseCustomerListActivity> {
  private final Provider<RetrofitImpl> retrofitImplProvider;

  public ChooseCustomerListActivity_MembersInjector(Provider<RetrofitImpl> retrofitImplProvider) {
    this.retrofitImplProvider = retrofitImplProvider;
  }

  public static MembersInjector<ChooseCustomerListActivity> create(
      Provider<RetrofitImpl> retrofitImplProvider) {
    return new ChooseCustomerListActivity_MembersInjector(retrofitImplProvider);
  }

  @Override
  public void injectMembers(ChooseCustomerListActivity instance) {
    injectRetrofitImpl(instance, retrofitImplProvider.get());
  }

  /**
   * Static, so a component can inject a RetrofitImpl it already holds without going through a
   * provider.
   */
  public static void injectRetrofitImpl(ChooseCustomerListActivity instance,
      RetrofitImpl retrofitImpl) {
    instance.retrofitImpl = retrofitImpl;
  }
}
