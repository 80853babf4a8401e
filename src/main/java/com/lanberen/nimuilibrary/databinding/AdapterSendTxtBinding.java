/*
 * Declares the base binding for the adapter_send_txt layout. It holds the included avatar and date
 * bindings and the bubble layout, and keeps the bindable handler and message, whose setters a
 * subclass must supply. The inflate and bind factories all resolve to that layout id and fall back
 * to the default component when none is given.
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

/**
 * The binding variables are stored in the protected fields below and read back through the
 * getters.
 */
public abstract class AdapterSendTxtBinding extends ViewDataBinding {
    @NonNull
    public final ViewMsgitemAvatarBinding auroraIvMsgitemAvatar;
    @NonNull
    public final ViewMsgitemDateBinding auroraTvMsgitemDate;
    @NonNull
    public final RelativeLayout bubble;
    @Bindable
    protected com.lanberen.nimlibrary.binding.EventImpl mEventImpl;
    @Bindable
    protected com.netease.nimlib.sdk.msg.model.IMMessage mImMessage;

    protected AdapterSendTxtBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ViewMsgitemAvatarBinding auroraIvMsgitemAvatar
        , ViewMsgitemDateBinding auroraTvMsgitemDate
        , RelativeLayout bubble
    ) {
        // _localFieldCount tells the base class how many observable child fields the subclass
        // tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.auroraIvMsgitemAvatar = auroraIvMsgitemAvatar;
        // Registering each included binding as contained ties it to this binding's lifecycle and
        // change handling.
        setContainedBinding(this.auroraIvMsgitemAvatar);
        this.auroraTvMsgitemDate = auroraTvMsgitemDate;
        setContainedBinding(this.auroraTvMsgitemDate);
        this.bubble = bubble;
    }
    public abstract void setEventImpl(@Nullable com.lanberen.nimlibrary.binding.EventImpl eventImpl);
    public com.lanberen.nimlibrary.binding.EventImpl getEventImpl() {
        return mEventImpl;
    }
    public abstract void setImMessage(@Nullable com.netease.nimlib.sdk.msg.model.IMMessage imMessage);
    public com.netease.nimlib.sdk.msg.model.IMMessage getImMessage() {
        return mImMessage;
    }
    @NonNull
    public static AdapterSendTxtBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, so callers that have no component of their own
        // can use this overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterSendTxtBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root is used only for layout parameters and the returned view
        // is not added to it.
        return ViewDataBinding.<AdapterSendTxtBinding>inflateInternal(inflater, com.lanberen.nimuilibrary.R.layout.adapter_send_txt, root, attachToRoot, component);
    }
    @NonNull
    public static AdapterSendTxtBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterSendTxtBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller adds the root view itself.
        return ViewDataBinding.<AdapterSendTxtBinding>inflateInternal(inflater, com.lanberen.nimuilibrary.R.layout.adapter_send_txt, null, false, component);
    }
    public static AdapterSendTxtBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AdapterSendTxtBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from adapter_send_txt.
        return (AdapterSendTxtBinding)bind(component, view, com.lanberen.nimuilibrary.R.layout.adapter_send_txt);
    }
}
