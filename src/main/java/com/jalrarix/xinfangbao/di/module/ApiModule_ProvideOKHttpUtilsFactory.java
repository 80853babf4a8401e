/*
 * Dagger Factory for OKHttpUtils with no dependencies: get() delegates to
 * ApiModule.provideOKHttpUtils, and checkNotNull turns a null return into a NullPointerException
 * with the shown message.
 */
package com.jalrarix.xinfangbao.di.module;

import com.lanberen.commonlibrary.network.OKHttpUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideOKHttpUtilsFactory implements Factory<OKHttpUtils> {
  private final ApiModule module;

  public ApiModule_ProvideOKHttpUtilsFactory(ApiModule module) {
    this.module = module;
  }

  /**
   * get() keeps nothing between calls and always delegates to the module method through the static
   * helper.
   */
  @Override
  public OKHttpUtils get() {
    return provideOKHttpUtils(module);
  }

  public static ApiModule_ProvideOKHttpUtilsFactory create(ApiModule module) {
    return new ApiModule_ProvideOKHttpUtilsFactory(module);
  }

  public static OKHttpUtils provideOKHttpUtils(ApiModule instance) {
    return Preconditions.checkNotNull(instance.provideOKHttpUtils(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
