/*
 * Shows one history row: the message time as friendly text in a TextView, plus an avatar layout
 * and a display-name layout that are both handed the same IMMessage. Each setter records which
 * variable changed as a bit in mDirtyFlags and asks for a rebind. executeBindings later takes and
 * clears those bits under the object's lock, updates only the views whose inputs are dirty, and
 * then runs the pending bindings of the two included layouts.
 */
package com.lanberen.nimuilibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanberen.nimuilibrary.BR;

/**
 * A phone number request in the history.
 */
public class AdapterHistoryTelBindingImpl extends AdapterHistoryTelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots: 0 to 3 are the root LinearLayout, inner LinearLayout, RelativeLayout and time
        // TextView; slot 4 is the avatar layout included under view 1 and slot 5 the display-name
        // layout included under view 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"view_msgitem_avatar"},
            new int[] {4},
            new int[] {com.lanberen.nimuilibrary.R.layout.view_msgitem_avatar});
        sIncludes.setIncludes(2, 
            new String[] {"view_msgitem_display_name"},
            new int[] {5},
            new int[] {com.lanberen.nimuilibrary.R.layout.view_msgitem_display_name});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @Nullable
    private final com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding mboundView11;
    @Nullable
    private final com.lanberen.nimuilibrary.databinding.ViewMsgitemDisplayNameBinding mboundView21;

    public AdapterHistoryTelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the six slot objects, which the
        // private constructor then casts by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AdapterHistoryTelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView11 = (com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding) bindings[4];
        // Makes this binding the container of the included one, so the child's rebind requests go
        // through this binding.
        setContainedBinding(this.mboundView11);
        this.mboundView21 = (com.lanberen.nimuilibrary.databinding.ViewMsgitemDisplayNameBinding) bindings[5];
        setContainedBinding(this.mboundView21);
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with 0x4, which still meets mask 0x5,
        // so the first pass computes the time text and hands the message to both included layouts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The included layouts keep their own dirty state, so they must be invalidated separately.
        mboundView11.invalidateAll();
        mboundView21.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an unknown variable id; a value of the wrong type for a known id fails
        // its cast with ClassCastException.
        boolean variableSet = true;
        if (BR.imMessage == variableId) {
            setImMessage((com.netease.nimlib.sdk.msg.model.IMMessage) variable);
        }
        else if (BR.eventImpl == variableId) {
            setEventImpl((com.lanberen.nimlibrary.binding.EventImpl) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setImMessage(@Nullable com.netease.nimlib.sdk.msg.model.IMMessage ImMessage) {
        this.mImMessage = ImMessage;
        synchronized(this) {
            // Repeated sets before the next pass OR in the same 0x1 bit, so only the latest
            // message gets bound.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.imMessage);
        // The field is assigned outside the lock, so the pass binds whatever value is current when
        // it runs.
        super.requestRebind();
    }
    public void setEventImpl(@Nullable com.lanberen.nimlibrary.binding.EventImpl EventImpl) {
        this.mEventImpl = EventImpl;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.eventImpl);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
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
        // Snapshot and clear under one lock: a setter that runs during the pass sets fresh bits
        // and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        java.lang.String imMessageTimeDesFun = null;
        // Mask 0x5 is imMessage (0x1) or invalidate-all (0x4). For example, after setEventImpl
        // alone the flags are 0x2, and 0x2 & 0x5 is 0, so the time text and the included layouts
        // are left as they are.
        if ((dirtyFlags & 0x5L) != 0) {
                long imMessageTime = 0;
                // With a null message the time stays 0, and 0 is what gets formatted.
                if (imMessage != null) {
                    // read imMessage.time
                    imMessageTime = imMessage.getTime();
                }
                // read OtherUtils.getFriendlyTimeSpanByNow(imMessage.time)
                imMessageTimeDesFun = com.lanberen.nimlibrary.util.OtherUtils.getFriendlyTimeSpanByNow(imMessageTime);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView11.setImMessage(imMessage);
            this.mboundView21.setImMessage(imMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, imMessageTimeDesFun);
        }
        // Runs each included layout's pending pass right away, after it has been handed the
        // message, so the whole row updates in one step.
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView21);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): imMessage
        flag 1 (0x2L): eventImpl
        flag 2 (0x4L): null
    flag mapping end*/
}
