/*
 * Dagger subcomponent from AppComponent.plusRepos() that fills the injected fields of Repos and
 * ReposZSB from the parent graph.
 */
package com.jalrarix.xinfangbao.di.component;

import com.jalrarix.xinfangbao.repository.Repos;
import com.jalrarix.xinfangbao.repository.ReposZSB;

import dagger.Subcomponent;

@Subcomponent
public interface ReposComponent {
    // repos的注入
    void inject(Repos target);

    void inject(ReposZSB target);
}
