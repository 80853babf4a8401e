/*
 * Shows and edits a customer's remark record. initVar posts a getRemarks request for the c_id
 * taken from the intent extras, and the JSON reply is parsed into a CustomerRemarks. bindView
 * copies that record into the text views and into the c_* id fields. The user changes choices
 * through CustomerTipsChooseDialog, or types job and address under a 30-character cap, and save
 * posts every field as addRemarks, closing the screen when the server reports result 1. Both
 * requests share one progress fragment and the tag TAG, which the back key uses to cancel them,
 * and each failure dialog can resend its own request.
 */
package com.jalrarix.housebutler.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.jalrarix.housebutler.bean.CustomerRemarks;
import com.jalrarix.housebutler.bean.response.Response;
import com.jalrarix.housebutler.fragment.ProgressDialogFragment;
import com.jalrarix.housebutler.utils.Dialog_Internet_Error;
import com.jalrarix.housebutler.utils.GsonUtil;
import com.jalrarix.housebutler.utils.RespListener;
import com.jalrarix.housebutler.utils.SingleVolleyUtil;
import com.jalrarix.housebutler.view.CustomerTipsChooseDialog;
import com.jalrarix.housebutler.view.SingleLineTextView;
import com.jalrarix.sdk.util.LogUtil;
import com.jalrarix.sdk.util.StringUtils;
import com.jalrarix.sdk.volley.req.StringRequest;
import com.jalrarix.xinfangbao.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Handles its own row and save-button clicks as the View.OnClickListener registered in initView;
 * the c_* fields below are the state that save sends.
 */
public class CustomerTipsActivity extends PersonActivitySupport implements View.OnClickListener {
    private static final String TAG = "CustomerTipsActivity";
    private static final boolean DEBUG = true;
    StringBuffer contentBuffer = new StringBuffer();
    /**
     * Last loaded remark record; it stays null until a getRemarks reply parses with result 1, and
     * bindView does nothing while it is null.
     */
    private CustomerRemarks mCustomerRemarks;
    private EditText tlt_job;
    private EditText tlt_address;
    private RelativeLayout mFamilyRl;
    private RelativeLayout mJobRL;
    private RelativeLayout mAddressRl;
    private RelativeLayout mGetPathRL;
    private RelativeLayout mHouseTargetRL;
    private RelativeLayout mPayAbilityRl;
    private RelativeLayout mSpecialCareRL;
    private Button mSaveBtn;
    private TextView tlt_family;
    private TextView tlt_getpath;
    private SingleLineTextView tlt_house_target;
    private TextView tlt_payability;
    private SingleLineTextView tlt_specailcare;
    private LinearLayout tlt_job_ll;
    private TextView mCtItemTv;

    /**
     * Customer key read from the "c_id" extra and sent with both getRemarks and addRemarks.
     */
    private String c_id;

    /**
     * The choice fields hold ids, either a single number or a comma list, taken from bindView or
     * from a choice dialog. c_profession and c_address hold typed text.
     */
    private String c_family_structure_id; //家庭结构
    private String c_profession; //职业
    private String c_address; //备注地址
    private String c_access_path_id; //客服到达途径
    private String c_buyer_target_Ids; //客户置业目的
    private String c_pay_ability_id; //客户支付能力
    private String c_special_follow_Ids; //客户特别关注点

    /**
     * Option texts for the choice dialogs. choiceIds turns a loaded text into its index plus one,
     * so reordering an entry changes the ids bindView derives. A loaded text is only recognised
     * when it equals an entry exactly.
     */
    private static final String[] FAMILY = {"单身", "备婚", "三口之家", "三代同堂", "其他"};
    private static final String[] GET_PATH = {"老带新", "电商渠道", "电视 /广播", "户外媒体", "报纸/广告", "其他"};
    private static final String[] HOUSE_TARGET = {"改善住房", "孩子上学", "老人养老", "子女结婚", "投资", "商业用途", "其他"};
    private static final String[] PAY_ABILITY = {"一次性", "商业贷加公积金", "商业贷无公积金", "其他"};
    private static final String[] SPECIAL = {"项目地址", "周边配套", "交通便利", "升值潜力", "项目环境", "物业管理", "工程质量", "户型设计", "其他"};

    /**
     * Consecutive codes 1001 to 1007, one per row.
     */
    private static final int REQUEST_CODE_FAMILY = 1001;
    private static final int REQUEST_CODE_JOB = REQUEST_CODE_FAMILY + 1;
    private static final int REQUEST_CODE_ADDRESS = REQUEST_CODE_FAMILY + 2;
    private static final int REQUEST_CODE_GETPATH = REQUEST_CODE_FAMILY + 3;
    private static final int REQUEST_CODE_HOUSE_TARGET = REQUEST_CODE_FAMILY + 4;
    private static final int REQUEST_CODE_PAYABILITY = REQUEST_CODE_FAMILY + 5;
    private static final int REQUEST_CODE_SPECIAL_CARE = REQUEST_CODE_FAMILY + 6;

    // 限制输入不超过30个字
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // When the text passes 30 characters it is cut back, and the cut itself fires this
            // watcher again. A 31-char edit loses the char before the cursor. Pasting 400 chars
            // deletes indexes 30..398, leaving 31, and the re-entry then trims that to 30. A 50-char
            // paste is trimmed one char per pass, so it re-enters 20 times and shows 20 toasts.
            if (s.length() > 30) {
                // Index of the character just before the cursor end, which is normally the one
                // just typed.
                int selection = Selection.getSelectionEnd(s) - 1;
                if (selection < 0) {
                    // With no selection span getSelectionEnd gives -1, so the last character is
                    // taken instead.
                    selection = s.length() - 1;
                }
                if (selection > 300) {
                    s.delete(30, selection);
                } else {
                    s.delete(selection, selection + 1);
                }
                Toast.makeText(CustomerTipsActivity.this, "不应超过30个字", Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Calls bindView when a message with what 2001 arrives and ignores any other code. It uses the
     * no-argument Handler constructor, so messages run on the looper of the thread that creates
     * the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2001:
                    bindView();
                    break;
            }
        }
    };


    /**
     * One progress fragment shared by the load and the save. Both requests show it, and their
     * listeners dismiss it only when isVisible() is true.
     */
    ProgressDialogFragment mDialogFragment = ProgressDialogFragment.newInstance("正在加载...");

    /**
     * Attached to the progress fragment while a request runs. Back cancels every queued request
     * tagged TAG, which is the tag both requests carry, then hides the fragment and consumes the
     * key. Any other key returns false, so default handling continues.
     */
    View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if(DEBUG)Log.v(TAG, "onKey()");
            switch (keyCode) {
                //拦截返回键事件
                case KeyEvent.KEYCODE_BACK: {
                    if (DEBUG)
                        Log.v(TAG, "onKey(v, keyCode, event)" + event);
                    // cancelAll is only reached when the shared queue exists.
                    if (SingleVolleyUtil.getInstance(CustomerTipsActivity.this).getRequestQueue() != null) {
                        SingleVolleyUtil.getInstance(CustomerTipsActivity.this).cancelAll(TAG);
                    }
                    mDialogFragment.dismiss();
                    return true;
                }
            }
            return false;
        }
    };


    /**
     * Inflates the layout, looks up the rows and value views, and wires input handling. One
     * TextWatcher instance serves both edit texts, so job and address share the 30-character cap.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_custommer_tips);
        setTitle("备注信息");
        mFamilyRl = (RelativeLayout) findViewById(R.id.ct_family_rl);
        mJobRL = (RelativeLayout) findViewById(R.id.ct_job_rl);
        mAddressRl = (RelativeLayout) findViewById(R.id.ct_address_rl);
        mGetPathRL = (RelativeLayout) findViewById(R.id.ct_getpath_rl);
        mHouseTargetRL = (RelativeLayout) findViewById(R.id.ct_house_target_rl);
        mPayAbilityRl = (RelativeLayout) findViewById(R.id.ct_payability_rl);
        mSpecialCareRL = (RelativeLayout) findViewById(R.id.ct_special_care_rl);
        mSaveBtn = (Button) findViewById(R.id.ct_save_all_btn);

        tlt_family = (TextView) findViewById(R.id.tlt_family);
        tlt_job = (EditText) findViewById(R.id.tlt_job);
        tlt_address = (EditText) findViewById(R.id.tlt_address);
        tlt_getpath = (TextView) findViewById(R.id.tlt_getpath);
        tlt_house_target = (SingleLineTextView) findViewById(R.id.tlt_house_target);
        tlt_payability = (TextView) findViewById(R.id.tlt_payability);
        tlt_specailcare = (SingleLineTextView) findViewById(R.id.tlt_special_care);
        mCtItemTv = (TextView) findViewById(R.id.ct_family_tv);
        tlt_job_ll = (LinearLayout) findViewById(R.id.tlt_job_ll);

        tlt_job.addTextChangedListener(mTextWatcher);
        tlt_address.addTextChangedListener(mTextWatcher);

        // All seven rows and the save button route to onClick below, which switches on the view
        // id.
        mFamilyRl.setOnClickListener(this);
        mJobRL.setOnClickListener(this);
        mAddressRl.setOnClickListener(this);
        mGetPathRL.setOnClickListener(this);
        mHouseTargetRL.setOnClickListener(this);
        mPayAbilityRl.setOnClickListener(this);
        mSpecialCareRL.setOnClickListener(this);
        mSaveBtn.setOnClickListener(this);
    }

    /**
     * Only logs before the default resume.
     */
    @Override
    public void onResume() {
        if (DEBUG)
            Log.v(TAG, "onResume()");
        super.onResume();
    }

    /**
     * Starts the load. It builds the getRemarks parameters, passes them to SingleVolleyUtil, shows
     * the progress fragment, then queues a StringRequest to SingleVolleyUtil.httpUrl. The failure
     * dialog's refresh calls this method again, so a retry re-reads the extras and shows the
     * progress fragment anew.
     */
    @Override
    protected void initVar() {
        Bundle bundle = getIntent().getExtras();
        // Expects the launching intent to carry extras with a "c_id" string.
        c_id = bundle.getString("c_id");

        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "getRemarks"));
        olist.add(new BasicNameValuePair("c_id", c_id));
        // The parameter list goes to SingleVolleyUtil before the request is built; the
        // StringRequest itself receives only the URL and the two listeners.
        SingleVolleyUtil.getInstance(this).getReqParamList(olist);


        mDialogFragment.show(getSupportFragmentManager(), TAG);
        mDialogFragment.setOnKeyListener(onKeyListener);
        // The request is tagged TAG so the back-key listener can cancel it. Volley's
        // DefaultRetryPolicy(5000, 1, 1.0f) allows one retry. The timeout starts at 5000 ms and
        // grows by itself times the multiplier, so the retry waits up to 10000 ms.
        SingleVolleyUtil.getInstance(this).addToRequestQueue(new StringRequest(SingleVolleyUtil.httpUrl,
                new RespListener(this,mDialogFragment) {
                    @Override
                    public void onResp(String response) {
                        if (mDialogFragment != null && mDialogFragment.isVisible())
                            mDialogFragment.dismiss();
                        // The anonymous TypeToken keeps the generic CustomerRemarks argument, so
                        // Gson can build getData() with that type.
                        Type respTpe = new TypeToken<Response<CustomerRemarks>>() {
                        }.getType();
                        // Starts from an empty Response so the parse-error and null-reply paths
                        // have an object to carry their message and error.
                        Response<CustomerRemarks> resp = new Response<CustomerRemarks>();
                        if (response != null) {
                            if (DEBUG)
                                Log.e(TAG, response);
                            try {
                                resp = GsonUtil.getGson().fromJson(response, respTpe);
                            } catch (JsonParseException e) {
                                resp.setMsg("数据解析错误");
                                resp.setError(e);
                            }
                        } else {
                            resp.setMsg("服务器返回为空");
                        }

                        // Only result 1 counts as success: the data replaces mCustomerRemarks and
                        // the views are filled.
                        if (resp.getResult() == 1) {
                            if (!StringUtils.isEmpty(resp.getMsg())) {
                            }
                            mCustomerRemarks = new CustomerRemarks();
                            mCustomerRemarks = resp.getData();

                            bindView();
                        } else {
                            // The message set for a parse failure or a null reply is toasted here
                            // as well as server messages.
                            String errorMsg = resp.getMsg();
                            if (!TextUtils.isEmpty(errorMsg)) {
                                Toast.makeText(CustomerTipsActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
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
            // Turns the Volley failure into a title and detail for the retry dialog. A timeout
            // gets the internet_error and load_reapplication strings. No-connection, server and
            // network errors get sever_error and tryagain. Any other error type leaves both
            // strings empty, and the dialog still appears.
            @Override
            public void onErrorResponse(VolleyError error) {
                if (DEBUG)
                    Log.v(TAG, "onErrorResponse()");
                if (mDialogFragment != null && mDialogFragment.isVisible())
                    mDialogFragment.dismiss();
                String ErrorMsg = "";
                String ErrorDetail = "";
                if (error != null) {
                    String stackMsg = LogUtil.getStackMsg(error);
                    if (error instanceof TimeoutError) {
                        ErrorMsg = getResources().getString(
                                R.string.internet_error);
                        ErrorDetail = getResources().getString(
                                R.string.load_reapplication);
                    }
                    if (error instanceof NoConnectionError
                            || error instanceof ServerError
                            || error instanceof NetworkError) {
                        ErrorMsg = getResources().getString(
                                R.string.sever_error);
                        ErrorDetail = getResources().getString(
                                R.string.tryagain);
                    }
                    if (!TextUtils.isEmpty(stackMsg)) {

                        LogUtil.e(TAG, stackMsg);
                    }
                }
                Dialog_Internet_Error.showMyDialog(CustomerTipsActivity.this,
                        ErrorMsg, new Dialog_Internet_Error.ConfirmListener() {
                            @Override
                            public void refreshUI() {
                                try {
                                    initVar();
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
                        }, ErrorDetail);
            }
        }).setTag(TAG).setRetryPolicy(new DefaultRetryPolicy(
                5000, 1, 1.0f)));
        SingleVolleyUtil.getInstance(this).start();
    }

    /**
     * Fills the screen from mCustomerRemarks. Each of the seven value views gets textOf of the
     * matching field, so a null field shows as empty rather than as "null". Called from the load
     * reply and from the 2001 message; with no record loaded it leaves both views and ids as they
     * were.
     */
    @Override
    protected void bindView() {
        // The ids are read back from the loaded texts, so that save sends every choice that is
        // left untouched as it was. The choice dialogs in onClick set them anew.
        if (mCustomerRemarks != null) {
            c_family_structure_id = choiceIds(mCustomerRemarks.getC_family_structure(), FAMILY, false);
            c_access_path_id = choiceIds(mCustomerRemarks.getC_access_path(), GET_PATH, false);
            // House target and special care are read as "/"-joined multiple choices, and the other
            // three as one whole text.
            c_buyer_target_Ids = choiceIds(mCustomerRemarks.getC_buyer_target(), HOUSE_TARGET, true);
            c_pay_ability_id = choiceIds(mCustomerRemarks.getC_pay_ability(), PAY_ABILITY, false);
            c_special_follow_Ids = choiceIds(mCustomerRemarks.getC_special_follow(), SPECIAL, true);
            tlt_family.setText(textOf(mCustomerRemarks.getC_family_structure()));
            tlt_job.setText(textOf(mCustomerRemarks.getC_profession()));
            tlt_address.setText(textOf(mCustomerRemarks.getC_address()));
            tlt_getpath.setText(textOf(mCustomerRemarks.getC_access_path()));
            tlt_house_target.setText(textOf(mCustomerRemarks.getC_buyer_target()));
            tlt_payability.setText(textOf(mCustomerRemarks.getC_pay_ability()));
            tlt_specailcare.setText(textOf(mCustomerRemarks.getC_special_follow()));

            // 按标签宽度和25dp调整职业输入框的左边距
            int width = mCtItemTv.getMeasuredWidth();
            DisplayMetrics dm = new DisplayMetrics();
            dm = getResources().getDisplayMetrics();
            tlt_job_ll.setPadding(width / 2 + (int) (25 * dm.density + 0.5f), 0, 0, 0);
        }
    }

    /**
     * Calls the superclass handler first, then acts on this screen's views. A choice row opens a
     * CustomerTipsChooseDialog over its option array. The dialog's result listener shows the
     * chosen text, stores the returned id string in the field save sends, and closes the dialog;
     * the second listener only closes it. Rows opened with 2 are the ones bindView reads as single
     * choices, and rows opened with 3 are the two it reads as multiple.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (DEBUG)
            Log.v(TAG, "onClick()");
        switch (v.getId()) {
            case R.id.ct_family_rl:
                // The dialog reference is final so both anonymous listeners can dismiss the same
                // instance.
                final CustomerTipsChooseDialog dia = new CustomerTipsChooseDialog(CustomerTipsActivity.this, 2, FAMILY);
                dia.setOnClickListener(new CustomerTipsChooseDialog.onChooseResultListener() {
                    @Override
                    public void onResultChoose(String str, String id) {
                        // A null or empty choice clears the label. The returned id is stored in
                        // either case, so save sends whatever the dialog gave.
                        if (str != null && !"".equals(str)) {
                            tlt_family.setText("" + str);
                        } else {
                            tlt_family.setText("");
                        }
                        c_family_structure_id = id;
                        dia.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dia.dismiss();
                    }
                });
                dia.show();
                break;

            case R.id.ct_job_rl:
                // Reapplies the padding bindView sets and copies the typed job. save reads the
                // edit text again before sending, so this copy is overwritten there.
                int width = mCtItemTv.getMeasuredWidth();
                DisplayMetrics dm = new DisplayMetrics();
                dm = getResources().getDisplayMetrics();
                tlt_job_ll.setPadding(width / 2 + (int) (25 * dm.density + 0.5f), 0, 0, 0);
                c_profession = tlt_job.getText().toString();
                break;

            case R.id.ct_address_rl:
                // save also rereads the address from the edit text before sending.
                c_address = tlt_address.getText().toString();
                break;

            case R.id.ct_getpath_rl:
                // 创建一个CustomerTipsChooseDialog
                final CustomerTipsChooseDialog dialog = new CustomerTipsChooseDialog(CustomerTipsActivity.this, 2, GET_PATH);
                dialog.setOnClickListener(new CustomerTipsChooseDialog.onChooseResultListener() {
                    @Override
                    public void onResultChoose(String str, String id) {
                        if (str != null && !"".equals(str)) {
                            tlt_getpath.setText("" + str);
                        } else {
                            tlt_getpath.setText("");
                        }
                        c_access_path_id = id;
                        dialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

                break;
            case R.id.ct_house_target_rl:
                final CustomerTipsChooseDialog htDia = new CustomerTipsChooseDialog(CustomerTipsActivity.this, 3, HOUSE_TARGET);
                htDia.setOnClickListener(new CustomerTipsChooseDialog.onChooseResultListener() {
                    @Override
                    public void onResultChoose(String str, String id) {
                        // For the multi-choice rows the dialog's text and id string are kept as
                        // returned. When a record loads, bindView refills this field with
                        // choiceIds, which joins ids with commas.
                        tlt_house_target.setText("" + str);

                        c_buyer_target_Ids = id;
                        htDia.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        htDia.dismiss();
                    }
                });
                htDia.show();
                break;
            case R.id.ct_payability_rl:
                final CustomerTipsChooseDialog pabDia = new CustomerTipsChooseDialog(CustomerTipsActivity.this, 2, PAY_ABILITY);
                pabDia.setOnClickListener(new CustomerTipsChooseDialog.onChooseResultListener() {
                    @Override
                    public void onResultChoose(String str, String id) {
                        if (str != null && !"".equals(str)) {
                            tlt_payability.setText("" + str);
                        } else {
                            tlt_payability.setText("");
                        }
                        c_pay_ability_id = id;
                        pabDia.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pabDia.dismiss();
                    }
                });
                pabDia.show();
                break;
            case R.id.ct_special_care_rl:
                final CustomerTipsChooseDialog spDia = new CustomerTipsChooseDialog(CustomerTipsActivity.this, 3, SPECIAL);
                spDia.setOnClickListener(new CustomerTipsChooseDialog.onChooseResultListener() {
                    @Override
                    public void onResultChoose(String str, String ids) {
                        tlt_specailcare.setText("" + str);

                        c_special_follow_Ids = ids;
                        spDia.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        spDia.dismiss();
                    }
                });
                spDia.show();
                break;
            case R.id.ct_save_all_btn:
                // Save is the last case, so no break is needed.
                this.save();
        }
    }


    private void initData() {
	}

    /**
     * Display text for a loaded field: null becomes "", and anything else becomes its
     * String.valueOf form.
     */
    private static String textOf(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * The one-based ids of a loaded choice text, as the choice dialog gives them: a single choice's
     * index, or the indexes of a multiple choice's "/"-joined texts joined by commas. An empty text
     * gives null.
     */
    private static String choiceIds(String text, String[] options, boolean multiple) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // A single-choice text is matched whole, so a '/' inside it is never split.
        List<String> chosen = Arrays.asList(multiple ? text.split("/") : new String[] {text});
        StringBuilder ids = new StringBuilder();
        // Ids follow the option array's order, not the text's. With HOUSE_TARGET, a text naming
        // the seventh option and then the fifth gives "5,7". Parts that match no option are
        // dropped, and if none match the result is "" rather than null.
        for (int i = 0; i < options.length; i++) {
            if (chosen.contains(options[i])) {
                ids.append(ids.length() > 0 ? "," : "").append(i + 1);
            }
        }
        return ids.toString();
    }

    /**
     * Sends every field as addRemarks for c_id. Job and address are read from the edit texts
     * first, so text typed without tapping those rows is still sent. The choice ids are whatever
     * bindView or a dialog last stored, and a choice never loaded or picked is added with a null
     * value.
     */
    private void save() {
        c_profession = tlt_job.getText().toString();
        c_address = tlt_address.getText().toString();

        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "addRemarks"));
        olist.add(new BasicNameValuePair("c_id", c_id));
        olist.add(new BasicNameValuePair("family_structure", c_family_structure_id));
        olist.add(new BasicNameValuePair("profession", c_profession));
        olist.add(new BasicNameValuePair("address", c_address));
        olist.add(new BasicNameValuePair("access_path", c_access_path_id));
        olist.add(new BasicNameValuePair("buyer_target", c_buyer_target_Ids));
        olist.add(new BasicNameValuePair("pay_ability", c_pay_ability_id));
        olist.add(new BasicNameValuePair("special_follow", c_special_follow_Ids));
        SingleVolleyUtil.getInstance(this).getReqParamList(olist);

        // Shows the shared progress fragment and gives it the back-key handler that cancels
        // requests tagged TAG.
        mDialogFragment.show(getSupportFragmentManager(), TAG);
        mDialogFragment.setOnKeyListener(onKeyListener);
        SingleVolleyUtil.getInstance(this).addToRequestQueue(new StringRequest(SingleVolleyUtil.httpUrl,
                new RespListener(this, mDialogFragment) {
                    @Override
                    public void onResp(String response) {
                        if (mDialogFragment != null && mDialogFragment.isVisible())
                            mDialogFragment.dismiss();
                        // A raw Response type is enough here, since only result, msg and error are
                        // read from the reply.
                        Type respTpe = new TypeToken<Response>() {
                        }.getType();
                        Response resp = new Response<>();
                        if (response != null) {
                            if (DEBUG)
                                Log.e(TAG, response);
                            try {
                                resp = GsonUtil.getGson().fromJson(response, respTpe);
                            } catch (JsonParseException e) {
                                resp.setMsg("数据解析错误");
                                resp.setError(e);
                            }
                        } else {
                            resp.setMsg("服务器返回为空");
                        }

                        // On result 1 the screen closes; the edited record is not reloaded and no
                        // result is set for the caller.
                        if (resp.getResult() == 1) {
                            if (!StringUtils.isEmpty(resp.getMsg())) {
                            }
                            finish();
                        } else {
                            String errorMsg = resp.getMsg();
                            if (!TextUtils.isEmpty(errorMsg)) {
                                Toast.makeText(CustomerTipsActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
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
            // Builds the same title and detail as the load's error listener. The retry dialog's
            // refresh calls save again, which rereads the edit texts at that moment.
            @Override
            public void onErrorResponse(VolleyError error) {
                if (DEBUG)
                    Log.v(TAG, "onErrorResponse()");
                if (mDialogFragment != null && mDialogFragment.isVisible())
                    mDialogFragment.dismiss();
                String ErrorMsg = "";
                String ErrorDetail = "";
                if (error != null) {
                    String stackMsg = LogUtil.getStackMsg(error);
                    if (error instanceof TimeoutError) {
                        ErrorMsg = getResources().getString(
                                R.string.internet_error);
                        ErrorDetail = getResources().getString(
                                R.string.load_reapplication);
                    }
                    if (error instanceof NoConnectionError
                            || error instanceof ServerError
                            || error instanceof NetworkError) {
                        ErrorMsg = getResources().getString(
                                R.string.sever_error);
                        ErrorDetail = getResources().getString(
                                R.string.tryagain);
                    }
                    if (!TextUtils.isEmpty(stackMsg)) {

                        LogUtil.e(TAG, stackMsg);
                    }
                }
                Dialog_Internet_Error.showMyDialog(CustomerTipsActivity.this,
                        ErrorMsg, new Dialog_Internet_Error.ConfirmListener() {
                            @Override
                            public void refreshUI() {
                                try {
                                    save();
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
                        }, ErrorDetail);
            }
        }).setTag(TAG).setRetryPolicy(new DefaultRetryPolicy(
                5000, 1, 1.0f)));
        SingleVolleyUtil.getInstance(this).start();
    }

    /**
     * Only logs and defers to the superclass; no request code is handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (DEBUG)
            Log.v(TAG, "onActivityResult()");
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back closes the screen and consumes the key; every other key gets the superclass handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bRet = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                this.finish();
                bRet = true;
            }
            break;

            default:
                bRet = super.onKeyDown(keyCode, event);
        }

        return bRet;
    }

    /**
     * Only logs before the default pause.
     */
    @Override
    public void onPause() {
        if (DEBUG)
            Log.v(TAG, "onPause()");
        super.onPause();
    }

}
