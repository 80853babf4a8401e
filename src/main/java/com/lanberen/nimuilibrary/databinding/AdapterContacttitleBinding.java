/*
 * Declares the binding contract for the adapter_contacttitle layout: one bindable text value,
 * desp, with a getter here and a setter left to the concrete binding. The static inflate overloads
 * create a new view from the layout and bind it, while bind wraps a view already inflated from it.
 * Overloads without a component argument pass DataBindingUtil's default component.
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
 * A section title of the contact list.
 */
public abstract class AdapterContacttitleBinding extends ViewDataBinding {
    /**
     * Holds the value last passed to setDesp; it is null until the first call, and getDesp returns
     * it unchanged.
     */
    @Bindable
    protected java.lang.String mDesp;

    protected AdapterContacttitleBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * An implementation must store the value and request a rebind so the title view picks it up.
     */
    public abstract void setDesp(@Nullable java.lang.String desp);

    @Nullable
    public java.lang.String getDesp() {
        return mDesp;
    }

    @NonNull
    public static AdapterContacttitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterContacttitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AdapterContacttitleBinding>inflateInternal(inflater, com.lanberen.nimuilibrary.R.layout.adapter_contacttitle, root, attachToRoot, component);
    }
    /**
     * The view is inflated with no parent and is not attached, so the layout's root layout
     * parameters are not resolved against any container.
     */
    @NonNull
    public static AdapterContacttitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterContacttitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<AdapterContacttitleBinding>inflateInternal(inflater, com.lanberen.nimuilibrary.R.layout.adapter_contacttitle, null, false, component);
    }
    /**
     * The layout id passed on selects which binding is built, so the view must come from
     * adapter_contacttitle for the cast to hold.
     */
    public static AdapterContacttitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AdapterContacttitleBinding bind(@NonNull View view, @Nullable Object component) {
        return (AdapterContacttitleBinding)bind(component, view, com.lanberen.nimuilibrary.R.layout.adapter_contacttitle);
    }
}
