/*
 * Supplies a ChoiceDistActivity with its RetrofitImpl: injectMembers takes one from the stored
 * provider and passes it to injectRetrofitImpl, which assigns the activity's field.
 */
package com.jalrarix.xinfangbao.ui.activity.my;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChoiceDistActivity_MembersInjector implements MembersInjector<ChoiceDistActivity> {
  private final Provider<RetrofitImpl> retrofitImplProvider;

  public ChoiceDistActivity_MembersInjector(Provider<RetrofitImpl> retrofitImplProvider) {
    this.retrofitImplProvider = retrofitImplProvider;
  }

  public static MembersInjector<ChoiceDistActivity> create(
      Provider<RetrofitImpl> retrofitImplProvider) {
    return new ChoiceDistActivity_MembersInjector(retrofitImplProvider);
  }

  @Override
  public void injectMembers(ChoiceDistActivity instance) {
    injectRetrofitImpl(instance, retrofitImplProvider.get());
  }

  /**
   * Writes the field directly, so the activity's retrofitImpl field cannot be private; a caller
   * that already holds an instance can use this instead of the provider.
   */
  public static void injectRetrofitImpl(ChoiceDistActivity instance, RetrofitImpl retrofitImpl) {
    instance.retrofitImpl = retrofitImpl;
  }
}
