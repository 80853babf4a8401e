/*
 * Declares the typed binding for the received-sticker row. It exposes the three nested row
 * bindings and the SimpleDraweeView that shows the sticker, and holds the bindable message and
 * event handler that subclasses write through the abstract setters. The static inflate and bind
 * methods produce instances for the adapter_receive_sticker layout, using the default binding
 * component unless one is passed in.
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
import com.lanberen.nimlibrary.binding.EventImpl;
import com.lanberen.nimuilibrary.R;

public abstract class AdapterReceiveStickerBinding extends ViewDataBinding {
  @NonNull
  public final ViewMsgitemAvatarBinding auroraIvMsgitemAvatar;

  @NonNull
  public final SimpleDraweeView auroraIvMsgitemSticker;

  @NonNull
  public final ViewMsgitemDateBinding auroraTvMsgitemDate;

  @NonNull
  public final ViewMsgitemDisplayNameBinding auroraTvMsgitemDisplayName;

  /**
   * Both fields are protected so that subclass setters can write them; the getters return whatever
   * was last set, which may be null.
   */
  @Bindable
  protected com.netease.nimlib.sdk.msg.model.IMMessage mImMessage;

  @Bindable
  protected EventImpl mEventImpl;

  protected AdapterReceiveStickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewMsgitemAvatarBinding auroraIvMsgitemAvatar, SimpleDraweeView auroraIvMsgitemSticker,
      ViewMsgitemDateBinding auroraTvMsgitemDate,
      ViewMsgitemDisplayNameBinding auroraTvMsgitemDisplayName) {
    // Each nested binding is registered as contained so it follows this binding; the sticker view
    // is a plain view and is only stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.auroraIvMsgitemAvatar = auroraIvMsgitemAvatar;
    setContainedBinding(this.auroraIvMsgitemAvatar);
    this.auroraIvMsgitemSticker = auroraIvMsgitemSticker;
    this.auroraTvMsgitemDate = auroraTvMsgitemDate;
    setContainedBinding(this.auroraTvMsgitemDate);
    this.auroraTvMsgitemDisplayName = auroraTvMsgitemDisplayName;
    setContainedBinding(this.auroraTvMsgitemDisplayName);
  }

  /**
   * Implementations store the value and schedule a rebind, so the views change later and not
   * during this call.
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
  public static AdapterReceiveStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates with the default binding component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterReceiveStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates adapter_receive_sticker and returns its binding. attachToParent decides whether the
    // new root is added to parent or only uses parent for layout parameters.
    return ViewDataBinding.<AdapterReceiveStickerBinding>inflateInternal(inflater, R.layout.adapter_receive_sticker, parent, attachToParent, component);
  }

  @NonNull
  public static AdapterReceiveStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterReceiveStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means the root is neither attached nor sized from a container.
    return ViewDataBinding.<AdapterReceiveStickerBinding>inflateInternal(inflater, R.layout.adapter_receive_sticker, null, false, component);
  }

  public static AdapterReceiveStickerBinding bind(@NonNull View view) {
    // For a view that is already inflated from this layout, returns its binding with the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterReceiveStickerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the view came from adapter_receive_sticker.
    return (AdapterReceiveStickerBinding)bind(component, view, R.layout.adapter_receive_sticker);
  }
}
