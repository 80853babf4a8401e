/*
 * Declares the typed binding for the adapter_nimcontact row layout. It exposes the avatar view and
 * holds two bindable variables: the NimUserInfo shown in the row and the EventImpl that receives
 * its clicks. The setters are abstract, so a subclass must store each value and schedule the view
 * update; the getters only return the protected fields. The static inflate and bind factories all
 * end in ViewDataBinding.inflateInternal or bind with R.layout.adapter_nimcontact, and use
 * DataBindingUtil's default component when the caller passes none.
 */
package com.lanberen.nimuilibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.lanberen.nimlibrary.binding.EventImpl;
import com.lanberen.nimuilibrary.R;

public abstract class AdapterNimcontactBinding extends ViewDataBinding {
  /**
   * Avatar view handed in by the subclass constructor; it is final, so it stays the same view for
   * the binding's whole life.
   */
  @NonNull
  public final SimpleDraweeView ivAdapterFriendlist;

  @Bindable
  protected NimUserInfo mNimUserInfo;

  @Bindable
  protected EventImpl mEventImpl;

  protected AdapterNimcontactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView ivAdapterFriendlist) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAdapterFriendlist = ivAdapterFriendlist;
  }

  /**
   * Null is accepted; the implementation stores the value and marks the row for rebinding instead
   * of touching views directly.
   */
  public abstract void setNimUserInfo(@Nullable NimUserInfo nimUserInfo);

  @Nullable
  public NimUserInfo getNimUserInfo() {
    return mNimUserInfo;
  }

  public abstract void setEventImpl(@Nullable EventImpl eventImpl);

  @Nullable
  public EventImpl getEventImpl() {
    return mEventImpl;
  }

  @NonNull
  public static AdapterNimcontactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterNimcontactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, as LayoutInflater does, and
    // the row is not added to it.
    return ViewDataBinding.<AdapterNimcontactBinding>inflateInternal(inflater, R.layout.adapter_nimcontact, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterNimcontactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterNimcontactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the row's root gets no layout parameters from a container.
    return ViewDataBinding.<AdapterNimcontactBinding>inflateInternal(inflater, R.layout.adapter_nimcontact, null, false, component);
  }

  public static AdapterNimcontactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterNimcontactBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from adapter_nimcontact instead of inflating a new one.
    return (AdapterNimcontactBinding)bind(component, view, R.layout.adapter_nimcontact);
  }
}
