/*
 * Fills CustomerBaobeiRemarkActivity's retrofitImpl field from a Provider. Each injectMembers call
 * fetches one RetrofitImpl with get() and passes it to the static injectRetrofitImpl, which
 * assigns the field directly; create is a static factory around the constructor.
 */
package com.jalrarix.xinfangbao.ui.activity.customer;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomerBaobeiRemarkActivity_MembersInjector implements MembersInjector<CustomerBaobeiRemarkActivity> {
    private final Provider<RetrofitImpl> retrofitImplProvider;

    public CustomerBaobeiRemarkActivity_MembersInjector(Provider<RetrofitImpl> retrofitImplProvider) {
        this.retrofitImplProvider = retrofitImplProvider;
    }

    public static MembersInjector<CustomerBaobeiRemarkActivity> create(Provider<RetrofitImpl> retrofitImplProvider) {
        return new CustomerBaobeiRemarkActivity_MembersInjector(retrofitImplProvider);
    }

    @Override
    public void injectMembers(CustomerBaobeiRemarkActivity instance) {
        injectRetrofitImpl(instance, retrofitImplProvider.get());
    }

    public static void injectRetrofitImpl(CustomerBaobeiRemarkActivity instance, RetrofitImpl retrofitImpl) {
        // A direct assignment, which works only because the activity field is not private.
        instance.retrofitImpl = retrofitImpl;
    }
}
