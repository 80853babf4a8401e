/*
 * Lets the user add a customer or edit one passed in by the caller, with name, phone, gender, a
 * price range on a 21-tick slider, districts, house types and tags. A "customer" extra in the
 * launching intent selects edit mode and sets mCustomer, whose nullness then steers the title, the
 * request parameters, the slider's start and where finish leads. onCreate wires the views and
 * calls getData, whose reply goes to init, which fills the four grids and the summary line. Grid
 * taps, the slider and the gender boxes update shared fields and the beans' selected flags, which
 * addCustomer reads when it posts the save; report may then hand off to another screen.
 */
package com.jalrarix.housebutler.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.housebutler.app.BaseFragmentActivity;
import com.jalrarix.housebutler.bean.Customer;
import com.jalrarix.housebutler.bean.CustomerDetailInfo;
import com.jalrarix.housebutler.bean.KeyValueBean;
import com.jalrarix.housebutler.bean.response.ListResponse;
import com.jalrarix.housebutler.bean.response.Response;
import com.jalrarix.housebutler.config.UserProfile;
import com.jalrarix.housebutler.fragment.ProgressDialogFragment;
import com.jalrarix.housebutler.utils.Dialog_Internet_Error;
import com.jalrarix.housebutler.utils.GsonUtil;
import com.jalrarix.housebutler.utils.MyDialog;
import com.jalrarix.housebutler.utils.RespListener;
import com.jalrarix.housebutler.utils.SingleVolleyUtil;
import com.jalrarix.housebutler.view.PushView;
import com.jalrarix.housebutler.view.Topbar;
import com.jalrarix.sdk.adapter.BaseListAdapter;
import com.jalrarix.sdk.util.LogUtil;
import com.jalrarix.sdk.view.rangebar.RangeBar;
import com.jalrarix.sdk.volley.req.StringRequest;
import com.jalrarix.xinfangbao.R;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.TextUtils;

/**
 * 客户编辑
 */
public class CustomerEditOrAddActivity extends BaseFragmentActivity {
    /**
     * Tags every request queued by this screen, so onDestroy and the back-key listeners can cancel
     * exactly these; it also labels log lines.
     */
    private final static String TAG = "CustomerEditOrAddActivity";
    /**
     * Choice data from getData's reply; set only when the result is 1, just before init reads it.
     */
    private CustomerDetailInfo mCustomerDetailInfo;
    /**
     * Null in add mode. When set, its id goes with both requests, gender changes are written back
     * to it, and finish opens its detail screen.
     */
    private Customer mCustomer;

    private EditText vNameEdit, vPhoneEdit;
    private RangeBar rangebar;
    private CheckBox vGenderBoy, vGenderGril;
    private GridView vModuleList, vHouseTypeList, vLableList, vSlectedLableList;
    private TextView vBiaoqianLableTV, vMatchCondition;

    /**
     * Copied from the button that started addCustomer; finish reads it so that a save followed by
     * reporting does not also open the customer detail.
     */
    private boolean isNeedReport;

    /**
     * Gates stack traces and verbose logging throughout the screen.
     */
    private static final boolean DEBUG = true;
    /**
     * Codes sent as c_sex: "1" for the girl box, "2" for the boy box, and "0" (the default below)
     * when neither is checked.
     */
    private final String GENDER_GRIL = "1";
    private final String GENDER_BOY = "2";
    /**
     * distList is filled from the server's plate lists and drawn in the module grid; plateList
     * from the type lists and drawn in the house-type grid; lableList holds every tag and
     * selectLableList the chosen ones. In distList and plateList, index 0 is the "全部" entry with
     * key "-1".
     */
    private ArrayList<KeyValueBean> distList = new ArrayList<KeyValueBean>(),
            plateList = new ArrayList<KeyValueBean>(),
            lableList = new ArrayList<KeyValueBean>(),
            selectLableList = new ArrayList<KeyValueBean>();

    /**
     * One adapter per grid, each built over the matching list above; init clears and refills both
     * the lists and these adapters.
     */
    private MyAdapter vModuleListAdapter, vHouseTypeListAdapter, vLableListAdapter, vSlectedLableListAdapter;
    /**
     * Price label for the summary line, rebuilt by the slider listener and by init; the default
     * describes a range from 0 with no upper bound.
     */
    private String price = "0万-不限";
    /**
     * Selected district names joined with "/", e.g. "A/B"; empty until init or a tap on the module
     * grid sets it.
     */
    private String module = "";
    /**
     * Selected house-type names joined with "/", built the same way as module.
     */
    private String houseType = "";
    /**
     * Reused by setMatchCondition, which empties it on each call.
     */
    private StringBuffer sb = new StringBuffer();
    private String gender = "0";
    private String name = "";
    private String phone = "";
    /**
     * Prices in units of 万 (ten thousand), matching the "万元" suffix in the labels; -1 stands for
     * no limit and 0 is the start value.
     */
    private int intentionprice_min = 0;
    private int intentionprice_max = 0;
    /**
     * 21 ticks give slider indices 0 to 20: indices 0 to 19 map to index times 50, and index 20
     * means no limit.
     */
    private final int tickCount = 21;

    /**
     * Binds the views, gives each grid an adapter over its backing list, fills name, phone and
     * gender from the intent, wires the listeners and the price slider, then calls getData, whose
     * reply fills the grids later through init.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_edit);
        vNameEdit = (EditText) findViewById(R.id.name_edit);
        vPhoneEdit = (EditText) findViewById(R.id.phone_edit);
        rangebar = (RangeBar) findViewById(R.id.rangebar);
        vGenderBoy = (CheckBox) findViewById(R.id.sex_boy);
        vGenderGril = (CheckBox) findViewById(R.id.sex_girl);
        vBiaoqianLableTV = (TextView) findViewById(R.id.biaoqian_lable);
        vMatchCondition = (TextView) findViewById(R.id.match_condition);
        vModuleList = (GridView) findViewById(R.id.module_list);
        vHouseTypeList = (GridView) findViewById(R.id.house_type_list);
        vSlectedLableList = (GridView) findViewById(R.id.selected_lable_list);
        vLableList = (GridView) findViewById(R.id.lable_list);
        vModuleListAdapter = new MyAdapter(getApplicationContext(), distList);
        vHouseTypeListAdapter = new MyAdapter(getApplicationContext(), plateList);
        vSlectedLableListAdapter = new MyAdapter(getApplicationContext(), selectLableList);
        vLableListAdapter = new MyAdapter(getApplicationContext(), lableList);
        vModuleList.setAdapter(vModuleListAdapter);
        vHouseTypeList.setAdapter(vHouseTypeListAdapter);
        vSlectedLableList.setAdapter(vSlectedLableListAdapter);
        vLableList.setAdapter(vLableListAdapter);
        Intent intent = getIntent();

        // In edit mode the form starts from the customer's gender, name and phone; in add mode
        // these fields keep their empty defaults.
        if (intent != null && intent.hasExtra("customer")) {
            mCustomer = (Customer) intent.getSerializableExtra("customer");
            if (mCustomer != null) {
                gender = mCustomer.getC_gender();
                name = mCustomer.getC_name();
                phone = mCustomer.getC_phone();
            }
            Topbar topbar = (Topbar) findViewById(R.id.type_name);
            topbar.setTitle("编辑客户");
        } else {
            Topbar topbar = (Topbar) findViewById(R.id.type_name);
            topbar.setTitle("添加客户");
            PushView vYixiang = (PushView) findViewById(R.id.yixiang);
            vYixiang.setTranslateType(false);
        }
        // The "phone" and "name" extras are read after the customer, so when both are present
        // these override the customer's values.
        if (intent != null && intent.hasExtra("phone")) {
            phone = intent.getStringExtra("phone");

        }
        if (intent != null && intent.hasExtra("name")) {
            name = intent.getStringExtra("name");
        }

        // Empty or null values leave the fields as laid out.
        if (!TextUtils.isEmpty(name)) {
            vNameEdit.setText(name);
        }
        if (!TextUtils.isEmpty(phone)) {
            vPhoneEdit.setText(phone);
        }

        // "1" checks the girl box, "2" the boy box, "0" clears both; other numbers do nothing and
        // a non-numeric value is caught and logged. The gender listeners are attached further
        // down, so restoring the state here does not run them.
        if (!TextUtils.isEmpty(gender)) {
            try {
                int sex = Integer.parseInt(gender);
                switch (sex) {
                    case 1:
                        vGenderGril.setChecked(true);
                        break;
                    case 2:
                        vGenderBoy.setChecked(true);
                        break;
                    case 0:
                        vGenderBoy.setChecked(false);
                        vGenderGril.setChecked(false);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Only logs; selection is handled by the click listener that MyAdapter.getView sets on
        // each cell's text view.
        vLableList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Log.v(TAG, "onItemClick()");
            }
        });

        // Save posts the form and closes on success; the report button posts it and then calls
        // report with the customer id.
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addCustomer(false);
            }
        });
        findViewById(R.id.report_house).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addCustomer(true);
            }
        });
        // The two boxes act as a radio pair. Unchecking the girl box here runs her listener, which
        // sets gender to "0"; the assignment to GENDER_BOY comes after that, so the final value is
        // "2". Unchecking this box by tapping it sets "0".
        vGenderBoy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    if (vGenderGril.isChecked()) {
                        vGenderGril.setChecked(false);
                    }
                    gender = GENDER_BOY;
                } else {
                    gender = "0";
                }
                if (mCustomer != null) {
                    mCustomer.setC_gender(gender);
                }
            }
        });
        // Mirror of the boy listener: unchecking the boy box first lets his listener set "0", then
        // this one leaves "1".
        vGenderGril.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    if (vGenderBoy.isChecked()) {
                        vGenderBoy.setChecked(false);
                    }
                    gender = GENDER_GRIL;
                } else {
                    gender = "0";
                }
                if (mCustomer != null) {
                    mCustomer.setC_gender(gender);
                }
            }
        });

        // Twenty intervals of 50 span 0 to 1000, the maximum set below.
        rangebar.setmDefaultHeight(rangebar.getLayoutParams().height);
        rangebar.setTickCount(tickCount);
        rangebar.setTickHeight(0);
        rangebar.setBarWeight(2);
        rangebar.setConnectingLineWeight(2);
        rangebar.setBarColor(Color.parseColor("#D2D2D2"));
        rangebar.setConnectingLineColor(Color.parseColor("#FC5423"));
        rangebar.setThumbImageNormal(R.drawable.img_setting);
        rangebar.setThumbImagePressed(R.drawable.img_setting);
        rangebar.setMaxValue(1000);
        rangebar.setMinValue(0);
        // Example: pins at 2 and 20 give min 100 and max -1, so price becomes "100万元-不限"; both
        // pins at 0 give "0"; both at 20 give "不限". The summary line is redrawn after each move.
        rangebar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onIndexChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex) {
                // Only the last tick (index 20) maps to no limit; every other index is scaled by
                // 50.
                if (leftPinIndex < tickCount - 1) {
                    intentionprice_min = leftPinIndex * 50;
                } else {// 不限
                    intentionprice_min = -1;
                }
                if (rightPinIndex < tickCount - 1) {
                    intentionprice_max = rightPinIndex * 50;
                } else {// 不限
                    intentionprice_max = -1;
                }
                String s_min, s_max;
                if (intentionprice_min == 0) {
                    s_min = "0";
                } else if (intentionprice_min == -1) {
                    s_min = "不限";
                } else {
                    s_min = intentionprice_min + "万元";
                }
                if (intentionprice_max == 0) {
                    s_max = "0";
                } else if (intentionprice_max == -1) {
                    s_max = "不限";
                } else {
                    s_max = intentionprice_max + "万元";
                }
                // Equal ends collapse to a single label instead of a range.
                if (intentionprice_min != intentionprice_max) {
                    price = s_min + "-" + s_max;
                } else {
                    price = s_min;
                }

                setMatchCondition();
            }
        });
        // Touching a field makes it focusable again right after dispatchTouchEvent has cleared
        // focus from both; returning false lets the EditText still handle the touch itself,
        // placing the cursor.
        vNameEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                vNameEdit.setFocusableInTouchMode(true);
                vNameEdit.setFocusable(true);
                vNameEdit.requestFocus();
                return false;
            }
        });
        vPhoneEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                vPhoneEdit.setFocusableInTouchMode(true);
                vPhoneEdit.setFocusable(true);
                vPhoneEdit.requestFocus();
                return false;
            }
        });
        getData();
    }

    /**
     * Runs before any view sees the touch: both fields lose focus and focusability, so a touch
     * anywhere else leaves neither focused, while the touched field's own onTouch listener,
     * reached through super, takes focus back.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        vNameEdit.setFocusable(false);
        vPhoneEdit.setFocusable(false);
        vNameEdit.clearFocus();
        vPhoneEdit.clearFocus();
        vNameEdit.setFocusableInTouchMode(false);
        vPhoneEdit.setFocusableInTouchMode(false);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Loads the district, house-type and tag choices. cid is sent only in edit mode, so the server
     * can return this customer's current selections. An unparsable body, a result other than 1 or
     * a network error that the user does not retry closes the screen.
     */
    public void getData() {
        // Asks the server for the tag, district and house-type choices and, with cid, this
        // customer's current picks.
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "getCustomerTags"));
        if (mCustomer != null) {
            olist.add(new BasicNameValuePair("cid", mCustomer.getC_id()));
        }
        // The request below is built from the URL alone; the parameter list is handed to the
        // shared helper here, before the request is queued.
        SingleVolleyUtil.getInstance(this).getReqParamList(olist);
        SingleVolleyUtil.getInstance(this).addToRequestQueue(
                new StringRequest(SingleVolleyUtil.httpUrl, new RespListener(this, mDialogFragment) {
                    @Override
                    public void onResp(String str) {
                        // The progress dialog goes away as soon as any reply arrives, before
                        // parsing.
                        if (mDialogFragment != null) {
                            mDialogFragment.dismiss();
                        }
                        Type lType = new TypeToken<Response<CustomerDetailInfo>>() {
                        }.getType();
                        Response<CustomerDetailInfo> resp = null;
                        // A null body becomes a response carrying an IOException, so it takes the
                        // error branch and shows a toast; a body that fails to parse leaves resp
                        // null and the screen closes with no message.
                        if (str != null) {
                            try {
                                resp = GsonUtil.getGson().fromJson(str, lType);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            resp = new Response<CustomerDetailInfo>();
                            resp.setError(new IOException("服务器返回为空"));
                        }
                        if (resp == null) {//返回结果为空时
                            finish();
                        } else if (resp.getResult() == 1) {
                            mCustomerDetailInfo = resp.getData();
                            init(mCustomerDetailInfo);
                        } else {
                            // The locally made error (from a null body) is shown by its message;
                            // otherwise the server's msg is shown when present. Either way the
                            // screen closes afterwards.
                            Exception error = resp.getError();
                            if (error != null) {
                                if (DEBUG) error.printStackTrace();
                                Toast.makeText(CustomerEditOrAddActivity.this, error
                                        .getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                if (!TextUtils.isEmpty(resp.getMsg()))
                                    Toast.makeText(CustomerEditOrAddActivity.this, resp.getMsg(),
                                            Toast.LENGTH_SHORT).show();
                                if (resp.getError() != null) { // 服务器堆栈信息
                                    String stackMsg = LogUtil.getStackMsg(resp.getError());
                                    if (!TextUtils.isEmpty(stackMsg)) {
                                        LogUtil.e(TAG, stackMsg);
                                    }
                                }
                            }
                            finish();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Title and Message start as empty strings and are only replaced by
                        // resource text, so the retry dialog opens for every error: timeouts get
                        // the network text, connection and server errors the server text, others
                        // empty text. Confirming runs getData again; cancelling closes the screen.
                        String Title = "";
                        String Message = "";
                        if (mDialogFragment != null && mDialogFragment.isVisible()) {
                            mDialogFragment.dismiss();
                        }
                        Log.v(TAG, "onErrorResponse()");
                        if (error != null) {
                            if (DEBUG) error.printStackTrace();
                            if (error instanceof TimeoutError) {
                                Title = getResources().getString(R.string.internet_error);
                                Message = getResources().getString(R.string.load_reapplication);
                            }
                            if (error instanceof NoConnectionError || error instanceof ServerError || error instanceof NetworkError) {
                                Title = getResources().getString(R.string.sever_error);
                                Message = getResources().getString(R.string.tryagain);
                            }
                        }

                        if (Title != null && Message != null) {
                            Dialog_Internet_Error.showMyDialog(CustomerEditOrAddActivity.this, Title, new Dialog_Internet_Error.ConfirmListener() {

                                @Override
                                public void getDialog(Dialog mDialog) {
                                }

                                @Override
                                public void refreshUI() {
                                    getData();
                                }

                                @Override
                                public void cancle() {
                                    finish();
                                }
                            }, Message);
                        } else {
                            finish();
                        }
                    }
                }).setTag(TAG).setRetryPolicy(
                        new DefaultRetryPolicy(5000,
                                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)));
        SingleVolleyUtil.getInstance(this).start();

        // Attached to the shared progress dialog shown below, so Back pressed while loading
        // reaches this listener.
        View.OnKeyListener onKeyListener = new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                Log.v(TAG, "onKey()");
                // Back while loading cancels queued requests whose tag is TAG,
                // dismisses the dialog and consumes the key.
                if (i == KeyEvent.KEYCODE_BACK) {
                    if (DEBUG)
                        Log.v(TAG, "onKey(v, keyCode, event)" + keyEvent);
                    if (SingleVolleyUtil.getInstance(CustomerEditOrAddActivity.this).getRequestQueue() != null) {
                        SingleVolleyUtil.getInstance(CustomerEditOrAddActivity.this).cancelAll(new RequestQueue.RequestFilter() {
                            @Override
                            public boolean apply(Request<?> request) {
                                return request != null && TAG.equals(request.getTag());
                            }
                        });
                    }
                    mDialogFragment.dismiss();
                    return true;
                }
                return false;
            }
        };
        // The shared dialog is shown after queuing; a retry from the error dialog shows the same
        // instance again.
        mDialogFragment.show(getSupportFragmentManager(), "ListCustomer");
        mDialogFragment.setOnKeyListener(onKeyListener);
    }

    /**
     * Builds the summary as price, module and houseType joined with "、", a separator following a
     * part only when the next part is non-empty. Example: "0-不限", "A", "B" give "0-不限、A、B"; with
     * module empty and houseType "B" the text is "0-不限、B".
     */
    private void setMatchCondition() {
        if (sb.length() > 0) {
            sb.delete(0, sb.length());
        }
        String priceSeparator = "", moduleSeparator = "";
        if (module.length() > 0) {
            priceSeparator = "、";
        }
        if (houseType.length() > 0) {
            moduleSeparator = "、";
        }
        sb.append(price + priceSeparator);
        sb.append(module + moduleSeparator);
        sb.append(houseType);
        vMatchCondition.setText(sb.toString());
    }

    /**
     * Applies the server data: parses the saved prices, places the slider, rebuilds all four lists
     * and adapters with their selected flags, then sets module, houseType and the summary line.
     * Does nothing when given null.
     */
    private void init(CustomerDetailInfo mCustomerDetailInfo) {
        if (mCustomerDetailInfo != null) {
            try {
                // Prices arrive as strings. A max of -1, or "不限" (which fails the parse and lands
                // in the catch), both are kept as -1 and the right thumb sits on the last tick.
                if (mCustomerDetailInfo.getMin_price() != null) {
                    intentionprice_min = Integer.parseInt(mCustomerDetailInfo.getMin_price());
                }
                if (mCustomerDetailInfo.getMax_price() != null) {
                    intentionprice_max = Integer.parseInt(mCustomerDetailInfo.getMax_price());
                }
            } catch (Exception ex) {
                if ("不限".equals(mCustomerDetailInfo.getMax_price())) {
                    intentionprice_max = -1;
                }
                if (DEBUG)
                    ex.printStackTrace();
            }
            // In edit mode the thumbs follow the parsed prices, e.g. min 150 and max -1 give
            // indices 3 and 20, and a price between ticks drops to the lower tick through integer
            // division; a new customer always starts at the full range 0 to 20.
            if (mCustomer != null) {
                rangebar.setThumbIndices(intentionprice_min / 50, intentionprice_max == -1 ? tickCount - 1 : intentionprice_max / 50);
            } else {
                rangebar.setThumbIndices(0, tickCount - 1);
            }
            // Min is labelled as in the slider listener; a max of -1 reads "不限".
            String s_min, s_max;
            if (intentionprice_min == 0) {
                s_min = "0";
            } else {
                s_min = intentionprice_min + "万元";
            }
            if (intentionprice_max != 0) {
                String s = intentionprice_max + "万元";
            }
            if (intentionprice_max == -1) {
                s_max = "不限";
            } else {
                s_max = intentionprice_max + "万元";
            }

            // Equal ends give a single label, as in the slider listener.
            if (intentionprice_min != intentionprice_max) {
                price = s_min + "-" + s_max;
            } else {
                price = s_min;
            }

            // Both the backing lists and the adapters are emptied first, so running init again
            // does not duplicate entries.
            distList.clear();
            plateList.clear();
            lableList.clear();
            selectLableList.clear();
            vModuleListAdapter.clear();
            vHouseTypeListAdapter.clear();
            vSlectedLableListAdapter.clear();
            vLableListAdapter.clear();
            // The server sends parallel lists, id and name at the same index. The loops below read
            // each name list by its id list's size, so every name list needs at least as many
            // entries as its id list.
            ArrayList<String> plateid = mCustomerDetailInfo.getPlateid();
            ArrayList<String> plate = mCustomerDetailInfo.getPlate();
            ArrayList<String> typeid = mCustomerDetailInfo.getTypeid();
            ArrayList<String> type = mCustomerDetailInfo.getType();
            ArrayList<String> tagid = mCustomerDetailInfo.getTagid();
            ArrayList<String> tag = mCustomerDetailInfo.getTag();
            ArrayList<String> selectedplate = mCustomerDetailInfo.getSelectedplate();
            ArrayList<String> selectedtype = mCustomerDetailInfo.getSelectedtype();
            ArrayList<String> selectedtag = mCustomerDetailInfo.getSelectedtag();
            // Absent lists are treated as empty, so the loops and size checks below need no null
            // tests.
            selectedplate = selectedplate == null ? new ArrayList<String>() : selectedplate;
            selectedtype = selectedtype == null ? new ArrayList<String>() : selectedtype;
            selectedtag = selectedtag == null ? new ArrayList<String>() : selectedtag;
            plateid = plateid == null ? new ArrayList<String>() : plateid;
            plate = plate == null ? new ArrayList<String>() : plate;
            typeid = typeid == null ? new ArrayList<String>() : typeid;
            type = type == null ? new ArrayList<String>() : type;
            tagid = tagid == null ? new ArrayList<String>() : tagid;
            tag = tag == null ? new ArrayList<String>() : tag;
            // Selection is matched by name, since selectedplate holds display names rather than
            // ids.
            for (int i = 0; i < plateid.size(); i++) {
                KeyValueBean kv = new KeyValueBean(plateid.get(i), plate.get(i));
                distList.add(kv);
                if (selectedplate != null && selectedplate.contains(plate.get(i))) {
                    kv.setSelected(true);
                }
            }
            // The "全部" entry with key "-1" goes first in both lists; plateList is still empty at
            // this point, so its type entries are appended after it below.
            distList.add(0, new KeyValueBean("-1", "全部"));
            plateList.add(0, new KeyValueBean("-1", "全部"));

            // With no type chosen, or a single empty string, "全部" is marked selected and added to
            // the chosen names so houseType reads "全部"; the next block does the same for
            // districts.
            if (selectedtype.size() == 0 || (selectedtype.size() == 1 && "".equals(selectedtype.get(0)))) {
                selectedtype.add("全部");
                plateList.get(0).setSelected(true);
            }
            if (selectedplate.size() == 0 || (selectedplate.size() == 1 && "".equals(selectedplate.get(0)))) {
                selectedplate.add("全部");
                distList.get(0).setSelected(true);
            }
            // A new customer starts with "全部" selected in both grids, whatever the server
            // returned.
            if (mCustomer == null) {
                distList.get(0).setSelected(true);
                plateList.get(0).setSelected(true);
            }

            // House types are appended after the "全部" entry, so their grid positions are offset by
            // one from the server's index.
            for (int i = 0; i < typeid.size(); i++) {
                KeyValueBean kv = new KeyValueBean(typeid.get(i), type.get(i));
                plateList.add(kv);
                if (selectedtype != null && selectedtype.contains(type.get(i))) {
                    kv.setSelected(true);
                }
            }
            // A chosen tag goes into both lableList and selectLableList as the same bean, so its
            // selected flag is shared; no six-tag limit is applied here.
            if (tagid != null && tagid.size() > 0) {
                for (int i = 0; i < tagid.size(); i++) {
                    KeyValueBean kv = new KeyValueBean(tagid.get(i), tag.get(i));
                    lableList.add(kv);
                    if (selectedtag != null && selectedtag.contains(tag.get(i))) {
                        kv.setSelected(true);
                        selectLableList.add(kv);
                    }
                }

            }
            // The refilled lists are loaded into the emptied adapters and each grid is told to
            // redraw.
            vModuleListAdapter.addAll(distList);
            vModuleListAdapter.notifyDataSetChanged();
            vHouseTypeListAdapter.addAll(plateList);
            vHouseTypeListAdapter.notifyDataSetChanged();
            vLableListAdapter.addAll(lableList);
            vLableListAdapter.notifyDataSetChanged();
            vSlectedLableListAdapter.addAll(selectLableList);
            vSlectedLableListAdapter.notifyDataSetChanged();
            // Queues the refresh of the tag counter label handled by myHandler.
            myHandler.sendEmptyMessage(0);

            // Chosen names are joined with "/", e.g. ["A","B"] gives "A/B"; the "全部" added above
            // makes it "全部" when nothing was chosen.
            if (selectedplate != null && selectedplate.size() > 0) {
                module = "";
                for (String kb : selectedplate) {
                    module = module + kb + "/";
                }
                if (module.length() > 0) {
                    module = module.substring(0, module.length() - 1);
                }

            }
            // Same join for house types.
            if (selectedtype != null && selectedtype.size() > 0) {
                houseType = "";
                for (String kb : selectedtype) {
                    houseType = houseType + kb + "/";
                }
                if (houseType.length() > 0) {
                    houseType = houseType.substring(0, houseType.length() - 1);
                }

            }
            // Redraws the summary from the rebuilt price, module and houseType.
            setMatchCondition();
        }
    }


    /**
     * Whole-string match of mobiles against the regex match; an invalid pattern or a null input is
     * caught and returns false instead of throwing.
     */
    public boolean canMatch(String mobiles, String match) {
        Pattern p;
        Matcher m;
        boolean b;
        try {
            p = Pattern.compile(match);
            m = p.matcher(mobiles);
            b = m.matches();
        } catch (Exception ex) {
            b = false;
        }
        return b;
    }

    /**
     * Joins the values of the selected beans with "/", e.g. selected "A" and "C" give "A/C" and no
     * selection gives "". Used to rebuild module or houseType after an over-limit pick is undone.
     */
    private String joinSelected(Iterable<KeyValueBean> list) {
        String s = "";
        for (KeyValueBean kb : list) {
            if (kb.isSelected()) {
                s = s + kb.getValue() + "/";
            }
        }
        return s.length() > 0 ? s.substring(0, s.length() - 1) : s;
    }

    /**
     * Validates the form, then posts it as "addCustomer"; isNeedReport_f says whether a successful
     * save continues to report. The field copy is read by finish, the final local by the callbacks
     * below.
     */
    public void addCustomer(final boolean isNeedReport_f) {
        this.isNeedReport = isNeedReport_f;
        final boolean isNeedReport = isNeedReport_f;
        // Checks run in order and stop at the first failure with a toast: name present; name only
        // ASCII letters, digits or CJK ideographs U+4E00 to U+9FA5, so spaces fail; phone present;
        // phone exactly 11 digits starting with 1, e.g. "13800000000" passes and "2380000000"
        // fails.
        if (TextUtils.isEmpty(vNameEdit.getText().toString())) {
            Toast.makeText(getApplicationContext(), "请填写姓名", Toast.LENGTH_LONG).show();
        } else if (!canMatch(vNameEdit.getText().toString(), "^[0-9a-zA-Z\u4e00-\u9fa5]+$")) {
            Toast.makeText(getApplicationContext(), "不能输入特殊字符！", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(vPhoneEdit.getText().toString())) {
            Toast.makeText(getApplicationContext(), "请填写手机号码", Toast.LENGTH_LONG).show();
        } else if (!canMatch(vPhoneEdit.getText().toString(), "^(1)\\d{10}$")) {
            Toast.makeText(getApplicationContext(), "请填写11位手机号", Toast.LENGTH_LONG).show();
        } else {
            List<NameValuePair> olist = new ArrayList<NameValuePair>();
            olist.add(new BasicNameValuePair("method", "addCustomer"));
            // Edit mode sends the customer id and keeps its focus flag; a new customer is sent
            // with c_isfocus "0" and no id.
            if (mCustomer != null) {
                olist.add(new BasicNameValuePair("c_id", mCustomer.getC_id()));
                olist.add(new BasicNameValuePair("c_isfocus", mCustomer.getC_focus()));
            } else {
                olist.add(new BasicNameValuePair("c_isfocus", "0"));
            }
            olist.add(new BasicNameValuePair("c_name", vNameEdit.getText().toString()));
            olist.add(new BasicNameValuePair("c_phone", vPhoneEdit.getText().toString()));
            // Prices are sent as plain integers, with -1 for no limit.
            olist.add(new BasicNameValuePair("c_intentionprice_min", intentionprice_min + ""));
            olist.add(new BasicNameValuePair("c_intentionprice_max", intentionprice_max + ""));
            olist.add(new BasicNameValuePair("c_sex", gender));
            // Selected district keys joined with commas, e.g. keys "12" and "15" give "12,15";
            // when "全部" is selected its key "-1" is sent.
            StringBuffer sb = new StringBuffer();
            String ss;
            for (KeyValueBean kv : distList) {
                if (kv.isSelected()) {
                    sb.append(kv.getKey() + ",");
                }
            }
            ss = sb.toString();
            if (ss.endsWith(",")) {
                ss = ss.substring(0, ss.length() - 1);
            }
            olist.add(new BasicNameValuePair("c_intentiondist", ss));

            // Selected house-type keys, joined the same way, are sent as c_intentionlayout.
            StringBuffer sb1 = new StringBuffer();
            for (KeyValueBean kv : plateList) {
                if (kv.isSelected()) {
                    sb1.append(kv.getKey() + ",");
                }
            }

            ss = sb1.toString();
            if (ss.endsWith(",")) {
                ss = ss.substring(0, ss.length() - 1);
            }
            olist.add(new BasicNameValuePair("c_intentionlayout", ss));

            // Selected tag keys are sent as c_intentiontag; no selection sends an empty string.
            StringBuffer sb2 = new StringBuffer();
            for (KeyValueBean kv : lableList) {
                if (kv.isSelected()) {
                    sb2.append(kv.getKey() + ",");
                }

            }
            ss = sb2.toString();
            if (ss.endsWith(",")) {
                ss = ss.substring(0, ss.length() - 1);
            }
            olist.add(new BasicNameValuePair("c_intentiontag", ss));
            // This local dialog hides the field of the same name, so each save gets its own
            // progress dialog; the callbacks and key listener below dismiss this one.
            final ProgressDialogFragment mDialogFragment = ProgressDialogFragment.newInstance("正在加载...");
            SingleVolleyUtil.getInstance(CustomerEditOrAddActivity.this).getReqParamList(olist);
            SingleVolleyUtil.getInstance(CustomerEditOrAddActivity.this).addToRequestQueue(
                    new StringRequest(SingleVolleyUtil.httpUrl, new RespListener(this, mDialogFragment) {
                        @Override
                        public void onResp(String str) {
                            // The save reply carries a list of strings; for a new customer its
                            // first entry is used as the new id when reporting.
                            Type lType = new TypeToken<ListResponse<String>>() {
                            }.getType();
                            ListResponse<String> resp = null;
                            // Unlike getData, an unparsable or null body becomes an error
                            // response, so the user sees a toast and the screen stays open.
                            if (str != null) {
                                try {
                                    resp = GsonUtil.getGson().fromJson(str, lType);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    resp = new ListResponse<String>();
                                    resp.setError(new IOException("服务器返回数据无法解析"));
                                }
                            } else {
                                resp = new ListResponse<String>();
                                resp.setError(new IOException("服务器返回为空"));
                            }
                            Log.v("", "==addCustomer===resp=====" + str);
                            if (resp != null) {
                                // On success without reporting the screen closes. With reporting,
                                // edit mode uses the known id and add mode the id returned; when
                                // the reply has no data, nothing follows the toast.
                                if (resp.getResult() == 1) {
                                    Toast.makeText(getApplicationContext(), "保存成功", Toast.LENGTH_SHORT).show();
                                    if (isNeedReport) {
                                        if (mCustomer != null && null != mCustomer.getC_id()) {
                                            report(mCustomer.getC_id());
                                        } else {
                                            if (null != resp.getData()){
                                                report(resp.getData().get(0));
                                            }
                                        }
                                    } else {
                                        finish();
                                    }
                                } else {
                                    // A failed save shows the local error's message or the
                                    // server's msg and keeps the screen open so the form can be
                                    // corrected.
                                    Exception error = resp.getError();
                                    if (error != null) {
                                        if (DEBUG) error.printStackTrace();
                                        Toast.makeText(CustomerEditOrAddActivity.this, error
                                                .getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                                    } else {
                                        if (!TextUtils.isEmpty(resp.getMsg()))
                                            Toast.makeText(CustomerEditOrAddActivity.this, resp.getMsg(),
                                                    Toast.LENGTH_SHORT).show();
                                        if (resp.getError() != null) { // 服务器堆栈信息
                                            String stackMsg = LogUtil.getStackMsg(resp.getError());
                                            if (!TextUtils.isEmpty(stackMsg)) {
                                                LogUtil.e(TAG, stackMsg);
                                            }
                                        }
                                    }
                                }
                            }
                            // The dialog is dismissed once the reply is handled, whichever branch
                            // ran.
                            if (mDialogFragment != null && mDialogFragment.isVisible()) {
                                mDialogFragment.dismiss();
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // As in getData's handler the retry dialog opens for every error, but
                            // confirming calls addCustomer again with the same report flag,
                            // re-reading the current form, and cancelling leaves the screen open.
                            String Title = "";
                            String Message = "";
                            if (mDialogFragment != null && mDialogFragment.isVisible()) {
                                mDialogFragment.dismiss();
                            }
                            Log.v(TAG, "onErrorResponse()");
                            if (error != null) {
                                if (DEBUG) error.printStackTrace();
                                if (error instanceof TimeoutError) {
                                    Title = getResources().getString(R.string.internet_error);
                                    Message = getResources().getString(R.string.load_reapplication);
                                }
                                if (error instanceof NoConnectionError || error instanceof ServerError
                                        || error instanceof NetworkError) {
                                    Title = getResources().getString(R.string.sever_error);
                                    Message = getResources().getString(R.string.tryagain);
                                }
                            }

                            if (Title != null && Message != null) {
                                Dialog_Internet_Error.showMyDialog(CustomerEditOrAddActivity.this, Title, new Dialog_Internet_Error.ConfirmListener() {

                                    @Override
                                    public void getDialog(Dialog mDialog) {
                                    }

                                    @Override
                                    public void refreshUI() {
                                        addCustomer(isNeedReport);
                                    }

                                    @Override
                                    public void cancle() {
                                    }
                                }, Message);
                            }
                        }
                    }).setTag(TAG).setRetryPolicy(
                            new DefaultRetryPolicy(5000,
                                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)));
            SingleVolleyUtil.getInstance(CustomerEditOrAddActivity.this).start();

            // Back while saving cancels every request tagged TAG, including a getData still
            // pending, and dismisses this save's dialog.
            View.OnKeyListener onKeyListener = new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int i, KeyEvent keyEvent) {
                    Log.v(TAG, "onKey()");
                    if (i == KeyEvent.KEYCODE_BACK) {
                        if (DEBUG)
                            Log.v(TAG, "onKey(v, keyCode, event)" + keyEvent);
                        if (SingleVolleyUtil.getInstance(CustomerEditOrAddActivity.this).getRequestQueue() != null) {
                            SingleVolleyUtil.getInstance(CustomerEditOrAddActivity.this).cancelAll(new RequestQueue.RequestFilter() {
                                @Override
                                public boolean apply(Request<?> request) {
                                    return request != null && TAG.equals(request.getTag());
                                }
                            });
                        }
                        mDialogFragment.dismiss();
                        return true;
                    }
                    return false;
                }
            };
            mDialogFragment.show(getSupportFragmentManager(), "ListCustomer");
            mDialogFragment.setOnKeyListener(onKeyListener);
        }
    }


    /**
     * Chooses by account state: state 4 with a non-empty store code opens the report screen with
     * the customer id and name and closes this one, skipping the detail screen because
     * isNeedReport is set; state 2 only shows a toast; any other state asks the user to rebind a
     * store.
     */
    public void report(final String cid) {
        int status = UserProfile.getInstance(this).getUserAccount().getState();

        if (!TextUtils.isEmpty(UserProfile.getInstance(this).getUserAccount().getStoreCode()) && status == 4) {
            Intent intent = new Intent(this, ReportCustomerHouse.class);
            intent.putExtra("cid", cid);
            intent.putExtra("cname", vNameEdit.getText().toString());
            startActivity(intent);
            finish();
        } else if (status == 2) {
            Toast.makeText(getApplicationContext(), R.string.binding, Toast.LENGTH_LONG).show();
        } else {
            // Confirming opens RebindStoreActivity with the id while this screen stays open;
            // cancelling closes it. getDialog stores the dialog so onClick can dismiss it.
            MyDialog.showMyDialog(this, true, true, getResources().getString(R.string.ws_skip3), null, new MyDialog.ConfirmListener() {
                Dialog mDialog;

                @Override
                public void onClick(View arg0) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    Intent intent = new Intent(CustomerEditOrAddActivity.this, RebindStoreActivity.class);
                    intent.putExtra("cid", cid);
                    startActivity(intent);
                }

                @Override
                public void getEditText(EditText mEditText) {
                    if (DEBUG) {
                        Log.v(TAG, "getEditText()");
                    }
                }

                @Override
                public void getDialog(Dialog mDialog) {
                    this.mDialog = mDialog;
                }

                @Override
                public void getMessage(TextView tv) {
                }

                @Override
                public void cancle() {
                    if (DEBUG) {
                        Log.v(TAG, "cancle()");
                    }
                    finish();
                }
            }, null, null);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the requests tagged TAG so their callbacks do not run once the activity is gone.
        SingleVolleyUtil.getInstance(CustomerEditOrAddActivity.this).cancelAll(TAG);
        super.onDestroy();
    }

    /**
     * Every close path passes here, including getData failures and the cancel choices. In edit
     * mode, unless reporting was requested, the detail screen for the same customer id is opened
     * first; the result is RESULT_OK in every case.
     */
    @Override
    public void finish() {
        if (mCustomer != null && !isNeedReport) {
            Intent intent = new Intent(getApplicationContext(), CustomerDetailActivity.class);
            intent.putExtra("cid", mCustomer.getC_id());
            startActivity(intent);
        }
        setResult(RESULT_OK);
        super.finish();
    }

    /**
     * Message 0 refreshes the tag counter: selected count over the tag grid's child view count
     * capped at 6, e.g. 2 chosen with 9 cells gives "2/6", formatted through R.string.userlable;
     * the selected-tag grid is then invalidated so it redraws.
     */
    Handler myHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (DEBUG)
                Log.v(TAG, "dispatchMessage()");
            switch (msg.what) {
                case 0:
                    int count = (((MyAdapter) vSlectedLableList.getAdapter()).getCount());
                    String t = count + "/" + (vLableList.getChildCount() > 6 ? 6 : vLableList.getChildCount());
                    vBiaoqianLableTV.setText(getString(R.string.userlable, t));
                    ((MyAdapter) vSlectedLableList.getAdapter()).notifyDataSetInvalidated();
                    break;
            }
        }
    };

    /**
     * Draws each bean as a centred, single-line text cell in a RelativeLayout, highlighted when
     * selected, and holds the tap rules for all four grids: the selected-tag grid ignores taps,
     * the tag grid keeps at most six chosen, and the district and house-type grids treat index 0
     * as "全部".
     */
    class MyAdapter extends BaseListAdapter<KeyValueBean> {

        HolderView mholder = null;
        private Context mContext;
        MyAdapter adapter;

        /**
         * Loads the given list into the adapter; adapter keeps this instance so the click
         * listeners can call notifyDataSetChanged on it.
         */
        public MyAdapter(Context context, ArrayList<KeyValueBean> datas) {
            super(context);
            this.mContext = context;
            addAll(datas);
            adapter = this;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            if (convertView != null && convertView.getTag() != null) {
                mholder = (HolderView) convertView.getTag();
            } else {
                RelativeLayout rl = new RelativeLayout(mContext);
                TextView tv = new TextView(mContext);
                mholder = new HolderView();
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(Color.parseColor("#999999"));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv.setMaxEms(4);
                tv.setSingleLine(true);

                if (getItem(position).isSelected()) {
                    tv.setBackgroundResource(R.drawable.btn_bankuai_on);
                } else {
                    tv.setBackgroundResource(R.drawable.btn_bankuai);
                }

                // The tapped item's flag is flipped first; the rules below may then undo or adjust
                // that flip.
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (DEBUG)
                            Log.v(TAG, "onClick()");

                        // Taps in the selected-tag grid change nothing.
                        if (!parent.equals(vSlectedLableList)) {
                            getItem(position).setSelected(!getItem(position).isSelected());

                            // For tags, deselecting removes the bean from the selected grid;
                            // selecting adds it while fewer than six are chosen, otherwise the
                            // flip is undone. The counter label is refreshed after either case.
                            if (parent.equals(vLableList)) {
                                if (!lableList.get(position).isSelected()) {
                                    ((MyAdapter) vSlectedLableList.getAdapter()).remove(getItem(position));
                                } else {
                                    if (((MyAdapter) vSlectedLableList.getAdapter()).getList().size() < 6) {
                                        ((MyAdapter) vSlectedLableList.getAdapter()).addItem(getItem(position));
                                    } else {
                                        getItem(position).setSelected(getItem(position).isSelected() ? false : true);
                                    }
                                }
                                myHandler.sendEmptyMessage(0);
                            } else {
                                // Index 0 is "全部": turning it on clears every other item, and
                                // tapping it while it was on turns it back on, so it cannot be
                                // switched off directly. Picking any other item turns "全部" off.
                                if (position == 0) {
                                    if (getList().get(0).isSelected()) {
                                        for (int i = 1; i < getList().size(); i++) {
                                            KeyValueBean kb = getList().get(i);
                                            kb.setSelected(false);
                                        }
                                    } else {
                                        getList().get(0).setSelected(true);
                                    }
                                } else {
                                    if (getList().get(0).isSelected()) {
                                        getList().get(0).setSelected(false);
                                    }
                                }
                                // At least one item must stay selected: if the tap left none, the
                                // tapped item is turned back on and the handler returns without
                                // redrawing.
                                int size = 0;
                                for (KeyValueBean kb : getList()) {
                                    if (kb.isSelected()) {
                                        size++;
                                    }
                                }
                                if (size == 0 && !getList().get(position).isSelected()) {
                                    getList().get(position).setSelected(true);
                                    return;
                                }
                                // Example: with "A", "B", "C" and "D" chosen, tapping "E" gives
                                // five names, over the limit of four, so "E" is turned off again
                                // and module is rebuilt from what stays selected; the summary is
                                // redrawn only within the limit.
                                if (parent.equals(vModuleList)) {
                                    module = "";
                                    for (KeyValueBean kb : getList()) {
                                        if (kb.isSelected()) {
                                            module = module + kb.getValue() + "/";
                                        }
                                    }
                                    if (module.length() > 0) {
                                        module = module.substring(0, module.length() - 1);
                                    }


                                    if (module.split("/").length <= 4) {
                                        setMatchCondition();
                                    } else {

                                        getItem(position).setSelected(getItem(position).isSelected() ? false : true);
                                        module = joinSelected(getList());
                                    }
                                } else if (parent.equals(vHouseTypeList)) {
                                    houseType = "";
                                    for (KeyValueBean kb : getList()) {
                                        if (kb.isSelected()) {
                                            houseType = houseType + kb.getValue() + "/";
                                        }
                                    }
                                    if (houseType.length() > 0) {
                                        houseType = houseType.substring(0, houseType.length() - 1);
                                    }

                                    if (houseType.split("/").length <= 3) {
                                        setMatchCondition();
                                    } else {

                                        getItem(position).setSelected(getItem(position).isSelected() ? false : true);
                                        houseType = joinSelected(getList());
                                    }
                                }
                            }
                            // Redraws the grid so the highlights match the updated flags.
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
                tv.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                rl.addView(tv);
                mholder.tv = tv;
                mholder.rl = rl;
                tv.setTag(mholder);
            }
            // Text and highlight are set on every call, so a cell always shows its current bean's
            // state.
            mholder.tv.setText(getItem(position).getValue());
            if (getItem(position).isSelected()) {
                mholder.tv.setBackgroundResource(R.drawable.btn_bankuai_on);
            } else {
                mholder.tv.setBackgroundResource(R.drawable.btn_bankuai);
            }
            return mholder.rl;
        }

    }

    /**
     * Holds a cell's text view and its wrapping layout; getView stores it as the text view's tag.
     */
    class HolderView {
        TextView tv;
        RelativeLayout rl;
    }

    /**
     * Shared progress dialog used by getData and its back-key listener; created with the activity,
     * so a retried load reuses the same instance.
     */
    ProgressDialogFragment mDialogFragment = ProgressDialogFragment.newInstance("正在加载...");

    /**
     * Back cancels queued requests tagged "MatchFragment", dismisses the shared dialog and
     * consumes the key; other keys pass through.
     */
    View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int i, KeyEvent keyEvent) {
            Log.v(TAG, "onKey()");
            if (i == KeyEvent.KEYCODE_BACK) {
                if (DEBUG)
                    Log.v(TAG, "onKey(v, keyCode, event)" + keyEvent);
                if (SingleVolleyUtil.getInstance(CustomerEditOrAddActivity.this).getRequestQueue() != null) {
                    SingleVolleyUtil.getInstance(CustomerEditOrAddActivity.this).cancelAll("MatchFragment");
                }
                mDialogFragment.dismiss();
                return true;
            }
            return false;
        }
    };
}
