/*
 * Dagger Factory for Retrofit: get() first obtains an OkHttpClient, then the FGJApp, and passes
 * both to ApiModule.provideRetrofit. checkNotNull fails with a NullPointerException if that
 * returns null.
 */
package com.jalrarix.xinfangbao.di.module;

import com.jalrarix.xinfangbao.application.FGJApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApiModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;

  /**
   * Holds a provider, so the client is requested when get() runs, not when the factory is created.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<FGJApp> applicationProvider;

  public ApiModule_ProvideRetrofitFactory(ApiModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<FGJApp> applicationProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Resolving the client here means its whole chain, including the application lookup for
   * ChuckInterceptor, runs before the Retrofit is built; the arguments are evaluated left to
   * right.
   */
  @Override
  public Retrofit get() {
    return provideRetrofit(module, okHttpClientProvider.get(), applicationProvider.get());
  }

  public static ApiModule_ProvideRetrofitFactory create(ApiModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<FGJApp> applicationProvider) {
    return new ApiModule_ProvideRetrofitFactory(module, okHttpClientProvider, applicationProvider);
  }

  public static Retrofit provideRetrofit(ApiModule instance, OkHttpClient client,
      FGJApp application) {
    return Preconditions.checkNotNull(instance.provideRetrofit(client, application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
