/*
 * Binds VCodeFragment's code view, password input and state text by id, and routes clicks on the
 * code view and the close icon to the fragment's onClick. Both clicks go through ButterKnife's
 * debouncing listener, which drops rapid repeat taps. unbind clears the fields and both listeners,
 * and it may run only once.
 */
package com.jalrarix.xinfangbao.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.view.PasswordInputView;
import com.jalrarix.xinfangbao.view.VerificationCodeView;

public class VCodeFragment_ViewBinding implements Unbinder {
  private VCodeFragment target;

  /**
   * The clicked views are kept so that unbind can remove their listeners; the close icon has no
   * field on the fragment.
   */
  private View vcodeClickView;

  private View ivVcodeCloseView;

  public VCodeFragment_ViewBinding(final VCodeFragment target, View source) {
    this.target = target;

    View view;
    // The same view serves as both a field and a click source, so it is found once and cast
    // afterwards.
    view = Utils.findRequiredView(source, R.id.vcode, "field 'vcode' and method 'onClick'");
    target.vcode = Utils.castView(view, R.id.vcode, "field 'vcode'", VerificationCodeView.class);
    vcodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.pview_vcode = Utils.findRequiredViewAsType(source, R.id.pview_vcode, "field 'pview_vcode'", PasswordInputView.class);
    target.tv_vcode_state = Utils.findRequiredViewAsType(source, R.id.tv_vcode_state, "field 'tv_vcode_state'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_vcode_close, "method 'onClick'");
    ivVcodeCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    VCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vcode = null;
    target.pview_vcode = null;
    target.tv_vcode_state = null;

    // Removing the listeners drops the reference to the fragment that the anonymous listener
    // classes hold.
    vcodeClickView.setOnClickListener(null);
    vcodeClickView = null;
    ivVcodeCloseView.setOnClickListener(null);
    ivVcodeCloseView = null;
  }
}
