/*
 * Connects each field of a customer card holder to its view in the inflated row, and later
 * releases those references. The constructor looks up every field by resource id inside the source
 * view and casts it to the field's declared type. unbind clears them all and works only once per
 * instance, because a second call finds target already null and throws.
 */
package com.jalrarix.xinfangbao.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.view.PushView;

public class CustomerAdapter$MyListViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; unbind sets it to null, which records that the bindings
   * are released.
   */
  private CustomerAdapter.MyListViewHolder target;

  public CustomerAdapter$MyListViewHolder_ViewBinding(CustomerAdapter.MyListViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from the row layout or the view has a
    // different type, so the layout must contain all nine ids.
    target.custmoreinfo_layout = Utils.findRequiredViewAsType(source, R.id.custmoreinfo_layout, "field 'custmoreinfo_layout'", RelativeLayout.class);
    target.report_customer_pic = Utils.findRequiredViewAsType(source, R.id.report_customer_pic, "field 'report_customer_pic'", SimpleDraweeView.class);
    target.customer_name = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'customer_name'", TextView.class);
    target.tv_report_customer = Utils.findRequiredViewAsType(source, R.id.tv_report_customer, "field 'tv_report_customer'", TextView.class);
    target.customer_phone = Utils.findRequiredViewAsType(source, R.id.customer_phone, "field 'customer_phone'", TextView.class);
    target.children_view = Utils.findRequiredViewAsType(source, R.id.children_view, "field 'children_view'", LinearLayout.class);
    target.report_houses = Utils.findRequiredViewAsType(source, R.id.report_houses, "field 'report_houses'", PushView.class);
    target.add_customer_detail = Utils.findRequiredViewAsType(source, R.id.add_customer_detail, "field 'add_customer_detail'", ImageView.class);
    target.tel_customer_detail = Utils.findRequiredViewAsType(source, R.id.tel_customer_detail, "field 'tel_customer_detail'", ImageView.class);
  }

  @Override
  public void unbind() {
    CustomerAdapter.MyListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call fails at the check above instead of
    // clearing twice.
    this.target = null;

    target.custmoreinfo_layout = null;
    target.report_customer_pic = null;
    target.customer_name = null;
    target.tv_report_customer = null;
    target.customer_phone = null;
    target.children_view = null;
    target.report_houses = null;
    target.add_customer_detail = null;
    target.tel_customer_detail = null;
  }
}
