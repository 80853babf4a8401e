/*
 * Binds the desp string to the single TextView at the root of the contact title layout, setting
 * both its text and its content description. Setters set a dirty bit and request a rebind.
 * executeBindings later reads and clears the bits under the instance lock and touches the view
 * only when the desp bit or the full-invalidation bit is set. The constructor ends with
 * invalidateAll, so the first pass always writes the view.
 */
package com.lanberen.nimuilibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanberen.nimuilibrary.BR;

/**
 * A section title of the contact list; its description is what the list's floating title shows.
 */
public class AdapterContacttitleBindingImpl extends AdapterContacttitleBinding {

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

    public AdapterContacttitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a one-slot array whose slot 0 is the root TextView; with no includes
        // and no id-looked-up views, both tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private AdapterContacttitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: a full invalidation replaces any pending bits
                // with 0x2, which the 0x3 mask in executeBindings still accepts.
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
        // Any other id, such as BR.imMessage (5), returns false and leaves the binding untouched;
        // a non-String value for desp fails on the cast with ClassCastException.
        if (BR.desp == variableId) {
            setDesp((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDesp(@Nullable java.lang.String Desp) {
        this.mDesp = Desp;
        synchronized(this) {
            // The bit is set under the lock before the rebind is requested, so the pass that
            // follows sees the change.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.desp);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (local field count 0), so nothing can report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step means a setter called during the
            // pass sets fresh bits and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String desp = mDesp;
        // Example: after setDesp("A") the flags are 0x1, and 0x1 & 0x3 is nonzero, so the text and
        // description become A; with no bit set, the view is left as it is.
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 4
            if(getBuildSdkInt() >= 4) {
                this.mboundView0.setContentDescription(desp);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, desp);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): desp
        flag 1 (0x2L): null
    flag mapping end*/
}
