/*
 * Base binding for the message-item avatar layout. It carries two bindable variables, an IMMessage
 * and an EventImpl, and exposes no view fields, so the constructor only passes the root and field
 * count upward. A subclass implements both setters. The static inflate and bind methods resolve
 * view_msgitem_avatar and cast the result to this type.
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

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.lanberen.nimlibrary.binding.EventImpl;

public abstract class ViewMsgitemAvatarBinding extends ViewDataBinding {
  // variables
  @Bindable protected com.netease.nimlib.sdk.msg.model.IMMessage mImMessage;
  @Bindable protected com.lanberen.nimlibrary.binding.EventImpl mEventImpl;

  /**
   * No views are taken from the layout, so only the root and local field count go to the base.
   */
  protected ViewMsgitemAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }
  // bind variables

  public abstract void setImMessage(@Nullable IMMessage imMessage);



  /**
   * Returns the last message stored, or null if none was bound.
   */
  public com.netease.nimlib.sdk.msg.model.IMMessage getImMessage() {
    return mImMessage;
  }
  public abstract void setEventImpl(@Nullable EventImpl eventImpl);

  public EventImpl getEventImpl() {
    return mEventImpl;
  }

  @NonNull
  public static ViewMsgitemAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ViewMsgitemAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates view_msgitem_avatar against root, attaching only when attachToRoot is true.
    return ViewDataBinding.<ViewMsgitemAvatarBinding>inflateInternal(inflater, com.lanberen.nimuilibrary.R.layout.view_msgitem_avatar, root, attachToRoot, component);
  }
  @NonNull
  public static ViewMsgitemAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ViewMsgitemAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: the view stays detached with unresolved layout params.
    return ViewDataBinding.<ViewMsgitemAvatarBinding>inflateInternal(inflater, com.lanberen.nimuilibrary.R.layout.view_msgitem_avatar, null, false, component);
  }
  public static ViewMsgitemAvatarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ViewMsgitemAvatarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view was inflated from view_msgitem_avatar.
    return (ViewMsgitemAvatarBinding)bind(component, view, com.lanberen.nimuilibrary.R.layout.view_msgitem_avatar);
  }
}
