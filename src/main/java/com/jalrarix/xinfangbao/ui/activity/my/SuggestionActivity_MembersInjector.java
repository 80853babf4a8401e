/*
 * Assigns the provider's RetrofitImpl to SuggestionActivity.retrofitImpl, which setSuggestion uses
 * to send feedback; the provider is fixed at construction and consulted once per injectMembers
 * call.
 */
package com.jalrarix.xinfangbao.ui.activity.my;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SuggestionActivity_MembersInjector implements MembersInjector<SuggestionActivity> {
  private final Provider<RetrofitImpl> retrofitImplProvider;

  public SuggestionActivity_MembersInjector(Provider<RetrofitImpl> retrofitImplProvider) {
    this.retrofitImplProvider = retrofitImplProvider;
  }

  public static MembersInjector<SuggestionActivity> create(
      Provider<RetrofitImpl> retrofitImplProvider) {
    return new SuggestionActivity_MembersInjector(retrofitImplProvider);
  }

  @Override
  public void injectMembers(SuggestionActivity instance) {
    injectRetrofitImpl(instance, retrofitImplProvider.get());
  }

  /**
   * Direct assignment with no provider, usable when an instance is already at hand.
   */
  public static void injectRetrofitImpl(SuggestionActivity instance, RetrofitImpl retrofitImpl) {
    instance.retrofitImpl = retrofitImpl;
  }
}
