/*
 * Dagger Factory for ZSBImpl: get() takes a Retrofit from its provider and returns the proxy that
 * ApiModule.provideZSBImpl creates, failing with a NullPointerException on null.
 */
package com.jalrarix.xinfangbao.di.module;

import com.jalrarix.xinfangbao.impl.ZSBImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideZSBImplFactory implements Factory<ZSBImpl> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideZSBImplFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * No instance is kept, so each call creates a new proxy from the current Retrofit.
   */
  @Override
  public ZSBImpl get() {
    return provideZSBImpl(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideZSBImplFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideZSBImplFactory(module, retrofitProvider);
  }

  public static ZSBImpl provideZSBImpl(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideZSBImpl(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
