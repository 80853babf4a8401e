/*
 * Binds a company row. The response's kcp_name goes to the title, its create_time goes to the
 * second TextView, and a tap on the ImageView is passed to the presenter together with the current
 * response. Setters set bits in mDirtyFlags (0x1 presenter, 0x2 response, 0x4 full refresh) and
 * request a rebind. executeBindings clears the bits, updates the text on a response change or full
 * refresh, and attaches the click listener only on a full refresh. The click callback reads
 * mPresenter and mResponse when the tap happens, so later setter calls change click behaviour
 * without a rebind.
 */
package com.jalrarix.xinfangbao.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.xinfangbao.generated.callback.OnClickListener;

public class AdapterZfcompanyBindingImpl extends AdapterZfcompanyBinding implements com.jalrarix.xinfangbao.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every mapped view carries a binding tag, so no id-to-slot map is needed.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback10;

    public AdapterZfcompanyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root layout at 0, title at 1, time text at 2, image at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AdapterZfcompanyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        // The title field belongs to the superclass, so its tag is cleared here after super() has
        // stored it.
        this.tvZfcompanyTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x4 satisfies both masks in executeBindings, 0x6 for text and 0x4
                // for the listener, so a full pass redoes everything.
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
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 9 is the presenter and id 10 is the response, the same ids the setters pass to
        // notifyPropertyChanged; any other id returns false.
        if (9 == variableId) {
            setPresenter((com.jalrarix.xinfangbao.binding.Presenter) variable);
        }
        else if (10 == variableId) {
            setResponse((com.jalrarix.xinfangbao.bean.ZFCompanyResponse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable com.jalrarix.xinfangbao.binding.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x1 matches neither mask in executeBindings, so a new presenter alone redraws
            // nothing; the click callback picks it up directly.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public void setResponse(@Nullable com.jalrarix.xinfangbao.bean.ZFCompanyResponse Response) {
        this.mResponse = Response;
        synchronized(this) {
            // Bit 0x2 falls inside the 0x6 text mask, so a new response refreshes both text views
            // on the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.jalrarix.xinfangbao.binding.Presenter presenter = mPresenter;
        com.jalrarix.xinfangbao.bean.ZFCompanyResponse response = mResponse;
        java.lang.String responseKcpName = null;
        java.lang.String responseCreateTime = null;


        // 0x6 is the response bit or the full-refresh bit. After only setPresenter, dirtyFlags is
        // 0x1, and 0x1 & 0x6 is 0, so the text views are left alone.
        if ((dirtyFlags & 0x6L) != 0) {
                if (response != null) {
                    // read response.kcp_name
                    responseKcpName = response.getKcp_name();
                    // read response.create_time
                    responseCreateTime = response.getCreate_time();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, responseCreateTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvZfcompanyTitle, responseKcpName);
        }
        // The listener never changes, so it is attached only on a full refresh, such as the one
        // the constructor triggers.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView3.setOnClickListener(mCallback10);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter
        com.jalrarix.xinfangbao.binding.Presenter presenter = mPresenter;
        // response
        com.jalrarix.xinfangbao.bean.ZFCompanyResponse response = mResponse;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        // A null presenter turns the tap into a no-op; a null response is still passed through as
        // it is.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {



            // The tapped view and the response read at click time are handed over, not the values
            // from the last bind.
            presenter.clickJFCompany(callbackArg_0, response);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never cause a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): response
        flag 2 (0x4L): null
    flag mapping end*/
}
