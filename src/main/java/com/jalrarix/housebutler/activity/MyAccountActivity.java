package com.jalrarix.housebutler.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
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
import com.jalrarix.housebutler.bean.UserAccount;
import com.jalrarix.housebutler.bean.response.Response;
import com.jalrarix.housebutler.config.UserProfile;
import com.jalrarix.housebutler.fragment.ProgressDialogFragment;
import com.jalrarix.housebutler.utils.Dialog_Internet_Error;
import com.jalrarix.housebutler.utils.GsonUtil;
import com.jalrarix.housebutler.utils.MyDialog;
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
 * Screen state lives in the view fields plus the type, account and phone strings set in onCreate;
 * the request methods read the EditTexts again at send time and again in their success callbacks,
 * so the saved values are whatever the fields hold when the reply arrives.
 */
public class MyAccountActivity extends PersonActivitySupport implements
        View.OnClickListener {
    /**
     * Used three ways: as the log tag, as the fragment tag when the shared progress dialog is
     * shown, and as one of the tags the back-key listener passes to cancelAll.
     */
    private static final String TAG = "MyAccountActivity";
    StringBuffer contentBuffer = new StringBuffer();
    /**
     * A compile-time true constant, so every Log.v call guarded by it runs in this class.
     */
    private static final boolean DEBUG = true;
    /**
     * Starts false; the back button copies its current value into the result intent under
     * "refreshHeadPhoto".
     */
    private boolean isRefreshHeadPhoto = false;
    private Button myAccount_SubmitButton;
    private EditText mAccountEt;
    private EditText mAccountName;
    /**
     * Verification code field; both getAccount requests send its text as "code", and both submit
     * paths refuse to send while it is empty.
     */
    private EditText mAccountcode;
    /**
     * Row holding the holder-name field; onCreate makes it visible for type "1" and hides it for
     * types "2" and "3", which never read mAccountName.
     */
    private RelativeLayout mAcountNameRl;
    private EditText mAccountPhoneEt;
    /**
     * Verify-code button; it is disabled and shows a seconds countdown from a successful code
     * request until TimerHandler re-enables it.
     */
    private Button mfragment_register_verify;
    /**
     * Intent extra "type", read once in onCreate. "1" selects the bank form and
     * yinliansubmitrequest, any other value selects wx_zfb_submitrequest, and every
     * submitMyAccount request sends it unchanged as the "type" parameter.
     */
    private String type;
    private TextView mTitleTv;
    private ImageButton mBackBtn;
    private int mSelectType;
    /**
     * The countdown handler created after a successful code request; kept in a field so onDestroy
     * can remove its pending messages.
     */
    private Handler timeHandler;
    private TextView mAccountMes;
    /**
     * Created with the no-argument Handler constructor while the activity is constructed, so it
     * runs on the main thread's looper; a message whose what is 2001 calls bindView and any other
     * what is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2001:
                    bindView();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        if (getIntent() != null) {
            type = getIntent().getStringExtra("type");
            // For type "1", an empty stored bank account means first-time entry: the fields get
            // hints, and the phone field is prefilled with the profile's login phone so the user
            // can keep or replace it. Otherwise the stored account, bank phone and user name are
            // loaded so the form edits the existing values.
            if (type.equals("1")) {
                mTitleTv.setText("银联账号");
                mAcountNameRl.setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(UserProfile.getInstance(MyAccountActivity.this).getUserAccount().getU_yhAccount())) {
                    mAccountEt.setHint("输入银行卡号");
                    mAccountName.setHint("输入持卡人姓名");
                    mAccountPhoneEt.setHint("输入持卡人手机号");
                    mAccountPhoneEt.setText(UserProfile.getInstance(MyAccountActivity.this).getUserAccount().getPhone());
                    mAccountMes.setText("! 必须为与银行卡绑定的手机号，否则会影响转账");
                } else {
                    mAccountEt.setText(UserProfile.getInstance(MyAccountActivity.this).getUserAccount().getU_yhAccount());
                    mAccountPhoneEt.setText(UserProfile.getInstance(MyAccountActivity.this).getUserAccount().getU_yhPhone());
                    mAccountName.setText(UserProfile.getInstance(MyAccountActivity.this).getUserAccount().getU_userName());
                }
            }
            // Types "2" and "3" also set account and phone, which SubmitMyAccount(account, phone)
            // later uses as the request parameter names; its success callback tells the two kinds
            // apart by checking whether account equals "zfbAccount". As with type "1", an empty
            // stored account leads to hints plus a prefilled login phone, otherwise the stored
            // account and its phone are loaded.
            if (type.equals("2")) {
                account = "zfbAccount";
                phone = "zfbPhone";
                mTitleTv.setText("支付宝账号");
                mAcountNameRl.setVisibility(View.GONE);
                if (StringUtils.isEmpty(UserProfile.getInstance(MyAccountActivity.this).getUserAccount().getU_zhiFuBaoAccount())) {
                    mAccountEt.setHint("支付宝账号/手机号");
                    mAccountPhoneEt.setHint("支付宝绑定的手机号");
                    mAccountPhoneEt.setText(UserProfile.getInstance(MyAccountActivity.this).getUserAccount().getPhone());
                } else {
                    mAccountEt.setText(UserProfile.getInstance(MyAccountActivity.this).getUserAccount().getU_zhiFuBaoAccount());
                    mAccountPhoneEt.setText(UserProfile.getInstance(MyAccountActivity.this).getUserAccount().getU_zfbPhone());
                }
            }
            if (type.equals("3")) {
                account = "wxAccount";
                phone = "wxPhone";
                mTitleTv.setText("微信账号");
                mAcountNameRl.setVisibility(View.GONE);
                if (StringUtils.isEmpty(UserProfile.getInstance(MyAccountActivity.this).getUserAccount().getU_weiXinAccount())) {
                    mAccountEt.setHint("微信号/QQ号/手机号");
                    mAccountPhoneEt.setHint("微信绑定的手机号");
                    mAccountPhoneEt.setText(UserProfile.getInstance(MyAccountActivity.this).getUserAccount().getPhone());
                } else {
                    mAccountEt.setText(UserProfile.getInstance(MyAccountActivity.this).getUserAccount().getU_weiXinAccount());
                    mAccountPhoneEt.setText(UserProfile.getInstance(MyAccountActivity.this).getUserAccount().getU_wxPhone());
                }
            }


        }


    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_account);
        setTitle("我的账号");
        mTitleTv = (TextView) findViewById(R.id.myaccount_type);
        mAccountMes = (TextView) findViewById(R.id.myaccount_message);
        mAccountEt = (EditText) findViewById(R.id.myaccount_account);
        mAccountPhoneEt = (EditText) findViewById(R.id.myaccount_phone_number);
        mAccountName = (EditText) findViewById(R.id.myaccount_name);
        mAccountcode = (EditText) findViewById(R.id.fragment_register_verify_code);
        mfragment_register_verify = (Button) findViewById(R.id.fragment_register_verify);
        mfragment_register_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The verify button only checks that the phone field is not empty; the stricter
                // StringUtils.validPhone test happens inside getVerifyCode. Any exception thrown
                // there is caught and printed, so a failure in building the request does not crash
                // the click.
                if (!StringUtils.isEmpty(mAccountPhoneEt.getText().toString())) {
                    try {
                        getVerifyCode();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(MyAccountActivity.this, "请先填写手机号", Toast.LENGTH_LONG).show();
                }
            }
        });
        mAcountNameRl = (RelativeLayout) findViewById(R.id.layout_myaccount_name);
        myAccount_SubmitButton = (Button) findViewById(R.id.myAccount_SubmitButton);
        myAccount_SubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The submit button branches on type: "1" gets the full bank check and
                // yinliansubmitrequest, every other type gets only the non-empty checks and
                // wx_zfb_submitrequest.
                if (type.equals("1")) {
                    // All four fields must be non-empty before any format check runs. When one is
                    // missing, the else-if chain toasts only the first gap in the order account,
                    // name, phone, code; for example an empty name and an empty code produce just
                    // the name message.
                    if (!StringUtils.isEmpty(mAccountEt.getText().toString()) && !StringUtils.isEmpty(mAccountPhoneEt.getText().toString()) && !StringUtils.isEmpty(mAccountName.getText().toString()) && !StringUtils.isEmpty(mAccountcode.getText().toString())) {
                        // Card length must be 10 to 20 characters inclusive, so a 9-character
                        // entry is rejected and a 10-character one passes. The phone check that
                        // follows accepts any text starting with "1" and at most 11 characters
                        // long: 13800001111 passes, 23800001111 and a 12-character 138000011112
                        // both get the phone-format toast.
                        if (mAccountEt.getText().toString().length() < 10 || mAccountEt.getText().toString().length() > 20)
                            Toast.makeText(MyAccountActivity.this, "银行卡号格式有误", Toast.LENGTH_LONG).show();
                        else if (mAccountPhoneEt.getText().toString().substring(0, 1).equals("1") && (mAccountPhoneEt.getText().toString().length()) <= 11)
                            yinliansubmitrequest();
                        else {
                            Toast.makeText(MyAccountActivity.this, "手机格式有误", Toast.LENGTH_LONG).show();
                        }
                    } else if (StringUtils.isEmpty(mAccountEt.getText().toString())) {
                        Toast.makeText(MyAccountActivity.this, "请填写账号", Toast.LENGTH_LONG).show();
                    } else if (StringUtils.isEmpty(mAccountName.getText().toString())) {
                        Toast.makeText(MyAccountActivity.this, "请填写用户名", Toast.LENGTH_LONG).show();
                    } else if (StringUtils.isEmpty(mAccountPhoneEt.getText().toString())) {
                        Toast.makeText(MyAccountActivity.this, "请填写手机号", Toast.LENGTH_LONG).show();
                    } else if (StringUtils.isEmpty(mAccountcode.getText().toString())) {
                        Toast.makeText(MyAccountActivity.this, "请填写验证码", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Types other than "1" have no format checks; account, phone and code just
                    // need to be non-empty, with the same first-gap toast order minus the name
                    // field.
                    if (!StringUtils.isEmpty(mAccountEt.getText().toString()) && !StringUtils.isEmpty(mAccountPhoneEt.getText().toString()) && !StringUtils.isEmpty(mAccountcode.getText().toString())) {
                        wx_zfb_submitrequest();
                    } else if (StringUtils.isEmpty(mAccountEt.getText().toString())) {
                        Toast.makeText(MyAccountActivity.this, "请填写账号", Toast.LENGTH_LONG).show();
                    } else if (StringUtils.isEmpty(mAccountPhoneEt.getText().toString())) {
                        Toast.makeText(MyAccountActivity.this, "请填写手机号", Toast.LENGTH_LONG).show();
                    } else if (StringUtils.isEmpty(mAccountcode.getText().toString())) {
                        Toast.makeText(MyAccountActivity.this, "请填写验证码", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        // The back button always reports RESULT_OK with "needupdate" set to true, whether or not
        // anything was saved.
        mBackBtn = (ImageButton) findViewById(R.id.backBtn);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // putExtra changes the intent that launched this activity and returns that same
                // intent, which is then handed back as the result.
                Intent i = getIntent().putExtra("needupdate", true);
                i.putExtra("refreshHeadPhoto", isRefreshHeadPhoto);
                MyAccountActivity.this.setResult(RESULT_OK, i);
                MyAccountActivity.this.finish();
            }
        });
    }

    /**
     * Empty here; it is an abstract hook of the base class that this screen does not need.
     */
    @Override
    protected void initVar() {

    }

    /**
     * Empty here, but mHandler and every request error listener except getVerifyCode's call it, so
     * a body added later runs after each failed request.
     */
    @Override
    protected void bindView() {
    }

    @Override
    public void onResume() {
        // Logs only; the call to super must stay so the activity lifecycle completes.
        if (DEBUG) {
            Log.v(TAG, "onResume()");
        }
        super.onResume();
    }

    /**
     * Requests an SMS code for the phone field. Nothing is sent unless StringUtils.validPhone
     * accepts the number; on success the verify button is locked for a 90-step countdown, and a
     * network error offers a retry that calls this method again with whatever the phone field then
     * holds.
     */
    private void getVerifyCode() throws Exception {
        if (StringUtils.validPhone(MyAccountActivity.this, mAccountPhoneEt.getText().toString())) {
            List<NameValuePair> olist = new ArrayList<NameValuePair>();
            // Only two parameters: the "sendAuthcode" method name and the phone number from the
            // field.
            olist.add(new BasicNameValuePair("method", "sendAuthcode"));
            olist.add(new BasicNameValuePair("phone", mAccountPhoneEt.getText().toString()));

            // The parameter list reaches SingleVolleyUtil through this call before the request is
            // built; the StringRequest below is given only the shared httpUrl and its two
            // listeners. Unlike the other requests, this call passes an extra true.
            SingleVolleyUtil.getInstance(MyAccountActivity.this).getReqParamList(olist, true);
            // The progress dialog is shown before queueing and gets the back-key listener, so
            // pressing back while it is up cancels the pending request; both listeners below
            // dismiss it.
            mDialogFragment.show(getSupportFragmentManager(), TAG);
            mDialogFragment.setOnKeyListener(onKeyListener);
            // DefaultRetryPolicy(5000, 1, 1.0f) gives the first attempt a 5000 ms timeout and
            // allows one retry; Volley adds timeout times multiplier after each try, so the retry
            // waits 10000 ms. Only after both time out does the error listener run.
            SingleVolleyUtil.getInstance(MyAccountActivity.this).addToRequestQueue(
                    new StringRequest(SingleVolleyUtil.httpUrl,
                            new RespListener(MyAccountActivity.this, mDialogFragment) {
                                @Override
                                public void onResp(String response) {
                                    if (mDialogFragment != null) {
                                        mDialogFragment.dismiss();
                                    }
                                    // This request parses into a raw Response with no type
                                    // argument, since only its result code and message are read.
                                    Type typeOfT = new TypeToken<Response>() {
                                    }.getType();
                                    // A fallback object used when the body is null or Gson throws;
                                    // it carries the explanatory message and, on a parse failure,
                                    // the exception so the failure branch can toast and log them.
                                    Response resp = new Response();
                                    if (response != null) {
                                        try {
                                            resp = GsonUtil.getGson().fromJson(response, typeOfT);
                                        } catch (JsonParseException e) {
                                            resp.setMsg("数据解析错误");
                                            resp.setError(e);
                                        }
                                    } else {
                                        resp.setMsg("服务器返回为空");
                                    }
                                    // Only a result of 1 counts as success; the server's message
                                    // is toasted if present, then the countdown starts.
                                    if (resp.getResult() == 1) {
                                        if (!TextUtils.isEmpty(resp.getMsg())) {
                                            Toast.makeText(MyAccountActivity.this, resp.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                        // Pins the button at its current pixel width before its
                                        // label is replaced by the countdown text; TimerHandler
                                        // sets the width back to WRAP_CONTENT when the countdown
                                        // ends.
                                        mfragment_register_verify.setWidth(mfragment_register_verify.getWidth());
                                        mfragment_register_verify.setEnabled(false);
                                        // With a duration of 90, the first message shows "90S" and
                                        // each later one, one second apart, counts down to "1S";
                                        // the message after that finds duration 0 and resets the
                                        // button, about 90 seconds after this call.
                                        timeHandler = new TimerHandler(mfragment_register_verify, 90);
                                        timeHandler.sendEmptyMessage(100);
                                    } else {
                                        String errorMsg = resp.getMsg();
                                        if (!TextUtils.isEmpty(errorMsg)) {
                                            Toast.makeText(MyAccountActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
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
                            // Title and message start empty and are filled by error type.
                            // TimeoutError gets the internet-error pair; NoConnectionError,
                            // ServerError and NetworkError get the server-error pair; any other
                            // VolleyError subtype, or a null error, leaves both strings empty for
                            // the dialog.
                            String Title = "";
                            String Message = "";
                            if (DEBUG) {
                                Log.v(TAG, "onErrorResponse()");
                            }
                            if (mDialogFragment != null) {
                                mDialogFragment.dismiss();
                            }
                            if (error != null) {
                                String stackMsg = LogUtil.getStackMsg(error);
                                if (error instanceof TimeoutError) {
                                    Title = getResources().getString(
                                            R.string.internet_error);
                                    Message = getResources().getString(
                                            R.string.load_reapplication);

                                }
                                if (error instanceof NoConnectionError
                                        || error instanceof ServerError
                                        || error instanceof NetworkError) {
                                    Title = getResources().getString(
                                            R.string.sever_error);
                                    Message = getResources().getString(
                                            R.string.tryagain);


                                }
                                if (!TextUtils.isEmpty(stackMsg)) {
                                    LogUtil.e(TAG, stackMsg);
                                }

                            }

                            // The retry dialog's refreshUI callback calls getVerifyCode again,
                            // which re-reads the phone field and re-runs validPhone, so a retry
                            // may send a different number than the failed attempt.
                            Dialog_Internet_Error.showMyDialog(MyAccountActivity.this, Title, new Dialog_Internet_Error.ConfirmListener() {

                                @Override
                                public void refreshUI() {
                                    try {
                                        getVerifyCode();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void getDialog(Dialog dialog) {

                                }

                                @Override
                                public void cancle() {
                                }
                            }, Message);

                        }
                    }).setTag("GetVerifyCode").setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f)));
            // start is called after each enqueue, here and in every other request method.
            SingleVolleyUtil.getInstance(MyAccountActivity.this).start();
        }
    }

    /**
     * Request parameter names for the non-bank submit, set in onCreate to "zfbAccount"/"zfbPhone"
     * for type "2" or "wxAccount"/"wxPhone" for type "3"; both stay null for any other type.
     */
    private String account;
    private String phone;
    /**
     * 提交账号信息
     */
    private void SubmitMyAccount(final String account, final String phone) {
        // Sends "submitMyAccount" for types "2" and "3". The parameters account and phone shadow
        // the fields of the same name, so the names sent and the retry below both use the values
        // the caller passed in.
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "submitMyAccount"));
        olist.add(new BasicNameValuePair("type", type));
        // The parameter names are the caller's strings and the values are the current field
        // contents; for type "2" this sends zfbAccount=<account field> and zfbPhone=<phone field>.
        olist.add(new BasicNameValuePair(account, mAccountEt.getText().toString()));
        olist.add(new BasicNameValuePair(phone, mAccountPhoneEt.getText().toString()));

        SingleVolleyUtil.getInstance(MyAccountActivity.this).getReqParamList(
                olist);
        mDialogFragment.show(getSupportFragmentManager(), TAG);
        mDialogFragment.setOnKeyListener(onKeyListener);
        SingleVolleyUtil.getInstance(MyAccountActivity.this).addToRequestQueue(
                new StringRequest(SingleVolleyUtil.httpUrl,
                        new RespListener(MyAccountActivity.this, mDialogFragment) {
                            @Override
                            public void onResp(String response) {
                                if (mDialogFragment != null) {
                                    mDialogFragment.dismiss();
                                }
                                Type typeOfT = new TypeToken<Response<String>>() {
                                }.getType();
                                Response<String> resp = new Response<String>();
                                if (response != null) {
                                    try {
                                        resp = GsonUtil.getGson().fromJson(response,
                                                typeOfT);
                                    } catch (JsonParseException e) {
                                        resp.setMsg("数据解析错误");
                                        resp.setError(e);
                                    }
                                } else {
                                    resp.setMsg("服务器返回为空");
                                }
                                // On result 1, the success message is toasted, then the cached
                                // UserAccount is updated, written back to UserProfile and the
                                // screen finishes with "needupdate" set to true. The update, save
                                // and finish happen only inside the branch where UserProfile
                                // already had an account; the freshly created one on the null
                                // branch is never stored.
                                if (resp.getResult() == 1) {
                                    if (!TextUtils.isEmpty(resp.getMsg())) {

                                        Toast.makeText(MyAccountActivity.this,
                                                resp.getMsg(), Toast.LENGTH_LONG).show();
                                    }
                                    UserAccount useraccount = UserProfile.getInstance(MyAccountActivity.this).getUserAccount();
                                    if (useraccount == null) {
                                        useraccount = new UserAccount();
                                    } else {
                                        // The string comparison picks which pair of profile fields
                                        // to write: "zfbAccount" selects the zfb pair, any other
                                        // key name selects the wx pair.
                                        if (account.equals("zfbAccount")) {
                                            useraccount.setU_zfbPhone(mAccountPhoneEt.getText().toString());
                                            useraccount.setU_zhiFuBaoAccount(mAccountEt.getText().toString());
                                        } else {
                                            useraccount.setU_wxPhone(mAccountPhoneEt.getText().toString());
                                            useraccount.setU_weiXinAccount(mAccountEt.getText().toString());
                                        }
                                        UserProfile.getInstance(MyAccountActivity.this).setUserAccount(useraccount);
                                        // The result reuses the launching intent, as the back
                                        // button does, but without the refreshHeadPhoto extra.
                                        Intent i = getIntent().putExtra("needupdate", true);
                                        MyAccountActivity.this.setResult(RESULT_OK, i);
                                        MyAccountActivity.this.finish();
                                    }

                                } else {
                                    String errorMsg = resp.getMsg();
                                    if (!TextUtils.isEmpty(errorMsg)) {
                                        Toast.makeText(MyAccountActivity.this, errorMsg,
                                                Toast.LENGTH_SHORT).show();
                                    }
                                    if (resp.getError() != null) {
                                        String stackMsg = LogUtil.getStackMsg(resp
                                                .getError());
                                        if (!TextUtils.isEmpty(stackMsg)) {
                                            LogUtil.e(TAG, stackMsg);
                                        }
                                    }
                                }
                            }
                        }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (mDialogFragment != null) {
                            mDialogFragment.dismiss();
                        }
                        String Title = "";
                        String Message = "";
                        // Runs the empty bindView hook before the error dialog is built; the title
                        // and message then follow the same error-type mapping as getVerifyCode.
                        bindView();
                        if (DEBUG) {
                            Log.v(TAG, "onErrorResponse()");
                        }
                        if (error != null) {
                            error.printStackTrace();
                            if (error instanceof TimeoutError) {
                                Title = getResources().getString(
                                        R.string.internet_error);
                                Message = getResources().getString(
                                        R.string.load_reapplication);

                            }
                            if (error instanceof NoConnectionError
                                    || error instanceof ServerError
                                    || error instanceof NetworkError) {
                                Title = getResources().getString(
                                        R.string.sever_error);
                                Message = getResources().getString(
                                        R.string.tryagain);


                            }

                        }

                        Dialog_Internet_Error.showMyDialog(MyAccountActivity.this, Title, new Dialog_Internet_Error.ConfirmListener() {

                            @Override
                            public void refreshUI() {
                                // The retry resends with the same parameter names this call
                                // received, reading the account and phone fields again at that
                                // moment.
                                SubmitMyAccount(account, phone);
                            }

                            @Override
                            public void getDialog(Dialog dialog) {

                            }

                            @Override
                            public void cancle() {
                            }
                        }, Message);
                    }
                }).setTag("MyAccountActivity_SubmitMyAccount_datadata").setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f)));
        SingleVolleyUtil.getInstance(MyAccountActivity.this).start();
    }

    /**
     * 提交账号信息
     */
    private void SubmitMyAccount(final String data) {
        // Bank submit that includes yhName. It is reached from yinliansubmitrequest's confirm
        // dialog when getAccount returned non-empty data, and from its own retry.
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "submitMyAccount"));
        olist.add(new BasicNameValuePair("type", type));
        olist.add(new BasicNameValuePair("yhAccount", mAccountEt.getText().toString()));
        olist.add(new BasicNameValuePair("yhPhone", mAccountPhoneEt.getText().toString()));
        // yhName carries the data string from the getAccount reply, while userName carries the
        // holder-name field; both are sent alongside yhAccount and yhPhone.
        olist.add(new BasicNameValuePair("yhName", data));
        olist.add(new BasicNameValuePair("userName", mAccountName.getText().toString()));

        SingleVolleyUtil.getInstance(MyAccountActivity.this).getReqParamList(
                olist);
        mDialogFragment.show(getSupportFragmentManager(), TAG);
        mDialogFragment.setOnKeyListener(onKeyListener);
        SingleVolleyUtil.getInstance(MyAccountActivity.this).addToRequestQueue(
                new StringRequest(SingleVolleyUtil.httpUrl,
                        new RespListener(MyAccountActivity.this, mDialogFragment) {
                            @Override
                            public void onResp(String response) {
                                if (mDialogFragment != null) {
                                    mDialogFragment.dismiss();
                                }
                                Type typeOfT = new TypeToken<Response<String>>() {
                                }.getType();
                                Response<String> resp = new Response<String>();
                                if (response != null) {
                                    try {
                                        resp = GsonUtil.getGson().fromJson(response,
                                                typeOfT);
                                    } catch (JsonParseException e) {
                                        resp.setMsg("数据解析错误");
                                        resp.setError(e);
                                    }
                                } else {
                                    resp.setMsg("服务器返回为空");
                                }
                                if (resp.getResult() == 1) {
                                    if (!TextUtils.isEmpty(resp.getMsg())) {

                                        Toast.makeText(MyAccountActivity.this,
                                                resp.getMsg(), Toast.LENGTH_LONG).show();
                                    }
                                    UserAccount useraccount = UserProfile.getInstance(MyAccountActivity.this).getUserAccount();
                                    if (useraccount == null) {
                                        useraccount = new UserAccount();
                                    } else {
                                        // All four bank values are written, including U_yhName
                                        // from the data argument, so a later visit to this screen
                                        // loads the same account, phone and user name in onCreate.
                                        useraccount.setU_yhAccount(mAccountEt.getText().toString());
                                        useraccount.setU_yhPhone(mAccountPhoneEt.getText().toString());
                                        useraccount.setU_yhName(data);
                                        useraccount.setU_userName(mAccountName.getText().toString());
                                        UserProfile.getInstance(MyAccountActivity.this).setUserAccount(useraccount);
                                        Intent i = getIntent().putExtra("needupdate", true);
                                        MyAccountActivity.this.setResult(RESULT_OK, i);
                                        MyAccountActivity.this.finish();
                                    }

                                } else {
                                    String errorMsg = resp.getMsg();
                                    if (!TextUtils.isEmpty(errorMsg)) {
                                        Toast.makeText(MyAccountActivity.this, errorMsg,
                                                Toast.LENGTH_SHORT).show();
                                    }
                                    if (resp.getError() != null) {
                                        String stackMsg = LogUtil.getStackMsg(resp
                                                .getError());
                                        if (!TextUtils.isEmpty(stackMsg)) {
                                            LogUtil.e(TAG, stackMsg);
                                        }
                                    }
                                }
                            }
                        }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (mDialogFragment != null) {
                            mDialogFragment.dismiss();
                        }
                        String Title = "";
                        String Message = "";
                        bindView();
                        if (DEBUG) {
                            Log.v(TAG, "onErrorResponse()");
                        }
                        if (error != null) {
                            error.printStackTrace();
                            if (error instanceof TimeoutError) {
                                Title = getResources().getString(
                                        R.string.internet_error);
                                Message = getResources().getString(
                                        R.string.load_reapplication);

                            }
                            if (error instanceof NoConnectionError
                                    || error instanceof ServerError
                                    || error instanceof NetworkError) {
                                Title = getResources().getString(
                                        R.string.sever_error);
                                Message = getResources().getString(
                                        R.string.tryagain);


                            }

                        }

                        // Retry passes the bank name through, so the repeated request carries the
                        // same yhName.
                        Dialog_Internet_Error.showMyDialog(MyAccountActivity.this, Title, new Dialog_Internet_Error.ConfirmListener() {

                            @Override
                            public void refreshUI() {
                                // data is a final parameter captured by this listener, so the
                                // retry repeats the request with the same yhName even though the
                                // other fields are re-read.
                                SubmitMyAccount(data);
                            }

                            @Override
                            public void getDialog(Dialog dialog) {

                            }

                            @Override
                            public void cancle() {
                            }
                        }, Message);
                    }
                }).setTag("MyAccountActivity_SubmitMyAccount_data").setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f)));
        SingleVolleyUtil.getInstance(MyAccountActivity.this).start();
    }

    /**
     * 设置修改银行账户
     */
    public void SubmitMyAccount() {
        // Bank submit without yhName. It is used when the card check returned no data, and as its
        // own retry path.
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        // Builds the same request as the data overload minus the yhName pair.
        olist.add(new BasicNameValuePair("method", "submitMyAccount"));
        olist.add(new BasicNameValuePair("type", type));
        olist.add(new BasicNameValuePair("yhAccount", mAccountEt.getText().toString()));
        olist.add(new BasicNameValuePair("yhPhone", mAccountPhoneEt.getText().toString()));
        olist.add(new BasicNameValuePair("userName", mAccountName.getText().toString()));

        SingleVolleyUtil.getInstance(MyAccountActivity.this).getReqParamList(
                olist);
        mDialogFragment.show(getSupportFragmentManager(), TAG);
        mDialogFragment.setOnKeyListener(onKeyListener);
        SingleVolleyUtil.getInstance(MyAccountActivity.this).addToRequestQueue(
                new StringRequest(SingleVolleyUtil.httpUrl,
                        new RespListener(MyAccountActivity.this, mDialogFragment) {
                            @Override
                            public void onResp(String response) {
                                if (mDialogFragment != null) {
                                    mDialogFragment.dismiss();
                                }
                                Type typeOfT = new TypeToken<Response<String>>() {
                                }.getType();
                                Response<String> resp = new Response<String>();
                                if (response != null) {
                                    try {
                                        resp = GsonUtil.getGson().fromJson(response,
                                                typeOfT);
                                    } catch (JsonParseException e) {
                                        resp.setMsg("数据解析错误");
                                        resp.setError(e);
                                    }
                                } else {
                                    resp.setMsg("服务器返回为空");
                                }
                                if (resp.getResult() == 1) {
                                    // The profile update and finish run whether or not a message
                                    // came back.
                                    if (!TextUtils.isEmpty(resp.getMsg())) {

                                        Toast.makeText(MyAccountActivity.this,
                                                resp.getMsg(), Toast.LENGTH_LONG).show();
                                    }
                                        UserAccount useraccount = UserProfile.getInstance(MyAccountActivity.this).getUserAccount();
                                        if (useraccount == null) {
                                            useraccount = new UserAccount();
                                        } else {
                                            useraccount.setU_yhAccount(mAccountEt.getText().toString());
                                            useraccount.setU_yhPhone(mAccountPhoneEt.getText().toString());
                                            // Unlike the data overload, this success path writes
                                            // only account, phone and user name; any U_yhName
                                            // already stored in the profile is left as it was.
                                            useraccount.setU_userName(mAccountName.getText().toString());
                                            UserProfile.getInstance(MyAccountActivity.this).setUserAccount(useraccount);
                                            Intent i = getIntent().putExtra("needupdate", true);
                                            MyAccountActivity.this.setResult(RESULT_OK, i);
                                            MyAccountActivity.this.finish();
                                        }
                                } else {
                                    String errorMsg = resp.getMsg();
                                    if (!TextUtils.isEmpty(errorMsg)) {
                                        Toast.makeText(MyAccountActivity.this, errorMsg,
                                                Toast.LENGTH_SHORT).show();
                                    }
                                    if (resp.getError() != null) {
                                        String stackMsg = LogUtil.getStackMsg(resp
                                                .getError());
                                        if (!TextUtils.isEmpty(stackMsg)) {
                                            LogUtil.e(TAG, stackMsg);
                                        }
                                    }
                                }
                            }
                        }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (mDialogFragment != null) {
                            mDialogFragment.dismiss();
                        }
                        String Title = "";
                        String Message = "";
                        bindView();
                        if (DEBUG) {
                            Log.v(TAG, "onErrorResponse()");
                        }
                        if (error != null) {
                            error.printStackTrace();
                            if (error instanceof TimeoutError) {
                                Title = getResources().getString(
                                        R.string.internet_error);
                                Message = getResources().getString(
                                        R.string.load_reapplication);

                            }
                            if (error instanceof NoConnectionError
                                    || error instanceof ServerError
                                    || error instanceof NetworkError) {
                                Title = getResources().getString(
                                        R.string.sever_error);
                                Message = getResources().getString(
                                        R.string.tryagain);


                            }

                        }

                        Dialog_Internet_Error.showMyDialog(MyAccountActivity.this, Title, new Dialog_Internet_Error.ConfirmListener() {

                            @Override
                            public void refreshUI() {
                                // Retries this same no-yhName overload, re-reading the account,
                                // phone and name fields.
                                SubmitMyAccount();
                            }

                            @Override
                            public void getDialog(Dialog dialog) {

                            }

                            @Override
                            public void cancle() {
                            }
                        }, Message);
                    }
                }).setTag("MyAccountActivity_SubmitMyAccount").setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f)));
        SingleVolleyUtil.getInstance(MyAccountActivity.this).start();
    }

    /**
     * Handles the back key while the progress dialog is up. It asks SingleVolleyUtil to cancel
     * this screen's requests by their tags, dismisses the dialog and returns true to mark the key as handled. There is
     * no check of the event action, so it runs on both key down and key up.
     */
    View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (DEBUG) {
                Log.v(TAG, "onKey()");
            }
            boolean flag = false;
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (DEBUG) {
                    Log.v(TAG, "onKey(v, keyCode, event)" + event);
                }
                // The cancel calls run only when SingleVolleyUtil reports a request queue; the
                // dialog is dismissed and the key marked handled either way.
                if (SingleVolleyUtil.getInstance(MyAccountActivity.this).getRequestQueue() != null) {
                    SingleVolleyUtil.getInstance(MyAccountActivity.this).cancelAll(
                            TAG);
                    // Each tag given to setTag in this class has to be listed here, otherwise the
                    // back key would close the progress dialog while that request keeps running
                    // and its callbacks still fire.
                    for (String tag : new String[]{"GetVerifyCode", "MyAccountActivity_SubmitMyAccount_datadata",
                            "MyAccountActivity_SubmitMyAccount_data", "MyAccountActivity_SubmitMyAccount",
                            "MyAccountActivity_wx_zfb_submitrequest", "MyAccountActivity_yinliansubmitrequest"}) {
                        SingleVolleyUtil.getInstance(MyAccountActivity.this).cancelAll(tag);
                    }
                }
                mDialogFragment.dismiss();
                flag = true;
            }
            return flag;
        }
    };
    /**
     * One progress dialog instance is created with the activity and reused by every request
     * method; each method shows it under TAG and each listener dismisses it, so the instance is
     * shared state across all six request paths.
     */
    ProgressDialogFragment mDialogFragment = ProgressDialogFragment
            .newInstance("正在加载...");
    private static final int SELECT_TYPE_AVATAR = 0x04;

    private static final int SELECT_TYPE_IMAGE1 = 0x05;

    private static final int SELECT_TYPE_IMAGE2 = 0x06;

    protected static final int UPLOAD_SUCCESS_CODE = 1;

    private static final int REQUEST_CODE_CAPTURE = 1004;
    private static final int REQUEST_CODE_PICK = 1005;
    private static final int REQUEST_CODE_CROP = 1006;
    private static final int REQUEST_CODE_CROP_CUSTOM = 1008;
    private static final int REQUEST_CODE_WEIXIN = 8007;
    private static final int REQUEST_CODE_YINLIAN = 8008;
    private static final int REQUEST_CODE_ZHIFUBAO = 8009;
    /**
     * The what value TimerHandler posts to itself every second; the handler never checks what, so
     * any message reaching it advances the countdown.
     */
    private static final int VERIFY_CODE_MESSAGE = 100;

    @Override
    public void onPause() {
        if (DEBUG) {
            Log.v(TAG, "onPause()");
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removing all pending callbacks and messages stops the once-per-second chain, so
        // TimerHandler does not keep updating the button after the activity is destroyed.
        if (timeHandler != null) {
            timeHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Static nested class, so it holds no implicit reference to the activity and reaches the UI
     * only through the button passed in. Each message either ends the countdown or schedules the
     * next message one second later.
     */
    private static class TimerHandler extends Handler {
        Button verifyBtn;
        int duration;

        public TimerHandler(Button btn, int duration) {
            this.verifyBtn = btn;
            this.duration = duration;
        }

        @Override
        public void handleMessage(Message msg) {
            // At zero the label, width and enabled state are all restored, and no further message
            // is posted, which ends the chain.
            if (duration == 0) {
                verifyBtn.setText("获取");
                ViewGroup.LayoutParams lp = verifyBtn.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                verifyBtn.setLayoutParams(lp);
                verifyBtn.setEnabled(true);
            } else {
                // The next tick is scheduled before the label changes, and the post-decrement
                // shows the current value first: with duration 3 the button reads "3S", then "2S",
                // then "1S", and the fourth message resets it.
                sendEmptyMessageDelayed(VERIFY_CODE_MESSAGE, 1000);
                verifyBtn.setText((duration--) + "S");
            }

        }
    }

    /**
     * 微信or支付宝账号提交
     */
    public void wx_zfb_submitrequest() {
        // First step for types "2" and "3": sends "getAccount" with the verification code and the
        // phone as xPhone, but no account value. The account itself is only sent by
        // SubmitMyAccount(account, phone) after the user confirms.
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "getAccount"));
        olist.add(new BasicNameValuePair("code", mAccountcode.getText().toString()));
        olist.add(new BasicNameValuePair("xPhone", mAccountPhoneEt.getText().toString()));

        SingleVolleyUtil.getInstance(MyAccountActivity.this).getReqParamList(
                olist);
        mDialogFragment.show(getSupportFragmentManager(), TAG);
        mDialogFragment.setOnKeyListener(onKeyListener);
        SingleVolleyUtil.getInstance(MyAccountActivity.this).addToRequestQueue(
                new StringRequest(SingleVolleyUtil.httpUrl,
                        new RespListener(MyAccountActivity.this, mDialogFragment) {
                            @Override
                            public void onResp(String response) {
                                if (mDialogFragment != null) {
                                    mDialogFragment.dismiss();
                                }
                                Type typeOfT = new TypeToken<Response<String>>() {
                                }.getType();
                                Response<String> resp = new Response<String>();
                                if (response != null) {
                                    try {
                                        resp = GsonUtil.getGson().fromJson(response,
                                                typeOfT);
                                    } catch (JsonParseException e) {
                                        resp.setMsg("数据解析错误");
                                        resp.setError(e);
                                    }
                                } else {
                                    resp.setMsg("服务器返回为空");
                                }
                                // On result 1, a non-empty message decides the outcome: the exact
                                // success text compared below opens the confirmation dialog, any
                                // other text is just toasted. An empty message on result 1 leads
                                // to neither, so the screen stays open with the progress dialog
                                // already dismissed.
                                if (resp.getResult() == 1) {
                                    if (!TextUtils.isEmpty(resp.getMsg())) {
                                        // confirmMessage stays empty for any type other than "2"
                                        // or "3", in which case the dialog body has no text.
                                        String confirmMessage = "";
                                        if ("获取成功".equals(resp.getMsg())) {
                                            // Lists the account and phone for confirmation.
                                            // confirmMessage stays empty for any type other than "2" or
                                            // "3".
                                            if (type.equals("2")) {

                                                confirmMessage = "支付宝账号:" + mAccountEt.getText().toString() + "\n" + "手机号" + mAccountPhoneEt.getText().toString();
                                            } else if (type.equals("3")) {
                                                confirmMessage = "微信账号:" + mAccountEt.getText().toString() + "\n" + "手机号" + mAccountPhoneEt.getText().toString();
                                            }
                                            // The title argument is null here, while the bank path
                                            // passes the card number; the other arguments match
                                            // the two bank dialogs.
                                            MyDialog.showMyDialog(MyAccountActivity.this, true, true, null, confirmMessage, new MyDialog.ConfirmListener() {
                                                EditText reason;
                                                Dialog mDialog = null;

                                                @Override
                                                public void onClick(View v) {
                                                    // mDialog is null until MyDialog hands the dialog
                                                    // over through getDialog, so this click handler
                                                    // depends on that callback having run first.
                                                    mDialog.dismiss();
                                                    // A new Handler on the main thread delays the submit
                                                    // by 20 ms, so SubmitMyAccount and the progress
                                                    // dialog it shows run after the confirmation dialog
                                                    // has been dismissed.
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // These are the fields set in onCreate, not method
                                                            // parameters; for type "2" this submits under the
                                                            // zfbAccount and zfbPhone names.
                                                            SubmitMyAccount(account,phone);
                                                        }
                                                    }, 20);
                                                }

                                                @Override
                                                public void getDialog(Dialog dialog) {
                                                    mDialog = dialog;
                                                }

                                                @Override
                                                public void getEditText(EditText str) {
                                                    reason = str;
                                                }

                                                @Override
                                                public void cancle() {
                                                }

                                                @Override
                                                public void getMessage(TextView tv) {
                                                }
                                            }, null, null, false, Gravity.CENTER, Gravity.CENTER, Gravity.CENTER,
                                                    null);
                                        } else {
                                            Toast.makeText(MyAccountActivity.this,
                                                    resp.getMsg(), Toast.LENGTH_LONG).show();

                                        }
                                    }
                                } else {
                                    String errorMsg = resp.getMsg();
                                    if (!TextUtils.isEmpty(errorMsg)) {
                                        Toast.makeText(MyAccountActivity.this, errorMsg,
                                                Toast.LENGTH_SHORT).show();
                                    }
                                    if (resp.getError() != null) {
                                        String stackMsg = LogUtil.getStackMsg(resp
                                                .getError());
                                        if (!TextUtils.isEmpty(stackMsg)) {
                                            LogUtil.e(TAG, stackMsg);
                                        }
                                    }
                                }
                            }
                        }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (mDialogFragment != null) {
                            mDialogFragment.dismiss();
                        }
                        String Title = "";
                        String Message = "";
                        bindView();
                        if (DEBUG) {
                            Log.v(TAG, "onErrorResponse()");
                        }
                        if (error != null) {
                            error.printStackTrace();
                            if (error instanceof TimeoutError) {
                                Title = getResources().getString(
                                        R.string.internet_error);
                                Message = getResources().getString(
                                        R.string.load_reapplication);

                            }
                            if (error instanceof NoConnectionError
                                    || error instanceof ServerError
                                    || error instanceof NetworkError) {
                                Title = getResources().getString(
                                        R.string.sever_error);
                                Message = getResources().getString(
                                        R.string.tryagain);


                            }

                        }

                        Dialog_Internet_Error.showMyDialog(MyAccountActivity.this, Title, new Dialog_Internet_Error.ConfirmListener() {

                            @Override
                            public void refreshUI() {
                                // The retry calls this method again, so the code and phone are
                                // re-read from the fields.
                                wx_zfb_submitrequest();
                            }

                            @Override
                            public void getDialog(Dialog dialog) {

                            }

                            @Override
                            public void cancle() {
                            }
                        }, Message);
                    }
                }).setTag("MyAccountActivity_wx_zfb_submitrequest").setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f)));
        SingleVolleyUtil.getInstance(MyAccountActivity.this).start();
    }

    /**
     * 银联账号提交
     */
    public void yinliansubmitrequest() {
        // First step for the bank form: sends "getAccount" with the card number as bankCard, the
        // verification code and the phone as xPhone. The reply decides which bank SubmitMyAccount
        // overload runs after the user confirms.
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "getAccount"));
        olist.add(new BasicNameValuePair("bankCard", mAccountEt.getText().toString()));
        olist.add(new BasicNameValuePair("code", mAccountcode.getText().toString()));
        olist.add(new BasicNameValuePair("xPhone", mAccountPhoneEt.getText().toString()));

        SingleVolleyUtil.getInstance(MyAccountActivity.this).getReqParamList(
                olist);
        mDialogFragment.show(getSupportFragmentManager(), TAG);
        mDialogFragment.setOnKeyListener(onKeyListener);
        SingleVolleyUtil.getInstance(MyAccountActivity.this).addToRequestQueue(
                new StringRequest(SingleVolleyUtil.httpUrl,
                        new RespListener(MyAccountActivity.this, mDialogFragment) {
                            @Override
                            public void onResp(String response) {
                                if (mDialogFragment != null) {
                                    mDialogFragment.dismiss();
                                }
                                Type typeOfT = new TypeToken<Response<String>>() {
                                }.getType();
                                Response<String> resp = new Response<String>();
                                if (response != null) {
                                    try {
                                        resp = GsonUtil.getGson().fromJson(response,
                                                typeOfT);
                                    } catch (JsonParseException e) {
                                        resp.setMsg("数据解析错误");
                                        resp.setError(e);
                                    }
                                } else {
                                    resp.setMsg("服务器返回为空");
                                }
                                // Same success rule as the non-bank path: result 1 plus the exact
                                // success text opens a confirmation dialog, any other message is
                                // toasted, and an empty message does nothing further.
                                if (resp.getResult() == 1) {
                                    if (!TextUtils.isEmpty(resp.getMsg())) {
                                        if ("获取成功".equals(resp.getMsg())) {

                                            // Non-empty data in the reply selects
                                            // SubmitMyAccount(data), which stores it as yhName and
                                            // shows it in the dialog's first line; empty data
                                            // falls to the branch that confirms only holder and
                                            // phone and calls the no-argument overload.
                                            if (!StringUtils.isEmpty(resp.getData())) {
                                                // resp is reassigned inside the try block above, so
                                                // the anonymous listener cannot capture it; this
                                                // final copy lets the delayed submit read the same
                                                // reply's data.
                                                final Response<String> f_resp= resp;
                                                // Dialog body lists the data string, the holder name
                                                // and the phone, one per line; the card number goes
                                                // in as the dialog title instead.
                                                String message = "开户行:" + resp.getData() +"\n" + "开户人:" + mAccountName.getText().toString() + "\n" + "手机号: " + mAccountPhoneEt.getText().toString();
                                                MyDialog.showMyDialog(MyAccountActivity.this, true, true, mAccountEt.getText().toString(), message, new MyDialog.ConfirmListener() {
                                                    EditText reason;
                                                    Dialog mDialog = null;

                                                    @Override
                                                    public void onClick(View v) {
                                                        // As in the non-bank dialog, mDialog must have been
                                                        // set through getDialog before this click arrives.
                                                        mDialog.dismiss();
                                                        new Handler().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // The submit is posted 20 ms after the dismissal and
                                                                // sends the reply's data as yhName.
                                                                SubmitMyAccount(f_resp.getData());
                                                            }
                                                        }, 20);
                                                    }

                                                    @Override
                                                    public void getDialog(Dialog dialog) {
                                                        mDialog = dialog;
                                                    }

                                                    @Override
                                                    public void getEditText(EditText str) {
                                                        reason = str;
                                                    }

                                                    @Override
                                                    public void cancle() {
                                                    }

                                                    @Override
                                                    public void getMessage(TextView tv) {
                                                    }
                                                }, null, null, false, Gravity.CENTER, Gravity.CENTER, Gravity.CENTER,
                                                        null);
                                            } else {
                                                // Without data the dialog lists only holder name and
                                                // phone, and confirming leads to the overload that
                                                // sends no yhName and leaves U_yhName in the profile
                                                // unchanged.
                                                String message = "开户人:" + mAccountName.getText().toString() + "\n" + "手机号: " + mAccountPhoneEt.getText().toString();
                                                MyDialog.showMyDialog(MyAccountActivity.this, true, true, mAccountEt.getText().toString(), message, new MyDialog.ConfirmListener() {
                                                    EditText reason;
                                                    Dialog mDialog = null;

                                                    @Override
                                                    public void onClick(View v) {
                                                        mDialog.dismiss();
                                                        new Handler().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // Same 20 ms deferral as the other confirm dialogs,
                                                                // here calling the no-argument bank submit.
                                                                SubmitMyAccount();
                                                            }
                                                        }, 20);
                                                    }

                                                    @Override
                                                    public void getDialog(Dialog dialog) {
                                                        mDialog = dialog;
                                                    }

                                                    @Override
                                                    public void getEditText(EditText str) {
                                                        reason = str;
                                                    }

                                                    @Override
                                                    public void cancle() {
                                                    }

                                                    @Override
                                                    public void getMessage(TextView tv) {
                                                    }
                                                }, null, null, false, Gravity.CENTER, Gravity.CENTER, Gravity.CENTER,
                                                        null);
                                            }
                                        } else {
                                            Toast.makeText(MyAccountActivity.this,
                                                    resp.getMsg(), Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } else {
                                    String errorMsg = resp.getMsg();
                                    if (!TextUtils.isEmpty(errorMsg)) {
                                        Toast.makeText(MyAccountActivity.this, errorMsg,
                                                Toast.LENGTH_SHORT).show();
                                    }
                                    if (resp.getError() != null) {
                                        String stackMsg = LogUtil.getStackMsg(resp
                                                .getError());
                                        if (!TextUtils.isEmpty(stackMsg)) {
                                            LogUtil.e(TAG, stackMsg);
                                        }
                                    }
                                }
                            }
                        }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (mDialogFragment != null) {
                            mDialogFragment.dismiss();
                        }
                        String Title = "";
                        String Message = "";
                        bindView();
                        if (DEBUG) {
                            Log.v(TAG, "onErrorResponse()");
                        }
                        if (error != null) {
                            error.printStackTrace();
                            if (error instanceof TimeoutError) {
                                Title = getResources().getString(
                                        R.string.internet_error);
                                Message = getResources().getString(
                                        R.string.load_reapplication);

                            }
                            if (error instanceof NoConnectionError
                                    || error instanceof ServerError
                                    || error instanceof NetworkError) {
                                Title = getResources().getString(
                                        R.string.sever_error);
                                Message = getResources().getString(
                                        R.string.tryagain);


                            }

                        }

                        Dialog_Internet_Error.showMyDialog(MyAccountActivity.this, Title, new Dialog_Internet_Error.ConfirmListener() {

                            @Override
                            public void refreshUI() {
                                // The retry repeats the whole getAccount step, re-reading card,
                                // code and phone, rather than jumping to the submit.
                                yinliansubmitrequest();
                            }

                            @Override
                            public void getDialog(Dialog dialog) {

                            }

                            @Override
                            public void cancle() {
                            }
                        }, Message);
                    }
                }).setTag("MyAccountActivity_yinliansubmitrequest").setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f)));
        SingleVolleyUtil.getInstance(MyAccountActivity.this).start();
    }

    /**
     * Sets mSelectType back to 0; no method shown in this class calls it.
     */
    private void initData() {
        mSelectType = 0;
    }

}
