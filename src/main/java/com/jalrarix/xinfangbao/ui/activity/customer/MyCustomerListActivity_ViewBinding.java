/*
 * Binds MyCustomerListActivity's navigation bar, refresh layout, customer list and empty-state
 * layout by id into the activity's fields. It sends debounced taps on the left navigation button
 * to the activity's onClick. unbind nulls those fields once, detaches that click listener, and
 * throws if it is called a second time.
 */
package com.jalrarix.xinfangbao.ui.activity.customer;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrarix.xinfangbao.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class MyCustomerListActivity_ViewBinding implements Unbinder {
  private MyCustomerListActivity target;

  /**
   * Holds the left navigation button so that unbind can detach its click listener after the
   * activity's field has been cleared.
   */
  private View view7f0901a1;

  public MyCustomerListActivity_ViewBinding(MyCustomerListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCustomerListActivity_ViewBinding(final MyCustomerListActivity target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View because the same view serves both the field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.ib_nav_left, "field 'ib_nav_left' and method 'onClick'");
    target.ib_nav_left = Utils.castView(view, R.id.ib_nav_left, "field 'ib_nav_left'", ImageButton.class);
    view7f0901a1 = view;
    // The debouncing listener drops rapid repeat taps, so the left button's handler runs once per
    // burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_nav_title = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'tv_nav_title'", TextView.class);
    target.layout_nav_right = Utils.findRequiredViewAsType(source, R.id.layout_nav_right, "field 'layout_nav_right'", LinearLayout.class);
    target.ib_nav_right = Utils.findRequiredViewAsType(source, R.id.ib_nav_right, "field 'ib_nav_right'", ImageButton.class);
    target.swipy_customer_simple_list = Utils.findRequiredViewAsType(source, R.id.swipy_customer_simple_list, "field 'swipy_customer_simple_list'", SwipyRefreshLayout.class);
    target.rv_customer_simple_list = Utils.findRequiredViewAsType(source, R.id.rv_customer_simple_list, "field 'rv_customer_simple_list'", RecyclerView.class);
    target.layout_no_customer_simple_list = Utils.findRequiredViewAsType(source, R.id.layout_no_customer_simple_list, "field 'layout_no_customer_simple_list'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyCustomerListActivity target = this.target;
    // A second unbind fails here instead of writing nulls into an activity that has already been
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ib_nav_left = null;
    target.tv_nav_title = null;
    target.layout_nav_right = null;
    target.ib_nav_right = null;
    target.swipy_customer_simple_list = null;
    target.rv_customer_simple_list = null;
    target.layout_no_customer_simple_list = null;

    // Detaching the listener drops the anonymous class's hold on the target activity.
    view7f0901a1.setOnClickListener(null);
    view7f0901a1 = null;
  }
}
