/*
 * Fills the navigation-bar fields of a ChoiceStoreActivity from the views under a root and clears
 * them again on unbind. No listeners are attached, so unbinding only nulls the four fields and
 * rejects a second call.
 */
package com.jalrarix.xinfangbao.ui.activity.my;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrarix.xinfangbao.R;

public final class ChoiceStoreActivity_ViewBinding implements Unbinder {
  private ChoiceStoreActivity target;

  public ChoiceStoreActivity_ViewBinding(ChoiceStoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChoiceStoreActivity_ViewBinding(ChoiceStoreActivity target, View source) {
    this.target = target;

    // Optional lookups give null when the id is absent instead of throwing, so the activity must
    // null-check these fields. A view that is present but of another type still throws.
    target.ib_nav_left = Utils.findOptionalViewAsType(source, R.id.ib_nav_left, "field 'ib_nav_left'", ImageButton.class);
    target.tv_nav_title = Utils.findOptionalViewAsType(source, R.id.tv_nav_title, "field 'tv_nav_title'", TextView.class);
    target.nav_layout = Utils.findOptionalViewAsType(source, R.id.nav_layout, "field 'nav_layout'", RelativeLayout.class);
    target.ib_nav_right = Utils.findOptionalViewAsType(source, R.id.ib_nav_right, "field 'ib_nav_right'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ChoiceStoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a repeated unbind hit the check above and throw.
    this.target = null;

    target.ib_nav_left = null;
    target.tv_nav_title = null;
    target.nav_layout = null;
    target.ib_nav_right = null;
  }
}
