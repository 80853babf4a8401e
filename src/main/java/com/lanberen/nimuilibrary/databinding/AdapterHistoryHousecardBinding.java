/*
 * Declares the binding contract for the adapter_history_housecard layout, with two bindable
 * values: the chat message and an event handler. The concrete binding implements their setters,
 * and the getters return the last values set, null until then. The inflate overloads create and
 * bind a new view from the layout, and the bind overloads wrap an existing one; both fall back to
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
 * A house card in the history.
 */
public abstract class AdapterHistoryHousecardBinding extends ViewDataBinding {
    /**
     * The concrete binding reads this both when rebinding and again when the card is tapped.
     */
    @Bindable
    protected com.netease.nimlib.sdk.msg.model.IMMessage mImMessage;
    /**
     * Handler that a tap on the card calls; while it is null, a tap does nothing.
     */
    @Bindable
    protected com.lanberen.nimlibrary.binding.EventImpl mEventImpl;

    /**
     * No views are exposed as fields, so only the two variables are reachable from outside.
     */
    protected AdapterHistoryHousecardBinding(Object _bindingComponent, View _root, int _localFieldCount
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
    public static AdapterHistoryHousecardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterHistoryHousecardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AdapterHistoryHousecardBinding>inflateInternal(inflater, com.lanberen.nimuilibrary.R.layout.adapter_history_housecard, root, attachToRoot, component);
    }
    @NonNull
    public static AdapterHistoryHousecardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterHistoryHousecardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and does not attach the view.
        return ViewDataBinding.<AdapterHistoryHousecardBinding>inflateInternal(inflater, com.lanberen.nimuilibrary.R.layout.adapter_history_housecard, null, false, component);
    }
    public static AdapterHistoryHousecardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AdapterHistoryHousecardBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the view came from adapter_history_housecard.
        return (AdapterHistoryHousecardBinding)bind(component, view, com.lanberen.nimuilibrary.R.layout.adapter_history_housecard);
    }
}
