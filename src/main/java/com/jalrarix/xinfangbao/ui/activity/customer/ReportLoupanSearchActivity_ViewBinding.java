/*
 * Connects the activity's view fields to the views in its layout and routes clicks on the
 * clear-history control and the search text view to the activity's onClick. The two-argument
 * constructor looks up each required view by id, casting it to the field's type, and keeps the two
 * clickable views so unbind can detach their listeners. unbind sets every bound field on the
 * activity to null and may be called only once.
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
import com.lanberen.commonlibrary.views.ClearEditText;

public class ReportLoupanSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call finds null and throws.
   */
  private ReportLoupanSearchActivity target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View clear_loupan_search_history_ll;

  private View tv_loupansearch;

  /**
   * Searches the whole window, starting from its decor view, for the bound ids.
   */
  public ReportLoupanSearchActivity_ViewBinding(ReportLoupanSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReportLoupanSearchActivity_ViewBinding(final ReportLoupanSearchActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails, with the quoted field description in its message, if the id is missing or
    // the view has another type.
    target.ed_loupansearch = Utils.findRequiredViewAsType(source, R.id.ed_loupansearch, "field 'ed_loupansearch'", ClearEditText.class);
    target.rv_loupansearch = Utils.findRequiredViewAsType(source, R.id.rv_loupansearch, "field 'rv_loupansearch'", RecyclerView.class);
    target.tx_no_searchresult = Utils.findRequiredViewAsType(source, R.id.tx_no_searchresult, "field 'tx_no_searchresult'", TextView.class);
    target.layout_no_searchresult = Utils.findRequiredViewAsType(source, R.id.layout_no_searchresult, "field 'layout_no_searchresult'", LinearLayout.class);
    target.loupan_search_history_rl = Utils.findRequiredViewAsType(source, R.id.loupan_search_history_rl, "field 'loupan_search_history_rl'", RelativeLayout.class);
    target.loupan_search_history_ll = Utils.findRequiredViewAsType(source, R.id.loupan_search_history_ll, "field 'loupan_search_history_ll'", LinearLayout.class);
    target.rv_loupansearch_history = Utils.findRequiredViewAsType(source, R.id.rv_loupansearch_history, "field 'rv_loupansearch_history'", RecyclerView.class);
    // This view is both a field and a click target, so it is found once, cast for the field and
    // also kept here for removing its listener later.
    view = Utils.findRequiredView(source, R.id.clear_loupan_search_history_ll, "field 'clear_loupan_search_history_ll' and method 'onClick'");
    target.clear_loupan_search_history_ll = Utils.castView(view, R.id.clear_loupan_search_history_ll, "field 'clear_loupan_search_history_ll'", LinearLayout.class);
    clear_loupan_search_history_ll = view;
    // DebouncingOnClickListener drops rapid repeat clicks. Both views forward to the same onClick,
    // which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.search_loupan_history_null = Utils.findRequiredViewAsType(source, R.id.search_loupan_history_null, "field 'search_loupan_history_null'", TextView.class);
    // The search text view has no field on the activity and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.tv_loupansearch, "method 'onClick'");
    tv_loupansearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ReportLoupanSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_loupansearch = null;
    target.rv_loupansearch = null;
    target.tx_no_searchresult = null;
    target.layout_no_searchresult = null;
    target.loupan_search_history_rl = null;
    target.loupan_search_history_ll = null;
    target.rv_loupansearch_history = null;
    target.clear_loupan_search_history_ll = null;
    target.search_loupan_history_null = null;

    // Listeners are removed through the references kept in this class, because the activity's own
    // fields have already been cleared above.
    clear_loupan_search_history_ll.setOnClickListener(null);
    clear_loupan_search_history_ll = null;
    tv_loupansearch.setOnClickListener(null);
    tv_loupansearch = null;
  }
}
