/*
 * Sets the activity's retrofitImpl field from a stored Provider. Each injectMembers call asks the
 * Provider for a value, so whether instances are shared depends on how it is bound.
 * injectRetrofitImpl can also be called on its own to assign the field directly.
 */
package com.jalrarix.xinfangbao.ui.activity.customer;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReportLoupanListActivity_MembersInjector implements MembersInjector<ReportLoupanListActivity> {
    private final Provider<RetrofitImpl> retrofitImplProvider;

    public ReportLoupanListActivity_MembersInjector(Provider<RetrofitImpl> retrofitImplProvider) {
        this.retrofitImplProvider = retrofitImplProvider;
    }

    public static MembersInjector<ReportLoupanListActivity> create(Provider<RetrofitImpl> retrofitImplProvider) {
        return new ReportLoupanListActivity_MembersInjector(retrofitImplProvider);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(ReportLoupanListActivity instance) {
        injectRetrofitImpl(instance, this.retrofitImplProvider.get());
    }

    public static void injectRetrofitImpl(ReportLoupanListActivity instance, RetrofitImpl retrofitImpl) {
        instance.retrofitImpl = retrofitImpl;
    }
}
