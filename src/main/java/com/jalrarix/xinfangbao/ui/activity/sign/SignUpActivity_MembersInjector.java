/*
 * Fills the two injected fields of a SignUpActivity from Dagger providers. injectMembers asks each
 * provider for a value and passes it to the matching static setter. The setter writes straight to
 * the activity's field, so those fields must not be private. The static setters can also be called
 * on their own to assign one field directly.
 */
package com.jalrarix.xinfangbao.ui.activity.sign;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;
import com.jalrarix.xinfangbao.impl.ZSBImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUpActivity_MembersInjector implements MembersInjector<SignUpActivity> {
  private final Provider<RetrofitImpl> retrofitImplProvider;

  private final Provider<ZSBImpl> zsbImplProvider;

  public SignUpActivity_MembersInjector(Provider<RetrofitImpl> retrofitImplProvider,
      Provider<ZSBImpl> zsbImplProvider) {
    this.retrofitImplProvider = retrofitImplProvider;
    this.zsbImplProvider = zsbImplProvider;
  }

  public static MembersInjector<SignUpActivity> create(Provider<RetrofitImpl> retrofitImplProvider,
      Provider<ZSBImpl> zsbImplProvider) {
    return new SignUpActivity_MembersInjector(retrofitImplProvider, zsbImplProvider);
  }

  @Override
  public void injectMembers(SignUpActivity instance) {
    // The RetrofitImpl field is set before the ZSBImpl field, and each provider's get() runs at
    // injection time, not when this injector is constructed.
    injectRetrofitImpl(instance, retrofitImplProvider.get());
    injectZsbImpl(instance, zsbImplProvider.get());
  }

  public static void injectRetrofitImpl(SignUpActivity instance, RetrofitImpl retrofitImpl) {
    instance.retrofitImpl = retrofitImpl;
  }

  public static void injectZsbImpl(SignUpActivity instance, ZSBImpl zsbImpl) {
    instance.zsbImpl = zsbImpl;
  }
}
