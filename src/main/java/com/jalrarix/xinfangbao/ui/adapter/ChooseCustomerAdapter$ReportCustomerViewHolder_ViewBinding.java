/*
 * Binds the customer-choice row holder. The constructor looks up the name and phone text views,
 * the selection CheckBox and the row layout under source, then assigns them to the holder. unbind
 * nulls the same four fields. A missing id or wrong view type makes the constructor throw and name
 * the field, and a second unbind throws IllegalStateException.
 */
package com.jalrarix.xinfangbao.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrarix.xinfangbao.R;

public class ChooseCustomerAdapter$ReportCustomerViewHolder_ViewBinding implements Unbinder {
  private ChooseCustomerAdapter.ReportCustomerViewHolder target;

  public ChooseCustomerAdapter$ReportCustomerViewHolder_ViewBinding(
      ChooseCustomerAdapter.ReportCustomerViewHolder target, View source) {
    this.target = target;

    target.customer_choose_name_tx = Utils.findRequiredViewAsType(source, R.id.customer_choose_name_tx, "field 'customer_choose_name_tx'", TextView.class);
    target.customer_choose_phone_tx = Utils.findRequiredViewAsType(source, R.id.customer_choose_phone_tx, "field 'customer_choose_phone_tx'", TextView.class);
    target.customer_choose_selector = Utils.findRequiredViewAsType(source, R.id.customer_choose_selector, "field 'customer_choose_selector'", CheckBox.class);
    target.customer_choose_ll = Utils.findRequiredViewAsType(source, R.id.customer_choose_ll, "field 'customer_choose_ll'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ChooseCustomerAdapter.ReportCustomerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the null check.
    this.target = null;

    target.customer_choose_name_tx = null;
    target.customer_choose_phone_tx = null;
    target.customer_choose_selector = null;
    target.customer_choose_ll = null;
  }
}
