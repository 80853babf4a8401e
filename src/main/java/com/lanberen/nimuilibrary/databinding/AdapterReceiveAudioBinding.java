/*
 * Declares the typed binding for a received voice message row in the adapter_receive_audio layout.
 * It exposes the read-status image, the message bubble and the voice icon, plus three nested
 * bindings for the avatar, date and display-name sections. It holds the IMMessage and EventImpl
 * variables, which a subclass must store through the abstract setters. The constructor assigns
 * each nested binding and registers it with setContainedBinding, and the static inflate and bind
 * factories resolve to the adapter_receive_audio layout, using DataBindingUtil's default component
 * when none is given.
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

public abstract class AdapterReceiveAudioBinding extends ViewDataBinding {
  /**
   * Nested binding for the included avatar section; the subclass forwards both the message and the
   * event handler into it.
   */
  @NonNull
  public final ViewMsgitemAvatarBinding auroraIvMsgitemAvatar;

  /**
   * Image whose look the subclass sets from the message status alone.
   */
  @NonNull
  public final ImageView auroraIvMsgitemReadStatus;

  @NonNull
  public final ViewMsgitemDateBinding auroraTvMsgitemDate;

  @NonNull
  public final ViewMsgitemDisplayNameBinding auroraTvMsgitemDisplayName;

  /**
   * Container that receives the row's long-click listener in the subclass.
   */
  @NonNull
  public final RelativeLayout bubble;

  /**
   * The subclass replaces this view's tag with "iv_anim_" followed by the message uuid.
   */
  @NonNull
  public final ImageView ivVoice;

  @Bindable
  protected IMMessage mImMessage;

  @Bindable
  protected EventImpl mEventImpl;

  protected AdapterReceiveAudioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewMsgitemAvatarBinding auroraIvMsgitemAvatar, ImageView auroraIvMsgitemReadStatus,
      ViewMsgitemDateBinding auroraTvMsgitemDate,
      ViewMsgitemDisplayNameBinding auroraTvMsgitemDisplayName, RelativeLayout bubble,
      ImageView ivVoice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.auroraIvMsgitemAvatar = auroraIvMsgitemAvatar;
    // setContainedBinding records this binding as the nested one's container; each of the three
    // included bindings is registered right after it is assigned.
    setContainedBinding(this.auroraIvMsgitemAvatar);
    this.auroraIvMsgitemReadStatus = auroraIvMsgitemReadStatus;
    this.auroraTvMsgitemDate = auroraTvMsgitemDate;
    setContainedBinding(this.auroraTvMsgitemDate);
    this.auroraTvMsgitemDisplayName = auroraTvMsgitemDisplayName;
    setContainedBinding(this.auroraTvMsgitemDisplayName);
    this.bubble = bubble;
    this.ivVoice = ivVoice;
  }

  /**
   * Null is accepted; the subclass then passes null on to the nested bindings and view adapters.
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
  public static AdapterReceiveAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterReceiveAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates adapter_receive_audio; with attachToRoot false, root only provides layout
    // parameters.
    return ViewDataBinding.<AdapterReceiveAudioBinding>inflateInternal(inflater, R.layout.adapter_receive_audio, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterReceiveAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterReceiveAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row's root gets no container layout parameters.
    return ViewDataBinding.<AdapterReceiveAudioBinding>inflateInternal(inflater, R.layout.adapter_receive_audio, null, false, component);
  }

  public static AdapterReceiveAudioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterReceiveAudioBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from adapter_receive_audio instead of creating one.
    return (AdapterReceiveAudioBinding)bind(component, view, R.layout.adapter_receive_audio);
  }
}
