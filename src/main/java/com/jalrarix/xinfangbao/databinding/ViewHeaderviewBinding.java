/*
 * Declares the typed binding for layout view_headerview. It exposes three LinearLayout sections
 * (customer, house, system) and holds three HeaderBean variables, one per section. Setters are
 * abstract and left to the subclass; getters return what was last stored. Each inflate or bind
 * factory ends in ViewDataBinding.inflateInternal or bind with this layout id, using
 * DataBindingUtil's default component when none is given.
 */
package com.jalrarix.xinfangbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.bean.HeaderBean;

public abstract class ViewHeaderviewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutHeaderviewCustomer;

  @NonNull
  public final LinearLayout layoutHeaderviewHouse;

  @NonNull
  public final LinearLayout layoutHeaderviewSystem;

  /**
   * The three beans share the HeaderBean type and differ only by which setter and variable id
   * stores them.
   */
  @Bindable
  protected HeaderBean mCustomerBean;

  @Bindable
  protected HeaderBean mSystemBean;

  @Bindable
  protected HeaderBean mHouseBean;

  protected ViewHeaderviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutHeaderviewCustomer, LinearLayout layoutHeaderviewHouse,
      LinearLayout layoutHeaderviewSystem) {
    // _localFieldCount goes straight to ViewDataBinding for sizing its observable-field tracking.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutHeaderviewCustomer = layoutHeaderviewCustomer;
    this.layoutHeaderviewHouse = layoutHeaderviewHouse;
    // The parameter order is customer, house, system, which the subclass must follow when passing
    // slots from its bindings array.
    this.layoutHeaderviewSystem = layoutHeaderviewSystem;
  }

  public abstract void setCustomerBean(@Nullable HeaderBean customerBean);

  @Nullable
  public HeaderBean getCustomerBean() {
    return mCustomerBean;
  }

  public abstract void setSystemBean(@Nullable HeaderBean systemBean);

  @Nullable
  public HeaderBean getSystemBean() {
    return mSystemBean;
  }

  public abstract void setHouseBean(@Nullable HeaderBean houseBean);

  @Nullable
  public HeaderBean getHouseBean() {
    return mHouseBean;
  }

  @NonNull
  public static ViewHeaderviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the header is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewHeaderviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewHeaderviewBinding>inflateInternal(inflater, R.layout.view_headerview, root, attachToRoot, component);
  }

  @NonNull
  public static ViewHeaderviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewHeaderviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root layout parameters are not resolved against any container.
    return ViewDataBinding.<ViewHeaderviewBinding>inflateInternal(inflater, R.layout.view_headerview, null, false, component);
  }

  public static ViewHeaderviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewHeaderviewBinding bind(@NonNull View view, @Nullable Object component) {
    // This wraps a view tree already inflated from view_headerview; the layout id picks the
    // binding class ViewDataBinding builds.
    return (ViewHeaderviewBinding)bind(component, view, R.layout.view_headerview);
  }
}
