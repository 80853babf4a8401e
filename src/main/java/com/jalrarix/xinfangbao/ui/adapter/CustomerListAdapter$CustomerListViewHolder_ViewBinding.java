/*
 * Binds the six view fields of a customer list row holder to views found in an inflated row, and
 * clears them again later. The constructor looks each view up by id and casts it to the field's
 * type. unbind may run only once after that, since it drops the holder reference before it nulls
 * every field.
 */
package com.jalrarix.xinfangbao.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrarix.xinfangbao.R;

public class CustomerListAdapter$CustomerListViewHolder_ViewBinding implements Unbinder {
  private CustomerListAdapter.CustomerListViewHolder target;

  public CustomerListAdapter$CustomerListViewHolder_ViewBinding(
      CustomerListAdapter.CustomerListViewHolder target, View source) {
    this.target = target;

    // Each lookup searches the row root passed as source. The quoted field name only describes the
    // view in the error raised when an id is missing or the view has another type.
    target.customer_list_ll = Utils.findRequiredViewAsType(source, R.id.customer_list_ll, "field 'customer_list_ll'", RelativeLayout.class);
    target.customer_list_portrait_img = Utils.findRequiredViewAsType(source, R.id.customer_list_portrait_img, "field 'customer_list_portrait_img'", SimpleDraweeView.class);
    target.customer_list_name_tx = Utils.findRequiredViewAsType(source, R.id.customer_list_name_tx, "field 'customer_list_name_tx'", TextView.class);
    target.customer_list_phone_tx = Utils.findRequiredViewAsType(source, R.id.customer_list_phone_tx, "field 'customer_list_phone_tx'", TextView.class);
    target.customer_list_call_img = Utils.findRequiredViewAsType(source, R.id.customer_list_call_img, "field 'customer_list_call_img'", ImageView.class);
    target.tv_customer_list = Utils.findRequiredViewAsType(source, R.id.tv_customer_list, "field 'tv_customer_list'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerListAdapter.CustomerListViewHolder target = this.target;
    // A second call finds target already null and throws, so callers must not unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customer_list_ll = null;
    target.customer_list_portrait_img = null;
    target.customer_list_name_tx = null;
    target.customer_list_phone_tx = null;
    target.customer_list_call_img = null;
    target.tv_customer_list = null;
  }
}
