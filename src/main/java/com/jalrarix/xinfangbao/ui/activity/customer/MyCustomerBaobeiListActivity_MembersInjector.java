/*
 * Fills an activity's injected field: injectMembers takes a RetrofitImpl from the provider and
 * assigns it to retrofitImpl, which is why that field is package-visible rather than private.
 */
package com.jalrarix.xinfangbao.ui.activity.customer;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyCustomerBaobeiListActivity_MembersInjector implements MembersInjector<MyCustomerBaobeiListActivity> {
  private final Provider<RetrofitImpl> retrofitImplProvider;

  public MyCustomerBaobeiListActivity_MembersInjector(Provider<RetrofitImpl> retrofitImplProvider) {
    this.retrofitImplProvider = retrofitImplProvider;
  }

  public static MembersInjector<MyCustomerBaobeiListActivity> create(
      Provider<RetrofitImpl> retrofitImplProvider) {
    return new MyCustomerBaobeiListActivity_MembersInjector(retrofitImplProvider);
  }

  @Override
  public void injectMembers(MyCustomerBaobeiListActivity instance) {
    // Calls get() on every injection; whether that yields a shared instance depends on the
    // provider.
    injectRetrofitImpl(instance, retrofitImplProvider.get());
  }

  public static void injectRetrofitImpl(MyCustomerBaobeiListActivity instance,
      RetrofitImpl retrofitImpl) {
    instance.retrofitImpl = retrofitImpl;
  }
}
