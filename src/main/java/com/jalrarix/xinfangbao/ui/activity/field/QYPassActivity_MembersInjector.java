/*
 * Fills the retrofitImpl field of a QYPassActivity for Dagger. The wrapped provider is asked for a
 * RetrofitImpl on each injectMembers call, and the static injectRetrofitImpl stores it on the
 * instance. The activity cannot use the field before this happens.
 */
package com.jalrarix.xinfangbao.ui.activity.field;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QYPassActivity_MembersInjector implements MembersInjector<QYPassActivity> {
  private final Provider<RetrofitImpl> retrofitImplProvider;

  public QYPassActivity_MembersInjector(Provider<RetrofitImpl> retrofitImplProvider) {
    this.retrofitImplProvider = retrofitImplProvider;
  }

  public static MembersInjector<QYPassActivity> create(
      Provider<RetrofitImpl> retrofitImplProvider) {
    return new QYPassActivity_MembersInjector(retrofitImplProvider);
  }

  @Override
  public void injectMembers(QYPassActivity instance) {
    injectRetrofitImpl(instance, retrofitImplProvider.get());
  }

  public static void injectRetrofitImpl(QYPassActivity instance, RetrofitImpl retrofitImpl) {
    // The plain field assignment requires retrofitImpl to be visible from this package.
    instance.retrofitImpl = retrofitImpl;
  }
}
