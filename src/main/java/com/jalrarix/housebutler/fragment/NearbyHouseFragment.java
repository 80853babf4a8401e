/*
 * Shows a paged list of houses near the device's current position, with a header line naming that
 * position. On create, a Baidu LocationClient starts. The first fix after each start fills curLoc
 * and rightCoord, starts a reverse geocode whose address lands in vLocText, calls the list's
 * initRefresh and stops the client. Pull-to-refresh and load-more call requestHouseList, which
 * posts a Volley request carrying rightCoord, the page counter and any saved house filter, then
 * hands the parsed page to refreshHouseList or showNodata. Each row can toggle its favourite flag
 * on the server through favSynServer or open a report screen, both behind a login check. The TASK
 * tags let list loads be cancelled when the view is destroyed, and favourite updates when Back is
 * pressed on the progress dialog.
 */
package com.jalrarix.housebutler.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.housebutler.activity.MockActivity;
import com.jalrarix.housebutler.activity.RebindStoreActivity;
import com.jalrarix.housebutler.app.BaseFragment;
import com.jalrarix.housebutler.app.ButlerApp;
import com.jalrarix.housebutler.bean.house.HouseFilter;
import com.jalrarix.housebutler.bean.house.HouseList;
import com.jalrarix.housebutler.bean.response.ListResponse;
import com.jalrarix.housebutler.config.AppProfile;
import com.jalrarix.housebutler.config.UserProfile;
import com.jalrarix.housebutler.utils.DBHelpUtil;
import com.jalrarix.housebutler.utils.GsonUtil;
import com.jalrarix.housebutler.utils.RespListener;
import com.jalrarix.housebutler.utils.SDUitl;
import com.jalrarix.housebutler.utils.SingleVolleyUtil;
import com.jalrarix.housebutler.view.Topbar;
import com.jalrarix.sdk.adapter.BaseListAdapter;
import com.jalrarix.sdk.util.LogUtil;
import com.jalrarix.sdk.util.StringUtils;
import com.jalrarix.sdk.view.CustomListView;
import com.jalrarix.sdk.view.NoDataView;
import com.jalrarix.sdk.volley.netImage.NetworkImageView;
import com.jalrarix.sdk.volley.req.StringRequest;
import com.jalrarix.xinfangbao.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 附近房源
 */
public class NearbyHouseFragment extends BaseFragment implements
		OnGetGeoCoderResultListener {
	private static final String TAG = "NearbyHouseFragment";
	private static final boolean DEBUG = false;
	/**
	 * Volley request tags: TASK1 marks list loads and is cancelled in onDestroyView, TASK2 marks
	 * favourite updates and is cancelled by Back on the dialog, and TASK4 marks the filter-config
	 * request.
	 */
	private static final String TASK1 = "Nearby_House";
	private static final String TASK2 = "House_Fav";
	private static final String TASK4 = "House_Filter";
	private Topbar topbar;
	private CustomListView vHouseList;
	private HouseListAdapter adapter;
	/**
	 * 1-based page number sent to the server. It is reset to 1 for a refresh and incremented
	 * before each load-more. showNodata only clears the rows while it is 1.
	 */
	private int page = 1;
	/**
	 * Latest parsed list response, shared by the Volley callback, the simulateResp thread and
	 * myHandler. When parsing fails, the old object is reused rather than replaced.
	 */
	private ListResponse<HouseList> mHouseListResult;
	/**
	 * Filter for list requests. It is loaded from UserProfile by the first request that finds it
	 * null and is kept for the fragment's life once set.
	 */
	private HouseFilter hFilter;
	private ImageButton refreBtn;
	private TextView vLocText;
	/**
	 * Position of the first fix after each start of the location client; this is the point that
	 * gets reverse geocoded into the header text.
	 */
	private LatLng curLoc;
	private GeoCoder mSearch = null;

	// 定位相关
	private LocationClient mLocClient;
	private MyLocationListenner myListener = new MyLocationListenner();

	private MyLocationConfiguration.LocationMode mCurrentMode;
	/**
	 * Set back to true by startLocClient, so the next fix replaces curLoc.
	 */
	private boolean isFirstLoc = true;// 是否首次定位
	/**
	 * Latest fix as "latitude,longitude", e.g. 30.5 and 114.3 give "30.5,114.3". It stays null
	 * until the first fix and is sent as the rightcoord parameter.
	 */
	private String rightCoord;
	/**
	 * Runs refreshHouseList on the thread that created the fragment. It uses msg.what as the load
	 * type (0 refresh, 1 load more) and the data simulateResp left in mHouseListResult.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			refreshHouseList(mHouseListResult.getData(), msg.what);
		}
	};
	/**
	 * A single progress dialog reused by every favourite request. It is dismissed by both response
	 * listeners and by Back.
	 */
	ProgressDialogFragment mDialogFragment = ProgressDialogFragment
			.newInstance("正在加载...");
	private NoDataView nodataView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fixes go to myListener in bd09ll coordinates. The 1000 ms scan span asks for periodic
		// fixes until the listener stops the client.
		mLocClient = new LocationClient(getActivity()); // 声明LocationClient类
		mLocClient.registerLocationListener(myListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		// 初始化搜索模块，注册事件监听
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);
		// Location starts before any view exists. If a fix arrives before onCreateView, the
		// listener's call on a null vHouseList is caught by its try block.
		startLocClient();
	}

	/**
	 * Guarded so it can be called when the client is null, was never started or is already
	 * stopped.
	 */
	private void stopLocClient() {
		if (mLocClient != null && mLocClient.isStarted()) {
			mLocClient.stop();
		}
	}

	/**
	 * Stopping first and resetting isFirstLoc makes each start deliver a fresh first fix. That fix
	 * then updates curLoc, the header address and the list.
	 */
	public void startLocClient() {
		stopLocClient();
		isFirstLoc = true;
		mLocClient.start();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.house_list, container, false);
		initTitleBar(v);
		v.findViewById(R.id.foucus_lay).setVisibility(View.GONE);
		v.findViewById(R.id.nearby_lay).setVisibility(View.VISIBLE);
		vLocText = (TextView) v.findViewById(R.id.loc_desc);
		refreBtn = (ImageButton) v.findViewById(R.id.refresh);
		refreBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// requestHouseList(0) sets page back to 1 later; until then showNodata leaves
					// the current rows in place.
					page = 0;
					vLocText.setText(R.string.relocating);
					startLocClient();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		initHouseList(v);
		return v;
	}

	public void initTitleBar(View v) {
		topbar = (Topbar) v.findViewById(R.id.topbar);
		topbar.setTitle(R.string.nearby_house);
		topbar.getRightBtn1().setVisibility(View.GONE);
		topbar.getRightBtn2().setVisibility(View.GONE);
		topbar.getRightText().setVisibility(View.GONE);
	}

	private String getTestData(String fileName) {
		return SDUitl.readAssetFile(getActivity(), fileName);
	}

	/**
	 * type 0 is a refresh that restarts at page 1; type 1 is a load-more that uses the page the
	 * caller already incremented. A result code of 1 passes the data to refreshHouseList with the
	 * same type. Any other result shows the no-data state and toasts the server message.
	 */
	private void requestHouseList(final int type) throws Exception {
		if (type == 0)
			page = 1;
		// For example, the first load-more after a refresh sends page "2" with pagesize "20".
		List<NameValuePair> olist = new ArrayList<NameValuePair>();
		olist.add(new BasicNameValuePair("method", "getHouseList"));

		olist.add(new BasicNameValuePair("rightcoord", rightCoord));
		olist.add(new BasicNameValuePair("pagesize", "20"));
		olist.add(new BasicNameValuePair("page", "" + page));
		// With no filter in memory or in UserProfile, this request goes out without filter
		// parameters. On page 1 with a stored uid, the filter config is also fetched and saved to
		// UserProfile, so a later request can pick it up.
		if (hFilter != null) {
			orgReqParam(olist);
		} else {
			hFilter = UserProfile.getInstance(getActivity()).getHouseFilter();
			if (hFilter != null)
				orgReqParam(olist);
			else if (page == 1
					&& !StringUtils.isEmpty(AppProfile.getInstance(
							getActivity()).getmUid()))
				requestHouseFilter();
		}

		SingleVolleyUtil.getInstance(getActivity()).getReqParamList(olist);
		SingleVolleyUtil
				.getInstance(getActivity())
				.addToRequestQueue(
						new StringRequest(SingleVolleyUtil.httpUrl,
								new RespListener(getActivity()) {

									@Override
									public void onResp(String response) {
										Type typeOfT = new TypeToken<ListResponse<HouseList>>() {
										}.getType();
										if (response != null) {
											try {
												// If fromJson throws, the assignment never happens.
												// The previous response object (or a new one) is
												// then marked failed with the parse error.
												mHouseListResult = GsonUtil
														.getGson().fromJson(
																response,
																typeOfT);
											} catch (JsonParseException e) {
												if (mHouseListResult == null) {
													mHouseListResult = new ListResponse<HouseList>();
												}
												mHouseListResult.setResult(0);
												mHouseListResult.setMsg("数据解析错误");
												mHouseListResult.setError(e);
											}
										} else {
											if (mHouseListResult == null) {
												mHouseListResult = new ListResponse<HouseList>();
											}
											mHouseListResult.setMsg("服务器返回为空");
										}
										// Only result 1 counts as success; a parse failure sets 0.
										if (mHouseListResult.getResult() == 1) {
											nodataView.setVisibility(View.GONE);
											refreshHouseList(
													mHouseListResult.getData(),
													type);
										} else {
											showNodata();
											String errorMsg = mHouseListResult
													.getMsg();
											if (!TextUtils.isEmpty(errorMsg))
												Toast.makeText(getActivity(),
														errorMsg,
														Toast.LENGTH_SHORT)
														.show();
											if (mHouseListResult.getError() != null) {
												String stackMsg = LogUtil
														.getStackMsg(mHouseListResult
																.getError());
												if (!TextUtils
														.isEmpty(stackMsg)) {
													LogUtil.e(TAG, stackMsg);
												}
											}
										}
									}

								},
								new com.android.volley.Response.ErrorListener() {
									@Override
									public void onErrorResponse(
											VolleyError error) {
										// A network failure, after the retry, also ends the
										// refresh and load-more indicators through showNodata.
										showNodata();
										Toast.makeText(getActivity(),
												getString(R.string.http_error),
												Toast.LENGTH_SHORT).show();
										if (error != null) {
											String stackMsg = LogUtil
													.getStackMsg(error);
											if (!TextUtils.isEmpty(stackMsg))
												LogUtil.e(TAG, stackMsg);
										}
									}
								}).setTag(TASK1)
								.setRetryPolicy(
										new DefaultRetryPolicy(5000, 1, 1.0f)));

		SingleVolleyUtil.getInstance(getActivity()).startReq(false);
	}

	/**
	 * 请求参数
	 * 
	 * @param olist
	 */
	private void orgReqParam(List<NameValuePair> olist) {
		// Callers make sure hFilter is non-null first. This adds its sort order, rule, district,
		// layout, price range and its own rightcoord value to the list.
		olist.add(new BasicNameValuePair("order", hFilter.getOrder()));
		olist.add(new BasicNameValuePair("rule", hFilter.getRule()));
		olist.add(new BasicNameValuePair("distid", hFilter.getPlates()));
		olist.add(new BasicNameValuePair("layoutid", hFilter.getLayouts()));
		olist.add(new BasicNameValuePair("minprice", hFilter.getMinprice()));
		olist.add(new BasicNameValuePair("maxprice", hFilter.getMaxprice()));
		olist.add(new BasicNameValuePair("rightcoord", hFilter.getRightCoord()));
	}

	/**
	 * Fetches the server's house config and stores its data in UserProfile on success. A failed
	 * result is only logged, while a network error also shows a toast. Nothing here sets the
	 * hFilter field, so requestHouseList reads it from UserProfile later.
	 */
	private void requestHouseFilter() throws Exception {
		List<NameValuePair> olist = new ArrayList<NameValuePair>();
		olist.add(new BasicNameValuePair("method", "getHouseConfig"));
		SingleVolleyUtil.getInstance(getActivity()).getReqParamList(olist);
		SingleVolleyUtil
				.getInstance(getActivity())
				.addToRequestQueue(
						new StringRequest(SingleVolleyUtil.httpUrl,
								new RespListener(getActivity()) {
									@Override
									public void onResp(String response) {
										Type typeOfT = new TypeToken<com.jalrarix.housebutler.bean.response.Response<HouseFilter>>() {
										}.getType();
										com.jalrarix.housebutler.bean.response.Response<HouseFilter> resp = new com.jalrarix.housebutler.bean.response.Response<HouseFilter>();
										if (response != null) {
											try {
												resp = GsonUtil.getGson()
														.fromJson(response,
																typeOfT);
											} catch (JsonParseException e) {
												if (resp == null) {
													resp = new com.jalrarix.housebutler.bean.response.Response<HouseFilter>();
												}
												resp.setResult(0);
												resp.setMsg("数据解析错误");
												resp.setError(e);
											}
										} else {
											if (resp == null) {
												resp = new com.jalrarix.housebutler.bean.response.Response<HouseFilter>();
											}
											resp.setMsg("服务器返回为空");
										}
										// The stored filter is what requestHouseList falls back to
										// when hFilter is null.
										if (resp.getResult() == 1) {
											UserProfile.getInstance(
													getActivity())
													.setHouseFilter(
															resp.getData());
										} else {
											String errorMsg = resp.getMsg();
											if (!TextUtils.isEmpty(errorMsg))
												LogUtil.e(TAG, errorMsg);
											if (resp.getError() != null) {
												String stackMsg = LogUtil
														.getStackMsg(resp
																.getError());
												if (!TextUtils
														.isEmpty(stackMsg)) {
													LogUtil.e(TAG, stackMsg);
												}
											}
										}
									}
								},
								new com.android.volley.Response.ErrorListener() {
									@Override
									public void onErrorResponse(
											VolleyError error) {
										Toast.makeText(getActivity(),
												getString(R.string.http_error),
												Toast.LENGTH_SHORT).show();
										if (error != null) {
											String stackMsg = LogUtil
													.getStackMsg(error);
											if (!TextUtils.isEmpty(stackMsg))
												LogUtil.e(TAG, stackMsg);
										}
									}
								}).setTag(TASK4)
								.setRetryPolicy(
										new DefaultRetryPolicy(5000, 1, 1.0f)));

		SingleVolleyUtil.getInstance(getActivity()).start();
	}

	/**
	 * Parses the bundled asset houselist.txt on a background thread and waits 3 seconds. It then
	 * posts type to myHandler, so the list is updated on the handler's thread. When page is 3 the
	 * data is set to null, so that page goes through showNodata.
	 */
	private void simulateResp(final int type) {
		new Thread() {
			@Override
			public void run() {
				Type typeOfT = new TypeToken<ListResponse<HouseList>>() {
				}.getType();
				mHouseListResult = GsonUtil.getGson().fromJson(
						getTestData("houselist.txt"), typeOfT);
				if (page == 3) {
					mHouseListResult.setData(null);
				}
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				myHandler.sendEmptyMessage(type);
			}
		}.start();
	}

	/**
	 * Builds the filter as JSON from the copy stored through DBHelpUtil rather than UserProfile.
	 * With none stored, a new HouseFilter supplies the values. The rule is put under "sortid" here
	 * instead of "rule".
	 */
	public void orgReqParam(JSONObject json) throws Exception {
		HouseFilter hf = DBHelpUtil.getInstance(getActivity()).select(
				"HouseFilter", HouseFilter.class);
		if (hf == null)
			hf = new HouseFilter();
		json.put("sortid", hf.getRule());
		json.put("distid", hf.getPlates());
		json.put("layoutid", hf.getLayouts());
		json.put("minprice", hf.getMinprice());
		json.put("maxprice", hf.getMaxprice());
	}

	/**
	 * type is the requested new state: 1 adds the favourite and 0 removes it, as chosen by the
	 * row's click handler. The progress dialog is shown before the request is queued and is
	 * dismissed by whichever listener runs.
	 */
	private void favSynServer(final String hId, final int type) throws Exception {
		List<NameValuePair> olist = new ArrayList<NameValuePair>();
		olist.add(new BasicNameValuePair("method", "handleFaver"));
		olist.add(new BasicNameValuePair("h_id", hId));
		olist.add(new BasicNameValuePair("type", type + ""));
		SingleVolleyUtil.getInstance(getActivity()).getReqParamList(olist);

		mDialogFragment.show(getActivity().getSupportFragmentManager(),
				"NearbyHouseFragment");
		// Back while the dialog is up cancels this TASK2 request through onKeyListener.
		mDialogFragment.setOnKeyListener(onKeyListener);
		SingleVolleyUtil
				.getInstance(getActivity())
				.addToRequestQueue(
						new StringRequest(SingleVolleyUtil.httpUrl,
								new RespListener(getActivity(), mDialogFragment) {
									@Override
									public void onResp(String response) {
										if (mDialogFragment != null) {
											mDialogFragment.dismiss();
										}

										Type typeOfT = new TypeToken<com.jalrarix.housebutler.bean.response.Response>() {
										}.getType();
										com.jalrarix.housebutler.bean.response.Response result = new com.jalrarix.housebutler.bean.response.Response();
										if (response != null) {
											try {
												result = GsonUtil.getGson()
														.fromJson(response,
																typeOfT);
											} catch (JsonParseException e) {
												result.setResult(0);
												result.setMsg("数据解析错误");
												result.setError(e);
											}
										} else {
											result.setMsg("服务器返回为空");
										}
										if (result.getResult() == 1) {
											if (!TextUtils.isEmpty(result
													.getMsg()))
												Toast.makeText(getActivity(),
														result.getMsg(),
														Toast.LENGTH_SHORT)
														.show();
											// On success the list's initRefresh is called, so the
											// rows are reloaded along with their favourite state.
											vHouseList.initRefresh();
										} else {
											String errorMsg = result.getMsg();
											if (!TextUtils.isEmpty(errorMsg))
												Toast.makeText(getActivity(),
														errorMsg,
														Toast.LENGTH_SHORT)
														.show();

											if (result.getError() != null) {
												String stackMsg = LogUtil
														.getStackMsg(result
																.getError());
												if (!TextUtils
														.isEmpty(stackMsg)) {
													LogUtil.e(TAG, stackMsg);
												}
											}
										}
									}

								},
								new com.android.volley.Response.ErrorListener() {
									@Override
									public void onErrorResponse(
											VolleyError error) {
										if (mDialogFragment != null) {
											mDialogFragment.dismiss();
										}
										Toast.makeText(getActivity(),
												getString(R.string.http_error),
												Toast.LENGTH_SHORT).show();
										if (error != null) {
											String stackMsg = LogUtil
													.getStackMsg(error);
											if (!TextUtils.isEmpty(stackMsg))
												LogUtil.e(TAG, stackMsg);
										}
									}
								}).setTag(TASK2)
								.setRetryPolicy(
										new DefaultRetryPolicy(5000, 1, 1.0f)));

		SingleVolleyUtil.getInstance(getActivity()).start();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 2834 and 2835 are the request codes the favourite and report buttons use when they open
		// the login screen. Neither case acts on the result.
		switch (requestCode) {
		case 2834:
			getActivity();
			break;
		case 2835:
			getActivity();
			break;
		default:
			break;
		}
	}

	/**
	 * Both types first re-enable refresh and load-more. Type 0 then replaces the rows and ends the
	 * pull-to-refresh indicator; type 1 appends and ends the load-more indicator. A null or empty
	 * list goes to showNodata instead, so an empty refresh (page 1) clears the rows, while an
	 * empty later page keeps them and disables load-more.
	 */
	private void refreshHouseList(ArrayList<HouseList> list, int type) {
		vHouseList.setCanLoadMore(true);
		vHouseList.setCanRefresh(true);
		if (list != null && list.size() > 0) {
			if (type == 0) {
				adapter.clear();
				vHouseList.onRefreshComplete();
			} else if (type == 1) {
				vHouseList.setCanLoadMore(true);
				vHouseList.onLoadMoreComplete();
			}
			adapter.addAll(list);
			adapter.notifyDataSetChanged();
		} else {
			showNodata();
		}
	}

	/**
	 * Ends both indicators, since the caller may come from either a refresh or a load-more. Only
	 * on page 1 are the rows cleared and the no-data view shown.
	 */
	private void showNodata() {
		vHouseList.setCanLoadMore(false);
		vHouseList.onRefreshComplete();
		vHouseList.onLoadMoreComplete();
		if (page == 1) {
			adapter.clear();
			adapter.notifyDataSetChanged();
			nodataView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Refresh asks for type 0, which resets page to 1. Load-more bumps page before asking with
	 * type 1, so page holds the number of the page being fetched.
	 */
	private void initHouseList(View v) {
		vHouseList = (CustomListView) v.findViewById(R.id.house_list);
		nodataView = (NoDataView) v.findViewById(R.id.no_data);
		adapter = new HouseListAdapter(getActivity());
		vHouseList.setAdapter(adapter);
		vHouseList.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				Log.e(TAG, "onRefresh");
				try {
					requestHouseList(0);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});

		vHouseList.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				Log.e(TAG, "onLoad");
				try {
					page++;
					requestHouseList(1);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});
	}

	/**
	 * Binds HouseList items to row views, reusing each row's ViewHolder through the view tag.
	 */
	class HouseListAdapter extends BaseListAdapter<HouseList> {

		public HouseListAdapter(Context context) {
			super(context);
		}

		class ViewHolder {
			private TextView housename, houseprice, vPrice, vCommision,
					vPopular, popularUnit;
			private NetworkImageView vImgView;
			private ImageView vIsFav, flingImg;
			private ImageView fav;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.house_list_item, null);
				holder = new ViewHolder();
				holder.housename = (TextView) convertView
						.findViewById(R.id.house_name);
				holder.houseprice = (TextView) convertView
						.findViewById(R.id.price_house);
				holder.popularUnit = (TextView) convertView
						.findViewById(R.id.popularUnit);
				holder.vImgView = (NetworkImageView) convertView
						.findViewById(R.id.houseImg);
				holder.vPrice = (TextView) convertView.findViewById(R.id.price);
				holder.vCommision = (TextView) convertView
						.findViewById(R.id.commision);
				holder.vPopular = (TextView) convertView
						.findViewById(R.id.popular);
				holder.vIsFav = (ImageView) convertView
						.findViewById(R.id.isFav);
				holder.fav = (ImageView) convertView
						.findViewById(R.id.favImg);
				holder.flingImg = (ImageView) convertView
						.findViewById(R.id.flingImg);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// 初始化
			holder.vIsFav.setVisibility(View.GONE);
			holder.fav.setBackgroundResource(R.drawable.btn_fav_off);
			holder.housename.setText("");
			holder.houseprice.setText("");
			holder.vPrice.setText("");
			holder.vPopular.setText("");
			holder.popularUnit.setText("距离");

			HouseList houseInfo = (HouseList) getItem(position);
			if (!TextUtils.isEmpty(houseInfo.getH_pic())) {
				holder.vImgView.setImageUrl(getActivity(),
						houseInfo.getH_pic(), SingleVolleyUtil.getInstance(
								getActivity()).getImageLoader());
			}
			// The title is shown only when both district and title are set, as "[" + district +
			// "]" + title; e.g. district "D" and title "T" give "[D]T".
			if (!TextUtils.isEmpty(houseInfo.getH_title())
					&& !TextUtils.isEmpty(houseInfo.getH_dist())) {
				StringBuilder builder = new StringBuilder("[");
				builder.append(houseInfo.getH_dist()).append("]")
						.append(houseInfo.getH_title());
				holder.housename.setText(builder.toString());
			}
			if (!TextUtils.isEmpty(houseInfo.getH_price())) {
				holder.houseprice.setText(houseInfo.getH_price());
			}
			if (!TextUtils.isEmpty(houseInfo.getH_money())) {
				holder.vPrice.setText(houseInfo.getH_money());
			}
			if (!TextUtils.isEmpty(houseInfo.getH_money_desc())) {
				holder.vCommision.setText(houseInfo.getH_money_desc());
			}
			if (!TextUtils.isEmpty(houseInfo.getH_heat())) {
				holder.vPopular.setText(houseInfo.getH_heat());
			}

			// h_collection 1 marks a favourite: the icon is switched on and the badge shown.
			if (houseInfo.getH_collection() == 1) {
				holder.fav.setBackgroundResource(R.drawable.btn_fav_on);
				holder.vIsFav.setVisibility(View.VISIBLE);
			}
			// The item is stored on the button and read back on click, so the handler acts on
			// whatever item the recycled row holds at that moment.
			holder.fav.setTag(houseInfo);
			holder.fav.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (UserProfile.getInstance(getActivity()).needLogin()) {
						startActivityForResult(MockActivity.genIntent(
								LoginFragment.class, null), 2834);
					} else {
						try {
							HouseList info = (HouseList) v.getTag();
							// A current value of 0 sends 1 to add the favourite; any other value
							// sends 0 to remove it.
							int favType = info.getH_collection() == 0 ? 1 : 0;
							favSynServer(info.getH_id(), favType);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});

			// The report button gets a new item and listener only when the house has an id.
			if (!TextUtils.isEmpty(houseInfo.getH_id())) {
				holder.flingImg.setTag(houseInfo);
				holder.flingImg.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (UserProfile.getInstance(getActivity())
								.needLogin()) {
							startActivityForResult(MockActivity.genIntent(
									LoginFragment.class, null), 2835);
						} else if (TextUtils.isEmpty(UserProfile.getInstance(
								getActivity()).getUserAccount().getStoreCode())
								|| UserProfile.getInstance(getActivity())
										.getUserAccount().getState() == 0) {
							// Users with no store code, or with account state 0, are offered the
							// store rebinding screen instead of the report.
							ButlerApp.getInstance().showCustomDialog(
									getActivity(),
									getString(R.string.ws_skip3),
									new ButlerApp.dialogClickListener() {
										@Override
										public void confirm() {
											startActivity(new Intent(
													getActivity(),
													RebindStoreActivity.class));
										}
									});
						} else {
							// The report screen receives the house id and title as h_id and
							// h_name.
							HouseList info = (HouseList) v.getTag();
							Bundle bundle = new Bundle();
							bundle.putString("h_id", info.getH_id());
							bundle.putString("h_name", info.getH_title());
							startActivity(MockActivity.genIntent(
									HouseReportFragment.class, bundle));
						}
					}

				});
			}

			return convertView;
		}
	};

	/**
	 * Set on mDialogFragment in favSynServer while a favourite request is running.
	 */
	View.OnKeyListener onKeyListener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean isConsume = false;
			// Back cancels requests tagged TASK2, closes the dialog and consumes the key. Any
			// other key is passed on.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (SingleVolleyUtil.getInstance(getActivity())
						.getRequestQueue() != null) {
					SingleVolleyUtil.getInstance(getActivity()).cancelAll(
							TASK2);
				}
				mDialogFragment.dismiss();
				isConsume = true;
			}
			return isConsume;
		}
	};

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancels only requests whose tag text contains TASK1, i.e. list loads. Favourite and
		// filter requests are not matched by this filter.
		if (SingleVolleyUtil.getInstance(getActivity()).getRequestQueue() != null) {
			SingleVolleyUtil.getInstance(getActivity()).cancelAll(
					new RequestQueue.RequestFilter() {

						@Override
						public boolean apply(Request<?> request) {
							if (request != null && request.getTag() != null
									&& request.getTag().toString().indexOf(TASK1) != -1) {
								return true;
							}
							return false;
						}
					});
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregister before stopping, so no late fix reaches the listener after the fragment is
		// gone. The fields are cleared so this runs only once.
		if (myListener != null && mLocClient != null) {
			mLocClient.unRegisterLocationListener(myListener);
			myListener = null;
			mLocClient.stop();
			mLocClient = null;
		}
		if (mSearch != null) {
			mSearch.setOnGetGeoCodeResultListener(null);
			mSearch.destroy();
			mSearch = null;
		}
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null) {
				return;
			}

			// Only the first fix after each start sets curLoc, so the reverse geocode shows the
			// address of that fix, while rightCoord takes the latest one.
			if (isFirstLoc) {
				isFirstLoc = false;
				curLoc = new LatLng(location.getLatitude(),
						location.getLongitude());
			}
			// After the first fix curLoc is set, so this block runs for that fix. It then stops
			// the client, giving one position per start.
			if (curLoc != null) {
				rightCoord = location.getLatitude() + ","
						+ location.getLongitude();
				HouseFilter hFilter = UserProfile.getInstance(getActivity())
						.getHouseFilter();
				if (hFilter == null)
					hFilter = new HouseFilter();
				// mSearch is null after onDestroy, so a late fix skips the lookup.
				if (mSearch != null) {
					mSearch.reverseGeoCode(new ReverseGeoCodeOption()
							.location(curLoc));
				}
				// Catches a fix that arrives before onCreateView has set vHouseList.
				try {
					vHouseList.initRefresh();
				} catch (Exception e) {
					e.printStackTrace();
				}
				stopLocClient();
			}
		}

		/**
		 * Empty; POI results are not used.
		 */
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// Puts the geocoded address of curLoc in the header, replacing the relocating text the
		// refresh button sets.
		if (result.getAddress() != null)
			vLocText.setText(result.getAddress());
	}
}
