/*
 * Holds the typed views and variables for the adapter_send_tel row: one included date sub-binding
 * plus the message and event-handler variables, with the setters left to a concrete subclass. The
 * static inflate and bind methods create a binding from that layout or attach one to an inflated
 * view. When no component is given, they use the default binding component.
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

public abstract class AdapterSendTelBinding extends ViewDataBinding {
  @NonNull
  public final ViewMsgitemDateBinding auroraTvMsgitemDate;

  /**
   * These bindable fields are set by the subclass. The getters return the last value set, which is
   * null until then.
   */
  @Bindable
  protected IMMessage mImMessage;

  @Bindable
  protected EventImpl mEventImpl;

  /**
   * Only the date row is exposed as a field. Registering it as a contained binding makes it follow
   * this binding's rebinds and lifecycle owner.
   */
  protected AdapterSendTelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewMsgitemDateBinding auroraTvMsgitemDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.auroraTvMsgitemDate = auroraTvMsgitemDate;
    setContainedBinding(this.auroraTvMsgitemDate);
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
   * Uses the default component. With attachToRoot false, root only supplies layout parameters.
   */
  @NonNull
  public static AdapterSendTelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.adapter_send_tel, root, attachToRoot, component)
   */
  @Deprecated
  @NonNull
  public static AdapterSendTelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterSendTelBinding>inflateInternal(inflater, R.layout.adapter_send_tel, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the view is inflated unattached.
   */
  @NonNull
  public static AdapterSendTelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.adapter_send_tel, null, false, component)
   */
  @Deprecated
  @NonNull
  public static AdapterSendTelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterSendTelBinding>inflateInternal(inflater, R.layout.adapter_send_tel, null, false, component);
  }

  /**
   * Attaches to a view already inflated from this layout, using the default component.
   */
  @NonNull
  public static AdapterSendTelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  @NonNull
  public static AdapterSendTelBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterSendTelBinding)bind(component, view, R.layout.adapter_send_tel);
  }
}
