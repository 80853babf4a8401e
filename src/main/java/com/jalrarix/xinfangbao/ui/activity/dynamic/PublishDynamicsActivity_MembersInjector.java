/*
 * Dagger members injector that assigns PublishDynamicsActivity's retrofitImpl. create wraps the
 * given provider in a new injector, and injectMembers fetches one instance from that provider per
 * call and stores it through injectRetrofitImpl.
 */
package com.jalrarix.xinfangbao.ui.activity.dynamic;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PublishDynamicsActivity_MembersInjector
    implements MembersInjector<PublishDynamicsActivity> {
  private final Provider<RetrofitImpl> retrofitImplProvider;

  public PublishDynamicsActivity_MembersInjector(Provider<RetrofitImpl> retrofitImplProvider) {
    this.retrofitImplProvider = retrofitImplProvider;
  }

  public static MembersInjector<PublishDynamicsActivity> create(
      Provider<RetrofitImpl> retrofitImplProvider) {
    return new PublishDynamicsActivity_MembersInjector(retrofitImplProvider);
  }

  @Override
  public void injectMembers(PublishDynamicsActivity instance) {
    injectRetrofitImpl(instance, retrofitImplProvider.get());
  }

  /**
   * Direct field write, so retrofitImpl must be reachable from this package and is overwritten on
   * each injection.
   */
  public static void injectRetrofitImpl(PublishDynamicsActivity instance,
      RetrofitImpl retrofitImpl) {
    instance.retrofitImpl = retrofitImpl;
  }
}
