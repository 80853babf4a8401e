/*
 * Binds a sent-audio row to an IMMessage and an EventImpl. It feeds the date, avatar and
 * send-operation child bindings, tags the voice icon with a key built from the message uuid, and
 * fills the audio-length and read-state text through BindingAdapters. The setters OR bits into
 * mDirtyFlags and request a rebind. executeBindings takes and clears those bits and updates only
 * the matching views. A long click on the bubble goes through mCallback28 to EventImpl together
 * with the current message.
 */
package com.lanberen.nimuilibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanberen.nimuilibrary.BR;

public class AdapterSendAudioBindingImpl extends AdapterSendAudioBinding implements com.lanberen.nimuilibrary.generated.callback.OnLongClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // mapBindings fills 9 slots: slots 0 to 5 are views and slots 6 to 8 are includes. The
        // root holds the date include in slot 6. Slot 1 holds the avatar include (7) and the
        // send-operation include (8), which is kept as mboundView11.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"view_msgitem_date"},
            new int[] {6},
            new int[] {com.lanberen.nimuilibrary.R.layout.view_msgitem_date});
        sIncludes.setIncludes(1, 
            new String[] {"view_msgitem_avatar", "view_msgitem_send_oper"},
            new int[] {7, 8},
            new int[] {com.lanberen.nimuilibrary.R.layout.view_msgitem_avatar,
                com.lanberen.nimuilibrary.R.layout.view_msgitem_send_oper});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final com.lanberen.nimuilibrary.databinding.ViewMsgitemSendOperBinding mboundView11;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView5;
    // listeners
    @Nullable
    private final android.view.View.OnLongClickListener mCallback28;

    public AdapterSendAudioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AdapterSendAudioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed fields: date (id 0) and avatar (id 1). The send-operation binding is not
        // observed this way. The bubble comes from slot 2 and the voice icon from slot 4.
        super(bindingComponent, root, 2
            , (com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding) bindings[7]
            , (com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding) bindings[6]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageView) bindings[4]
            );
        // The superclass only stores bubble and ivVoice, so their mapping tags are cleared here.
        // ivVoice's tag is later replaced with the message key.
        this.bubble.setTag(null);
        this.ivVoice.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.lanberen.nimuilibrary.databinding.ViewMsgitemSendOperBinding) bindings[8];
        setContainedBinding(this.mboundView11);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        mCallback28 = new com.lanberen.nimuilibrary.generated.callback.OnLongClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 (flag 4, the variable-free flag) is part of every mask in executeBindings
                // (0x18, 0x14 and 0x10), so setting it alone refreshes everything.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for a variable id this layout does not declare.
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

    public void setEventImpl(@Nullable com.lanberen.nimlibrary.binding.EventImpl EventImpl) {
        this.mEventImpl = EventImpl;
        synchronized(this) {
            // Bit 0x4 triggers the 0x14 branch, which passes the EventImpl to the avatar and
            // send-operation bindings.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.eventImpl);
        super.requestRebind();
    }
    public void setImMessage(@Nullable com.netease.nimlib.sdk.msg.model.IMMessage ImMessage) {
        this.mImMessage = ImMessage;
        synchronized(this) {
            // Bit 0x8 triggers both 0x18 branches, which rebuild the icon tag and refresh every
            // view that depends on the message.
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
        // Local field ids map to bits: date 0 to 0x1 and avatar 1 to 0x2. Any other id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeAuroraTvMsgitemDate((com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding) object, fieldId);
            case 1 :
                return onChangeAuroraIvMsgitemAvatar((com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAuroraTvMsgitemDate(com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding AuroraTvMsgitemDate, int fieldId) {
        // Only a whole-binding change (BR._all) sets the bit. A change to a single property is
        // ignored.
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
        // Copying and clearing the flags together means a setter called during this pass sets bits
        // for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;
        java.lang.String imMessageGetUuid = null;
        java.lang.String imMessageGetUuidImplIvAnim = null;

        // The key is built only when the message or full bit is set. For uuid "abc" it is
        // "iv_anim_abc". With a null message the uuid stays null, and Java concatenation gives
        // "iv_anim_null".
        if ((dirtyFlags & 0x18L) != 0) {

                if (imMessage != null) {
                    // read imMessage.getUuid()
                    imMessageGetUuid = imMessage.getUuid();
                }

                    // read ("iv_anim_") + (imMessage.getUuid())
                    imMessageGetUuidImplIvAnim = ("iv_anim_") + (imMessageGetUuid);
        }
        // 0x14 is the eventImpl bit 0x4 or the full bit 0x10. After only setEventImpl, dirtyFlags
        // is 0x4, so this block runs while both 0x18 blocks are skipped.
        if ((dirtyFlags & 0x14L) != 0) {
                this.auroraIvMsgitemAvatar.setEventImpl(eventImpl);
                this.mboundView11.setEventImpl(eventImpl);
        }
        if ((dirtyFlags & 0x18L) != 0) {
                this.auroraIvMsgitemAvatar.setImMessage(imMessage);
                this.auroraTvMsgitemDate.setImMessage(imMessage);
            // The tag follows the message, so a recycled row's voice icon carries the key of the
            // message it shows now.
            this.ivVoice.setTag(imMessageGetUuidImplIvAnim);
                this.mboundView11.setImMessage(imMessage);
                // The audio length and the read state depend only on the message, so they are
                // refreshed together with it.
                com.lanberen.nimlibrary.binding.BindingAdapters.changeConversationListAudiolength(this.mboundView3, imMessage);
                com.lanberen.nimlibrary.binding.BindingAdapters.changeReadedVisibility(this.mboundView5, imMessage);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // mCallback28 never changes, so the listener is set only on a full invalidation.
            this.bubble.setOnLongClickListener(mCallback28);
        }
        // Runs the children's pending bindings now, so the values pushed above appear in the same
        // pass.
        executeBindingsOn(auroraTvMsgitemDate);
        executeBindingsOn(auroraIvMsgitemAvatar);
        executeBindingsOn(mboundView11);
    }
    // Listener Stub Implementations
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // Reads the fields at click time. Without an EventImpl it returns false and leaves the
        // long click unconsumed. A null message is passed on as it is.
        com.lanberen.nimlibrary.binding.EventImpl eventImplJavaLangObjectNull = mEventImpl;
        com.netease.nimlib.sdk.msg.model.IMMessage imMessageJavaLangObjectNull = mImMessage;

        boolean eventImplJavaLangObjectNullBoolean = false;
        if (eventImplJavaLangObjectNull != null) {
            eventImplJavaLangObjectNullBoolean = true;
        }
        if (eventImplJavaLangObjectNullBoolean) {
            return eventImplJavaLangObjectNull.onLongClick(callbackArg_0, imMessageJavaLangObjectNull);
        }
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): auroraTvMsgitemDate
        flag 1 (0x2L): auroraIvMsgitemAvatar
        flag 2 (0x4L): eventImpl
        flag 3 (0x8L): imMessage
        flag 4 (0x10L): null
    flag mapping end*/
}
