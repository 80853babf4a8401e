/*
 * Dagger member injector for MyCustomerListActivity. On each injectMembers call it takes one
 * RetrofitImpl from the provider and writes it into the activity's package-visible retrofitImpl
 * field.
 */
package com.jalrarix.xinfangbao.ui.activity.customer;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyCustomerListActivity_MembersInjector implements MembersInjector<MyCustomerListActivity> {
  private final Provider<RetrofitImpl> retrofitImplProvider;

  public MyCustomerListActivity_MembersInjector(Provider<RetrofitImpl> retrofitImplProvider) {
    this.retrofitImplProvider = retrofitImplProvider;
  }

  public static MembersInjector<MyCustomerListActivity> create(
      Provider<RetrofitImpl> retrofitImplProvider) {
    return new MyCustomerListActivity_MembersInjector(retrofitImplProvider);
  }

  @Override
  public void injectMembers(MyCustomerListActivity instance) {
    injectRetrofitImpl(instance, retrofitImplProvider.get());
  }

  /**
   * Static, so a component can hand over a RetrofitImpl it already holds without a provider.
   */
  public static void injectRetrofitImpl(MyCustomerListActivity instance,
      RetrofitImpl retrofitImpl) {
    instance.retrofitImpl = retrofitImpl;
  }
}
