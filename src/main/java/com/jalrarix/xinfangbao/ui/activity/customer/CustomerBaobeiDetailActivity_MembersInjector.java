/*
 * Dagger members injector that assigns a RetrofitImpl taken from its provider to
 * CustomerBaobeiDetailActivity's retrofitImpl field. create wraps a provider, and injectMembers
 * fetches from it on each call. injectRetrofitImpl sets the field alone, so a caller holding its
 * own RetrofitImpl can inject it directly.
 */
package com.jalrarix.xinfangbao.ui.activity.customer;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomerBaobeiDetailActivity_MembersInjector implements MembersInjector<CustomerBaobeiDetailActivity> {
  private final Provider<RetrofitImpl> retrofitImplProvider;

  public CustomerBaobeiDetailActivity_MembersInjector(Provider<RetrofitImpl> retrofitImplProvider) {
    this.retrofitImplProvider = retrofitImplProvider;
  }

  public static MembersInjector<CustomerBaobeiDetailActivity> create(
      Provider<RetrofitImpl> retrofitImplProvider) {
    return new CustomerBaobeiDetailActivity_MembersInjector(retrofitImplProvider);
  }

  @Override
  public void injectMembers(CustomerBaobeiDetailActivity instance) {
    injectRetrofitImpl(instance, retrofitImplProvider.get());
  }

  public static void injectRetrofitImpl(CustomerBaobeiDetailActivity instance,
      RetrofitImpl retrofitImpl) {
    instance.retrofitImpl = retrofitImpl;
  }
}
