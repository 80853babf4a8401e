/*
 * Supplies the RetrofitImpl dependency to a ShareCustomerActivity: injectMembers pulls one value
 * from the provider and writes it into the activity's retrofitImpl field, which must therefore be
 * visible within this package.
 */
package com.jalrarix.xinfangbao.ui.activity.my;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareCustomerActivity_MembersInjector implements MembersInjector<ShareCustomerActivity> {
  private final Provider<RetrofitImpl> retrofitImplProvider;

  public ShareCustomerActivity_MembersInjector(Provider<RetrofitImpl> retrofitImplProvider) {
    this.retrofitImplProvider = retrofitImplProvider;
  }

  public static MembersInjector<ShareCustomerActivity> create(
      Provider<RetrofitImpl> retrofitImplProvider) {
    return new ShareCustomerActivity_MembersInjector(retrofitImplProvider);
  }

  @Override
  public void injectMembers(ShareCustomerActivity instance) {
    injectRetrofitImpl(instance, retrofitImplProvider.get());
  }

  /**
   * Static, so a caller that already holds an instance can assign it without any provider.
   */
  public static void injectRetrofitImpl(ShareCustomerActivity instance, RetrofitImpl retrofitImpl) {
    instance.retrofitImpl = retrofitImpl;
  }
}
