/*
 * Sets the retrofitImpl field of a DKFailedActivity for Dagger. The provider passed to create is
 * kept, and each injectMembers call takes one RetrofitImpl from it and hands it to the static
 * injectRetrofitImpl, which assigns it directly. Until then the field is empty.
 */
package com.jalrarix.xinfangbao.ui.activity.field;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DKFailedActivity_MembersInjector implements MembersInjector<DKFailedActivity> {
  private final Provider<RetrofitImpl> retrofitImplProvider;

  public DKFailedActivity_MembersInjector(Provider<RetrofitImpl> retrofitImplProvider) {
    this.retrofitImplProvider = retrofitImplProvider;
  }

  public static MembersInjector<DKFailedActivity> create(
      Provider<RetrofitImpl> retrofitImplProvider) {
    return new DKFailedActivity_MembersInjector(retrofitImplProvider);
  }

  @Override
  public void injectMembers(DKFailedActivity instance) {
    injectRetrofitImpl(instance, retrofitImplProvider.get());
  }

  /**
   * Static and public, so the field can also be filled without going through a provider.
   */
  public static void injectRetrofitImpl(DKFailedActivity instance, RetrofitImpl retrofitImpl) {
    instance.retrofitImpl = retrofitImpl;
  }
}
