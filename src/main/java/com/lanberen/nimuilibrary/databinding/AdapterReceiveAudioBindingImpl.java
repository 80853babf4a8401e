/*
 * Implements the received-audio row binding. Setters, and change callbacks from the three included
 * bindings, set bits in mDirtyFlags under synchronized(this) and request a rebind. executeBindings
 * then takes those bits, forwards the message and event handler into the included date, avatar and
 * display-name bindings, updates the row's own views from the IMMessage through BindingAdapters,
 * and finally runs the included bindings' pending work. A single long-click listener on the bubble
 * calls _internalCallbackOnLongClick, which reads the current fields when it fires. invalidateAll,
 * hasPendingBindings and setLifecycleOwner each cascade to the three included bindings.
 */
package com.lanberen.nimuilibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanberen.nimlibrary.binding.EventImpl;
import com.lanberen.nimuilibrary.BR;

public class AdapterReceiveAudioBindingImpl extends AdapterReceiveAudioBinding implements com.lanberen.nimuilibrary.generated.callback.OnLongClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eleven slots: indices 0 to 7 are views of this layout and 8 to 10 the included layouts;
        // the date section is included under the root at index 0, the avatar and display name
        // under the view at index 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"view_msgitem_date"},
            new int[] {8},
            new int[] {com.lanberen.nimuilibrary.R.layout.view_msgitem_date});
        sIncludes.setIncludes(1, 
            new String[] {"view_msgitem_avatar","view_msgitem_display_name"},
            new int[] {9,10},
            new int[] {com.lanberen.nimuilibrary.R.layout.view_msgitem_avatar,
                com.lanberen.nimuilibrary.R.layout.view_msgitem_display_name});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    // listeners
    private final android.view.View.OnLongClickListener mCallback3;

    public AdapterReceiveAudioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 11 to match the size of sIncludes, so the array has a slot for every view and
        // included binding the private constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private AdapterReceiveAudioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields: ids 0, 1 and 2 are the date, display-name and avatar bindings,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding) bindings[8]
            , (com.lanberen.nimuilibrary.databinding.ViewMsgitemDisplayNameBinding) bindings[10]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        this.auroraIvMsgitemReadStatus.setTag(null);
        this.bubble.setTag(null);
        // ivVoice's tag is cleared here and later set to the iv_anim_ string in executeBindings.
        this.ivVoice.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.lanberen.nimuilibrary.generated.callback.OnLongClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns only the full-rebind bit 0x20; the masks 0x30, 0x28 and 0x20 tested in
                // executeBindings all include it, so every view is refreshed and the listener
                // attached.
                mDirtyFlags = 0x20L;
        }
        // The included bindings are invalidated too, so executeBindingsOn refills their views in
        // the same pass.
        auroraTvMsgitemDate.invalidateAll();
        auroraIvMsgitemAvatar.invalidateAll();
        auroraTvMsgitemDisplayName.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any included binding also counts, because executeBindings runs them at
        // its end.
        if (auroraTvMsgitemDate.hasPendingBindings()) {
            return true;
        }
        if (auroraIvMsgitemAvatar.hasPendingBindings()) {
            return true;
        }
        if (auroraTvMsgitemDisplayName.hasPendingBindings()) {
            return true;
        }
        return false;
    }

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

    @Override
    public void setEventImpl(@Nullable EventImpl EventImpl) {
        this.mEventImpl = EventImpl;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.eventImpl);
        super.requestRebind();
    }
    @Override
    public void setImMessage(@Nullable com.netease.nimlib.sdk.msg.model.IMMessage ImMessage) {
        this.mImMessage = ImMessage;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.imMessage);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        auroraTvMsgitemDate.setLifecycleOwner(lifecycleOwner);
        auroraIvMsgitemAvatar.setLifecycleOwner(lifecycleOwner);
        auroraTvMsgitemDisplayName.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId follows the order of the three local fields; an unknown id returns false
        // and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeAuroraTvMsgitemDate((com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding) object, fieldId);
            case 1 :
                return onChangeAuroraTvMsgitemDisplayName((com.lanberen.nimuilibrary.databinding.ViewMsgitemDisplayNameBinding) object, fieldId);
            case 2 :
                return onChangeAuroraIvMsgitemAvatar((com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAuroraTvMsgitemDate(com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding AuroraTvMsgitemDate, int fieldId) {
        // Only a BR._all notice sets the bit; a single-property notice returns false. Returning
        // true makes the base class request a rebind, and although no branch in executeBindings
        // tests 0x1, that pass still reaches executeBindingsOn for the included bindings.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAuroraTvMsgitemDisplayName(com.lanberen.nimuilibrary.databinding.ViewMsgitemDisplayNameBinding AuroraTvMsgitemDisplayName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAuroraIvMsgitemAvatar(com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding AuroraIvMsgitemAvatar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;
        java.lang.String imMessageStatusGetValueIvAnim = null;
        com.netease.nimlib.sdk.msg.constant.MsgStatusEnum imMessageStatus = null;
        java.lang.String imMessageUuid = null;

        // Mask 0x30 means message changed or full rebind.
        if ((dirtyFlags & 0x30L) != 0) {



                // With a null message, status and uuid stay null.
                if (imMessage != null) {
                    // read imMessage.status
                    imMessageStatus = imMessage.getStatus();
                    // read imMessage.uuid
                    imMessageUuid = imMessage.getUuid();
                }


                // read ("iv_anim_") + (imMessage.uuid)
                imMessageStatusGetValueIvAnim = ("iv_anim_") + (imMessageUuid);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // The same message goes to all three included bindings, so avatar, date and name
            // describe one item.
            this.auroraIvMsgitemAvatar.setImMessage(imMessage);
            // The read-status adapter receives only the status enum, not the whole message.
            com.lanberen.nimlibrary.binding.BindingAdapters.changeConversationListAudioRead(this.auroraIvMsgitemReadStatus, imMessageStatus);
            this.auroraTvMsgitemDate.setImMessage(imMessage);
            this.auroraTvMsgitemDisplayName.setImMessage(imMessage);
            this.ivVoice.setTag(imMessageStatusGetValueIvAnim);
            com.lanberen.nimlibrary.binding.BindingAdapters.changeConversationListAudiolength(this.mboundView4, imMessage);
            com.lanberen.nimlibrary.binding.BindingAdapters.loadChatListShowUserInfo(this.mboundView6, imMessage);
            com.lanberen.nimlibrary.binding.BindingAdapters.loadChatListUserInfoValue(this.mboundView7, imMessage);
        }
        // Mask 0x28 means eventImpl changed or full rebind: flags 0x8 give 0x8 & 0x28 = 8, so the
        // avatar's handler is replaced, while the message views above are skipped because 0x8 &
        // 0x30 = 0.
        if ((dirtyFlags & 0x28L) != 0) {

            this.auroraIvMsgitemAvatar.setEventImpl(eventImpl);
        }
        // Attached only on a full rebind; the listener reads mEventImpl and mImMessage when it
        // fires, so later setter calls need no reattachment.
        if ((dirtyFlags & 0x20L) != 0) {

            this.bubble.setOnLongClickListener(mCallback3);
        }
        // Runs after this layout's values were pushed into the included bindings, so their changes
        // apply in this same pass.
        executeBindingsOn(auroraTvMsgitemDate);
        executeBindingsOn(auroraIvMsgitemAvatar);
        executeBindingsOn(auroraTvMsgitemDisplayName);
    }
    // callback impls
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // eventImpl
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        // eventImpl != null
        boolean eventImplJavaLangObjectNull = false;
        // imMessage
        com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;



        // Without an EventImpl the long click returns false and is not consumed.
        eventImplJavaLangObjectNull = (eventImpl) != (null);
        if (eventImplJavaLangObjectNull) {




            // The message passed is whatever mImMessage holds at click time, possibly null.
            return eventImpl.onLongClick(callbackArg_0, imMessage);
        }
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): auroraTvMsgitemDate
        flag 1 (0x2L): auroraTvMsgitemDisplayName
        flag 2 (0x4L): auroraIvMsgitemAvatar
        flag 3 (0x8L): eventImpl
        flag 4 (0x10L): imMessage
        flag 5 (0x20L): full rebind
    flag mapping end*/
}
