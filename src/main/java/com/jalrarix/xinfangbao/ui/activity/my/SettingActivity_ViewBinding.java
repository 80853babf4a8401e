/*
 * Connects a settings screen's layout to its activity. The constructor looks up each required view
 * under a root view and stores the typed ones in the activity's fields. It also attaches debounced
 * click listeners that all forward to the activity's single onClick. Each view that gets a
 * listener is also kept in this object's own fields, because unbind later detaches every listener
 * and nulls every reference it set. Construction needs the layout already in place, and unbind may
 * run only once per instance.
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

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, and that null is how a repeated unbind is detected.
   */
  private SettingActivity target;

  /**
   * Kept so unbind can remove the listener; nine click views are held here, and seven of them have
   * no matching field on the activity.
   */
  private View viewIbNavLeft;

  private View viewBtSettingsExit;

  private View viewLayoutMyInfo;

  private View viewLayoutSettingClear;

  private View viewLayoutSettingSuggest;

  private View viewLayoutSettingAbout;

  private View viewLayoutSettingPhone;

  private View viewLayoutSettingPassword;

  private View viewLayoutSettingFav;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's window can be
   * found; the activity must already have its content set.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has a different type; the quoted string
    // names the member in that error message.
    target.tv_nav_title = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'tv_nav_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_nav_left, "field 'ib_nav_left' and method 'onClick'");
    target.ib_nav_left = Utils.castView(view, R.id.ib_nav_left, "field 'ib_nav_left'", ImageButton.class);
    viewIbNavLeft = view;
    // Debouncing ignores repeat clicks that arrive before the view's next posted frame task, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click target shares this one handler, so the activity's onClick has to tell them
        // apart by the clicked view's id.
        target.onClick(p0);
      }
    });
    target.nav_layout = Utils.findRequiredViewAsType(source, R.id.nav_layout, "field 'nav_layout'", RelativeLayout.class);
    target.tv_setting_phone = Utils.findRequiredViewAsType(source, R.id.tv_setting_phone, "field 'tv_setting_phone'", TextView.class);
    target.tv_setting_cache = Utils.findRequiredViewAsType(source, R.id.tv_setting_cache, "field 'tv_setting_cache'", TextView.class);
    target.tv_settings_about = Utils.findRequiredViewAsType(source, R.id.tv_settings_about, "field 'tv_settings_about'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_settings_exit, "field 'bt_settings_exit' and method 'onClick'");
    target.bt_settings_exit = Utils.castView(view, R.id.bt_settings_exit, "field 'bt_settings_exit'", TextView.class);
    viewBtSettingsExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This row only gets a listener and nothing is stored on the activity, so the reference kept
    // here is the only one unbind can use.
    view = Utils.findRequiredView(source, R.id.layout_my_info, "method 'onClick'");
    viewLayoutMyInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_setting_clear, "method 'onClick'");
    viewLayoutSettingClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_setting_suggest, "method 'onClick'");
    viewLayoutSettingSuggest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_setting_about, "method 'onClick'");
    viewLayoutSettingAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_setting_phone, "method 'onClick'");
    viewLayoutSettingPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_setting_password, "method 'onClick'");
    viewLayoutSettingPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_setting_fav, "method 'onClick'");
    viewLayoutSettingFav = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second call fails here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to views that would otherwise outlive
    // the layout.
    target.tv_nav_title = null;
    target.ib_nav_left = null;
    target.nav_layout = null;
    target.tv_setting_phone = null;
    target.tv_setting_cache = null;
    target.tv_settings_about = null;
    target.bt_settings_exit = null;

    // The anonymous listeners capture the activity, so detaching them lets the activity be
    // released even if the views stay reachable.
    viewIbNavLeft.setOnClickListener(null);
    viewIbNavLeft = null;
    viewBtSettingsExit.setOnClickListener(null);
    viewBtSettingsExit = null;
    viewLayoutMyInfo.setOnClickListener(null);
    viewLayoutMyInfo = null;
    viewLayoutSettingClear.setOnClickListener(null);
    viewLayoutSettingClear = null;
    viewLayoutSettingSuggest.setOnClickListener(null);
    viewLayoutSettingSuggest = null;
    viewLayoutSettingAbout.setOnClickListener(null);
    viewLayoutSettingAbout = null;
    viewLayoutSettingPhone.setOnClickListener(null);
    viewLayoutSettingPhone = null;
    viewLayoutSettingPassword.setOnClickListener(null);
    viewLayoutSettingPassword = null;
    viewLayoutSettingFav.setOnClickListener(null);
    viewLayoutSettingFav = null;
  }
}
