/*
 * Abstract binding for a tip list row: one included date layout and one message variable, whose
 * setter a subclass implements. Every static inflate and bind method resolves to the adapter_tip
 * layout, with the short forms supplying DataBindingUtil's default component.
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
import com.lanberen.nimuilibrary.R;

public abstract class AdapterTipBinding extends ViewDataBinding {
    @NonNull
    public final ViewMsgitemDateBinding auroraTvMsgitemDate;
    /**
     * Written by the subclass setter; the getter returns the last value set, or null before any.
     */
    @Bindable
    protected IMMessage mImMessage;

    protected AdapterTipBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ViewMsgitemDateBinding auroraTvMsgitemDate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.auroraTvMsgitemDate = auroraTvMsgitemDate;
        // Registers the included date binding as a child of this binding.
        setContainedBinding(this.auroraTvMsgitemDate);
    }
    public abstract void setImMessage(@Nullable IMMessage imMessage);
    @Nullable
    public IMMessage getImMessage() {
        return mImMessage;
    }

    @NonNull
    public static AdapterTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, the inflated view is not added to root.
        return ViewDataBinding.<AdapterTipBinding>inflateInternal(inflater, R.layout.adapter_tip, root, attachToRoot, component);
    }
    @NonNull
    public static AdapterTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent means the inflated view is not attached to any parent.
        return ViewDataBinding.<AdapterTipBinding>inflateInternal(inflater, R.layout.adapter_tip, null, false, component);
    }
    @NonNull
    public static AdapterTipBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterTipBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the base bind result to this type for the adapter_tip layout.
        return (AdapterTipBinding)bind(component, view, R.layout.adapter_tip);
    }
}
