/*
 * Provides a screen for changing the signed-in user's password: it reads the old and new
 * passwords, checks the new one locally, and posts a modifyPassword call through the shared Volley
 * queue. The submit button leads through onClick to modifyPW, whose response listener either
 * returns RESULT_OK and closes the screen or shows the server's message. Network failures open a
 * dialog whose confirm action calls modifyPW again. A single progress dialog is reused by the
 * request, both listeners and the back-key handler, which cancels pending requests by the TAG they
 * are sent with.
 */
package com.jalrarix.housebutler.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.housebutler.bean.response.Response;
import com.jalrarix.housebutler.config.UserProfile;
import com.jalrarix.housebutler.fragment.ProgressDialogFragment;
import com.jalrarix.housebutler.utils.Dialog_Internet_Error;
import com.jalrarix.housebutler.utils.GsonUtil;
import com.jalrarix.housebutler.utils.RespListener;
import com.jalrarix.housebutler.utils.SingleVolleyUtil;
import com.jalrarix.sdk.util.LogUtil;
import com.jalrarix.sdk.util.StringUtils;
import com.jalrarix.sdk.volley.req.StringRequest;
import com.jalrarix.xinfangbao.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Lifecycle hooks initView, bindView and initVar are overridden from PersonActivitySupport; only
 * initView does real work here.
 */
public class ModifyPasswordActivity extends PersonActivitySupport {
    private static final String TAG = "ModifyPasswordActivity";
    private static final boolean DEBUG = true;

    private EditText mOldPasswordEditText;
    private EditText mNewPasswordEditText;
    private TextView mNewPassWordTextView; // 一新密码

    String mStr = "";
    private String phoneNum;
    /**
     * Created once per activity and reused for every submit, so each retry shows and dismisses the
     * same fragment.
     */
    ProgressDialogFragment mDialogFragment = ProgressDialogFragment
            .newInstance("正在加载...");

    @Override
    protected void initView() {
        if (DEBUG)
            Log.v(TAG, "initView()");
        // The layout must be set before the findViewById calls below, or they would return null.
        setContentView(R.layout.activity_modify_password);
        setTitle("修改密码");
        setGuideRightButtonText("提交");
        setGuideRightButtonVisible(View.VISIBLE);

        mNewPassWordTextView = (TextView) findViewById(R.id.tlt_new_password);
        mOldPasswordEditText = (EditText) findViewById(R.id.txt_old_password);
        mNewPasswordEditText = (EditText) findViewById(R.id.txt_new_password);
        SpannableStringBuilder sb = new SpannableStringBuilder("一新密码");
        // the first character is drawn with a fully transparent color
        ForegroundColorSpan fcs = new ForegroundColorSpan(0);
        // The span covers only index 0 up to 1, so "新密码" keeps the default color.
        sb.setSpan(fcs, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mNewPassWordTextView.setText(sb);

    }

    @Override
    protected void bindView() {
        if (DEBUG)
            Log.v(TAG, "bindView()");
    }

    @Override
    protected void initVar() {
        if (DEBUG)
            Log.v(TAG, "initVar()");
    }

    @Override
    public void onClick(View v) {
        if (DEBUG)
            Log.v(TAG, "onClick()");
        // The base class gets the click first, so buttons it handles keep working; this switch
        // only adds the screen's own ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_display_password:
                // Toggles between the two input types 145 and 129; any other starting type falls
                // to the else branch, so the first click sets 145.
                if (mNewPasswordEditText.getInputType() == 145) {
                    mNewPasswordEditText.setInputType(129);
                } else {
                    mNewPasswordEditText.setInputType(145);
                }
                break;
            case R.id.img_del:
                Toast.makeText(this, "del", Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_guide_right:
                // Only the new password is checked here; an empty new password stops the submit
                // before any request is built.
                if (mNewPasswordEditText.getText() == null
                        || "".equals(mNewPasswordEditText.getText().toString())) {
                    Toast.makeText(ModifyPasswordActivity.this, "密码不能为空",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // The format rule lives in StringUtils.validPwd; a failing check shows a toast and
                // returns without calling modifyPW.
                boolean valid = StringUtils.validPwd(ModifyPasswordActivity.this,
                        mNewPasswordEditText.getText().toString());
                if (!valid) {
                    Toast.makeText(ModifyPasswordActivity.this, "请输入正确密码形式",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                modifyPW();
                break;
        }
    }

    /**
     * Rebuilds the parameters from the current field text on every call, so a retry from the error
     * dialog sends whatever is typed at that moment.
     */
    private void modifyPW() {
        List<NameValuePair> paramList = new ArrayList<NameValuePair>();
        paramList.add(new BasicNameValuePair("method","modifyPassword"));
        paramList.add(new BasicNameValuePair("uid", UserProfile.getInstance(this)
                .getUserAccount().getUserid()));
        // Both passwords go through StringUtils.md5 twice before sending, so plain text is never
        // put in the parameter list.
        paramList.add(new BasicNameValuePair("oldPassword", StringUtils.md5(StringUtils
                .md5(mOldPasswordEditText.getText().toString()))));
        paramList.add(new BasicNameValuePair("newPassword", StringUtils.md5(StringUtils
                .md5(mNewPasswordEditText.getText().toString()))));
        // The list is never given to StringRequest itself; it reaches the request only through
        // this call on the shared SingleVolleyUtil.
        SingleVolleyUtil.getInstance(this).getReqParamList(paramList);

        // The key listener is attached right after show so the back key can cancel the request
        // while the dialog is up.
        mDialogFragment.show(getSupportFragmentManager(),TAG);
        mDialogFragment.setOnKeyListener(onKeyListener);
        StringRequest req = new StringRequest(
                SingleVolleyUtil.httpUrl,
                new RespListener(ModifyPasswordActivity.this,mDialogFragment) {
                    @Override
                    public void onResp(String response) {
                        // Dismissed before parsing so the dialog closes even when the response
                        // cannot be read.
                        if (mDialogFragment != null) {
                            mDialogFragment.dismiss();
                        }
                        Type type = new TypeToken<Response>() {
                        }.getType();
                        // Starts from an empty Response so the parse-error and null branches have
                        // an object to record a message on.
                        Response resp = new Response();
                        if (response != null){

                         try {
                          resp = GsonUtil.getGson().fromJson(response, type);

                        } catch (JsonParseException e) {
                            resp.setMsg("数据解析错误");
                            resp.setError(e);
                        }
                        }else {
                            resp.setMsg("服务器返回为空");
                        }


                        // Only a result of 1 counts as success; any other value, including parse
                        // failures, takes the error branch.
                        if (resp.getResult() == 1) {
                            if (!TextUtils.isEmpty(resp.getMsg()))
                                Toast.makeText(ModifyPasswordActivity.this,
                                        resp.getMsg(), Toast.LENGTH_SHORT)
                                        .show();

                            // The extra is written onto the intent that launched this screen, and
                            // that intent is returned as the result for the caller to read.
                            Intent intent = getIntent().putExtra(
                                    "needupdate", true);
                            setResult(RESULT_OK, intent);
                            ModifyPasswordActivity.this.finish();
                        }else{
                            String errorMsg = resp.getMsg();
                            if (!TextUtils.isEmpty(errorMsg))
                                Toast.makeText(ModifyPasswordActivity.this,
                                        errorMsg, Toast.LENGTH_SHORT).show();
                            // Only parse failures set an error here, so the stack trace is logged
                            // just for bad JSON.
                            if (resp.getError() != null) {
                                String error = LogUtil.getStackMsg(resp.getError());
                                if(!TextUtils.isEmpty(error)){
                                    LogUtil.e(TAG, error);
                                }
                            }
                        }
                    }

                }

                , new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (mDialogFragment != null) {
                    mDialogFragment.dismiss();
                }
                // Both strings stay empty for any error type other than the ones tested below, and
                // the dialog is still shown with them.
                String Title = "";
                String Message = "";
                if (DEBUG)
                    Log.v(TAG, "onErrorResponse()");
                if (error != null) {
                    error.printStackTrace();
                    // A timeout and the connection/server group give different texts; the two
                    // checks are separate ifs, so if both matched, the later one would win.
                    if (error instanceof TimeoutError) {
                        Title = getResources().getString(R.string.internet_error);
                        Message = getResources().getString(R.string.load_reapplication);
                    }
                    if ((error instanceof NoConnectionError) || (error instanceof ServerError) || (error instanceof NetworkError)) {
                        Title = getResources().getString(R.string.sever_error);
                        Message = getResources().getString(R.string.tryagain);
                    }
                }
                Dialog_Internet_Error.showMyDialog(
                        ModifyPasswordActivity.this,Title, new Dialog_Internet_Error.ConfirmListener() {
                            @Override
                            public void refreshUI() {
                                // Retrying calls modifyPW again, which builds a fresh request and
                                // shows the same progress dialog.
                                modifyPW();
                            }

                            @Override
                            public void getDialog(Dialog dialog) {

                            }

                            @Override
                            public void cancle() {

                            }
                        },Message);
            }
        });

        // The TAG set here is what onKeyListener passes to cancelAll. Under Volley's
        // DefaultRetryPolicy the first try waits 5000 ms, and the one retry waits 5000 + 5000 ×
        // 1.0 = 10000 ms.
        req.setTag(TAG).setRetryPolicy(
                new DefaultRetryPolicy(5000, 1, 1.0F));

        // The request is queued first and then start is called on the shared queue.
        SingleVolleyUtil.getInstance(this).addToRequestQueue(req);
        SingleVolleyUtil.getInstance(this).start();
    }
    /**
     * Listens for keys on the progress dialog while a request is pending.
     */
    View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            Log.v(TAG, "onKey()");
            boolean flag = false;
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    flag = true;
                    Log.v(TAG, "onKey(v, keyCode, event)" + event);
                    // Cancels only requests tagged with TAG, so requests from other screens on the
                    // shared queue are left alone.
                    if (SingleVolleyUtil.getInstance(ModifyPasswordActivity.this).getRequestQueue() != null)
                        SingleVolleyUtil.getInstance(ModifyPasswordActivity.this).cancelAll(TAG);

                    mDialogFragment.dismiss();

                    break;
            }

            // Returns true only for the back key, which consumes it; every other key returns false
            // and keeps its normal handling.
            return flag;

        }
    };
}
