/*
 * Declares the binding for the fragment_nimchatlist layout: a public RecyclerView reference,
 * rvNimchatlist, supplied through the constructor, and one bindable ChatListAdapter variable held
 * in mAdapter. A concrete subclass implements setAdapter, and getAdapter returns the last value
 * stored. The static inflate and bind methods reach ViewDataBinding with that layout and use the
 * default component unless one is passed.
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
 * The conversation list.
 */
public abstract class FragmentNimchatlistBinding extends ViewDataBinding {
    /**
     * Final and set once in the constructor, so it can be read right after inflate or bind without
     * waiting for a binding pass.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvNimchatlist;
    /**
     * Null until a subclass's setAdapter stores a value.
     */
    @Bindable
    protected com.lanberen.nimlibrary.ui.adapter.ChatListAdapter mAdapter;

    protected FragmentNimchatlistBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView rvNimchatlist
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvNimchatlist = rvNimchatlist;
    }

    public abstract void setAdapter(@Nullable com.lanberen.nimlibrary.ui.adapter.ChatListAdapter adapter);

    @Nullable
    public com.lanberen.nimlibrary.ui.adapter.ChatListAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Uses the default component; when attachToRoot is false, root only supplies layout
     * parameters.
     */
    @NonNull
    public static FragmentNimchatlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentNimchatlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentNimchatlistBinding>inflateInternal(inflater, com.lanberen.nimuilibrary.R.layout.fragment_nimchatlist, root, attachToRoot, component);
    }
    /**
     * No parent and no attaching: the caller must place the returned root view, for example as a
     * fragment's content view.
     */
    @NonNull
    public static FragmentNimchatlistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentNimchatlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentNimchatlistBinding>inflateInternal(inflater, com.lanberen.nimuilibrary.R.layout.fragment_nimchatlist, null, false, component);
    }
    /**
     * The view must come from fragment_nimchatlist; binding uses the default component.
     */
    public static FragmentNimchatlistBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentNimchatlistBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentNimchatlistBinding)bind(component, view, com.lanberen.nimuilibrary.R.layout.fragment_nimchatlist);
    }
}
