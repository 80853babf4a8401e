/*
 * Injects SettingActivity's one dependency: on each injectMembers call it gets a RetrofitImpl from
 * the stored provider and assigns it to the activity's retrofitImpl field.
 */
package com.jalrarix.xinfangbao.ui.activity.my;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingActivity_MembersInjector
    implements MembersInjector<SettingActivity> {
  private final Provider<RetrofitImpl> retrofitImplProvider;

  public SettingActivity_MembersInjector(Provider<RetrofitImpl> retrofitImplProvider) {
    this.retrofitImplProvider = retrofitImplProvider;
  }

  public static MembersInjector<SettingActivity> create(
      Provider<RetrofitImpl> retrofitImplProvider) {
    return new SettingActivity_MembersInjector(retrofitImplProvider);
  }

  @Override
  public void injectMembers(SettingActivity instance) {
    // The provider is asked anew on each call, so instance sharing is decided by the provider's
    // scope.
    injectRetrofitImpl(instance, retrofitImplProvider.get());
  }

  public static void injectRetrofitImpl(SettingActivity instance, RetrofitImpl retrofitImpl) {
    instance.retrofitImpl = retrofitImpl;
  }
}
