/*
 * Sets ChangePasswordActivity's retrofitImpl from a Provider. create and the constructor only keep
 * the provider, and each injectMembers call asks it for a value. injectRetrofitImpl also lets
 * callers set the field directly.
 */
package com.jalrarix.xinfangbao.ui.activity.my;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangePasswordActivity_MembersInjector implements MembersInjector<ChangePasswordActivity> {
  private final Provider<RetrofitImpl> retrofitImplProvider;

  public ChangePasswordActivity_MembersInjector(Provider<RetrofitImpl> retrofitImplProvider) {
    this.retrofitImplProvider = retrofitImplProvider;
  }

  public static MembersInjector<ChangePasswordActivity> create(
      Provider<RetrofitImpl> retrofitImplProvider) {
    return new ChangePasswordActivity_MembersInjector(retrofitImplProvider);
  }

  @Override
  public void injectMembers(ChangePasswordActivity instance) {
    // Calls get on every injection; the provider decides whether that gives a shared or a new
    // instance.
    injectRetrofitImpl(instance, retrofitImplProvider.get());
  }

  public static void injectRetrofitImpl(ChangePasswordActivity instance,
      RetrofitImpl retrofitImpl) {
    // Assigns the package-private field directly, so this class must stay in the activity's
    // package.
    instance.retrofitImpl = retrofitImpl;
  }
}
