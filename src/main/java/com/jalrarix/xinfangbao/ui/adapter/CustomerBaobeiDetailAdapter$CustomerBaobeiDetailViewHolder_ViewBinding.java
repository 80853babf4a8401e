/*
 * Fills the views of one remark timeline row holder from its inflated layout and clears them again
 * on unbind. The two line fields are fetched as plain View without a type check, while the rest
 * are checked against their declared type. Every lookup throws if its id is missing. unbind works
 * once and throws on a repeat call.
 */
package com.jalrarix.xinfangbao.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrarix.xinfangbao.R;

public class CustomerBaobeiDetailAdapter$CustomerBaobeiDetailViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; its null state records that the bindings are
   * released.
   */
  private CustomerBaobeiDetailAdapter.CustomerBaobeiDetailViewHolder target;

  public CustomerBaobeiDetailAdapter$CustomerBaobeiDetailViewHolder_ViewBinding(
      CustomerBaobeiDetailAdapter.CustomerBaobeiDetailViewHolder target, View source) {
    this.target = target;

    target.item_baobei_detail_img = Utils.findRequiredViewAsType(source, R.id.item_baobei_detail_img, "field 'item_baobei_detail_img'", ImageView.class);
    // Plain required lookup with no cast, because the field is declared as View and any view type
    // fits.
    target.item_baobei_detail_line_above = Utils.findRequiredView(source, R.id.item_baobei_detail_line_above, "field 'item_baobei_detail_line_above'");
    target.item_baobei_detail_line_blow = Utils.findRequiredView(source, R.id.item_baobei_detail_line_blow, "field 'item_baobei_detail_line_blow'");
    target.item_baobei_detail_des = Utils.findRequiredViewAsType(source, R.id.item_baobei_detail_des, "field 'item_baobei_detail_des'", TextView.class);
    target.item_baobei_detail_time = Utils.findRequiredViewAsType(source, R.id.item_baobei_detail_time, "field 'item_baobei_detail_time'", TextView.class);
    target.item_baobei_detail_line_ll = Utils.findRequiredViewAsType(source, R.id.item_baobei_detail_line_ll, "field 'item_baobei_detail_line_ll'", LinearLayout.class);
    target.item_baobei_detail_line_ll_2 = Utils.findRequiredViewAsType(source, R.id.item_baobei_detail_line_ll_2, "field 'item_baobei_detail_line_ll_2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CustomerBaobeiDetailAdapter.CustomerBaobeiDetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind fail at the check above.
    this.target = null;

    target.item_baobei_detail_img = null;
    target.item_baobei_detail_line_above = null;
    target.item_baobei_detail_line_blow = null;
    target.item_baobei_detail_des = null;
    target.item_baobei_detail_time = null;
    target.item_baobei_detail_line_ll = null;
    target.item_baobei_detail_line_ll_2 = null;
  }
}
