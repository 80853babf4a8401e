/*
 * Supplies MainActivity's okHttpUtils field through Dagger: create wraps a Provider, and
 * injectMembers pulls one OKHttpUtils from it and writes it into the activity.
 */
package com.jalrarix.xinfangbao;

import com.lanberen.commonlibrary.network.OKHttpUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<OKHttpUtils> okHttpUtilsProvider;

  public MainActivity_MembersInjector(Provider<OKHttpUtils> okHttpUtilsProvider) {
    this.okHttpUtilsProvider = okHttpUtilsProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<OKHttpUtils> okHttpUtilsProvider) {
    return new MainActivity_MembersInjector(okHttpUtilsProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Provider.get runs on each injection, so whether the instance is shared depends on how the
    // component binds OKHttpUtils.
    injectOkHttpUtils(instance, okHttpUtilsProvider.get());
  }

  /**
   * Being static, this lets a component set the field directly with a value it already holds.
   */
  public static void injectOkHttpUtils(MainActivity instance, OKHttpUtils okHttpUtils) {
    instance.okHttpUtils = okHttpUtils;
  }
}
