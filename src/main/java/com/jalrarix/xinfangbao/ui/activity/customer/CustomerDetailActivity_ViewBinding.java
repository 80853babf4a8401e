/*
 * Looks up each view of the customer detail layout by id, assigns it to the matching field of
 * CustomerDetailActivity, and routes clicks on the left navigation button to the activity's
 * onClick. unbind reverses this: it nulls every field it set, detaches the click listener and
 * marks the binding as cleared, so it can run only once per binding instance. Every view must
 * exist in the given root with the expected type, or construction fails with the description text
 * naming the field.
 */
package com.jalrarix.xinfangbao.ui.activity.customer;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrarix.xinfangbao.R;

public class CustomerDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null here is what makes a second unbind throw.
   */
  private CustomerDetailActivity target;

  /**
   * Held separately because unbind nulls target.ib_nav_left before it removes the listener, and
   * this reference is then the only way left to reach that view.
   */
  private View view_ib_nav_left;

  public CustomerDetailActivity_ViewBinding(CustomerDetailActivity target) {
    // With no explicit root, every lookup searches the window's decor view, so any id in the
    // activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public CustomerDetailActivity_ViewBinding(final CustomerDetailActivity target, View source) {
    this.target = target;

    View view;
    target.nav_layout = Utils.findRequiredViewAsType(source, R.id.nav_layout, "field 'nav_layout'", RelativeLayout.class);
    target.tv_nav_title = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'tv_nav_title'", TextView.class);
    // Plain findRequiredView followed by castView is used here because the same view is needed
    // both as the typed field and as the holder of the click listener.
    view = Utils.findRequiredView(source, R.id.ib_nav_left, "field 'ib_nav_left' and method 'onClick'");
    target.ib_nav_left = Utils.castView(view, R.id.ib_nav_left, "field 'ib_nav_left'", ImageButton.class);
    view_ib_nav_left = view;
    // The debouncing listener ignores further clicks on any debounced view until a runnable posted
    // after the first click has run, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_nav_right = Utils.findRequiredViewAsType(source, R.id.tv_nav_right, "field 'tv_nav_right'", TextView.class);
    target.view_nav_line = Utils.findRequiredView(source, R.id.view_nav_line, "field 'view_nav_line'");
    target.customer_detail_portrait_img = Utils.findRequiredViewAsType(source, R.id.customer_detail_portrait_img, "field 'customer_detail_portrait_img'", SimpleDraweeView.class);
    target.customer_detail_name = Utils.findRequiredViewAsType(source, R.id.customer_detail_name, "field 'customer_detail_name'", TextView.class);
    target.customer_detail_phone = Utils.findRequiredViewAsType(source, R.id.customer_detail_phone, "field 'customer_detail_phone'", TextView.class);
    target.customer_detail_call_img = Utils.findRequiredViewAsType(source, R.id.customer_detail_call_img, "field 'customer_detail_call_img'", ImageView.class);
    target.customer_detail_intention = Utils.findRequiredViewAsType(source, R.id.customer_detail_intention, "field 'customer_detail_intention'", TextView.class);
    target.rv_customer_detail_list = Utils.findRequiredViewAsType(source, R.id.rv_customer_detail_list, "field 'rv_customer_detail_list'", RecyclerView.class);
    target.customer_detail_report_dynamic_ll = Utils.findRequiredViewAsType(source, R.id.customer_detail_report_dynamic_ll, "field 'customer_detail_report_dynamic_ll'", LinearLayout.class);
    target.layout_no_customer_detail = Utils.findRequiredViewAsType(source, R.id.layout_no_customer_detail, "field 'layout_no_customer_detail'", LinearLayout.class);
    target.activity_customer_detail_main = Utils.findRequiredViewAsType(source, R.id.activity_customer_detail_main, "field 'activity_customer_detail_main'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CustomerDetailActivity target = this.target;
    // Clearing twice is treated as an error rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nav_layout = null;
    target.tv_nav_title = null;
    target.ib_nav_left = null;
    target.tv_nav_right = null;
    target.view_nav_line = null;
    target.customer_detail_portrait_img = null;
    target.customer_detail_name = null;
    target.customer_detail_phone = null;
    target.customer_detail_call_img = null;
    target.customer_detail_intention = null;
    target.rv_customer_detail_list = null;
    target.customer_detail_report_dynamic_ll = null;
    target.layout_no_customer_detail = null;
    target.activity_customer_detail_main = null;

    // The listener is removed through the saved view, since target.ib_nav_left was already set to
    // null above.
    view_ib_nav_left.setOnClickListener(null);
    view_ib_nav_left = null;
  }
}
