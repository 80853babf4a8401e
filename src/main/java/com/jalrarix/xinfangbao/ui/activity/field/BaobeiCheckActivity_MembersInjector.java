/*
 * Gives a BaobeiCheckActivity its retrofitImpl field under Dagger's MembersInjector contract.
 * create wraps a RetrofitImpl provider. Each injectMembers call takes one RetrofitImpl from that
 * provider and passes it to the static injectRetrofitImpl, which only assigns the field, so the
 * field stays null until injection runs.
 */
package com.jalrarix.xinfangbao.ui.activity.field;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaobeiCheckActivity_MembersInjector
    implements MembersInjector<BaobeiCheckActivity> {
  private final Provider<RetrofitImpl> retrofitImplProvider;

  public BaobeiCheckActivity_MembersInjector(Provider<RetrofitImpl> retrofitImplProvider) {
    this.retrofitImplProvider = retrofitImplProvider;
  }

  public static MembersInjector<BaobeiCheckActivity> create(
      Provider<RetrofitImpl> retrofitImplProvider) {
    return new BaobeiCheckActivity_MembersInjector(retrofitImplProvider);
  }

  @Override
  public void injectMembers(BaobeiCheckActivity instance) {
    // The provider decides whether each call returns a new RetrofitImpl or a shared one; this
    // class only forwards it.
    injectRetrofitImpl(instance, retrofitImplProvider.get());
  }

  public static void injectRetrofitImpl(BaobeiCheckActivity instance, RetrofitImpl retrofitImpl) {
    instance.retrofitImpl = retrofitImpl;
  }
}
