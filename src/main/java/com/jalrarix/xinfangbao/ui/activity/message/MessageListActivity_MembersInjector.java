/*
 * Dagger member injector for MessageListActivity: create wraps the provider, and each
 * injectMembers call asks it for a RetrofitImpl and stores that in the activity through
 * injectRetrofitImpl.
 */
package com.jalrarix.xinfangbao.ui.activity.message;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageListActivity_MembersInjector implements MembersInjector<MessageListActivity> {
  private final Provider<RetrofitImpl> retrofitImplProvider;

  public MessageListActivity_MembersInjector(Provider<RetrofitImpl> retrofitImplProvider) {
    this.retrofitImplProvider = retrofitImplProvider;
  }

  public static MembersInjector<MessageListActivity> create(Provider<RetrofitImpl> retrofitImplProvider) {
    return new MessageListActivity_MembersInjector(retrofitImplProvider);
  }

  @Override
  public void injectMembers(MessageListActivity instance) {
    injectRetrofitImpl(instance, retrofitImplProvider.get());
  }

  /**
   * Writes the field directly, so the activity's field cannot be private; callers can also set a
   * ready value here without a provider.
   */
  public static void injectRetrofitImpl(MessageListActivity instance, RetrofitImpl retrofitImpl) {
    instance.retrofitImpl = retrofitImpl;
  }
}
