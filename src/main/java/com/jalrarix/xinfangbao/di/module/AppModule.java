/*
 * Holds the FGJApp given to its constructor and serves it as the singleton FGJApp binding that
 * ApiModule's client and Retrofit providers take.
 */
package com.jalrarix.xinfangbao.di.module;

import com.jalrarix.xinfangbao.application.FGJApp;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class AppModule {

    private FGJApp application;

    public AppModule(FGJApp application) {
        this.application = application;
    }

    @Provides
    @Singleton
    public FGJApp provideApplication() {
        return application;
    }
}
