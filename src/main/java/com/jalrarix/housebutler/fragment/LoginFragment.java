/*
 * Signs a user in with a phone number and password, and can restore and persist the account
 * through UserProfile. onCreateView inflates the layout, wires the inputs in initView and then
 * loads the stored account in initData, which can start login at once when keep-login was saved.
 * login posts a tagged Volley request while a progress dialog is shown. A result of 1 saves the
 * account and finishes the host activity with RESULT_OK, while network failures offer a dialog
 * that retries login. AppProfile.isLoginPage is true from onCreate until the view or fragment is
 * destroyed, and any request still queued under TAG is cancelled when the view goes.
 */
package com.jalrarix.housebutler.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.housebutler.activity.MainActivity;
import com.jalrarix.housebutler.activity.MockActivity;
import com.jalrarix.housebutler.app.BaseFragment;
import com.jalrarix.housebutler.bean.User;
import com.jalrarix.housebutler.bean.UserAccount;
import com.jalrarix.housebutler.bean.response.Response;
import com.jalrarix.housebutler.config.AppProfile;
import com.jalrarix.housebutler.config.UserProfile;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoginFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Screen indexes passed to MainActivity under LOGIN_NEXT; of these, this class only sends
     * HOUSE_FRAG, from onDestroyView.
     */
    public static final int HOUSE_FRAG = 0;
    public static final int MATCH_FRAG = 1;
    public static final int CUSTOMER_FRAG = 2;
    public static final int CENTER_FRAG = 3;
    public static final int MYFAV_FRAG = 4;
    public static final int USERINFO_FRAG = 5;

    public static final String LOGIN_TAG = "auto_login";

    private View vRootView;

    private EditText vPhoneNumber;
    private EditText vPassword;
    private CheckBox vKeepLoginStatus;
    private Button vLogin;

    /**
     * Account shared by initData, the keep-login checkbox and the success callback; each of them
     * writes the whole object back through UserProfile.setUserAccount. After initData it holds
     * either the stored account or a new blank one.
     */
    private UserAccount account;

    private static final String TAG = "LoginFragment";
    private static final boolean DEBUG = false;

    public final static int LOGIN_FRAG_REQUEST = 2830;
    /**
     * Consecutive request codes: LOGIN_FRAG_REQUEST is 2830, so LOGIN_FRAG_REQUEST1 is 2831 and
     * LOGIN_FRAG_REQUEST11 is 2841.
     */
    public final static int LOGIN_FRAG_REQUEST1 = LOGIN_FRAG_REQUEST + 1;
    public final static int LOGIN_FRAG_REQUEST2 = LOGIN_FRAG_REQUEST + 2;
    public final static int LOGIN_FRAG_REQUEST3 = LOGIN_FRAG_REQUEST + 3;
    public final static int LOGIN_FRAG_REQUEST4 = LOGIN_FRAG_REQUEST + 4;
    public final static int LOGIN_FRAG_REQUEST5 = LOGIN_FRAG_REQUEST + 5;
    public final static int LOGIN_FRAG_REQUEST6 = LOGIN_FRAG_REQUEST + 6;
    public final static int LOGIN_FRAG_REQUEST7 = LOGIN_FRAG_REQUEST + 7;
    public final static int LOGIN_FRAG_REQUEST8 = LOGIN_FRAG_REQUEST + 8;
    public final static int LOGIN_FRAG_REQUEST9 = LOGIN_FRAG_REQUEST + 9;
    public final static int LOGIN_FRAG_REQUEST10 = LOGIN_FRAG_REQUEST + 10;
    public final static int LOGIN_FRAG_REQUEST11 = LOGIN_FRAG_REQUEST + 11;
    /**
     * Intent extra key whose int value tells MainActivity which screen to open, for example
     * HOUSE_FRAG.
     */
    public static final String LOGIN_NEXT = "next_frag";
    public static final String TASK1 = "Login_Submit";
    /**
     * Marks the login screen as showing; onDestroyView and onDestroy both reset the flag.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppProfile.isLoginPage = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        vRootView = inflater.inflate(R.layout.fragment_login, container, false);

        // initView must run before initData, because initData writes into the views and may call
        // login, which reads them, and the checkbox listener set here needs account to be assigned
        // before it fires.
        initView();

        initData();

        return vRootView;
    }


    private void initView() {

        vPhoneNumber = (EditText) vRootView.findViewById(R.id.fragment_login_phone);
        vPhoneNumber.addTextChangedListener(mNumberWatcher);
        vPassword = (EditText) vRootView.findViewById(R.id.fragment_login_password);
        vPassword.addTextChangedListener(mPasswordWatcher);

        ImageButton vDisplayPassword = (ImageButton) vRootView.findViewById(R.id.fragment_login_display_password);
        vDisplayPassword.setOnClickListener(this);

        vLogin = (Button) vRootView.findViewById(R.id.fragment_login_login);
        vLogin.setOnClickListener(this);

        Button vRegister = (Button) vRootView.findViewById(R.id.fragment_login_register);
        vRegister.setOnClickListener(this);

        Button vFindPassword = (Button) vRootView.findViewById(R.id.fragment_login_find_password);
        vFindPassword.setOnClickListener(this);

        vKeepLoginStatus = (CheckBox) vRootView.findViewById(R.id.fragment_login_keep_login_status);
        // Ties keep-login and save-password together: ticking the box sets both to true and
        // unticking sets both to false. The account is persisted immediately rather than on the
        // next login.
        vKeepLoginStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                vKeepLoginStatus.setSelected(isChecked);
                account.setKeep_login(isChecked);
                account.setSavePwd(isChecked);
                UserProfile.getInstance(getActivity()).setUserAccount(account);
            }

        });
    }

    /**
     * Restores the saved phone, and the password only when savePwd is set. With keep_login set it
     * calls login right away with those restored values, before the checkbox is updated. When
     * nothing is stored, a blank UserAccount is created so later setters have an object to write
     * to.
     */
    private void initData() {
        account = UserProfile.getInstance(getActivity()).getUserAccount();
        if (account != null) {
            if (!TextUtils.isEmpty(account.getPhone())) {
                vPhoneNumber.setText(account.getPhone());
            }

            if (account.isSavePwd() && !TextUtils.isEmpty(account.getPassword())) {
                vPassword.setText(account.getPassword());
            }
            if (account.isKeep_login()) {
                login();
            }
            // Runs after account is assigned, so a listener fired by this state change finds a
            // non-null account; in the else branch the box is left as the layout set it.
            vKeepLoginStatus.setChecked(account.isKeep_login());
        } else {
            account = new UserAccount();
        }
    }

    /**
     * Keeps the phone field to digits only by stripping every non-digit after each edit.
     */
    private TextWatcher mNumberWatcher = new TextWatcher() {

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String st = s.toString().trim();
            Pattern p = Pattern.compile("[^0-9]");
            Matcher m = p.matcher(st);
            st = m.replaceAll("").trim();
            // Rewrites the field only when filtering removed something. The setText below fires
            // this watcher again, but that text is already all digits, so it stops there. For
            // example, typing "a" after "13" gives "13a", which is reset to "13" with the cursor
            // at start 2.
            if (!s.toString().trim().equals(st)) {
                vPhoneNumber.setText(st);
                vPhoneNumber.setSelection(start);
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void afterTextChanged(Editable s) {
        }
    };

    private TextWatcher mPasswordWatcher = new TextWatcher() {

        // Snapshot of the field's trimmed text taken in beforeTextChanged, used to undo an edit
        // that adds a disallowed character.
        String beforeString;

        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Scans the whole text, not just the inserted range, so a pasted block with one bad
            // character is rejected as a whole. The first character outside ASCII letters and
            // digits restores the snapshot, moves the cursor to where the edit began and shows a
            // toast. For instance, "ab" plus "#" at position 2 is put back to "ab" with the cursor
            // at 2.
            for (int i = 0; i < s.length(); i++) {
                boolean inRange = String.valueOf(s.charAt(i)).matches("[a-zA-Z0-9]");
                if (!inRange) {
                    vPassword.setText(beforeString);
                    vPassword.setSelection(start);
                    Toast.makeText(getActivity(), "输入格式有误，请您重新输入", Toast.LENGTH_SHORT).show();
                    break;
                }
            }

        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            beforeString = s.toString().trim();
        }

        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Leaving the screen cancels every queued request tagged TAG, including a pending login, so
     * Volley delivers no callback to this view after it is gone.
     */
    public void onDestroyView() {
        super.onDestroyView();
        AppProfile.isLoginPage = false;
        if (SingleVolleyUtil.getInstance(getActivity()).getRequestQueue() != null) {
            SingleVolleyUtil.getInstance(getActivity()).cancelAll(TAG);
        }
        if (getActivity().getIntent() != null) {
            Bundle bundle = getActivity().getIntent().getExtras();
            if (bundle != null) {
                // When the host was opened with extra from_modifypassword equal to
                // "FROM_MODIFYPASSWORD", closing this view sends the user to MainActivity on the
                // HOUSE_FRAG screen and finishes the host.
                if ("FROM_MODIFYPASSWORD".equals(bundle.get("from_modifypassword"))) {
                    // 去首页
                    Intent i = new Intent(getActivity(), MainActivity.class);
                    i.putExtra(LOGIN_NEXT, HOUSE_FRAG);
                    startActivity(i);
                    getActivity().finish();
                }

            }
        }

    }

    public void onDestroy() {
        super.onDestroy();
        AppProfile.isLoginPage = false;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_login_display_password:
                // Toggles by comparing against the exact combined visible-password flags, so any
                // other input type counts as masked and is switched to visible.
                if (vPassword.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                    vPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    vPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.fragment_login_login:
            	login();
                break;
            case R.id.fragment_login_register:
                // Registration opens inside MockActivity with a FROM_LOGIN extra; the
                // reset-password screen below gets no extras.
                Bundle bundle = new Bundle();
                bundle.putString("FROM_LOGIN", "from_login");
                startActivity(MockActivity.genIntent(RegisterFragment.class, bundle));
                break;
            case R.id.fragment_login_find_password:
                startActivity(MockActivity.genIntent(ResetPasswordFragment.class, null));
                break;
        }
    }

    /**
     * One progress dialog, created with the fragment and shared by every login call, both response
     * callbacks and the back-key listener.
     */
    ProgressDialogFragment mDialogFragment = ProgressDialogFragment.newInstance("正在加载...");

    // 返回键取消登录请求并关闭加载框
    View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Back cancels the requests tagged TAG and closes the dialog; returning true consumes
            // the key so the dialog does not also handle it, while every other key returns false
            // and passes through.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (SingleVolleyUtil.getInstance(getActivity()).getRequestQueue() != null) {
                    SingleVolleyUtil.getInstance(getActivity()).cancelAll(TAG);
                }
                mDialogFragment.dismiss();
                return true;
            }
            return false;
        }
    };

    //定义查询提交的方法
    private void login() {
    		
    	// Nothing is sent unless both StringUtils checks accept the current phone and password.
    	if (StringUtils.validPhone(getActivity(), vPhoneNumber.getText().toString())
                && StringUtils.validPwd(getActivity(), vPassword.getText().toString())) {

            List<NameValuePair> olist = new ArrayList<NameValuePair>();
            olist.add(new BasicNameValuePair("method", "login"));
            olist.add(new BasicNameValuePair("phone", vPhoneNumber.getText().toString()));
            // The password goes out as the MD5 of its MD5, computed by StringUtils.md5, rather
            // than as the typed text.
            olist.add(new BasicNameValuePair("password", StringUtils.md5(StringUtils.md5(vPassword.getText().toString()))));
            SingleVolleyUtil.getInstance(getActivity()).getReqParamList(olist, true);
            // The dialog is shown and given the back-key listener before the request is queued, so
            // back can cancel the request while it is in flight.
            mDialogFragment.show(getActivity().getSupportFragmentManager(), TAG);
            mDialogFragment.setOnKeyListener(onKeyListener);
            // The request is tagged with TAG so cancelAll in onDestroyView and the back-key
            // listener reach it. DefaultRetryPolicy(5000, 1, 1.0f) gives a 5 second first timeout
            // and one retry, whose timeout grows by the 1.0 multiplier to 10 seconds.
            SingleVolleyUtil.getInstance(getActivity()).addToRequestQueue(
                    new StringRequest(SingleVolleyUtil.httpUrl,
                            new RespListener(getActivity(), mDialogFragment) {
                                @Override
                                public void onResp(String s) {
                                    if (mDialogFragment != null) {
                                        mDialogFragment.dismiss();
                                    }

                                    Response<User> response;
                                    // TypeToken keeps the generic Response<User> type, which a
                                    // plain class literal loses to erasure, so Gson can build the
                                    // User inside the response.
                                    Type type = new TypeToken<Response<User>>() {
                                    }.getType();
                                    // Starting from an empty Response means a null body or a
                                    // JsonParseException still leaves an object for the checks
                                    // below. It carries a message, plus the exception in the parse
                                    // case.
                                    response = new Response<User>();
                                    if (s != null) {
                                        try {
                                            response = GsonUtil.getGson().fromJson(s, type);
                                        } catch (JsonParseException e) {
                                            response.setMsg("数据解析错误");
                                            response.setError(e);
                                        }
                                    } else {
                                        response.setMsg("服务器返回为空");
                                    }

                                    // A result of 1 is success; any other value shows the response
                                    // message and, when an exception was recorded, logs its stack
                                    // trace under TAG.
                                    if (response.getResult() == 1) {
                                        //成功登陆
                                        if (!TextUtils.isEmpty(response.getMsg())) {
                                            Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                        // The typed password itself, not its hash, is put on the
                                        // account, and savePwd follows the checkbox before the
                                        // account is saved. updateLoginAcct then receives the
                                        // account together with the User from the response.
                                        account.setPassword(vPassword.getText().toString());
                                        if (vKeepLoginStatus.isChecked()) {
                                            account.setSavePwd(true);
                                            UserProfile.getInstance(getActivity()).setUserAccount(account);
                                        } else {
                                            account.setSavePwd(false);
                                            UserProfile.getInstance(getActivity()).setUserAccount(account);
                                        }
                                        UserProfile.getInstance(getActivity()).updateLoginAcct(account, response.getData());
                                        deliveFragment();
                                    } else {
                                        String errorMsg = response.getMsg();
                                        if (!TextUtils.isEmpty(errorMsg)) {
                                            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                                        }
                                        if (response.getError() != null) {
                                            String errorMsgTrace = LogUtil.getStackMsg(response.getError());
                                            if (!TextUtils.isEmpty(errorMsgTrace)) {
                                                LogUtil.e(TAG, errorMsgTrace);
                                            }
                                        }
                                    }
                                }
                            }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            String Title = "";
                            String Message = "";
                            if (mDialogFragment != null)
                                mDialogFragment.dismiss();
                            if (volleyError != null) {
                                volleyError.printStackTrace();
                                if (volleyError instanceof TimeoutError) {
                                    Title = getResources().getString(
                                            R.string.internet_error);
                                    Message = getResources().getString(
                                            R.string.load_reapplication);
                                }
                                if (volleyError instanceof NoConnectionError
                                        || volleyError instanceof ServerError
                                        || volleyError instanceof NetworkError) {
                                    Title = getResources().getString(
                                            R.string.sever_error);
                                    Message = getResources().getString(
                                            R.string.tryagain);
                                }
                            }
                            if (TextUtils.isEmpty(Title) || TextUtils.isEmpty(Message)) {
                                return;
                            }
                            // Confirming the dialog calls login again, which re-reads the fields
                            // and sends a fresh request; getDialog and cancle do nothing.
                            Dialog_Internet_Error
                                    .showMyDialog(getActivity(), Title,
                                            new Dialog_Internet_Error.ConfirmListener() {
                                                @Override
                                                public void refreshUI() {
                                                    login();
                                                }

                                                @Override
                                                public void getDialog(Dialog dialog) {
                                                }

                                                @Override
                                                public void cancle() {
                                                }
                                            }, Message);
                        }
                    }).setTag(TAG)
                            .setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f)));
            SingleVolleyUtil.getInstance(getActivity()).startReq(false);
            AppProfile.isAsyn = false;
        }

    }

    /**
     * Returns RESULT_OK with no data to whoever started the host activity, then closes it.
     */
    private void deliveFragment() {
    	
        getActivity().setResult(Activity.RESULT_OK, null);
        getActivity().finish();

    }
}
