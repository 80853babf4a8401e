/*
 * Feedback screen that, after injection and view binding, shows a title and back arrow and keeps a
 * character counter and the submit button's background in step with the text box. On submit it
 * sends the text, together with the phone number of the cached user, to the server. A loading
 * dialog covers the request. On success, closing that dialog finishes the activity; on failure,
 * the dialog closes with an error text and the user stays to try again.
 */
package com.jalrarix.xinfangbao.ui.activity.my;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.application.FGJApp;
import com.jalrarix.xinfangbao.base.SingleActivity;
import com.jalrarix.xinfangbao.bean.SignInResponse;
import com.jalrarix.xinfangbao.impl.RetrofitImpl;
import com.jalrarix.xinfangbao.utils.ACache;
import com.lanberen.commonlibrary.commonutils.BarUtils;
import com.lanberen.commonlibrary.dialog.NetworkLoadingDialog;
import com.lanberen.commonlibrary.network.Retrofit2Utils;
import com.lanberen.commonlibrary.network.other.EmptyResponse;
import com.lanberen.commonlibrary.network.other.NetworkException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class SuggestionActivity extends SingleActivity {

    @BindView(R.id.nav_layout)
    RelativeLayout nav_layout;
    @BindView(R.id.tv_nav_title)
    TextView tv_nav_title;
    @BindView(R.id.ib_nav_left)
    ImageButton ib_nav_left;
    @BindView(R.id.btn_suggesion)
    Button btn_suggesion;
    @BindView(R.id.txt_suggesion_content)
    TextView txt_suggesion_content;
    @BindView(R.id.text_count_suggest)
    TextView text_count_suggest;

    /**
     * Set in onSubscribe and cleared by the dialog's dismiss listener, so it is non-null only
     * while a request's dialog exists.
     */
    NetworkLoadingDialog loadingDialog;
    @Inject
    RetrofitImpl retrofitImpl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BarUtils.setDark(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int initViews() {
        return R.layout.activity_suggestion;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initParams() {
        ((FGJApp)Utils.getApp()).appComponent.plusAct().inject(this);

        // Binding must come before the lines below, because the annotated view fields stay null
        // until it runs; the injection above fills retrofitImpl for setSuggestion.
        ButterKnife.bind(this);

        nav_layout.setBackgroundColor(Color.WHITE);
        tv_nav_title.setText("意见反馈");
        ib_nav_left.setImageResource(R.mipmap.ic_black_left_arrow);
        // A second listener on the same box: the binding's watcher drives the button color, and
        // this one drives the counter.
        txt_suggesion_content.addTextChangedListener(suggestInfoWatcher);
    }

    @Override
    public int setStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    public int setStatusBarTranslucent() {
        return 0;
    }

    @OnClick({R.id.ib_nav_left, R.id.btn_suggesion})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_nav_left:
                finish();
                break;
            case R.id.btn_suggesion:
                // Only zero-length text counts as empty, so text made only of spaces still goes to
                // submission. The button's disabled look does not block the click; this check is
                // what stops an empty send.
                if(StringUtils.isEmpty(txt_suggesion_content.getText().toString())){
                    Toast.makeText(SuggestionActivity.this, "请输入您想要反馈的内容", Toast.LENGTH_SHORT).show();
                    return;
                } else{
                    setSuggestion();
                }
                break;
        }
    }

    private void setSuggestion(){
        // The phone number comes from the SignInResponse cached under the key user_info, so a
        // signed-in user's data must already be in the cache.
        retrofitImpl.mySuggestion("mySuggestion", txt_suggesion_content.getText().toString(), ((SignInResponse)ACache.get(getApplicationContext()).getAsObject("user_info")).getU_phone())
            .compose(Retrofit2Utils.emptyBackgroundList())
            .compose(Retrofit2Utils.withSchedulers())
            .subscribe(new Observer<EmptyResponse>() {
                @Override
                public void onSubscribe(Disposable d) {
                    loadingDialog = NetworkLoadingDialog.getInstance();
                    // Clearing the field on dismiss keeps it pointing only at a dialog that is
                    // still open.
                    loadingDialog.setDialogDismissListener(() -> loadingDialog = null);
                    // A failure to show is only printed, so the request still proceeds without a
                    // visible dialog.
                    try {
                        loadingDialog.show(SuggestionActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNext(EmptyResponse emptyResponse) {
                    // Replaces the dismiss listener first, so that closing the dialog with the
                    // server's message also finishes the screen.
                    loadingDialog.setDialogDismissListener(() -> {
                        SuggestionActivity.this.finish();
                        loadingDialog = null;
                    });
                    loadingDialog.closeWithText(emptyResponse.getMessage());
                }

                @Override
                public void onError(Throwable e) {
                    // 网络异常
                    if (e instanceof NetworkException) {
                        // A NetworkException carries a message for display, while any other error
                        // gets a fixed text asking the user to try later. The dismiss listener set
                        // in onSubscribe is still in place, so the screen stays open.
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

    private TextWatcher suggestInfoWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Example: typing hello shows 5/200, and clearing the box shows 0/200; the 200 is only
            // part of the label, and nothing here limits the length.
            if (TextUtils.isEmpty(s)) {
                text_count_suggest.setText("0/200");
            } else {
                text_count_suggest.setText(s.toString().length() + "/200");
            }
        }
    };

    /**
     * Called through the binding's watcher on every change of the text box; the parameters are not
     * used.
     */
    @OnTextChanged(value = R.id.txt_suggesion_content, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChangedPhone(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        changeColor();
    }

    private void changeColor() {
        // Only the background drawable changes; the button stays clickable either way.
        if (TextUtils.isEmpty(txt_suggesion_content.getText().toString())) {
            btn_suggesion.setBackgroundResource(R.drawable.shape_btn_disable);
        } else {
            btn_suggesion.setBackgroundResource(R.drawable.shape_btn_enable);
        }
    }
}
