/*
 * Creates and wraps the activity_house_manage layout without exposing any child view as a field.
 * inflate builds a new tree, optionally under a parent, and bind wraps an existing tree from this
 * layout; both go through the default data binding component.
 */
package com.jalrarix.xinfangbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.xinfangbao.R;

/**
 * Typed handle for activity_house_manage, the listing manager; the screen finds its views itself.
 */
public abstract class ActivityHouseManageBinding extends ViewDataBinding {
  /**
   * No views are passed in, so the screen reaches its children through getRoot.
   */
  protected ActivityHouseManageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityHouseManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityHouseManageBinding>inflateInternal(inflater, R.layout.activity_house_manage, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityHouseManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityHouseManageBinding bind(@NonNull View view) {
    // The view must have been inflated from activity_house_manage, otherwise this binding type is
    // not returned.
    return (ActivityHouseManageBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_house_manage);
  }
}
