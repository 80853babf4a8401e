/*
 * Binds the views of the customer report detail screen to fields of CustomerBaobeiDetailActivity
 * and sends clicks on nine of those views to the activity's one onClick method. The constructor
 * finds each view by resource id inside a source view and casts it to the field's declared type.
 * It stores the view on the target and, for clickable views, installs a listener that forwards to
 * target.onClick. Each clickable view is also kept in a private field here, so unbind can detach
 * its listener after the target's fields are cleared. Call unbind once after binding; a second
 * call throws IllegalStateException.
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

import com.jalrarix.xinfangbao.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class CustomerBaobeiDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here as its marker that the bindings
   * were already cleared.
   */
  private CustomerBaobeiDetailActivity target;

  /**
   * Each of these nine untyped references holds a view that received a click listener, so unbind
   * can still reach it after the matching field on the target has been set to null.
   */
  private View ibNavLeftView;

  private View tvNavRightView;

  private View nameName2LlView;

  private View layoutCompView;

  private View operateLlView;

  /**
   * The yes and no containers here, and the name and loupan layouts below, have no field on the
   * activity; these private fields are the only references this class keeps to them.
   */
  private View fieldOperateYesLlView;

  private View fieldOperateNoLlView;

  private View layoutNameView;

  private View layoutLoupanView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set; otherwise the required lookups below fail with an exception.
   */
  public CustomerBaobeiDetailActivity_ViewBinding(CustomerBaobeiDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in order, and the first missing id or wrong view type throws at once. The
   * description string passed with each lookup is only used in that exception's message.
   */
  public CustomerBaobeiDetailActivity_ViewBinding(final CustomerBaobeiDetailActivity target, View source) {
    this.target = target;

    // Finds the view and casts it in one call; a view of another class throws instead of returning
    // a wrong type.
    target.tv_nav_title = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'tv_nav_title'", TextView.class);
    // Reused for every clickable view: the untyped result is needed for setOnClickListener and the
    // private field, and castView then makes the typed copy for the activity.
    View view;
    view = Utils.findRequiredView(source, R.id.ib_nav_left, "field 'ib_nav_left' and method 'onClick'");
    target.ib_nav_left = Utils.castView(view, R.id.ib_nav_left, "field 'ib_nav_left'", ImageButton.class);
    ibNavLeftView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before an earlier click has
    // been let through and reset, so a fast double tap calls onClick once. The clicked view is
    // passed on so onClick can tell the nine sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same find, cast, store and listen steps as the left nav button, sending clicks to the same
    // onClick.
    view = Utils.findRequiredView(source, R.id.tv_nav_right, "field 'tv_nav_right' and method 'onClick'");
    target.tv_nav_right = Utils.castView(view, R.id.tv_nav_right, "field 'tv_nav_right'", TextView.class);
    tvNavRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.customer_report_detail_name_name = Utils.findRequiredViewAsType(source, R.id.customer_report_detail_name_name, "field 'customer_report_detail_name_name'", TextView.class);
    // The name2 row is a RelativeLayout; the text view inside it at the next binding gets no
    // listener of its own.
    view = Utils.findRequiredView(source, R.id.customer_report_detail_name_name2_ll, "field 'customer_report_detail_name_name2_ll' and method 'onClick'");
    target.customer_report_detail_name_name2_ll = Utils.castView(view, R.id.customer_report_detail_name_name2_ll, "field 'customer_report_detail_name_name2_ll'", RelativeLayout.class);
    nameName2LlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.customer_report_detail_name_name2 = Utils.findRequiredViewAsType(source, R.id.customer_report_detail_name_name2, "field 'customer_report_detail_name_name2'", TextView.class);
    // The comp row is clickable as a whole, while its text view below is bound as a plain field.
    view = Utils.findRequiredView(source, R.id.layout_customer_report_detail_comp, "field 'layout_customer_report_detail_comp' and method 'onClick'");
    target.layout_customer_report_detail_comp = Utils.castView(view, R.id.layout_customer_report_detail_comp, "field 'layout_customer_report_detail_comp'", RelativeLayout.class);
    layoutCompView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.customer_report_detail_name_comp = Utils.findRequiredViewAsType(source, R.id.customer_report_detail_name_comp, "field 'customer_report_detail_name_comp'", TextView.class);
    target.customer_report_detail_name_loupan = Utils.findRequiredViewAsType(source, R.id.customer_report_detail_name_loupan, "field 'customer_report_detail_name_loupan'", TextView.class);
    // The refresh layout and the list are bound without listeners; their behaviour is set up in
    // the activity, not here.
    target.swipy_baobei_detail_list = Utils.findRequiredViewAsType(source, R.id.swipy_baobei_detail_list, "field 'swipy_baobei_detail_list'", SwipyRefreshLayout.class);
    target.rv_baobei_detail_list = Utils.findRequiredViewAsType(source, R.id.rv_baobei_detail_list, "field 'rv_baobei_detail_list'", RecyclerView.class);
    // The operate row gets a listener; its label below is a plain field.
    view = Utils.findRequiredView(source, R.id.baobei_detail_operate_ll, "field 'baobei_detail_operate_ll' and method 'onClick'");
    target.baobei_detail_operate_ll = Utils.castView(view, R.id.baobei_detail_operate_ll, "field 'baobei_detail_operate_ll'", LinearLayout.class);
    operateLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.baobei_detail_operate_tx = Utils.findRequiredViewAsType(source, R.id.baobei_detail_operate_tx, "field 'baobei_detail_operate_tx'", TextView.class);
    // The yes/no group and its two labels are bound as fields only; the clickable yes and no
    // containers are bound separately further down.
    target.baobei_detail_field_operate_ll = Utils.findRequiredViewAsType(source, R.id.baobei_detail_field_operate_ll, "field 'baobei_detail_field_operate_ll'", LinearLayout.class);
    target.baobei_detail_field_operate_no_tx = Utils.findRequiredViewAsType(source, R.id.baobei_detail_field_operate_no_tx, "field 'baobei_detail_field_operate_no_tx'", TextView.class);
    target.baobei_detail_field_operate_yes_tx = Utils.findRequiredViewAsType(source, R.id.baobei_detail_field_operate_yes_tx, "field 'baobei_detail_field_operate_yes_tx'", TextView.class);
    target.customer_report_detail_name_customer = Utils.findRequiredViewAsType(source, R.id.customer_report_detail_name_customer, "field 'customer_report_detail_name_customer'", TextView.class);
    target.customer_report_detail_name_jjr = Utils.findRequiredViewAsType(source, R.id.customer_report_detail_name_jjr, "field 'customer_report_detail_name_jjr'", TextView.class);
    // Steps 1 to 4 are bound as groups: a title for each, two line images for steps 1 to 3, a
    // small circle for steps 1 and 2 only, and a description text for all four.
    target.tv_baobei_detail1 = Utils.findRequiredViewAsType(source, R.id.tv_baobei_detail1, "field 'tv_baobei_detail1'", TextView.class);
    target.iv_baobei_detail1_line1 = Utils.findRequiredViewAsType(source, R.id.iv_baobei_detail1_line1, "field 'iv_baobei_detail1_line1'", ImageView.class);
    target.iv_baobei_detail1_line2 = Utils.findRequiredViewAsType(source, R.id.iv_baobei_detail1_line2, "field 'iv_baobei_detail1_line2'", ImageView.class);
    target.iv_baobei_detail_small_circle1 = Utils.findRequiredViewAsType(source, R.id.iv_baobei_detail_small_circle1, "field 'iv_baobei_detail_small_circle1'", ImageView.class);
    target.tv_baobei_detail2 = Utils.findRequiredViewAsType(source, R.id.tv_baobei_detail2, "field 'tv_baobei_detail2'", TextView.class);
    target.iv_baobei_detail2_line1 = Utils.findRequiredViewAsType(source, R.id.iv_baobei_detail2_line1, "field 'iv_baobei_detail2_line1'", ImageView.class);
    target.iv_baobei_detail2_line2 = Utils.findRequiredViewAsType(source, R.id.iv_baobei_detail2_line2, "field 'iv_baobei_detail2_line2'", ImageView.class);
    target.iv_baobei_detail_small_circle2 = Utils.findRequiredViewAsType(source, R.id.iv_baobei_detail_small_circle2, "field 'iv_baobei_detail_small_circle2'", ImageView.class);
    target.tv_baobei_detail3 = Utils.findRequiredViewAsType(source, R.id.tv_baobei_detail3, "field 'tv_baobei_detail3'", TextView.class);
    target.iv_baobei_detail3_line1 = Utils.findRequiredViewAsType(source, R.id.iv_baobei_detail3_line1, "field 'iv_baobei_detail3_line1'", ImageView.class);
    target.iv_baobei_detail3_line2 = Utils.findRequiredViewAsType(source, R.id.iv_baobei_detail3_line2, "field 'iv_baobei_detail3_line2'", ImageView.class);
    target.tv_baobei_detail4 = Utils.findRequiredViewAsType(source, R.id.tv_baobei_detail4, "field 'tv_baobei_detail4'", TextView.class);
    target.tv_baobei_detail_desp1 = Utils.findRequiredViewAsType(source, R.id.tv_baobei_detail_desp1, "field 'tv_baobei_detail_desp1'", TextView.class);
    target.tv_baobei_detail_desp2 = Utils.findRequiredViewAsType(source, R.id.tv_baobei_detail_desp2, "field 'tv_baobei_detail_desp2'", TextView.class);
    target.tv_baobei_detail_desp3 = Utils.findRequiredViewAsType(source, R.id.tv_baobei_detail_desp3, "field 'tv_baobei_detail_desp3'", TextView.class);
    target.tv_baobei_detail_desp4 = Utils.findRequiredViewAsType(source, R.id.tv_baobei_detail_desp4, "field 'tv_baobei_detail_desp4'", TextView.class);
    // The description names only the method, because no activity field receives this view; it is
    // found just to attach the listener.
    view = Utils.findRequiredView(source, R.id.baobei_detail_field_operate_yes_ll, "method 'onClick'");
    fieldOperateYesLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.baobei_detail_field_operate_no_ll, "method 'onClick'");
    fieldOperateNoLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The name and loupan layouts follow the same listener-only pattern as the yes and no
    // containers.
    view = Utils.findRequiredView(source, R.id.layout_customer_report_detail_name, "method 'onClick'");
    layoutNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_customer_report_detail_loupan, "method 'onClick'");
    layoutLoupanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears everything set by the constructor so the activity no longer holds views after it is
   * destroyed.
   */
  @Override
  public void unbind() {
    // Copying to a local and clearing this.target first makes any later call fail at the null
    // check instead of clearing fields again.
    CustomerBaobeiDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned on the target is set back to null, including those
    // whose views also had listeners.
    target.tv_nav_title = null;
    target.ib_nav_left = null;
    target.tv_nav_right = null;
    target.customer_report_detail_name_name = null;
    target.customer_report_detail_name_name2_ll = null;
    target.customer_report_detail_name_name2 = null;
    target.layout_customer_report_detail_comp = null;
    target.customer_report_detail_name_comp = null;
    target.customer_report_detail_name_loupan = null;
    target.swipy_baobei_detail_list = null;
    target.rv_baobei_detail_list = null;
    target.baobei_detail_operate_ll = null;
    target.baobei_detail_operate_tx = null;
    target.baobei_detail_field_operate_ll = null;
    target.baobei_detail_field_operate_no_tx = null;
    target.baobei_detail_field_operate_yes_tx = null;
    target.customer_report_detail_name_customer = null;
    target.customer_report_detail_name_jjr = null;
    target.tv_baobei_detail1 = null;
    target.iv_baobei_detail1_line1 = null;
    target.iv_baobei_detail1_line2 = null;
    target.iv_baobei_detail_small_circle1 = null;
    target.tv_baobei_detail2 = null;
    target.iv_baobei_detail2_line1 = null;
    target.iv_baobei_detail2_line2 = null;
    target.iv_baobei_detail_small_circle2 = null;
    target.tv_baobei_detail3 = null;
    target.iv_baobei_detail3_line1 = null;
    target.iv_baobei_detail3_line2 = null;
    target.tv_baobei_detail4 = null;
    target.tv_baobei_detail_desp1 = null;
    target.tv_baobei_detail_desp2 = null;
    target.tv_baobei_detail_desp3 = null;
    target.tv_baobei_detail_desp4 = null;

    // Each listener is an anonymous object that captures the target, so removing it from the view
    // cuts the link from the view hierarchy back to the activity. The private view references are
    // then dropped too.
    ibNavLeftView.setOnClickListener(null);
    ibNavLeftView = null;
    tvNavRightView.setOnClickListener(null);
    tvNavRightView = null;
    nameName2LlView.setOnClickListener(null);
    nameName2LlView = null;
    layoutCompView.setOnClickListener(null);
    layoutCompView = null;
    operateLlView.setOnClickListener(null);
    operateLlView = null;
    fieldOperateYesLlView.setOnClickListener(null);
    fieldOperateYesLlView = null;
    fieldOperateNoLlView.setOnClickListener(null);
    fieldOperateNoLlView = null;
    layoutNameView.setOnClickListener(null);
    layoutNameView = null;
    layoutLoupanView.setOnClickListener(null);
    layoutLoupanView = null;
  }
}
