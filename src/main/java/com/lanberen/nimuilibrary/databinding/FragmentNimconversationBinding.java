/*
 * Declares the chat screen's view fields and two bindable variables, an event handler and a
 * conversation adapter. The views are a keyboard/panel switch container, a control LinearLayout,
 * the included text-input binding and the message RecyclerView. The concrete subclass implements
 * both setters. Every static inflate and bind overload goes through ViewDataBinding with the
 * fragment_nimconversation layout id.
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
 * The chat screen: the messages, the input bar and the panel under it.
 */
public abstract class FragmentNimconversationBinding extends ViewDataBinding {
    @NonNull
    public final cn.dreamtobe.kpswitch.widget.KPSwitchPanelRelativeLayout kpPanelRoot;
    @NonNull
    public final android.widget.LinearLayout layoutConversationControll;
    /**
     * This is the binding of an included layout, not a plain view; its own views and variables are
     * reached through it.
     */
    @NonNull
    public final com.lanberen.nimuilibrary.databinding.NimMessageActivityTextLayoutBinding layoutConversationTextLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvConversation;
    /**
     * Handler passed to the layout's expressions; null until setEventImpl is called.
     */
    @Bindable
    protected com.lanberen.nimlibrary.binding.EventImpl mEventImpl;
    /**
     * Adapter for the message list; null until setAdapter is called.
     */
    @Bindable
    protected com.lanberen.nimlibrary.ui.adapter.ConversationAdapter mAdapter;

    protected FragmentNimconversationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , cn.dreamtobe.kpswitch.widget.KPSwitchPanelRelativeLayout kpPanelRoot
        , android.widget.LinearLayout layoutConversationControll
        , com.lanberen.nimuilibrary.databinding.NimMessageActivityTextLayoutBinding layoutConversationTextLayout
        , androidx.recyclerview.widget.RecyclerView rvConversation
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.kpPanelRoot = kpPanelRoot;
        this.layoutConversationControll = layoutConversationControll;
        this.layoutConversationTextLayout = layoutConversationTextLayout;
        // Registers the included binding as a child, so rebind requests from it are routed through
        // this binding and its pending bindings run with this one's.
        setContainedBinding(this.layoutConversationTextLayout);
        this.rvConversation = rvConversation;
    }

    /**
     * Implemented by the subclass, which stores the value, marks it dirty and requests a rebind.
     */
    public abstract void setEventImpl(@Nullable com.lanberen.nimlibrary.binding.EventImpl eventImpl);

    @Nullable
    public com.lanberen.nimlibrary.binding.EventImpl getEventImpl() {
        return mEventImpl;
    }

    public abstract void setAdapter(@Nullable com.lanberen.nimlibrary.ui.adapter.ConversationAdapter adapter);

    @Nullable
    public com.lanberen.nimlibrary.ui.adapter.ConversationAdapter getAdapter() {
        return mAdapter;
    }

    @NonNull
    public static FragmentNimconversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component; attachToRoot decides whether the root is added to
        // root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentNimconversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Layout id is fixed to fragment_nimconversation; the result is typed by the generic
        // argument.
        return ViewDataBinding.<FragmentNimconversationBinding>inflateInternal(inflater, com.lanberen.nimuilibrary.R.layout.fragment_nimconversation, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentNimconversationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentNimconversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent and no attach, so the root gets no parent layout params.
        return ViewDataBinding.<FragmentNimconversationBinding>inflateInternal(inflater, com.lanberen.nimuilibrary.R.layout.fragment_nimconversation, null, false, component);
    }
    public static FragmentNimconversationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentNimconversationBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a fragment_nimconversation layout; the library's result is
        // cast to this type.
        return (FragmentNimconversationBinding)bind(component, view, com.lanberen.nimuilibrary.R.layout.fragment_nimconversation);
    }
}
