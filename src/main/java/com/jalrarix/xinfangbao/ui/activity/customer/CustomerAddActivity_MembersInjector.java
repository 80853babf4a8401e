package com.jalrarix.xinfangbao.ui.activity.customer;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that puts a RetrofitImpl from its provider into CustomerAddActivity's
 * retrofitImpl field. create builds one around a provider, injectMembers asks the provider on each
 * call, and injectRetrofitImpl does the assignment alone.
 */
public final class CustomerAddActivity_MembersInjector implements MembersInjector<CustomerAddActivity> {
  private final Provider<RetrofitImpl> retrofitImplProvider;

  public CustomerAddActivity_MembersInjector(Provider<RetrofitImpl> retrofitImplProvider) {
    this.retrofitImplProvider = retrofitImplProvider;
  }

  public static MembersInjector<CustomerAddActivity> create(
      Provider<RetrofitImpl> retrofitImplProvider) {
    return new CustomerAddActivity_MembersInjector(retrofitImplProvider);
  }

  @Override
  public void injectMembers(CustomerAddActivity instance) {
    // get() is called once per injection; whether it returns a shared instance depends on how the
    // provider is bound.
    injectRetrofitImpl(instance, retrofitImplProvider.get());
  }

  public static void injectRetrofitImpl(CustomerAddActivity instance, RetrofitImpl retrofitImpl) {
    instance.retrofitImpl = retrofitImpl;
  }
}
