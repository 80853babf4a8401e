/*
 * Sets the retrofitImpl field of a CustomerSearchActivity from a Provider. create and the
 * constructor only keep the provider, and injectMembers performs the assignment.
 */
package com.jalrarix.xinfangbao.ui.activity.customer;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomerSearchActivity_MembersInjector implements MembersInjector<CustomerSearchActivity> {
  private final Provider<RetrofitImpl> retrofitImplProvider;

  public CustomerSearchActivity_MembersInjector(Provider<RetrofitImpl> retrofitImplProvider) {
    this.retrofitImplProvider = retrofitImplProvider;
  }

  public static MembersInjector<CustomerSearchActivity> create(
      Provider<RetrofitImpl> retrofitImplProvider) {
    return new CustomerSearchActivity_MembersInjector(retrofitImplProvider);
  }

  @Override
  public void injectMembers(CustomerSearchActivity instance) {
    // get runs on every injectMembers call, so whether activities share an instance depends on how
    // the provider is scoped.
    injectRetrofitImpl(instance, retrofitImplProvider.get());
  }

  public static void injectRetrofitImpl(CustomerSearchActivity instance,
      RetrofitImpl retrofitImpl) {
    instance.retrofitImpl = retrofitImpl;
  }
}
