/*
 * Binds a received list row to an IMMessage, an EventImpl and an AVChatTypeEnum. It pushes these
 * values into four nested bindings (date, avatar, display name and house) and into plain views
 * through BindingAdapters. Each setter stores its variable, ORs a bit into mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits under the lock and updates
 * only the views whose masks overlap them. A long click on the inner layout goes through
 * mCallback10 to _internalCallbackOnLongClick, which passes the view and the current message to
 * EventImpl.
 */
package com.lanberen.nimuilibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanberen.nimuilibrary.BR;

public class AdapterReceiveVrBindingImpl extends AdapterReceiveVrBinding implements com.lanberen.nimuilibrary.generated.callback.OnLongClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // mapBindings fills 11 slots: slots 0 to 6 are views of this layout and slots 7 to 10 are
        // included layouts. Entry 0 says the root view (slot 0) contains the date include, which
        // is stored in slot 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"view_msgitem_date"},
            new int[] {7},
            new int[] {com.lanberen.nimuilibrary.R.layout.view_msgitem_date});
        // The RelativeLayout in slot 1 contains the avatar include (slot 8) and the display-name
        // include (slot 9).
        sIncludes.setIncludes(1, 
            new String[] {"view_msgitem_avatar", "view_msgitem_display_name"},
            new int[] {8, 9},
            new int[] {com.lanberen.nimuilibrary.R.layout.view_msgitem_avatar,
                com.lanberen.nimuilibrary.R.layout.view_msgitem_display_name});
        // The layout in slot 2 contains the house include (slot 10). That include is kept here as
        // mboundView21 and is not passed to the superclass.
        sIncludes.setIncludes(2, 
            new String[] {"view_msgitem_house"},
            new int[] {10},
            new int[] {com.lanberen.nimuilibrary.R.layout.view_msgitem_house});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final com.lanberen.nimuilibrary.databinding.ViewMsgitemHouseBinding mboundView21;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    // listeners
    @Nullable
    private final android.view.View.OnLongClickListener mCallback10;

    public AdapterReceiveVrBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root using the include table and returns the
        // 11-slot array. The private constructor then unpacks that array by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private AdapterReceiveVrBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields: the date, display-name and avatar bindings,
        // which onFieldChange numbers 0 to 2. The house binding is not one of them.
        super(bindingComponent, root, 3
            , (com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding) bindings[8]
            , (com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding) bindings[7]
            , (com.lanberen.nimuilibrary.databinding.ViewMsgitemDisplayNameBinding) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view. Every bound view below gets
        // the same treatment.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (com.lanberen.nimuilibrary.databinding.ViewMsgitemHouseBinding) bindings[10];
        // Registers the house binding as a child of this binding, so its rebind requests are
        // routed through this one.
        setContainedBinding(this.mboundView21);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        // Stores this binding on the root view so a later bind on that view can find it.
        setRootTag(root);
        // listeners
        mCallback10 = new com.lanberen.nimuilibrary.generated.callback.OnLongClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x40 (flag 6, the variable-free flag) is enough to run every branch of
                // executeBindings, because each mask there includes 0x40 (0x48, 0x60, 0x40 and
                // 0x50). The assignment drops bits 0 to 2, but the child bindings are invalidated
                // directly just below.
                mDirtyFlags = 0x40L;
        }
        // The child bindings keep their own dirty state, so each one must be invalidated
        // separately.
        auroraTvMsgitemDate.invalidateAll();
        auroraIvMsgitemAvatar.invalidateAll();
        auroraTvMsgitemDisplayName.invalidateAll();
        mboundView21.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A rebind is pending if this binding has any bit set or if any child binding has
            // pending work.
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
        if (auroraTvMsgitemDisplayName.hasPendingBindings()) {
            return true;
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for a variable id this layout does not declare, so the caller can tell the
        // variable was not taken.
        boolean variableSet = true;
        if (BR.eventImpl == variableId) {
            setEventImpl((com.lanberen.nimlibrary.binding.EventImpl) variable);
        }
        else if (BR.aVChatTypeEnum == variableId) {
            setAVChatTypeEnum((com.lanberen.nimlibrary.params.AVChatTypeEnum) variable);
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
        // The field is written before the flag. executeBindings reads the fields only after it
        // takes the flags, so it sees this value.
        this.mEventImpl = EventImpl;
        synchronized(this) {
            // Bit 0x8 triggers the 0x48 branch in executeBindings, which passes the EventImpl to
            // the avatar and house bindings.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.eventImpl);
        super.requestRebind();
    }
    public void setAVChatTypeEnum(@Nullable com.lanberen.nimlibrary.params.AVChatTypeEnum AVChatTypeEnum) {
        this.mAVChatTypeEnum = AVChatTypeEnum;
        synchronized(this) {
            // Bit 0x10 triggers the 0x50 branch, which refreshes the status in views 3 and 4.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.aVChatTypeEnum);
        super.requestRebind();
    }
    public void setImMessage(@Nullable com.netease.nimlib.sdk.msg.model.IMMessage ImMessage) {
        this.mImMessage = ImMessage;
        synchronized(this) {
            // Bit 0x20 triggers the 0x60 branch, which feeds the message to all four child
            // bindings and to the user-info views 5 and 6.
            mDirtyFlags |= 0x20L;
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
        mboundView21.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids map to bits: date 0 to 0x1, display name 1 to 0x2, and avatar 2 to 0x4.
        // Any other id returns false.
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
        // Only a whole-binding change (BR._all) marks this field dirty. A change to a single
        // property returns false and is ignored.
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
        // Copying and clearing the flags in one locked step means a setter called during binding
        // sets bits for the next pass instead of having them wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        com.lanberen.nimlibrary.params.AVChatTypeEnum aVChatTypeEnum = mAVChatTypeEnum;
        com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;

        // 0x48 is the eventImpl bit 0x8 or the full bit 0x40. For example, after only
        // setEventImpl, dirtyFlags is 0x8: 0x8 & 0x48 is nonzero, while 0x8 & 0x60 and 0x8 & 0x50
        // are zero, so only this block runs.
        if ((dirtyFlags & 0x48L) != 0) {
                this.auroraIvMsgitemAvatar.setEventImpl(eventImpl);
                this.mboundView21.setEventImpl(eventImpl);
        }
        // 0x60 is the imMessage bit 0x20 or the full bit 0x40.
        if ((dirtyFlags & 0x60L) != 0) {
                this.auroraIvMsgitemAvatar.setImMessage(imMessage);
                this.auroraTvMsgitemDate.setImMessage(imMessage);
                this.auroraTvMsgitemDisplayName.setImMessage(imMessage);
                this.mboundView21.setImMessage(imMessage);
                com.lanberen.nimlibrary.binding.BindingAdapters.loadChatListShowUserInfo(this.mboundView5, imMessage);
                com.lanberen.nimlibrary.binding.BindingAdapters.loadChatListUserInfoValue(this.mboundView6, imMessage);
        }
        // mCallback10 never changes, so the listener is set only on a full invalidation.
        if ((dirtyFlags & 0x40L) != 0) {
            this.mboundView2.setOnLongClickListener(mCallback10);
        }
        // 0x50 is the aVChatTypeEnum bit 0x10 or the full bit 0x40. The same adapter is applied to
        // both status views.
        if ((dirtyFlags & 0x50L) != 0) {
                com.lanberen.nimlibrary.binding.BindingAdapters.loadChatListVRStatue(this.mboundView3, aVChatTypeEnum);
                com.lanberen.nimlibrary.binding.BindingAdapters.loadChatListVRStatue(this.mboundView4, aVChatTypeEnum);
        }
        // Runs the children's pending bindings now, so the values pushed above reach their views
        // in this same pass.
        executeBindingsOn(auroraTvMsgitemDate);
        executeBindingsOn(auroraIvMsgitemAvatar);
        executeBindingsOn(auroraTvMsgitemDisplayName);
        executeBindingsOn(mboundView21);
    }
    // Listener Stub Implementations
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // Reads the fields at click time, not the values from the last bind. With no EventImpl it
        // returns false, so the long click is not consumed. The message may be null and is passed
        // on as it is.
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
        flag 1 (0x2L): auroraTvMsgitemDisplayName
        flag 2 (0x4L): auroraIvMsgitemAvatar
        flag 3 (0x8L): eventImpl
        flag 4 (0x10L): aVChatTypeEnum
        flag 5 (0x20L): imMessage
        flag 6 (0x40L): null
    flag mapping end*/
}
