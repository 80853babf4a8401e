/*
 * Root @Singleton Dagger graph built from AppModule and ApiModule, whose three factory methods
 * open subcomponents that share these singletons.
 */
package com.jalrarix.xinfangbao.di.component;

import com.jalrarix.xinfangbao.di.module.ApiModule;
import com.jalrarix.xinfangbao.di.module.AppModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, ApiModule.class})
public interface AppComponent {

    ActivityComponent plusAct();

    FragmentComponent plusFragment();

    ReposComponent plusRepos();

}
