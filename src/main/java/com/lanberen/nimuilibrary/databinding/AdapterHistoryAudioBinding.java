/*
 * Declares the binding contract for the adapter_history_audio layout. It exposes the bubble
 * container and the voice icon as public views, plus two bindable values: the chat message and an
 * event handler. Concrete bindings implement both setters, and the getters return whatever was
 * last set, null before that. Static inflate overloads create and bind a new view from the layout,
 * and bind wraps a view already inflated from it; both use DataBindingUtil's default component
 * when none is given.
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
 * A voice message in the history.
 */
public abstract class AdapterHistoryAudioBinding extends ViewDataBinding {
    /**
     * Public so code holding the binding can reach the bubble directly; it is resolved by its view
     * id rather than bound to data.
     */
    @NonNull
    public final android.widget.RelativeLayout bubble;
    /**
     * Voice icon; the concrete binding tags it with a string built from the message uuid.
     */
    @NonNull
    public final android.widget.ImageView ivVoice;
    @Bindable
    protected com.netease.nimlib.sdk.msg.model.IMMessage mImMessage;
    @Bindable
    protected com.lanberen.nimlibrary.binding.EventImpl mEventImpl;

    /**
     * Receives the two views already resolved by the concrete binding and keeps them final for the
     * binding's lifetime.
     */
    protected AdapterHistoryAudioBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout bubble
        , android.widget.ImageView ivVoice
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bubble = bubble;
        this.ivVoice = ivVoice;
    }

    public abstract void setImMessage(@Nullable com.netease.nimlib.sdk.msg.model.IMMessage imMessage);

    @Nullable
    public com.netease.nimlib.sdk.msg.model.IMMessage getImMessage() {
        return mImMessage;
    }

    /**
     * An implementation stores the handler for the layout; this class never invokes it.
     */
    public abstract void setEventImpl(@Nullable com.lanberen.nimlibrary.binding.EventImpl eventImpl);

    @Nullable
    public com.lanberen.nimlibrary.binding.EventImpl getEventImpl() {
        return mEventImpl;
    }

    @NonNull
    public static AdapterHistoryAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterHistoryAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the new view is added to root; the binding is returned in either
        // case.
        return ViewDataBinding.<AdapterHistoryAudioBinding>inflateInternal(inflater, com.lanberen.nimuilibrary.R.layout.adapter_history_audio, root, attachToRoot, component);
    }
    @NonNull
    public static AdapterHistoryAudioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterHistoryAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<AdapterHistoryAudioBinding>inflateInternal(inflater, com.lanberen.nimuilibrary.R.layout.adapter_history_audio, null, false, component);
    }
    public static AdapterHistoryAudioBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AdapterHistoryAudioBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the view was inflated from adapter_history_audio.
        return (AdapterHistoryAudioBinding)bind(component, view, com.lanberen.nimuilibrary.R.layout.adapter_history_audio);
    }
}
