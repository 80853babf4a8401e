/*
 * Dagger members injector that fills ChangePhoneActivity's @Inject field retrofitImpl from a
 * provider whenever the activity is injected.
 */
package com.jalrarix.xinfangbao.ui.activity.my;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangePhoneActivity_MembersInjector implements MembersInjector<ChangePhoneActivity> {
  private final Provider<RetrofitImpl> retrofitImplProvider;

  public ChangePhoneActivity_MembersInjector(Provider<RetrofitImpl> retrofitImplProvider) {
    this.retrofitImplProvider = retrofitImplProvider;
  }

  public static MembersInjector<ChangePhoneActivity> create(
      Provider<RetrofitImpl> retrofitImplProvider) {
    return new ChangePhoneActivity_MembersInjector(retrofitImplProvider);
  }

  @Override
  public void injectMembers(ChangePhoneActivity instance) {
    // Asks the provider on every injection; whether that yields a shared or a new instance depends
    // on how the provider is bound.
    injectRetrofitImpl(instance, retrofitImplProvider.get());
  }

  public static void injectRetrofitImpl(ChangePhoneActivity instance, RetrofitImpl retrofitImpl) {
    instance.retrofitImpl = retrofitImpl;
  }
}
