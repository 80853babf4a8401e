/*
 * Wires a SplashActivity to its layout. The constructor looks up the pager, skip ring, close icon,
 * indicator row and version label by id and writes them into the activity's fields, and unbind
 * later nulls them again. The one-argument constructor searches the window's decor view, while the
 * two-argument one accepts any root view. unbind may run at most once, after construction.
 */
package com.jalrarix.xinfangbao.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.view.ProgressCircleView;

/**
 * Binds SplashActivity's views by id and sends clicks on the skip ring to target.onClick.
 */
public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * Kept only so that unbind can still reach the skip ring and detach its click listener after the
   * activity's field has been cleared.
   */
  private View pcvSplashJumpView;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.vp_splash = Utils.findRequiredViewAsType(source, R.id.vp_splash, "field 'vp_splash'", ViewPager.class);
    // Looked up as a plain View first because the same view feeds both the field and the click
    // listener; the description names both, so the error raised for a missing id says what needed
    // it.
    view = Utils.findRequiredView(source, R.id.pcv_splash_jump, "field 'pcv_splash_jump' and method 'onClick'");
    target.pcv_splash_jump = Utils.castView(view, R.id.pcv_splash_jump, "field 'pcv_splash_jump'", ProgressCircleView.class);
    pcvSplashJumpView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so a double tap on the skip ring
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_splash_close = Utils.findRequiredViewAsType(source, R.id.iv_splash_close, "field 'iv_splash_close'", ImageView.class);
    target.layout_splash_indicator = Utils.findRequiredViewAsType(source, R.id.layout_splash_indicator, "field 'layout_splash_indicator'", LinearLayout.class);
    target.tv_splash_version = Utils.findRequiredViewAsType(source, R.id.tv_splash_version, "field 'tv_splash_version'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind fails here instead of writing nulls into an activity that has already been
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_splash = null;
    target.pcv_splash_jump = null;
    target.iv_splash_close = null;
    target.layout_splash_indicator = null;
    target.tv_splash_version = null;

    // Detaching the listener drops the anonymous class's reference to the target, which would
    // otherwise keep the activity reachable from the view.
    pcvSplashJumpView.setOnClickListener(null);
    pcvSplashJumpView = null;
  }
}
