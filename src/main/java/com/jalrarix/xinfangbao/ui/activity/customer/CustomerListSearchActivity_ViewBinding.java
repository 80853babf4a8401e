/*
 * Finds the search screen's views by id in the given root and assigns them to
 * CustomerListSearchActivity's fields, then wires both the clear-history row and the cancel text
 * to the activity's single onClick, which tells them apart by view id. unbind nulls each field,
 * removes both listeners through the views it kept, and can run only once; a missing view or one
 * of the wrong type makes construction fail with the description string naming the field or
 * method.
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

public class CustomerListSearchActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, so a second call throws instead of touching fields that were already
   * cleared.
   */
  private CustomerListSearchActivity target;

  /**
   * Kept so unbind can still detach the listener after the matching activity field has been set to
   * null.
   */
  private View view_clear_loupan_search_history_ll;

  /**
   * The cancel view has no activity field at all, so this is the only reference through which
   * unbind can remove its listener.
   */
  private View view_tv_loupansearch;

  public CustomerListSearchActivity_ViewBinding(CustomerListSearchActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public CustomerListSearchActivity_ViewBinding(final CustomerListSearchActivity target,
      View source) {
    this.target = target;

    View view;
    target.ed_loupansearch = Utils.findRequiredViewAsType(source, R.id.ed_loupansearch, "field 'ed_loupansearch'", ClearEditText.class);
    target.rv_loupansearch = Utils.findRequiredViewAsType(source, R.id.rv_loupansearch, "field 'rv_loupansearch'", RecyclerView.class);
    target.tx_no_searchresult = Utils.findRequiredViewAsType(source, R.id.tx_no_searchresult, "field 'tx_no_searchresult'", TextView.class);
    target.layout_no_searchresult = Utils.findRequiredViewAsType(source, R.id.layout_no_searchresult, "field 'layout_no_searchresult'", LinearLayout.class);
    target.loupan_search_history_rl = Utils.findRequiredViewAsType(source, R.id.loupan_search_history_rl, "field 'loupan_search_history_rl'", RelativeLayout.class);
    target.loupan_search_history_ll = Utils.findRequiredViewAsType(source, R.id.loupan_search_history_ll, "field 'loupan_search_history_ll'", LinearLayout.class);
    target.rv_loupansearch_history = Utils.findRequiredViewAsType(source, R.id.rv_loupansearch_history, "field 'rv_loupansearch_history'", RecyclerView.class);
    // The same view serves as the typed field and as the click source, hence the separate find and
    // cast.
    view = Utils.findRequiredView(source, R.id.clear_loupan_search_history_ll, "field 'clear_loupan_search_history_ll' and method 'onClick'");
    target.clear_loupan_search_history_ll = Utils.castView(view, R.id.clear_loupan_search_history_ll, "field 'clear_loupan_search_history_ll'", LinearLayout.class);
    view_clear_loupan_search_history_ll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.search_loupan_history_null = Utils.findRequiredViewAsType(source, R.id.search_loupan_history_null, "field 'search_loupan_history_null'", TextView.class);
    // Only a listener is attached here; nothing is cast or stored on the activity for this id.
    view = Utils.findRequiredView(source, R.id.tv_loupansearch, "method 'onClick'");
    view_tv_loupansearch = view;
    // Both listeners call the same onClick, where the switch on view id picks clearing history or
    // closing the screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CustomerListSearchActivity target = this.target;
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

    // Listeners are removed after the fields are nulled, using the views saved in the constructor.
    view_clear_loupan_search_history_ll.setOnClickListener(null);
    view_clear_loupan_search_history_ll = null;
    view_tv_loupansearch.setOnClickListener(null);
    view_tv_loupansearch = null;
  }
}
