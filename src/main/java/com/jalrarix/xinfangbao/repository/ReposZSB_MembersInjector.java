/*
 * Lets Dagger fill the retrofitImpl field of an existing ReposZSB. Each injectMembers call pulls a
 * fresh value from the ZSBImpl provider and passes it to injectRetrofitImpl.
 */
package com.jalrarix.xinfangbao.repository;

import com.jalrarix.xinfangbao.impl.ZSBImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReposZSB_MembersInjector implements MembersInjector<ReposZSB> {
  private final Provider<ZSBImpl> retrofitImplProvider;

  public ReposZSB_MembersInjector(Provider<ZSBImpl> retrofitImplProvider) {
    this.retrofitImplProvider = retrofitImplProvider;
  }

  public static MembersInjector<ReposZSB> create(Provider<ZSBImpl> retrofitImplProvider) {
    return new ReposZSB_MembersInjector(retrofitImplProvider);
  }

  @Override
  public void injectMembers(ReposZSB instance) {
    injectRetrofitImpl(instance, retrofitImplProvider.get());
  }

  public static void injectRetrofitImpl(ReposZSB instance, ZSBImpl retrofitImpl) {
    // This is a direct field write, so retrofitImpl must be visible to this package, and any
    // earlier value is overwritten.
    instance.retrofitImpl = retrofitImpl;
  }
}
