/*
 * Connects the change-password screen's layout to ChangePasswordActivity using ButterKnife's
 * support classes. The constructor looks up each required view under a root view and stores it in
 * the activity's fields. It attaches listeners that send clicks to the activity's single
 * onClick(View) and text edits to onTextChangedPwd, onTextChangedPhone and onTextChangedCode.
 * Views that carry a listener are also kept here, so unbind can later detach exactly those
 * listeners. Build the binding once the layout is set, and call unbind only once; after it the
 * activity's view fields are null.
 */
package com.jalrarix.xinfangbao.ui.activity.my;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrarix.xinfangbao.R;
import com.lanberen.commonlibrary.views.ClearEditText;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind; a null value marks the bindings as
   * already released.
   */
  private ChangePasswordActivity target;

  /**
   * Only views that get a listener, and their watchers, are kept here; unbind relies on every one
   * of them still being set from the constructor.
   */
  private View ibNavLeftView;
  private View btnCodeView;
  private View ivDisplayPasswordView;
  private View btCommitView;
  private View layoutPhoneView;
  private TextWatcher edPasswordTextWatcher;
  private View edPasswordView;
  private TextWatcher edPhoneTextWatcher;
  private View edPhoneView;
  private TextWatcher edCodeTextWatcher;
  private View edCodeView;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // exist or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source; the description string names the
    // field and method, so that error says which binding broke.
    view = Utils.findRequiredView(source, R.id.ib_nav_left, "field 'ib_nav_left' and method 'onClick'");
    target.ib_nav_left = Utils.castView(view, R.id.ib_nav_left, "field 'ib_nav_left'", ImageButton.class);
    ibNavLeftView = view;
    // Every clickable view here goes to the same target.onClick, so the activity must tell them
    // apart by view id; the debouncing wrapper ignores clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_nav_title = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'tv_nav_title'", TextView.class);
    target.nav_layout = Utils.findRequiredViewAsType(source, R.id.nav_layout, "field 'nav_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ed_changepassword_password, "field 'ed_changepassword_password' and method 'onTextChangedPwd'");
    target.ed_changepassword_password = Utils.castView(view, R.id.ed_changepassword_password, "field 'ed_changepassword_password'", ClearEditText.class);
    edPasswordView = view;
    // Only onTextChanged is passed on, with its four arguments unchanged; the before and after
    // callbacks stay empty. The watcher is stored so unbind can remove this exact instance.
    edPasswordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedPwd(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(edPasswordTextWatcher);
    // A plain View with no listener, so no copy is kept for unbind; only the activity field refers
    // to it.
    target.view_changepassword_password = Utils.findRequiredView(source, R.id.view_changepassword_password, "field 'view_changepassword_password'");
    view = Utils.findRequiredView(source, R.id.ed_changepassword_phone, "field 'ed_changepassword_phone' and method 'onTextChangedPhone'");
    target.ed_changepassword_phone = Utils.castView(view, R.id.ed_changepassword_phone, "field 'ed_changepassword_phone'", ClearEditText.class);
    edPhoneView = view;
    edPhoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedPhone(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(edPhoneTextWatcher);
    target.view_changepassword_phone = Utils.findRequiredView(source, R.id.view_changepassword_phone, "field 'view_changepassword_phone'");
    view = Utils.findRequiredView(source, R.id.ed_changepassword_code, "field 'ed_changepassword_code' and method 'onTextChangedCode'");
    target.ed_changepassword_code = Utils.castView(view, R.id.ed_changepassword_code, "field 'ed_changepassword_code'", ClearEditText.class);
    edCodeView = view;
    edCodeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedCode(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(edCodeTextWatcher);
    target.view_changepassword_code = Utils.findRequiredView(source, R.id.view_changepassword_code, "field 'view_changepassword_code'");
    view = Utils.findRequiredView(source, R.id.btn_changepassword_code, "field 'btn_changepassword_code' and method 'onClick'");
    target.btn_changepassword_code = Utils.castView(view, R.id.btn_changepassword_code, "field 'btn_changepassword_code'", Button.class);
    btnCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_changepassword_display_password, "field 'iv_changepassword_display_password' and method 'onClick'");
    target.iv_changepassword_display_password = Utils.castView(view, R.id.iv_changepassword_display_password, "field 'iv_changepassword_display_password'", ImageView.class);
    ivDisplayPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_changepassword_commit, "field 'bt_changepassword_commit' and method 'onClick'");
    target.bt_changepassword_commit = Utils.castView(view, R.id.bt_changepassword_commit, "field 'bt_changepassword_commit'", Button.class);
    btCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This layout is bound only for its click and not to any activity field, so unbind clears just
    // the stored reference and its listener.
    view = Utils.findRequiredView(source, R.id.layout_changepassword_phone, "method 'onClick'");
    layoutPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A second unbind throws here, because the first call sets target to null before doing
    // anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields lets the bound views be released with the window even while
    // the activity object lives on.
    target.ib_nav_left = null;
    target.tv_nav_title = null;
    target.nav_layout = null;
    target.ed_changepassword_password = null;
    target.view_changepassword_password = null;
    target.ed_changepassword_phone = null;
    target.view_changepassword_phone = null;
    target.ed_changepassword_code = null;
    target.view_changepassword_code = null;
    target.btn_changepassword_code = null;
    target.iv_changepassword_display_password = null;
    target.bt_changepassword_commit = null;

    // Each anonymous listener captures target, so a view left with its listener would keep the
    // activity reachable. removeTextChangedListener must get the same watcher instance that was
    // added.
    ibNavLeftView.setOnClickListener(null);
    ibNavLeftView = null;
    ((TextView) edPasswordView).removeTextChangedListener(edPasswordTextWatcher);
    edPasswordTextWatcher = null;
    edPasswordView = null;
    ((TextView) edPhoneView).removeTextChangedListener(edPhoneTextWatcher);
    edPhoneTextWatcher = null;
    edPhoneView = null;
    ((TextView) edCodeView).removeTextChangedListener(edCodeTextWatcher);
    edCodeTextWatcher = null;
    edCodeView = null;
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    ivDisplayPasswordView.setOnClickListener(null);
    ivDisplayPasswordView = null;
    btCommitView.setOnClickListener(null);
    btCommitView = null;
    layoutPhoneView.setOnClickListener(null);
    layoutPhoneView = null;
  }
}
