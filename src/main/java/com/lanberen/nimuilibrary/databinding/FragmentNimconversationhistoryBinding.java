/*
 * Base binding for the conversation-history layout. It holds that layout's RecyclerView and
 * SwipeRefreshLayout and two bindable variables, an EventImpl and a ConversationHistoryAdapter,
 * whose setters a subclass supplies. The static inflate and bind methods resolve
 * fragment_nimconversationhistory and return the result cast to this type. The overloads without a
 * component fill in DataBindingUtil's default component.
 */
package com.lanberen.nimuilibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanberen.nimlibrary.binding.EventImpl;
import com.lanberen.nimlibrary.ui.adapter.ConversationHistoryAdapter;

public abstract class FragmentNimconversationhistoryBinding extends ViewDataBinding {
  // variables
  @Bindable protected com.lanberen.nimlibrary.binding.EventImpl mEventImpl;
  @Bindable protected com.lanberen.nimlibrary.ui.adapter.ConversationHistoryAdapter mAdapter;
  // views
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvConversationHistory;
  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeConversationHistory;

  /**
   * The subclass resolves the views before calling this; _localFieldCount tells the base how many
   * observable fields to track.
   */
  protected FragmentNimconversationhistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvConversationHistory,
      SwipeRefreshLayout swipeConversationHistory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvConversationHistory = rvConversationHistory;
    this.swipeConversationHistory = swipeConversationHistory;
  }
  // bind variables

  public abstract void setEventImpl(@Nullable EventImpl eventImpl);



  /**
   * Returns the last value given to setAdapter, or null if none was set.
   */
  public com.lanberen.nimlibrary.ui.adapter.ConversationHistoryAdapter getAdapter() {
    return mAdapter;
  }
  public abstract void setAdapter(@Nullable ConversationHistoryAdapter adapter);
  public EventImpl getEventImpl() {
    return mEventImpl;
  }

  @NonNull
  public static FragmentNimconversationhistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static FragmentNimconversationhistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_nimconversationhistory against root, attaching only when attachToRoot is
    // true, and returns the binding for that layout.
    return ViewDataBinding.<FragmentNimconversationhistoryBinding>inflateInternal(inflater, com.lanberen.nimuilibrary.R.layout.fragment_nimconversationhistory, root, attachToRoot, component);
  }
  @NonNull
  public static FragmentNimconversationhistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static FragmentNimconversationhistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, layout params are not resolved against a container and the view stays
    // detached.
    return ViewDataBinding.<FragmentNimconversationhistoryBinding>inflateInternal(inflater, com.lanberen.nimuilibrary.R.layout.fragment_nimconversationhistory, null, false, component);
  }
  public static FragmentNimconversationhistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static FragmentNimconversationhistoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Maps an already inflated view; the cast holds only if the view came from
    // fragment_nimconversationhistory.
    return (FragmentNimconversationhistoryBinding)bind(component, view, com.lanberen.nimuilibrary.R.layout.fragment_nimconversationhistory);
  }
}
