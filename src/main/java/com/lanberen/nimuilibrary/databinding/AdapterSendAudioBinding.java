/*
 * Abstract binding for a sent-audio row of the adapter_send_audio layout. It exposes the avatar
 * and date child bindings, the bubble container and the voice icon, and holds the bindable
 * IMMessage and EventImpl. The setters are abstract, so a concrete subclass stores each value and
 * schedules the rebind. The static inflate and bind overloads all end in the ViewDataBinding
 * helpers for that layout.
 */
package com.lanberen.nimuilibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.lanberen.nimlibrary.binding.EventImpl;
import com.lanberen.nimuilibrary.R;

public abstract class AdapterSendAudioBinding extends ViewDataBinding {
  @NonNull
  public final ViewMsgitemAvatarBinding auroraIvMsgitemAvatar;

  @NonNull
  public final ViewMsgitemDateBinding auroraTvMsgitemDate;

  @NonNull
  public final RelativeLayout bubble;

  @NonNull
  public final ImageView ivVoice;

  @Bindable
  protected IMMessage mImMessage;

  @Bindable
  protected EventImpl mEventImpl;

  /**
   * _localFieldCount is the number of observed fields the subclass registers.
   * AdapterSendAudioBindingImpl passes 2, one for each child binding.
   */
  protected AdapterSendAudioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewMsgitemAvatarBinding auroraIvMsgitemAvatar, ViewMsgitemDateBinding auroraTvMsgitemDate,
      RelativeLayout bubble, ImageView ivVoice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.auroraIvMsgitemAvatar = auroraIvMsgitemAvatar;
    // Links each child binding to this one, so the child's rebind requests go through this
    // binding.
    setContainedBinding(this.auroraIvMsgitemAvatar);
    this.auroraTvMsgitemDate = auroraTvMsgitemDate;
    setContainedBinding(this.auroraTvMsgitemDate);
    this.bubble = bubble;
    this.ivVoice = ivVoice;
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

  @NonNull
  public static AdapterSendAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component fall back to the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterSendAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates adapter_send_audio under root. With attachToRoot false, root only supplies layout
    // params and the caller adds the view itself.
    return ViewDataBinding.<AdapterSendAudioBinding>inflateInternal(inflater, R.layout.adapter_send_audio, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterSendAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterSendAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null root and does not attach, so the returned view has no parent.
    return ViewDataBinding.<AdapterSendAudioBinding>inflateInternal(inflater, R.layout.adapter_send_audio, null, false, component);
  }

  public static AdapterSendAudioBinding bind(@NonNull View view) {
    // Use this for a view that is already inflated from adapter_send_audio instead of inflating a
    // new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterSendAudioBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from adapter_send_audio.
    return (AdapterSendAudioBinding)bind(component, view, R.layout.adapter_send_audio);
  }
}
