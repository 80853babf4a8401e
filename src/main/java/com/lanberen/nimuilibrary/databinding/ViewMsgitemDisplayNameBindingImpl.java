/*
 * Puts a message sender's name into the layout's root TextView. setImMessage stores the message,
 * sets bit 0x1 and requests a rebind. executeBindings takes the sender account from the message
 * and passes it to two BindingAdapters calls on the same TextView, checkUserInfoExists and then
 * loadChatName. Both calls run only when the message bit or the invalidate bit 0x2 is set.
 */
package com.lanberen.nimuilibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanberen.nimuilibrary.BR;

/**
 * A message row's sender name, fetched when the SDK does not hold the profile yet.
 */
public class ViewMsgitemDisplayNameBindingImpl extends ViewMsgitemDisplayNameBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView0;

    public ViewMsgitemDisplayNameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: the root TextView found by its binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ViewMsgitemDisplayNameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Narrows the all-ones initial flags to 0x2 so the name is loaded on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only imMessage is recognised; other ids return false and change nothing.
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
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.imMessage);
        // Posting the rebind lets repeated sets before the next frame share one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Resetting under the lock keeps bits set during the pass for the next one.
            mDirtyFlags = 0;
        }
        com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;
        java.lang.String imMessageFromAccount = null;
        // Example: right after construction the flags are 0x2, and 0x2 & 0x3 is nonzero, so both
        // adapters run.
        if ((dirtyFlags & 0x3L) != 0) {
                if (imMessage != null) {
                    // read imMessage.fromAccount
                    imMessageFromAccount = imMessage.getFromAccount();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both calls get the same account, which is null when the message is null, and run in
            // this order on the same TextView.
            com.lanberen.nimlibrary.binding.BindingAdapters.checkUserInfoExists(this.mboundView0, imMessageFromAccount);
            com.lanberen.nimlibrary.binding.BindingAdapters.loadChatName(this.mboundView0, imMessageFromAccount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): imMessage
        flag 1 (0x2L): null
    flag mapping end*/
}
