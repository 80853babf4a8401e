/*
 * Dagger members injector for DynamicDetailActivity, holding a RetrofitImpl provider. It reuses
 * DynamicBaseActivity_MembersInjector.injectRetrofitImpl for the field write.
 */
package com.jalrarix.xinfangbao.ui.activity.dynamic;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DynamicDetailActivity_MembersInjector
    implements MembersInjector<DynamicDetailActivity> {
  private final Provider<RetrofitImpl> retrofitImplProvider;

  public DynamicDetailActivity_MembersInjector(Provider<RetrofitImpl> retrofitImplProvider) {
    this.retrofitImplProvider = retrofitImplProvider;
  }

  public static MembersInjector<DynamicDetailActivity> create(
      Provider<RetrofitImpl> retrofitImplProvider) {
    return new DynamicDetailActivity_MembersInjector(retrofitImplProvider);
  }

  @Override
  public void injectMembers(DynamicDetailActivity instance) {
    // This call compiles only because DynamicDetailActivity is a DynamicBaseActivity, so the
    // injected field is the one DynamicBaseActivity declares.
    DynamicBaseActivity_MembersInjector.injectRetrofitImpl(instance, retrofitImplProvider.get());
  }
}
