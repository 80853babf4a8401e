/*
 * Connects a BindShopActivity to its layout: each named view is looked up under a root view,
 * stored in the activity's field, and four of them get click listeners that all call the
 * activity's onClick. The constructor does every lookup and listener hookup in one pass, and
 * unbind undoes both. unbind may run only once, because it uses the cleared target reference to
 * detect a second call.
 */
package com.jalrarix.xinfangbao.ui.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrarix.xinfangbao.R;

public class BindShopActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads it as the "still bound" flag, so it must
   * not be cleared anywhere else.
   */
  private BindShopActivity target;

  /**
   * This and the next three fields keep the views that received click listeners, so unbind can
   * remove those listeners later without looking the views up again.
   */
  private View view7f0901a1;

  private View view7f090560;

  private View view7f0900c1;

  private View view7f090330;

  public BindShopActivity_ViewBinding(BindShopActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity window;
    // the activity's content must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public BindShopActivity_ViewBinding(final BindShopActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at once if the id is absent under source or the view has another
    // type, so a layout change shows up when the screen binds rather than later as a null field.
    target.tv_nav_title = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'tv_nav_title'", TextView.class);
    // The view is looked up once and used three ways: cast into the field, kept for unbind, and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.ib_nav_left, "field 'ib_nav_left' and method 'onClick'");
    target.ib_nav_left = Utils.castView(view, R.id.ib_nav_left, "field 'ib_nav_left'", ImageButton.class);
    view7f0901a1 = view;
    // The debouncing listener drops a second click that follows the first too quickly, so a fast
    // double tap produces one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views call the same target.onClick, which has to tell them apart by
        // view id.
        target.onClick(p0);
      }
    });
    target.nav_layout = Utils.findRequiredViewAsType(source, R.id.nav_layout, "field 'nav_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_nav_right, "field 'tv_nav_right' and method 'onClick'");
    target.tv_nav_right = Utils.castView(view, R.id.tv_nav_right, "field 'tv_nav_right'", TextView.class);
    view7f090560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tlt_username = Utils.findRequiredViewAsType(source, R.id.tlt_username, "field 'tlt_username'", EditText.class);
    target.fragment_complete_info_add_image1 = Utils.findRequiredViewAsType(source, R.id.fragment_complete_info_add_image1, "field 'fragment_complete_info_add_image1'", UploadView.class);
    target.fragment_complete_info_add_image2 = Utils.findRequiredViewAsType(source, R.id.fragment_complete_info_add_image2, "field 'fragment_complete_info_add_image2'", UploadView.class);
    target.tlt_cityname = Utils.findRequiredViewAsType(source, R.id.tlt_cityname, "field 'tlt_cityname'", TextView.class);
    target.tlt_storename = Utils.findRequiredViewAsType(source, R.id.tlt_storename, "field 'tlt_storename'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ct_storename_rl, "field 'ct_storename_rl' and method 'onClick'");
    target.ct_storename_rl = Utils.castView(view, R.id.ct_storename_rl, "field 'ct_storename_rl'", RelativeLayout.class);
    view7f0900c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myshop_add, "field 'myshop_add' and method 'onClick'");
    target.myshop_add = Utils.castView(view, R.id.myshop_add, "field 'myshop_add'", Button.class);
    view7f090330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ct_storename_arrow = Utils.findRequiredViewAsType(source, R.id.ct_storename_arrow, "field 'ct_storename_arrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    BindShopActivity target = this.target;
    // A second unbind, or one after the target was cleared, fails here instead of calling into
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_nav_title = null;
    target.ib_nav_left = null;
    target.nav_layout = null;
    target.tv_nav_right = null;
    target.tlt_username = null;
    target.fragment_complete_info_add_image1 = null;
    target.fragment_complete_info_add_image2 = null;
    target.tlt_cityname = null;
    target.tlt_storename = null;
    target.ct_storename_rl = null;
    target.myshop_add = null;
    target.ct_storename_arrow = null;

    // The listeners hold the final target, so they are removed here so the views stop pointing
    // back at the activity after unbind.
    view7f0901a1.setOnClickListener(null);
    view7f0901a1 = null;
    view7f090560.setOnClickListener(null);
    view7f090560 = null;
    view7f0900c1.setOnClickListener(null);
    view7f0900c1 = null;
    view7f090330.setOnClickListener(null);
    view7f090330 = null;
  }
}
