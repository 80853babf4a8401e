/*
 * Injects SelfInfoActivity's one dependency: on each injectMembers call it asks the stored
 * provider for a RetrofitImpl and writes that object straight into the activity's retrofitImpl
 * field.
 */
package com.jalrarix.xinfangbao.ui.activity.my;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelfInfoActivity_MembersInjector
    implements MembersInjector<SelfInfoActivity> {
  private final Provider<RetrofitImpl> retrofitImplProvider;

  public SelfInfoActivity_MembersInjector(Provider<RetrofitImpl> retrofitImplProvider) {
    this.retrofitImplProvider = retrofitImplProvider;
  }

  public static MembersInjector<SelfInfoActivity> create(
      Provider<RetrofitImpl> retrofitImplProvider) {
    return new SelfInfoActivity_MembersInjector(retrofitImplProvider);
  }

  @Override
  public void injectMembers(SelfInfoActivity instance) {
    // A fresh provider lookup happens on every call, so whether two activities share one
    // RetrofitImpl depends on the provider's scope, not on this class.
    injectRetrofitImpl(instance, retrofitImplProvider.get());
  }

  public static void injectRetrofitImpl(SelfInfoActivity instance, RetrofitImpl retrofitImpl) {
    instance.retrofitImpl = retrofitImpl;
  }
}
