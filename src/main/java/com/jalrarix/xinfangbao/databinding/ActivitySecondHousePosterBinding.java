/*
 * Gives callers a typed ActivitySecondHousePosterBinding for activity_second_house_poster. They
 * can inflate a new view, or bind a view that was already inflated from that layout. Both paths
 * pass the default DataBindingComponent.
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
 * Typed handle for activity_second_house_poster, the listing poster; the screen finds its views itself.
 */
public abstract class ActivitySecondHousePosterBinding extends ViewDataBinding {
  protected ActivitySecondHousePosterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivitySecondHousePosterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The layout id selects the binding that the runtime builds. The parent supplies LayoutParams,
    // and attachToRoot decides whether the view is also added to it.
    return ViewDataBinding.<ActivitySecondHousePosterBinding>inflateInternal(inflater, R.layout.activity_second_house_poster, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySecondHousePosterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false gives a detached view, which the caller places itself.
    return inflate(inflater, null, false);
  }

  public static ActivitySecondHousePosterBinding bind(@NonNull View view) {
    // The cast holds only when the runtime maps this layout id to a subtype of this class.
    return (ActivitySecondHousePosterBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_second_house_poster);
  }
}
