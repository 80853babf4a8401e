/*
 * Lets Dagger fill the retrofitImpl field of an existing Repos. Each injectMembers call pulls a
 * fresh value from the RetrofitImpl provider and passes it to injectRetrofitImpl.
 */
package com.jalrarix.xinfangbao.repository;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Repos_MembersInjector implements MembersInjector<Repos> {
  private final Provider<RetrofitImpl> retrofitImplProvider;

  public Repos_MembersInjector(Provider<RetrofitImpl> retrofitImplProvider) {
    this.retrofitImplProvider = retrofitImplProvider;
  }

  public static MembersInjector<Repos> create(Provider<RetrofitImpl> retrofitImplProvider) {
    return new Repos_MembersInjector(retrofitImplProvider);
  }

  @Override
  public void injectMembers(Repos instance) {
    injectRetrofitImpl(instance, retrofitImplProvider.get());
  }

  public static void injectRetrofitImpl(Repos instance, RetrofitImpl retrofitImpl) {
    // This is a direct field write, so retrofitImpl must be visible to this package, and any
    // earlier value is overwritten.
    instance.retrofitImpl = retrofitImpl;
  }
}
