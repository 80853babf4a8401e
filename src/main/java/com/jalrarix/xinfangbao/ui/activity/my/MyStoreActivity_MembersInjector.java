/*
 * Sets a MyStoreActivity's RetrofitImpl: injectMembers takes one from the provider and
 * injectRetrofitImpl assigns it to the activity's field.
 */
package com.jalrarix.xinfangbao.ui.activity.my;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyStoreActivity_MembersInjector implements MembersInjector<MyStoreActivity> {
  private final Provider<RetrofitImpl> retrofitImplProvider;

  public MyStoreActivity_MembersInjector(Provider<RetrofitImpl> retrofitImplProvider) {
    this.retrofitImplProvider = retrofitImplProvider;
  }

  /**
   * Factory that wraps the provider in a new injector; the provider is not asked for a value until
   * injectMembers runs.
   */
  public static MembersInjector<MyStoreActivity> create(
      Provider<RetrofitImpl> retrofitImplProvider) {
    return new MyStoreActivity_MembersInjector(retrofitImplProvider);
  }

  @Override
  public void injectMembers(MyStoreActivity instance) {
    injectRetrofitImpl(instance, retrofitImplProvider.get());
  }

  public static void injectRetrofitImpl(MyStoreActivity instance, RetrofitImpl retrofitImpl) {
    instance.retrofitImpl = retrofitImpl;
  }
}
