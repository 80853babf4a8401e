/*
 * Connects the activity's bound fields and its onClick handler to views found under a root view,
 * and removes those links in unbind. The one-argument constructor uses the window's decor view as
 * the root. Each required lookup fails with a message naming the field or method when the id is
 * absent or the view has the wrong type. Five views get a DebouncingOnClickListener that forwards
 * to target.onClick, and each is kept in its own field so unbind can detach the listener later.
 */
package com.jalrarix.xinfangbao.ui.activity.customer;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrarix.xinfangbao.R;

public class CustomerBaobeiQuickActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, so a second unbind call throws.
   */
  private CustomerBaobeiQuickActivity target;

  /**
   * These five view fields are held only so unbind can remove their click listeners.
   */
  private View view7f0901a1;

  private View view7f0900ed;

  private View view7f09005a;

  private View view7f09005b;

  private View view7f090059;

  public CustomerBaobeiQuickActivity_ViewBinding(CustomerBaobeiQuickActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomerBaobeiQuickActivity_ViewBinding(final CustomerBaobeiQuickActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_nav_title = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'tv_nav_title'", TextView.class);
    // Views that need both a field and a listener are looked up once, then cast into the field.
    view = Utils.findRequiredView(source, R.id.ib_nav_left, "field 'ib_nav_left' and method 'onClick'");
    target.ib_nav_left = Utils.castView(view, R.id.ib_nav_left, "field 'ib_nav_left'", ImageButton.class);
    view7f0901a1 = view;
    // The debouncing listener drops a click that arrives before the previous one has been
    // re-enabled on the main thread, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_quick_portrait_img, "field 'customer_quick_portrait_img' and method 'onClick'");
    target.customer_quick_portrait_img = Utils.castView(view, R.id.customer_quick_portrait_img, "field 'customer_quick_portrait_img'", SimpleDraweeView.class);
    view7f0900ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.customer_quick_name = Utils.findRequiredViewAsType(source, R.id.customer_quick_name, "field 'customer_quick_name'", EditText.class);
    target.customer_quick_phone = Utils.findRequiredViewAsType(source, R.id.customer_quick_phone, "field 'customer_quick_phone'", EditText.class);
    target.rb_customer_quick_man = Utils.findRequiredViewAsType(source, R.id.rb_customer_quick_man, "field 'rb_customer_quick_man'", RadioButton.class);
    target.rb_customer_quick_woman = Utils.findRequiredViewAsType(source, R.id.rb_customer_quick_woman, "field 'rb_customer_quick_woman'", RadioButton.class);
    target.baobei_quick_edit = Utils.findRequiredViewAsType(source, R.id.baobei_quick_edit, "field 'baobei_quick_edit'", EditText.class);
    target.baobei_quick_num = Utils.findRequiredViewAsType(source, R.id.baobei_quick_num, "field 'baobei_quick_num'", TextView.class);
    target.loupan_name_list_tx = Utils.findRequiredViewAsType(source, R.id.loupan_name_list_tx, "field 'loupan_name_list_tx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.baobei_quick_commit_ll, "field 'baobei_quick_commit_ll' and method 'onClick'");
    target.baobei_quick_commit_ll = Utils.castView(view, R.id.baobei_quick_commit_ll, "field 'baobei_quick_commit_ll'", LinearLayout.class);
    view7f09005a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two layouts have no field and are looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.baobei_quick_customer_info_rl, "method 'onClick'");
    view7f09005b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.baobei_quick_choose_loupan_rl, "method 'onClick'");
    view7f090059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every bound field on the activity and detaches all five listeners. Calling it a second
   * time throws IllegalStateException.
   */
  @Override
  public void unbind() {
    CustomerBaobeiQuickActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_nav_title = null;
    target.ib_nav_left = null;
    target.customer_quick_portrait_img = null;
    target.customer_quick_name = null;
    target.customer_quick_phone = null;
    target.rb_customer_quick_man = null;
    target.rb_customer_quick_woman = null;
    target.baobei_quick_edit = null;
    target.baobei_quick_num = null;
    target.loupan_name_list_tx = null;
    target.baobei_quick_commit_ll = null;

    // Removing each listener drops the reference from the view to the activity that the anonymous
    // listener holds.
    view7f0901a1.setOnClickListener(null);
    view7f0901a1 = null;
    view7f0900ed.setOnClickListener(null);
    view7f0900ed = null;
    view7f09005a.setOnClickListener(null);
    view7f09005a = null;
    view7f09005b.setOnClickListener(null);
    view7f09005b = null;
    view7f090059.setOnClickListener(null);
    view7f090059 = null;
  }
}
