/*
 * Lets the user pick a current city, either from a device location fix or from a server-loaded
 * city list grouped by initial letter, and then routes onward based on the "next_frag" extra.
 * onCreate starts locating behind a progress dialog, and onCreateView builds the views and sends
 * the city-list request. A successful response fills clickable lettered groups. Both the location
 * result and a list click store the chosen name and its code in AppProfile through
 * updateCityCache. savePage then returns a result or starts the next screen, while aList keeps the
 * last loaded list for code lookups.
 */
package com.jalrarix.housebutler.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.housebutler.activity.FunctionActivity;
import com.jalrarix.housebutler.activity.MainActivity;
import com.jalrarix.housebutler.activity.MockActivity;
import com.jalrarix.housebutler.app.BaseFragment;
import com.jalrarix.housebutler.bean.AreaBean;
import com.jalrarix.housebutler.bean.response.ListResponse;
import com.jalrarix.housebutler.config.AppProfile;
import com.jalrarix.housebutler.utils.BaiduMapLocate;
import com.jalrarix.housebutler.utils.BaiduMapLocate.CityLocation;
import com.jalrarix.housebutler.utils.BaiduMapLocate.OnLocationReceiveListener;
import com.jalrarix.housebutler.utils.GsonUtil;
import com.jalrarix.housebutler.utils.RespListener;
import com.jalrarix.housebutler.utils.SingleVolleyUtil;
import com.jalrarix.housebutler.view.AutoLayoutViewGroup;
import com.jalrarix.housebutler.view.Topbar;
import com.jalrarix.sdk.util.LogUtil;
import com.jalrarix.sdk.util.ScreenUtil;
import com.jalrarix.sdk.util.StringUtils;
import com.jalrarix.sdk.volley.req.StringRequest;
import com.jalrarix.xinfangbao.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CityLocateFragment extends BaseFragment implements OnClickListener, OnLocationReceiveListener {
	private static final String TAG = "CityLocateFragment";
	private static final boolean DEBUG = false;

	private static final String TASK1 = "Loc_CityList";

	private LinearLayout mGroupsLayout;

	private LayoutInflater mInflater;

	private TextView vLocateCity;
	private TextView vLocateBtn;

	/**
	 * Indexed 0 to 25 by the start and end bounds passed to getPinYinList; matching uses the
	 * lower-case form of each letter.
	 */
	private static final String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P" , "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	/**
	 * Maps a group label to the cities whose code starts with one of that group's letters; it is
	 * rebuilt on each non-empty refresh.
	 */
	private Map<String, List<AreaBean>> mCityMap;

	private static final String CITY_A_F = "A-F";
	private static final String CITY_G_J = "G-J";
	private static final String CITY_K_N = "K-N";
	private static final String CITY_P_W = "P-W";
	private static final String CITY_X_Z = "X-Z";

	private View vRootView;

	private BaiduMapLocate baiduLocate;

	/**
	 * Last list given to refreshCityGroup; getPinYinList and getCityCode read it, so before any
	 * list loads a name resolves to an empty code.
	 */
	private ArrayList<AreaBean> aList;

	/**
	 * Taken from the "next_frag" extra and left at 0 when no extras exist; 0 returns RESULT_OK to
	 * the caller, while 2836 and 2837 choose the screens opened by savePage, the top-city row and
	 * onKeyDown.
	 */
	private int requestCode = 0;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null) {
			requestCode = getActivity().getIntent().getExtras().getInt("next_frag");
		}
		AppProfile.getInstance(getActivity()).removeDistList();
		AppProfile.getInstance(getActivity()).removeStoreList();

		// This fragment is the listener, so a fix arrives in onReceiveLocation, which dismisses
		// mDialogFragment1 and stops locating.
		baiduLocate = BaiduMapLocate.newInstance(getActivity(), this);
		// The dialog is shown before startLocate so it is up while waiting; onKeyListener1 makes
		// back dismiss it without stopping the locate.
		mDialogFragment1.show(getActivity().getSupportFragmentManager(), TAG);
		mDialogFragment1.setOnKeyListener(onKeyListener1);
		baiduLocate.startLocate();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mInflater = inflater;

		// Must be inflated before initView, which finds views in vRootView, and before initData,
		// whose callbacks write into mGroupsLayout.
		vRootView = inflater.inflate(R.layout.fragment_locate_city, container, false);

		initView();

		initData();
		return vRootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void initView() {
		Topbar topbar = (Topbar) vRootView.findViewById(R.id.fragment_locate_city_topbar);
		View backBtn = topbar.findViewById(R.id.backBtn);
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty label is ignored by savePage, and the failure label is passed as empty,
				// so back does nothing until a city is shown.
				String label = vLocateCity.getText().toString();
				savePage("定位失败".equals(label) ? "" : label);
			}
		});

		vRootView.findViewById(R.id.top_city_lay).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Navigates like savePage for 2836 and 2837 but stores no city; for any other code
				// the click does nothing.
				if (requestCode == 2836) {
					Intent intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("next_frag", 0);
					startActivity(intent);
					// MainActivity is started first and FunctionActivity 200 ms later, after which
					// this activity finishes.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(getActivity(), FunctionActivity.class);
							intent.putExtra("next_frag", 0);
							startActivity(intent);
							getActivity().finish();
						}
					}, 200L);
				} else if (requestCode == 2837) {
					startActivity(MockActivity.genIntent(RegisterFragment.class, null));
					getActivity().finish();
				}
			}
		});

		mGroupsLayout = (LinearLayout) vRootView.findViewById(R.id.fragment_locate_city_all_groups);

		vLocateCity = (TextView) vRootView.findViewById(R.id.fragment_locate_city_name);

		vLocateBtn = (TextView) vRootView.findViewById(R.id.btn_location);

		vLocateBtn.setOnClickListener(this);
	}

	private void initData() {
		// The request carries a "method=getCity" pair, and getReqParamList is applied to the list
		// before it is queued.
		String uri = SingleVolleyUtil.httpUrl;
		List<NameValuePair> olist = new ArrayList<NameValuePair>();
		olist.add(new BasicNameValuePair("method", "getCity"));
		SingleVolleyUtil.getInstance(getActivity()).getReqParamList(olist);
		// RespListener gets mDialogFragment, the list-loading dialog, which is separate from
		// mDialogFragment1 used for locating. The retry policy gives a 5000 ms timeout and one
		// retry, and with a backoff multiplier of 1.0 the retry also waits 5000 ms.
		SingleVolleyUtil.getInstance(getActivity()).addToRequestQueue(new StringRequest(uri, new RespListener(getActivity(), mDialogFragment) {

			@Override
			public void onResp(String response) {
				// The anonymous TypeToken subclass keeps the generic type, so Gson builds a
				// ListResponse of AreaBean and not a raw list.
				Type type = new TypeToken<ListResponse<AreaBean>>() {
				}.getType();
				ListResponse<AreaBean> listResp = null;
				try {

					if (response != null) {
						listResp = GsonUtil.getGson().fromJson(response, type);
					} else {
						Toast.makeText(getActivity(), "服务器返回为空", Toast.LENGTH_SHORT).show();
						return;
					}
				} catch (JsonParseException e) {
					Toast.makeText(getActivity(), "数据解析错误", Toast.LENGTH_SHORT).show();
					LogUtil.e(TAG, LogUtil.getStackMsg(e));
					return;
				}
				if (listResp == null) {
					return;
				}

				// A result of 1 means success; any other value shows the server message when it is
				// non-empty and logs the attached error.
				if (listResp.getResult() == 1) {
					refreshCityGroup((ArrayList<AreaBean>) listResp.getData());
				} else {
					String errorMsg = listResp.getMsg();
					if (!TextUtils.isEmpty(errorMsg)) {
						Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
					}

					if (listResp.getError() != null) {
						String stackStr = LogUtil.getStackMsg(listResp.getError());
						if (!TextUtils.isEmpty(stackStr)) {
							LogUtil.e(TAG, stackStr);
						}
					}
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On a network failure this falls back to the list cached in AppProfile or, with
				// no cache, shows a reload button.
				addAgainReq();
				if (error != null) {
					String stackStr = LogUtil.getStackMsg(error);
					if (!TextUtils.isEmpty(stackStr)) {
						LogUtil.e(TAG, stackStr);
					}
				}
			}
		}).setTag(TASK1).setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 1, 1.0f)));
		// Called after the request is queued.
		SingleVolleyUtil.getInstance(getActivity()).start();
	}

	/**
	 * A non-empty list replaces aList, is regrouped and redrawn, and is then cached in AppProfile;
	 * a null or empty list goes to addAgainReq.
	 */
	private void refreshCityGroup(ArrayList<AreaBean> olist) {
		if (olist != null && olist.size() > 0) {
			aList = olist;
			mCityMap = new HashMap<String, List<AreaBean>>();
			// Bounds are half-open indexes into letters: (0,6) checks A to F, (6,10) G to J,
			// (10,14) K to N, (15,23) P to W, and (23,26) X to Z.
			mCityMap.put(CITY_A_F, getPinYinList(0, 6));
			mCityMap.put(CITY_G_J, getPinYinList(6, 10));
			mCityMap.put(CITY_K_N, getPinYinList(10, 14));
			mCityMap.put(CITY_P_W, getPinYinList(15, 23));
			mCityMap.put(CITY_X_Z, getPinYinList(23, 26));

			// Cleared first so a repeated load or a reload replaces the groups instead of stacking
			// them.
			mGroupsLayout.removeAllViews();
			addCityGroupView(CITY_A_F);
			addCityGroupView(CITY_G_J);
			addCityGroupView(CITY_K_N);
			addCityGroupView(CITY_P_W);
			addCityGroupView(CITY_X_Z);
			// Saved only after a non-empty list, so the fallback in addAgainReq has a list to
			// reuse.
			AppProfile.getInstance(getActivity()).setCityList(olist);
		} else {
			addAgainReq();
		}
	}

	/**
	 * A non-empty cached list goes back through refreshCityGroup, which does not call here again
	 * for it, so the two cannot loop. Otherwise the group area holds a single reload button whose
	 * click calls initData again.
	 */
	private void addAgainReq() {
		ArrayList<AreaBean> aList = AppProfile.getInstance(getActivity()).getCityList();
		if (aList != null && aList.size() > 0) {
			refreshCityGroup(aList);
		} else {
			mGroupsLayout.removeAllViews();
			TextView tv = new TextView(getActivity());
			tv.setBackgroundResource(R.drawable.btn_blue_y);
			tv.setText("重新加载");
			tv.setTextColor(Color.parseColor("#ffffffff"));
			tv.setPadding(ScreenUtil.dip2px(getActivity(), 10), ScreenUtil.dip2px(getActivity(), 8), ScreenUtil.dip2px(getActivity(), 10), ScreenUtil.dip2px(getActivity(), 8));
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
			// -2 is WRAP_CONTENT for both the width and the height.
			mGroupsLayout.addView(tv, -2, -2);
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					initData();
				}
			});
		}
	}

	/**
	 * Linear scan with no break, so when names repeat the last match wins; the result is an empty
	 * string when aList is null or empty or no name matches. name must be non-null because equals
	 * is called on it.
	 */
	private String getCityCode(String name) {
		String cityCode = "";
		if (aList != null && aList.size() > 0) {
			for (int i = 0; i < aList.size(); i++) {
				AreaBean ab = aList.get(i);
				if ((name).equals(ab.getName())) {
					cityCode = ab.getCity();
				}
			}
		}
		return cityCode;
	}

	/**
	 * An unknown name still stores the name, but with an empty code.
	 */
	private void updateCityCache(String name) {
		AppProfile.getInstance(getActivity()).setCurrentCity(getCityCode(name));
		AppProfile.getInstance(getActivity()).setCurrentCityName(name);
	}

	/**
	 * An empty city is ignored. Otherwise it is shown and cached, then routing uses requestCode: 0
	 * returns RESULT_OK and finishes, 2836 opens MainActivity and then FunctionActivity, 2837
	 * opens RegisterFragment through MockActivity, and any other code stays on this screen.
	 */
	private void savePage(String city) {
		if(!TextUtils.isEmpty(city)){
			vLocateCity.setText(city);

			updateCityCache(city);
			if (requestCode == 0) {
				getActivity().setResult(Activity.RESULT_OK, null);
				getActivity().finish();
			} else if (requestCode == 2836) {
				Intent intent = new Intent(getActivity(), MainActivity.class);
				intent.putExtra("next_frag", 0);
				startActivity(intent);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(getActivity(), FunctionActivity.class);
						intent.putExtra("next_frag", 0);
						startActivity(intent);
						getActivity().finish();
					}
				}, 200L);
			} else if (requestCode == 2837) {
				startActivity(MockActivity.genIntent(RegisterFragment.class, null));
				getActivity().finish();
			}
		}		
	}

	/**
	 * Keeps, in list order, each city whose code starts with the lower-case form of letters[start]
	 * through letters[end-1]; the inner break stops a city from being added twice. For (6,10) the
	 * letters g, h, i and j are tried, so a code starting with "h" matches at j = 7. Cities with
	 * an empty code are skipped.
	 */
	private List<AreaBean> getPinYinList(int start, int end) {
		List<AreaBean> cityList = new ArrayList<AreaBean>();

		for (int i = 0; i < aList.size(); i++) {
			AreaBean ab = aList.get(i);
			if (!TextUtils.isEmpty(ab.getCity())) {
				for (int j = start; j < end; j++) {
					if (ab.getCity().startsWith(letters[j].toLowerCase())) {
						cityList.add(ab);
						break;
					}
				}
			}
		}
		return cityList;
	}

	private void addCityGroupView(String key) {
		List<AreaBean> cityList = mCityMap.get(key);
		// Empty groups are skipped, so no header is shown without cities under it.
		if (cityList != null && cityList.size() != 0) {
			View groupLayout = mInflater.inflate(R.layout.view_locate_city_group, null);

			TextView groupName = (TextView) groupLayout.findViewById(R.id.view_locate_city_view_group_name);
			AutoLayoutViewGroup viewGroup = (AutoLayoutViewGroup) groupLayout.findViewById(R.id.view_locate_city_view_group_container);

			groupName.setText(key);
			for (AreaBean ab : cityList) {
				View view = mInflater.inflate(R.layout.view_locate_city_item, null);
				// The tag carries the city name, which the click listener reads back and passes to
				// savePage.
				view.setTag(ab.getName());
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						savePage(view.getTag().toString());
					}
				});
				TextView tv = (TextView) view.findViewById(R.id.view_locate_city_item_city_name);
				tv.setText(ab.getName());
				viewGroup.addView(view);
			}
			mGroupsLayout.addView(groupLayout);
		}
	}

	public void onDestroyView() {
		super.onDestroyView();
		// Cancels any list request still pending under TASK1 before locating stops.
		if (SingleVolleyUtil.getInstance(getActivity()).getRequestQueue() != null) {
			SingleVolleyUtil.getInstance(getActivity()).cancelAll(TASK1);
		}
		baiduLocate.stopLocate();
		// Nulled right after stopping.
		baiduLocate = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_location:
			vLocateBtn.setText("正在定位");
			// Disabled so another tap cannot start locating again until onReceiveLocation enables
			// it.
			vLocateBtn.setEnabled(false);
			mDialogFragment1.show(getActivity().getSupportFragmentManager(), TAG);
			mDialogFragment1.setOnKeyListener(onKeyListener1);
			baiduLocate.startLocate();
			break;
		default:
			break;
		}
	}

	@Override
	public void onReceiveLocation(CityLocation loc) {
		if (mDialogFragment1 != null)
			mDialogFragment1.dismiss();
		String cityName = loc.getCityName();
		if (!StringUtils.isEmpty(cityName)) {
			if (cityName.endsWith("市")) {
				cityName = cityName.substring(0, cityName.length() - 1);
			}
			updateCityCache(cityName);
			vLocateCity.setText(cityName);
		} else {
			Toast.makeText(getActivity(), "城市定位失败，请稍后重试！", Toast.LENGTH_LONG).show();
			vLocateCity.setText("定位失败");
		}

		vLocateBtn.setText("再次定位");
		vLocateBtn.setEnabled(true);
		baiduLocate.stopLocate();
	}

	/**
	 * Dialog for the city-list request; its listener's back press cancels TASK1 requests,
	 * dismisses the dialog and consumes the key.
	 */
	ProgressDialogFragment mDialogFragment = ProgressDialogFragment.newInstance("正在加载...");
	OnKeyListener onKeyListener = new OnKeyListener() {
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// cancel request
				if (SingleVolleyUtil.getInstance(getActivity()).getRequestQueue() != null) {
					SingleVolleyUtil.getInstance(getActivity()).cancelAll(TASK1);
				}
				mDialogFragment.dismiss();
				return true;
			}
			return false;
		}
	};
	/**
	 * Dialog for locating; back only dismisses it and leaves the locate request running.
	 */
	ProgressDialogFragment mDialogFragment1 = ProgressDialogFragment.newInstance("正在加载...");
	OnKeyListener onKeyListener1 = new OnKeyListener() {
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				mDialogFragment1.dismiss();
				return true;
			}
			return false;
		}
	};
	/**
	 * Always returns true, so every key is reported as handled. Back with 2836 or 2837 navigates
	 * like savePage without storing a city, and with any other code it does nothing here.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (requestCode == 2836) {
				Intent intent = new Intent(getActivity(), MainActivity.class);
				intent.putExtra("next_frag", 0);
				startActivity(intent);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(getActivity(), FunctionActivity.class);
						intent.putExtra("next_frag", 0);
						startActivity(intent);
						getActivity().finish();
					}
				}, 200L);
			} else if (requestCode == 2837) {
				startActivity(MockActivity.genIntent(RegisterFragment.class, null));
				getActivity().finish();
			}
		}
		return true;
	}

}
