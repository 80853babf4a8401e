/*
 * Declares the binding type for the adapter_receive_vr row. It holds three bindable variables with
 * getters: the message, the event handler and an AVChatTypeEnum. It also holds the three included
 * row parts for avatar, date and display name. Static factories inflate the layout or bind a view
 * that is already inflated. All three setters are abstract, so recording the change and scheduling
 * a rebind is left to the concrete subclass.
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
import com.lanberen.nimlibrary.params.AVChatTypeEnum;
import com.lanberen.nimuilibrary.R;

public abstract class AdapterReceiveVrBinding extends ViewDataBinding {
  @Bindable
  protected IMMessage mImMessage;

  @Bindable
  protected EventImpl mEventImpl;

  /**
   * The AVChatTypeEnum is a third bindable variable that the other row bindings shown here do not
   * have, and it is read back through getAVChatTypeEnum.
   */
  @Bindable
  protected AVChatTypeEnum mAVChatTypeEnum;

  @NonNull
  public final ViewMsgitemAvatarBinding auroraIvMsgitemAvatar;

  @NonNull
  public final ViewMsgitemDateBinding auroraTvMsgitemDate;

  @NonNull
  public final ViewMsgitemDisplayNameBinding auroraTvMsgitemDisplayName;

  protected AdapterReceiveVrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewMsgitemAvatarBinding auroraIvMsgitemAvatar,
      ViewMsgitemDateBinding auroraTvMsgitemDate,
      ViewMsgitemDisplayNameBinding auroraTvMsgitemDisplayName) {
    // _localFieldCount sizes the set of fields this binding observes.
    super(_bindingComponent, _root, _localFieldCount);
    this.auroraIvMsgitemAvatar = auroraIvMsgitemAvatar;
    // Each include is registered as contained, so this binding becomes its parent and the
    // include's rebind requests pass through here.
    setContainedBinding(this.auroraIvMsgitemAvatar);
    this.auroraTvMsgitemDate = auroraTvMsgitemDate;
    setContainedBinding(this.auroraTvMsgitemDate);
    this.auroraTvMsgitemDisplayName = auroraTvMsgitemDisplayName;
    setContainedBinding(this.auroraTvMsgitemDisplayName);
  }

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

  public abstract void setAVChatTypeEnum(@Nullable AVChatTypeEnum avChatTypeEnum);

  @Nullable
  public AVChatTypeEnum getAVChatTypeEnum() {
    return mAVChatTypeEnum;
  }

  @NonNull
  public static AdapterReceiveVrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; with attachToRoot false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterReceiveVrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates adapter_receive_vr through the base class, which picks the binding class from the
    // layout id.
    return ViewDataBinding.<AdapterReceiveVrBinding>inflateInternal(inflater, R.layout.adapter_receive_vr, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterReceiveVrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterReceiveVrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and not attached, so the caller adds the returned root to a container.
    return ViewDataBinding.<AdapterReceiveVrBinding>inflateInternal(inflater, R.layout.adapter_receive_vr, null, false, component);
  }

  public static AdapterReceiveVrBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterReceiveVrBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing adapter_receive_vr hierarchy, and the layout id decides which binding is
    // built.
    return (AdapterReceiveVrBinding)bind(component, view, R.layout.adapter_receive_vr);
  }
}
