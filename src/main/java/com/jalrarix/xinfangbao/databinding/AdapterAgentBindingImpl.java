/*
 * Binds one ZFAgentResponse to an agent row made of a LinearLayout root and five TextViews, plus a
 * title TextView at slot 6 that nothing here writes to. The constructor gets a 7-slot view array
 * from mapBindings, keeps the views, clears their tags and calls invalidateAll. setResponse or
 * setVariable then set a dirty bit and request a rebind. executeBindings later reads five response
 * fields, formats three of them into string resources, and writes the results to the text views.
 * mDirtyFlags is the shared state: 0x1 means the response changed, 0x2 means a full refresh, and
 * both are read and cleared under the object lock.
 */
package com.jalrarix.xinfangbao.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.xinfangbao.R;

public class AdapterAgentBindingImpl extends AdapterAgentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 6 is the only view found by id rather than by a binding tag; it goes to the
        // superclass as the title TextView and is never written in executeBindings.
        sViewsWithIds.put(R.id.tv_agent_title, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;

    public AdapterAgentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 is the slot count: root at 0, the bound text views at 1 to 5, and the title at 6.
        // A smaller count would put bindings[6] out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AdapterAgentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable local fields are tracked (count 0), which is why onFieldChange can simply
        // return false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each located view has its tag reset once it is stored in its field, so the tag no longer
        // carries binding data.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        // Links the root view back to this binding object so the binding can be looked up from the
        // view later.
        setRootTag(root);
        // Sets the full-refresh bit, so the first pass writes every view even before any response
        // is set; with a null response the plain setText calls receive null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, but 0x2 alone still passes the 0x3 mask in
                // executeBindings, so a pending response bit that gets overwritten loses nothing.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the all-ones start value before the
            // constructor resets it.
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
        // Only id 10 is accepted, the same id setResponse passes to notifyPropertyChanged. Other
        // ids return false. An object of the wrong type fails at the cast with ClassCastException.
        if (10 == variableId) {
            setResponse((com.jalrarix.xinfangbao.bean.ZFAgentResponse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setResponse(@Nullable com.jalrarix.xinfangbao.bean.ZFAgentResponse Response) {
        this.mResponse = Response;
        synchronized(this) {
            // The bit is ORed under the lock. A concurrent executeBindings either takes it in its
            // snapshot or leaves it set for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        // This only schedules a rebind; the views change when executeBindings runs, not on return
        // from this setter.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are snapshotted and zeroed under the lock, so a setter called during
            // binding sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String zfAgentZfResponseAgName = null;
        java.lang.String zfAgentCompanyResponseKcpName = null;
        java.lang.String zfAgentShopResponseStoreName = null;
        java.lang.String responseStoreName = null;
        java.lang.String responseKcpName = null;
        java.lang.String responseAddtime = null;
        java.lang.String responseAgStatus = null;
        java.lang.String responseAgName = null;
        com.jalrarix.xinfangbao.bean.ZFAgentResponse response = mResponse;

        // The 0x3 mask passes for a response change or a full refresh. For example, after only
        // setResponse, dirtyFlags is 0x1, 0x1 & 0x3 is 1, and the fields are read.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null response, all five field strings stay null, and the three format
                // calls below still run with null arguments.
                if (response != null) {
                    // read response.ag_name
                    responseAgName = response.getAg_name();
                    // read response.ag_status
                    responseAgStatus = response.getAg_status();
                    // read response.addtime
                    responseAddtime = response.getAddtime();
                    // read response.kcp_name
                    responseKcpName = response.getKcp_name();
                    // read response.storeName
                    responseStoreName = response.getStoreName();
                }


                // format the string resources with the response values
                zfAgentZfResponseAgName = java.lang.String.format(this.mboundView4.getResources().getString(R.string.zf_agent_zf), responseAgName);
                // Each format string is loaded through the resources of the view that will show
                // it.
                zfAgentCompanyResponseKcpName = java.lang.String.format(this.mboundView3.getResources().getString(R.string.zf_agent_company), responseKcpName);
                zfAgentShopResponseStoreName = java.lang.String.format(this.mboundView2.getResources().getString(R.string.zf_agent_shop), responseStoreName);
        }
        // This uses the same mask as the read block, so values computed above are written in the
        // same pass.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, responseAddtime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, zfAgentShopResponseStoreName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, zfAgentCompanyResponseKcpName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, zfAgentZfResponseAgName);
            // mboundView4 gets the formatted name text first and is then passed to setZfAgentZf
            // with the status, so that adapter runs after the text is set.
            com.jalrarix.xinfangbao.binding.BindingAdapters.setZfAgentZf(this.mboundView4, responseAgStatus);
            // The status drives mboundView5 only through setZfAgentState; no text is set on that
            // view here.
            com.jalrarix.xinfangbao.binding.BindingAdapters.setZfAgentState(this.mboundView5, responseAgStatus);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields, no field change ever requests a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): response
        flag 1 (0x2L): null
    flag mapping end*/
}
