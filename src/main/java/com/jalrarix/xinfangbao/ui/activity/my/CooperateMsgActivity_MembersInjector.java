/*
 * Injects a RetrofitImpl into a CooperateMsgActivity: injectMembers takes a value from the stored
 * provider and hands it to the static injectRetrofitImpl to assign.
 */
package com.jalrarix.xinfangbao.ui.activity.my;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CooperateMsgActivity_MembersInjector implements MembersInjector<CooperateMsgActivity> {
  private final Provider<RetrofitImpl> retrofitImplProvider;

  public CooperateMsgActivity_MembersInjector(Provider<RetrofitImpl> retrofitImplProvider) {
    this.retrofitImplProvider = retrofitImplProvider;
  }

  public static MembersInjector<CooperateMsgActivity> create(
      Provider<RetrofitImpl> retrofitImplProvider) {
    return new CooperateMsgActivity_MembersInjector(retrofitImplProvider);
  }

  @Override
  public void injectMembers(CooperateMsgActivity instance) {
    injectRetrofitImpl(instance, retrofitImplProvider.get());
  }

  /**
   * Assigns the field with no null check, so a null argument leaves the activity's retrofitImpl
   * null; the field must be visible to this class.
   */
  public static void injectRetrofitImpl(CooperateMsgActivity instance, RetrofitImpl retrofitImpl) {
    instance.retrofitImpl = retrofitImpl;
  }
}
