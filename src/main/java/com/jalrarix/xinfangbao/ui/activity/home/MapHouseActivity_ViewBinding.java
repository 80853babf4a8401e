/*
 * Connects MapHouseActivity's annotated fields and click handler through ButterKnife's Unbinder
 * contract. The constructor looks up the map view and the address text by id, failing if either is
 * missing, and sends clicks on the navigate button to the activity's onClick. unbind clears those
 * fields and detaches the listener.
 */
package com.jalrarix.xinfangbao.ui.activity.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.jalrarix.xinfangbao.R;

public class MapHouseActivity_ViewBinding implements Unbinder {
  private MapHouseActivity target;

  /**
   * Kept only so unbind can take the click listener off the navigate button.
   */
  private View view7f090196;

  public MapHouseActivity_ViewBinding(MapHouseActivity target) {
    // When only the activity is given, the ids are searched in its whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MapHouseActivity_ViewBinding(final MapHouseActivity target, View source) {
    this.target = target;

    View view;
    target.house_map_map = Utils.findRequiredViewAsType(source, R.id.house_map_map, "field 'house_map_map'", MapView.class);
    target.house_map_address = Utils.findRequiredViewAsType(source, R.id.house_map_address, "field 'house_map_address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.house_map_daohang, "method 'onClick'");
    view7f090196 = view;
    // The debouncing listener drops a click that comes too soon after another before calling
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MapHouseActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.house_map_map = null;
    target.house_map_address = null;

    view7f090196.setOnClickListener(null);
    view7f090196 = null;
  }
}
