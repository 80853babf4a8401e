/*
 * Supplies a DKPassActivity with its retrofitImpl through Dagger's MembersInjector interface.
 * create stores the provider, and injectMembers fetches one RetrofitImpl per call and gives it to
 * injectRetrofitImpl. That method does nothing but write the activity's field.
 */
package com.jalrarix.xinfangbao.ui.activity.field;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DKPassActivity_MembersInjector implements MembersInjector<DKPassActivity> {
  private final Provider<RetrofitImpl> retrofitImplProvider;

  public DKPassActivity_MembersInjector(Provider<RetrofitImpl> retrofitImplProvider) {
    this.retrofitImplProvider = retrofitImplProvider;
  }

  public static MembersInjector<DKPassActivity> create(
      Provider<RetrofitImpl> retrofitImplProvider) {
    return new DKPassActivity_MembersInjector(retrofitImplProvider);
  }

  @Override
  public void injectMembers(DKPassActivity instance) {
    // A second call fetches from the provider again and overwrites the field.
    injectRetrofitImpl(instance, retrofitImplProvider.get());
  }

  public static void injectRetrofitImpl(DKPassActivity instance, RetrofitImpl retrofitImpl) {
    instance.retrofitImpl = retrofitImpl;
  }
}
