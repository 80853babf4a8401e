/*
 * Connects the holder of a customer row to its four views: the constructor finds each one by id in
 * the inflated row and assigns it to the holder field. unbind sets those fields and the stored
 * target to null, after which a repeated unbind throws IllegalStateException.
 */
package com.jalrarix.xinfangbao.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrarix.xinfangbao.R;

public class ReportCustomerAdapter$ReportCustomerViewHolder_ViewBinding implements Unbinder {
  private ReportCustomerAdapter.ReportCustomerViewHolder target;

  public ReportCustomerAdapter$ReportCustomerViewHolder_ViewBinding(ReportCustomerAdapter.ReportCustomerViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the row layout lacks the id or holds another widget class, so
    // the layout and the holder must change together.
    target.customer_simple_rl = Utils.findRequiredViewAsType(source, R.id.customer_simple_rl, "field 'customer_simple_rl'", RelativeLayout.class);
    target.customer_simple_name_tx = Utils.findRequiredViewAsType(source, R.id.customer_simple_name_tx, "field 'customer_simple_name_tx'", TextView.class);
    target.customer_simple_phone_tx = Utils.findRequiredViewAsType(source, R.id.customer_simple_phone_tx, "field 'customer_simple_phone_tx'", TextView.class);
    target.customer_simple_img = Utils.findRequiredViewAsType(source, R.id.customer_simple_img, "field 'customer_simple_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    ReportCustomerAdapter.ReportCustomerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.customer_simple_rl = null;
    target.customer_simple_name_tx = null;
    target.customer_simple_phone_tx = null;
    target.customer_simple_img = null;

    this.target = null;
  }
}
