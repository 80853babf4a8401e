/*
 * Concrete tip binding that maps the layout's three slots (root, a text view and the included date
 * layout) and tracks changes in a three-bit mask. setImMessage and invalidateAll set bits and
 * request a rebind. executeBindings clears the mask under the lock, passes the message to the date
 * include and to a text adapter, then runs the include.
 */
package com.lanberen.nimuilibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanberen.nimuilibrary.BR;

public class AdapterTipBindingImpl extends AdapterTipBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 2 holds the date include under root slot 0. No views are found by id, so
        // sViewsWithIds is null.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"view_msgitem_date"},
            new int[] {2},
            new int[] {com.lanberen.nimuilibrary.R.layout.view_msgitem_date});
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView1;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public AdapterTipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AdapterTipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 is the date include, which onFieldChange handles as case 0.
        super(bindingComponent, root, 1
            , (com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is set only here and is part of the 0x6 test, so a full invalidation
                // refreshes both the text view and the date include.
                mDirtyFlags = 0x4L;
        }
        // The include is also invalidated so its own views rebuild when executeBindingsOn runs it.
        auroraTvMsgitemDate.invalidateAll();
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.imMessage == variableId) {
            setImMessage((com.netease.nimlib.sdk.msg.model.IMMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setImMessage(@Nullable com.netease.nimlib.sdk.msg.model.IMMessage ImMessage) {
        this.mImMessage = ImMessage;
        synchronized(this) {
            // Bit 0x2 marks a new message.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.imMessage);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        auroraTvMsgitemDate.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field 0 exists; any other id returns false and triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeAuroraTvMsgitemDate((com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAuroraTvMsgitemDate(com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding AuroraTvMsgitemDate, int fieldId) {
        // Only BR._all sets 0x1. executeBindings never tests that bit, but it keeps
        // hasPendingBindings true until the next pass.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
            // Clearing the mask under the lock means a setter racing with this pass leaves its bit
            // for the next pass.
            mDirtyFlags = 0;
        }
        com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;

        // Example: after setImMessage the flags are 0x2, and 0x2 & 0x6 is nonzero, so both updates
        // run. A date-only change (0x1) gives 0x1 & 0x6 = 0 and skips them.
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1
            this.auroraTvMsgitemDate.setImMessage(imMessage);
            com.lanberen.nimlibrary.binding.BindingAdapters.loadChatListTipContent(this.mboundView1, imMessage);
        }
        // Runs the include's pending updates in the same pass, after its message was set above.
        executeBindingsOn(auroraTvMsgitemDate);
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): auroraTvMsgitemDate
        flag 1 (0x2L): imMessage
        flag 2 (0x4L): null
    flag mapping end*/
}
