/*
 * Creates and wraps the activity_house_desc layout without exposing any child view as a field.
 * inflate builds a new tree, optionally under a parent, and bind wraps an existing tree that was
 * inflated from this layout; both use the default data binding component.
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
 * Typed handle for activity_house_desc, the description editor; the screen finds its views itself.
 */
public abstract class ActivityHouseDescBinding extends ViewDataBinding {
  /**
   * No views are passed in, so the screen reaches its children through getRoot.
   */
  protected ActivityHouseDescBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityHouseDescBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityHouseDescBinding>inflateInternal(inflater, R.layout.activity_house_desc, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityHouseDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityHouseDescBinding bind(@NonNull View view) {
    // The view must come from activity_house_desc; a tree from another layout does not yield this
    // type.
    return (ActivityHouseDescBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_house_desc);
  }
}
