/*
 * Binds CustomerAddActivity's fields to views of its layout through ButterKnife and routes taps on
 * five views to the activity's onClick: the nav back button, the portrait image and three action
 * rows. The other views (title, text fields, gender radios, GridLayouts, RangeSeekbars, scroll
 * view) are only assigned to fields. unbind clears every field and listener and may run only once.
 */
package com.jalrarix.xinfangbao.ui.activity.customer;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.view.RangeSeekbar;

public class CustomerAddActivity_ViewBinding implements Unbinder {
  private CustomerAddActivity target;

  /**
   * These five fields each hold one clickable view so that unbind can remove its listener. In
   * binding order they are the back button, portrait, save row, second save row and baobei row.
   */
  private View view7f0901a1;

  private View view7f0900d2;

  private View view7f090037;

  private View view7f090036;

  private View view7f090031;

  public CustomerAddActivity_ViewBinding(CustomerAddActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public CustomerAddActivity_ViewBinding(final CustomerAddActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is missing or the view has a different type, so layout
    // edits that drop or retype these views fail at bind time.
    target.tv_nav_title = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'tv_nav_title'", TextView.class);
    // The back button is found once as a plain View, cast to ImageButton for the field, and reused
    // for the listener, so the field and the click target are the same object.
    view = Utils.findRequiredView(source, R.id.ib_nav_left, "field 'ib_nav_left' and method 'onClick'");
    target.ib_nav_left = Utils.castView(view, R.id.ib_nav_left, "field 'ib_nav_left'", ImageButton.class);
    view7f0901a1 = view;
    // All five listeners call the same target.onClick, so the activity has to switch on view id.
    // DebouncingOnClickListener drops rapid repeat taps first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_nav_right = Utils.findRequiredViewAsType(source, R.id.tv_nav_right, "field 'tv_nav_right'", TextView.class);
    target.addcustomer_info_layout = Utils.findRequiredViewAsType(source, R.id.addcustomer_info_layout, "field 'addcustomer_info_layout'", LinearLayout.class);
    target.addcustomer_area = Utils.findRequiredViewAsType(source, R.id.addcustomer_area, "field 'addcustomer_area'", GridLayout.class);
    target.addcustomer_apartment_layout = Utils.findRequiredViewAsType(source, R.id.addcustomer_apartment_layout, "field 'addcustomer_apartment_layout'", GridLayout.class);
    target.addcustomer_tag = Utils.findRequiredViewAsType(source, R.id.addcustomer_tag, "field 'addcustomer_tag'", GridLayout.class);
    target.addcustomer_range = Utils.findRequiredViewAsType(source, R.id.addcustomer_range, "field 'addcustomer_range'", RangeSeekbar.class);
    target.addcustomer_measure = Utils.findRequiredViewAsType(source, R.id.addcustomer_measure, "field 'addcustomer_measure'", RangeSeekbar.class);
    target.addcustomer_basic = Utils.findRequiredViewAsType(source, R.id.addcustomer_basic, "field 'addcustomer_basic'", LinearLayout.class);
    target.addcustomer_scroller = Utils.findRequiredViewAsType(source, R.id.addcustomer_scroller, "field 'addcustomer_scroller'", ScrollView.class);
    // The portrait is a Fresco SimpleDraweeView that is also a click target.
    view = Utils.findRequiredView(source, R.id.customer_add_portrait_img, "field 'customer_add_portrait_img' and method 'onClick'");
    target.customer_add_portrait_img = Utils.castView(view, R.id.customer_add_portrait_img, "field 'customer_add_portrait_img'", SimpleDraweeView.class);
    view7f0900d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.customer_add_name = Utils.findRequiredViewAsType(source, R.id.customer_add_name, "field 'customer_add_name'", EditText.class);
    target.customer_add_phone = Utils.findRequiredViewAsType(source, R.id.customer_add_phone, "field 'customer_add_phone'", EditText.class);
    target.rb_customer_man = Utils.findRequiredViewAsType(source, R.id.rb_customer_man, "field 'rb_customer_man'", RadioButton.class);
    target.rb_customer_woman = Utils.findRequiredViewAsType(source, R.id.rb_customer_woman, "field 'rb_customer_woman'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.addcustomer_save_ll, "field 'addcustomer_save_ll' and method 'onClick'");
    target.addcustomer_save_ll = Utils.castView(view, R.id.addcustomer_save_ll, "field 'addcustomer_save_ll'", LinearLayout.class);
    view7f090037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // addcustomer_saveorbaobei_ll is only a field with no click, unlike the save and baobei rows
    // bound around it.
    target.addcustomer_saveorbaobei_ll = Utils.findRequiredViewAsType(source, R.id.addcustomer_saveorbaobei_ll, "field 'addcustomer_saveorbaobei_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.addcustomer_save2_ll, "field 'addcustomer_save2_ll' and method 'onClick'");
    target.addcustomer_save2_ll = Utils.castView(view, R.id.addcustomer_save2_ll, "field 'addcustomer_save2_ll'", LinearLayout.class);
    view7f090036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addcustomer_baobei_ll, "field 'addcustomer_baobei_ll' and method 'onClick'");
    target.addcustomer_baobei_ll = Utils.castView(view, R.id.addcustomer_baobei_ll, "field 'addcustomer_baobei_ll'", LinearLayout.class);
    view7f090031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CustomerAddActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that touches these fields sees null.
    target.tv_nav_title = null;
    target.ib_nav_left = null;
    target.tv_nav_right = null;
    target.addcustomer_info_layout = null;
    target.addcustomer_area = null;
    target.addcustomer_apartment_layout = null;
    target.addcustomer_tag = null;
    target.addcustomer_range = null;
    target.addcustomer_measure = null;
    target.addcustomer_basic = null;
    target.addcustomer_scroller = null;
    target.customer_add_portrait_img = null;
    target.customer_add_name = null;
    target.customer_add_phone = null;
    target.rb_customer_man = null;
    target.rb_customer_woman = null;
    target.addcustomer_save_ll = null;
    target.addcustomer_saveorbaobei_ll = null;
    target.addcustomer_save2_ll = null;
    target.addcustomer_baobei_ll = null;

    // Detaching each listener drops the activity reference held by its anonymous class.
    view7f0901a1.setOnClickListener(null);
    view7f0901a1 = null;
    view7f0900d2.setOnClickListener(null);
    view7f0900d2 = null;
    view7f090037.setOnClickListener(null);
    view7f090037 = null;
    view7f090036.setOnClickListener(null);
    view7f090036 = null;
    view7f090031.setOnClickListener(null);
    view7f090031 = null;
  }
}
