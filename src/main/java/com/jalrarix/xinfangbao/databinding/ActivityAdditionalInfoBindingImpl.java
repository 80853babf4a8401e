/*
 * Finds the views of activity_additional_info and hands them to the parent class. mapBindings
 * walks the root tree and stores each view whose id is listed in sViewsWithIds at that id's slot;
 * slot 0 is the root LinearLayout. The private constructor then casts slots 1 to 10 into the typed
 * fields in declaration order. The layout has no variables or expressions, so a binding pass only
 * clears the dirty flag.
 */
package com.jalrarix.xinfangbao.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.xinfangbao.R;

/**
 * Binds no variable: it hands out the views by id.
 */
public class ActivityAdditionalInfoBindingImpl extends ActivityAdditionalInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Every number here must match the
        // index the private constructor reads; for example, gl_credit at 5 becomes the GridLayout
        // glCredit.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_contract_number, 1);
        sViewsWithIds.put(R.id.et_id_name, 2);
        sViewsWithIds.put(R.id.et_id_number, 3);
        sViewsWithIds.put(R.id.et_land_right_number, 4);
        sViewsWithIds.put(R.id.gl_credit, 5);
        sViewsWithIds.put(R.id.ib_nav_left, 6);
        sViewsWithIds.put(R.id.iv_upload, 7);
        sViewsWithIds.put(R.id.tv_contract_type, 8);
        sViewsWithIds.put(R.id.tv_nav_right, 9);
        sViewsWithIds.put(R.id.tv_nav_title, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityAdditionalInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 11 covers the root at slot 0 plus the ten views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityAdditionalInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (androidx.gridlayout.widget.GridLayout) bindings[5]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag on the root LinearLayout; setRootTag then records this binding on
        // the root view so the binding can be looked up from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag so that a first pass is scheduled; with nothing to bind, that pass
        // only resets the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because there is no variable; any non-zero value means a pass
                // is pending.
                mDirtyFlags = 0x1L;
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
        // The layout declares no variables, so every id is refused with false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is bound, so a change is never reported as needing a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
