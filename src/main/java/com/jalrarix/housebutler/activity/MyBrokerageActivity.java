/*
 * Shows the signed-in user's profile header and a paged list of brokerage records fetched from the
 * server. initView builds the views and fills the header from the stored UserAccount. initVar
 * loads page 1 and replaces the list, and getMoreData appends the next page when the list is
 * pulled up. Both loaders post the request through the shared SingleVolleyUtil queue under the tag
 * "MyBrokerageActivity", show one shared progress dialog whose back key cancels that tag, and end
 * in bindView, which switches between the list and the empty-state views. The list object is
 * shared with MyBrokerageAdapter, so the loaders change it in place and then notify the adapter.
 */
package com.jalrarix.housebutler.activity;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.housebutler.bean.BrokerageState;
import com.jalrarix.housebutler.bean.UserAccount;
import com.jalrarix.housebutler.bean.response.ListResponse;
import com.jalrarix.housebutler.config.UserProfile;
import com.jalrarix.housebutler.fragment.ProgressDialogFragment;
import com.jalrarix.housebutler.utils.Dialog_Internet_Error;
import com.jalrarix.housebutler.utils.GsonUtil;
import com.jalrarix.housebutler.utils.RespListener;
import com.jalrarix.housebutler.utils.SingleVolleyUtil;
import com.jalrarix.housebutler.view.CodeTextView;
import com.jalrarix.housebutler.view.NetworkRoundImageView;
import com.jalrarix.housebutler.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.housebutler.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.sdk.util.LogUtil;
import com.jalrarix.sdk.util.StringUtils;
import com.jalrarix.sdk.view.NoDataView;
import com.jalrarix.sdk.volley.req.StringRequest;
import com.jalrarix.xinfangbao.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 我的佣金(人)
 */
public class MyBrokerageActivity extends PersonActivitySupport {
    /**
     * brokerage list
     */
    private PullToRefreshListView mMyBrokerageListView;
    private TextView mPersonNameTextView;
    private TextView mPhoneNumTextView;
    private NetworkRoundImageView mAvatarImageView;//avatar
    private LinearLayout mNoDataLl;
    private NoDataView mNoDataView;
    private MyBrokerageAdapter mBrokerageAdapter;
    /**
     * Created in initView and handed to the adapter; the loaders clear or append to this same
     * object rather than assigning a new one, because the adapter reads it directly.
     */
    private List<BrokerageState> mBrokerageStateList;
    /**
     * Replaced in initView by the stored account, which may be null; showTopShop later reads the
     * store name and company code from it.
     */
    private UserAccount userAccount = new UserAccount();
    private CodeTextView mContentCustomTextView;//company name
    /**
     * page
     */
    private int page = 1;
    /**
     * Tag
     */
    private static final String TAG = "MyBrokerage";
    /**
     * When true, each callback writes a verbose log line under TAG.
     */
    private static final boolean DEBUG = true;
    /**
     * msg id
     */
    protected static final int HANDLE_VAR_INITIALIZED = 2001;
    /**
     * handler
     */
    private Handler mHandler = new Handler() {
        // Messages with what equal to HANDLE_VAR_INITIALIZED rebind the list on the thread that
        // created this handler; any other code is ignored.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLE_VAR_INITIALIZED:
                    bindView();
                    break;

            }
        }
    };
    /**
     * One dialog instance serves every request and is dismissed by the success path, the error
     * path and the back key alike.
     */
    ProgressDialogFragment mDialogFragment = ProgressDialogFragment
            .newInstance("正在加载...");


    /**
     * 加载框监听
     */
    View.OnKeyListener onKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if(DEBUG) Log.v(TAG, "onKey()");
            // onKey fires for both the down and the up event, so both are consumed here; cancelAll
            // drops every queued request carrying the tag set on the requests below. Returning
            // false for other keys leaves them to the dialog.
            if (keyCode == KeyEvent.KEYCODE_BACK) {//back key cancels the requests
                if(DEBUG) Log.v(TAG, "onKey(v, keyCode, event)" + event);
                if (SingleVolleyUtil.getInstance(MyBrokerageActivity.this).getRequestQueue() != null) {
                    SingleVolleyUtil.getInstance(MyBrokerageActivity.this).cancelAll("MyBrokerageActivity");
                }
                mDialogFragment.dismiss();
                return true;
            }
            return false;
        }
    };

    /**
     * init the view
     */
    @Override
    protected void initView() {
        //set content view
        setContentView(R.layout.activity_my_brokerage);
        //set title
        setTitle("我的佣金");
        //brokerage ListView
        mMyBrokerageListView = (PullToRefreshListView) findViewById(R.id.list_my_brokerages);
        mMyBrokerageListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
                    @Override
                    public void onHeaderRefresh() {
                        if(DEBUG) Log.v(TAG, "onHeaderRefresh()");
                        // Pull-down re-runs initView, which sets the layout again and makes a new
                        // list and adapter, then initVar reloads page 1.
                        initView();
                        initVar();
                    }

                    @Override
                    public void onFooterRefresh() {
                        if(DEBUG) Log.v(TAG, "onFooterRefresh()");
                        // page is advanced only when a later page loads, so it always holds the
                        // last page shown. A failed request retried from the error dialog asks
                        // for this same next page.
                        getMoreData();
                    }
                });
        //list of brokerage states
        mBrokerageStateList = new ArrayList<BrokerageState>();
        // The adapter keeps this list by reference, so later additions show after
        // notifyDataSetChanged in bindView.
        mBrokerageAdapter = new MyBrokerageAdapter(this, mBrokerageStateList);
        //set adapter
        mMyBrokerageListView.setAdapter(mBrokerageAdapter);
        mPersonNameTextView = (TextView) findViewById(R.id.tlt_author_name);
        mPhoneNumTextView = (TextView) findViewById(R.id.tlt_phone_num);
        /**
         * No Data
         */
        mNoDataView = (NoDataView) findViewById(R.id.nodata_brokerage);
        mNoDataLl = (LinearLayout)findViewById(R.id.myBrokerage_nodata_ll);
        /**
         * avatar
         */
        mAvatarImageView = (NetworkRoundImageView) findViewById(R.id.img_avatar);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int w_screen = dm.widthPixels;
        int h_screen = dm.heightPixels;
        // The avatar is made square at a quarter of the screen width; on a 1080 px wide screen it
        // becomes 270 by 270 px.
        mAvatarImageView.getLayoutParams().width = w_screen / 4;
        mAvatarImageView.getLayoutParams().height = w_screen / 4;
        //get UserAccount
        userAccount = UserProfile.getInstance(this).getUserAccount();
        // With no stored account, name, phone, store line and avatar keep whatever the layout
        // declares.
        if (userAccount != null) {
            /**
             * name and phone
             */
            if (!StringUtils.isEmpty(userAccount.getRealname())) {
                mPersonNameTextView.setText(userAccount.getRealname());
            }
            if (!StringUtils.isEmpty(userAccount.getPhone())) {
                mPhoneNumTextView.setText(userAccount.getPhone());
            }
            /**
             * is there already a Store
             */
            mContentCustomTextView = (CodeTextView) findViewById(R.id.custom_tlt_text_content);
            // State 0 means no store and leaves the store line as laid out; showTopShop also
            // ignores any value outside 1 to 4.
            if (userAccount.getState() != 0) {
                showTopShop(userAccount.getState());
            }
            /**
             * avatar load image
             */
            mAvatarImageView.setDefaultImageResId(R.drawable.img_normal);
            mAvatarImageView.setErrorImageResId(R.drawable.img_normal);
            if (!StringUtils.isEmpty(userAccount.getAvater())) {
                mAvatarImageView.setImageUrl(this, userAccount.getAvater(), SingleVolleyUtil.getInstance(this).getImageLoader());
            }
        }
    }

    /**
     * load next page
     */
    protected void getMoreData() {

        UserAccount account = UserProfile.getInstance(this).getUserAccount();
        // Without an account no request is sent; ending the refresh here stops the footer spinner
        // from staying visible.
        if (account == null) {
            mMyBrokerageListView.onRefreshComplete();
            return;
        }
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "myBrokerage"));
        olist.add(new BasicNameValuePair("uid", account.getUserid()));
        // page holds the last page already shown, so this asks for the one after it; with page 1
        // loaded the request sends page=2, and pageSize fixes 10 records per page.
        olist.add(new BasicNameValuePair("page", String.valueOf(page + 1)));
        olist.add(new BasicNameValuePair("pageSize", String.valueOf(10)));
        // The StringRequest built below is given only the URL and the listeners; the parameter
        // list reaches SingleVolleyUtil through this call alone.
        SingleVolleyUtil.getInstance(this).getReqParamList(olist, true);
        mDialogFragment.show(getSupportFragmentManager(), TAG);
        mDialogFragment.setOnKeyListener(onKeyListener);
        // The request carries the tag that the back key cancels, and a policy of a 5000 ms timeout
        // with one retry; Volley adds the timeout times the 1.0 multiplier, so the retry waits up
        // to 10000 ms.
        SingleVolleyUtil.getInstance(this).addToRequestQueue(new StringRequest(SingleVolleyUtil.httpUrl, new RespListener(this, mDialogFragment) {
            @Override
            public void onResp(String response) {
                // The footer spinner and the dialog are closed first so that every outcome below,
                // including the early return, leaves the screen idle.
                mMyBrokerageListView.onRefreshComplete();
                if (mDialogFragment != null) {
                    mDialogFragment.dismiss();
                }
                // The TypeToken keeps the generic element type so Gson builds BrokerageState
                // objects rather than untyped maps.
                Type typeOfT = new TypeToken<ListResponse<BrokerageState>>() {
                }.getType();
                ListResponse<BrokerageState> resp = new ListResponse<BrokerageState>();
                // A parse failure or a null body leaves the freshly made empty response, carrying
                // a message and, for parse errors, the exception; the message is toasted when the
                // result is not 1.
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
                if (resp.getResult() == 1) {
                    // A successful result with an empty msg skips this whole block, so nothing is
                    // added, paged or rebound.
                    if (!TextUtils.isEmpty(resp.getMsg())) {
                        //list  haven't more data
                        if (resp.getData() == null || resp.getData().size() == 0) {
                            // An empty page leaves page unchanged, so the next pull-up asks for
                            // the same page number again.
                            Toast.makeText(MyBrokerageActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // page moves only after a non-empty page arrives; loading page 2 sets page
                        // to 2, and the records are appended after the existing rows.
                        page++;
                        mBrokerageStateList.addAll(resp.getData());
                        bindView();
                    }
                } else {
                    String errorMsg = resp.getMsg();
                    if (!TextUtils.isEmpty(errorMsg)) {
                        Toast.makeText(MyBrokerageActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                    // The stack trace is logged only when parsing failed; a plain server error
                    // carries just the message.
                    if (resp.getError() != null) {
                        String stackMsg = LogUtil.getStackMsg(resp.getError());
                        if (!TextUtils.isEmpty(stackMsg)) {
                            LogUtil.e(TAG, stackMsg);
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Both start as empty strings and are never set to null, so the check further down
                // always passes and the dialog appears for every error; an error type not matched
                // below leaves both empty.
                String Title = "";
                String Message = "";
                    if(DEBUG) Log.v(TAG, "onErrorResponse()");
                if (mDialogFragment != null) {
                    mDialogFragment.dismiss();
                }
                if(DEBUG) Log.v(TAG, "onErrorResponse()");
                if (error != null) {
                    error.printStackTrace();
                    if (error instanceof TimeoutError) {
                        Title = getResources().getString(R.string.internet_error);
                        Message = getResources().getString(R.string.load_reapplication);
                    }
                    // In Volley NoConnectionError is a subclass of NetworkError, so both that
                    // branch and the NetworkError branch run for it, setting the same text.
                    if (error instanceof NoConnectionError) {
                        Title = getResources().getString(R.string.sever_error);
                        Message = getResources().getString(R.string.tryagain);
                    }
                    if (error instanceof ServerError) {
                        Title = getResources().getString(R.string.sever_error);
                        Message = getResources().getString(R.string.tryagain);
                    }
                    if (error instanceof NetworkError) {
                        Title = getResources().getString(R.string.sever_error);
                        Message = getResources().getString(R.string.tryagain);
                    }
                }
                if (Title != null && Message != null) {
                    Dialog_Internet_Error.showMyDialog(MyBrokerageActivity.this,
                            Title,
                            new Dialog_Internet_Error.ConfirmListener() {

                                @Override
                                public void getDialog(Dialog dialog) {
                                }

                                @Override
                                public void cancle() {
                                }

                                @Override
                                public void refreshUI() {
                                    // Retrying from the dialog repeats the same next-page request,
                                    // because page has not moved.
                                    getMoreData();
                                }
                            }, Message);
                }
            }
        }).setTag("MyBrokerageActivity").setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f)));
        SingleVolleyUtil.getInstance(this).start();
    }

    /**
     * show top shop
     *
     * @param state
     */
    private void showTopShop(int state) {
        // States 1 to 3 show a fixed status text and clear the code part; state 4 shows the bound
        // store.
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
                // Each of store name and code is written only when non-empty, so a missing value
                // keeps the layout's text for that part.
                if (!StringUtils.isEmpty(userAccount.getStoreName())) {
                    mContentCustomTextView.setText(userAccount.getStoreName());
                }
                if (!StringUtils.isEmpty(userAccount.getCompanyCode())) {
                    mContentCustomTextView.setCodeText("代码 " + userAccount.getCompanyCode());
                }
                break;
            default:
                break;//state = 0; there is no store
        }
    }

    /**
     * init data
     */
    @Override
    protected void initVar() {
        // Resetting here makes a later getMoreData ask for page 2 whether or not this load
        // succeeds.
        page = 1;
        //request params for the first page
        UserAccount account = UserProfile.getInstance(this).getUserAccount();
        if (account == null) {
            // With no account the current list, normally empty, is bound so the empty-state view
            // appears.
            bindView();
            return;
        }
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "myBrokerage"));
        olist.add(new BasicNameValuePair("uid", account.getUserid()));
        olist.add(new BasicNameValuePair("page", String.valueOf(1)));
        olist.add(new BasicNameValuePair("pageSize", String.valueOf(10)));
        SingleVolleyUtil.getInstance(this).getReqParamList(olist, true);
        mDialogFragment.show(getSupportFragmentManager(), TAG);
        mDialogFragment.setOnKeyListener(onKeyListener);
        /**
         * request brokerage list
         */
        SingleVolleyUtil.getInstance(this).addToRequestQueue(new StringRequest(SingleVolleyUtil.httpUrl, new RespListener(this, mDialogFragment) {
            @Override
            public void onResp(String response) {
                mMyBrokerageListView.onRefreshComplete();
                if (mDialogFragment != null) {
                    mDialogFragment.dismiss();
                }
                Type typeOfT = new TypeToken<ListResponse<BrokerageState>>() {
                }.getType();
                ListResponse<BrokerageState> resp = new ListResponse<BrokerageState>();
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
                if (resp.getResult() == 1) {
                    if (!TextUtils.isEmpty(resp.getMsg())) {
                        // An empty first page does not clear the list, so rows already loaded stay
                        // shown.
                        if (resp.getData() == null || resp.getData().size() == 0) {
                            bindView();
                            return;
                        }
                        // Clearing and refilling the same list, instead of assigning a new one,
                        // keeps the adapter pointed at the data it shows.
                        mBrokerageStateList.clear();
                        mBrokerageStateList.addAll(resp.getData());
                        bindView();
                    }
                } else {
                    String errorMsg = resp.getMsg();
                    if (!TextUtils.isEmpty(errorMsg)) {
                        Toast.makeText(MyBrokerageActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                    if (resp.getError() != null) {
                        String stackMsg = LogUtil.getStackMsg(resp.getError());
                        if (!TextUtils.isEmpty(stackMsg)) {
                            LogUtil.e(TAG, stackMsg);
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String Title = "";
                String Message = "";
                if(DEBUG) Log.v(TAG, "onErrorResponse()");
                if (mDialogFragment != null) {
                    mDialogFragment.dismiss();
                }
                if(DEBUG) Log.v(TAG, "onErrorResponse()");
                if (error != null) {
                    error.printStackTrace();
                    if (error instanceof TimeoutError) {
                        Title = getResources().getString(R.string.internet_error);
                        Message = getResources().getString(R.string.load_reapplication);
                    }
                    if (error instanceof NoConnectionError) {
                        Title = getResources().getString(R.string.sever_error);
                        Message = getResources().getString(R.string.tryagain);
                    }
                    if (error instanceof ServerError) {
                        Title = getResources().getString(R.string.sever_error);
                        Message = getResources().getString(R.string.tryagain);
                    }
                    if (error instanceof NetworkError) {
                        Title = getResources().getString(R.string.sever_error);
                        Message = getResources().getString(R.string.tryagain);
                    }
                }
                if (Title != null && Message != null) {
                    Dialog_Internet_Error.showMyDialog(MyBrokerageActivity.this,
                            Title,
                            new Dialog_Internet_Error.ConfirmListener() {

                                @Override
                                public void getDialog(Dialog dialog) {
                                }

                                @Override
                                public void cancle() {
                                }

                                @Override
                                public void refreshUI() {
                                    // Retrying from the dialog reloads page 1 from the start.
                                    initVar();
                                }
                            }, Message);
                }
            }
        }).setTag("MyBrokerageActivity").setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f)));
        SingleVolleyUtil.getInstance(this).start();
    }

    /**
     * bindView
     */
    @Override
    protected void bindView() {
        // With rows present the empty-state views are hidden and the adapter redraws from the
        // shared list.
        if (mBrokerageStateList != null && mBrokerageStateList.size() > 0) {
            mNoDataLl.setVisibility(View.GONE);
            mNoDataView.setVisibility(View.GONE);
            mMyBrokerageListView.setVisibility(View.VISIBLE);
            mBrokerageAdapter.notifyDataSetChanged();
        } else {
            mNoDataLl.setVisibility(View.VISIBLE);
            mNoDataView.setVisibility(View.VISIBLE);
            mNoDataView.setText("暂无待结佣的客户");
            // The list view stays visible in both branches; only the empty-state views are
            // toggled.
            mMyBrokerageListView.setVisibility(View.VISIBLE);
        }
    }
}
