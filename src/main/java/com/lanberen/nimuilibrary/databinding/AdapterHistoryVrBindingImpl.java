/*
 * Binds a history row that carries a message, an event handler and an AVChatTypeEnum. It has
 * avatar, display-name and house includes, a time TextView, and two views that show the chat type
 * status. Each setter ORs its own bit into mDirtyFlags under the lock and requests a rebind.
 * executeBindings clears the bits and tests three masks, so changing one input refreshes only the
 * views that depend on it. The three included bindings are invalidated, lifecycle-linked and
 * executed together with this one.
 */
package com.lanberen.nimuilibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.lanberen.nimuilibrary.BR;
import com.lanberen.nimuilibrary.R;

public class AdapterHistoryVrBindingImpl extends AdapterHistoryVrBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are ten slots: 0 to 6 are views in this layout, and 7 to 9 hold the avatar,
        // display-name and house bindings. Those includes sit inside the views at slots 1, 2 and
        // 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, 
            new String[] {"view_msgitem_avatar"},
            new int[] {7},
            new int[] {R.layout.view_msgitem_avatar});
        sIncludes.setIncludes(2, 
            new String[] {"view_msgitem_display_name"},
            new int[] {8},
            new int[] {R.layout.view_msgitem_display_name});
        sIncludes.setIncludes(4, 
            new String[] {"view_msgitem_house"},
            new int[] {9},
            new int[] {R.layout.view_msgitem_house});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding mboundView11;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    @Nullable
    private final com.lanberen.nimuilibrary.databinding.ViewMsgitemDisplayNameBinding mboundView21;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @Nullable
    private final com.lanberen.nimuilibrary.databinding.ViewMsgitemHouseBinding mboundView41;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;

    public AdapterHistoryVrBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of ten entries, and the private constructor reads it by the
        // slot numbers set up in sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AdapterHistoryVrBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are registered, so onFieldChange never has work.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // The included avatar binding comes from slot 7 rather than from a view slot, and it is
        // linked to this binding as its container.
        this.mboundView11 = (com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding) bindings[7];
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (com.lanberen.nimuilibrary.databinding.ViewMsgitemDisplayNameBinding) bindings[8];
        setContainedBinding(this.mboundView21);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // Slot 4 is the container that holds the house include in slot 9.
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView41 = (com.lanberen.nimuilibrary.databinding.ViewMsgitemHouseBinding) bindings[9];
        setContainedBinding(this.mboundView41);
        // Slots 5 and 6 are the views that receive the chat-type status in executeBindings.
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with the invalidate-all bit and schedules the first
        // bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is part of every mask in executeBindings, so a full invalidation
                // refreshes every view.
                mDirtyFlags = 0x8L;
        }
        mboundView11.invalidateAll();
        mboundView21.invalidateAll();
        // All three includes are invalidated so that their views also redraw on the next pass.
        mboundView41.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Work is pending if this binding or any of its three includes still has dirty bits.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        if (mboundView41.hasPendingBindings()) {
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
        this.mEventImpl = EventImpl;
        synchronized(this) {
            // Bit 0x1 reaches only the house include, through mask 0x9.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.eventImpl);
        super.requestRebind();
    }
    public void setAVChatTypeEnum(@Nullable com.lanberen.nimlibrary.params.AVChatTypeEnum AVChatTypeEnum) {
        this.mAVChatTypeEnum = AVChatTypeEnum;
        synchronized(this) {
            // Bit 0x2 reaches only the two status views, through mask 0xa.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.aVChatTypeEnum);
        super.requestRebind();
    }
    public void setImMessage(@Nullable com.netease.nimlib.sdk.msg.model.IMMessage ImMessage) {
        this.mImMessage = ImMessage;
        synchronized(this) {
            // Bit 0x4 reaches the time text and all three includes, through mask 0xc.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.imMessage);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView21.setLifecycleOwner(lifecycleOwner);
        // Forwarded to every include so that they observe the same lifecycle as this row.
        mboundView41.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps a concurrent setter's bit for the
            // following pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        com.lanberen.nimlibrary.params.AVChatTypeEnum aVChatTypeEnum = mAVChatTypeEnum;
        com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;
        java.lang.String imMessageTimeDesFun = null;

        // Mask 0xc is the message bit 0x4 plus the invalidate-all bit 0x8. A null message leaves
        // the time at 0 before it is formatted.
        if ((dirtyFlags & 0xcL) != 0) {
                long imMessageTime = 0;
                if (imMessage != null) {
                    // read imMessage.time
                    imMessageTime = imMessage.getTime();
                }
                // format the message time, 0 when there is no message
                imMessageTimeDesFun = com.lanberen.nimlibrary.util.OtherUtils.getFriendlyTimeSpanByNow(imMessageTime);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.mboundView11.setImMessage(imMessage);
            this.mboundView21.setImMessage(imMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, imMessageTimeDesFun);
            // The house include receives the same message as the avatar and name.
            this.mboundView41.setImMessage(imMessage);
        }
        // Mask 0x9 is the handler bit plus invalidate-all. For example, flags 0x1 give 0x1 & 0x9 =
        // 1, while 0x1 & 0xc and 0x1 & 0xa are both 0, so only the house include is updated.
        if ((dirtyFlags & 0x9L) != 0) {
            this.mboundView41.setEventImpl(eventImpl);
        }
        // Mask 0xa is the chat-type bit plus invalidate-all. Calling only setAVChatTypeEnum leaves
        // flags at 0x2, which matches this mask alone, so just these two views are redone.
        if ((dirtyFlags & 0xaL) != 0) {
            // The container and the text view both receive the same AVChatTypeEnum value.
            com.lanberen.nimlibrary.binding.BindingAdapters.loadChatListVRStatue(this.mboundView5, aVChatTypeEnum);
            com.lanberen.nimlibrary.binding.BindingAdapters.loadChatListVRStatue(this.mboundView6, aVChatTypeEnum);
        }
        // The includes run last, after they have received the message and handler, so the whole
        // row settles in one pass.
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView21);
        executeBindingsOn(mboundView41);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): eventImpl
        flag 1 (0x2L): aVChatTypeEnum
        flag 2 (0x4L): imMessage
        flag 3 (0x8L): null
    flag mapping end*/
}
