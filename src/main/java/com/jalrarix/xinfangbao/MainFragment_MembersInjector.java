/*
 * Supplies MainFragment's kv field through Dagger: injectMembers takes one MMKV from the stored
 * Provider and assigns it to the fragment.
 */
package com.jalrarix.xinfangbao;

import com.tencent.mmkv.MMKV;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainFragment_MembersInjector implements MembersInjector<MainFragment> {
  private final Provider<MMKV> kvProvider;

  public MainFragment_MembersInjector(Provider<MMKV> kvProvider) {
    this.kvProvider = kvProvider;
  }

  public static MembersInjector<MainFragment> create(Provider<MMKV> kvProvider) {
    return new MainFragment_MembersInjector(kvProvider);
  }

  @Override
  public void injectMembers(MainFragment instance) {
    // The provider is asked again on every injection, rather than once at construction.
    injectKv(instance, kvProvider.get());
  }

  public static void injectKv(MainFragment instance, MMKV kv) {
    instance.kv = kv;
  }
}
