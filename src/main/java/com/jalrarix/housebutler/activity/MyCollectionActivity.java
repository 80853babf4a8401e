/*
 * Shows the signed-in user's profile header above a pull-to-refresh list of their saved entries,
 * which are loaded from the server ten at a time through the shared Volley queue. initVar loads
 * page 1 and replaces the list, getMoreData asks for page + 1 and appends, and removeCollection
 * deletes one entry on the server and then drops it from the list by position. All three methods
 * share mCollectionList, the adapter, the page counter and a single progress dialog, and their
 * successful paths finish in bindView, which picks between the list and the empty-state views. A
 * network failure opens a dialog whose confirm action sends the same request again, and pressing
 * back while the dialog is up cancels the requests tagged with TAG.
 */
package com.jalrarix.housebutler.activity;

import android.app.Dialog;
import android.os.Bundle;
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
import com.jalrarix.housebutler.bean.MyCollection;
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
 * The adapter is built with this activity, which implements its remove listener, so removals
 * chosen in a list row come back through removeCollection.
 */
public class MyCollectionActivity extends PersonActivitySupport implements MyCollectionAdapter.onRemoveCollectionListener{

    private static final String TAG = "MyCollectionActivity";
    private static final boolean DEBUG = true;
    private PullToRefreshListView mMyCollectionListView;
    /**
     * Reassigned only in initView, which also builds a new adapter over it. Otherwise it is
     * changed in place with clear, addAll and remove, and bindView then notifies the adapter.
     */
    private List<MyCollection> mCollectionList;
    private MyCollectionAdapter myCollectionAdapter;
    private TextView mPersonNameTextView;
    private TextView mPhoneNumTextView;
    private NetworkRoundImageView mAvatarImageView;
    private CodeTextView mContentCustomTextView;
    private NoDataView mNoDataView;
    private LinearLayout mNoDataLl;
    
    /**
     * Replaced in initView by the account held in UserProfile, which can be null. Both list
     * requests read the user id from this field.
     */
    private UserAccount userAccount = new UserAccount();
    /**
     * Number of the last page loaded. initVar sets it to 1, and each non-empty footer load adds
     * one, so after two such loads it is 3 and the next footer request asks for page 4.
     */
    private int page = 1;
    
    /**
     * Message codes for mHandler: INITIALIZED rebinds the views and REFRESHED ends the
     * pull-to-refresh animation.
     */
    protected static final int HANDLE_VAR_INITIALIZED = 11;
	protected static final int HANDLE_VAR_REFRESHED = 12;
    
    /**
     * Built without an explicit Looper, so it runs its messages on the thread that creates the
     * activity. Any code other than the two constants is ignored.
     */
    private Handler mHandler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case HANDLE_VAR_INITIALIZED:
				bindView();
				break;
			case HANDLE_VAR_REFRESHED:
			    mMyCollectionListView.onRefreshComplete();
				break;
			default:
				break;
			}
		}
	};
    
    /**
     * One dialog instance serves all three requests. Each request shows it before queuing, each
     * callback dismisses it, and the back-key listener dismisses it as well.
     */
    ProgressDialogFragment mDialogFragment = ProgressDialogFragment.newInstance("正在加载...");
	
    /**
     * Apart from a log line, this override only calls through to the superclass.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		 
    	 if(DEBUG)Log.v(TAG,"onCreate()_MyCollectionActivity");
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout, wires the refresh callbacks, creates the list and its adapter, sizes
     * the avatar and fills the header from the stored account. Text fields are only set when the
     * value is non-empty, and if there is no account the whole header is left as laid out.
     */
    @Override
    protected void initView() {
       setContentView(R.layout.activity_my_collection);
       setTitle("我的收藏");
        
       mMyCollectionListView = (PullToRefreshListView) findViewById(R.id.list_my_collection);
       mNoDataView = (NoDataView) findViewById(R.id.nodata_collection);
       mNoDataLl = (LinearLayout) findViewById(R.id.myCollection_nodata_ll);
       
       mMyCollectionListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
    	    
               // A pull down rebuilds the views with a new empty list and adapter, then reloads
               // page 1 through initVar.
               @Override
               public void onHeaderRefresh() {
                   if(DEBUG)Log.v(TAG,"onHeaderRefresh()");
                   initView();
                   initVar();
               }
               @Override
               public void onFooterRefresh() {
                   if(DEBUG)Log.v(TAG,"onFooterRefresh()");
                   // page is advanced only when a later page loads, so it always holds the last
                   // page shown. A failed or cancelled request, or a retry from the error dialog,
                   // leaves it as it is, so the next request asks for the same page again.
          		   getMoreData();
               }
               
            });
       
       mCollectionList = new ArrayList<MyCollection>();
       myCollectionAdapter = new MyCollectionAdapter(this, mCollectionList);
       mMyCollectionListView.setAdapter(myCollectionAdapter);
       mPersonNameTextView = (TextView) findViewById(R.id.tlt_author_name);
       mPhoneNumTextView = (TextView) findViewById(R.id.tlt_phone_num);
       mAvatarImageView = (NetworkRoundImageView) findViewById(R.id.img_avatar);
       
       DisplayMetrics dm=getResources().getDisplayMetrics(); 
       int w_screen = dm.widthPixels;
	   @SuppressWarnings("unused")
	   int h_screen = dm.heightPixels;
       // The avatar is made a square a quarter of the screen width, so a 1080 px wide screen gives
       // 270 by 270 px.
       mAvatarImageView.getLayoutParams().width = w_screen/4;
       mAvatarImageView.getLayoutParams().height = w_screen/4;
       
       userAccount = UserProfile.getInstance(MyCollectionActivity.this).getUserAccount();
       
       if(userAccount != null) {
           if(!StringUtils.isEmpty(userAccount.getRealname())) {
               mPersonNameTextView.setText(userAccount.getRealname());
           }
           if(!StringUtils.isEmpty(userAccount.getPhone())) {
               mPhoneNumTextView.setText(userAccount.getPhone());
           }
           // This view is looked up only when an account exists. showTopShop is called only inside
           // this block, so the field is always set by the time that method writes to it.
           mContentCustomTextView = (CodeTextView) findViewById(R.id.custom_tlt_text_content);
           // A state of 0 leaves the store line as laid out. Any other value goes to showTopShop,
           // which acts on 1 to 4 only.
           if(userAccount.getState() != 0) {
               showTopShop(userAccount.getState());
           }
           // The placeholder images are registered before any URL is given, and the URL is set
           // only when the account has a non-empty avatar value.
           mAvatarImageView.setDefaultImageResId(R.drawable.img_normal);
           mAvatarImageView.setErrorImageResId(R.drawable.img_normal);
           if(!StringUtils.isEmpty(userAccount.getAvater())) {
        	   mAvatarImageView.setImageUrl(this, userAccount.getAvater(), SingleVolleyUtil.getInstance(this).getImageLoader());
           }
       }
    }

    /**
     * Requests the page after the one held in page and appends its entries to the list.
     */
    protected void getMoreData() {
        // Built from the same parameters as initVar except page, which is page + 1, with ten
        // entries asked for per page.
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "myCollection"));
        olist.add(new BasicNameValuePair("uid", userAccount.getUserid()));
        olist.add(new BasicNameValuePair("page", String.valueOf(page + 1)));
        olist.add(new BasicNameValuePair("pageSize", String.valueOf(10)));
        SingleVolleyUtil.getInstance(MyCollectionActivity.this).getReqParamList(olist);
        // Shows the shared dialog and attaches the back-key listener, so the user can cancel the
        // load while it runs.
        mDialogFragment.show(getSupportFragmentManager(), TAG);
        mDialogFragment.setOnKeyListener(onKeyListener);
        // The request is tagged "MyCollectionActivity", the same string as TAG, which is what lets
        // onKeyListener cancel it. Volley's retry policy here allows one retry: the first try
        // times out after 5 s, and the 1.0 multiplier grows the timeout to 10 s for the retry.
        SingleVolleyUtil.getInstance(MyCollectionActivity.this).addToRequestQueue(new StringRequest(SingleVolleyUtil.httpUrl, 
                new RespListener(MyCollectionActivity.this, mDialogFragment) {
                    
            @Override
            public void onResp(String response) {
                // The footer animation and the dialog are ended before parsing, so neither stays
                // up whatever the outcome.
                mMyCollectionListView.onRefreshComplete();
                if (mDialogFragment != null) {
                    mDialogFragment.dismiss();
                }
                // When the body is null or fails to parse, the locally built resp is kept and only
                // its message is set, plus the exception when parsing failed.
                Type typeOfT = new TypeToken<ListResponse<MyCollection>>() {}.getType();
                ListResponse<MyCollection> resp = new ListResponse<MyCollection>();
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
                // Entries are appended only when result is 1 and msg is non-empty; result 1 with
                // an empty msg does nothing more. An empty or missing data array only shows the
                // "no more data" toast.
                if (resp.getResult() == 1) {
                    String msg = resp.getMsg();
                    if (!TextUtils.isEmpty(msg)) {
                        if (resp.getData() != null && resp.getData().size() != 0) {
                        	// 将获取的数据添加到mCollectionList集合中
                        	page += 1;
                        	mCollectionList.addAll(resp.getData());
                            bindView();
                        } else {
                        	Toast.makeText(MyCollectionActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                        }
                    } 
                } else {
                    // On failure the server message is shown as a toast when present, and the
                    // stack of a recorded parse exception is logged.
                    String errorMsg = resp.getMsg();
                    if (!TextUtils.isEmpty(errorMsg)) {
                        Toast.makeText(MyCollectionActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                    if (resp.getError() != null) {
                        String stackMsg = LogUtil.getStackMsg(resp.getError());
                        if (!TextUtils.isEmpty(stackMsg))
                            LogUtil.e(TAG, stackMsg);
                    }
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (mDialogFragment != null) {
                    mDialogFragment.dismiss();
                }
                String Title = "";
                String Message = "";
                // The current list is rebound, so the views match what was already loaded before
                // the failed page.
                mMyCollectionListView.onRefreshComplete();
                bindView();
                if(DEBUG)Log.v(TAG,"onErrorResponse()");
                // Volley's TimeoutError is not a NetworkError, while NoConnectionError is one, so
                // at most one of the two branches sets the texts. Any other error type, or a null
                // error, leaves both empty, and the dialog is still shown with an empty title and
                // message.
                if (error != null) {
                    error.printStackTrace();
                    if (error instanceof TimeoutError) {
                    	Title = getResources().getString(R.string.internet_error);
                        Message = getResources().getString(R.string.load_reapplication);
                    }
                    if (error instanceof NoConnectionError || error instanceof ServerError || error instanceof NetworkError) {
                    	Title = getResources().getString(R.string.sever_error);
                        Message = getResources().getString(R.string.tryagain);
                    }
                }
                // 弹出重新请求的dialog
                Dialog_Internet_Error.showMyDialog(MyCollectionActivity.this, Title, new Dialog_Internet_Error.ConfirmListener() {

                    // Confirm restarts the refresh indicator and sends the footer request again.
                    @Override
                    public void refreshUI() {
                    	// 相当于下拉刷新
                    	mMyCollectionListView.setRefreshing();
                    	// 重新加载数据
                    	getMoreData();
                    }

                    @Override
                    public void getDialog(Dialog dialog) {
                        
                    }

                    // Cancelling the dialog does nothing further, and the list keeps what it
                    // already shows.
                    @Override
                    public void cancle() {
                        
                    }
                    
                }, Message);
            }
        }).setTag("MyCollectionActivity").setRetryPolicy(
                new DefaultRetryPolicy(5 * 1000, 1, 1.0F)));
        SingleVolleyUtil.getInstance(MyCollectionActivity.this).start();
    }

    /**
     * Fills the store line from the account state. States 1, 2 and 3 each show a fixed string
     * resource and clear the code text. State 4 shows the store name and "代码 " followed by the
     * company code, each only when non-empty. Any other value changes nothing.
     */
    private void showTopShop(int state) {
        switch(state) {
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
            if (!StringUtils.isEmpty(userAccount.getStoreName())) {
                mContentCustomTextView.setText(userAccount.getStoreName());
            }
            if (!StringUtils.isEmpty(userAccount.getCompanyCode())) {
                mContentCustomTextView.setCodeText("代码 " + userAccount.getCompanyCode());
            }
            break;
        }
        
    }

    /**
     * Loads page 1 and replaces the list. It runs on pull-down refresh and from its own retry
     * dialog. page is reset before the request goes out, so the next footer load asks for page 2
     * whatever happens to this one.
     */
    @Override
    protected void initVar() {
    	// The query page
    	page = 1;
    	List<NameValuePair> olist = new ArrayList<NameValuePair>();
    	olist.add(new BasicNameValuePair("method", "myCollection"));
        olist.add(new BasicNameValuePair("uid", userAccount.getUserid()));
        olist.add(new BasicNameValuePair("page", String.valueOf(1)));
        olist.add(new BasicNameValuePair("pageSize", String.valueOf(10)));
        SingleVolleyUtil.getInstance(MyCollectionActivity.this).getReqParamList(olist);
        mDialogFragment.show(getSupportFragmentManager(), TAG);
        mDialogFragment.setOnKeyListener(onKeyListener);
        SingleVolleyUtil.getInstance(MyCollectionActivity.this).addToRequestQueue(new StringRequest(SingleVolleyUtil.httpUrl, 
                new RespListener(MyCollectionActivity.this, mDialogFragment) {
                    
            @Override
            public void onResp(String response) {
                mMyCollectionListView.onRefreshComplete();
                if (mDialogFragment != null) {
                    mDialogFragment.dismiss();
                }
                Type typeOfT = new TypeToken<ListResponse<MyCollection>>() {}.getType();
                ListResponse<MyCollection> resp = new ListResponse<MyCollection>();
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
                    String msg = resp.getMsg();
                    if (!TextUtils.isEmpty(msg)) {
                        // When data is non-empty the list is cleared first, so a refresh never
                        // duplicates entries. An empty result only rebinds, leaving the entries
                        // already loaded in place.
                        if (resp.getData() != null && resp.getData().size() != 0) {
                        	mCollectionList.clear();
                			mCollectionList.addAll(resp.getData());
                			bindView();
                        } else {
                            bindView();
                        }
                    } 
                } else {
                    String errorMsg = resp.getMsg();
                    if (!TextUtils.isEmpty(errorMsg)) {
                        Toast.makeText(MyCollectionActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                    if (resp.getError() != null) {
                        String stackMsg = LogUtil.getStackMsg(resp.getError());
                        if (!TextUtils.isEmpty(stackMsg))
                            LogUtil.e(TAG, stackMsg);
                    }
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (mDialogFragment != null) {
                    mDialogFragment.dismiss();
                }
                String Title = "";
                String Message = "";
                mMyCollectionListView.onRefreshComplete();
                // The views are rebound with the current list, so the empty state or the old
                // entries show behind the error dialog.
                bindView();
                if(DEBUG)Log.v(TAG,"onErrorResponse()");
                if (error != null) {
                    error.printStackTrace();
                    if (error instanceof TimeoutError) {
                        Title = getResources().getString(R.string.internet_error);
                        Message = getResources().getString(R.string.load_reapplication);
                    }
                    if (error instanceof NoConnectionError || error instanceof ServerError || error instanceof NetworkError) {
                        Title = getResources().getString(R.string.sever_error);
                        Message = getResources().getString(R.string.tryagain);
                    }
                }
                Dialog_Internet_Error.showMyDialog(MyCollectionActivity.this, Title, new Dialog_Internet_Error.ConfirmListener() {

                    @Override
                    public void refreshUI() {
                    	// Restarts the indicator and runs initVar again. Any exception is printed
                    	// and not passed on from the dialog callback.
                    	try {
                    		// 实际是调用查询列表请求
                    		mMyCollectionListView.setRefreshing();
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
                    
                }, Message);
            }
        }).setTag("MyCollectionActivity").setRetryPolicy(
                new DefaultRetryPolicy(5 * 1000, 1, 1.0F)));
        SingleVolleyUtil.getInstance(MyCollectionActivity.this).start();
        
    }

    /**
     * Picks the layout from the list size and then notifies the adapter. The list view stays
     * visible either way. With no entries the no-data views show the prompt, the list gets mode 1
     * and its footer is hidden; with entries the no-data views are hidden and the list gets mode
     * 3.
     */
    @Override
    protected void bindView() {
        if(mCollectionList != null && mCollectionList.size() > 0) {
            mNoDataLl.setVisibility(View.GONE);
            mNoDataView.setVisibility(View.GONE);
            mMyCollectionListView.setVisibility(View.VISIBLE);
            mMyCollectionListView.setmMode(3);
        } else {
            mNoDataLl.setVisibility(View.VISIBLE);
            mNoDataView.setVisibility(View.VISIBLE);
            mNoDataView.setText("您还没有收藏楼盘，赶紧试试吧！");
            mMyCollectionListView.setVisibility(View.VISIBLE);
            mMyCollectionListView.setmMode(1);
            mMyCollectionListView.setFooterViewVisible(View.GONE);
        }
        myCollectionAdapter.notifyDataSetChanged();
    }

    /**
     * Takes the id and adapter position of an entry and asks the server to drop it. On success it
     * removes index position from mCollectionList. The user id here is read fresh from
     * UserProfile, not from the userAccount field.
     */
    @Override
    public void removeCollection(final String h_id,final int position) {
    	List<NameValuePair> olist = new ArrayList<NameValuePair>();
    	olist.add(new BasicNameValuePair("method", "handleFaver"));
        olist.add(new BasicNameValuePair("uid", UserProfile.getInstance(this).getUserAccount().getUserid()));
        olist.add(new BasicNameValuePair("h_id", h_id));
        olist.add(new BasicNameValuePair("type", "0"));
        SingleVolleyUtil.getInstance(MyCollectionActivity.this).getReqParamList(olist);
        mDialogFragment.show(getSupportFragmentManager(), TAG);
        mDialogFragment.setOnKeyListener(onKeyListener);
        SingleVolleyUtil.getInstance(MyCollectionActivity.this).addToRequestQueue(new StringRequest(SingleVolleyUtil.httpUrl, 
                new RespListener(MyCollectionActivity.this, mDialogFragment) {
                    
            @Override
            public void onResp(String response) {
                if (mDialogFragment != null) {
                    mDialogFragment.dismiss();
                }
                // The reply is parsed into the plain Response type, since no list comes back.
                Type typeOfT = new TypeToken<com.jalrarix.housebutler.bean.response.Response>() {}.getType();
                com.jalrarix.housebutler.bean.response.Response resp = new com.jalrarix.housebutler.bean.response.Response();
                if (response != null) {
                    Log.e(TAG, "respone=" + response);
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
                // Removal needs result 1 and a non-empty msg. For example, removing position 2
                // from five entries leaves four, and bindView redraws; when the last entry goes,
                // the empty state shows instead.
                if (resp.getResult() == 1) {
                    String msg = resp.getMsg();
                    if (!TextUtils.isEmpty(msg)) {
                    	Log.e(TAG, msg);
                        mCollectionList.remove(position);
                        bindView();
                    } 
                } else {
                    String errorMsg = resp.getMsg();
                    if (!TextUtils.isEmpty(errorMsg)) {
                        Toast.makeText(MyCollectionActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                    if (resp.getError() != null) {
                        String stackMsg = LogUtil.getStackMsg(resp.getError());
                        if (!TextUtils.isEmpty(stackMsg))
                            LogUtil.e(TAG, stackMsg);
                    }
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike the loaders, this path does not rebind, because the list has not changed.
                // The error stack is logged through LogUtil, and the title and message follow the
                // same timeout versus connection/server split.
                String Title = "";
                String Message = "";
                if(DEBUG)Log.v(TAG,"onErrorResponse()");
                if (mDialogFragment != null) {
                    mDialogFragment.dismiss();
                }
                if (error != null) {
                    String stackMsg = LogUtil.getStackMsg(error);
                    if (error instanceof TimeoutError) {
                        Title = getResources().getString(R.string.internet_error);
                        Message = getResources().getString(R.string.load_reapplication);
                    }
                    if (error instanceof NoConnectionError || error instanceof ServerError || error instanceof NetworkError) {
                        Title = getResources().getString(R.string.sever_error);
                        Message = getResources().getString(R.string.tryagain);
                    }
                    if (!TextUtils.isEmpty(stackMsg))
                        LogUtil.e(TAG, stackMsg);
                }
                Dialog_Internet_Error.showMyDialog(MyCollectionActivity.this, Title, new Dialog_Internet_Error.ConfirmListener() {

                    // Confirm sends the removal again with the same id and position. Any exception
                    // is printed and not passed on.
                    @Override
                    public void refreshUI() {
                    	try {
							removeCollection(h_id, position);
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
        }).setTag("MyCollectionActivity").setRetryPolicy(
                new DefaultRetryPolicy(5 * 1000, 1, 1.0F)));
        SingleVolleyUtil.getInstance(MyCollectionActivity.this).start();
    }

    // 监听请求的中断
    View.OnKeyListener onKeyListener = new View.OnKeyListener() {
	
	// Each request attaches this listener to the progress dialog. Back cancels every queued
	// request tagged TAG, and Volley delivers neither callback for a cancelled request, so the
	// list and page stay as they were. It then dismisses the dialog and returns true so the key
	// goes no further. Other keys return false and reach the dialog as usual.
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (DEBUG) Log.v(TAG, "onKey()");
		if (keyCode == KeyEvent.KEYCODE_BACK) {  
			if (DEBUG) Log.v(TAG, "onKey(v, keyCode, event)" + event);
			// 按下对话框的返回键, 中断正在进行的请求
			if (SingleVolleyUtil.getInstance(MyCollectionActivity.this).getRequestQueue() != null) {
				SingleVolleyUtil.getInstance(MyCollectionActivity.this).cancelAll(TAG);
			}
			mDialogFragment.dismiss();
			return true;
		}      
		return false; // pass key code immediately to dialog  
	}
    };
}
