/*
 * Binds a message-history row to one IMMessage. The row has an avatar include, a display-name
 * include and a TextView that shows the message time. Each setter records a dirty bit under the
 * object lock and requests a rebind. executeBindings later takes and clears those bits, updates
 * only the views whose inputs changed, and then runs the two included bindings in the same pass.
 * The constructor ends with invalidateAll so that the first pass sees the invalidate-all bit.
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

public class AdapterHistoryUnknownBindingImpl extends AdapterHistoryUnknownBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are six binding slots: 0 to 3 are views in this layout, and 4 and 5 hold the
        // included bindings. setIncludes(1, ...) means the include inside the view at slot 1 fills
        // slot 4; the one inside slot 2 fills slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"view_msgitem_avatar"},
            new int[] {4},
            new int[] {R.layout.view_msgitem_avatar});
        sIncludes.setIncludes(2, 
            new String[] {"view_msgitem_display_name"},
            new int[] {5},
            new int[] {R.layout.view_msgitem_display_name});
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

    public AdapterHistoryUnknownBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array of six entries indexed as sIncludes describes, and the
        // private constructor casts each entry by index, so the layout and these indexes must
        // agree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AdapterHistoryUnknownBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable values are registered, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag drops the marker that mapBindings used to find this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding) bindings[4];
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (com.lanberen.nimuilibrary.databinding.ViewMsgitemDisplayNameBinding) bindings[5];
        setContainedBinding(this.mboundView21);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with the invalidate-all bit and
        // schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, because every mask tested in executeBindings
                // includes 0x4, so that bit alone forces a full update.
                mDirtyFlags = 0x4L;
        }
        // The included bindings are invalidated too, so their own views are redrawn on the next
        // pass.
        mboundView11.invalidateAll();
        mboundView21.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending while this binding holds dirty bits or while either include still
            // has work.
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids make the method return false. A value of the wrong type throws
        // ClassCastException from the cast.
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
    }
    public void setImMessage(@Nullable com.netease.nimlib.sdk.msg.model.IMMessage ImMessage) {
        this.mImMessage = ImMessage;
        synchronized(this) {
            // Bit 0x2 marks the message as changed. The OR keeps bits set by other calls until the
            // next pass clears them.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.imMessage);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView21.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during this pass sets
            // its bit after the clear, which triggers another pass instead of losing the change.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;
        java.lang.String imMessageTimeDesFun = null;

        // Mask 0x6 is the message bit plus the invalidate-all bit. Right after construction the
        // flags are 0x4, and 0x4 & 0x6 = 4, so the time text is computed even when the message is
        // still null.
        if ((dirtyFlags & 0x6L) != 0) {
                long imMessageTime = 0;
                if (imMessage != null) {
                    // read imMessage.time
                    imMessageTime = imMessage.getTime();
                }
                // format the message time, 0 when there is no message
                imMessageTimeDesFun = com.lanberen.nimlibrary.util.OtherUtils.getFriendlyTimeSpanByNow(imMessageTime);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView11.setImMessage(imMessage);
            this.mboundView21.setImMessage(imMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, imMessageTimeDesFun);
        }
        // The includes run after they have been handed the message, so the avatar and name update
        // in this same pass.
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView21);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): eventImpl
        flag 1 (0x2L): imMessage
        flag 2 (0x4L): null
    flag mapping end*/
}
