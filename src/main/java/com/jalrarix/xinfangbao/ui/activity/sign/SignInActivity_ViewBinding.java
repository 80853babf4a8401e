/*
 * Wires the sign-in screen's views and handlers into a SignInActivity. The constructor looks up
 * each required view under a root view and stores typed references in the activity's fields. It
 * attaches debounced click listeners that all forward to target.onClick, and text watchers that
 * forward typing in the phone and password fields to onTextChangedPhone and onTextChangedCode.
 * Each view that gets a listener is also kept in its own field, along with both watchers, so that
 * unbind can detach exactly those listeners. unbind may run only once; afterwards the activity's
 * bound fields are null.
 */
package com.jalrarix.xinfangbao.ui.activity.sign;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrarix.xinfangbao.R;
import com.lanberen.commonlibrary.views.ClearEditText;

public class SignInActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set to null in unbind, and a null value means the bindings
   * have already been cleared.
   */
  private SignInActivity target;

  private View view2131296673;

  private View view2131296549;

  /**
   * The watcher instance is kept because removeTextChangedListener needs the same object that was
   * added, or it removes nothing.
   */
  private TextWatcher view2131296549TextWatcher;

  private View view2131296550;

  private TextWatcher view2131296550TextWatcher;

  private View view2131296367;

  private View view2131296823;

  private View view2131297703;

  private View view2131296992;

  /**
   * Uses the window's decor view as the search root, so every lookup spans the whole activity
   * layout; the content view must already be set, or the required lookups below throw.
   */
  public SignInActivity_ViewBinding(SignInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignInActivity_ViewBinding(final SignInActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string only shapes that error
    // message.
    view = Utils.findRequiredView(source, R.id.ib_nav_left, "field 'ib_nav_left' and method 'onClick'");
    target.ib_nav_left = Utils.castView(view, R.id.ib_nav_left, "field 'ib_nav_left'", ImageButton.class);
    view2131296673 = view;
    // A debounced listener ignores a rapid second tap, so one tap cannot trigger onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nav_layout = Utils.findRequiredViewAsType(source, R.id.nav_layout, "field 'nav_layout'", RelativeLayout.class);
    target.tv_nav_title = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'tv_nav_title'", TextView.class);
    target.view_nav_line = Utils.findRequiredView(source, R.id.view_nav_line, "field 'view_nav_line'");
    view = Utils.findRequiredView(source, R.id.ed_ss_phone, "field 'ed_ss_phone' and method 'onTextChangedPhone'");
    target.ed_ss_phone = Utils.castView(view, R.id.ed_ss_phone, "field 'ed_ss_phone'", ClearEditText.class);
    view2131296549 = view;
    // Only onTextChanged is forwarded; the before and after callbacks are left empty on purpose,
    // so the activity sees every edit once.
    view2131296549TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedPhone(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296549TextWatcher);
    target.view_ss_phone = Utils.findRequiredView(source, R.id.view_ss_phone, "field 'view_ss_phone'");
    view = Utils.findRequiredView(source, R.id.ed_ss_pwd, "field 'ed_ss_pwd' and method 'onTextChangedCode'");
    target.ed_ss_pwd = Utils.castView(view, R.id.ed_ss_pwd, "field 'ed_ss_pwd'", ClearEditText.class);
    view2131296550 = view;
    view2131296550TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedCode(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296550TextWatcher);
    target.view_ss_pwd = Utils.findRequiredView(source, R.id.view_ss_pwd, "field 'view_ss_pwd'");
    target.layout_ss_logo = Utils.findRequiredViewAsType(source, R.id.layout_ss_logo, "field 'layout_ss_logo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_ss_commit, "field 'bt_ss_commit' and method 'onClick'");
    target.bt_ss_commit = Utils.castView(view, R.id.bt_ss_commit, "field 'bt_ss_commit'", Button.class);
    view2131296367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.view_signin_space = Utils.findRequiredView(source, R.id.view_signin_space, "field 'view_signin_space'");
    // The find-password icon gets no field in the activity; it is bound only for clicks, and
    // onClick must tell it apart by its view id.
    view = Utils.findRequiredView(source, R.id.iv_ss_find_password, "method 'onClick'");
    view2131296823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ss_signup, "method 'onClick'");
    view2131297703 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Taps on the root layout also reach onClick, so that handler receives clicks from five
    // different views and must switch on the id.
    view = Utils.findRequiredView(source, R.id.layout_ss_root, "method 'onClick'");
    view2131296992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SignInActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference views that are already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ib_nav_left = null;
    target.nav_layout = null;
    target.tv_nav_title = null;
    target.view_nav_line = null;
    target.ed_ss_phone = null;
    target.view_ss_phone = null;
    target.ed_ss_pwd = null;
    target.view_ss_pwd = null;
    target.layout_ss_logo = null;
    target.bt_ss_commit = null;
    target.view_signin_space = null;

    // Detaching the listeners stops the views from holding the anonymous classes, which keep the
    // activity reachable after unbinding.
    view2131296673.setOnClickListener(null);
    view2131296673 = null;
    ((TextView) view2131296549).removeTextChangedListener(view2131296549TextWatcher);
    view2131296549TextWatcher = null;
    view2131296549 = null;
    ((TextView) view2131296550).removeTextChangedListener(view2131296550TextWatcher);
    view2131296550TextWatcher = null;
    view2131296550 = null;
    view2131296367.setOnClickListener(null);
    view2131296367 = null;
    view2131296823.setOnClickListener(null);
    view2131296823 = null;
    view2131297703.setOnClickListener(null);
    view2131297703 = null;
    view2131296992.setOnClickListener(null);
    view2131296992 = null;
  }
}
