/*
 * Declares the bindable state of a conversation-list row, which is a RecentContact and an event
 * handler. It also exposes the two views that callers can reach directly: the avatar image and the
 * row container. Static factories inflate the adapter_nimchatlist layout or bind to a view already
 * inflated from it. The getters return the stored fields unchanged, and the setters are left to
 * the implementing subclass.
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

public abstract class AdapterNimchatlistBinding extends ViewDataBinding {
    /**
     * Public so that adapter code can reach the avatar view without a lookup; the subclass fills
     * it from binding slot 1.
     */
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView ivAdapterConversationlist;
    /**
     * The row container, filled from slot 0; click and long-click listeners are attached to it.
     */
    @NonNull
    public final android.widget.RelativeLayout layoutAdapterConversationlist;
    @Bindable
    protected com.netease.nimlib.sdk.msg.model.RecentContact mRecentContact;
    @Bindable
    protected com.lanberen.nimlibrary.binding.EventImpl mEventImpl;

    /**
     * Both views are handed in by the subclass after mapBindings has located them.
     */
    protected AdapterNimchatlistBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.facebook.drawee.view.SimpleDraweeView ivAdapterConversationlist, android.widget.RelativeLayout layoutAdapterConversationlist) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAdapterConversationlist = ivAdapterConversationlist;
        this.layoutAdapterConversationlist = layoutAdapterConversationlist;
    }
    public abstract void setRecentContact(@Nullable com.netease.nimlib.sdk.msg.model.RecentContact RecentContact);
    @Nullable
    public com.netease.nimlib.sdk.msg.model.RecentContact getRecentContact() {
        return mRecentContact;
    }
    public abstract void setEventImpl(@Nullable com.lanberen.nimlibrary.binding.EventImpl EventImpl);
    @Nullable
    public com.lanberen.nimlibrary.binding.EventImpl getEventImpl() {
        return mEventImpl;
    }
    @NonNull
    public static AdapterNimchatlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent, which stays null unless one was installed through
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterNimchatlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only when adapter_nimchatlist maps to this binding type. attachToRoot
        // decides whether the row is added to root.
        return (AdapterNimchatlistBinding)ViewDataBinding.inflateInternal(inflater, com.lanberen.nimuilibrary.R.layout.adapter_nimchatlist, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AdapterNimchatlistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterNimchatlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // There is no parent and nothing is attached, so the row gets no layout params from a
        // parent.
        return (AdapterNimchatlistBinding)ViewDataBinding.inflateInternal(inflater, com.lanberen.nimuilibrary.R.layout.adapter_nimchatlist, null, false, bindingComponent);
    }
    @NonNull
    public static AdapterNimchatlistBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AdapterNimchatlistBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must come from adapter_nimchatlist for the cast to succeed.
        return (AdapterNimchatlistBinding)bind(bindingComponent, view, com.lanberen.nimuilibrary.R.layout.adapter_nimchatlist);
    }
}
