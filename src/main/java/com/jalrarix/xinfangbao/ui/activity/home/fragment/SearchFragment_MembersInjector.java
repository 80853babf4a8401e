/*
 * Supplies SearchFragment with its HomeApiImpl. On every call, injectMembers takes one instance
 * from the provider and writes it straight into the fragment's package-private homeApiImpl field.
 * create and the constructor only wrap the provider, so nothing is fetched until injection.
 */
package com.jalrarix.xinfangbao.ui.activity.home.fragment;

import com.jalrarix.xinfangbao.impl.HomeApiImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<HomeApiImpl> homeApiImplProvider;

  public SearchFragment_MembersInjector(Provider<HomeApiImpl> homeApiImplProvider) {
    this.homeApiImplProvider = homeApiImplProvider;
  }

  public static MembersInjector<SearchFragment> create(Provider<HomeApiImpl> homeApiImplProvider) {
      return new SearchFragment_MembersInjector(homeApiImplProvider);
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    injectHomeApiImpl(instance, homeApiImplProvider.get());
  }

  public static void injectHomeApiImpl(SearchFragment instance, HomeApiImpl homeApiImpl) {
    instance.homeApiImpl = homeApiImpl;
  }
}
