/*
 * Dagger Factory for RetrofitImpl: get() takes a Retrofit from its provider and returns the
 * service proxy that ApiModule.provideRetrofitImpl creates from it. A null result fails with a
 * NullPointerException.
 */
package com.jalrarix.xinfangbao.di.module;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideRetrofitImplFactory implements Factory<RetrofitImpl> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideRetrofitImplFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Nothing is stored, so each call makes a new proxy from whatever Retrofit the provider returns
   * at that moment.
   */
  @Override
  public RetrofitImpl get() {
    return provideRetrofitImpl(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideRetrofitImplFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideRetrofitImplFactory(module, retrofitProvider);
  }

  public static RetrofitImpl provideRetrofitImpl(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideRetrofitImpl(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
