/*
 * Binds one sent-location chat row. The event handler and IM message are passed to three included
 * sub-bindings (date, avatar and send-operation), and the message also fills two text views. Click
 * and long-click on the inner container go back to the handler. Each setter stores its value, sets
 * a bit in mDirtyFlags and requests a rebind; executeBindings then takes and clears those bits and
 * updates only what they cover. The constructor maps the layout once and ends with invalidateAll,
 * so the first pass binds every part and attaches the listeners.
 */
package com.lanberen.nimuilibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanberen.nimlibrary.binding.BindingAdapters;
import com.lanberen.nimuilibrary.BR;

public class AdapterSendLocationBindingImpl extends AdapterSendLocationBinding implements com.lanberen.nimuilibrary.generated.callback.OnLongClickListener.Listener, com.lanberen.nimuilibrary.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // There are nine binding slots, indices 0 to 8. Slot 0 includes the date row at index 5,
        // and slot 1 includes the avatar and send-operation rows at 6 and 7; the size must match
        // the count given to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[]{"view_msgitem_date"}, new int[]{5}, new int[]{com.lanberen.nimuilibrary.R.layout.view_msgitem_date});
        sIncludes.setIncludes(1, new String[]{"view_msgitem_avatar", "view_msgitem_send_oper"}, new int[]{6, 7}, new int[]{com.lanberen.nimuilibrary.R.layout.view_msgitem_avatar, com.lanberen.nimuilibrary.R.layout.view_msgitem_send_oper});
        sViewsWithIds = new android.util.SparseIntArray();
        // The bubble has an id but no expression, so it is found by id at index 8 and handed to
        // the superclass as its bubble field.
        sViewsWithIds.put(com.lanberen.nimuilibrary.R.id.bubble, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @Nullable
    private final com.lanberen.nimuilibrary.databinding.ViewMsgitemSendOperBinding mboundView11;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    // listeners
    private final android.view.View.OnLongClickListener mCallback30;
    /**
     * Both listeners forward to this object, with source ids 1 and 2. They are attached only when
     * executeBindings sees the listeners bit.
     */
    private final android.view.View.OnClickListener mCallback31;

    public AdapterSendLocationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * The indices read here must agree with sIncludes and sViewsWithIds. The 2 passed up is the
     * number of observed sub-bindings, which onFieldChange handles as cases 0 and 1.
     */
    private AdapterSendLocationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding) bindings[6]
            , (com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding) bindings[5]
            , (android.widget.RelativeLayout) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag left on the view after it has been mapped.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.lanberen.nimuilibrary.databinding.ViewMsgitemSendOperBinding) bindings[7];
        // Registers the send-operation row as a child, so it follows this binding's rebinds.
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        // Tags the root with this binding, so a later bind on the same view returns it.
        setRootTag(root);
        // listeners
        mCallback30 = new com.lanberen.nimuilibrary.generated.callback.OnLongClickListener(this, 1);
        mCallback31 = new com.lanberen.nimuilibrary.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, replacing any pending bits with 0x10 alone. That
                // one bit rebinds everything, because 0x10 is part of every mask in
                // executeBindings (0x14, 0x18 and 0x10).
                mDirtyFlags = 0x10L;
        }
        auroraTvMsgitemDate.invalidateAll();
        auroraIvMsgitemAvatar.invalidateAll();
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (auroraTvMsgitemDate.hasPendingBindings()) {
            return true;
        }
        if (auroraIvMsgitemAvatar.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns false for ids other than eventImpl and imMessage. A value of the wrong type fails at
     * the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.eventImpl == variableId) {
            setEventImpl((com.lanberen.nimlibrary.binding.EventImpl) variable);
        }
        else if (BR.imMessage == variableId) {
            setImMessage((com.netease.nimlib.sdk.msg.model.IMMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x4. The sub-bindings receive the new handler only on the next pass, but the click
     * callbacks read mEventImpl directly and use it at once.
     */
    public void setEventImpl(@Nullable com.lanberen.nimlibrary.binding.EventImpl EventImpl) {
        this.mEventImpl = EventImpl;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.eventImpl);
        super.requestRebind();
    }
    /**
     * Sets bit 0x8. Setting the message and the handler before a rebind gives one pass with flags
     * 0xC.
     */
    public void setImMessage(@Nullable com.netease.nimlib.sdk.msg.model.IMMessage ImMessage) {
        this.mImMessage = ImMessage;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.imMessage);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        auroraTvMsgitemDate.setLifecycleOwner(lifecycleOwner);
        auroraIvMsgitemAvatar.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case 0 is the date row and case 1 the avatar row; any other id returns false. Their bits
        // 0x1 and 0x2 only keep the binding pending, because no mask in executeBindings tests
        // them.
        switch (localFieldId) {
            case 0 :
                return onChangeAuroraTvMsgitemDate((com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding) object, fieldId);
            case 1 :
                return onChangeAuroraIvMsgitemAvatar((com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAuroraTvMsgitemDate(com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding AuroraTvMsgitemDate, int fieldId) {
        // Only a whole-object change (BR._all) marks this binding dirty.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAuroraIvMsgitemAvatar(com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding AuroraIvMsgitemAvatar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and resetting under one lock means a setter that runs during this pass leaves
        // its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;
        // Mask 0x14 means eventImpl or listeners. After setEventImpl alone the flags are 0x4, and
        // 0x4 & 0x14 is 0x4, so the avatar and send-operation rows get the handler; the date row
        // takes none.
        if ((dirtyFlags & 0x14L) != 0) {
            auroraIvMsgitemAvatar.setEventImpl(eventImpl);
            mboundView11.setEventImpl(eventImpl);
        }
        // Mask 0x18 means imMessage or listeners. The message goes to all three sub-bindings,
        // fills the location title and sets the read indicator's visibility; the adapters get it
        // even when it is null.
        if ((dirtyFlags & 0x18L) != 0) {
            auroraIvMsgitemAvatar.setImMessage(imMessage);
            auroraTvMsgitemDate.setImMessage(imMessage);
            mboundView11.setImMessage(imMessage);
            BindingAdapters.loadChatListLocationTitle(this.mboundView3, imMessage);
            BindingAdapters.changeReadedVisibility(this.mboundView4, imMessage);
        }
        // Both listeners go on the same container. This happens only on full invalidation, since
        // the callback objects never change.
        if ((dirtyFlags & 0x10L) != 0) {
            this.mboundView2.setOnLongClickListener(mCallback30);
            this.mboundView2.setOnClickListener(mCallback31);
        }
        // The sub-bindings run after receiving this pass's values.
        executeBindingsOn(auroraTvMsgitemDate);
        executeBindingsOn(auroraIvMsgitemAvatar);
        executeBindingsOn(mboundView11);
    }
    // callback impls
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;
        // eventImpl != null
        boolean eventImplJavaLangObjectNull = false;
        // eventImpl.onLongClick(callbackArg_0, imMessage)
        boolean eventImplOnLongClickCallbackArg0ImMessage = false;



        // sourceId is not read. With no handler this returns false, leaving the long press
        // unconsumed; otherwise it returns the handler's result.
        eventImplJavaLangObjectNull = (eventImpl) != (null);
        if (eventImplJavaLangObjectNull) {



            eventImplOnLongClickCallbackArg0ImMessage = eventImpl.onLongClick(callbackArg_0, imMessage);
        }
        return eventImplOnLongClickCallbackArg0ImMessage;
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;
        // eventImpl != null
        boolean eventImplJavaLangObjectNull = false;



        // sourceId is not read. With no handler a tap does nothing; otherwise the tapped view and
        // the current message go to gotoMapPreview.
        eventImplJavaLangObjectNull = (eventImpl) != (null);
        if (eventImplJavaLangObjectNull) {


            eventImpl.gotoMapPreview(callbackArg_0, imMessage);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): auroraTvMsgitemDate
        flag 1 (0x2L): auroraIvMsgitemAvatar
        flag 2 (0x4L): eventImpl
        flag 3 (0x8L): imMessage
        flag 4 (0x10L): listeners
    flag mapping end*/
}
