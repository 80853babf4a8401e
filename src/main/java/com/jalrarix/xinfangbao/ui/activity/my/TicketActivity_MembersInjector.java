/*
 * Completes a TicketActivity by writing a RetrofitImpl from the held provider into its
 * retrofitImpl field whenever injectMembers runs.
 */
package com.jalrarix.xinfangbao.ui.activity.my;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TicketActivity_MembersInjector implements MembersInjector<TicketActivity> {
  private final Provider<RetrofitImpl> retrofitImplProvider;

  public TicketActivity_MembersInjector(Provider<RetrofitImpl> retrofitImplProvider) {
    this.retrofitImplProvider = retrofitImplProvider;
  }

  public static MembersInjector<TicketActivity> create(
      Provider<RetrofitImpl> retrofitImplProvider) {
    return new TicketActivity_MembersInjector(retrofitImplProvider);
  }

  @Override
  public void injectMembers(TicketActivity instance) {
    injectRetrofitImpl(instance, retrofitImplProvider.get());
  }

  /**
   * A null instance makes this throw NullPointerException when the field is assigned.
   */
  public static void injectRetrofitImpl(TicketActivity instance, RetrofitImpl retrofitImpl) {
    instance.retrofitImpl = retrofitImpl;
  }
}
