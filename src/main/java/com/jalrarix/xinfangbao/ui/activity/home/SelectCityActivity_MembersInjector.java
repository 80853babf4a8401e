/*
 * Fills SelectCityActivity's two @Inject fields from Dagger providers: injectMembers takes one
 * value from each provider per call and hands it to the static setters, which assign the
 * package-private fields directly. The activity uses homeApiImpl in grantBody and retrofitImpl in
 * selectCity, so both must be set before those methods run.
 */
package com.jalrarix.xinfangbao.ui.activity.home;

import com.jalrarix.xinfangbao.impl.HomeApiImpl;
import com.jalrarix.xinfangbao.impl.RetrofitImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectCityActivity_MembersInjector implements MembersInjector<SelectCityActivity> {
  private final Provider<HomeApiImpl> homeApiImplProvider;

  private final Provider<RetrofitImpl> retrofitImplProvider;

  public SelectCityActivity_MembersInjector(Provider<HomeApiImpl> homeApiImplProvider,
      Provider<RetrofitImpl> retrofitImplProvider) {
    this.homeApiImplProvider = homeApiImplProvider;
    this.retrofitImplProvider = retrofitImplProvider;
  }

  /**
   * Static factory; it keeps the same providers for every later injectMembers call.
   */
  public static MembersInjector<SelectCityActivity> create(
      Provider<HomeApiImpl> homeApiImplProvider, Provider<RetrofitImpl> retrofitImplProvider) {
    return new SelectCityActivity_MembersInjector(homeApiImplProvider, retrofitImplProvider);}

  @Override
  public void injectMembers(SelectCityActivity instance) {
    // Each call asks the providers again, so what a second injection receives depends on their
    // scope.
    injectHomeApiImpl(instance, homeApiImplProvider.get());
    injectRetrofitImpl(instance, retrofitImplProvider.get());
  }

  public static void injectHomeApiImpl(SelectCityActivity instance,
      HomeApiImpl homeApiImpl) {
    instance.homeApiImpl = homeApiImpl;
  }

  public static void injectRetrofitImpl(SelectCityActivity instance,
      RetrofitImpl retrofitImpl) {
    instance.retrofitImpl = retrofitImpl;
  }
}
