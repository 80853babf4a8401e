/*
 * Declares the binding for activity_projectdetail, which has a single bindable variable holding a
 * ProjectDetailResponse. setResponse is abstract, so the subclass decides how a new value reaches
 * the views. getResponse returns whatever value was last stored. inflate and bind create or wrap
 * the layout through the default data binding component.
 */
package com.jalrarix.xinfangbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.bean.ProjectDetailResponse;

/**
 * Typed handle for activity_projectdetail: one ProjectDetailResponse variable (response), shown by
 * the subclass in the layout's tagged text views.
 */
public abstract class ActivityProjectdetailBinding extends ViewDataBinding {
  @Bindable
  protected ProjectDetailResponse mResponse;

  protected ActivityProjectdetailBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Accepts null, so callers may clear the shown response.
   */
  public abstract void setResponse(@Nullable ProjectDetailResponse response);

  @Nullable
  public ProjectDetailResponse getResponse() {
    // Returns null until a response has been stored.
    return mResponse;
  }

  @NonNull
  public static ActivityProjectdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityProjectdetailBinding>inflateInternal(inflater, R.layout.activity_projectdetail, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityProjectdetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityProjectdetailBinding bind(@NonNull View view) {
    return (ActivityProjectdetailBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_projectdetail);
  }
}
