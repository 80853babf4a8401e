/*
 * Binds the three views of a building status row holder by id, throwing if any is missing or has
 * the wrong type. unbind releases them, and a second unbind throws because target is already null.
 */
package com.jalrarix.xinfangbao.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrarix.xinfangbao.R;

public class CustomerDetailAdapter$CustomerDetailHolder_ViewBinding implements Unbinder {
  /**
   * Null once the bindings are released.
   */
  private CustomerDetailAdapter.CustomerDetailHolder target;

  public CustomerDetailAdapter$CustomerDetailHolder_ViewBinding(
      CustomerDetailAdapter.CustomerDetailHolder target, View source) {
    this.target = target;

    target.item_child_customer_detail_rl = Utils.findRequiredViewAsType(source, R.id.item_child_customer_detail_rl, "field 'item_child_customer_detail_rl'", RelativeLayout.class);
    target.customer_detail_building = Utils.findRequiredViewAsType(source, R.id.customer_detail_building, "field 'customer_detail_building'", TextView.class);
    target.customer_detail_state = Utils.findRequiredViewAsType(source, R.id.customer_detail_state, "field 'customer_detail_state'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomerDetailAdapter.CustomerDetailHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind is caught by the check above.
    this.target = null;

    target.item_child_customer_detail_rl = null;
    target.customer_detail_building = null;
    target.customer_detail_state = null;
  }
}
