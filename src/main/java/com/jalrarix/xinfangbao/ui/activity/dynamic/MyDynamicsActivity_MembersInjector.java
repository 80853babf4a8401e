/*
 * Dagger members injector that sets MyDynamicsActivity's retrofitImpl. The provider is stored once
 * at construction; injectMembers pulls one instance per call and hands it to the static
 * injectRetrofitImpl.
 */
package com.jalrarix.xinfangbao.ui.activity.dynamic;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyDynamicsActivity_MembersInjector
    implements MembersInjector<MyDynamicsActivity> {
  private final Provider<RetrofitImpl> retrofitImplProvider;

  public MyDynamicsActivity_MembersInjector(Provider<RetrofitImpl> retrofitImplProvider) {
    this.retrofitImplProvider = retrofitImplProvider;
  }

  public static MembersInjector<MyDynamicsActivity> create(
      Provider<RetrofitImpl> retrofitImplProvider) {
    return new MyDynamicsActivity_MembersInjector(retrofitImplProvider);
  }

  @Override
  public void injectMembers(MyDynamicsActivity instance) {
    injectRetrofitImpl(instance, retrofitImplProvider.get());
  }

  /**
   * Plain field assignment; it can also be called on its own with an instance obtained elsewhere.
   */
  public static void injectRetrofitImpl(MyDynamicsActivity instance, RetrofitImpl retrofitImpl) {
    instance.retrofitImpl = retrofitImpl;
  }
}
