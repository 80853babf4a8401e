/*
 * Fills CustomerScreenActivity's retrofitImpl field. create wraps a provider, and each
 * injectMembers call asks that provider for an instance and assigns it through injectRetrofitImpl,
 * which writes the package-visible field directly. Whether separate calls receive the same
 * instance depends on the provider.
 */
package com.jalrarix.xinfangbao.ui.activity.customer;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomerScreenActivity_MembersInjector implements MembersInjector<CustomerScreenActivity> {
    private final Provider<RetrofitImpl> retrofitImplProvider;

    public CustomerScreenActivity_MembersInjector(Provider<RetrofitImpl> retrofitImplProvider) {
        this.retrofitImplProvider = retrofitImplProvider;
    }

    public static MembersInjector<CustomerScreenActivity> create(Provider<RetrofitImpl> retrofitImplProvider) {
        return new CustomerScreenActivity_MembersInjector(retrofitImplProvider);
    }

    @Override
    public void injectMembers(CustomerScreenActivity instance) {
        injectRetrofitImpl(instance, retrofitImplProvider.get());
    }

    public static void injectRetrofitImpl(CustomerScreenActivity instance, RetrofitImpl retrofitImpl) {
        instance.retrofitImpl = retrofitImpl;
    }
}
