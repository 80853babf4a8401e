/*
 * Maps the header layout's three section LinearLayouts to fields and stores three HeaderBean
 * variables. The constructor gets four slots from mapBindings, passes the sections to the
 * superclass, and calls invalidateAll. The bean setters only assign their fields: they set no
 * dirty bit, send no notification and request no rebind. executeBindings only clears mDirtyFlags,
 * so the beans are reachable only through the getters and never reach the views here.
 */
package com.jalrarix.xinfangbao.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.xinfangbao.R;

public class ViewHeaderviewBindingImpl extends ViewHeaderviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The sections are found by id: customer at slot 1, system at 2, house at 3.
        sViewsWithIds.put(R.id.layout_headerview_customer, 1);
        sViewsWithIds.put(R.id.layout_headerview_system, 2);
        sViewsWithIds.put(R.id.layout_headerview_house, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ViewHeaderviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0 plus the three id-mapped sections.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewHeaderviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go out in the superclass order customer, house, system: bindings[1], bindings[3],
        // bindings[2]. Swapping them would mix up the house and system fields.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the only bit ever set here, and executeBindings clears it without writing
                // any view.
                mDirtyFlags = 0x8L;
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
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 12 is the customer bean, 8 the house bean and 11 the system bean; any other id
        // returns false and a wrong type fails at the cast.
        if (12 == variableId) {
            setCustomerBean((com.jalrarix.xinfangbao.bean.HeaderBean) variable);
        }
        else if (8 == variableId) {
            setHouseBean((com.jalrarix.xinfangbao.bean.HeaderBean) variable);
        }
        else if (11 == variableId) {
            setSystemBean((com.jalrarix.xinfangbao.bean.HeaderBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCustomerBean(@Nullable com.jalrarix.xinfangbao.bean.HeaderBean CustomerBean) {
        // A plain store with no rebind; a caller that reads it back gets exactly this reference.
        this.mCustomerBean = CustomerBean;
    }
    public void setHouseBean(@Nullable com.jalrarix.xinfangbao.bean.HeaderBean HouseBean) {
        this.mHouseBean = HouseBean;
    }
    public void setSystemBean(@Nullable com.jalrarix.xinfangbao.bean.HeaderBean SystemBean) {
        this.mSystemBean = SystemBean;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags is all this pass does, which makes hasPendingBindings false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so no field change triggers a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
