/*
 * Binds SelectCityActivity's views: the constructor looks up the two location TextViews and the
 * location row by id in the given root view, assigns the fields and routes taps on the row to
 * onChooseLoc through ButterKnife's debouncing listener. unbind undoes this once, clearing the
 * fields and the listener; a second call throws because target is already null.
 */
package com.jalrarix.xinfangbao.ui.activity.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrarix.xinfangbao.R;

public class SelectCityActivity_ViewBinding implements Unbinder {
  private SelectCityActivity target;

  private View chooseLocationView;

  public SelectCityActivity_ViewBinding(SelectCityActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target,target.getWindow().getDecorView());
  }

  public SelectCityActivity_ViewBinding(final SelectCityActivity target, View source) {
    this.target = target;

    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.tv_location_hint = Utils.findRequiredViewAsType(source, R.id.tv_location_hint, "field 'tv_location_hint'", TextView.class);
    View view;
    // The row is found by id for its click handler only; it is kept so unbind can detach the
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_choose_location, "method 'onChooseLoc'");
    chooseLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseLoc();
      }
    });
  }

  @Override
  public void unbind() {
    SelectCityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind throw instead of running twice.
    this.target = null;

    target.tv_location = null;
    target.tv_location_hint = null;

    chooseLocationView.setOnClickListener(null);
    chooseLocationView = null;
  }
}
