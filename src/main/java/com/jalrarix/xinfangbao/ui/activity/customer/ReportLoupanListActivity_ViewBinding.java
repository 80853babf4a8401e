/*
 * Looks up each annotated view in the activity's layout, stores it in the matching field, and
 * wires the back, search and submit views so their clicks reach the activity's onClick. The lookup
 * helpers fail when an id is missing or the view has the wrong type, so the layout and the field
 * types must agree. unbind reverses all of this exactly once: it clears the fields, detaches the
 * listeners and drops the target.
 */
package com.jalrarix.xinfangbao.ui.activity.customer;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrarix.xinfangbao.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class ReportLoupanListActivity_ViewBinding implements Unbinder {
  private ReportLoupanListActivity target;

  private View ibNavLeftView;

  private View ibNavRightView;

  private View okSelectReportLoupanRlView;

  /**
   * This form searches the whole window decor view, so the content layout must already be set when
   * it runs.
   */
  public ReportLoupanListActivity_ViewBinding(ReportLoupanListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReportLoupanListActivity_ViewBinding(final ReportLoupanListActivity target, View source) {
    this.target = target;

    View view;
    target.tv_nav_title = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'tv_nav_title'", TextView.class);
    // Clickable views are also kept in their own fields, so unbind can detach their listeners
    // after the activity's fields have been nulled.
    view = Utils.findRequiredView(source, R.id.ib_nav_left, "field 'ib_nav_left' and method 'onClick'");
    target.ib_nav_left = Utils.castView(view, R.id.ib_nav_left, "field 'ib_nav_left'", ImageButton.class);
    ibNavLeftView = view;
    // DebouncingOnClickListener ignores rapid repeat taps and passes the clicked view on; onClick
    // then switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_nav_right, "field 'ib_nav_right' and method 'onClick'");
    target.ib_nav_right = Utils.castView(view, R.id.ib_nav_right, "field 'ib_nav_right'", ImageButton.class);
    ibNavRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.swipy_loupanlist = Utils.findRequiredViewAsType(source, R.id.swipy_loupanlist, "field 'swipy_loupanlist'", SwipyRefreshLayout.class);
    target.rv_reportloupan_list = Utils.findRequiredViewAsType(source, R.id.rv_reportloupan_list, "field 'rv_reportloupan_list'", RecyclerView.class);
    target.layout_no_report_loupan_list = Utils.findRequiredViewAsType(source, R.id.layout_no_report_loupan_list, "field 'layout_no_report_loupan_list'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ok_select_report_loupan_rl, "field 'ok_select_report_loupan_rl' and method 'onClick'");
    target.ok_select_report_loupan_rl = Utils.castView(view, R.id.ok_select_report_loupan_rl, "field 'ok_select_report_loupan_rl'", RelativeLayout.class);
    okSelectReportLoupanRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ok_select_report_loupan_tx = Utils.findRequiredViewAsType(source, R.id.ok_select_report_loupan_tx, "field 'ok_select_report_loupan_tx'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportLoupanListActivity target = this.target;
    // A second unbind throws, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_nav_title = null;
    target.ib_nav_left = null;
    target.ib_nav_right = null;
    target.swipy_loupanlist = null;
    target.rv_reportloupan_list = null;
    target.layout_no_report_loupan_list = null;
    target.ok_select_report_loupan_rl = null;
    target.ok_select_report_loupan_tx = null;

    // Listeners are detached from the stored views because the activity fields pointing at them
    // were just cleared.
    ibNavLeftView.setOnClickListener(null);
    ibNavLeftView = null;
    ibNavRightView.setOnClickListener(null);
    ibNavRightView = null;
    okSelectReportLoupanRlView.setOnClickListener(null);
    okSelectReportLoupanRlView = null;
  }
}
