/*
 * Looks up the five views of a ReportLoupanViewHolder by id inside the inflated row and assigns
 * them to the holder's fields, then sets them all back to null in unbind. Every lookup is required
 * and typed, so a missing id or a view of another class throws while the holder is being built
 * rather than later during binding. ButterKnife.bind in the holder's constructor creates this
 * binding.
 */
package com.jalrarix.xinfangbao.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrarix.xinfangbao.R;

public class ReportLoupanAdapter$ReportLoupanViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it becomes null once unbind has run, which is how a second unbind is
   * detected and rejected.
   */
  private ReportLoupanAdapter.ReportLoupanViewHolder target;

  public ReportLoupanAdapter$ReportLoupanViewHolder_ViewBinding(
      ReportLoupanAdapter.ReportLoupanViewHolder target, View source) {
    this.target = target;

    target.item_report_loupan_rl = Utils.findRequiredViewAsType(source, R.id.item_report_loupan_rl, "field 'item_report_loupan_rl'", RelativeLayout.class);
    target.house_name = Utils.findRequiredViewAsType(source, R.id.house_name, "field 'house_name'", TextView.class);
    target.house_address = Utils.findRequiredViewAsType(source, R.id.house_address, "field 'house_address'", TextView.class);
    target.yongjin_tx = Utils.findRequiredViewAsType(source, R.id.yongjin_tx, "field 'yongjin_tx'", TextView.class);
    target.house_selector = Utils.findRequiredViewAsType(source, R.id.house_selector, "field 'house_selector'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ReportLoupanAdapter.ReportLoupanViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_report_loupan_rl = null;
    target.house_name = null;
    target.house_address = null;
    target.yongjin_tx = null;
    target.house_selector = null;
  }
}
