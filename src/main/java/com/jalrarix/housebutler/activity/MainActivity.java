/*
 * Hosts the app's four-tab main screen in a FragmentTabHost, sends tab changes on to guide or
 * login screens, and fetches shared lookup data. onCreate builds the tabs. initView then reads
 * "next_frag" and "auto_login" from the launching intent, selects that tab, and may start a
 * stored-account login and the plate and layout list requests on the shared Volley queue. tabIndex
 * and hf are shared state: the tab-change listener, onNewIntent and onActivityResult write them,
 * and nextLogin and onActivityResult read tabIndex to choose the next guide, login or fragment
 * call. Results return with request code 2830 from the login screen and with 1989 carrying a house
 * filter.
 */
package com.jalrarix.housebutler.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.housebutler.app.BaseFragmentActivity;
import com.jalrarix.housebutler.bean.LayoutBean;
import com.jalrarix.housebutler.bean.PlateBean;
import com.jalrarix.housebutler.bean.User;
import com.jalrarix.housebutler.bean.UserAccount;
import com.jalrarix.housebutler.bean.house.HouseFilter;
import com.jalrarix.housebutler.bean.response.ListResponse;
import com.jalrarix.housebutler.bean.response.Response;
import com.jalrarix.housebutler.config.AppProfile;
import com.jalrarix.housebutler.config.UserProfile;
import com.jalrarix.housebutler.fragment.CenterFragment;
import com.jalrarix.housebutler.fragment.CustomerFragment;
import com.jalrarix.housebutler.fragment.FragTabChange;
import com.jalrarix.housebutler.fragment.HouseFragment;
import com.jalrarix.housebutler.fragment.LoginFragment;
import com.jalrarix.housebutler.fragment.MatchFragment;
import com.jalrarix.housebutler.fragment.ProgressDialogFragment;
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
 * Implements FragTabChange so that hosted fragments can switch tabs through onTabChange.
 */
public class MainActivity extends BaseFragmentActivity implements
        FragTabChange {

	private static final String TAG = "MainActivity";
	public static final String TAB_TAG_HOUSE = "tab1";
	public static final String TAB_TAG_MATCH = "tab2";
	public static final String TAB_TAG_CUSTOMER = "tab3";
	public static final String TAB_TAG_CENTER = "tab4";
	/**
	 * All three request tags start with "Login_", the substring onDestroy matches to cancel them.
	 * A new tag needs that prefix to be cancelled there too.
	 */
	public static final String TASK1 = "Login_Asyn";
	public static final String TASK2 = "Login_PlateList";
	public static final String TASK3 = "Login_LayoutList";
	private static final boolean DEBUG = false;
	/**
	 * Its constant names match the four tab tag strings. toLable falls back to tab1 for any string
	 * valueOf rejects, including null, so an unknown tag is treated as the house tab.
	 */
	enum TabLable {
		tab1, tab2, tab3, tab4;
		public static TabLable toLable(String str) {
			try {
				return valueOf(str);
			} catch (Exception ce) {
				return tab1;
			}
		}
	}
	private FragmentTabHost mTabHost;
	private View mHouseTabSpec;
	private View mMatchTabSpec;
	private View mCustomerTabSpec;
	private View mCenterTabSpec;
	/**
	 * Zero-based position of the tab the user is on or is being sent to, in the order the tabs are
	 * added. Bundles use "num" values 1 to 4 instead.
	 */
	private int tabIndex;
	/**
	 * Time in milliseconds of the last back press that did not exit. It starts at 0, so the first
	 * press always only shows the toast.
	 */
	private long savetime = 0;
	/**
	 * Filter returned with request code 1989, read by getBundle and getHf. The change listener
	 * clears it whenever a tab other than the house tab is selected.
	 */
	private HouseFilter hf = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup(this, getSupportFragmentManager(),
				R.id.realtabcontent);
		mHouseTabSpec = createTabSpecView(TAB_TAG_HOUSE,
				getString(R.string.house), R.drawable.ico_loupan);
		mMatchTabSpec = createTabSpecView(TAB_TAG_MATCH,
				getString(R.string.match), R.drawable.ico_pipei);
		mCustomerTabSpec = createTabSpecView(TAB_TAG_CUSTOMER,
				getString(R.string.customer), R.drawable.ico_kehu);
		mCenterTabSpec = createTabSpecView(TAB_TAG_CENTER,
				getString(R.string.center), R.drawable.ico_geren);

		mTabHost.addTab(
				mTabHost.newTabSpec(TAB_TAG_HOUSE).setIndicator(mHouseTabSpec),
				HouseFragment.class, getBundle(1));
		mTabHost.addTab(
				mTabHost.newTabSpec(TAB_TAG_MATCH).setIndicator(mMatchTabSpec),
				MatchFragment.class, getBundle(2));
		mTabHost.addTab(mTabHost.newTabSpec(TAB_TAG_CUSTOMER).setIndicator(
				mCustomerTabSpec), CustomerFragment.class, getBundle(3));
		mTabHost.addTab(
				mTabHost.newTabSpec(TAB_TAG_CENTER).setIndicator(mCenterTabSpec),
				CenterFragment.class, getBundle(4));

		// The listener is installed before initView. If initView moves to a different tab, the
		// listener updates tabIndex and runs nextLogin; if the tab stays the same, initView calls
		// nextLogin itself.
		mTabHost.setOnTabChangedListener(mOnTabChangedListener);
		
		initView(getIntent());
		// Only the house and match indicators report their positions, under the suffixes "_house"
		// and "_match".
		postion(mHouseTabSpec, "_house");
		postion(mMatchTabSpec, "_match");
		int count = mTabHost.getTabWidget().getChildCount();
        // The loop starts at 1, so the house tab is never intercepted. While chanageTabClickable
        // has made the other tabs non-clickable, pressing one opens the login screen with request
        // code 2830. Returning false leaves the touch to normal handling.
        for (int i = 1; i < count; i++) {
            mTabHost.getTabWidget().getChildAt(i).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (!v.isClickable()) {
                        	MainActivity.this.startActivityForResult(MockActivity.genIntent(LoginFragment.class, null), 2830);
                            return false;
                        }
                    }
                    return false;
                }

            });
        }
        
	}

	/**
	 * Broadcasts the view's window position with FunctionActivity.POSTIONACTION, using the extras
	 * "left", "top" and "width", each with key appended. The top is reduced by the visible frame's
	 * top: a view at window y 200 under a 50 pixel status bar is sent as 150. The listener stays
	 * registered, so a new broadcast follows every global layout pass.
	 */
	public void postion(final View view, final String key) {
		ViewTreeObserver vt = view.getViewTreeObserver();
		vt.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int[] mRectSrc = new int[2];
				view.getLocationInWindow(mRectSrc);// 获取在屏幕窗口的位置
				Rect frame = new Rect();
				getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
				int statusBarHeight = frame.top;// 状态栏高度

				Intent intent = new Intent(FunctionActivity.POSTIONACTION);
				intent.putExtra("left" + key, mRectSrc[0]);
				intent.putExtra("top" + key, mRectSrc[1] - statusBarHeight);
				intent.putExtra("width" + key, view.getWidth());
				sendBroadcast(intent);
			}
		});

	}

	/**
	 * Missing extras give tab 0 and no forced login. The current tab is read before setCurrentTab
	 * because TabHost does not report a change when the index is unchanged; in that case nextLogin
	 * has to be called here for the target tab.
	 */
	public void initView(Intent intent) {
		boolean doLogin = false;
		if (intent != null) {
			tabIndex = intent.getIntExtra("next_frag", 0);
			doLogin = intent.getBooleanExtra("auto_login", false);
		}
		int currentTab = mTabHost.getCurrentTab();
		mTabHost.setCurrentTab(tabIndex);
		if (currentTab == tabIndex) {
			nextLogin();
		}
		// A login starts when the intent asks for one, or when the profile wants auto login and
		// AppProfile.isAsyn is set. aysnLogin clears isAsyn once it has queued a request.
		if (doLogin
				|| (UserProfile.getInstance(MainActivity.this).needAutoLogin() && AppProfile.isAsyn)) {
			aysnLogin();
		}
		// The lists are requested only while AppProfile holds none. Their success handlers store
		// the lists, which stops later calls from fetching them again.
		if (AppProfile.getInstance(MainActivity.this).getPlateList() == null) {
			reqPlateList();
		}
		if (AppProfile.getInstance(MainActivity.this).getLayoutList() == null) {
			reqLayoutList();
		}
	}
	
	/**
	 * The center tab (3) shows its guide on first use and otherwise opens login if it is needed.
	 * The house tab (0) only shows its guide and never asks for login. The match and customer tabs
	 * (1, 2) open login only when it is needed. The login screen is started for result code 2830.
	 */
	private void nextLogin() {
		if (tabIndex == 3) {
			if (UserProfile.getInstance(this).isCenterGuideFirst()) {
				Intent intent = new Intent(MainActivity.this,
						FunctionActivity.class);
				intent.putExtra("next_frag", 3);
				intent.putExtra("auto_login", false);
				startActivity(intent);
			}else if (UserProfile.getInstance(this).needLogin()) {
				startActivityForResult(MockActivity.genIntent(LoginFragment.class,
						null), 2830);
			}
		} else if(tabIndex==0){
			if (UserProfile.getInstance(this).isGuideFirst()) {
				Intent intent = new Intent(MainActivity.this,
						FunctionActivity.class);
				intent.putExtra("next_frag", 0);
				intent.putExtra("auto_login", false);
				startActivity(intent);
			}
		}else if (UserProfile.getInstance(this).needLogin()) {
			startActivityForResult(MockActivity.genIntent(LoginFragment.class,
					null), 2830);
		}
	}

	/** 正在登陆对话框 */
	ProgressDialogFragment mDialogFragment = ProgressDialogFragment
			.newInstance("正在登录...");

	/**
	 * For code 2830, a cancelled login falls back to the house tab and calls
	 * onViewStateRestored(null) on its fragment. A successful login does the same for the fragment
	 * of the tab in tabIndex, except tab 0, which does nothing. Fragments are found by the tab
	 * tags they were added under.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 2830:
			if (resultCode == RESULT_CANCELED) {
				mTabHost.setCurrentTab(0);
				HouseFragment fragment = (HouseFragment) getSupportFragmentManager().findFragmentByTag(
						TAB_TAG_HOUSE);
				if (fragment != null && fragment.isAdded()) {
					fragment.onViewStateRestored(null);
				}
			} else if (resultCode == RESULT_OK) {
				switch (tabIndex) {
				case 0:
					break;
				case 1:
					MatchFragment mfragment = (MatchFragment) getSupportFragmentManager().findFragmentByTag(
							TAB_TAG_MATCH);
					if (mfragment != null && mfragment.isAdded()) {
						mfragment.onViewStateRestored(null);
					}
					break;
				case 2:
					CustomerFragment cfragment = (CustomerFragment) getSupportFragmentManager().findFragmentByTag(
							TAB_TAG_CUSTOMER);
					if (cfragment != null && cfragment.isAdded()) {
						cfragment.onViewStateRestored(null);
					}
					break;
				case 3:
					CenterFragment centerfragment = (CenterFragment) getSupportFragmentManager().findFragmentByTag(
							TAB_TAG_CENTER);
					if (centerfragment != null && centerfragment.isAdded()) {
						centerfragment.onViewStateRestored(null);
					}
					break;
				}
			}
			break;
		// On success, hf becomes the returned filter or null. initView then re-runs with the same
		// intent, so its "next_frag" and "auto_login" extras can change the tab and start a login.
		case 1989:
			if (resultCode == RESULT_OK) {
				if (data != null
						&& data.hasExtra("HouseFilter")) {
					hf = (HouseFilter) data
							.getSerializableExtra("HouseFilter");
				} else {
					hf = null;
				}
				initView(data);
			}
			break;
		}
	}

	public HouseFilter getHf() {
		return hf;
	}

	public void setHf(HouseFilter hf) {
		this.hf = hf;
	}

	/**
	 * Every bundle carries "num"; the filter is added only when hf is set.
	 */
	private Bundle getBundle(int i) {
		Bundle args2 = new Bundle();
		args2.putInt("num", i);
		if (hf != null) {
			args2.putSerializable("HouseFilter", hf);
		}
		return args2;
	}

	@Override
	public void onResume() {
		super.onResume();
		chanageTabClickable();
	}

	/**
	 * Runs on every resume, so clickability follows the current login state after returning from
	 * login. Index 0 is left alone, and the touch listeners set in onCreate depend on this flag.
	 */
	public void chanageTabClickable() {
		boolean needLogin = UserProfile.getInstance(this).needLogin();
		int count = mTabHost.getTabWidget().getChildCount();
		for (int i = 1; i < count; i++) {
			mTabHost.getTabWidget().getChildAt(i)
					.setClickable(!needLogin ? true : false);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	/**
	 * Maps the tag back to a zero-based tabIndex. Selecting any tab other than the house tab drops
	 * hf, so a filter lasts only while the house tab stays selected. Every change then runs
	 * nextLogin for the new tab.
	 */
	private TabHost.OnTabChangeListener mOnTabChangedListener = new TabHost.OnTabChangeListener() {

		@Override
		public void onTabChanged(String tabLabel) {
			switch (TabLable.toLable(tabLabel)) {
			case tab1:
				tabIndex = 0;
				break;
			case tab2:
				hf = null;
				tabIndex = 1;
				break;
			case tab3:
				hf = null;
				tabIndex = 2;
				break;
			case tab4:
				hf = null;
				tabIndex = 3;
				break;
			}
			nextLogin();
		}
	};

	/**
	 * Handles a relaunch of the running instance. Unlike initView, it starts a login only when
	 * "auto_login" is set and does not fetch the plate or layout lists. The same-tab check must
	 * come before setCurrentTab, as in initView.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		boolean doLogin = false;
		if (intent != null) {
			tabIndex = intent.getIntExtra("next_frag", 0);
			doLogin = intent.getBooleanExtra("auto_login", false);
		}
		if(doLogin){
			aysnLogin();
		}
		if (mTabHost.getCurrentTab() == tabIndex) {
			nextLogin();
		}
		mTabHost.setCurrentTab(tabIndex);
	}
	
	/** 取消登陆对话框 */
	View.OnKeyListener onKeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Only requests tagged TASK1 are cancelled, so the plate and layout requests keep
			// running. Returning true consumes the back key.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (SingleVolleyUtil.getInstance(MainActivity.this)
						.getRequestQueue() != null) {
					SingleVolleyUtil.getInstance(MainActivity.this).cancelAll(
							TASK1);
				}
				mDialogFragment.dismiss();
				return true;
			}
			return false;
		}
	};

	/**
	 * Logs in again only for a stored account that is not logged out and has keep_login set; in
	 * any other case nothing runs and AppProfile.isAsyn keeps its value. The password is sent as
	 * the MD5 of its MD5.
	 */
	private void aysnLogin() {

		UserAccount account = UserProfile.getInstance(MainActivity.this)
				.getUserAccount();
		if (account != null && !account.isIs_logout()
				&& account.isKeep_login()) {
			List<NameValuePair> olist = new ArrayList<NameValuePair>();
			olist.add(new BasicNameValuePair("method", "login"));
			olist.add(new BasicNameValuePair("phone", account.getPhone()));
			olist.add(new BasicNameValuePair("password", StringUtils
					.md5(StringUtils.md5(account.getPassword()))));
			SingleVolleyUtil.getInstance(MainActivity.this).getReqParamList(
					olist, true);
			// AppProfile.mUid and mPhone are cleared before the request is sent. On result 1 the
			// returned User is passed to UserProfile.updateLoginAcct.
			AppProfile.mUid = null;
			AppProfile.mPhone = null;
			mDialogFragment.show(MainActivity.this.getSupportFragmentManager(),
					TASK1);
			mDialogFragment.setOnKeyListener(onKeyListener);

			// In Volley's DefaultRetryPolicy, the values give a 5000 ms timeout and one retry. The
			// timeout grows by itself times the 1.0 multiplier, so the retry waits 10000 ms.
			SingleVolleyUtil.getInstance(MainActivity.this)
					.addToRequestQueue(
							new StringRequest(
									SingleVolleyUtil.httpUrl,
									new RespListener(MainActivity.this,
											mDialogFragment) {
										@Override
										public void onResp(
												String response) {
											// The dialog closes before parsing, so it is dismissed
											// whatever the outcome.
											if (mDialogFragment != null) mDialogFragment.dismiss();
											Type type = new TypeToken<Response<User>>() {
											}.getType();
											// Starts as an empty Response so that a null body or a
											// parse failure can still carry a message and an error
											// into the branch below.
											Response<User> resp = new Response<User>();
											if (response != null) {
												try {
													resp = GsonUtil
															.getGson()
															.fromJson(
																	response,
																	type);
												} catch (JsonParseException e) {
													resp.setMsg("数据解析错误");
													resp.setError(e);
												}
											} else {
												resp.setMsg("服务器返回为空");
											}
											// Only result 1 counts as success. Otherwise any
											// non-empty message is toasted and any stored
											// exception's stack text is logged.
											if (resp.getResult() == 1) {
												UserProfile
														.getInstance(
																MainActivity.this)
														.updateLoginAcct(
																resp.getData());
											} else {
												String errorMsg = resp
														.getMsg();
												if (!TextUtils
														.isEmpty(errorMsg)) {
													Toast.makeText(
															MainActivity.this,
															errorMsg,
															Toast.LENGTH_SHORT)
															.show();
												}
												if (resp.getError() != null) {
													String error = LogUtil
															.getStackMsg(resp
																	.getError());
													if (!TextUtils
															.isEmpty(error)) {
														LogUtil.e(
																TAG,
																error);
													}
												}
											}
										}
									},
									new com.android.volley.Response.ErrorListener() {
										@Override
										public void onErrorResponse(
												VolleyError error) {
										    // A network failure dismisses the dialog and only
										    // logs; no toast is shown.
										    if (mDialogFragment != null) mDialogFragment.dismiss();
											if (error != null) {
												String strErrMsg = LogUtil
														.getStackMsg(error);
												if (!TextUtils
														.isEmpty(strErrMsg)) {
													LogUtil.e(TAG,
															strErrMsg);
												}
											}
										}
									}).setTag(TASK1)
											.setRetryPolicy(
													new DefaultRetryPolicy(
															5000,// 超时时间
															1,// 最大重试次数
															1.0f)));
			SingleVolleyUtil.getInstance(MainActivity.this).start();
			// Cleared only after a login is queued. Later initView calls then skip the
			// profile-driven login until something sets isAsyn again.
			AppProfile.isAsyn = false;
		}
	}

	/**
	 * Requests the plate list with method "getPlate" and stores it in AppProfile on result 1.
	 * Failures toast the server message or log the error. The TASK2 tag lets onDestroy cancel the
	 * request, and the timeout and retry match the login request.
	 */
	private void reqPlateList() {
		List<NameValuePair> olist = new ArrayList<NameValuePair>();
		olist.add(new BasicNameValuePair("method", "getPlate"));
		SingleVolleyUtil.getInstance(MainActivity.this).getReqParamList(olist);

		SingleVolleyUtil.getInstance(MainActivity.this).addToRequestQueue(
				new StringRequest(SingleVolleyUtil.httpUrl, new RespListener(
						MainActivity.this, mDialogFragment) {
					@Override
					public void onResp(String response) {
						Type type = new TypeToken<ListResponse<PlateBean>>() {
						}.getType();
						ListResponse<PlateBean> resp = new ListResponse<PlateBean>();
						if (response != null) {
							try {
								resp = GsonUtil.getGson().fromJson(response,
										type);
							} catch (JsonParseException e) {
								resp.setMsg("数据解析错误");
								resp.setError(e);
							}
						} else {
							resp.setMsg("服务器返回为空");
						}
						if (resp.getResult() == 1) {
							AppProfile.getInstance(MainActivity.this)
									.setPlateList(resp.getData());
						} else {
							String errorMsg = resp.getMsg();
							if (!TextUtils.isEmpty(errorMsg)) {
								Toast.makeText(MainActivity.this, errorMsg,
										Toast.LENGTH_SHORT).show();
							}
							if (resp.getError() != null) {
								String error = LogUtil.getStackMsg(resp
										.getError());
								if (!TextUtils.isEmpty(error)) {
									LogUtil.e(TAG, error);
								}
							}
						}
					}
				}, new com.android.volley.Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// No dialog is involved here, so a network error is only logged.
						if (error != null) {
							String strErrMsg = LogUtil.getStackMsg(error);
							if (!TextUtils.isEmpty(strErrMsg)) {
								LogUtil.e(TAG, strErrMsg);
							}
						}
					}
				}).setTag(TASK2)
				.setRetryPolicy(
						new DefaultRetryPolicy(5000,// 超时时间
								1,// 最大重试次数
								1.0f)));
		SingleVolleyUtil.getInstance(this).start();
	}
	
	/**
	 * Requests the layout list with method "getLayout" under tag TASK3. It follows the same parse,
	 * store, toast and log steps as reqPlateList, but stores the result with setLayoutList.
	 */
	private void reqLayoutList() {
		List<NameValuePair> olist = new ArrayList<NameValuePair>();
		olist.add(new BasicNameValuePair("method", "getLayout"));
		SingleVolleyUtil.getInstance(MainActivity.this).getReqParamList(olist);

		SingleVolleyUtil.getInstance(MainActivity.this).addToRequestQueue(
				new StringRequest(SingleVolleyUtil.httpUrl, new RespListener(
						MainActivity.this, mDialogFragment) {
					@Override
					public void onResp(String response) {
						Type type = new TypeToken<ListResponse<LayoutBean>>() {
						}.getType();
						ListResponse<LayoutBean> resp = new ListResponse<LayoutBean>();
						if (response != null) {
							try {
								resp = GsonUtil.getGson().fromJson(response,
										type);
							} catch (JsonParseException e) {
								resp.setMsg("数据解析错误");
								resp.setError(e);
							}
						} else {
							resp.setMsg("服务器返回为空");
						}
						if (resp.getResult() == 1) {
							AppProfile.getInstance(MainActivity.this)
									.setLayoutList(resp.getData());
						} else {
							String errorMsg = resp.getMsg();
							if (!TextUtils.isEmpty(errorMsg)) {
								Toast.makeText(MainActivity.this, errorMsg,
										Toast.LENGTH_SHORT).show();
							}
							if (resp.getError() != null) {
								String error = LogUtil.getStackMsg(resp
										.getError());
								if (!TextUtils.isEmpty(error)) {
									LogUtil.e(TAG, error);
								}
							}
						}
					}
				}, new com.android.volley.Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (error != null) {
							String strErrMsg = LogUtil.getStackMsg(error);
							if (!TextUtils.isEmpty(strErrMsg)) {
								LogUtil.e(TAG, strErrMsg);
							}
						}
					}
				}).setTag(TASK3)
				.setRetryPolicy(
						new DefaultRetryPolicy(5000,// 超时时间
								1,// 最大重试次数
								1.0f)));
		SingleVolleyUtil.getInstance(this).start();
	}

	/**
	 * Inflates with the tab widget as parent, so layout parameters come from it, but does not
	 * attach the view; the tab host adds it as the indicator itself.
	 */
	private View createTabSpecView(String tabTag, CharSequence label,
			Drawable icon) {
		LayoutInflater inflater = getLayoutInflater();
		View tabIndicator = inflater.inflate(R.layout.tab_indicator,
				getTabWidget(), false);
		TextView tv = (TextView) tabIndicator.findViewById(R.id.type_name);
		tv.setText(label);
		ImageView iconView = (ImageView) tabIndicator.findViewById(R.id.icon);
		iconView.setImageDrawable(icon);
		return tabIndicator;
	}

	/**
	 * Resolves the drawable resource and delegates to the Drawable overload.
	 */
	private View createTabSpecView(String tabTag, CharSequence label, int resId) {
		return createTabSpecView(tabTag, label, getResources()
				.getDrawable(resId));
	}

	private ViewGroup getTabWidget() {
		return mTabHost.getTabWidget();
	}

	/**
	 * Back never uses the default handling; quit decides whether a second press exits.
	 */
	@Override
	public void onBackPressed() {
		quit();
	}

	/**
	 * Cancels every queued request whose tag contains "Login_", which covers TASK1, TASK2 and
	 * TASK3. Requests with no tag, or with a tag lacking that substring, are kept.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 取消登录相关的网络请求
		if (SingleVolleyUtil.getInstance(MainActivity.this).getRequestQueue() != null) {
			SingleVolleyUtil.getInstance(MainActivity.this).cancelAll(
					new RequestQueue.RequestFilter() {

						@Override
						public boolean apply(Request<?> request) {
							if (request != null && request.getTag() != null) {
								int index = request.getTag().toString()
										.indexOf("Login_");
								if (index != -1) {
									return true;
								} else {
									return false;
								}

							} else {
								return false;
							}
						}
					});
		}
	}

	/**
	 * Lets fragments switch tabs. When the index actually changes, the change listener updates
	 * tabIndex, clears hf where needed and runs nextLogin.
	 */
	@Override
	public void onTabChange(int which) {
		mTabHost.setCurrentTab(which);
	}

	/**
	 * A second press within 2000 ms of the last recorded press finishes the activity and kills the
	 * process. Otherwise the time is recorded and a toast asks for another press. For example,
	 * presses at 10000 and 11500 exit, while presses at 10000 and 12500 only show the toast again,
	 * now timed from 12500.
	 */
	protected void quit() {
		long now = System.currentTimeMillis();
		if (now - savetime <= 2000) {
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		} else {
			savetime = now;
			Toast.makeText(this, "再次点返回退出", Toast.LENGTH_LONG).show();
		}
	}

}
