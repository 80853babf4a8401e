/*
 * Supplies a MyActivity with a RetrofitImpl: injectMembers asks the provider for one, and
 * injectRetrofitImpl stores it in the activity's field.
 */
package com.jalrarix.xinfangbao.ui.activity.my;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyActivity_MembersInjector implements MembersInjector<MyActivity> {
  private final Provider<RetrofitImpl> retrofitImplProvider;

  public MyActivity_MembersInjector(Provider<RetrofitImpl> retrofitImplProvider) {
    this.retrofitImplProvider = retrofitImplProvider;
  }

  public static MembersInjector<MyActivity> create(Provider<RetrofitImpl> retrofitImplProvider) {
    return new MyActivity_MembersInjector(retrofitImplProvider);
  }

  @Override
  public void injectMembers(MyActivity instance) {
    injectRetrofitImpl(instance, retrofitImplProvider.get());
  }

  /**
   * Direct field assignment, so the activity's retrofitImpl field cannot be private and is simply
   * overwritten on each call.
   */
  public static void injectRetrofitImpl(MyActivity instance, RetrofitImpl retrofitImpl) {
    instance.retrofitImpl = retrofitImpl;
  }
}
