/*
 * Connects the three view fields of CityDataHolder.ViewHolder to views found by id in the item
 * view, and clears them again on unbind.
 */
package com.jalrarix.xinfangbao.ui.activity.home.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrarix.xinfangbao.R;

public class CityDataHolder$ViewHolder_ViewBinding implements Unbinder {
  private CityDataHolder.ViewHolder target;

  public CityDataHolder$ViewHolder_ViewBinding(CityDataHolder.ViewHolder target, View source) {
    this.target = target;

    // Required lookups throw when the id is missing from the layout or, for the typed ones, when
    // the view has the wrong class.
    target.tv_city_name = Utils.findRequiredViewAsType(source, R.id.tv_city_name, "field 'tv_city_name'", TextView.class);
    target.iv_city_state = Utils.findRequiredViewAsType(source, R.id.iv_city_state, "field 'iv_city_state'", ImageView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    CityDataHolder.ViewHolder target = this.target;
    // unbind may run only once. target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_city_name = null;
    target.iv_city_state = null;
    target.line = null;
  }
}
