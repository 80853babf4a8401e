/*
 * Exposes adapter_agent as a typed binding with direct access to its title TextView and a bindable
 * ZFAgentResponse slot. A subclass supplies setResponse, and getResponse reads the protected field
 * that setResponse is meant to fill.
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
import com.jalrarix.xinfangbao.bean.ZFAgentResponse;

/**
 * Typed handle for adapter_agent: the title view and one ZFAgentResponse variable (response).
 */
public abstract class AdapterAgentBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAgentTitle;

  /**
   * Stays null until setResponse runs, so getResponse returns null for a freshly inflated row.
   */
  @Bindable
  protected ZFAgentResponse mResponse;

  protected AdapterAgentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvAgentTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAgentTitle = tvAgentTitle;
  }

  public abstract void setResponse(@Nullable ZFAgentResponse response);

  @Nullable
  public ZFAgentResponse getResponse() {
    return mResponse;
  }

  @NonNull
  public static AdapterAgentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The layout id selects the binding that the runtime builds, using the default
    // DataBindingComponent.
    return ViewDataBinding.<AdapterAgentBinding>inflateInternal(inflater, R.layout.adapter_agent, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterAgentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false yields a detached view that the caller must attach itself.
    return inflate(inflater, null, false);
  }

  public static AdapterAgentBinding bind(@NonNull View view) {
    // The cast holds only when the runtime maps this layout id to a subtype of this class.
    return (AdapterAgentBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.adapter_agent);
  }
}
