/*
 * Gives a NewHouseListActivity its homeApiImpl field under Dagger's MembersInjector contract.
 * create wraps a HomeApiImpl provider. Each injectMembers call takes one instance from it and
 * passes it to the static injectHomeApiImpl, which only assigns the field, so the field is null
 * before injection.
 */
package com.jalrarix.xinfangbao.ui.activity.home;

import com.jalrarix.xinfangbao.impl.HomeApiImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewHouseListActivity_MembersInjector
    implements MembersInjector<NewHouseListActivity> {
  private final Provider<HomeApiImpl> homeApiImplProvider;

  public NewHouseListActivity_MembersInjector(Provider<HomeApiImpl> homeApiImplProvider) {
    this.homeApiImplProvider = homeApiImplProvider;
  }

  public static MembersInjector<NewHouseListActivity> create(
      Provider<HomeApiImpl> homeApiImplProvider) {
    return new NewHouseListActivity_MembersInjector(homeApiImplProvider);
  }

  @Override
  public void injectMembers(NewHouseListActivity instance) {
    injectHomeApiImpl(instance, homeApiImplProvider.get());
  }

  public static void injectHomeApiImpl(NewHouseListActivity instance, HomeApiImpl homeApiImpl) {
    instance.homeApiImpl = homeApiImpl;
  }
}
