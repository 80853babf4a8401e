/*
 * A dialog that uses ButterKnife. onCreateView removes the title and background, binds the three
 * views and watches the input box, and it checks each full-length entry against the picture view.
 * The caller's OnOkListener receives a success, and onDestroyView drops the binding.
 */
package com.jalrarix.xinfangbao.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.view.PasswordInputView;
import com.jalrarix.xinfangbao.view.VerificationCodeView;

/**
 * The picture-code check before an SMS code is sent: the user types the code drawn in the picture.
 * A match closes the dialog and reports true; a miss shows a hint and draws a new code. Tapping the
 * picture draws a new code, the cross closes without a report.
 */
public class VCodeFragment extends DialogFragment {
    @BindView(R.id.vcode)
    VerificationCodeView vcode;
    @BindView(R.id.pview_vcode)
    PasswordInputView pview_vcode;
    @BindView(R.id.tv_vcode_state)
    TextView tv_vcode_state;

    private Unbinder unbinder;
    /**
     * Null until setOkListener is called; a match is then closed silently.
     */
    private OnOkListener okListener;

    /**
     * Only ever called with true here; a miss or the cross calls nothing.
     */
    public interface OnOkListener {
        void onOk(boolean isChecked);
    }

    public void setOkListener(OnOkListener okListener) {
        this.okListener = okListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title must be removed before the dialog sets its content, so it is done while the
        // view is made; the transparent window lets the layout's own shape show.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(R.layout.fragment_vcode, container, false);
        unbinder = ButterKnife.bind(this, view);
        pview_vcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Nothing is checked until the box holds as many characters as the code, so with a
                // length of 4, three typed characters do nothing.
                if (s.length() < pview_vcode.getCodeLength()) {
                    return;
                }
                if (vcode.check(s.toString())) {
                    tv_vcode_state.setText("验证成功");
                    tv_vcode_state.setTextColor(ContextCompat.getColor(requireContext(), R.color.bule_009dff));
                    // The dialog closes first and the listener runs after it; the call tolerates
                    // state that is already saved.
                    dismissAllowingStateLoss();
                    if (okListener != null) {
                        okListener.onOk(true);
                    }
                } else {
                    tv_vcode_state.setText("验证码错误，请重新输入");
                    tv_vcode_state.setTextColor(Color.RED);
                    // A new picture is drawn and the box cleared so the next try is against the
                    // new code; clearing runs this watcher again, but with length 0 it returns at
                    // once.
                    vcode.refresh();
                    s.clear();
                }
            }
        });
        return view;
    }

    @OnClick({R.id.vcode, R.id.iv_vcode_close})
    public void onClick(View view) {
        if (view.getId() == R.id.vcode) {
            vcode.refresh();
            // Clearing the box keeps a half-typed answer to the old picture from being checked
            // against the new one.
            pview_vcode.setText("");
        } else if (view.getId() == R.id.iv_vcode_close) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if the view was never created.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
