/*
 * Declares the typed views and the Presenter variable of the activity_release_sale layout, and
 * provides static factories that inflate that layout or wrap an existing view as this type. A
 * concrete subclass fills every field through the protected constructor and implements
 * setPresenter. The inflate and bind overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the overloads that take one, so all paths end in
 * inflateInternal or the base bind.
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

public abstract class ActivityReleaseSaleBinding extends ViewDataBinding {
  @NonNull
  public final EditText etHouseArea;

  @NonNull
  public final EditText etHouseDecorate;

  @NonNull
  public final EditText etHouseDesc;

  @NonNull
  public final EditText etHouseEstate;

  @NonNull
  public final EditText etHouseFeature;

  @NonNull
  public final EditText etHouseFloor;

  @NonNull
  public final EditText etHouseOrientation;

  @NonNull
  public final EditText etHousePrice;

  @NonNull
  public final EditText etHouseStyle;

  @NonNull
  public final EditText etHouseTaxation;

  @NonNull
  public final EditText etHouseTitle;

  @NonNull
  public final EditText etHouseYears;

  @NonNull
  public final EditText etParkingType;

  @NonNull
  public final EditText etPropertyRight;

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
  public final LinearLayout layout11;

  @NonNull
  public final LinearLayout layout4;

  @NonNull
  public final LinearLayout layout5;

  @NonNull
  public final LinearLayout layout6;

  /**
   * Typed only as View, so nothing beyond View methods is available on it without a cast.
   */
  @NonNull
  public final View lineYears;

  @NonNull
  public final LinearLayout taxationLayout;

  @NonNull
  public final TextView tvHouseEstate;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final LinearLayout yearsLayout;

  @Bindable
  protected Presenter mPresenter;

  /**
   * _localFieldCount goes straight to ViewDataBinding and is the number of observable fields the
   * subclass tracks. The view arguments are stored in the same order as the fields are declared.
   */
  protected ActivityReleaseSaleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etHouseArea, EditText etHouseDecorate, EditText etHouseDesc, EditText etHouseEstate,
      EditText etHouseFeature, EditText etHouseFloor, EditText etHouseOrientation,
      EditText etHousePrice, EditText etHouseStyle, EditText etHouseTaxation,
      EditText etHouseTitle, EditText etHouseYears, EditText etParkingType,
      EditText etPropertyRight, EditText etType, GridLayout glHouseStyle, GridLayout glIndoor,
      GridLayout glOutdoor, ImageView ivUpload1, ImageView ivUpload2, ImageView ivUpload3,
      LinearLayout layout11, LinearLayout layout4, LinearLayout layout5, LinearLayout layout6,
      View lineYears, LinearLayout taxationLayout, TextView tvHouseEstate, TextView tvType,
      LinearLayout yearsLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etHouseArea = etHouseArea;
    this.etHouseDecorate = etHouseDecorate;
    this.etHouseDesc = etHouseDesc;
    this.etHouseEstate = etHouseEstate;
    this.etHouseFeature = etHouseFeature;
    this.etHouseFloor = etHouseFloor;
    this.etHouseOrientation = etHouseOrientation;
    this.etHousePrice = etHousePrice;
    this.etHouseStyle = etHouseStyle;
    this.etHouseTaxation = etHouseTaxation;
    this.etHouseTitle = etHouseTitle;
    this.etHouseYears = etHouseYears;
    this.etParkingType = etParkingType;
    this.etPropertyRight = etPropertyRight;
    this.etType = etType;
    this.glHouseStyle = glHouseStyle;
    this.glIndoor = glIndoor;
    this.glOutdoor = glOutdoor;
    this.ivUpload1 = ivUpload1;
    this.ivUpload2 = ivUpload2;
    this.ivUpload3 = ivUpload3;
    this.layout11 = layout11;
    this.layout4 = layout4;
    this.layout5 = layout5;
    this.layout6 = layout6;
    this.lineYears = lineYears;
    this.taxationLayout = taxationLayout;
    this.tvHouseEstate = tvHouseEstate;
    this.tvType = tvType;
    this.yearsLayout = yearsLayout;
  }

  /**
   * The implementation below stores the value, marks it dirty, notifies property listeners and
   * schedules a rebind.
   */
  public abstract void setPresenter(@Nullable Presenter presenter);

  @Nullable
  public Presenter getPresenter() {
    return mPresenter;
  }

  /**
   * Inflates activity_release_sale under root and attaches only when attachToRoot is true; with a
   * null root nothing is attached.
   */
  @NonNull
  public static ActivityReleaseSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form with an explicit binding component; the component is passed through to
   * inflateInternal with the layout id.
   */
  @NonNull
  @Deprecated
  public static ActivityReleaseSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityReleaseSaleBinding>inflateInternal(inflater, R.layout.activity_release_sale, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReleaseSaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the returned root view is detached and the caller must add it to a
   * hierarchy.
   */
  @NonNull
  @Deprecated
  public static ActivityReleaseSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityReleaseSaleBinding>inflateInternal(inflater, R.layout.activity_release_sale, null, false, component);
  }

  public static ActivityReleaseSaleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from activity_release_sale; the result is cast to this type, so
   * it must be a binding for that layout.
   */
  @Deprecated
  public static ActivityReleaseSaleBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityReleaseSaleBinding)bind(component, view, R.layout.activity_release_sale);
  }
}
