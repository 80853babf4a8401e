/*
 * Gives a HousePostersShareActivity its retrofitImpl through Dagger's MembersInjector contract.
 * create keeps the provider it is given. Each injectMembers call pulls one RetrofitImpl from that
 * provider and passes it to the static injectRetrofitImpl, which assigns it to the activity's
 * field, so the field is null before injection.
 */
package com.jalrarix.xinfangbao.ui.activity.home;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HousePostersShareActivity_MembersInjector
    implements MembersInjector<HousePostersShareActivity> {
  private final Provider<RetrofitImpl> retrofitImplProvider;

  public HousePostersShareActivity_MembersInjector(Provider<RetrofitImpl> retrofitImplProvider) {
    this.retrofitImplProvider = retrofitImplProvider;
  }

  public static MembersInjector<HousePostersShareActivity> create(
      Provider<RetrofitImpl> retrofitImplProvider) {
    return new HousePostersShareActivity_MembersInjector(retrofitImplProvider);
  }

  @Override
  public void injectMembers(HousePostersShareActivity instance) {
    injectRetrofitImpl(instance, retrofitImplProvider.get());
  }

  public static void injectRetrofitImpl(HousePostersShareActivity instance,
      RetrofitImpl retrofitImpl) {
    instance.retrofitImpl = retrofitImpl;
  }
}
