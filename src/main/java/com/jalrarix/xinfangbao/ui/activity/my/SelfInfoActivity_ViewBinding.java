/*
 * Connects SelfInfoActivity to its inflated layout. The constructor looks up each required view by
 * id, stores it in the activity's matching field, and attaches debounced click listeners that all
 * forward to the activity's single onClick(View). unbind() undoes this, nulling those fields and
 * detaching every listener this object set. The instance must be constructed after the layout
 * exists and unbound at most once.
 */
package com.jalrarix.xinfangbao.ui.activity.my;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrarix.xinfangbao.R;

/**
 * Holds the activity and each clickable view so that unbind() can later find and detach exactly
 * the listeners it attached.
 */
public class SelfInfoActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind(); unbind() checks this to detect a second call.
   */
  private SelfInfoActivity target;

  /**
   * Kept only so that unbind() can remove its listener; the matching activity field is cleared
   * separately.
   */
  private View ibNavLeftView;

  /**
   * Row views like this one get a listener but no activity field, so this reference is the only
   * one the binding keeps.
   */
  private View layoutSelfinfoAvatarView;

  private View layoutSelfinfoSexView;

  private View layoutSelfinfoBirthdayView;

  private View layoutSelfinfoYearView;

  private View layoutSelfinfoNameView;

  private View layoutSelfinfoCompView;

  private View layoutSelfinfoStoreView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or every lookup fails.
   */
  public SelfInfoActivity_ViewBinding(SelfInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelfInfoActivity_ViewBinding(final SelfInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has the wrong type, and the
    // quoted text names the field in that error.
    target.tv_nav_title = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'tv_nav_title'", TextView.class);
    // The back button is both assigned to a field and wired for clicks, so it is fetched once and
    // then cast, rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.ib_nav_left, "field 'ib_nav_left' and method 'onClick'");
    target.ib_nav_left = Utils.castView(view, R.id.ib_nav_left, "field 'ib_nav_left'", ImageButton.class);
    ibNavLeftView = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards the tapped view itself, so the activity's onClick must branch on
        // view.getId() to tell the rows apart.
        target.onClick(p0);
      }
    });
    target.nav_layout = Utils.findRequiredViewAsType(source, R.id.nav_layout, "field 'nav_layout'", RelativeLayout.class);
    target.iv_selfinfo_avatar = Utils.findRequiredViewAsType(source, R.id.iv_selfinfo_avatar, "field 'iv_selfinfo_avatar'", SimpleDraweeView.class);
    target.tv_selfinfo_sex = Utils.findRequiredViewAsType(source, R.id.tv_selfinfo_sex, "field 'tv_selfinfo_sex'", TextView.class);
    target.tv_selfinfo_city = Utils.findRequiredViewAsType(source, R.id.tv_selfinfo_city, "field 'tv_selfinfo_city'", TextView.class);
    target.tv_selfinfo_birthday = Utils.findRequiredViewAsType(source, R.id.tv_selfinfo_birthday, "field 'tv_selfinfo_birthday'", TextView.class);
    target.tv_selfinfo_store = Utils.findRequiredViewAsType(source, R.id.tv_selfinfo_store, "field 'tv_selfinfo_store'", TextView.class);
    // The two plain View lookups, this one and view_selfinfo_comp, need no cast because they are
    // used as generic views.
    target.view_selfinfo_store = Utils.findRequiredView(source, R.id.view_selfinfo_store, "field 'view_selfinfo_store'");
    target.tv_selfinfo_comp = Utils.findRequiredViewAsType(source, R.id.tv_selfinfo_comp, "field 'tv_selfinfo_comp'", TextView.class);
    target.view_selfinfo_comp = Utils.findRequiredView(source, R.id.view_selfinfo_comp, "field 'view_selfinfo_comp'");
    target.tv_selfinfo_year = Utils.findRequiredViewAsType(source, R.id.tv_selfinfo_year, "field 'tv_selfinfo_year'", TextView.class);
    target.tv_selfinfo_name = Utils.findRequiredViewAsType(source, R.id.tv_selfinfo_name, "field 'tv_selfinfo_name'", TextView.class);
    target.iv_selfinfo_name_arrow = Utils.findRequiredViewAsType(source, R.id.iv_selfinfo_name_arrow, "field 'iv_selfinfo_name_arrow'", ImageView.class);
    target.iv_selfinfo_store_arrow = Utils.findRequiredViewAsType(source, R.id.iv_selfinfo_store_arrow, "field 'iv_selfinfo_store_arrow'", ImageView.class);
    target.iv_selfinfo_comp_arrow = Utils.findRequiredViewAsType(source, R.id.iv_selfinfo_comp_arrow, "field 'iv_selfinfo_comp_arrow'", ImageView.class);
    // From here on, the row layouts are bound only as click targets; the method text in the error
    // message reflects that no field is involved.
    view = Utils.findRequiredView(source, R.id.layout_selfinfo_avatar, "method 'onClick'");
    layoutSelfinfoAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The same pattern repeats for the sex, birthday, year, name, company and store rows, each
    // stored in its own field for unbind().
    view = Utils.findRequiredView(source, R.id.layout_selfinfo_sex, "method 'onClick'");
    layoutSelfinfoSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_selfinfo_birthday, "method 'onClick'");
    layoutSelfinfoBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_selfinfo_year, "method 'onClick'");
    layoutSelfinfoYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_selfinfo_name, "method 'onClick'");
    layoutSelfinfoNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_selfinfo_comp, "method 'onClick'");
    layoutSelfinfoCompView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_selfinfo_store, "method 'onClick'");
    layoutSelfinfoStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * After the first call the target is null, so a second call throws instead of touching a stale
   * activity.
   */
  @Override
  public void unbind() {
    SelfInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the state check at the top reflects that unbinding has
    // begun.
    this.target = null;

    // Nulling the activity's view fields lets the views be collected even if the activity object
    // lives on.
    target.tv_nav_title = null;
    target.ib_nav_left = null;
    target.nav_layout = null;
    target.iv_selfinfo_avatar = null;
    target.tv_selfinfo_sex = null;
    target.tv_selfinfo_city = null;
    target.tv_selfinfo_birthday = null;
    target.tv_selfinfo_store = null;
    target.view_selfinfo_store = null;
    target.tv_selfinfo_comp = null;
    target.view_selfinfo_comp = null;
    target.tv_selfinfo_year = null;
    target.tv_selfinfo_name = null;
    target.iv_selfinfo_name_arrow = null;
    target.iv_selfinfo_store_arrow = null;
    target.iv_selfinfo_comp_arrow = null;

    // Removing each listener breaks the link from the view back to the activity held by the
    // anonymous listener, then the stored view reference is dropped too.
    ibNavLeftView.setOnClickListener(null);
    ibNavLeftView = null;
    layoutSelfinfoAvatarView.setOnClickListener(null);
    layoutSelfinfoAvatarView = null;
    layoutSelfinfoSexView.setOnClickListener(null);
    layoutSelfinfoSexView = null;
    layoutSelfinfoBirthdayView.setOnClickListener(null);
    layoutSelfinfoBirthdayView = null;
    layoutSelfinfoYearView.setOnClickListener(null);
    layoutSelfinfoYearView = null;
    layoutSelfinfoNameView.setOnClickListener(null);
    layoutSelfinfoNameView = null;
    layoutSelfinfoCompView.setOnClickListener(null);
    layoutSelfinfoCompView = null;
    layoutSelfinfoStoreView.setOnClickListener(null);
    layoutSelfinfoStoreView = null;
  }
}
