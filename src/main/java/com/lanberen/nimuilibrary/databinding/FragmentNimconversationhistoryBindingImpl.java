/*
 * Concrete binding for the conversation-history layout. It maps three view slots and keeps the
 * ConversationHistoryAdapter applied to the RecyclerView through a dirty-flag pass. setAdapter
 * sets bit 1 and requests a rebind. executeBindings takes and clears the bits under the lock and
 * calls BindingAdapters.setAdapter when bit 1 or the full-invalidation bit 2 is set. setEventImpl
 * only stores its value: it sets no bit, and no binding pass reads it.
 */
package com.lanberen.nimuilibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanberen.nimuilibrary.BR;

public class FragmentNimconversationhistoryBindingImpl extends FragmentNimconversationhistoryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The SwipeRefreshLayout is found by its view id and placed in slot 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.lanberen.nimuilibrary.R.id.swipe_conversation_history, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FragmentNimconversationhistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 the root LinearLayout, 1 the RecyclerView, 2 the swipe layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentNimconversationhistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0, so nothing is observed and onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rvConversationHistory.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 is the full-invalidation bit; the 0x6 mask covers it, so the adapter is
                // reapplied.
                mDirtyFlags = 0x4L;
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
        // Dispatch by BR id; unknown ids return false.
        if (BR.eventImpl == variableId) {
            setEventImpl((com.lanberen.nimlibrary.binding.EventImpl) variable);
        }
        else if (BR.adapter == variableId) {
            setAdapter((com.lanberen.nimlibrary.ui.adapter.ConversationHistoryAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEventImpl(@Nullable com.lanberen.nimlibrary.binding.EventImpl EventImpl) {
        // The value becomes visible through getEventImpl but causes no rebind and reaches no view
        // in this class.
        this.mEventImpl = EventImpl;
    }
    public void setAdapter(@Nullable com.lanberen.nimlibrary.ui.adapter.ConversationHistoryAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Bit 1 marks the adapter for the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.lanberen.nimlibrary.ui.adapter.ConversationHistoryAdapter adapter = mAdapter;

        // 0x6 is bits 1 and 2. Right after invalidateAll the flags are 0x4, and 0x4 & 0x6 = 0x4,
        // so the adapter is applied even if it is still null.
        if ((dirtyFlags & 0x6L) != 0) {
            com.lanberen.nimlibrary.binding.BindingAdapters.setAdapter(this.rvConversationHistory, adapter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): eventImpl
        flag 1 (0x2L): adapter
        flag 2 (0x4L): null
    flag mapping end*/
}
