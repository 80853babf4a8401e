/*
 * Dagger Factory for HomeApiImpl: get() pulls a Retrofit from its provider and passes it to
 * ApiModule.provideHomeApiImpl. The static provideHomeApiImpl rejects a null result with a
 * NullPointerException carrying the shown message, because the binding is not @Nullable.
 */
package com.jalrarix.xinfangbao.di.module;

import com.jalrarix.xinfangbao.impl.HomeApiImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideHomeApiImplFactory implements Factory<HomeApiImpl> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideHomeApiImplFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Each call asks the retrofit provider and the module again; this class keeps no instance.
   */
  @Override
  public HomeApiImpl get() {
    return provideHomeApiImpl(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideHomeApiImplFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideHomeApiImplFactory(module, retrofitProvider);
  }

  public static HomeApiImpl provideHomeApiImpl(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideHomeApiImpl(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
