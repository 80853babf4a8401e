/*
 * Declares what a history row for the adapter_history_vr layout binds to: a message, an event
 * handler and an AVChatTypeEnum value. It also provides the static entry points that inflate that
 * layout or attach to a view already inflated from it. The getters only return the stored fields.
 * Subclasses implement the setters, so storing a value can also schedule a rebind.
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

public abstract class AdapterHistoryVrBinding extends ViewDataBinding {
    @Bindable
    protected com.netease.nimlib.sdk.msg.model.IMMessage mImMessage;
    @Bindable
    protected com.lanberen.nimlibrary.binding.EventImpl mEventImpl;
    @Bindable
    protected com.lanberen.nimlibrary.params.AVChatTypeEnum mAVChatTypeEnum;

    /**
     * _localFieldCount tells the base how many observable fields the subclass tracks.
     */
    protected AdapterHistoryVrBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setImMessage(@Nullable com.netease.nimlib.sdk.msg.model.IMMessage ImMessage);
    @Nullable
    public com.netease.nimlib.sdk.msg.model.IMMessage getImMessage() {
        return mImMessage;
    }
    public abstract void setEventImpl(@Nullable com.lanberen.nimlibrary.binding.EventImpl EventImpl);
    @Nullable
    public com.lanberen.nimlibrary.binding.EventImpl getEventImpl() {
        return mEventImpl;
    }
    public abstract void setAVChatTypeEnum(@Nullable com.lanberen.nimlibrary.params.AVChatTypeEnum AVChatTypeEnum);
    @Nullable
    public com.lanberen.nimlibrary.params.AVChatTypeEnum getAVChatTypeEnum() {
        return mAVChatTypeEnum;
    }
    @NonNull
    public static AdapterHistoryVrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent, which stays null unless one was installed through
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterHistoryVrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only when adapter_history_vr maps to this binding type. attachToRoot
        // decides whether the inflated row is added to root or only measured against it.
        return (AdapterHistoryVrBinding)ViewDataBinding.inflateInternal(inflater, com.lanberen.nimuilibrary.R.layout.adapter_history_vr, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AdapterHistoryVrBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterHistoryVrBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // There is no parent and nothing is attached, so the returned root gets no layout params
        // from a parent.
        return (AdapterHistoryVrBinding)ViewDataBinding.inflateInternal(inflater, com.lanberen.nimuilibrary.R.layout.adapter_history_vr, null, false, bindingComponent);
    }
    @NonNull
    public static AdapterHistoryVrBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AdapterHistoryVrBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view that was already inflated; it must come from adapter_history_vr for the
        // cast to succeed.
        return (AdapterHistoryVrBinding)bind(bindingComponent, view, com.lanberen.nimuilibrary.R.layout.adapter_history_vr);
    }
}
