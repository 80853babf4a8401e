/*
 * Wires a CustomerScreenActivity to its layout. The constructor looks up the title text, the back
 * button and two grids by id and stores them in the activity's fields. It sends clicks on the back
 * button and on the reset and confirm areas to the activity's single onClick. The three clicked
 * views are also kept here so unbind can detach their listeners. Binding has to happen first, and
 * unbind may run only once.
 */
package com.jalrarix.xinfangbao.ui.activity.customer;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrarix.xinfangbao.R;

public class CustomerScreenActivity_ViewBinding implements Unbinder {
  private CustomerScreenActivity target;

  private View ibNavLeftView;

  private View reportCustomerResetRlView;

  private View reportCustomerOkRlView;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set when
   * this is constructed.
   */
  public CustomerScreenActivity_ViewBinding(CustomerScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if its id is missing from source, so the layout must contain every
   * view listed here. The reset and confirm areas are bound only for clicks and get no field.
   */
  public CustomerScreenActivity_ViewBinding(final CustomerScreenActivity target, View source) {
    this.target = target;

    View view;
    target.tv_nav_title = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'tv_nav_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_nav_left, "field 'ib_nav_left' and method 'onClick'");
    target.ib_nav_left = Utils.castView(view, R.id.ib_nav_left, "field 'ib_nav_left'", ImageButton.class);
    ibNavLeftView = view;
    // The debouncing listener ignores clicks that come in quick succession, so a fast double tap
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.grid_report_status_list = Utils.findRequiredViewAsType(source, R.id.grid_report_status_list, "field 'grid_report_status_list'", GridLayout.class);
    target.grid_report_loupan_list = Utils.findRequiredViewAsType(source, R.id.grid_report_loupan_list, "field 'grid_report_loupan_list'", GridLayout.class);
    view = Utils.findRequiredView(source, R.id.report_customer_reset_rl, "method 'onClick'");
    reportCustomerResetRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_customer_ok_rl, "method 'onClick'");
    reportCustomerOkRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CustomerScreenActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of working on views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_nav_title = null;
    target.ib_nav_left = null;
    target.grid_report_status_list = null;
    target.grid_report_loupan_list = null;

    // Removing the listeners drops their references to the activity, so the bound views no longer
    // hold on to it after unbind.
    ibNavLeftView.setOnClickListener(null);
    ibNavLeftView = null;
    reportCustomerResetRlView.setOnClickListener(null);
    reportCustomerResetRlView = null;
    reportCustomerOkRlView.setOnClickListener(null);
    reportCustomerOkRlView = null;
  }
}
