/*
 * Dagger subcomponent, opened through AppComponent.plusFragment(), that injects the listed
 * fragments with the parent graph's network, storage and application bindings.
 */
package com.jalrarix.xinfangbao.di.component;

import com.jalrarix.xinfangbao.MainFragment;
import com.jalrarix.xinfangbao.ui.activity.home.fragment.SearchFragment;
import com.jalrarix.xinfangbao.ui.fragment.DynamicFragment;
import com.jalrarix.xinfangbao.ui.fragment.FieldFragment;
import com.jalrarix.xinfangbao.ui.fragment.InfoFragment;
import com.jalrarix.xinfangbao.ui.fragment.MyFragment;
import com.jalrarix.xinfangbao.ui.fragment.MyPointsFragment;

import dagger.Subcomponent;

/**
 * Each fragment must call its own overload before it touches injected fields; the interface
 * declares no modules or scope, so it caches nothing beyond the parent's singletons.
 */
@Subcomponent
public interface FragmentComponent {

    void inject(MainFragment target);

    void inject(SearchFragment target);

    void inject(DynamicFragment target);

    void inject(FieldFragment target);

    void inject(InfoFragment target);

    void inject(MyFragment target);

    void inject(MyPointsFragment target);
}
