/*
 * Dagger members injector for TicketDetailActivity. It holds a provider of RetrofitImpl, and
 * injectMembers takes one instance from it and writes it into the activity's retrofitImpl field.
 * The static injectRetrofitImpl sets that field directly from a value the caller already has.
 */
package com.jalrarix.xinfangbao.ui.activity.my;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TicketDetailActivity_MembersInjector implements MembersInjector<TicketDetailActivity> {
  private final Provider<RetrofitImpl> retrofitImplProvider;

  public TicketDetailActivity_MembersInjector(Provider<RetrofitImpl> retrofitImplProvider) {
    this.retrofitImplProvider = retrofitImplProvider;
  }

  public static MembersInjector<TicketDetailActivity> create(
      Provider<RetrofitImpl> retrofitImplProvider) {
    return new TicketDetailActivity_MembersInjector(retrofitImplProvider);
  }

  @Override
  public void injectMembers(TicketDetailActivity instance) {
    injectRetrofitImpl(instance, retrofitImplProvider.get());
  }

  public static void injectRetrofitImpl(TicketDetailActivity instance,
      RetrofitImpl retrofitImpl) {
    instance.retrofitImpl = retrofitImpl;
  }
}
