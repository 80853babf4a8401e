/*
 * Connects ChooseCustomerSearchActivity's annotated fields to views in its layout through
 * ButterKnife and routes taps on the clear-history row and the cancel text to its onClick. unbind
 * reverses this by clearing the fields and detaching both listeners, and it may run only once.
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

public class ChooseCustomerSearchActivity_ViewBinding implements Unbinder {
  private ChooseCustomerSearchActivity target;

  private View view7f0900ab;

  private View view7f090557;

  public ChooseCustomerSearchActivity_ViewBinding(ChooseCustomerSearchActivity target) {
    // Uses the window's decor view as the root, so every id is looked up in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseCustomerSearchActivity_ViewBinding(final ChooseCustomerSearchActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type, so a
    // layout that drops or retypes one of these views fails at bind time.
    target.ed_loupansearch = Utils.findRequiredViewAsType(source, R.id.ed_loupansearch, "field 'ed_loupansearch'", ClearEditText.class);
    target.rv_loupansearch = Utils.findRequiredViewAsType(source, R.id.rv_loupansearch, "field 'rv_loupansearch'", RecyclerView.class);
    target.tx_no_searchresult = Utils.findRequiredViewAsType(source, R.id.tx_no_searchresult, "field 'tx_no_searchresult'", TextView.class);
    target.layout_no_searchresult = Utils.findRequiredViewAsType(source, R.id.layout_no_searchresult, "field 'layout_no_searchresult'", LinearLayout.class);
    target.loupan_search_history_rl = Utils.findRequiredViewAsType(source, R.id.loupan_search_history_rl, "field 'loupan_search_history_rl'", RelativeLayout.class);
    target.loupan_search_history_ll = Utils.findRequiredViewAsType(source, R.id.loupan_search_history_ll, "field 'loupan_search_history_ll'", LinearLayout.class);
    target.rv_loupansearch_history = Utils.findRequiredViewAsType(source, R.id.rv_loupansearch_history, "field 'rv_loupansearch_history'", RecyclerView.class);
    // This view is both a field and a click target. It is also kept in view7f0900ab so that unbind
    // can detach its listener.
    view = Utils.findRequiredView(source, R.id.clear_loupan_search_history_ll, "field 'clear_loupan_search_history_ll' and method 'onClick'");
    target.clear_loupan_search_history_ll = Utils.castView(view, R.id.clear_loupan_search_history_ll, "field 'clear_loupan_search_history_ll'", LinearLayout.class);
    view7f0900ab = view;
    // DebouncingOnClickListener drops rapid repeat taps before calling target.onClick, which tells
    // the two sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.search_loupan_history_null = Utils.findRequiredViewAsType(source, R.id.search_loupan_history_null, "field 'search_loupan_history_null'", TextView.class);
    // The cancel text gets only a click listener and no field, since the activity declares none
    // for it.
    view = Utils.findRequiredView(source, R.id.tv_loupansearch, "method 'onClick'");
    view7f090557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseCustomerSearchActivity target = this.target;
    // A second unbind throws instead of passing silently.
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

    // Removing the listeners drops the activity references held by the anonymous listener classes.
    view7f0900ab.setOnClickListener(null);
    view7f0900ab = null;
    view7f090557.setOnClickListener(null);
    view7f090557 = null;
  }
}
