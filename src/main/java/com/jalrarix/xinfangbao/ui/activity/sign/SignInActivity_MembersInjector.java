/*
 * Dagger MembersInjector that fills the two @Inject fields of SignInActivity from providers.
 * injectMembers calls get() on each provider once per injection, RetrofitImpl first and then
 * ZSBImpl.
 */
package com.jalrarix.xinfangbao.ui.activity.sign;

import com.jalrarix.xinfangbao.impl.RetrofitImpl;
import com.jalrarix.xinfangbao.impl.ZSBImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignInActivity_MembersInjector implements MembersInjector<SignInActivity> {
   private final Provider<RetrofitImpl> retrofitImplProvider;

   private final Provider<ZSBImpl> zsbImplProvider;

   public SignInActivity_MembersInjector(Provider<RetrofitImpl> retrofitImplProvider, Provider<ZSBImpl> zsbImplProvider) {
       this.retrofitImplProvider = retrofitImplProvider;
       this.zsbImplProvider = zsbImplProvider;
   }

   public static MembersInjector<SignInActivity> create(Provider<RetrofitImpl> retrofitImplProvider, Provider<ZSBImpl> zsbImplProvider) {
       return new SignInActivity_MembersInjector(retrofitImplProvider, zsbImplProvider);
   }

   @Override
   public void injectMembers(SignInActivity instance) {
       injectRetrofitImpl(instance, retrofitImplProvider.get());
       injectZsbImpl(instance, zsbImplProvider.get());
   }

   /**
    * These static setters write the package-private fields directly, which only works while those
    * fields are not private.
    */
   public static void injectRetrofitImpl(SignInActivity instance,
       RetrofitImpl retrofitImpl) {
       instance.retrofitImpl = retrofitImpl;
   }

   public static void injectZsbImpl(SignInActivity instance, ZSBImpl zsbImpl) {
       instance.zsbImpl = zsbImpl;
   }
}
