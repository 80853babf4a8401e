/*
 * Looks up the activity's views by id under a root view, stores them in its fields, and sends
 * clicks on both nav buttons to the activity's onClick through DebouncingOnClickListener. The
 * one-argument constructor uses the window's decor view as that root. unbind reverses the work: it
 * nulls each field, detaches both click listeners and throws if run a second time.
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

public class MyCustomerBaobeiListActivity_ViewBinding implements Unbinder {
  private MyCustomerBaobeiListActivity target;

  /**
   * Kept so unbind can detach the left button's listener.
   */
  private View view7f0901a1;

  /**
   * Kept so unbind can detach the right button's listener.
   */
  private View view7f0901a2;

  public MyCustomerBaobeiListActivity_ViewBinding(MyCustomerBaobeiListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCustomerBaobeiListActivity_ViewBinding(MyCustomerBaobeiListActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_nav_title = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'tv_nav_title'", TextView.class);
    // findRequiredView fails with this description if the id is absent from the layout; the text
    // names both the field and the click method.
    view = Utils.findRequiredView(source, R.id.ib_nav_left, "field 'ib_nav_left' and method 'onClick'");
    target.ib_nav_left = Utils.castView(view, R.id.ib_nav_left, "field 'ib_nav_left'", ImageButton.class);
    view7f0901a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_nav_right, "field 'ib_nav_right' and method 'onClick'");
    target.ib_nav_right = Utils.castView(view, R.id.ib_nav_right, "field 'ib_nav_right'", ImageButton.class);
    view7f0901a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.swipy_customer_simple_list = Utils.findRequiredViewAsType(source, R.id.swipy_customer_simple_list, "field 'swipy_customer_simple_list'", SwipyRefreshLayout.class);
    target.rv_customer_simple_list = Utils.findRequiredViewAsType(source, R.id.rv_customer_simple_list, "field 'rv_customer_simple_list'", RecyclerView.class);
    target.layout_no_customer_simple_list = Utils.findRequiredViewAsType(source, R.id.layout_no_customer_simple_list, "field 'layout_no_customer_simple_list'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyCustomerBaobeiListActivity target = this.target;
    // target is cleared right after this check, so a second unbind fails here instead of acting on
    // cleared bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_nav_title = null;
    target.ib_nav_left = null;
    target.ib_nav_right = null;
    target.swipy_customer_simple_list = null;
    target.rv_customer_simple_list = null;
    target.layout_no_customer_simple_list = null;

    view7f0901a1.setOnClickListener(null);
    view7f0901a1 = null;
    view7f0901a2.setOnClickListener(null);
    view7f0901a2 = null;
  }
}
