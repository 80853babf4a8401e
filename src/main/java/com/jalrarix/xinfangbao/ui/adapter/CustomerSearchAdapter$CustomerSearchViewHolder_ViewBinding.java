/*
 * Binds the text view and the container view of a search history row to its holder, and clears
 * them on unbind. The constructor finds both views by id and type. unbind may run only once, since
 * it drops the holder before nulling the fields.
 */
package com.jalrarix.xinfangbao.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrarix.xinfangbao.R;

public class CustomerSearchAdapter$CustomerSearchViewHolder_ViewBinding implements Unbinder {
  private CustomerSearchAdapter.CustomerSearchViewHolder target;

  public CustomerSearchAdapter$CustomerSearchViewHolder_ViewBinding(
      CustomerSearchAdapter.CustomerSearchViewHolder target, View source) {
    this.target = target;

    target.tv_customer_search_history_ll = Utils.findRequiredViewAsType(source, R.id.tv_customer_search_history_ll, "field 'tv_customer_search_history_ll'", LinearLayout.class);
    target.tv_customer_search_history = Utils.findRequiredViewAsType(source, R.id.tv_customer_search_history, "field 'tv_customer_search_history'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerSearchAdapter.CustomerSearchViewHolder target = this.target;
    // A repeat call sees the cleared target and throws, rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_customer_search_history_ll = null;
    target.tv_customer_search_history = null;
  }
}
