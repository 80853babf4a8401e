/*
 * Connects a CustomerMailSearchActivity to its layout views. The constructor looks up each
 * required view by id, stores it in the activity's fields and attaches click listeners that
 * forward to the activity's onClick. unbind undoes all of this. The two views that have listeners
 * are also kept here, so unbind can still detach their listeners after the activity's fields are
 * cleared.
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

public class CustomerMailSearchActivity_ViewBinding implements Unbinder {
  private CustomerMailSearchActivity target;

  /**
   * Kept only so unbind can remove the listener; the same view is also stored in the activity's
   * clear_loupan_search_history_ll field.
   */
  private View clearLoupanSearchHistoryView;

  /**
   * The search trigger has no activity field, so this is the only reference unbind has for
   * detaching its listener.
   */
  private View tvLoupansearchView;

  public CustomerMailSearchActivity_ViewBinding(CustomerMailSearchActivity target) {
    // With no explicit root, lookups run against the window's decor view, so the activity's
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CustomerMailSearchActivity_ViewBinding(final CustomerMailSearchActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the quoted field, if the id is missing or the view has
    // another type; it never leaves the field null.
    target.ed_loupansearch = Utils.findRequiredViewAsType(source, R.id.ed_loupansearch, "field 'ed_loupansearch'", ClearEditText.class);
    target.rv_loupansearch = Utils.findRequiredViewAsType(source, R.id.rv_loupansearch, "field 'rv_loupansearch'", RecyclerView.class);
    target.layout_no_searchresult = Utils.findRequiredViewAsType(source, R.id.layout_no_searchresult, "field 'layout_no_searchresult'", LinearLayout.class);
    target.loupan_search_history_rl = Utils.findRequiredViewAsType(source, R.id.loupan_search_history_rl, "field 'loupan_search_history_rl'", RelativeLayout.class);
    target.loupan_search_history_ll = Utils.findRequiredViewAsType(source, R.id.loupan_search_history_ll, "field 'loupan_search_history_ll'", LinearLayout.class);
    target.rv_loupansearch_history = Utils.findRequiredViewAsType(source, R.id.rv_loupansearch_history, "field 'rv_loupansearch_history'", RecyclerView.class);
    // One lookup serves both the field and the click listener, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.clear_loupan_search_history_ll, "field 'clear_loupan_search_history_ll' and method 'onClick'");
    target.clear_loupan_search_history_ll = Utils.castView(view, R.id.clear_loupan_search_history_ll, "field 'clear_loupan_search_history_ll'", LinearLayout.class);
    clearLoupanSearchHistoryView = view;
    // The clicked view is passed on, so the activity's single onClick tells the two buttons apart
    // by view id; the debouncing base filters rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.search_loupan_history_null = Utils.findRequiredViewAsType(source, R.id.search_loupan_history_null, "field 'search_loupan_history_null'", TextView.class);
    target.tx_no_searchresult = Utils.findRequiredViewAsType(source, R.id.tx_no_searchresult, "field 'tx_no_searchresult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_loupansearch, "method 'onClick'");
    tvLoupansearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CustomerMailSearchActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_loupansearch = null;
    target.rv_loupansearch = null;
    target.layout_no_searchresult = null;
    target.loupan_search_history_rl = null;
    target.loupan_search_history_ll = null;
    target.rv_loupansearch_history = null;
    target.clear_loupan_search_history_ll = null;
    target.search_loupan_history_null = null;
    target.tx_no_searchresult = null;

    clearLoupanSearchHistoryView.setOnClickListener(null);
    clearLoupanSearchHistoryView = null;
    tvLoupansearchView.setOnClickListener(null);
    tvLoupansearchView = null;
  }
}
