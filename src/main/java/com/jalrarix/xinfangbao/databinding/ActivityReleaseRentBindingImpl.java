/*
 * Binds a form layout to a Presenter: one mapBindings pass over the root fills 32 view slots, and
 * the private constructor passes 31 of them to the superclass and keeps slot 0 as the root
 * LinearLayout. Eight EditText fields are made clickable, each through its own OnClickListener
 * wrapper that holds a fixed source id. Every click comes back to _internalCallbackOnClick, which
 * switches on that id and calls the matching Presenter method. invalidateAll sets dirty bit 0x2 so
 * that executeBindings attaches those listeners. setPresenter sets bit 0x1, which needs no view
 * changes because the listeners read mPresenter afresh on each click.
 */
package com.jalrarix.xinfangbao.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.binding.Presenter;

/**
 * Implementing the Listener interface lets every OnClickListener wrapper call back into this one
 * object with its own source id, so one switch handles all eight fields.
 */
public class ActivityReleaseRentBindingImpl extends ActivityReleaseRentBinding implements com.jalrarix.xinfangbao.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids, for example R.id.tv_check_num; values are slot indexes in the
        // bindings array. The 23 entries fill slots 9 to 31. Slot 0 (the root) and slots 1 to 8
        // are not listed and are found by mapBindings through the views' tags, which gives the 32
        // slots requested in the public constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131297740, 9);
        sViewsWithIds.put(2131297542, 10);
        sViewsWithIds.put(2131296418, 11);
        sViewsWithIds.put(R.id.tv_check_num, 12);
        sViewsWithIds.put(2131296565, 13);
        sViewsWithIds.put(2131296571, 14);
        sViewsWithIds.put(2131296579, 15);
        sViewsWithIds.put(2131296595, 16);
        sViewsWithIds.put(2131296594, 17);
        sViewsWithIds.put(2131296590, 18);
        sViewsWithIds.put(2131296851, 19);
        sViewsWithIds.put(2131296852, 20);
        sViewsWithIds.put(2131296853, 21);
        sViewsWithIds.put(2131296854, 22);
        sViewsWithIds.put(2131296574, 23);
        sViewsWithIds.put(2131296560, 24);
        sViewsWithIds.put(2131296582, 25);
        sViewsWithIds.put(2131296640, 26);
        sViewsWithIds.put(2131296835, 27);
        sViewsWithIds.put(2131296641, 28);
        sViewsWithIds.put(2131296836, 29);
        sViewsWithIds.put(2131296639, 30);
        sViewsWithIds.put(2131296837, 31);
    }
    // views
    @Nullable
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback8;
    /**
     * Each wrapper's source id is one less than its field suffix; for example, mCallback6 carries
     * id 5 and mCallback2 carries id 1.
     */
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback9;
    private final View.OnClickListener mCallback7;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback3;

    /**
     * Walks root once with mapBindings, asking for 32 slots and using the two static tables, then
     * hands the filled array to the private constructor.
     */
    public ActivityReleaseRentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the view type the superclass expects, so a slot that holds a view of
     * another class throws ClassCastException here. A local field count of 0 means no observable
     * fields are tracked, which is why onFieldChange has nothing to handle.
     */
    private ActivityReleaseRentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.EditText) bindings[24]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[23]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[25]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[18]
            , (android.widget.EditText) bindings[17]
            , (android.widget.EditText) bindings[16]
            , (android.widget.EditText) bindings[1]
            , (androidx.gridlayout.widget.GridLayout) bindings[30]
            , (androidx.gridlayout.widget.GridLayout) bindings[26]
            , (androidx.gridlayout.widget.GridLayout) bindings[28]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the tags that mapBindings used to locate these views, so the view tag is free for
        // other use once each slot is filled.
        this.etHouseDecorate.setTag(null);
        this.etHouseDesc.setTag(null);
        this.etHouseEstate.setTag(null);
        this.etHouseFloor.setTag(null);
        this.etHouseOrientation.setTag(null);
        this.etHouseStyle.setTag(null);
        this.etParkingType.setTag(null);
        this.etType.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so that looking up the binding for root later
        // returns this object.
        setRootTag(root);
        // listeners
        mCallback8 = new com.jalrarix.xinfangbao.generated.callback.OnClickListener(this, 7);
        // Ids 1 to 8 must match the cases in _internalCallbackOnClick; a field given an id that
        // has no case would ignore its clicks.
        mCallback6 = new com.jalrarix.xinfangbao.generated.callback.OnClickListener(this, 5);
        mCallback4 = new com.jalrarix.xinfangbao.generated.callback.OnClickListener(this, 3);
        mCallback2 = new com.jalrarix.xinfangbao.generated.callback.OnClickListener(this, 1);
        mCallback9 = new com.jalrarix.xinfangbao.generated.callback.OnClickListener(this, 8);
        mCallback7 = new com.jalrarix.xinfangbao.generated.callback.OnClickListener(this, 6);
        mCallback5 = new com.jalrarix.xinfangbao.generated.callback.OnClickListener(this, 4);
        mCallback3 = new com.jalrarix.xinfangbao.generated.callback.OnClickListener(this, 2);
        // Sets bit 0x2 and schedules the first executeBindings pass; without this call no listener
        // would be attached and taps on the eight fields would do nothing.
        invalidateAll();
    }

    /**
     * Assigns the flags rather than ORing them, so a pending 0x1 presenter bit is dropped; nothing
     * is lost, because executeBindings acts only on 0x2.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True from any rebind request (invalidateAll or setPresenter) until executeBindings clears
     * the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 9 is the presenter; any other id returns false so the caller knows this layout
     * has no such variable. A non-null object that is not a Presenter throws ClassCastException,
     * while null is accepted and clears the presenter.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (9 == variableId) {
            setPresenter((Presenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written outside the lock and only the flag update is synchronized. The rebind
     * that follows leaves the listeners alone, since they read mPresenter at click time, so a new
     * presenter takes effect on the next tap.
     */
    public void setPresenter(@Nullable Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under one lock means a flag set while this pass runs
        // survives for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Presenter presenter = mPresenter;

        // Only bit 0x2 does work here. After construction or invalidateAll the flags are 0x2 and
        // all eight listeners are set, for example etType gets mCallback2 with id 1; a pass
        // triggered only by setPresenter sees 0x1 and skips this block.
        if ((dirtyFlags & 0x2L) != 0) {

            this.etHouseDecorate.setOnClickListener(mCallback5);
            this.etHouseDesc.setOnClickListener(mCallback9);
            this.etHouseEstate.setOnClickListener(mCallback3);
            this.etHouseFloor.setOnClickListener(mCallback4);
            this.etHouseOrientation.setOnClickListener(mCallback6);
            this.etHouseStyle.setOnClickListener(mCallback7);
            this.etParkingType.setOnClickListener(mCallback8);
            this.etType.setOnClickListener(mCallback2);
        }
    }
    // callback functions
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // presenter != null
        boolean PresenterJavaLangObjectNull = false;



        // sourceId is the id fixed in a wrapper's constructor. For example, a tap on etParkingType
        // arrives as 7 through mCallback8 and calls clickParkingType with the tapped view. Each
        // case copies mPresenter into a final local once, so the null check and the call use the
        // same object; with no presenter set the tap is dropped. Ids outside 1 to 8 match no case
        // and do nothing.
        switch(sourceId) {
            case 7: {
                // presenter.clickParkingType(callbackArg_0)
                final Presenter presenterClickParkingType7 = mPresenter;
                PresenterJavaLangObjectNull = (presenterClickParkingType7) != (null);
                if (PresenterJavaLangObjectNull) {


                    presenterClickParkingType7.clickParkingType(callbackArg_0);
                }
                break;
            }
            case 8: {
                // presenter.clickHouseDesc(callbackArg_0)
                final Presenter presenterClickHouseDesc8 = mPresenter;
                PresenterJavaLangObjectNull = (presenterClickHouseDesc8) != (null);
                if (PresenterJavaLangObjectNull) {



                    presenterClickHouseDesc8.clickHouseDesc(callbackArg_0);
                }
                break;
            }
            case 5: {
                // presenter.clickHouseOrientation(callbackArg_0)
                final Presenter presenterClickHouseOrientation5 = mPresenter;
                PresenterJavaLangObjectNull = (presenterClickHouseOrientation5) != (null);
                if (PresenterJavaLangObjectNull) {


                    presenterClickHouseOrientation5.clickHouseOrientation(callbackArg_0);
                }
                break;
            }
            case 6: {
                // presenter.clickHouseStyle(callbackArg_0)
                final Presenter presenterClickHouseStyle6 = mPresenter;
                PresenterJavaLangObjectNull = (presenterClickHouseStyle6) != (null);
                if (PresenterJavaLangObjectNull) {


                    presenterClickHouseStyle6.clickHouseStyle(callbackArg_0);
                }
                break;
            }
            case 3: {
                // presenter.clickHouseFloor(callbackArg_0)
                final Presenter presenterClickHouseFloor3 = mPresenter;
                PresenterJavaLangObjectNull = (presenterClickHouseFloor3) != (null);
                if (PresenterJavaLangObjectNull) {


                    presenterClickHouseFloor3.clickHouseFloor(callbackArg_0);
                }
                break;
            }
            case 1: {
                // presenter.clickType(callbackArg_0)
                final Presenter presenterClickType1 = mPresenter;
                PresenterJavaLangObjectNull = (presenterClickType1) != (null);
                if (PresenterJavaLangObjectNull) {


                    presenterClickType1.clickType(callbackArg_0);
                }
                break;
            }
            case 4: {
                // presenter.clickHouseDecorate(callbackArg_0)
                final Presenter presenterClickHouseDecorate4 = mPresenter;
                PresenterJavaLangObjectNull = (presenterClickHouseDecorate4) != (null);
                if (PresenterJavaLangObjectNull) {


                    presenterClickHouseDecorate4.clickHouseDecorate(callbackArg_0);
                }
                break;
            }
            case 2: {
                // presenter.clickHouseEstate(callbackArg_0)
                final Presenter presenterClickHouseEstate2 = mPresenter;
                PresenterJavaLangObjectNull = (presenterClickHouseEstate2) != (null);
                if (PresenterJavaLangObjectNull) {


                    presenterClickHouseEstate2.clickHouseEstate(callbackArg_0);
                }
                break;
            }
        }
    }

    /**
     * Always false: with zero local observable fields there is no field whose change could need a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
