/*
 * Feedback screen that shows the signed-in user's avatar, name, phone and store binding state. The
 * user picks one of five radio categories, types up to 300 characters and posts them with method
 * mySuggestion through the shared SingleVolleyUtil queue. A progress dialog covers the request,
 * and the back key cancels every request tagged with TAG. A success result with a message returns
 * RESULT_OK to the caller with needupdate set. A failure with a message opens ProfileActivity
 * instead. A Volley error shows a dialog whose confirm action runs publishSuggestion again.
 */
package com.jalrarix.housebutler.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.housebutler.bean.response.Response;
import com.jalrarix.housebutler.config.UserProfile;
import com.jalrarix.housebutler.fragment.ProgressDialogFragment;
import com.jalrarix.housebutler.utils.Dialog_Internet_Error;
import com.jalrarix.housebutler.utils.GsonUtil;
import com.jalrarix.housebutler.utils.RespListener;
import com.jalrarix.housebutler.utils.SingleVolleyUtil;
import com.jalrarix.housebutler.view.CodeTextView;
import com.jalrarix.housebutler.view.NetworkRoundImageView;
import com.jalrarix.sdk.util.LogUtil;
import com.jalrarix.sdk.util.StringUtils;
import com.jalrarix.sdk.volley.req.StringRequest;
import com.jalrarix.xinfangbao.R;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 意见反馈
 */
public class SuggestionActivity extends PersonActivitySupport implements View.OnClickListener {

    private static final String TAG = "SuggestionActivity";
    private static final boolean DEBUG = true;
    /**
     * Message code that mHandler maps to bindView.
     */
    protected static final int HANDLE_VAR_INITIALIZED = 0x7d1;
    private RadioButton mFunctionButton;
    private RadioButton mJieMianButton;
    private RadioButton mXinXuQiuButton;
    private RadioButton mCaoZuoButton;
    private RadioButton mQitaButton;
    private TextView mcontent;
    /**
     * Holds the category number, 1 to 5, picked in publishSuggestion and sent as the type
     * parameter; it keeps its previous value when no button is checked.
     */
    int i = 0;
    String[] type = {"FUNCTION", "UI", "TASTE", "SERVICE", "OTHER"};
    String mStr = "";
    private TextView mPersonNameTextView;
    private TextView mPhoneNumTextView;
    private NetworkRoundImageView mAvatarImageView;
    private CheckBox mAllowPromptCheckBox;
    private CodeTextView mContentCustomTextView;
    /**
     * Keeps the feedback text at no more than 300 characters and toasts whenever it trims.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        // 输入文本之前的状态
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // 输入文本中的状态
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // 输入文本之后的状态
        @Override
        public void afterTextChanged(Editable s) {
            // Editing s inside afterTextChanged makes the watcher run again. A paste that reaches
            // 305 characters is first cut to 301 (pos 304 removes indexes 300 to 303), then to 300
            // on the second pass (pos 300 removes index 300), so the first 300 characters remain
            // and the toast shows once per pass.
            if (s.length() > 300) {
                int pos = s.length() - 1;
                if (pos > 300) {
                    s.delete(300, pos);


                } else {
                    s.delete(pos, pos + 1);
                }
                Toast.makeText(SuggestionActivity.this, "建议字数不超过300", Toast.LENGTH_SHORT)
                        .show();

            }
        }
    };

    @Override
    protected void initView() {
        // The layout must be set before any findViewById call below, or they return null.
        setContentView(R.layout.activity_suggestion);
        setTitle("意见反馈");
        mFunctionButton = (RadioButton) findViewById(R.id.btn_function);
        mJieMianButton = (RadioButton) findViewById(R.id.btn_jiemian);
        mXinXuQiuButton = (RadioButton) findViewById(R.id.btn_xinxuqiu);
        mCaoZuoButton = (RadioButton) findViewById(R.id.btn_caozuo);
        mQitaButton = (RadioButton) findViewById(R.id.btn_qita);

        // Preselects the first category so that a submit without touching the buttons sends type
        // 1.
        mFunctionButton.setChecked(true);

        mcontent = (TextView) findViewById(R.id.txt_suggesion_content);
        mcontent.addTextChangedListener(mTextWatcher);
        mPersonNameTextView = (TextView) findViewById(R.id.tlt_author_name);
        mPhoneNumTextView = (TextView) findViewById(R.id.tlt_phone_num);
        mAvatarImageView = (NetworkRoundImageView) findViewById(R.id.img_avatar);
        DisplayMetrics dm;
        dm = getResources().getDisplayMetrics();
        int w_screen = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        // The avatar is a square a quarter of the screen width, for example 270 by 270 on a
        // 1080-pixel-wide display.
        mAvatarImageView.getLayoutParams().width = w_screen / 4;
        mAvatarImageView.getLayoutParams().height = w_screen / 4;
        // The placeholder shows until the URL loads, and also when the load fails or no avatar URL
        // is set.
        mAvatarImageView.setDefaultImageResId(R.drawable.img_normal);
        mAvatarImageView.setErrorImageResId(R.drawable.img_normal);

        // Every profile read in this method sits behind an account null check, so a signed-out
        // profile leaves the default texts and image.
        if (UserProfile.getInstance(this).getUserAccount() != null) {
            if (!StringUtils.isEmpty(UserProfile.getInstance(this).getUserAccount().getAvater())) {
                mAvatarImageView.setImageUrl(this, UserProfile.getInstance(this).getUserAccount().getAvater(), SingleVolleyUtil.getInstance(this).getImageLoader());
            }

        }

        if (UserProfile.getInstance(this).getUserAccount() != null && !StringUtils.isEmpty(UserProfile.getInstance(this).getUserAccount().getRealname())) {
            mPersonNameTextView.setText(UserProfile.getInstance(this).getUserAccount().getRealname());
        }

        if (UserProfile.getInstance(this).getUserAccount() != null && !StringUtils.isEmpty(UserProfile.getInstance(this).getUserAccount().getPhone())) {
            mPhoneNumTextView.setText(UserProfile.getInstance(this).getUserAccount().getPhone());
        }

        mContentCustomTextView = (CodeTextView) findViewById(R.id.custom_tlt_text_content);
        //是否显示顶部店铺
        if (UserProfile.getInstance(this).getUserAccount() != null) {
            // State 0 leaves the store header as the layout defines it; any other value goes to
            // showTopShop.
            int state = UserProfile.getInstance(this).getUserAccount().getState();
            if (state != 0) {
                showTopShop(state);
            }
        }
    }

    /**
     * 顶部显示店铺绑定的状态
     *
     * @param state
     */
    private void showTopShop(int state) {
        // Cases 1 to 3 show a fixed string resource and clear the code text. Case 4 shows the
        // store name and a code line, each only when non-empty. Other values change nothing. Case
        // 4 reads the account without a null check, so callers must pass a state taken from an
        // existing account, as initView does.
        switch (state) {
            case 1:
                mContentCustomTextView.setText(getResources().getString(R.string.center_bind_store));
                mContentCustomTextView.setCodeText("");
                break;
            case 2:
                mContentCustomTextView.setText(getResources().getString(R.string.center_reviewing));
                mContentCustomTextView.setCodeText("");
                break;
            case 3:
                mContentCustomTextView.setText(getResources().getString(R.string.center_not_pass));
                mContentCustomTextView.setCodeText("");
                break;
            case 4:
                if (!StringUtils.isEmpty(UserProfile.getInstance(this).getUserAccount().getStoreName())) {
                    mContentCustomTextView.setText(UserProfile.getInstance(this).getUserAccount().getStoreName());
                }
                if (!StringUtils.isEmpty(UserProfile.getInstance(this).getUserAccount().getCompanyCode())) {
                    mContentCustomTextView.setCodeText("代码 " + UserProfile.getInstance(this).getUserAccount().getCompanyCode());
                }
                break;
            default:
                break;
        }

    }

    /**
     * No work is needed here; all setup happens in initView.
     */
    @Override
    protected void initVar() {

    }

    @Override
    protected void bindView() {
    }

    @Override
    public void onClick(View v) {
        // The PersonActivitySupport handler runs first; this class acts only on btn_commit.
        super.onClick(v);
        if (DEBUG)
            Log.v(TAG, "onClick()");
        switch (v.getId()) {

            case R.id.btn_commit:
                publishSuggestion();
                break;
        }
    }

    /**
     * Routes HANDLE_VAR_INITIALIZED to bindView, which is empty in this class, so handling the
     * message has no visible effect.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLE_VAR_INITIALIZED:
                    bindView();
                    break;
            }
        }
    };

    private void publishSuggestion() {
        // The buttons are checked in a fixed order, mapping to 1 to 5. For example, a checked
        // mCaoZuoButton sends type 4.
        if (mFunctionButton.isChecked()) {
            i = 1;
        } else if (mJieMianButton.isChecked()) {
            i = 2;
        } else if (mXinXuQiuButton.isChecked()) {
            i = 3;
        } else if (mCaoZuoButton.isChecked()) {
            i = 4;
        } else if (mQitaButton.isChecked()) {
            i = 5;
        }

        // Empty text stops here with a prompt, and no request or dialog is created.
        if ("".equals(mcontent.getText().toString()) || mcontent == null) {
            Toast.makeText(SuggestionActivity.this, "请输入您的建议", Toast.LENGTH_SHORT).show();
        } else {
            // The request parameters are the method name, the numeric category and the raw
            // feedback text.
            List<NameValuePair> olist = new ArrayList<NameValuePair>();
            olist.add(new BasicNameValuePair("method", "mySuggestion"));
            olist.add(new BasicNameValuePair("type", i + ""));
            olist.add(new BasicNameValuePair("content", mcontent.getText().toString()));
            SingleVolleyUtil.getInstance(SuggestionActivity.this).getReqParamList(olist, true);

            // The dialog is shown before the request is queued. Its key listener lets Back cancel
            // the request through onKeyListener.
            mDialogFragment.show(getSupportFragmentManager(), TAG);
            mDialogFragment.setOnKeyListener(onKeyListener);
            // The request goes to SingleVolleyUtil.httpUrl with tag TAG, so onKeyListener can
            // cancel it. The retry policy allows a 5000 ms timeout and one retry, and the backoff
            // multiplier of 1.0 keeps the retry at 5000 ms too.
            SingleVolleyUtil.getInstance(SuggestionActivity.this).addToRequestQueue(new StringRequest(SingleVolleyUtil.httpUrl, new RespListener(this, mDialogFragment) {
                public void onResp(String response) {

                    // The isVisible check avoids dismissing a dialog that Back has already closed.
                    if (mDialogFragment != null && mDialogFragment.isVisible()) {
                        mDialogFragment.dismiss();
                    }
                    // An anonymous TypeToken subclass gives Gson the runtime Type of the generic
                    // Response.
                    Type typeOfT = new TypeToken<Response>() {
                    }.getType();
                    Response resp = null;
                    if (response != null) {
                        resp = GsonUtil.getGson().fromJson(response, typeOfT);
                    } else {
                        resp.setError(new IOException("服务器返回为空"));
                    }
                    // Result 1 means success. The screen closes only when the server also sends a
                    // message, returning the launching intent with needupdate true as RESULT_OK
                    // data.
                    if (resp.getResult() == 1) {
                        if (!TextUtils.isEmpty(resp.getMsg())) {
                            Toast.makeText(SuggestionActivity.this, resp.getMsg(), Toast.LENGTH_SHORT).show();
                            /**传递参数*/
                            Intent i = getIntent().putExtra("needupdate", true);
                            setResult(RESULT_OK, i);
                            finish();
                        }
                    } else {
                        // On any other result, a non-empty message sends the user to
                        // ProfileActivity and closes this screen. An attached error is logged with
                        // its stack text.
                        String errorMsg = resp.getMsg();
                        if (!TextUtils.isEmpty(errorMsg)) {
                            Intent intent = new Intent(SuggestionActivity.this, ProfileActivity.class);
                            startActivity(intent);
                            finish();
                        }
                        if (resp.getError() != null) {
                            String stackMsg = LogUtil.getStackMsg(resp.getError());
                            if (!TextUtils.isEmpty(stackMsg)) {
                                LogUtil.e(TAG, stackMsg);
                            }
                        }
                    }
                }


            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Both strings start empty and stay empty for any error type not matched
                    // below.
                    String Title = "";
                    String Message = "";
                    if (DEBUG)
                        Log.v(TAG, "onErrorResponse()");
                    if (mDialogFragment != null) {
                        mDialogFragment.dismiss();
                    }
                    if (DEBUG)
                        Log.v(TAG, "onErrorResponse()");
                    if (error != null) {
                        error.printStackTrace();
                        // In Volley, NoConnectionError is a subclass of NetworkError and
                        // TimeoutError is not, so a timeout matches only this branch. A
                        // ServerError or a connection failure matches only the next one.
                        if (error instanceof TimeoutError) {
                            Title = getResources().getString(R.string.internet_error);
                            Message = getResources().getString(R.string.load_reapplication);
                        }
                        if ((error instanceof NoConnectionError) ||
                                (error instanceof ServerError) ||
                                (error instanceof NetworkError)) {
                            Title = getResources().getString(R.string.sever_error);
                            Message = getResources().getString(R.string.tryagain);
                        }
                    }

                    // getString never returns null, so this dialog always appears, with empty
                    // texts when no branch above matched.
                    if (Title != null && Message != null) {
                        Dialog_Internet_Error.showMyDialog(SuggestionActivity.this, Title, new Dialog_Internet_Error.ConfirmListener() {
                            @Override
                            public void refreshUI() {
                                // Retry reruns the whole submit path, re-reading the checked
                                // button and the text and queuing a fresh request.
                                publishSuggestion();
                            }

                            @Override
                            public void getDialog(Dialog dialog) {

                            }

                            @Override
                            public void cancle() {

                            }
                        }, Message);
                    }
                }
            }).setTag(TAG).setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f)));
            SingleVolleyUtil.getInstance(SuggestionActivity.this).start();
        }

    }

    /**
     * A single dialog instance per activity, shared by the submit path, both response listeners
     * and the back-key listener.
     */
    ProgressDialogFragment mDialogFragment = ProgressDialogFragment.newInstance("正在加载...");

    /**
     * Back cancels all queued requests tagged TAG, the same tag set on the feedback request, then
     * dismisses the dialog. Returning true consumes the key; other keys return false and pass
     * through.
     */
    View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            Log.v(TAG, "onKey()");

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Log.v(TAG, "onKey(v, keyCode, event)" + event);
                if (SingleVolleyUtil.getInstance(SuggestionActivity.this).getRequestQueue() != null) {
                    SingleVolleyUtil.getInstance(SuggestionActivity.this).cancelAll(TAG);
                }
                mDialogFragment.dismiss();
                return true;
            }
            return false;
        }

    };
}
