/*
 * Declares the bindable message for the view_msgitem_display_name layout and the static inflate
 * and bind entry points. The layout exposes no view fields. Each overload routes to
 * ViewDataBinding with the view_msgitem_display_name layout id, and the concrete subclass
 * implements setImMessage.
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
 * A message row's sender name.
 */
public abstract class ViewMsgitemDisplayNameBinding extends ViewDataBinding {
    /**
     * Written by the subclass setter and read by getImMessage; null until a message is set.
     */
    @Bindable
    protected com.netease.nimlib.sdk.msg.model.IMMessage mImMessage;

    protected ViewMsgitemDisplayNameBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        // Takes no views because the layout exposes none by id.
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setImMessage(@Nullable com.netease.nimlib.sdk.msg.model.IMMessage imMessage);

    @Nullable
    public com.netease.nimlib.sdk.msg.model.IMMessage getImMessage() {
        return mImMessage;
    }

    @NonNull
    public static ViewMsgitemDisplayNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; attachToRoot controls whether the root is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewMsgitemDisplayNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ViewMsgitemDisplayNameBinding>inflateInternal(inflater, com.lanberen.nimuilibrary.R.layout.view_msgitem_display_name, root, attachToRoot, component);
    }
    @NonNull
    public static ViewMsgitemDisplayNameBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and no attach, so no parent layout params are applied.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewMsgitemDisplayNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ViewMsgitemDisplayNameBinding>inflateInternal(inflater, com.lanberen.nimuilibrary.R.layout.view_msgitem_display_name, null, false, component);
    }
    public static ViewMsgitemDisplayNameBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewMsgitemDisplayNameBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a view_msgitem_display_name layout; the library's result is
        // cast to this type.
        return (ViewMsgitemDisplayNameBinding)bind(component, view, com.lanberen.nimuilibrary.R.layout.view_msgitem_display_name);
    }
}
