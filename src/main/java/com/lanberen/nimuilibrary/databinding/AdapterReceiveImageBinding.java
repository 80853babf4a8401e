/*
 * Declares the typed binding for the received-image chat row. It holds the avatar, date and
 * display-name include bindings and the photo view, and keeps the bindable EventImpl and IMMessage
 * fields that a subclass writes. It also offers static inflate and bind entry points that all
 * resolve to layout adapter_receive_image. The setters are abstract, so the concrete subclass
 * decides how a change is scheduled for rebinding.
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

public abstract class AdapterReceiveImageBinding extends androidx.databinding.ViewDataBinding {

    public final com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding auroraIvMsgitemAvatar;
    /**
     * The photo is a plain view rather than an include, so it is stored but not registered with
     * setContainedBinding.
     */
    public final com.facebook.drawee.view.SimpleDraweeView auroraIvMsgitemPhoto;
    public final com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding auroraTvMsgitemDate;
    public final com.lanberen.nimuilibrary.databinding.ViewMsgitemDisplayNameBinding auroraTvMsgitemDisplayName;
  @Bindable
  protected EventImpl mEventImpl;
  @Bindable
  protected IMMessage mImMessage;

  protected AdapterReceiveImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding auroraIvMsgitemAvatar,
      com.facebook.drawee.view.SimpleDraweeView auroraIvMsgitemPhoto,
      com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding auroraTvMsgitemDate,
      com.lanberen.nimuilibrary.databinding.ViewMsgitemDisplayNameBinding auroraTvMsgitemDisplayName) {
    // _localFieldCount tells the base how many observed fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.auroraIvMsgitemAvatar = auroraIvMsgitemAvatar;
    // Registering each include makes this binding its parent.
    setContainedBinding(this.auroraIvMsgitemAvatar);
    this.auroraIvMsgitemPhoto = auroraIvMsgitemPhoto;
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
  public static AdapterReceiveImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the app's default binding component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterReceiveImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the row is not added to
    // it.
    return ViewDataBinding.<AdapterReceiveImageBinding>inflateInternal(inflater, R.layout.adapter_receive_image, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterReceiveImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterReceiveImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the row is inflated detached and without parent layout parameters.
    return ViewDataBinding.<AdapterReceiveImageBinding>inflateInternal(inflater, R.layout.adapter_receive_image, null, false, component);
  }

  public static AdapterReceiveImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterReceiveImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind finds or creates the binding for this layout. The cast assumes the view was
    // inflated from adapter_receive_image.
    return (AdapterReceiveImageBinding)bind(component, view, R.layout.adapter_receive_image);
  }
}
