/*
 * Supplies the FGJApp held by AppModule through Dagger's Factory interface. Each get call asks the
 * module again, and nothing is cached here.
 */
package com.jalrarix.xinfangbao.di.module;

import com.jalrarix.xinfangbao.application.FGJApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the FGJApp given to AppModule.
 */
public final class AppModule_ProvideApplicationFactory implements Factory<FGJApp> {
  private final AppModule module;

  public AppModule_ProvideApplicationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FGJApp get() {
    return provideApplication(module);
  }

  public static AppModule_ProvideApplicationFactory create(AppModule module) {
    return new AppModule_ProvideApplicationFactory(module);
  }

  public static FGJApp provideApplication(AppModule instance) {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
