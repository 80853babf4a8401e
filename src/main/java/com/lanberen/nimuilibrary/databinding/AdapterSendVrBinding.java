/*
 * Declares the base binding for the adapter_send_vr layout. It has the same included avatar and
 * date bindings and bubble layout as the text row, plus a third bindable variable of type
 * AVChatTypeEnum next to the handler and message. A subclass implements the three setters, which
 * store into the protected fields that the getters read. The inflate and bind factories resolve to
 * adapter_send_vr and use the default component when none is given.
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

import com.lanberen.nimlibrary.params.AVChatTypeEnum;

public abstract class AdapterSendVrBinding extends ViewDataBinding {
    @NonNull
    public final ViewMsgitemAvatarBinding auroraIvMsgitemAvatar;
    @NonNull
    public final ViewMsgitemDateBinding auroraTvMsgitemDate;
    @NonNull
    public final RelativeLayout bubble;
    /**
     * The call type is kept next to the message so that a subclass can bind views from either
     * value.
     */
    @Bindable
    protected AVChatTypeEnum mAVChatTypeEnum;
    @Bindable
    protected com.lanberen.nimlibrary.binding.EventImpl mEventImpl;
    @Bindable
    protected com.netease.nimlib.sdk.msg.model.IMMessage mImMessage;

    protected AdapterSendVrBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ViewMsgitemAvatarBinding auroraIvMsgitemAvatar
        , ViewMsgitemDateBinding auroraTvMsgitemDate
        , RelativeLayout bubble
    ) {
        // The subclass supplies the count of observed child fields through _localFieldCount.
        super(_bindingComponent, _root, _localFieldCount);
        this.auroraIvMsgitemAvatar = auroraIvMsgitemAvatar;
        // The avatar and date includes are registered as contained bindings, so they follow this
        // binding's lifecycle.
        setContainedBinding(this.auroraIvMsgitemAvatar);
        this.auroraTvMsgitemDate = auroraTvMsgitemDate;
        setContainedBinding(this.auroraTvMsgitemDate);
        this.bubble = bubble;
    }
    /**
     * The setter is abstract here, so the subclass decides which views depend on the call type.
     */
    public abstract void setAVChatTypeEnum(@Nullable AVChatTypeEnum aVChatTypeEnum);
    public AVChatTypeEnum getAVChatTypeEnum() {
        return mAVChatTypeEnum;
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
    public static AdapterSendVrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterSendVrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The root argument is used for layout parameters, and the view is added to it only when
        // attachToRoot is true.
        return ViewDataBinding.<AdapterSendVrBinding>inflateInternal(inflater, com.lanberen.nimuilibrary.R.layout.adapter_send_vr, root, attachToRoot, component);
    }
    @NonNull
    public static AdapterSendVrBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterSendVrBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent; the caller adds the returned root view itself.
        return ViewDataBinding.<AdapterSendVrBinding>inflateInternal(inflater, com.lanberen.nimuilibrary.R.layout.adapter_send_vr, null, false, component);
    }
    public static AdapterSendVrBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AdapterSendVrBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from adapter_send_vr.
        return (AdapterSendVrBinding)bind(component, view, com.lanberen.nimuilibrary.R.layout.adapter_send_vr);
    }
}
