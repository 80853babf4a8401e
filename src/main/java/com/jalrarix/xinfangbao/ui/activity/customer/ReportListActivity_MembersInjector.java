/*
 * Sets the retrofitImpl field of a ReportListActivity from a provider. On each call, injectMembers
 * calls the provider's get and passes the value to the static injectRetrofitImpl, which writes the
 * field directly. For that to work, the field must stay accessible from this package.
 */
package com.jalrarix.xinfangbao.ui.activity.customer;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReportListActivity_MembersInjector
  implements MembersInjector<ReportListActivity>
{
  private final Provider<RetrofitImpl> retrofitImplProvider;

  public ReportListActivity_MembersInjector(Provider<RetrofitImpl> retrofitImplProvider)
  {
    this.retrofitImplProvider = retrofitImplProvider;
  }

  public static MembersInjector<ReportListActivity> create(Provider<RetrofitImpl> retrofitImplProvider)
  {
    return new ReportListActivity_MembersInjector(retrofitImplProvider);
  }

  public static void injectRetrofitImpl(ReportListActivity instance, RetrofitImpl retrofitImpl)
  {
    instance.retrofitImpl = retrofitImpl;
  }

  @Override
  public void injectMembers(ReportListActivity instance)
  {
    injectRetrofitImpl(instance, this.retrofitImplProvider.get());
  }
}
