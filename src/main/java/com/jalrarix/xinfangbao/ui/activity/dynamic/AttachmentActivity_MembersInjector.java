/*
 * Dagger members injector that fills AttachmentActivity's retrofitImpl field. The constructor or
 * create keeps the provider, and each injectMembers call takes one instance from it and writes it
 * through injectRetrofitImpl.
 */
package com.jalrarix.xinfangbao.ui.activity.dynamic;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AttachmentActivity_MembersInjector
    implements MembersInjector<AttachmentActivity> {
  private final Provider<RetrofitImpl> retrofitImplProvider;

  public AttachmentActivity_MembersInjector(Provider<RetrofitImpl> retrofitImplProvider) {
    this.retrofitImplProvider = retrofitImplProvider;
  }

  public static MembersInjector<AttachmentActivity> create(
      Provider<RetrofitImpl> retrofitImplProvider) {
    return new AttachmentActivity_MembersInjector(retrofitImplProvider);
  }

  @Override
  public void injectMembers(AttachmentActivity instance) {
    injectRetrofitImpl(instance, retrofitImplProvider.get());
  }

  /**
   * Writes the field directly, so retrofitImpl must be visible to this package, not private.
   */
  public static void injectRetrofitImpl(AttachmentActivity instance, RetrofitImpl retrofitImpl) {
    instance.retrofitImpl = retrofitImpl;
  }
}
