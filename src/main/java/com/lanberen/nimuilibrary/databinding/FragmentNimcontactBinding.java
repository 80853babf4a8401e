/*
 * Declares the typed view fields and the bindable adapter for the fragment_nimcontact layout, plus
 * the static entry points that inflate or bind it. Every inflate and bind overload ends in a
 * ViewDataBinding call with the fragment_nimcontact layout id. The data binding library then
 * builds the concrete subclass, which fills the view fields and implements setAdapter.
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
 * The contact list with its floating section title.
 */
public abstract class FragmentNimcontactBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvNimcontact;
    @NonNull
    public final android.widget.TextView tvNimcontactTitlevalue;
    /**
     * Written by the subclass setter and read by getAdapter; it stays null until an adapter is
     * set.
     */
    @Bindable
    protected com.lanberen.nimlibrary.ui.adapter.ContactAdapter mAdapter;

    /**
     * _localFieldCount is the number of observable fields the subclass watches; the two views come
     * from the subclass's mapBindings array.
     */
    protected FragmentNimcontactBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView rvNimcontact
        , android.widget.TextView tvNimcontactTitlevalue
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvNimcontact = rvNimcontact;
        this.tvNimcontactTitlevalue = tvNimcontactTitlevalue;
    }

    public abstract void setAdapter(@Nullable com.lanberen.nimlibrary.ui.adapter.ContactAdapter adapter);

    @Nullable
    public com.lanberen.nimlibrary.ui.adapter.ContactAdapter getAdapter() {
        return mAdapter;
    }

    @NonNull
    public static FragmentNimcontactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component set through DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentNimcontactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated root is added to root; the returned binding
        // wraps the layout's root view either way.
        return ViewDataBinding.<FragmentNimcontactBinding>inflateInternal(inflater, com.lanberen.nimuilibrary.R.layout.fragment_nimcontact, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentNimcontactBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so no parent layout params are applied to
        // the root.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentNimcontactBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentNimcontactBinding>inflateInternal(inflater, com.lanberen.nimuilibrary.R.layout.fragment_nimcontact, null, false, component);
    }
    public static FragmentNimcontactBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentNimcontactBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a fragment_nimcontact layout; the binding the library
        // returns is cast to this type.
        return (FragmentNimcontactBinding)bind(component, view, com.lanberen.nimuilibrary.R.layout.fragment_nimcontact);
    }
}
