/*
 * Declares the typed binding for the received call-style row (layout adapter_receive_tel). It
 * exposes the nested date, avatar and display-name bindings and three text views for description,
 * commit and refuse, and holds the bindable message and event handler set through abstract
 * setters. The static inflate and bind methods create or attach instances, using the default
 * binding component when none is given.
 */
package com.lanberen.nimuilibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanberen.nimlibrary.binding.EventImpl;
import com.lanberen.nimuilibrary.R;

public abstract class AdapterReceiveTelBinding extends ViewDataBinding {
  @NonNull
  public final ViewMsgitemAvatarBinding auroraIvMsgitemAvatar;

  @NonNull
  public final ViewMsgitemDateBinding auroraTvMsgitemDate;

  @NonNull
  public final ViewMsgitemDisplayNameBinding auroraTvMsgitemDisplayName;

  @NonNull
  public final TextView tvTelCommit;

  @NonNull
  public final TextView tvTelDesp;

  @NonNull
  public final TextView tvTelRefuse;

  /**
   * Last message and handler written by the subclass setters; both may be null, and the getters
   * return them as they are.
   */
  @Bindable
  protected com.netease.nimlib.sdk.msg.model.IMMessage mImMessage;

  @Bindable
  protected EventImpl mEventImpl;

  protected AdapterReceiveTelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewMsgitemAvatarBinding auroraIvMsgitemAvatar, ViewMsgitemDateBinding auroraTvMsgitemDate,
      ViewMsgitemDisplayNameBinding auroraTvMsgitemDisplayName, TextView tvTelCommit,
      TextView tvTelDesp, TextView tvTelRefuse) {
    // Only the three nested bindings are registered as contained; the text views are stored as
    // plain references.
    super(_bindingComponent, _root, _localFieldCount);
    this.auroraIvMsgitemAvatar = auroraIvMsgitemAvatar;
    setContainedBinding(this.auroraIvMsgitemAvatar);
    this.auroraTvMsgitemDate = auroraTvMsgitemDate;
    setContainedBinding(this.auroraTvMsgitemDate);
    this.auroraTvMsgitemDisplayName = auroraTvMsgitemDisplayName;
    setContainedBinding(this.auroraTvMsgitemDisplayName);
    // The three text views are public so code holding the binding can reach them directly.
    this.tvTelCommit = tvTelCommit;
    this.tvTelDesp = tvTelDesp;
    this.tvTelRefuse = tvTelRefuse;
  }

  /**
   * Implementations store the message and defer the view update to the next binding pass.
   */
  public abstract void setImMessage(@Nullable com.netease.nimlib.sdk.msg.model.IMMessage imMessage);

  @Nullable
  public com.netease.nimlib.sdk.msg.model.IMMessage getImMessage() {
    return mImMessage;
  }

  public abstract void setEventImpl(@Nullable EventImpl eventImpl);

  @Nullable
  public EventImpl getEventImpl() {
    return mEventImpl;
  }

  @NonNull
  public static AdapterReceiveTelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default binding component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterReceiveTelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates adapter_receive_tel; attachToParent follows the usual inflater rule of adding the
    // root to parent only when true.
    return ViewDataBinding.<AdapterReceiveTelBinding>inflateInternal(inflater, R.layout.adapter_receive_tel, parent, attachToParent, component);
  }

  @NonNull
  public static AdapterReceiveTelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterReceiveTelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller must attach the root itself.
    return ViewDataBinding.<AdapterReceiveTelBinding>inflateInternal(inflater, R.layout.adapter_receive_tel, null, false, component);
  }

  public static AdapterReceiveTelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterReceiveTelBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding of an existing view; the view is expected to come from
    // adapter_receive_tel.
    return (AdapterReceiveTelBinding)bind(component, view, R.layout.adapter_receive_tel);
  }
}
