/*
 * Dagger members injector for DynamicBaseActivity's retrofitImpl field. create or the constructor
 * captures a Provider; injectMembers asks it for an instance on every call and assigns it. The
 * static injectRetrofitImpl is also called by DynamicDetailActivity_MembersInjector.
 */
package com.jalrarix.xinfangbao.ui.activity.dynamic;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DynamicBaseActivity_MembersInjector
    implements MembersInjector<DynamicBaseActivity> {
  private final Provider<RetrofitImpl> retrofitImplProvider;

  public DynamicBaseActivity_MembersInjector(Provider<RetrofitImpl> retrofitImplProvider) {
    this.retrofitImplProvider = retrofitImplProvider;
  }

  public static MembersInjector<DynamicBaseActivity> create(
      Provider<RetrofitImpl> retrofitImplProvider) {
    return new DynamicBaseActivity_MembersInjector(retrofitImplProvider);
  }

  @Override
  public void injectMembers(DynamicBaseActivity instance) {
    // Whether repeated calls get the same RetrofitImpl depends on the binding's scope, not on this
    // class.
    injectRetrofitImpl(instance, retrofitImplProvider.get());
  }

  /**
   * Injects given {@code retrofitImpl} to injection site {@code instance.retrofitImpl}.
   */
  public static void injectRetrofitImpl(DynamicBaseActivity instance, RetrofitImpl retrofitImpl) {
    instance.retrofitImpl = retrofitImpl;
  }
}
