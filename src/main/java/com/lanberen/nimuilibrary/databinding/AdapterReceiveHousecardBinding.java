/*
 * Declares the typed binding for the adapter_receive_housecard row layout, a received-message row
 * built from three included sections for avatar, date and display name. It holds the IMMessage and
 * EventImpl variables; the setters are abstract, so a subclass decides how each value reaches the
 * nested bindings, while the getters return the protected fields. The constructor assigns each
 * nested binding and registers it with setContainedBinding. All inflate and bind factories target
 * R.layout.adapter_receive_housecard and use DataBindingUtil's default component unless one is
 * passed.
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

public abstract class AdapterReceiveHousecardBinding extends ViewDataBinding {
  /**
   * Included avatar section; this base class exposes no plain views, only the three nested
   * bindings.
   */
  @NonNull
  public final ViewMsgitemAvatarBinding auroraIvMsgitemAvatar;

  @NonNull
  public final ViewMsgitemDateBinding auroraTvMsgitemDate;

  @NonNull
  public final ViewMsgitemDisplayNameBinding auroraTvMsgitemDisplayName;

  @Bindable
  protected IMMessage mImMessage;

  @Bindable
  protected EventImpl mEventImpl;

  protected AdapterReceiveHousecardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ViewMsgitemAvatarBinding auroraIvMsgitemAvatar,
      ViewMsgitemDateBinding auroraTvMsgitemDate,
      ViewMsgitemDisplayNameBinding auroraTvMsgitemDisplayName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.auroraIvMsgitemAvatar = auroraIvMsgitemAvatar;
    // Each nested binding is registered right after assignment, so this binding is recorded as its
    // container.
    setContainedBinding(this.auroraIvMsgitemAvatar);
    this.auroraTvMsgitemDate = auroraTvMsgitemDate;
    setContainedBinding(this.auroraTvMsgitemDate);
    this.auroraTvMsgitemDisplayName = auroraTvMsgitemDisplayName;
    setContainedBinding(this.auroraTvMsgitemDisplayName);
  }

  /**
   * Null is accepted; storing the value and scheduling the update is left to the subclass.
   */
  public abstract void setImMessage(@Nullable IMMessage imMessage);

  @Nullable
  public IMMessage getImMessage() {
    return mImMessage;
  }

  public abstract void setEventImpl(@Nullable EventImpl eventImpl);

  @Nullable
  public EventImpl getEventImpl() {
    return mEventImpl;
  }

  @NonNull
  public static AdapterReceiveHousecardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterReceiveHousecardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the row is added to root at once; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<AdapterReceiveHousecardBinding>inflateInternal(inflater, R.layout.adapter_receive_housecard, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterReceiveHousecardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterReceiveHousecardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means no layout parameters are taken from a container for the row's root.
    return ViewDataBinding.<AdapterReceiveHousecardBinding>inflateInternal(inflater, R.layout.adapter_receive_housecard, null, false, component);
  }

  public static AdapterReceiveHousecardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterReceiveHousecardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding for a view already inflated from the housecard layout instead of
    // inflating a new one.
    return (AdapterReceiveHousecardBinding)bind(component, view, R.layout.adapter_receive_housecard);
  }
}
