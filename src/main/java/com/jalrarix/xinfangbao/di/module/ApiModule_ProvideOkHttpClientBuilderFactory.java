/*
 * Dagger Factory for the OkHttpClient binding: get() takes the FGJApp from its provider and hands
 * it to ApiModule.provideOkHttpClientBuilder. checkNotNull then makes a null result fail with a
 * NullPointerException instead of reaching Retrofit.
 */
package com.jalrarix.xinfangbao.di.module;

import com.jalrarix.xinfangbao.application.FGJApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvideOkHttpClientBuilderFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  /**
   * A provider rather than an instance, so the application is looked up at each get() and not at
   * construction.
   */
  private final Provider<FGJApp> applicationProvider;

  public ApiModule_ProvideOkHttpClientBuilderFactory(ApiModule module,
      Provider<FGJApp> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each call builds a fresh client with fresh interceptor instances, since nothing is stored
   * here.
   */
  @Override
  public OkHttpClient get() {
    return provideOkHttpClientBuilder(module, applicationProvider.get());
  }

  public static ApiModule_ProvideOkHttpClientBuilderFactory create(ApiModule module,
      Provider<FGJApp> applicationProvider) {
    return new ApiModule_ProvideOkHttpClientBuilderFactory(module, applicationProvider);
  }

  public static OkHttpClient provideOkHttpClientBuilder(ApiModule instance,
      FGJApp application) {
    return Preconditions.checkNotNull(instance.provideOkHttpClientBuilder(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
