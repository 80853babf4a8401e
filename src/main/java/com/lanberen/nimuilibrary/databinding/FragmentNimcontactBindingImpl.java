/*
 * Binds a contact adapter to the contact RecyclerView and also keeps the title TextView, which is
 * found by id and has no binding expression. setAdapter stores the adapter, sets bit 0x1 and
 * requests a rebind. executeBindings snapshots and clears the flags under the lock. It calls
 * BindingAdapters.setAdapter when bit 0x1 or the invalidate bit 0x2 is set.
 */
package com.lanberen.nimuilibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanberen.nimuilibrary.BR;

/**
 * The contact list with its floating section title.
 */
public class FragmentNimcontactBindingImpl extends FragmentNimcontactBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without binding expressions are located by resource id; this maps the title
        // TextView to slot 2 of the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.lanberen.nimuilibrary.R.id.tv_nimcontact_titlevalue, 2);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentNimcontactBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root RelativeLayout, 1 the RecyclerView found by its binding tag,
        // 2 the title found by id through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentNimcontactBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Only views found through binding tags have their tag cleared; the title was found by id.
        this.rvNimcontact.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Narrows the all-ones initial flags to 0x2 and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks everything stale with the single invalidate bit; mask 0x3 in
                // executeBindings covers it.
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
        // Unknown variable ids return false and change nothing.
        if (BR.adapter == variableId) {
            setAdapter((com.lanberen.nimlibrary.ui.adapter.ContactAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAdapter(@Nullable com.lanberen.nimlibrary.ui.adapter.ContactAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adapter);
        // The rebind is posted rather than run here, so several setter calls before the next frame
        // collapse into one executeBindings pass.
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
            // Clearing inside the lock means bits set after this point trigger another pass
            // instead of being lost.
            mDirtyFlags = 0;
        }
        com.lanberen.nimlibrary.ui.adapter.ContactAdapter adapter = mAdapter;
        // Example: after construction the flags are 0x2, and 0x2 & 0x3 is nonzero, so the adapter,
        // possibly null, reaches the RecyclerView.
        if ((dirtyFlags & 0x3L) != 0) {
            com.lanberen.nimlibrary.binding.BindingAdapters.setAdapter(this.rvNimcontact, adapter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): null
    flag mapping end*/
}
