/*
 * ButterKnife binding for UnBindShopActivity. The constructor finds the title, back button and nav
 * layout in the given root view, stores them in the activity's fields, and routes clicks on the
 * back and commit buttons to the activity's onClick. The two clickable views are kept in fields so
 * that unbind can detach their listeners. unbind clears the target and every bound reference, and
 * it may be called only once.
 */
package com.jalrarix.xinfangbao.ui.activity.my;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrarix.xinfangbao.R;

public class UnBindShopActivity_ViewBinding implements Unbinder {
  private UnBindShopActivity target;

  private View ibNavLeftView;

  private View unbindshopCommitView;

  public UnBindShopActivity_ViewBinding(UnBindShopActivity target) {
    // With no root view given, the activity window's decor view is searched, so the layout must
    // already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public UnBindShopActivity_ViewBinding(final UnBindShopActivity target, View source) {
    this.target = target;

    View view;
    target.tv_nav_title = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'tv_nav_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_nav_left, "field 'ib_nav_left' and method 'onClick'");
    target.ib_nav_left = Utils.castView(view, R.id.ib_nav_left, "field 'ib_nav_left'", ImageButton.class);
    ibNavLeftView = view;
    // The debouncing listener ignores a click that comes right after another, so a double tap does
    // not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nav_layout = Utils.findRequiredViewAsType(source, R.id.nav_layout, "field 'nav_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.unbindshop_commit, "method 'onClick'");
    unbindshopCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UnBindShopActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_nav_title = null;
    target.ib_nav_left = null;
    target.nav_layout = null;

    ibNavLeftView.setOnClickListener(null);
    ibNavLeftView = null;
    unbindshopCommitView.setOnClickListener(null);
    unbindshopCommitView = null;
  }
}
