/*
 * Wires a CustomerSearchActivity to its layout. The constructor finds the search box, the refresh
 * layout, both lists, the empty-result views and the history views by id, and stores each in the
 * matching activity field. It sends clicks on the clear-history row and on the tv_customerearch
 * view to the activity's onClick. Those two clicked views are kept here so unbind can detach their
 * listeners. unbind clears every field it set and may run only once.
 */
package com.jalrarix.xinfangbao.ui.activity.customer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrarix.xinfangbao.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.lanberen.commonlibrary.views.ClearEditText;

public class CustomerSearchActivity_ViewBinding implements Unbinder {
  private CustomerSearchActivity target;

  private View clearSearchHistoryLlView;

  private View tvCustomerearchView;

  /**
   * Uses the window's decor view as the root, so setContentView must already have run on the
   * activity.
   */
  public CustomerSearchActivity_ViewBinding(CustomerSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required and throws if its id is absent from source, so the layout must
   * contain all ten fields plus the tv_customerearch view.
   */
  public CustomerSearchActivity_ViewBinding(final CustomerSearchActivity target, View source) {
    this.target = target;

    View view;
    target.ed_customersearch = Utils.findRequiredViewAsType(source, R.id.ed_customersearch, "field 'ed_customersearch'", ClearEditText.class);
    target.swipy_customersearch_list = Utils.findRequiredViewAsType(source, R.id.swipy_customersearch_list, "field 'swipy_customersearch_list'", SwipyRefreshLayout.class);
    target.rv_customersearch = Utils.findRequiredViewAsType(source, R.id.rv_customersearch, "field 'rv_customersearch'", RecyclerView.class);
    target.tx_no_searchresult = Utils.findRequiredViewAsType(source, R.id.tx_no_searchresult, "field 'tx_no_searchresult'", TextView.class);
    target.layout_no_searchresult = Utils.findRequiredViewAsType(source, R.id.layout_no_searchresult, "field 'layout_no_searchresult'", LinearLayout.class);
    target.customer_search_history_rl = Utils.findRequiredViewAsType(source, R.id.customer_search_history_rl, "field 'customer_search_history_rl'", RelativeLayout.class);
    target.customer_search_history_ll = Utils.findRequiredViewAsType(source, R.id.customer_search_history_ll, "field 'customer_search_history_ll'", LinearLayout.class);
    target.rv_customersearch_history = Utils.findRequiredViewAsType(source, R.id.rv_customersearch_history, "field 'rv_customersearch_history'", RecyclerView.class);
    // The clear-history row is both a field and a click target, so one lookup feeds the cast, the
    // stored view and the listener.
    view = Utils.findRequiredView(source, R.id.clear_search_history_ll, "field 'clear_search_history_ll' and method 'onClick'");
    target.clear_search_history_ll = Utils.castView(view, R.id.clear_search_history_ll, "field 'clear_search_history_ll'", LinearLayout.class);
    clearSearchHistoryLlView = view;
    // The debouncing listener ignores clicks that come in quick succession, so a double tap clears
    // the history only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.search_history_null = Utils.findRequiredViewAsType(source, R.id.search_history_null, "field 'search_history_null'", TextView.class);
    // tv_customerearch is bound only for clicks and gets no field in the activity.
    view = Utils.findRequiredView(source, R.id.tv_customerearch, "method 'onClick'");
    tvCustomerearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CustomerSearchActivity target = this.target;
    // Clearing target first makes a second unbind fail here rather than touch released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_customersearch = null;
    target.swipy_customersearch_list = null;
    target.rv_customersearch = null;
    target.tx_no_searchresult = null;
    target.layout_no_searchresult = null;
    target.customer_search_history_rl = null;
    target.customer_search_history_ll = null;
    target.rv_customersearch_history = null;
    target.clear_search_history_ll = null;
    target.search_history_null = null;

    // Removing the listeners drops their references to the activity, so the views no longer keep
    // it alive.
    clearSearchHistoryLlView.setOnClickListener(null);
    clearSearchHistoryLlView = null;
    tvCustomerearchView.setOnClickListener(null);
    tvCustomerearchView = null;
  }
}
