/*
 * Looks up the About screen's views by id under a root view and stores them into its fields. It
 * routes taps on the back arrow and the two link texts to the activity's onClick, and unbind
 * reverses this once. The view references kept here exist so unbind can detach those listeners.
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

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View ibNavLeftView;

  private View tvAboutAgreementView;

  private View tvAboutPolicyView;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // With no root given, the activity window's decor view is searched, so the layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.tv_nav_title = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'tv_nav_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_nav_left, "field 'ib_nav_left' and method 'onClick'");
    target.ib_nav_left = Utils.castView(view, R.id.ib_nav_left, "field 'ib_nav_left'", ImageButton.class);
    ibNavLeftView = view;
    // DebouncingOnClickListener calls doClick only when no other debounced click is pending,
    // dropping rapid repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nav_layout = Utils.findRequiredViewAsType(source, R.id.nav_layout, "field 'nav_layout'", RelativeLayout.class);
    // The agreement and policy views get a listener but no field in the activity.
    view = Utils.findRequiredView(source, R.id.tv_about_agreement, "method 'onClick'");
    tvAboutAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_policy, "method 'onClick'");
    tvAboutPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_nav_title = null;
    target.ib_nav_left = null;
    target.nav_layout = null;

    // Removing each listener drops its reference to the activity.
    ibNavLeftView.setOnClickListener(null);
    ibNavLeftView = null;
    tvAboutAgreementView.setOnClickListener(null);
    tvAboutAgreementView = null;
    tvAboutPolicyView.setOnClickListener(null);
    tvAboutPolicyView = null;
  }
}
