/*
 * Implements the contact row binding. Setters record which variable changed as a bit in
 * mDirtyFlags and request a rebind, and executeBindings later consumes those bits to push the
 * user's account, name and star state into the views. Three listener objects, created once in the
 * constructor, send the row's clicks and long click back to the callback methods here, which read
 * the current mEventImpl and mNimUserInfo at event time and call the EventImpl. Click handlers are
 * attached only on a full rebind, while data updates run when the user changes or a full rebind is
 * pending. mDirtyFlags is only read or written inside synchronized(this).
 */
package com.lanberen.nimuilibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanberen.nimuilibrary.BR;

public class AdapterNimcontactBindingImpl extends AdapterNimcontactBinding implements com.lanberen.nimuilibrary.generated.callback.OnClickListener.Listener, com.lanberen.nimuilibrary.generated.callback.OnLongClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;
    // listeners
    private final android.view.View.OnClickListener mCallback27;
    /**
     * Long-click listener with source id 1; it only forwards to _internalCallbackOnLongClick.
     */
    private final android.view.View.OnLongClickListener mCallback25;
    private final android.view.View.OnClickListener mCallback26;
    // dirty flag: 0x1L eventImpl, 0x2L nimUserInfo, 0x4L full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public AdapterNimcontactBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 5 views whose indices the private constructor casts below;
        // this layout has no included layouts or id-only views, so both tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AdapterNimcontactBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing observable is watched, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
            );
        // The tags held binding markers that mapBindings used to locate these views; clearing them
        // leaves the views' tags free.
        this.ivAdapterFriendlist.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback27 = new com.lanberen.nimuilibrary.generated.callback.OnClickListener(this, 3);
        mCallback25 = new com.lanberen.nimuilibrary.generated.callback.OnLongClickListener(this, 1);
        mCallback26 = new com.lanberen.nimuilibrary.generated.callback.OnClickListener(this, 2);
        // Sets the full-rebind bit, so the first executeBindings fills every view and attaches the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: any pending 0x1 or 0x2 bits are replaced, which is
                // harmless because 0x4 falls inside the 0x6 mask and so also redoes the data
                // updates.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts as all ones, so the binding reports pending work even before
            // invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An id for any other variable leaves state unchanged and returns false, telling the
        // caller the variable does not belong to this layout.
        if (BR.eventImpl == variableId) {
            setEventImpl((com.lanberen.nimlibrary.binding.EventImpl) variable);
        }
        else if (BR.nimUserInfo == variableId) {
            setNimUserInfo((com.netease.nimlib.sdk.uinfo.model.NimUserInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEventImpl(@Nullable com.lanberen.nimlibrary.binding.EventImpl EventImpl) {
        this.mEventImpl = EventImpl;
        synchronized(this) {
            // No branch in executeBindings tests 0x1 on its own, because the listeners read
            // mEventImpl when fired rather than capturing it at bind time.
            mDirtyFlags |= 0x1L;
        }
        // requestRebind schedules executeBindings instead of running it at once, so several setter
        // calls in a row lead to one update.
        notifyPropertyChanged(BR.eventImpl);
        super.requestRebind();
    }
    public void setNimUserInfo(@Nullable com.netease.nimlib.sdk.uinfo.model.NimUserInfo NimUserInfo) {
        this.mNimUserInfo = NimUserInfo;
        synchronized(this) {
            // Bit 0x2 lies inside the 0x6 mask, so the next executeBindings reloads avatar, name
            // and star.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.nimUserInfo);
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
            // Copying and zeroing under the lock means a setter running during the update sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        com.netease.nimlib.sdk.uinfo.model.NimUserInfo nimUserInfo = mNimUserInfo;
        java.lang.String nimUserInfoAccount = null;
        java.lang.String nimUserInfoName = null;

        // Mask 0x6 means user changed or full rebind: flags 0x2 give 0x2 & 0x6 = 2, so the values
        // are read, while flags 0x1 alone (only eventImpl changed) skip all view updates.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null user both strings stay null and are still passed on, so the avatar
                // loader gets a null account and the name view gets null text.
                if (nimUserInfo != null) {
                    // read nimUserInfo.account
                    nimUserInfoAccount = nimUserInfo.getAccount();
                    // read nimUserInfo.name
                    nimUserInfoName = nimUserInfo.getName();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.lanberen.nimlibrary.binding.BindingAdapters.loadAvatarImage(this.ivAdapterFriendlist, nimUserInfoAccount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, nimUserInfoName);
            // The star adapter receives the whole user object, null included, not a single field.
            com.lanberen.nimlibrary.binding.BindingAdapters.loadcontactStar(this.mboundView4, nimUserInfo);
        }
        // Listeners change only on a full rebind, since they are fixed objects that read the
        // current fields at click time.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView1.setOnLongClickListener(mCallback25);
            this.mboundView1.setOnClickListener(mCallback26);
            this.mboundView4.setOnClickListener(mCallback27);
        }
    }
    // callback impls
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // eventImpl
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        // nimUserInfo
        com.netease.nimlib.sdk.uinfo.model.NimUserInfo nimUserInfo = mNimUserInfo;
        // eventImpl != null
        boolean eventImplJavaLangObjectNull = false;



        // With no EventImpl the long click returns false, so the event is not consumed.
        eventImplJavaLangObjectNull = (eventImpl) != (null);
        if (eventImplJavaLangObjectNull) {




            // sourceId is not checked because this binding has a single long-click listener (id
            // 1).
            return eventImpl.deleteContact(callbackArg_0, nimUserInfo);
        }
        return false;
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // nimUserInfo
        com.netease.nimlib.sdk.uinfo.model.NimUserInfo nimUserInfo = mNimUserInfo;
        // eventImpl
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        // eventImpl != null
        boolean eventImplJavaLangObjectNull = false;



        // Any id without a case does nothing; id 1 belongs to the long-click listener and never
        // arrives here.
        switch(sourceId) {
            case 2: {
                eventImplJavaLangObjectNull = (eventImpl) != (null);
                if (eventImplJavaLangObjectNull) {




                    eventImpl.clickContact(callbackArg_0, nimUserInfo);
                }
                break;
            }
            case 3: {
                eventImplJavaLangObjectNull = (eventImpl) != (null);
                if (eventImplJavaLangObjectNull) {




                    eventImpl.clickStar(callbackArg_0, nimUserInfo);
                }
                break;
            }
        }
    }
}
