/*
 * Declares the typed binding for the received-location chat row. It exposes the avatar, date and
 * display-name include bindings, keeps the bindable EventImpl and IMMessage fields that a subclass
 * writes through its abstract setters, and offers static inflate and bind entry points tied to
 * layout adapter_receive_location.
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
import com.lanberen.nimuilibrary.R;

public abstract class AdapterReceiveLocationBinding extends androidx.databinding.ViewDataBinding {

    /**
     * The row exposes only these three includes and no plain view fields.
     */
    public final com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding auroraIvMsgitemAvatar;
    public final com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding auroraTvMsgitemDate;
    public final com.lanberen.nimuilibrary.databinding.ViewMsgitemDisplayNameBinding auroraTvMsgitemDisplayName;
  @Bindable
  protected EventImpl mEventImpl;
  @Bindable
  protected IMMessage mImMessage;

  protected AdapterReceiveLocationBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding auroraIvMsgitemAvatar,
      com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding auroraTvMsgitemDate,
      com.lanberen.nimuilibrary.databinding.ViewMsgitemDisplayNameBinding auroraTvMsgitemDisplayName) {
    // _localFieldCount tells the base how many observed fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.auroraIvMsgitemAvatar = auroraIvMsgitemAvatar;
    // Each include is registered with this binding as its parent.
    setContainedBinding(this.auroraIvMsgitemAvatar);
    this.auroraTvMsgitemDate = auroraTvMsgitemDate;
    setContainedBinding(this.auroraTvMsgitemDate);
    this.auroraTvMsgitemDisplayName = auroraTvMsgitemDisplayName;
    setContainedBinding(this.auroraTvMsgitemDisplayName);
  }

  public abstract void setEventImpl(@Nullable EventImpl eventImpl);

  @Nullable
  public EventImpl getEventImpl() {
    return mEventImpl;
  }

  public abstract void setImMessage(@Nullable IMMessage imMessage);

  @Nullable
  public IMMessage getImMessage() {
    return mImMessage;
  }

  @NonNull
  public static AdapterReceiveLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the app's default binding component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterReceiveLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the row is not added to
    // it.
    return ViewDataBinding.<AdapterReceiveLocationBinding>inflateInternal(inflater, R.layout.adapter_receive_location, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterReceiveLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterReceiveLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the row is inflated detached and without parent layout parameters.
    return ViewDataBinding.<AdapterReceiveLocationBinding>inflateInternal(inflater, R.layout.adapter_receive_location, null, false, component);
  }

  public static AdapterReceiveLocationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterReceiveLocationBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind finds or creates the binding for this layout. The cast assumes the view came
    // from adapter_receive_location.
    return (AdapterReceiveLocationBinding)bind(component, view, R.layout.adapter_receive_location);
  }
}
