/*
 * Declares typed references to the views of the activity_release_rent layout plus a Presenter
 * variable, and static factories that either inflate that layout or attach to a view already
 * inflated from it. Both factory paths pass the layout id to ViewDataBinding and return the result
 * typed as this class. setPresenter is abstract, while getPresenter only reads the protected
 * mPresenter field.
 */
package com.jalrarix.xinfangbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.gridlayout.widget.GridLayout;

import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.binding.Presenter;

public abstract class ActivityReleaseRentBinding extends ViewDataBinding {

    /**
     * Each public final field is assigned once in the constructor from the argument of the same
     * name and never reassigned.
     */
    @NonNull
    public final LinearLayout checkNumLayout;
    @NonNull
    public final EditText etAdditionalInfo;
    @NonNull
    public final EditText etCheckNum;
    @NonNull
    public final EditText etHouseArea;
    @NonNull
    public final EditText etHouseDecorate;
    @NonNull
    public final EditText etHouseDesc;
    @NonNull
    public final EditText etHouseDevice;
    @NonNull
    public final EditText etHouseEstate;
    @NonNull
    public final EditText etHouseFloor;
    @NonNull
    public final EditText etHouseOrientation;
    @NonNull
    public final EditText etHousePrice;
    @NonNull
    public final EditText etHouseStyle;
    @NonNull
    public final EditText etHouseTitle;
    @NonNull
    public final EditText etParkingType;
    @NonNull
    public final EditText etPayment;
    @NonNull
    public final EditText etRentMode;
    @NonNull
    public final EditText etRentUnit;
    @NonNull
    public final EditText etType;
    @NonNull
    public final GridLayout glHouseStyle;
    @NonNull
    public final GridLayout glIndoor;
    @NonNull
    public final GridLayout glOutdoor;
    @NonNull
    public final ImageView ivUpload1;
    @NonNull
    public final ImageView ivUpload2;
    @NonNull
    public final ImageView ivUpload3;
    @NonNull
    public final LinearLayout layout5;
    @NonNull
    public final LinearLayout layout6;
    @NonNull
    public final LinearLayout layout7;
    @NonNull
    public final LinearLayout layout8;
    @NonNull
    public final TextView tvCheckNum;
    @NonNull
    public final TextView tvHouseEstate;
    @NonNull
    public final TextView tvType;
    @Bindable
    protected Presenter mPresenter;

    /**
     * _localFieldCount goes straight to ViewDataBinding. The view arguments are positional and
     * many share the type EditText, so swapping two of them would still compile but would wire the
     * wrong fields.
     */
    protected ActivityReleaseRentBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout checkNumLayout,
            EditText etAdditionalInfo, EditText etCheckNum, EditText etHouseArea, EditText etHouseDecorate,
            EditText etHouseDesc, EditText etHouseDevice, EditText etHouseEstate, EditText etHouseFloor,
            EditText etHouseOrientation, EditText etHousePrice, EditText etHouseStyle, EditText etHouseTitle,
            EditText etParkingType, EditText etPayment, EditText etRentMode, EditText etRentUnit, EditText etType,
            GridLayout glHouseStyle, GridLayout glIndoor, GridLayout glOutdoor, ImageView ivUpload1,
            ImageView ivUpload2, ImageView ivUpload3, LinearLayout layout5, LinearLayout layout6, LinearLayout layout7,
            LinearLayout layout8, TextView tvCheckNum, TextView tvHouseEstate, TextView tvType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkNumLayout = checkNumLayout;
        this.etAdditionalInfo = etAdditionalInfo;
        this.etCheckNum = etCheckNum;
        this.etHouseArea = etHouseArea;
        this.etHouseDecorate = etHouseDecorate;
        this.etHouseDesc = etHouseDesc;
        this.etHouseDevice = etHouseDevice;
        this.etHouseEstate = etHouseEstate;
        this.etHouseFloor = etHouseFloor;
        this.etHouseOrientation = etHouseOrientation;
        this.etHousePrice = etHousePrice;
        this.etHouseStyle = etHouseStyle;
        this.etHouseTitle = etHouseTitle;
        this.etParkingType = etParkingType;
        this.etPayment = etPayment;
        this.etRentMode = etRentMode;
        this.etRentUnit = etRentUnit;
        this.etType = etType;
        this.glHouseStyle = glHouseStyle;
        this.glIndoor = glIndoor;
        this.glOutdoor = glOutdoor;
        this.ivUpload1 = ivUpload1;
        this.ivUpload2 = ivUpload2;
        this.ivUpload3 = ivUpload3;
        this.layout5 = layout5;
        this.layout6 = layout6;
        this.layout7 = layout7;
        this.layout8 = layout8;
        this.tvCheckNum = tvCheckNum;
        this.tvHouseEstate = tvHouseEstate;
        this.tvType = tvType;
    }

    /**
     * Nothing is stored here, so getPresenter returns null until an implementation assigns
     * mPresenter.
     */
    public abstract void setPresenter(@Nullable Presenter presenter);

    @Nullable
    public Presenter getPresenter() {
        return mPresenter;
    }

    /**
     * Uses the component from DataBindingUtil.getDefaultComponent, so callers need not supply one;
     * root and attachToRoot are passed through unchanged.
     */
    @NonNull
    public static ActivityReleaseRentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityReleaseRentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityReleaseRentBinding>inflateInternal(inflater, R.layout.activity_release_rent, root, attachToRoot, component);
    }
    /**
     * Passes a null root and attachToRoot false, so the returned view hierarchy has no parent and
     * the caller must attach it.
     */
    @NonNull
    public static ActivityReleaseRentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityReleaseRentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityReleaseRentBinding>inflateInternal(inflater, R.layout.activity_release_rent, null, false, component);
    }

    /**
     * Uses the default component; the layout id tells the lookup which binding to build for view,
     * and the result is cast to this type.
     */
    public static ActivityReleaseRentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Delegates to ViewDataBinding.bind with the given component and this layout's id; the cast
     * throws ClassCastException if the binding returned is of another type.
     */
    @Deprecated
    public static ActivityReleaseRentBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityReleaseRentBinding)bind(component, view, R.layout.activity_release_rent);
    }
}
