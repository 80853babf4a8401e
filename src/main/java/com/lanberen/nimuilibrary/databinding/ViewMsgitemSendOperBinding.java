/*
 * Declares the abstract binding for the view_msgitem_send_oper layout. It holds the two bindable
 * variables, the message and the click handler, and every inflate and bind entry point resolves to
 * that layout id. The setters are abstract so that the implementing subclass can mark its dirty
 * bits; the getters just return the fields. The overloads without a component pass
 * DataBindingUtil's default component.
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

/**
 * The sending state beside a message the user sent.
 */
public abstract class ViewMsgitemSendOperBinding extends ViewDataBinding {
    @Bindable
    protected com.netease.nimlib.sdk.msg.model.IMMessage mImMessage;
    @Bindable
    protected com.lanberen.nimlibrary.binding.EventImpl mEventImpl;

    protected ViewMsgitemSendOperBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setImMessage(@Nullable com.netease.nimlib.sdk.msg.model.IMMessage imMessage);

    @Nullable
    public com.netease.nimlib.sdk.msg.model.IMMessage getImMessage() {
        return mImMessage;
    }

    public abstract void setEventImpl(@Nullable com.lanberen.nimlibrary.binding.EventImpl eventImpl);

    @Nullable
    public com.lanberen.nimlibrary.binding.EventImpl getEventImpl() {
        return mEventImpl;
    }

    @NonNull
    public static ViewMsgitemSendOperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewMsgitemSendOperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding registered for it, typed as
        // this abstract class.
        return ViewDataBinding.<ViewMsgitemSendOperBinding>inflateInternal(inflater, com.lanberen.nimuilibrary.R.layout.view_msgitem_send_oper, root, attachToRoot, component);
    }
    @NonNull
    public static ViewMsgitemSendOperBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewMsgitemSendOperBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ViewMsgitemSendOperBinding>inflateInternal(inflater, com.lanberen.nimuilibrary.R.layout.view_msgitem_send_oper, null, false, component);
    }
    /**
     * Expects a view that was inflated from view_msgitem_send_oper.
     */
    public static ViewMsgitemSendOperBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewMsgitemSendOperBinding bind(@NonNull View view, @Nullable Object component) {
        return (ViewMsgitemSendOperBinding)bind(component, view, com.lanberen.nimuilibrary.R.layout.view_msgitem_send_oper);
    }
}
