/*
 * Abstract binding for a list row showing an attachment of unrecognised type. It holds three
 * included layouts (avatar, date and display name) and two variables, a message and an event
 * handler, whose setters a subclass implements. Every static inflate and bind method resolves to
 * the adapter_unknow_attachment layout, with the short forms supplying DataBindingUtil's default
 * component.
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
import com.lanberen.nimlibrary.binding.EventImpl;
import com.lanberen.nimuilibrary.R;

public abstract class AdapterUnknowAttachmentBinding extends ViewDataBinding {
    @NonNull
    public final ViewMsgitemAvatarBinding auroraIvMsgitemAvatar;
    @NonNull
    public final ViewMsgitemDateBinding auroraTvMsgitemDate;
    @NonNull
    public final ViewMsgitemDisplayNameBinding auroraTvMsgitemDisplayName;
    /**
     * Both variables are protected so subclass setters can write them; the getters return them, or
     * null until set.
     */
    @Bindable
    protected IMMessage mImMessage;
    @Bindable
    protected EventImpl mEventImpl;

    protected AdapterUnknowAttachmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ViewMsgitemAvatarBinding auroraIvMsgitemAvatar, ViewMsgitemDateBinding auroraTvMsgitemDate,
        ViewMsgitemDisplayNameBinding auroraTvMsgitemDisplayName) {
        // Each include is registered as a child right after it is stored, so all three belong to
        // this binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.auroraIvMsgitemAvatar = auroraIvMsgitemAvatar;
        setContainedBinding(this.auroraIvMsgitemAvatar);
        this.auroraTvMsgitemDate = auroraTvMsgitemDate;
        setContainedBinding(this.auroraTvMsgitemDate);
        this.auroraTvMsgitemDisplayName = auroraTvMsgitemDisplayName;
        setContainedBinding(this.auroraTvMsgitemDisplayName);
    }
    public abstract void setImMessage(@Nullable IMMessage imMessage);
    @Nullable
    public IMMessage getImMessage() {
        return mImMessage;
    }
    public abstract void setEventImpl(@Nullable EventImpl eventImpl);
    @Nullable
    public EventImpl getEventImpl() {
        return mEventImpl;
    }

    @NonNull
    public static AdapterUnknowAttachmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The non-deprecated form, which supplies the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterUnknowAttachmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated view is added to root or root only serves as
        // the parent.
        return ViewDataBinding.<AdapterUnknowAttachmentBinding>inflateInternal(inflater, R.layout.adapter_unknow_attachment, root, attachToRoot, component);
    }
    @NonNull
    public static AdapterUnknowAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterUnknowAttachmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the view is inflated unattached.
        return ViewDataBinding.<AdapterUnknowAttachmentBinding>inflateInternal(inflater, R.layout.adapter_unknow_attachment, null, false, component);
    }
    @NonNull
    public static AdapterUnknowAttachmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterUnknowAttachmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the base bind result to this type for the adapter_unknow_attachment layout.
        return (AdapterUnknowAttachmentBinding)bind(component, view, R.layout.adapter_unknow_attachment);
    }
}
