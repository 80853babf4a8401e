/*
 * A Dagger members injector for IndexActivity: it takes a RetrofitImpl and a ZSBImpl from their
 * providers and writes them into the activity's fields. create builds an injector from the two
 * providers, and injectMembers asks each provider once per injection. The static inject methods
 * let a single field be set directly without going through a provider.
 */
package com.jalrarix.xinfangbao.ui.activity.index;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;
import com.jalrarix.xinfangbao.impl.ZSBImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IndexActivity_MembersInjector implements MembersInjector<IndexActivity> {
    private final Provider<RetrofitImpl> retrofitImplProvider;
    private final Provider<ZSBImpl> zSBImplProvider;

    public IndexActivity_MembersInjector(Provider<RetrofitImpl> retrofitImplProvider, Provider<ZSBImpl> zSBImplProvider) {
        this.retrofitImplProvider = retrofitImplProvider;
        this.zSBImplProvider = zSBImplProvider;
    }

    public static MembersInjector<IndexActivity> create(Provider<RetrofitImpl> retrofitImplProvider, Provider<ZSBImpl> zSBImplProvider) {
        return new IndexActivity_MembersInjector(retrofitImplProvider, zSBImplProvider);
    }

    @Override
    public void injectMembers(IndexActivity instance) {
        // The providers are asked at injection time, so their scoping decides whether instances
        // are shared between activities.
        injectRetrofitImpl(instance, retrofitImplProvider.get());
        injectZSBImpl(instance, zSBImplProvider.get());
    }

    public static void injectRetrofitImpl(IndexActivity instance, RetrofitImpl retrofitImpl) {
        instance.retrofitImpl = retrofitImpl;
    }

    public static void injectZSBImpl(IndexActivity instance, ZSBImpl zSBImpl) {
        instance.zSBImpl = zSBImpl;
    }
}
