/*
 * Dagger Factory for MMKV with no dependencies: get() calls ApiModule.provideMMKV, and
 * checkNotNull turns a null return into a NullPointerException.
 */
package com.jalrarix.xinfangbao.di.module;

import com.tencent.mmkv.MMKV;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideMMKVFactory implements Factory<MMKV> {
  private final ApiModule module;

  public ApiModule_ProvideMMKVFactory(ApiModule module) {
    this.module = module;
  }

  /**
   * This class keeps no instance, so every call reaches the module.
   */
  @Override
  public MMKV get() {
    return provideMMKV(module);
  }

  public static ApiModule_ProvideMMKVFactory create(ApiModule module) {
    return new ApiModule_ProvideMMKVFactory(module);
  }

  public static MMKV provideMMKV(ApiModule instance) {
    return Preconditions.checkNotNull(instance.provideMMKV(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
