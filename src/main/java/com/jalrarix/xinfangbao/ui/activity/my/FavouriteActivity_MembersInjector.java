/*
 * Hands a FavouriteActivity its RetrofitImpl: injectMembers asks the stored provider and assigns
 * the result through injectRetrofitImpl.
 */
package com.jalrarix.xinfangbao.ui.activity.my;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavouriteActivity_MembersInjector implements MembersInjector<FavouriteActivity> {
  private final Provider<RetrofitImpl> retrofitImplProvider;

  public FavouriteActivity_MembersInjector(Provider<RetrofitImpl> retrofitImplProvider) {
    this.retrofitImplProvider = retrofitImplProvider;
  }

  /**
   * Static factory that returns the injector by its interface type; it behaves the same as calling
   * the constructor.
   */
  public static MembersInjector<FavouriteActivity> create(
      Provider<RetrofitImpl> retrofitImplProvider) {
    return new FavouriteActivity_MembersInjector(retrofitImplProvider);
  }

  @Override
  public void injectMembers(FavouriteActivity instance) {
    injectRetrofitImpl(instance, retrofitImplProvider.get());
  }

  public static void injectRetrofitImpl(FavouriteActivity instance, RetrofitImpl retrofitImpl) {
    instance.retrofitImpl = retrofitImpl;
  }
}
