/*
 * Holds the typed views and variables for the adapter_send_sticker row: the included avatar and
 * date sub-bindings, the sticker image view, the bubble container, the message and the event
 * handler. A concrete subclass supplies the views through the constructor and implements the two
 * setters. The static inflate and bind methods build a binding from that layout or attach one to
 * an inflated view, using the default binding component when none is given.
 */
package com.lanberen.nimuilibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.lanberen.nimlibrary.binding.EventImpl;
import com.lanberen.nimuilibrary.R;

public abstract class AdapterSendStickerBinding extends ViewDataBinding {
  @NonNull
  public final ViewMsgitemAvatarBinding auroraIvMsgitemAvatar;

  @NonNull
  public final SimpleDraweeView auroraIvMsgitemSticker;

  @NonNull
  public final ViewMsgitemDateBinding auroraTvMsgitemDate;

  @NonNull
  public final RelativeLayout bubble;

  /**
   * These bindable fields are written by the subclass setters. The getters return the last value
   * set, which is null until a setter runs.
   */
  @Bindable
  protected IMMessage mImMessage;

  @Bindable
  protected EventImpl mEventImpl;

  /**
   * _localFieldCount is how many observed fields the subclass tracks. Registering the avatar and
   * date rows as contained bindings ties them to this binding's rebinds, while the sticker view
   * and bubble stay plain views.
   */
  protected AdapterSendStickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewMsgitemAvatarBinding auroraIvMsgitemAvatar, SimpleDraweeView auroraIvMsgitemSticker,
      ViewMsgitemDateBinding auroraTvMsgitemDate, RelativeLayout bubble) {
    super(_bindingComponent, _root, _localFieldCount);
    this.auroraIvMsgitemAvatar = auroraIvMsgitemAvatar;
    setContainedBinding(this.auroraIvMsgitemAvatar);
    this.auroraIvMsgitemSticker = auroraIvMsgitemSticker;
    this.auroraTvMsgitemDate = auroraTvMsgitemDate;
    setContainedBinding(this.auroraTvMsgitemDate);
    this.bubble = bubble;
  }

  /**
   * This is abstract because setting must also mark the binding dirty and request a rebind, which
   * the subclass does.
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

  /**
   * Uses the default component. When attachToRoot is false, root only supplies layout parameters.
   */
  @NonNull
  public static AdapterSendStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.adapter_send_sticker, root, attachToRoot, component)
   */
  @Deprecated
  @NonNull
  public static AdapterSendStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterSendStickerBinding>inflateInternal(inflater, R.layout.adapter_send_sticker, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the row is inflated without a container's layout parameters.
   */
  @NonNull
  public static AdapterSendStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.adapter_send_sticker, null, false, component)
   */
  @Deprecated
  @NonNull
  public static AdapterSendStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterSendStickerBinding>inflateInternal(inflater, R.layout.adapter_send_sticker, null, false, component);
  }

  /**
   * Attaches to a view already inflated from the sticker layout, using the default component.
   */
  @NonNull
  public static AdapterSendStickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  @NonNull
  public static AdapterSendStickerBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterSendStickerBinding)bind(component, view, R.layout.adapter_send_sticker);
  }
}
