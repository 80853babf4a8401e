/*
 * Sets the activity's retrofitImpl field from a Provider. injectMembers calls get() and passes the
 * result to the static injectRetrofitImpl, which assigns the field directly.
 */
package com.jalrarix.xinfangbao.ui.activity.customer;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomerBaobeiQuickActivity_MembersInjector implements MembersInjector<CustomerBaobeiQuickActivity> {
  private final Provider<RetrofitImpl> retrofitImplProvider;

  public CustomerBaobeiQuickActivity_MembersInjector(Provider<RetrofitImpl> retrofitImplProvider) {
    this.retrofitImplProvider = retrofitImplProvider;
  }

  public static MembersInjector<CustomerBaobeiQuickActivity> create(
      Provider<RetrofitImpl> retrofitImplProvider) {
    return new CustomerBaobeiQuickActivity_MembersInjector(retrofitImplProvider);
  }

  @Override
  public void injectMembers(CustomerBaobeiQuickActivity instance) {
    // A fresh get() call is made on every injection.
    injectRetrofitImpl(instance, retrofitImplProvider.get());
  }

  public static void injectRetrofitImpl(CustomerBaobeiQuickActivity instance,
      RetrofitImpl retrofitImpl) {
    instance.retrofitImpl = retrofitImpl;
  }
}
