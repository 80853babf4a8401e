/*
 * Connects the name text and selection mark of HouseFilterDataHolder.ViewHolder to views found by
 * id in the item view, and clears both on unbind.
 */
package com.jalrarix.xinfangbao.ui.activity.home.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrarix.xinfangbao.R;

public class HouseFilterDataHolder$ViewHolder_ViewBinding implements Unbinder {
  private HouseFilterDataHolder.ViewHolder target;

  public HouseFilterDataHolder$ViewHolder_ViewBinding(HouseFilterDataHolder.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the item layout or the view is not of the
    // stated class.
    target.tv_filter_name = Utils.findRequiredViewAsType(source, R.id.tv_filter_name, "field 'tv_filter_name'", TextView.class);
    target.iv_filter_selected = Utils.findRequiredViewAsType(source, R.id.iv_filter_selected, "field 'iv_filter_selected'", ImageView.class);
  }

  @Override
  public void unbind() {
    HouseFilterDataHolder.ViewHolder target = this.target;
    // A second unbind throws, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_filter_name = null;
    target.iv_filter_selected = null;
  }
}
