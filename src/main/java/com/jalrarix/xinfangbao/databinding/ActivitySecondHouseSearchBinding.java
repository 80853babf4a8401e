/*
 * Gives callers a typed ActivitySecondHouseSearchBinding for activity_second_house_search. They
 * can inflate a fresh view, or bind a view already inflated from that layout. Both paths pass the
 * default DataBindingComponent.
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
 * Typed handle for activity_second_house_search, the estate search; the screen finds its views itself.
 */
public abstract class ActivitySecondHouseSearchBinding extends ViewDataBinding {
  protected ActivitySecondHouseSearchBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivitySecondHouseSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The layout id selects the binding that the runtime builds. The parent supplies LayoutParams,
    // and attachToRoot decides whether the view is also added to it.
    return ViewDataBinding.<ActivitySecondHouseSearchBinding>inflateInternal(inflater, R.layout.activity_second_house_search, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySecondHouseSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false returns a detached view for the caller to place.
    return inflate(inflater, null, false);
  }

  public static ActivitySecondHouseSearchBinding bind(@NonNull View view) {
    // The cast holds only when the runtime maps this layout id to a subtype of this class.
    return (ActivitySecondHouseSearchBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_second_house_search);
  }
}
