/*
 * Declares the views and the two bindable variables, a message and an event handler, for the
 * outgoing image row layout; AdapterSendImageBindingImpl supplies the setters that do the binding.
 * The constructor stores the views that the subclass picks from its mapped slots and registers the
 * date and avatar includes as contained bindings. Static inflate and bind methods create or attach
 * the binding for R.layout.adapter_send_image. The overloads without a component pass
 * DataBindingUtil's default component.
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

public abstract class AdapterSendImageBinding extends ViewDataBinding {
  protected AdapterSendImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewMsgitemAvatarBinding auroraIvMsgitemAvatar, SimpleDraweeView auroraIvMsgitemPhoto,
      ViewMsgitemDateBinding auroraTvMsgitemDate, RelativeLayout bubble) {
    // _localFieldCount is the number of observed fields the subclass tracks;
    // AdapterSendImageBindingImpl passes 2, for the date and avatar bindings.
    super(_bindingComponent, _root, _localFieldCount);
    this.auroraIvMsgitemAvatar = auroraIvMsgitemAvatar;
    setContainedBinding(this.auroraIvMsgitemAvatar);
    this.auroraIvMsgitemPhoto = auroraIvMsgitemPhoto;
    this.auroraTvMsgitemDate = auroraTvMsgitemDate;
    setContainedBinding(this.auroraTvMsgitemDate);
    this.bubble = bubble;
  }

  public final ViewMsgitemAvatarBinding auroraIvMsgitemAvatar;

  public final SimpleDraweeView auroraIvMsgitemPhoto;

  public final ViewMsgitemDateBinding auroraTvMsgitemDate;

  public final RelativeLayout bubble;

  /**
   * Both variables are written only through the abstract setters, so the subclass can mark them
   * dirty and rebind; the getters return the last value set, which may be null.
   */
  @Bindable
  protected IMMessage mImMessage;

  @Bindable
  protected EventImpl mEventImpl;

  public abstract void setImMessage(@Nullable IMMessage imMessage);

  public IMMessage getImMessage() {
    return mImMessage;
  }

  public abstract void setEventImpl(@Nullable EventImpl eventImpl);

  public EventImpl getEventImpl() {
    return mEventImpl;
  }

  @NonNull
  public static AdapterSendImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated row is added to root; otherwise root is only used for
    // its layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterSendImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterSendImageBinding>inflateInternal(inflater, R.layout.adapter_send_image, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterSendImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterSendImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so no parent layout parameters are applied.
    return ViewDataBinding.<AdapterSendImageBinding>inflateInternal(inflater, R.layout.adapter_send_image, null, false, component);
  }

  @NonNull
  public static AdapterSendImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterSendImageBinding bind(@NonNull View view, @Nullable Object component) {
    // Goes through the library bind for this layout and casts the result to this type.
    return (AdapterSendImageBinding)bind(component, view, R.layout.adapter_send_image);
  }
}
