/*
 * Lets a signed-in user move the account to a new phone number. initParams injects the network
 * client, binds views, masks the stored phone into the header text and wires focus colouring for
 * the three input underlines. Text edits re-run changeColor to restyle the commit button. The code
 * button runs getVCode, which checks the typed old number, makes the user pass VCodeFragment, then
 * requests a code for the new number and starts a 60-second countdown on the button. Commit runs
 * changePassportPhone, which saves the new number locally on success and closes the screen. Both
 * requests share loadingDialog and request_disposables, which onDestroy disposes.
 */
package com.jalrarix.xinfangbao.ui.activity.my;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.Utils;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.application.FGJApp;
import com.jalrarix.xinfangbao.base.SingleActivity;
import com.jalrarix.xinfangbao.impl.RetrofitImpl;
import com.jalrarix.xinfangbao.params.AppConfig;
import com.jalrarix.xinfangbao.ui.fragment.VCodeFragment;
import com.lanberen.commonlibrary.commonutils.BarUtils;
import com.lanberen.commonlibrary.dialog.NetworkLoadingDialog;
import com.lanberen.commonlibrary.network.Retrofit2Utils;
import com.lanberen.commonlibrary.network.other.EmptyResponse;
import com.lanberen.commonlibrary.network.other.NetworkException;
import com.lanberen.commonlibrary.views.ClearEditText;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * 修改手机号
 */
public class ChangePhoneActivity extends SingleActivity {

    /**
     * Filled by ButterKnife.bind in initParams; every view field is null before that call.
     */
    @BindView(R.id.ib_nav_left)
    ImageButton ib_nav_left;
    @BindView(R.id.nav_layout)
    RelativeLayout nav_layout;
    @BindView(R.id.tv_nav_title)
    TextView tv_nav_title;
    @BindView(R.id.tv_changephone_oldphone)
    TextView tv_changephone_oldphone;
    @BindView(R.id.ed_changephone_oldphone)
    ClearEditText ed_changephone_oldphone;
    @BindView(R.id.view_changephone_oldphone)
    View view_changephone_oldphone;
    @BindView(R.id.ed_changephone_newphone)
    ClearEditText ed_changephone_newphone;
    @BindView(R.id.view_changephone_newphone)
    View view_changephone_newphone;
    @BindView(R.id.ed_changephone_code)
    ClearEditText ed_changephone_code;
    @BindView(R.id.view_changephone_code)
    View view_changephone_code;
    @BindView(R.id.btn_changephone_code)
    Button btn_changephone_code;
    @BindView(R.id.bt_changephone_commit)
    Button bt_changephone_commit;

    /**
     * Shared by both requests: assigned in each onSubscribe and set back to null from the dismiss
     * listeners once the dialog closes.
     */
    NetworkLoadingDialog loadingDialog;
    /**
     * Countdown subscription; it stays null until a code request succeeds and its dialog is
     * dismissed, hence the null check in onDestroy.
     */
    Disposable vcode_disposable;
    /**
     * Pending code and phone-change requests. They are disposed in onDestroy.
     */
    CompositeDisposable request_disposables = new CompositeDisposable();
    /**
     * True only between passing VCodeFragment and the next getVCode call, which resets it before
     * sending, so each code request needs a fresh pass.
     */
    boolean isChecked = false;
    /**
     * Supplied by ChangePhoneActivity_MembersInjector during the inject call at the top of
     * initParams.
     */
    @Inject
    RetrofitImpl retrofitImpl;

    @Override
    public int initViews() {
        return R.layout.activity_changephone;
    }

    @Override
    public void initParams() {
        ((FGJApp) Utils.getApp()).appComponent.plusAct().inject(this);

        // Must come before every view access below, since the @BindView fields are null until this
        // call.
        ButterKnife.bind(this);

        // 界面元素
        nav_layout.setBackgroundColor(Color.WHITE);
        ib_nav_left.setImageResource(R.mipmap.ic_black_left_arrow);
        tv_nav_title.setText("修改手机");
        // The header is filled only when user info is cached; otherwise it is left as the layout
        // defines it.
        if (AppConfig.getInstance().getUserInfo() != null) {
            String u_phone = AppConfig.getInstance().getUserInfo().getU_phone();
            // Keeps the first three characters and everything from index 7, e.g. 13812345678
            // becomes 138****5678; the stored phone needs at least 7 characters or substring
            // throws.
            u_phone = u_phone.substring(0, 3) + "****" + u_phone.substring(7);
            tv_changephone_oldphone.setText(new SpanUtils()
                    .append("您当前手机账号为：").setForegroundColor(Color.parseColor("#666666"))
                    .append(u_phone).setForegroundColor(ContextCompat.getColor(this, R.color.colorAccent))
                    .append("\n更换后可用新手机号登录").setForegroundColor(Color.parseColor("#666666"))
                    .create());
        }

        // Each field's underline takes the focus colour while the field has focus and goes back to
        // the line colour when it loses it; the three listeners differ only in field and
        // underline.
        ed_changephone_oldphone.setFocusChangeListener((view, b) -> {
            if (b) {
                view_changephone_oldphone.setBackgroundColor(ContextCompat.getColor(this, R.color.bule_80ceff));
            } else {
                view_changephone_oldphone.setBackgroundColor(ContextCompat.getColor(this, R.color.gray_line));
            }
        });

        ed_changephone_newphone.setFocusChangeListener((view, b) -> {
            if (b) {
                view_changephone_newphone.setBackgroundColor(ContextCompat.getColor(this, R.color.bule_80ceff));
            } else {
                view_changephone_newphone.setBackgroundColor(ContextCompat.getColor(this, R.color.gray_line));
            }
        });

        ed_changephone_code.setFocusChangeListener((view, b) -> {
            if (b) {
                view_changephone_code.setBackgroundColor(ContextCompat.getColor(this, R.color.bule_80ceff));
            } else {
                view_changephone_code.setBackgroundColor(ContextCompat.getColor(this, R.color.gray_line));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 处理状态栏
        BarUtils.setDark(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void loadData() {

    }

    /**
     * One handler for four ids; tapping the old-phone row only dismisses the keyboard.
     */
    @OnClick({R.id.ib_nav_left, R.id.bt_changephone_commit, R.id.layout_changephone_oldphone, R.id.btn_changephone_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_nav_left:
                finish();
                break;
            case R.id.bt_changephone_commit:
                changePassportPhone();
                break;
            case R.id.btn_changephone_code:
                getVCode();
                break;
            case R.id.layout_changephone_oldphone:
                KeyboardUtils.hideSoftInput(view);
                break;
            default:
                break;
        }
    }

    /**
     * All three watchers do the same thing, so any edit to any field re-checks the commit button
     * style.
     */
    @OnTextChanged(value = R.id.ed_changephone_oldphone, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChangedOldPhone(CharSequence s, int start, int before, int count) {
        changeColor();
    }

    @OnTextChanged(value = R.id.ed_changephone_newphone, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChangedNewPhone(CharSequence s, int start, int before, int count) {
        changeColor();
    }

    @OnTextChanged(value = R.id.ed_changephone_code, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChangedCode(CharSequence s, int start, int before, int count) {
        changeColor();
    }

    /**
     * Only the background changes and the button stays clickable whatever its look, so
     * changePassportPhone runs its own checks. Example: old and new filled but code empty takes
     * the third branch and shows the disabled style.
     */
    private void changeColor() {
        if (TextUtils.isEmpty(ed_changephone_oldphone.getText().toString())) {
            bt_changephone_commit.setBackgroundResource(R.drawable.shape_btn_disable);
        } else if (TextUtils.isEmpty(ed_changephone_newphone.getText().toString())) {
            bt_changephone_commit.setBackgroundResource(R.drawable.shape_btn_disable);
        } else if (TextUtils.isEmpty(ed_changephone_code.getText().toString())) {
            bt_changephone_commit.setBackgroundResource(R.drawable.shape_btn_disable);
        } else {
            bt_changephone_commit.setBackgroundResource(R.drawable.shape_btn_enable);
        }
    }

    /**
     * 获取验证码
     */
    private void getVCode() {
        // The old number must match the stored phone exactly, with no separate length check; the
        // code is requested for the new number, which must be exactly 11 characters.
        if (ed_changephone_oldphone.getText().toString().equals(AppConfig.getInstance().getUserPhone())) {
            if (ed_changephone_newphone.getText().toString().length() == 11) {
                if (!isChecked) {
                    // First pass: show the check dialog instead of sending. Its listener stores
                    // the result and, when true, calls getVCode again, which then takes the else
                    // branch. The lambda parameter shadows the field, hence this.isChecked.
                    VCodeFragment vCodeFragment = new VCodeFragment();
                    vCodeFragment.setOkListener(isChecked -> {
                        this.isChecked = isChecked;
                        if (this.isChecked) {
                            getVCode();
                        }
                    });
                    vCodeFragment.show(getSupportFragmentManager(), "vcode");
                } else {
                    // Reset before sending so a later tap must pass the dialog again, even if this
                    // request fails.
                    isChecked = false;
                    retrofitImpl.getAuthCode("getAuthcode", "changephone", ed_changephone_newphone.getText().toString())
                            .compose(Retrofit2Utils.emptyBackgroundList())
                            .compose(Retrofit2Utils.withSchedulers())
                            .subscribe(new Observer<EmptyResponse>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    // Tracked so onDestroy can cancel the request if the screen
                                    // closes mid-flight.
                                    request_disposables.add(d);
                                    loadingDialog = NetworkLoadingDialog.getInstance();
                                    loadingDialog.setDialogDismissListener(() -> loadingDialog = null);
                                    // A failure to show the dialog is only logged; the request
                                    // still goes ahead.
                                    try {
                                        loadingDialog.show(ChangePhoneActivity.this);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onNext(EmptyResponse emptyResponse) {
                                    // The dismiss listener set in onSubscribe is replaced before
                                    // closing, so the countdown starts when the dialog goes away
                                    // rather than the moment the reply arrives.
                                    loadingDialog.setDialogDismissListener(() -> {
                                        btn_changephone_code.setEnabled(false);
                                        // intervalRange(0, 60, 0, 1, SECONDS) emits 0 through 59,
                                        // one per second, starting at once.
                                        vcode_disposable = Observable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(aLong -> {
                                                    // Shows 60s down to 1s: at aLong = 0 the text is
                                                    // 60s; at aLong = 59, 60 - 59 - 1 == 0, so the
                                                    // button is re-enabled and the 1s text is replaced
                                                    // by the retry label.
                                                    btn_changephone_code.setText(60L - aLong + "s");
                                                    if (60L - aLong - 1 == 0) {
                                                        btn_changephone_code.setEnabled(true);
                                                        btn_changephone_code.setText("重新获取验证码");
                                                    }
                                                });
                                        loadingDialog = null;
                                    });
                                    loadingDialog.closeWithText(emptyResponse.getMessage());
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A NetworkException's message is shown as is; any other error
                                    // shows a generic network message. The dismiss listener from
                                    // onSubscribe stays in place here.
                                    if (e instanceof NetworkException) {
                                        loadingDialog.closeWithText(e.getMessage());
                                    } else {
                                        loadingDialog.closeWithText("网络异常，请稍后再试");
                                    }

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }
            } else {
                Toast.makeText(this, "请输入正确的11位手机号码", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "请确认原手机号码是否正确", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 修改手机号
     */
    private void changePassportPhone() {
        // Checks run in order: old number length 11, old number equal to the stored phone, new
        // number length 11. The first failure shows its toast and nothing is sent; the code field
        // is passed as typed, even when empty.
        if (ed_changephone_oldphone.getText().toString().length() == 11) {
            if (ed_changephone_oldphone.getText().toString().equals(AppConfig.getInstance().getUserPhone())) {
                if (ed_changephone_newphone.getText().toString().length() == 11) {
                    retrofitImpl.updatePhone("updatePhone", 2, ed_changephone_oldphone.getText().toString(), ed_changephone_newphone.getText().toString(), ed_changephone_code.getText().toString())
                            .compose(Retrofit2Utils.emptyBackgroundList())
                            .compose(Retrofit2Utils.withSchedulers())
                            .subscribe(new Observer<EmptyResponse>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    // Tracked in request_disposables like the code request, and
                                    // the dialog is shown the same way.
                                    request_disposables.add(d);
                                    loadingDialog = NetworkLoadingDialog.getInstance();
                                    loadingDialog.setDialogDismissListener(() -> loadingDialog = null);
                                    try {
                                        loadingDialog.show(ChangePhoneActivity.this);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onNext(EmptyResponse emptyResponse) {
                                    // The new number is read from the field when the dialog is
                                    // dismissed, not when the request was sent; only then is it
                                    // saved to AppConfig and the screen closed.
                                    loadingDialog.setDialogDismissListener(() -> {
                                        // 更新本地缓存
                                        AppConfig.getInstance().updateUserPhone(ed_changephone_newphone.getText().toString());
                                        finish();
                                        loadingDialog = null;
                                    });
                                    loadingDialog.closeWithText(emptyResponse.getMessage());
                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (e instanceof NetworkException) {
                                        loadingDialog.closeWithText(e.getMessage());
                                    } else {
                                        loadingDialog.closeWithText("网络异常，请稍后再试");
                                    }

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                } else {
                    Toast.makeText(this, "请输入正确的新11位手机号码", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "请确认原手机号码是否正确", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "请输入正确的旧11位手机号码", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int setStatusBarColor() {
        // White to match the navigation bar background set in initParams.
        return Color.WHITE;
    }

    @Override
    public int setStatusBarTranslucent() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs after super.onDestroy and looks the field up again with findViewById rather than
        // using the bound field.
        KeyboardUtils.hideSoftInput(findViewById(R.id.ed_changephone_oldphone));
        if (vcode_disposable != null) {
            vcode_disposable.dispose();
        }
        // Disposing the composite cancels any request still running, and RxJava disposes any
        // Disposable added to it afterwards at once.
        request_disposables.dispose();
    }
}
