/*
 * Declares the typed binding for the adapter_history_image layout. It exposes the photo view and
 * holds two bindable variables, the message and an event handler, whose setters the implementing
 * subclass supplies. Static inflate overloads build the view tree and its binding from the layout,
 * and bind wraps a view that was already inflated from it. The overloads without a component
 * argument pass DataBindingUtil's default component to the deprecated forms that take one.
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
 * A picture message in the history.
 */
public abstract class AdapterHistoryImageBinding extends ViewDataBinding {
    /**
     * The photo view, which is the only view of this layout that callers can reach; the subclass
     * constructor takes it from the mapped views and passes it in, so it is assigned once during
     * construction.
     */
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView auroraIvMsgitemPhoto;
    /**
     * Holds the message given to setImMessage; getImMessage returns it and the subclass reads it
     * on every rebind.
     */
    @Bindable
    protected com.netease.nimlib.sdk.msg.model.IMMessage mImMessage;
    @Bindable
    protected com.lanberen.nimlibrary.binding.EventImpl mEventImpl;

    /**
     * The local field count is passed straight to the base binding; the shown subclass passes 0
     * because it observes no observable fields.
     */
    protected AdapterHistoryImageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.facebook.drawee.view.SimpleDraweeView auroraIvMsgitemPhoto
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.auroraIvMsgitemPhoto = auroraIvMsgitemPhoto;
    }

    /**
     * The subclass stores the value, marks it dirty and requests a rebind, so the views change on
     * the next binding pass and not during this call.
     */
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
    public static AdapterHistoryImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterHistoryImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AdapterHistoryImageBinding>inflateInternal(inflater, com.lanberen.nimuilibrary.R.layout.adapter_history_image, root, attachToRoot, component);
    }
    @NonNull
    public static AdapterHistoryImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterHistoryImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<AdapterHistoryImageBinding>inflateInternal(inflater, com.lanberen.nimuilibrary.R.layout.adapter_history_image, null, false, component);
    }
    /**
     * The view must have been inflated from adapter_history_image; the result is cast to this
     * type.
     */
    public static AdapterHistoryImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AdapterHistoryImageBinding bind(@NonNull View view, @Nullable Object component) {
        return (AdapterHistoryImageBinding)bind(component, view, com.lanberen.nimuilibrary.R.layout.adapter_history_image);
    }
}
