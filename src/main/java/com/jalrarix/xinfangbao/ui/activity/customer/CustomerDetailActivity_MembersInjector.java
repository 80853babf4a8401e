/*
 * Fills CustomerDetailActivity's retrofitImpl field from a Provider. Each injectMembers call gets
 * one RetrofitImpl with get() and passes it to the static injectRetrofitImpl, which assigns the
 * field directly; create is a static factory around the constructor.
 */
package com.jalrarix.xinfangbao.ui.activity.customer;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomerDetailActivity_MembersInjector implements MembersInjector<CustomerDetailActivity> {
    private final Provider<RetrofitImpl> retrofitImplProvider;

    public CustomerDetailActivity_MembersInjector(Provider<RetrofitImpl> retrofitImplProvider) {
        this.retrofitImplProvider = retrofitImplProvider;
    }

    public static MembersInjector<CustomerDetailActivity> create(Provider<RetrofitImpl> retrofitImplProvider) {
        return new CustomerDetailActivity_MembersInjector(retrofitImplProvider);
    }

    @Override
    public void injectMembers(CustomerDetailActivity instance) {
        injectRetrofitImpl(instance, retrofitImplProvider.get());
    }

    public static void injectRetrofitImpl(CustomerDetailActivity instance, RetrofitImpl retrofitImpl) {
        // This direct write depends on the activity field staying non-private.
        instance.retrofitImpl = retrofitImpl;
    }
}
