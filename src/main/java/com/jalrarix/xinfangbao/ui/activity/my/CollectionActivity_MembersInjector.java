/*
 * Sets the RetrofitImpl of a CollectionActivity: injectMembers gets one from the provider and
 * injectRetrofitImpl writes it into the activity's field.
 */
package com.jalrarix.xinfangbao.ui.activity.my;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollectionActivity_MembersInjector implements MembersInjector<CollectionActivity> {
  private final Provider<RetrofitImpl> retrofitImplProvider;

  public CollectionActivity_MembersInjector(Provider<RetrofitImpl> retrofitImplProvider) {
    this.retrofitImplProvider = retrofitImplProvider;
  }

  public static MembersInjector<CollectionActivity> create(
      Provider<RetrofitImpl> retrofitImplProvider) {
    return new CollectionActivity_MembersInjector(retrofitImplProvider);
  }

  @Override
  public void injectMembers(CollectionActivity instance) {
    // The provider is asked on every injection; whether it hands back a shared or a new instance
    // depends on how it is bound.
    injectRetrofitImpl(instance, retrofitImplProvider.get());
  }

  public static void injectRetrofitImpl(CollectionActivity instance, RetrofitImpl retrofitImpl) {
    instance.retrofitImpl = retrofitImpl;
  }
}
