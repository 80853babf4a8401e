/*
 * Binds one sent-sticker chat row. The event handler and IM message flow into the date, avatar and
 * send-operation sub-bindings; the message also loads the sticker image and sets the read
 * indicator. A long press on the inner container goes to the handler. Setters record bits in
 * mDirtyFlags and request a rebind, and executeBindings takes and clears those bits to update only
 * the covered parts. The constructor ends with invalidateAll, so the first pass binds everything
 * and attaches the listener.
 */
package com.lanberen.nimuilibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanberen.nimlibrary.binding.BindingAdapters;
import com.lanberen.nimuilibrary.BR;

public class AdapterSendStickerBindingImpl extends AdapterSendStickerBinding implements com.lanberen.nimuilibrary.generated.callback.OnLongClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // There are eight slots, indices 0 to 7. Slot 0 includes the date row at index 4, and slot
        // 1 the avatar and send-operation rows at 5 and 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"view_msgitem_date"}, new int[]{4}, new int[]{com.lanberen.nimuilibrary.R.layout.view_msgitem_date});
        sIncludes.setIncludes(1, new String[]{"view_msgitem_avatar", "view_msgitem_send_oper"}, new int[]{5, 6}, new int[]{com.lanberen.nimuilibrary.R.layout.view_msgitem_avatar, com.lanberen.nimuilibrary.R.layout.view_msgitem_send_oper});
        sViewsWithIds = new android.util.SparseIntArray();
        // The bubble is found by id at index 7, which the constructor passes up as the bubble
        // field.
        sViewsWithIds.put(com.lanberen.nimuilibrary.R.id.bubble, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @Nullable
    private final com.lanberen.nimuilibrary.databinding.ViewMsgitemSendOperBinding mboundView11;
    @NonNull
    private final android.widget.TextView mboundView3;
    // listeners
    private final android.view.View.OnLongClickListener mCallback34;

    public AdapterSendStickerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * Index 2 is the sticker image and 3 the read-indicator text. The 2 passed up is the number of
     * observed sub-bindings, which onFieldChange handles as cases 0 and 1.
     */
    private AdapterSendStickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding) bindings[5]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
            , (com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding) bindings[4]
            , (android.widget.RelativeLayout) bindings[7]
            );
        // The sticker view is stored by the superclass, so its binding tag can only be cleared
        // after super returns.
        this.auroraIvMsgitemSticker.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.lanberen.nimuilibrary.databinding.ViewMsgitemSendOperBinding) bindings[6];
        setContainedBinding(this.mboundView11);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback34 = new com.lanberen.nimuilibrary.generated.callback.OnLongClickListener(this, 1);
        // This runs last, so the first pass binds every part and attaches the long-click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all pending bits with 0x10. Because every mask in executeBindings
                // includes 0x10, that bit alone rebinds everything.
                mDirtyFlags = 0x10L;
        }
        auroraTvMsgitemDate.invalidateAll();
        auroraIvMsgitemAvatar.invalidateAll();
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports work if this binding or any of its three sub-bindings has bits set.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown variable ids return false and change nothing.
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
     * The long-click callback reads mEventImpl directly and uses a new handler at once; the
     * sub-bindings get it on the next pass.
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
     * Sets bit 0x8, which alone triggers the message block in executeBindings and a sticker
     * reload.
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
        // Case 0 is the date row and case 1 the avatar row. Their bits 0x1 and 0x2 keep the
        // binding pending, but no mask in executeBindings tests them.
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
        // A setter that runs during this pass sets a fresh bit for the next pass instead of losing
        // it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;
        // For example, after invalidateAll the flags are 0x10, and 0x10 & 0x14 is nonzero. So the
        // handler is pushed even if it was never set, in which case it is null.
        if ((dirtyFlags & 0x14L) != 0) {
            auroraIvMsgitemAvatar.setEventImpl(eventImpl);
            mboundView11.setEventImpl(eventImpl);
        }
        // After a handler-only change (flags 0x4), 0x4 & 0x18 is 0, so this block is skipped and
        // the sticker is not reloaded.
        if ((dirtyFlags & 0x18L) != 0) {
            auroraIvMsgitemAvatar.setImMessage(imMessage);
            BindingAdapters.loadChatListSticker(this.auroraIvMsgitemSticker, imMessage);
            auroraTvMsgitemDate.setImMessage(imMessage);
            mboundView11.setImMessage(imMessage);
            BindingAdapters.changeReadedVisibility(this.mboundView3, imMessage);
        }
        // The long-click listener goes on the inner container at index 1, not on the bubble; this
        // row has no click listener.
        if ((dirtyFlags & 0x10L) != 0) {
            this.mboundView1.setOnLongClickListener(mCallback34);
        }
        // The sub-bindings run after this pass has set their inputs.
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



        // sourceId is not read. With no handler this returns false and leaves the long press
        // unconsumed; otherwise it returns the handler's own result.
        eventImplJavaLangObjectNull = (eventImpl) != (null);
        if (eventImplJavaLangObjectNull) {




            eventImplOnLongClickCallbackArg0ImMessage = eventImpl.onLongClick(callbackArg_0, imMessage);
        }
        return eventImplOnLongClickCallbackArg0ImMessage;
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
