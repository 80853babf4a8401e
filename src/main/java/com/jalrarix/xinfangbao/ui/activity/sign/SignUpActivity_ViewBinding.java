/*
 * Connects a SignUpActivity to its layout. The constructor looks up each required view by id and
 * casts it into the activity's fields. It also wires click and text-change callbacks that forward
 * to the activity's onClick and onTextChanged methods. Every view that gets a listener is kept in
 * a private field, along with each TextWatcher, so unbind can detach exactly those listeners
 * later. unbind runs once after the constructor; a second call throws because target is already
 * null.
 */
package com.jalrarix.xinfangbao.ui.activity.sign;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrarix.xinfangbao.R;
import com.lanberen.commonlibrary.views.ClearEditText;

public class SignUpActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private SignUpActivity target;

  /**
   * The hex-named View fields hold only the views that received a listener; they exist so unbind
   * can remove those listeners afterwards.
   */
  private View view7f0901a1;

  private View view7f0905a5;

  private View view7f090123;

  /**
   * The watcher object is kept because removeTextChangedListener needs the same instance that was
   * added.
   */
  private TextWatcher view7f090123TextWatcher;

  private View view7f090122;

  private TextWatcher view7f090122TextWatcher;

  private View view7f090124;

  private TextWatcher view7f090124TextWatcher;

  private View view7f090082;

  private View view7f09006e;

  private View view7f0902dd;

  public SignUpActivity_ViewBinding(SignUpActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.ib_nav_left, "field 'ib_nav_left' and method 'onClick'");
    // castView checks the view's type and reports the field name if it is not an ImageButton.
    target.ib_nav_left = Utils.castView(view, R.id.ib_nav_left, "field 'ib_nav_left'", ImageButton.class);
    view7f0901a1 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before it re-enables itself on
    // the main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a listener are not kept in a private field, because unbind only has to null
    // them on the target.
    target.tv_nav_title = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'tv_nav_title'", TextView.class);
    target.view_nav_line = Utils.findRequiredView(source, R.id.view_nav_line, "field 'view_nav_line'");
    view = Utils.findRequiredView(source, R.id.tv_signup_city, "field 'tv_signup_city' and method 'onClick'");
    target.tv_signup_city = Utils.castView(view, R.id.tv_signup_city, "field 'tv_signup_city'", TextView.class);
    view7f0905a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The phone box forwards only onTextChanged; beforeTextChanged and afterTextChanged are left
    // empty.
    view = Utils.findRequiredView(source, R.id.ed_signup_phone, "field 'ed_signup_phone' and method 'onTextChangedPhone'");
    target.ed_signup_phone = Utils.castView(view, R.id.ed_signup_phone, "field 'ed_signup_phone'", ClearEditText.class);
    view7f090123 = view;
    view7f090123TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // The arguments pass through unchanged: the text, the start index, the length replaced and
        // the new length.
        target.onTextChangedPhone(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f090123TextWatcher);
    target.view_signup_phone = Utils.findRequiredView(source, R.id.view_signup_phone, "field 'view_signup_phone'");
    view = Utils.findRequiredView(source, R.id.ed_signup_code, "field 'ed_signup_code' and method 'onTextChangedCode'");
    target.ed_signup_code = Utils.castView(view, R.id.ed_signup_code, "field 'ed_signup_code'", ClearEditText.class);
    view7f090122 = view;
    view7f090122TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Same pass-through as the phone watcher, but routed to the code handler.
        target.onTextChangedCode(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f090122TextWatcher);
    target.view_signup_code = Utils.findRequiredView(source, R.id.view_signup_code, "field 'view_signup_code'");
    view = Utils.findRequiredView(source, R.id.ed_signup_pwd, "field 'ed_signup_pwd' and method 'onTextChangedPwd'");
    target.ed_signup_pwd = Utils.castView(view, R.id.ed_signup_pwd, "field 'ed_signup_pwd'", ClearEditText.class);
    view7f090124 = view;
    view7f090124TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Password edits reach onTextChangedPwd with the same four arguments.
        target.onTextChangedPwd(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f090124TextWatcher);
    target.view_signup_pwd = Utils.findRequiredView(source, R.id.view_signup_pwd, "field 'view_signup_pwd'");
    view = Utils.findRequiredView(source, R.id.btn_signup_code, "field 'btn_signup_code' and method 'onClick'");
    target.btn_signup_code = Utils.castView(view, R.id.btn_signup_code, "field 'btn_signup_code'", Button.class);
    view7f090082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_signup_commit, "field 'bt_signup_commit' and method 'onClick'");
    target.bt_signup_commit = Utils.castView(view, R.id.bt_signup_commit, "field 'bt_signup_commit'", Button.class);
    view7f09006e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The city row gets no activity field, only a click listener. It and tv_signup_city both call
    // the same onClick with the clicked view, which is how the handler can tell them apart.
    view = Utils.findRequiredView(source, R.id.layout_signup_city, "method 'onClick'");
    view7f0902dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SignUpActivity target = this.target;
    // Guards against a second unbind, which would otherwise call methods on listener fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the layout, so the views can be
    // collected even if the activity object lives on.
    target.ib_nav_left = null;
    target.tv_nav_title = null;
    target.view_nav_line = null;
    target.tv_signup_city = null;
    target.ed_signup_phone = null;
    target.view_signup_phone = null;
    target.ed_signup_code = null;
    target.view_signup_code = null;
    target.ed_signup_pwd = null;
    target.view_signup_pwd = null;
    target.btn_signup_code = null;
    target.bt_signup_commit = null;

    // Each listener is detached before its view reference is dropped, because after nulling the
    // view can no longer be reached.
    view7f0901a1.setOnClickListener(null);
    view7f0901a1 = null;
    view7f0905a5.setOnClickListener(null);
    view7f0905a5 = null;
    ((TextView) view7f090123).removeTextChangedListener(view7f090123TextWatcher);
    // The watcher is nulled only after it has been passed to removeTextChangedListener.
    view7f090123TextWatcher = null;
    view7f090123 = null;
    ((TextView) view7f090122).removeTextChangedListener(view7f090122TextWatcher);
    view7f090122TextWatcher = null;
    view7f090122 = null;
    ((TextView) view7f090124).removeTextChangedListener(view7f090124TextWatcher);
    view7f090124TextWatcher = null;
    view7f090124 = null;
    view7f090082.setOnClickListener(null);
    view7f090082 = null;
    view7f09006e.setOnClickListener(null);
    view7f09006e = null;
    // The city row had no target field, so clearing its listener is all the cleanup it needs.
    view7f0902dd.setOnClickListener(null);
    view7f0902dd = null;
  }
}
