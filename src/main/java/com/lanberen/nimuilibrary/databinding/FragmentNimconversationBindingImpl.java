/*
 * Binds the conversation fragment layout. It maps the inflated view tree into five slots, passes
 * them to the parent binding, and then pushes two variables, an EventImpl and a
 * ConversationAdapter, into the views. Each setter records its variable as a bit in mDirtyFlags
 * and requests a rebind. executeBindings later takes and clears those bits under the object lock
 * and does only the work the bits select. The EventImpl is forwarded to the included text-input
 * binding, whose invalidation, pending state, lifecycle owner and binding pass are driven together
 * with this one.
 */
package com.lanberen.nimuilibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanberen.nimuilibrary.BR;

public class FragmentNimconversationBindingImpl extends FragmentNimconversationBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Size 5 matches the five binding slots; setIncludes under parent slot 1 puts the included
        // text layout's binding into slot 4 of the mapped array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"nim_message_activity_text_layout"},
            new int[] {4},
            new int[] {com.lanberen.nimuilibrary.R.layout.nim_message_activity_text_layout});
        // No views are mapped by id alone, so all five slots come from tagged views and the
        // include.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final cn.dreamtobe.kpswitch.widget.KPSwitchRootRelativeLayout rootLayout;

    public FragmentNimconversationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns the five-element array that the private constructor
        // unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentNimconversationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves field 0 for observing the included binding (handled in
        // onFieldChange); the slot indexes 2, 1, 4, 3 must line up with the mapping built from
        // sIncludes.
        super(bindingComponent, root, 1
            , (cn.dreamtobe.kpswitch.widget.KPSwitchPanelRelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (com.lanberen.nimuilibrary.databinding.NimMessageActivityTextLayoutBinding) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        // Clearing tags removes the markers used during mapping so these views carry no leftover
        // tag.
        this.kpPanelRoot.setTag(null);
        this.layoutConversationControll.setTag(null);
        this.rootLayout = (cn.dreamtobe.kpswitch.widget.KPSwitchRootRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rvConversation.setTag(null);
        setRootTag(root);
        // Sets the initial dirty bit so the first pass applies whatever variables are set by then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, replaces earlier bits; bit 3 lies in both masks tested by
                // executeBindings (0xa and 0xc), so a full invalidation reapplies both variables.
                mDirtyFlags = 0x8L;
        }
        // The include keeps its own flags, so it must be invalidated separately to re-run its
        // bindings.
        layoutConversationTextLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending for this binding too.
        if (layoutConversationTextLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR ids pick the setter; any other id returns false, telling the caller the variable does
        // not belong to this layout.
        if (BR.eventImpl == variableId) {
            setEventImpl((com.lanberen.nimlibrary.binding.EventImpl) variable);
        }
        else if (BR.adapter == variableId) {
            setAdapter((com.lanberen.nimlibrary.ui.adapter.ConversationAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEventImpl(@Nullable com.lanberen.nimlibrary.binding.EventImpl EventImpl) {
        this.mEventImpl = EventImpl;
        synchronized(this) {
            // Bit 1 marks eventImpl, which the 0xa mask in executeBindings picks up.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.eventImpl);
        super.requestRebind();
    }
    public void setAdapter(@Nullable com.lanberen.nimlibrary.ui.adapter.ConversationAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include is a separate binding, so it is given the same owner to follow the same
        // lifecycle.
        layoutConversationTextLayout.setLifecycleOwner(lifecycleOwner);

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included binding, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutConversationTextLayout((com.lanberen.nimuilibrary.databinding.NimMessageActivityTextLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutConversationTextLayout(com.lanberen.nimuilibrary.databinding.NimMessageActivityTextLayoutBinding LayoutConversationTextLayout, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0 and returns true; changes to single
        // properties of the include return false here.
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
            // Copy and clear under the lock so a setter running meanwhile sets its bit for the
            // next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        com.lanberen.nimlibrary.ui.adapter.ConversationAdapter adapter = mAdapter;

        // 0xa is bits 1 and 3. After only setAdapter the flags are 0x4: 0x4 & 0xa = 0 skips this
        // block, while 0x4 & 0xc = 0x4 runs the next.
        if ((dirtyFlags & 0xaL) != 0) {
            this.layoutConversationTextLayout.setEventImpl(eventImpl);
        }
        // 0xc is bits 2 and 3: the adapter changed or everything was invalidated.
        if ((dirtyFlags & 0xcL) != 0) {
            com.lanberen.nimlibrary.binding.BindingAdapters.setAdapter(this.rvConversation, adapter);
        }
        // Runs the include's bindings after its EventImpl was set, so it sees the new value in the
        // same pass.
        executeBindingsOn(layoutConversationTextLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutConversationTextLayout
        flag 1 (0x2L): eventImpl
        flag 2 (0x4L): adapter
        flag 3 (0x8L): null
    flag mapping end*/
}
