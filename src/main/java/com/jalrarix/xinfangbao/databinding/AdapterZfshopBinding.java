/*
 * Declares the typed binding for layout adapter_zfshop. It exposes the title TextView, holds the
 * Presenter and ZFShopResponse variables, and offers inflate and bind factories. Setters are
 * abstract, so the concrete subclass decides how a change schedules a rebind; the getters return
 * the last stored value. Each factory ends in ViewDataBinding.inflateInternal or bind with this
 * layout id, using DataBindingUtil's default component when no component is given.
 */
package com.jalrarix.xinfangbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.bean.ZFShopResponse;
import com.jalrarix.xinfangbao.binding.Presenter;

public abstract class AdapterZfshopBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvZfcompanyTitle;

  @Bindable
  protected Presenter mPresenter;

  @Bindable
  protected ZFShopResponse mResponse;

  protected AdapterZfshopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvZfcompanyTitle) {
    // _localFieldCount is passed straight to ViewDataBinding, which sizes its observable-field
    // tracking from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvZfcompanyTitle = tvZfcompanyTitle;
  }

  public abstract void setPresenter(@Nullable Presenter presenter);

  @Nullable
  public Presenter getPresenter() {
    return mPresenter;
  }

  public abstract void setResponse(@Nullable ZFShopResponse response);

  @Nullable
  public ZFShopResponse getResponse() {
    return mResponse;
  }

  @NonNull
  public static AdapterZfshopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated row is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterZfshopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterZfshopBinding>inflateInternal(inflater, R.layout.adapter_zfshop, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterZfshopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterZfshopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root layout parameters are not resolved against any container.
    return ViewDataBinding.<AdapterZfshopBinding>inflateInternal(inflater, R.layout.adapter_zfshop, null, false, component);
  }

  public static AdapterZfshopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterZfshopBinding bind(@NonNull View view, @Nullable Object component) {
    // This wraps a view tree already inflated from adapter_zfshop; the layout id selects which
    // binding class ViewDataBinding returns.
    return (AdapterZfshopBinding)bind(component, view, R.layout.adapter_zfshop);
  }
}
