/*
 * Binds the release-sale form to a Presenter: one mapBindings pass over the root fills 31 slots,
 * and the constructor passes 30 of them to ActivityReleaseSaleBinding's fields and keeps slot 0 as
 * the root LinearLayout. Twelve EditText fields become clickable, each with its own
 * OnClickListener wrapper whose source id equals the field's slot, for example etType in slot 1
 * with id 1. Clicks return through _internalCallbackOnClick, which calls the Presenter method for
 * that id. invalidateAll's bit 0x2 makes executeBindings attach the listeners, while
 * setPresenter's bit 0x1 needs no view work because the presenter is read on each click.
 */
package com.jalrarix.xinfangbao.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.binding.Presenter;

/**
 * One listener interface serves all twelve wrappers; the source id each wrapper passes back is the
 * only thing that tells the clicked fields apart.
 */
public class ActivityReleaseSaleBindingImpl extends ActivityReleaseSaleBinding implements com.jalrarix.xinfangbao.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids, such as R.id.taxation_layout; values 13 to 30 are slots in the
        // bindings array. Slot 0 (the root) and slots 1 to 12 (the twelve clickable fields) are
        // not listed and are found through their tags, which gives the 31 slots requested below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131297740, 13);
        sViewsWithIds.put(2131297542, 14);
        sViewsWithIds.put(2131296571, 15);
        sViewsWithIds.put(2131296579, 16);
        sViewsWithIds.put(2131296850, 17);
        sViewsWithIds.put(2131296851, 18);
        sViewsWithIds.put(2131296852, 19);
        sViewsWithIds.put(R.id.taxation_layout, 20);
        sViewsWithIds.put(R.id.years_layout, 21);
        sViewsWithIds.put(R.id.line_years, 22);
        sViewsWithIds.put(2131296582, 23);
        sViewsWithIds.put(2131296848, 24);
        sViewsWithIds.put(2131296640, 25);
        sViewsWithIds.put(2131296835, 26);
        sViewsWithIds.put(2131296641, 27);
        sViewsWithIds.put(2131296836, 28);
        sViewsWithIds.put(2131296639, 29);
        sViewsWithIds.put(2131296837, 30);
    }
    // views
    @Nullable
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback17;
    /**
     * Each wrapper's source id is ten less than its field suffix; for example, mCallback15 carries
     * id 5 and mCallback22 carries id 12.
     */
    private final View.OnClickListener mCallback15;
    private final View.OnClickListener mCallback13;
    private final View.OnClickListener mCallback21;
    private final View.OnClickListener mCallback11;
    private final View.OnClickListener mCallback19;
    private final View.OnClickListener mCallback20;
    private final View.OnClickListener mCallback16;
    private final View.OnClickListener mCallback14;
    private final View.OnClickListener mCallback12;
    private final View.OnClickListener mCallback22;
    private final View.OnClickListener mCallback18;

    /**
     * Walks root once with mapBindings for 31 slots using the static id table, then hands the
     * array to the private constructor.
     */
    public ActivityReleaseSaleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    /**
     * Slots map to fields in parameter order. Slots 1 to 12 are the clickable fields. etHouseArea
     * (15), etHousePrice (16) and etHouseTitle (23) are id-found and get no listener. The grids
     * use slots 25, 27 and 29, the images 26, 28 and 30, the rows 17 to 19 and 24, taxationLayout
     * 20, yearsLayout 21, lineYears 22, tvType 13 and tvHouseEstate 14. A cast to the wrong view
     * type throws ClassCastException here.
     */
    private ActivityReleaseSaleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[16]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[23]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[1]
            , (androidx.gridlayout.widget.GridLayout) bindings[29]
            , (androidx.gridlayout.widget.GridLayout) bindings[25]
            , (androidx.gridlayout.widget.GridLayout) bindings[27]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (android.view.View) bindings[22]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[21]
            );
        // Clears the tags of the twelve fields located by tag (slots 1 to 12), so the tag is free
        // again once each slot is filled.
        this.etHouseDecorate.setTag(null);
        this.etHouseDesc.setTag(null);
        this.etHouseEstate.setTag(null);
        this.etHouseFeature.setTag(null);
        this.etHouseFloor.setTag(null);
        this.etHouseOrientation.setTag(null);
        this.etHouseStyle.setTag(null);
        this.etHouseTaxation.setTag(null);
        this.etHouseYears.setTag(null);
        this.etParkingType.setTag(null);
        this.etPropertyRight.setTag(null);
        this.etType.setTag(null);
        // Slot 0 is the root LinearLayout itself; it is kept here because the superclass has no
        // field for it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on root so that looking up the binding for that view returns this
        // object.
        setRootTag(root);
        // listeners
        mCallback17 = new com.jalrarix.xinfangbao.generated.callback.OnClickListener(this, 7);
        mCallback15 = new com.jalrarix.xinfangbao.generated.callback.OnClickListener(this, 5);
        mCallback13 = new com.jalrarix.xinfangbao.generated.callback.OnClickListener(this, 3);
        // Ids 1 to 12 must each have a case in _internalCallbackOnClick; a field whose id has no
        // case would silently ignore taps.
        mCallback21 = new com.jalrarix.xinfangbao.generated.callback.OnClickListener(this, 11);
        mCallback11 = new com.jalrarix.xinfangbao.generated.callback.OnClickListener(this, 1);
        mCallback19 = new com.jalrarix.xinfangbao.generated.callback.OnClickListener(this, 9);
        mCallback20 = new com.jalrarix.xinfangbao.generated.callback.OnClickListener(this, 10);
        mCallback16 = new com.jalrarix.xinfangbao.generated.callback.OnClickListener(this, 6);
        mCallback14 = new com.jalrarix.xinfangbao.generated.callback.OnClickListener(this, 4);
        mCallback12 = new com.jalrarix.xinfangbao.generated.callback.OnClickListener(this, 2);
        mCallback22 = new com.jalrarix.xinfangbao.generated.callback.OnClickListener(this, 12);
        mCallback18 = new com.jalrarix.xinfangbao.generated.callback.OnClickListener(this, 8);
        // Sets bit 0x2 and schedules the first executeBindings pass, which is the only place the
        // twelve listeners are attached.
        invalidateAll();
    }

    /**
     * Assigns 0x2 rather than ORing it in, so a pending 0x1 bit is dropped; nothing is lost,
     * because executeBindings never acts on 0x1.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True from any rebind request until executeBindings zeroes the flags.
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
     * Only variable id 9 (the presenter) is accepted; any other id returns false. A non-Presenter
     * object under id 9 throws ClassCastException, and null clears the presenter.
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
     * The field is written before the locked flag update, then observers of property 9 are
     * notified and a rebind is queued. The listeners already attached read mPresenter per tap, so
     * the new value applies from the next tap on.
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
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step keeps a flag raised during this pass for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Presenter presenter = mPresenter;

        // After construction the flags are 0x2, so all twelve setOnClickListener calls run, for
        // example etHouseYears gets mCallback19 with id 9. A pass started only by setPresenter
        // sees 0x1 and skips the block, leaving the listeners in place.
        if ((dirtyFlags & 0x2L) != 0) {

            this.etHouseDecorate.setOnClickListener(mCallback14);
            this.etHouseDesc.setOnClickListener(mCallback21);
            this.etHouseEstate.setOnClickListener(mCallback12);
            this.etHouseFeature.setOnClickListener(mCallback22);
            this.etHouseFloor.setOnClickListener(mCallback13);
            this.etHouseOrientation.setOnClickListener(mCallback15);
            this.etHouseStyle.setOnClickListener(mCallback16);
            this.etHouseTaxation.setOnClickListener(mCallback18);
            this.etHouseYears.setOnClickListener(mCallback19);
            this.etParkingType.setOnClickListener(mCallback17);
            this.etPropertyRight.setOnClickListener(mCallback20);
            this.etType.setOnClickListener(mCallback11);
        }
    }
    // callback functions
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        // A tap on etHouseTaxation arrives as id 8 through mCallback18 and calls
        // clickHouseTaxation with the tapped view. Each case reads mPresenter once into a final
        // local, so the null test and the call use the same object even if setPresenter runs in
        // between. With a null presenter the tap does nothing, and an id outside 1 to 12 falls
        // through the switch.
        switch(sourceId) {
            case 7: {
                // presenter.clickParkingType(callbackArg_0)
                final Presenter presenterClickParkingType7 = mPresenter;
                presenterJavaLangObjectNull = (presenterClickParkingType7) != (null);
                if (presenterJavaLangObjectNull) {


                    presenterClickParkingType7.clickParkingType(callbackArg_0);
                }
                break;
            }
            case 11: {
                // presenter.clickHouseDesc(callbackArg_0)
                final Presenter presenterClickHouseDesc11 = mPresenter;
                presenterJavaLangObjectNull = (presenterClickHouseDesc11) != (null);
                if (presenterJavaLangObjectNull) {



                    presenterClickHouseDesc11.clickHouseDesc(callbackArg_0);
                }
                break;
            }
            case 5: {
                // presenter.clickHouseOrientation(callbackArg_0)
                final Presenter presenterClickHouseOrientation5 = mPresenter;
                presenterJavaLangObjectNull = (presenterClickHouseOrientation5) != (null);
                if (presenterJavaLangObjectNull) {


                    presenterClickHouseOrientation5.clickHouseOrientation(callbackArg_0);
                }
                break;
            }
            case 6: {
                // presenter.clickHouseStyle(callbackArg_0)
                final Presenter presenterClickHouseStyle6 = mPresenter;
                presenterJavaLangObjectNull = (presenterClickHouseStyle6) != (null);
                if (presenterJavaLangObjectNull) {


                    presenterClickHouseStyle6.clickHouseStyle(callbackArg_0);
                }
                break;
            }
            case 3: {
                // presenter.clickHouseFloor(callbackArg_0)
                final Presenter presenterClickHouseFloor3 = mPresenter;
                presenterJavaLangObjectNull = (presenterClickHouseFloor3) != (null);
                if (presenterJavaLangObjectNull) {


                    presenterClickHouseFloor3.clickHouseFloor(callbackArg_0);
                }
                break;
            }
            case 1: {
                // presenter.clickType(callbackArg_0)
                final Presenter presenterClickType1 = mPresenter;
                presenterJavaLangObjectNull = (presenterClickType1) != (null);
                if (presenterJavaLangObjectNull) {


                    presenterClickType1.clickType(callbackArg_0);
                }
                break;
            }
            case 4: {
                // presenter.clickHouseDecorate(callbackArg_0)
                final Presenter presenterClickHouseDecorate4 = mPresenter;
                presenterJavaLangObjectNull = (presenterClickHouseDecorate4) != (null);
                if (presenterJavaLangObjectNull) {


                    presenterClickHouseDecorate4.clickHouseDecorate(callbackArg_0);
                }
                break;
            }
            case 2: {
                // presenter.clickHouseEstate(callbackArg_0)
                final Presenter presenterClickHouseEstate2 = mPresenter;
                presenterJavaLangObjectNull = (presenterClickHouseEstate2) != (null);
                if (presenterJavaLangObjectNull) {


                    presenterClickHouseEstate2.clickHouseEstate(callbackArg_0);
                }
                break;
            }
            case 12: {
                // presenter.clickHouseFeature(callbackArg_0)
                final Presenter presenterClickHouseFeature12 = mPresenter;
                presenterJavaLangObjectNull = (presenterClickHouseFeature12) != (null);
                if (presenterJavaLangObjectNull) {


                    presenterClickHouseFeature12.clickHouseFeature(callbackArg_0);
                }
                break;
            }
            case 8: {
                // presenter.clickHouseTaxation(callbackArg_0)
                final Presenter presenterClickHouseTaxation8 = mPresenter;
                presenterJavaLangObjectNull = (presenterClickHouseTaxation8) != (null);
                if (presenterJavaLangObjectNull) {


                    presenterClickHouseTaxation8.clickHouseTaxation(callbackArg_0);
                }
                break;
            }
            case 9: {
                // presenter.clickHouseYears(callbackArg_0)
                final Presenter presenterClickHouseYears9 = mPresenter;
                presenterJavaLangObjectNull = (presenterClickHouseYears9) != (null);
                if (presenterJavaLangObjectNull) {


                    presenterClickHouseYears9.clickHouseYears(callbackArg_0);
                }
                break;
            }
            case 10: {
                // presenter.clickPropertyRight(callbackArg_0)
                final Presenter presenterClickPropertyRight10 = mPresenter;
                presenterJavaLangObjectNull = (presenterClickPropertyRight10) != (null);
                if (presenterJavaLangObjectNull) {


                    presenterClickPropertyRight10.clickPropertyRight(callbackArg_0);
                }
                break;
            }
        }
    }

    /**
     * Always false: the superclass was given zero local observable fields, so no field change can
     * require a rebind.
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
