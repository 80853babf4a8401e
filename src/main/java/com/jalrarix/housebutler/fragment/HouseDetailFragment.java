/*
 * Shows the details of one housing project whose id comes in as the "h_id" extra of the host
 * activity's intent. Views are bound in onCreateView. onViewStateRestored then either reuses a
 * Response<HouseDetail> saved in the instance state or requests it through the shared
 * SingleVolleyUtil queue. The reply is parsed with Gson and passed to refreshHouseList, which
 * fills the fixed views, builds the offer, house-type and label sections at runtime and wires the
 * click targets. The picture and favorite requests follow the same pattern as the detail request:
 * show the one shared progress dialog, enqueue a tagged StringRequest, and dismiss the dialog on
 * reply or error. Every enqueued tag contains "Housed_", so the back key on the dialog and
 * onDestroyView can cancel them together.
 */
package com.jalrarix.housebutler.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.housebutler.activity.ImagePagerActivity;
import com.jalrarix.housebutler.activity.ImageTypeActivity;
import com.jalrarix.housebutler.activity.MapHouseActivity;
import com.jalrarix.housebutler.activity.MockActivity;
import com.jalrarix.housebutler.activity.RebindStoreActivity;
import com.jalrarix.housebutler.app.BaseFragment;
import com.jalrarix.housebutler.app.ButlerApp;
import com.jalrarix.housebutler.bean.house.HouseDetail;
import com.jalrarix.housebutler.bean.house.HousePics;
import com.jalrarix.housebutler.bean.house.HouseTypeBean;
import com.jalrarix.housebutler.bean.response.ListResponse;
import com.jalrarix.housebutler.bean.response.Response;
import com.jalrarix.housebutler.config.UserProfile;
import com.jalrarix.housebutler.utils.DateUtil;
import com.jalrarix.housebutler.utils.Dialog_Internet_Error;
import com.jalrarix.housebutler.utils.GsonUtil;
import com.jalrarix.housebutler.utils.RespListener;
import com.jalrarix.housebutler.utils.SDUitl;
import com.jalrarix.housebutler.utils.SingleVolleyUtil;
import com.jalrarix.housebutler.view.SpanColorTextView;
import com.jalrarix.housebutler.view.Topbar;
import com.jalrarix.sdk.util.LogUtil;
import com.jalrarix.sdk.util.ScreenUtil;
import com.jalrarix.sdk.util.StringUtils;
import com.jalrarix.sdk.view.ExpandLay;
import com.jalrarix.sdk.view.ExpandView;
import com.jalrarix.sdk.view.NoDataView;
import com.jalrarix.sdk.volley.netImage.NetworkImageView;
import com.jalrarix.xinfangbao.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HouseDetailFragment extends BaseFragment {
	/**
	 * Tag for the detail request, also reused by requestPics; cancelAll(TASK1) in
	 * onViewStateRestored clears either one before a new detail request is sent.
	 */
	private static final String TASK1 = "Housed_Detail";
	/**
	 * Tag for the favorite request; like TASK1 it contains "Housed_", the substring that the
	 * back-key and onDestroyView filters match.
	 */
	private static final String TASK3 = "Housed_Fav";
	private static final String TAG = "HouseDetailFragment";
	/**
	 * Gates the verbose logs and the stack trace printed when the first detail request throws.
	 */
	private static final boolean DEBUG = true;
	/**
	 * Receives the clicked favorite view inside the favorite click listener.
	 */
	private View mv;
	private NoDataView nodata;
	private Topbar topbar;
	private ScrollView scroll_house;
	private NetworkImageView vHImg;
	private TextView vHPrice;
	private SpanColorTextView vHPrice_price;
	private TextView vHName;
	private ImageView vHparam;
	private TextView vHZnum, vYXnum, vWDnum;
	private TextView vEndDesc;
	private TextView vEndDate;
	/**
	 * Width in pixels of one label column: the screen width minus padding on both sides, split
	 * into blockNum columns. On a 1080-pixel display that is (1080 - 14 * 2) / 4 = 263. It is
	 * computed in onCreate.
	 */
	private int blockWidth;
	/**
	 * Minimum height, in raw pixels, given to each label cell in the label grid.
	 */
	private int blockHeight = 30;
	/**
	 * Number of labels per TableRow in the label grid, and the divisor used for blockWidth.
	 */
	private int blockNum = 4;
	/**
	 * Side margin in raw pixels, not dp, subtracted twice from the screen width when blockWidth is
	 * computed.
	 */
	private int padding = 14;

	private ImageButton vReportImg;
	private LinearLayout vReportLay;
	private TextView vReportNum;

	private ExpandLay vYHLay;
	private RelativeLayout vLocLay;
	private TextView vLocView;
	private ExpandLay vTypeLay;
	private TextView vMDTime;
	private ExpandView vMDview;
	private TextView vDTTime;
	private LinearLayout vHousenews;
	private ExpandView vDTview;

	private TextView vTKTime;
	private View vhouse_news_filterup;
	private View vhouse_news_filterdown;
	private ExpandView vTKview;
	private ExpandLay vLableExpand;
	private LinearLayout vCallPhone;

	private ImageView vShare, vFav;

	/**
	 * Project id read from the intent in onCreate. It stays null when the intent has no extras,
	 * and it is the value sent as "h_id" by the requests here.
	 */
	private String hId;
	/**
	 * Number dialled by the phone button. refreshHouseList replaces it with h_phone, and the click
	 * listener reads it at tap time.
	 */
	private String callPhone = "";
	/**
	 * Last parsed detail reply. It is kept across recreation through onSaveInstanceState, so a
	 * restored fragment redraws from it without a new request.
	 */
	private Response<HouseDetail> mHouseDetailResult;
	/**
	 * Last parsed picture reply; it only decides whether the image pager opens.
	 */
	private ListResponse<HousePics> mFocusPicResult;

	/**
	 * One progress dialog with a loading message, created with the fragment and reused by every
	 * request. Each request shows it and sets the back-key listener on it, and the reply and error
	 * listeners dismiss it.
	 */
	ProgressDialogFragment mDialogFragment = ProgressDialogFragment
			.newInstance("正在加载...");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.v(TAG, "onCreate()");
		super.onCreate(savedInstanceState);
		// getWidth() of the default display is in pixels. Integer division drops the remainder, so
		// the four columns can total a few pixels less than the available width.
		blockWidth = (getActivity().getWindowManager().getDefaultDisplay()
				.getWidth() - padding * 2) / blockNum;
		// getExtras() returns null when the intent carries none, so both checks guard the read; in
		// that case hId stays null.
		if (getActivity().getIntent() != null
				&& getActivity().getIntent().getExtras() != null) {
			Bundle args = getActivity().getIntent().getExtras();
			hId = args.getString("h_id");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.v(TAG, "onCreateView()");
		// The layout is inflated without attaching it, because the fragment manager adds the
		// returned view to the container.
		View view = inflater.inflate(R.layout.house_detail, container, false);
		initPageView(view);
		return view;
	}

	/**
	 * Only looks up and presets views; content and listeners come later from refreshHouseList.
	 * Until data arrives, the three counters read "0" and the favorite tag reads 0.
	 */
	public void initPageView(View v) {
		topbar = (Topbar) v.findViewById(R.id.topbar);
		topbar.setTitle(R.string.house_detail);
		topbar.getRightBtn1().setVisibility(View.GONE);
		topbar.getRightBtn2().setVisibility(View.GONE);
		topbar.getRightText().setVisibility(View.GONE);

		scroll_house = (ScrollView) v.findViewById(R.id.scroll_house);

		nodata = (NoDataView) v.findViewById(R.id.nodata);

		vHImg = (NetworkImageView) v.findViewById(R.id.houseImg);
		vHImg.setDefaultImageResId(R.drawable.bg_default_img_photo);
		vHImg.setErrorImageResId(R.drawable.bg_default_img_photo);
		vHImg.setStretch(true);
		vHPrice = (TextView) v.findViewById(R.id.price_house);
		vHPrice_price = (SpanColorTextView) v
				.findViewById(R.id.price_house_price);
		vHName = (TextView) v.findViewById(R.id.hName);
		vHparam = (ImageView) v.findViewById(R.id.hParam);
		vHZnum = (TextView) v.findViewById(R.id.hzNum);
		vYXnum = (TextView) v.findViewById(R.id.yxNum);
		vWDnum = (TextView) v.findViewById(R.id.wdNum);
		// Counters start at "0", and refreshHouseList overwrites each one only when the matching
		// server value is non-empty.
		vHZnum.setText("0");
		vYXnum.setText("0");
		vWDnum.setText("0");
		vEndDesc = (TextView) v.findViewById(R.id.endDesc);
		vEndDate = (TextView) v.findViewById(R.id.endTime);

		vYHLay = (ExpandLay) v.findViewById(R.id.yh_expand);

		vLocLay = (RelativeLayout) v.findViewById(R.id.locLay);
		vLocView = (TextView) v.findViewById(R.id.address);

		vTypeLay = (ExpandLay) v.findViewById(R.id.type_lay);

		vMDTime = (TextView) v.findViewById(R.id.md_date);
		vMDview = (ExpandView) v.findViewById(R.id.md_txt);

		vDTTime = (TextView) v.findViewById(R.id.dt_date);
		vDTview = (ExpandView) v.findViewById(R.id.dt_txt);
		vHousenews = (LinearLayout) v.findViewById(R.id.house_news_linear);
		vhouse_news_filterup = v.findViewById(R.id.house_news_filterup);
		vhouse_news_filterdown = v.findViewById(R.id.house_news_filterdown);
		vTKTime = (TextView) v.findViewById(R.id.tk_date);
		vTKview = (ExpandView) v.findViewById(R.id.tk_txt);

		vLableExpand = (ExpandLay) v.findViewById(R.id.hlable_lay);
		vCallPhone = (LinearLayout) v.findViewById(R.id.call_phone);
		vShare = (ImageView) v.findViewById(R.id.share);
		vFav = (ImageView) v.findViewById(R.id.fav);
		// The Integer 0 is later read with toString() and parseInt, so it behaves the same as the
		// String tags "0" and "1" that favSynServer writes.
		vFav.setTag(0);// 默认未收藏
		vReportImg = (ImageButton) v.findViewById(R.id.reportImg);
		vReportLay = (LinearLayout) v.findViewById(R.id.report_lay);
		vReportNum = (TextView) v.findViewById(R.id.report_num);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		Log.v(TAG, "onSaveInstanceState()");
		// Only the detail reply is saved. putSerializable requires Response<HouseDetail> to be
		// Serializable. The picture reply is fetched again whenever it is needed.
		outState.putSerializable("mHouseDetailResult", mHouseDetailResult);
	}

	/**
	 * Called after the view is created, so this is where data is either restored from the bundle
	 * or requested from the server.
	 */
	public void onViewStateRestored(Bundle savedInstanceState) {
		Log.v(TAG, "onViewStateRestored()");
		super.onViewStateRestored(savedInstanceState);
		if (savedInstanceState != null) {
			// Unchecked cast; the bundle entry under this key is the value written in
			// onSaveInstanceState.
			mHouseDetailResult = (Response<HouseDetail>) savedInstanceState
					.getSerializable("mHouseDetailResult");
		}
		// With no saved reply, any detail request still queued under TASK1 is cancelled first, so
		// two replies cannot both fill the views. A fresh request is then sent.
		if (mHouseDetailResult == null) {
			if (SingleVolleyUtil.getInstance(getActivity()).getRequestQueue() != null) {
				SingleVolleyUtil.getInstance(getActivity()).getRequestQueue()
						.cancelAll(TASK1);
			}
			// requestHouseDetail declares Exception; a failure here is swallowed and its stack is
			// printed only when DEBUG is on.
			try {
				requestHouseDetail();
			} catch (Exception e) {
				if (DEBUG) {
					e.printStackTrace();
				}
			}
		} else if (mHouseDetailResult.getData() != null) {
			refreshHouseList(mHouseDetailResult.getData());
		}
	}

	/**
	 * 查询楼盘详情
	 * 
	 * @throws Exception
	 */
	private void requestHouseDetail() throws Exception {
		// Builds the method=getHouseDetail call for the current id. On result code 1 the listener
		// stores the parsed reply in mHouseDetailResult and passes its data to refreshHouseList.
		List<NameValuePair> olist = new ArrayList<NameValuePair>();
		olist.add(new BasicNameValuePair("method", "getHouseDetail"));
		olist.add(new BasicNameValuePair("h_id", hId));
		// The parameter pairs go to the shared helper before the request is built; the
		// StringRequest itself only receives the base URL.
		SingleVolleyUtil.getInstance(getActivity()).getReqParamList(olist);

		// The key listener is set right after show, so pressing back while loading cancels the
		// pending request and closes the dialog.
		mDialogFragment.show(getActivity().getSupportFragmentManager(),
				"HouseDetailFragment");
		mDialogFragment.setOnKeyListener(onKeyListener);

		// RespListener is built with the activity and the dialog; onResp is the hook this fragment
		// overrides to handle the body.
		com.jalrarix.sdk.volley.req.StringRequest stringRequest = new com.jalrarix.sdk.volley.req.StringRequest(
				SingleVolleyUtil.httpUrl, new RespListener(getActivity(),
						mDialogFragment) {

					@Override
					public void onResp(String response) {
						if (mDialogFragment != null) {
							mDialogFragment.dismiss();
						}

						// The TypeToken keeps the generic argument, so Gson fills data as a
						// HouseDetail rather than a generic map.
						Type typeOfT = new TypeToken<Response<HouseDetail>>() {
						}.getType();
						if (response != null) {
							try {
								mHouseDetailResult = GsonUtil.getGson()
										.fromJson(response, typeOfT);
							} catch (JsonParseException e) {
								if (mHouseDetailResult == null) {
									mHouseDetailResult = new Response<HouseDetail>();
								}
								mHouseDetailResult.setResult(0);
								mHouseDetailResult.setMsg("数据解析错误");
								mHouseDetailResult.setError(e);
							}

						} else {
							// A null body only sets a "server returned empty" message; the result
							// code keeps whatever value the object already held.
							if (mHouseDetailResult == null) {
								mHouseDetailResult = new Response<HouseDetail>();
							}
							mHouseDetailResult.setMsg("服务器返回为空");
						}
						// Result code 1 means success. Any other code shows the server's or the
						// local message as a toast when it is non-empty, and logs the attached
						// exception's stack.
						if (mHouseDetailResult.getResult() == 1) {
							refreshHouseList(mHouseDetailResult.getData());
						} else {
							String errorMsg = mHouseDetailResult.getMsg();
							if (!TextUtils.isEmpty(errorMsg)) {
								Toast.makeText(getActivity(), errorMsg,
										Toast.LENGTH_SHORT).show();
							}
							if (mHouseDetailResult.getError() != null) {
								String stackMsg = LogUtil
										.getStackMsg(mHouseDetailResult
												.getError());
								if (!TextUtils.isEmpty(stackMsg)) {
									LogUtil.e(TAG, stackMsg);
								}
							}
						}
					}

				}, new com.android.volley.Response.ErrorListener() {
					// Maps the Volley error to dialog text. A TimeoutError gets the network-error
					// title and reload message. NoConnectionError, ServerError and NetworkError
					// get the server-error title and try-again message. Other error types keep
					// empty strings but still open the dialog.
					@Override
					public void onErrorResponse(VolleyError error) {
						if (DEBUG) {
							Log.v(TAG, "onErrorResponse()");
						}
						String Title = "";
						String Message = "";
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
						// Confirming the dialog calls requestHouseDetail again, which re-enqueues
						// the request; the cancel and getDialog callbacks do nothing.
						Dialog_Internet_Error.showMyDialog(getActivity(),
								Title, new Dialog_Internet_Error.ConfirmListener() {
									@Override
									public void refreshUI() {
										try {
											requestHouseDetail();
											mDialogFragment
													.show(getActivity()
															.getSupportFragmentManager(),
															TAG
																	+ System
																			.currentTimeMillis());
											mDialogFragment
													.setOnKeyListener(onKeyListener);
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
				});
		// With DefaultRetryPolicy(5000, 1, 1.0f), the first attempt times out after 5000 ms.
		// Volley's single retry grows the timeout by 5000 * 1.0 to 10000 ms before the error
		// listener runs.
		SingleVolleyUtil.getInstance(getActivity()).addToRequestQueue(
				stringRequest.setTag(TASK1).setRetryPolicy(
						new DefaultRetryPolicy(5000, 1, 1.0f)));
		SingleVolleyUtil.getInstance(getActivity()).startReq(false);
	}

	/**
	 * Attached to the progress dialog. Back cancels each queued request whose tag contains
	 * "Housed_" (detail, pictures, favorite), dismisses the dialog and returns true so the key is
	 * consumed. Other keys return false and pass through.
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
				if (SingleVolleyUtil.getInstance(getActivity())
						.getRequestQueue() != null) {
					SingleVolleyUtil.getInstance(getActivity())
							.cancelAll(new RequestQueue.RequestFilter() {
								@Override
								public boolean apply(Request<?> request) {
									// A request without a tag is compared as an empty string and
									// never matches, so untagged requests stay queued.
									String tag = "";
									if (request != null
											&& request.getTag() != null) {
										tag = request.getTag().toString();
									}
									return tag.indexOf("Housed_") != -1;
								}
							});
				}
				mDialogFragment.dismiss();
				flag = true;
			}
			return flag;
		}

	};

	/**
	 * Returns only a height MeasureSpec, not a measured size. A positive layout height gives
	 * EXACTLY that many pixels, so 120 becomes EXACTLY 120. MATCH_PARENT (-1), WRAP_CONTENT (-2)
	 * or 0 give UNSPECIFIED with size 0.
	 */
	private int measureView(View child) {

		ViewGroup.LayoutParams p = child.getLayoutParams();
		// A child with no layout params is treated as match-width, wrap-height, so its height
		// falls into the UNSPECIFIED branch.
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight,
					View.MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
		}
		return childHeightSpec;

	}

	/**
	 * 焦点图，图集
	 */
	private void requestPics(final String h_id) {
		// Asks for the photo list with method=getHousePhoto before opening the pager. The reply is
		// only checked for success and for non-null data; the pager itself receives just the
		// project id.
		List<NameValuePair> olist = new ArrayList<NameValuePair>();
		olist.add(new BasicNameValuePair("method", "getHousePhoto"));
		olist.add(new BasicNameValuePair("h_id", h_id));

		SingleVolleyUtil.getInstance(getActivity()).getReqParamList(olist);

		mDialogFragment.show(getActivity().getSupportFragmentManager(),
				"HouseDetailFragment");
		mDialogFragment.setOnKeyListener(onKeyListener);

		com.jalrarix.sdk.volley.req.StringRequest stringRequest = new com.jalrarix.sdk.volley.req.StringRequest(
				SingleVolleyUtil.httpUrl, new RespListener(getActivity(),
						mDialogFragment) {

					@Override
					public void onResp(String response) {
						if (mDialogFragment != null) {
							mDialogFragment.dismiss();
						}

						Type typeOfT = new TypeToken<ListResponse<HousePics>>() {
						}.getType();
						if (response != null) {
							try {
								mFocusPicResult = GsonUtil.getGson().fromJson(
										response, typeOfT);
							} catch (JsonParseException e) {
								if (mFocusPicResult == null) {
									mFocusPicResult = new ListResponse<HousePics>();
								}
								mFocusPicResult.setResult(0);
								mFocusPicResult.setMsg("数据解析错误");
								mFocusPicResult.setError(e);
							}

						} else {
							if (mFocusPicResult == null) {
								mFocusPicResult = new ListResponse<HousePics>();
							}
							mFocusPicResult.setMsg("服务器返回为空");
						}
						// Success with null data shows a no-pictures toast. Success with any
						// non-null list, even an empty one, opens ImagePagerActivity with hId as
						// the "h_id" extra.
						if (mFocusPicResult.getResult() == 1) {
							if (mFocusPicResult.getData() == null) {
								Toast.makeText(getActivity(), "该楼盘暂无图片资料",
										Toast.LENGTH_SHORT).show();
							} else {
								Intent intent = new Intent(getActivity(),
										ImagePagerActivity.class);
								intent.putExtra("h_id", hId);
								startActivity(intent);
							}
						} else {
							String errorMsg = mFocusPicResult.getMsg();
							if (!TextUtils.isEmpty(errorMsg)) {
								Toast.makeText(getActivity(), errorMsg,
										Toast.LENGTH_SHORT).show();
							}
							if (mFocusPicResult.getError() != null) {
								String stackMsg = LogUtil
										.getStackMsg(mFocusPicResult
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
						if (DEBUG) {
							Log.v(TAG, "onErrorResponse()");
						}
						String Title = "";
						String Message = "";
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
						Dialog_Internet_Error.showMyDialog(getActivity(),
								Title, new Dialog_Internet_Error.ConfirmListener() {
									@Override
									public void refreshUI() {
										try {
											// Retry re-sends the request with the same captured
											// h_id.
											requestPics(h_id);
											mDialogFragment
													.show(getActivity()
															.getSupportFragmentManager(),
															TAG
																	+ System
																			.currentTimeMillis());
											mDialogFragment
													.setOnKeyListener(onKeyListener);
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
				});
		// Tagged TASK1 like the detail request, so cancelAll(TASK1) and both "Housed_" filters
		// cancel it as well.
		SingleVolleyUtil.getInstance(getActivity()).addToRequestQueue(
				stringRequest.setTag(TASK1).setRetryPolicy(
						new DefaultRetryPolicy(5000, 1, 1.0f)));
		SingleVolleyUtil.getInstance(getActivity()).startReq(false);
	}

	/**
	 * 刷新楼盘列表
	 * 
	 * @param hDetail
	 */
	private void refreshHouseList(HouseDetail hDetail) {

		// Null detail shows the no-data view and hides the scroll view. Otherwise the scroll view
		// is shown and each section below is filled from hDetail. Optional fields are applied only
		// when non-empty, so missing values leave the preset content.
		if (hDetail == null) {
			nodata.setVisibility(View.VISIBLE);
			scroll_house.setVisibility(View.GONE);
		} else {
			scroll_house.setVisibility(View.VISIBLE);
			nodata.setVisibility(View.GONE);
			// The picture tap is wired only when both the image URL and h_id are present. It uses
			// the field hId and skips requestPics when that is empty.
			if (!TextUtils.isEmpty(hDetail.getH_pic())) {
				vHImg.setImageUrl(getActivity(), hDetail.getH_pic(),
						SingleVolleyUtil.getInstance(getActivity())
								.getImageLoader());
				if (!TextUtils.isEmpty(hDetail.getH_id())) {
					vHImg.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (DEBUG) {
								Log.v(TAG, "onClick()");
							}

							if (!StringUtils.isEmpty(hId)) {
								requestPics(hId);
							}
						}
					});
				}
			}

			// The price label depends on h_priceType: 1 gives the average-price word, 2 the
			// total-price word, anything else the generic price word. house_per_price is formatted
			// with an empty second argument, and the number goes to the separate coloured view.
			if (!TextUtils.isEmpty(hDetail.getH_price())) {
				String price = "价格";
				if (hDetail.getH_priceType() == 1) {
					price = "均价";
				} else if (hDetail.getH_priceType() == 2) {
					price = "总价";
				}
				vHPrice.setText(getResources().getString(R.string.house_per_price,
						price, ""));
				vHPrice_price.setText(hDetail.getH_price());
			}

			// The name line is the district in square brackets followed by the title. For example,
			// district "X" and title "Y" give "[X]Y"; either part is left out when empty.
			StringBuffer buffer = new StringBuffer("");
			if (!TextUtils.isEmpty(hDetail.getH_dist())) {
				buffer.append("[" + hDetail.getH_dist() + "]");
			}
			if (!TextUtils.isEmpty(hDetail.getH_title())) {
				buffer.append(hDetail.getH_title());
			}
			vHName.setText(buffer.toString());

			// The id is stored as the view tag and read back on click, so the parameter page
			// receives the id this detail carried.
			if (!TextUtils.isEmpty(hDetail.getH_id())) {
				vHparam.setTag(hDetail.getH_id());
				vHparam.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						if (DEBUG) {
							Log.v(TAG, "onClick()");
						}
						Bundle arg = new Bundle();
						arg.putString("h_id", view.getTag().toString());
						startActivity(MockActivity.genIntent(
								HouseParamFragment.class, arg));
					}
				});
			}

			if (!TextUtils.isEmpty(hDetail.getH_brokers())) {
				vHZnum.setText(hDetail.getH_brokers());
			}
			if (!TextUtils.isEmpty(hDetail.getH_customers())) {
				vYXnum.setText(hDetail.getH_customers());
			}
			if (!TextUtils.isEmpty(hDetail.getH_mycustomer())) {
				vWDnum.setText(hDetail.getH_mycustomer());
			}
			// When an end time is present, cooperation status "0" hides the description and shows
			// the expired text. Any other status formats h_endtime as seconds times 1000, so
			// 1700000000 becomes 1700000000000 ms. A non-numeric value makes Long.parseLong throw.
			if(!StringUtils.isEmpty(hDetail.getH_endtime())){
				if(hDetail.getH_cooper_status().equals("0")){
					vEndDesc.setVisibility(View.GONE);
					vEndDate.setText("合作已到期");
				}else{
					vEndDate.setText(DateUtil.toDateAndTime(
							Long.parseLong(hDetail.getH_endtime()) * 1000L, "yyy.MM.dd"));
				}
			}
			// Offer section built in code. A green title comes first, then the discount text, the
			// reward row, the commission row, the explanation and the rule, in that order. Each is
			// appended only when its field is non-empty.
			LinearLayout yhLay = new LinearLayout(getActivity());
			yhLay.setOrientation(LinearLayout.VERTICAL);
			
			TextView yhTitle = new TextView(getActivity());
			yhTitle.setText(R.string.house_yhxx);
			yhTitle.setTextColor(Color.parseColor("#669E33"));
			yhTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f);
			yhLay.addView(yhTitle, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			
			TextView yhV1 = new TextView(getActivity());
			yhV1.setTextColor(Color.parseColor("#333333"));
			yhV1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
			yhV1.setPadding(0,
					ScreenUtil.dip2px(getActivity(), 5),
					0,
					ScreenUtil.dip2px(getActivity(), 5));
			
			if (!TextUtils.isEmpty(hDetail.getH_discount())) {
				yhV1.setText(hDetail.getH_discount());
				yhLay.addView(
						yhV1,
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
			}
			
			LinearLayout yjLay = new LinearLayout(getActivity());
			yjLay.setGravity(Gravity.CENTER_VERTICAL);
			yjLay.setPadding(0,
					ScreenUtil.dip2px(getActivity(), 5),
					0,
					ScreenUtil.dip2px(getActivity(), 5));
			ImageView yjImg = new ImageView(getActivity());
			yjImg.setBackgroundResource(R.drawable.icon_yj);
			yjLay.addView(yjImg,
			LayoutParams.WRAP_CONTENT,
			LayoutParams.WRAP_CONTENT);
			
			// The reward row appears only when h_reward is exactly "1" and h_rewardInfo is
			// non-empty. The icon lives inside yjLay2, so without reward info the whole row, icon
			// included, is dropped.
			if(!TextUtils.isEmpty(hDetail.getH_reward())
					&& "1".equals(hDetail.getH_reward())){
				LinearLayout yjLay2 = new LinearLayout(getActivity());
				yjLay2.setGravity(Gravity.CENTER_VERTICAL);
				yjLay2.setPadding(0,
						ScreenUtil.dip2px(getActivity(), 5),
						0,
						ScreenUtil.dip2px(getActivity(), 5));
				ImageView yjImg2 = new ImageView(getActivity());
				yjImg2.setBackgroundResource(R.drawable.icon_jiang);
				yjLay2.addView(yjImg2,
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
				TextView yhV5 = new TextView(getActivity());
				yhV5.setTextColor(Color.parseColor("#333333"));
				yhV5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
				yhV5.setGravity(Gravity.CENTER_VERTICAL);
				if (!TextUtils.isEmpty(hDetail.getH_rewardInfo())) {
					yhV5.setText("带看奖励：" + hDetail.getH_rewardInfo());
					LayoutParams lp2 = new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					lp2.setMargins(ScreenUtil.dip2px(getActivity(), 5), 0, 0, 0);
					yjLay2.addView(yhV5, lp2);
					yhLay.addView(yjLay2,
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
				}
			}
			
			
			TextView yhV2 = new TextView(getActivity());
			yhV2.setTextColor(Color.parseColor("#333333"));
			yhV2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
			yhV2.setGravity(Gravity.CENTER_VERTICAL);
			
			LayoutParams lp = new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			lp.setMargins(ScreenUtil.dip2px(getActivity(), 5), 0, 0, 0);
			
			// Commission text has all whitespace removed, so "3 %" becomes "3%". The icon row is
			// attached to the section only here, so a missing commission also drops its icon.
			if (!TextUtils.isEmpty(hDetail.getH_commision())) {
				yhV2.setText("佣金：" + hDetail.getH_commision().replaceAll("\\s", ""));
				yjLay.addView(yhV2, lp);
				yhLay.addView(yjLay,
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
			}
			
			TextView yhV4 = new TextView(getActivity());
			yhV4.setTextColor(Color.parseColor("#333333"));
			yhV4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
			yhV4.setLineSpacing(5.0f, 1.2f);
			// Explanation and rule text get the same whitespace stripping, plus 1.2x line spacing
			// with 5 extra pixels.
			if (!TextUtils.isEmpty(hDetail.getH_chinfo())) {
				yhV4.setText("说明：" + hDetail.getH_chinfo().replaceAll("\\s", ""));
				yhLay.addView(
						yhV4,
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
			}
			TextView yhV3 = new TextView(getActivity());
			yhV3.setTextColor(Color.parseColor("#333333"));
			yhV3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
			yhV3.setLineSpacing(5.0f, 1.2f);
			if (!TextUtils.isEmpty(hDetail.getH_rule())) {
				yhV3.setText("规则：" + hDetail.getH_rule().replaceAll("\\s", ""));
				yhLay.addView(
						yhV3,
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
			}
			// The title, the commission row and the discount view are handed to the ExpandLay
			// together with the full container and an offset of 0.
			List<View> views = new ArrayList<View>();
			views.add(yhTitle);
			views.add(yjLay);
			views.add(yhV1);
			vYHLay.setSubLay(yhLay, views, 0);

			// The address text is shown whenever present, but the map tap is wired only when both
			// the latitude and longitude strings are non-empty. The whole HouseDetail is stored as
			// the view tag.
			if (!TextUtils.isEmpty(hDetail.getH_loc())) {
				vLocView.setText(hDetail.getH_loc());
				if (!TextUtils.isEmpty(hDetail.getH_lati())
						&& !TextUtils.isEmpty(hDetail.getH_longti())) {
					vLocLay.setTag(hDetail);
					vLocLay.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							if (DEBUG) {
								Log.v(TAG, "onClick()");
							}

							HouseDetail detail = (HouseDetail) view.getTag();
							Intent intent = new Intent(getActivity(),
									MapHouseActivity.class);

							// Coordinates are parsed on tap, not when bound. A value that
							// Double.parseDouble rejects shows an invalid-format toast, is logged,
							// and the map does not open.
							try {
								intent.putExtra("lati",
										Double.parseDouble(detail.getH_lati()));
								intent.putExtra("longti", Double
										.parseDouble(detail.getH_longti()));
							} catch (NumberFormatException e) {
								Toast.makeText(getActivity(), "经纬度格式非法",
										Toast.LENGTH_SHORT).show();
								LogUtil.e(TAG, e);
								return;
							}
							String hTitle = detail.getH_title();
							String hLoc = detail.getH_loc();
							// Title and address are each cut to 10 characters plus "...", so a
							// 12-character title keeps its first 10. The map receives both as one
							// string joined by a line break.
							if(!StringUtils.isEmpty(hTitle) && hTitle.length() > 10){
								hTitle = hTitle.substring(0, 10) + "...";
							}
							if(!StringUtils.isEmpty(hLoc) && hLoc.length() > 10){
								hLoc = hLoc.substring(0, 10) + "...";
							}
							intent.putExtra("locDesc", hTitle + "\n" + hLoc);
							startActivity(intent);
						}
					});
				}
			}

			// House-type section: an icon with 8 dp top and right margins, then a vertical list.
			// The list has one row per type with a non-empty value, and each row is followed by a
			// one-pixel divider.
			LinearLayout typeLay = new LinearLayout(getActivity());
			ImageView tImg = new ImageView(getActivity());
			tImg.setBackgroundResource(R.drawable.icon_htype);
			LayoutParams lp1 = new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			lp1.setMargins(
					0,
					ScreenUtil.dip2px(getActivity(), 8),
					ScreenUtil.dip2px(getActivity(), 8),
					0);
			typeLay.addView(tImg, lp1);

			LinearLayout subTLay = new LinearLayout(getActivity());
			subTLay.setOrientation(LinearLayout.VERTICAL);
			ArrayList<HouseTypeBean> typeList = hDetail.getH_type();
			if (typeList != null && typeList.size() > 0) {
				for (int i = 0; i < typeList.size(); i++) {
					LinearLayout subTLay1 = new LinearLayout(getActivity());
					subTLay1.setOrientation(LinearLayout.VERTICAL);
					TextView tv = new TextView(getActivity());
					tv.setTextColor(Color.parseColor("#333333"));
					tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
					tv.setPadding(0, 10, 0, 10);
					tv.setGravity(Gravity.CENTER_VERTICAL);

					if (!TextUtils.isEmpty(typeList.get(i).getValue())) {
						tv.setText(typeList.get(i).getValue());
						// The tag combines getKey() and the index i and is passed to
						// ImageTypeActivity as t_id. t_index is added only when the tag text is
						// longer than one character.
						tv.setTag(typeList.get(i).getKey() + i);
						// Copied into a final local so the anonymous listener captures this
						// iteration's index.
						final int tIndex = i;
						tv.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (DEBUG) {
									Log.v(TAG, "onClick()");
								}
								if (v.getTag() != null
										&& !StringUtils.isEmpty(hId)
										&& !StringUtils.isEmpty(v.getTag()
												.toString())) {
									Intent intent = new Intent(getActivity(),
											ImageTypeActivity.class);
									intent.putExtra("h_id", hId);
									String tagStr = v.getTag().toString();
									intent.putExtra("t_id", tagStr);
									if (v.getTag().toString().length() > 1) {
										intent.putExtra("t_index", tIndex);
									}
									startActivity(intent);
								}
							}
						});
						subTLay1.addView(tv, LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT);
						View view = new View(getActivity());
						view.setBackgroundResource(R.drawable.divider);
						subTLay1.addView(view, LayoutParams.MATCH_PARENT, 1); // 中划线

						subTLay.addView(subTLay1, LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT);
					}
				}
			}
			// Uses lp, the match-width params with a 5 dp left margin that were built for the
			// commission text.
			typeLay.addView(subTLay, lp);

			// The preview holds the first three, two or one rows of the list, chosen by
			// typeList.size(). A null list passes an empty list. The offset is 5 dp plus 2 pixels.
			List<View> views1 = new ArrayList<View>();
			if (typeList != null) {
				if (typeList.size() >= 3) {
					views1.add(subTLay.getChildAt(0));
					views1.add(subTLay.getChildAt(1));
					views1.add(subTLay.getChildAt(2));
				} else if (typeList.size() == 2) {
					views1.add(subTLay.getChildAt(0));
					views1.add(subTLay.getChildAt(1));
				} else {
					views1.add(subTLay.getChildAt(0));
				}
			}
			vTypeLay.setSubLay(typeLay, views1,
					ScreenUtil.dip2px(getActivity(), 5) + 2);
			// The sellPoint, news and tuoke blocks each format their date as "yyy.MM.dd" when
			// present. Missing sellPoint or tuoke text shows "暂无". Missing news hides the news
			// block, its text and both filter views.
			if (!TextUtils.isEmpty(hDetail.getH_sellPoint_date())) {
				vMDTime.setText(DateUtil.toDateAndTime(hDetail.getH_sellPoint_date(),
						"yyy.MM.dd"));
			}
			if (!TextUtils.isEmpty(hDetail.getH_sellPoint())) {
				vMDview.setDesc(hDetail.getH_sellPoint(), BufferType.NORMAL);
			} else {
				vMDview.setDesc("暂无", BufferType.NORMAL);
			}

			if (!TextUtils.isEmpty(hDetail.getH_news_date())) {
				vDTTime.setText(DateUtil.toDateAndTime(
						hDetail.getH_news_date(), "yyy.MM.dd"));
			}
			if (!TextUtils.isEmpty(hDetail.getH_news_info())) {
				vHousenews.setVisibility(View.VISIBLE);
				vDTview.setVisibility(View.VISIBLE);
				vhouse_news_filterup.setVisibility(View.VISIBLE);
				vhouse_news_filterdown.setVisibility(View.VISIBLE);
				vDTview.setDesc(hDetail.getH_news_info(), BufferType.NORMAL);
			} else {
				vHousenews.setVisibility(View.GONE);
				vDTview.setVisibility(View.GONE);
				vhouse_news_filterup.setVisibility(View.GONE);
				vhouse_news_filterdown.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(hDetail.getH_tuoke_date())) {
				vTKTime.setText(DateUtil.toDateAndTime(
						hDetail.getH_tuoke_date(), "yyy.MM.dd"));
			}
			if (!TextUtils.isEmpty(hDetail.getH_tuoke())) {
				vTKview.setDesc(hDetail.getH_tuoke(), BufferType.NORMAL);
			} else {
				vTKview.setDesc("暂无", BufferType.NORMAL);
			}

			// Labels are split on commas and laid out blockNum (4) per TableRow. Index i starts a
			// new row when i % 4 == 0 and otherwise joins the last row, so 6 labels give rows of 4
			// and 2.
			TableLayout vHLableTab = new TableLayout(getActivity());
			if (!TextUtils.isEmpty(hDetail.getH_lable())) {
				String[] lables = hDetail.getH_lable().split(",");
				if (lables != null && lables.length > 0) {
					for (int i = 0; i < lables.length; i++) {
						TableRow row;
						if (i % blockNum == 0) {
							row = new TableRow(getActivity());
							vHLableTab.addView(row);
						} else {
							row = (TableRow) vHLableTab.getChildAt(vHLableTab
									.getChildCount() - 1);
						}
						row.setPadding(0, ScreenUtil.dip2px(getActivity(), 5),
								0, 0);

						LinearLayout unitLay = new LinearLayout(getActivity());
						unitLay.setGravity(Gravity.CENTER);
						unitLay.setPadding(ScreenUtil.dip2px(getActivity(), 8),
								0, 0, 0);
						// The minimum cell width is blockWidth less 10 dp, narrowed to blockWidth
						// less 15 dp for labels shorter than 3 characters. The 3-character branch
						// sets the same 10 dp value again.
						unitLay.setMinimumWidth(blockWidth
								- ScreenUtil.dip2px(getActivity(), 10));
						if (lables[i].length() < 3) {
							unitLay.setMinimumWidth(blockWidth
									- ScreenUtil.dip2px(getActivity(), 15));
						} else if (lables[i].length() < 4) {
							unitLay.setMinimumWidth(blockWidth
									- ScreenUtil.dip2px(getActivity(), 10));
						}
						unitLay.setMinimumHeight(blockHeight);
						TextView tv = new TextView(getActivity());
						tv.setPadding(ScreenUtil.dip2px(getActivity(), 5),
								ScreenUtil.dip2px(getActivity(), 3),
								ScreenUtil.dip2px(getActivity(), 5),
								ScreenUtil.dip2px(getActivity(), 3));
						tv.setGravity(Gravity.CENTER);
						tv.setText(lables[i]);
						tv.setTextColor(Color.parseColor("#999999"));
						tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
						tv.setBackgroundResource(R.drawable.btn_bankuai);

						row.addView(unitLay);
						unitLay.addView(tv, LayoutParams.MATCH_PARENT,
								LayoutParams.MATCH_PARENT);
					}
				}
			}

			// At most the first two label rows are passed as the preview, with a 5 dp offset. No
			// labels means an empty table and an empty list.
			List<View> views2 = new ArrayList<View>();
			if (vHLableTab.getChildCount() >= 2) {
				views2.add(vHLableTab.getChildAt(0));
				views2.add(vHLableTab.getChildAt(1));
			} else if (vHLableTab.getChildCount() == 1) {
				views2.add(vHLableTab.getChildAt(0));
			}
			vLableExpand.setSubLay(vHLableTab, views2,
					ScreenUtil.dip2px(getActivity(), 5));

			// The report count is filled through the reported_num format string only when h_rNum
			// is non-empty.
			if (!TextUtils.isEmpty(hDetail.getH_rNum())) {
				vReportNum.setText(getResources().getString(
						R.string.reported_num, hDetail.getH_rNum()));
			}
			// The report button requires cooperation status "1". Then it shows login (request
			// 2835) when needed, a store-binding dialog for account states 1 and 3, a review toast
			// for 2, and the report page with h_id and h_name for 4. Other states do nothing.
			// Exceptions, such as a null status, are logged. onActivityResult handles only 2834,
			// so returning from this login does not reopen the report.
			vReportImg.setTag(hDetail);
			vReportImg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (DEBUG) {
						Log.v(TAG, "onClick()");
					}

					HouseDetail info = (HouseDetail) v.getTag();

					try {
						if (info.getH_cooper_status().equals("1")) {
							if (UserProfile.getInstance(getActivity())
									.needLogin()) {
								startActivityForResult(
										MockActivity.genIntent(
												LoginFragment.class, null),
										2835);
							} else if (UserProfile
									.getInstance(getActivity())
									.getUserAccount().getState() == 1
									|| UserProfile
											.getInstance(getActivity())
											.getUserAccount().getState() == 3) {
								ButlerApp.getInstance().showCustomDialog(getActivity(),
										getString(R.string.ws_skip3), "绑定门店",
										"取消", new ButlerApp.dialogClickListener() {
											@Override
											public void confirm() {
												if (DEBUG) {
													Log.v(TAG, "confirm()");
												}
												startActivity(new Intent(
														getActivity(),
														RebindStoreActivity.class));
											}
										});
							} else if (UserProfile.getInstance(getActivity())
									.getUserAccount().getState() == 2) {
								Toast.makeText(getActivity(), "您的资料正在审核中，暂无法使用该功能。",
										Toast.LENGTH_LONG).show();
							} else if (UserProfile.getInstance(getActivity())
									.getUserAccount().getState() == 4) {
								Bundle arg = new Bundle();
								arg.putString("h_id", info.getH_id());
								arg.putString("h_name", info.getH_title());
								startActivity(MockActivity.genIntent(
										HouseReportFragment.class, arg));
							}
						} else {
							Toast.makeText(getActivity(), "该楼盘已过合作期无法报备",
									Toast.LENGTH_LONG).show();
						}
					} catch (Exception e) {
						LogUtil.e(TAG, e);
					}
				}
			});
			// The report layout repeats the button's checks but gets a listener only while the
			// status is "1"; otherwise it is greyed and left without one. Unlike the button, its
			// listener shows no toast for other statuses.
			vReportLay.setTag(hDetail);
			if (hDetail.getH_cooper_status().equals("1")) {
				vReportLay.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (DEBUG) {
							Log.v(TAG, "onClick()");
						}

						HouseDetail info = (HouseDetail) v.getTag();
						try {
							if (info.getH_cooper_status().equals("1")) {
								if (UserProfile.getInstance(getActivity())
										.needLogin()) {
									startActivityForResult(
											MockActivity.genIntent(
													LoginFragment.class, null),
											2835);
								} else if (UserProfile
										.getInstance(getActivity())
										.getUserAccount().getState() == 1
										|| UserProfile
												.getInstance(getActivity())
												.getUserAccount().getState() == 3) {
									ButlerApp.getInstance().showCustomDialog(getActivity(),
											getString(R.string.ws_skip3),
											"绑定门店", "取消",
											new ButlerApp.dialogClickListener() {
												@Override
												public void confirm() {
													if (DEBUG) {
														Log.v(TAG, "confirm()");
													}
													startActivity(new Intent(
															getActivity(),
															RebindStoreActivity.class));
												}
											});
								} else if (UserProfile.getInstance(
										getActivity()).getUserAccount()
										.getState() == 2) {
									Toast.makeText(getActivity(),
											"您的资料正在审核中，暂无法使用该功能。", Toast.LENGTH_LONG)
											.show();
								} else if (UserProfile.getInstance(
										getActivity()).getUserAccount()
										.getState() == 4) {
									Bundle arg = new Bundle();
									arg.putString("h_id", info.getH_id());
									arg.putString("h_name", info.getH_title());
									startActivity(MockActivity.genIntent(
											HouseReportFragment.class, arg));
								}
							}
						} catch (Exception e) {
							LogUtil.e(TAG, e);
						}
					}
				});
			} else {
				vReportLay.setBackgroundResource(R.drawable.btn_8gray);
			}

			// The number is captured now, and the listener reads callPhone again on each tap.
			callPhone = hDetail.getH_phone();
			vCallPhone.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					if (DEBUG) {
						Log.v(TAG, "onClick()");
					}

					// Dialling requires SDUitl.checkPhoneNet to pass; otherwise a SIM error toast
					// shows. isMobileNO returns an empty string for a number matching 1 followed
					// by ten digits, and any non-empty result is shown as the error toast. A valid
					// number asks for confirmation, then starts ACTION_CALL with a tel: URI.
					if (SDUitl.checkPhoneNet(getActivity())) {
						if (TextUtils.isEmpty(StringUtils.isMobileNO(callPhone, "[1]\\d{10}"))) {
							ButlerApp.getInstance().showCustomDialog(getActivity(),
									"是否拨号？", "是", "否",
									new ButlerApp.dialogClickListener() {
										@Override
										public void confirm() {
											if (DEBUG) {
												Log.v(TAG, "confirm()");
											}
											getActivity()
													.startActivity(
															new Intent(
																	Intent.ACTION_CALL,
																	Uri.parse("tel:"
																			+ callPhone)));
										}
									});
						} else {
							// 非法的手机号
							Toast.makeText(getActivity(), StringUtils.isMobileNO(callPhone, "[1]\\d{10}"), Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(
								getActivity(),
								getResources().getString(
										R.string.sim_error),
								Toast.LENGTH_SHORT).show();
					}
				}
			});

			// The share tap only logs, and only when DEBUG is on.
			vShare.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (DEBUG) {
						Log.v(TAG, "onClick()");
					}

				}
			});

			if (hDetail.getH_fav() == 1) {// 1：已收藏
				vFav.setBackgroundResource(R.drawable.btn_shouocang_o);
			} else {
				vFav.setBackgroundResource(R.drawable.btn_shoucang);
			}
			// Stores h_fav as an Integer tag. On click, 0 sends type 1 (add) and any other value
			// sends type 0 (remove).
			vFav.setTag(hDetail.getH_fav());
			vFav.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mv = v;
					if (DEBUG) {
						Log.v(TAG, "onClick()");
					}
					// Logged-out users go to login with request code 2834. On RESULT_OK,
					// onActivityResult repeats the same toggle based on vFav's tag.
					if (UserProfile.getInstance(getActivity()).needLogin()) {
						startActivityForResult(MockActivity.genIntent(
								LoginFragment.class, null),
								2834);
					} else {
						// A tag that is not an integer string makes parseInt throw; the exception
						// is logged and nothing is sent.
						try {
							int favFlag = Integer.parseInt(v.getTag()
									.toString());
							int i = 0;
							if (favFlag == 0) {
								i = 1;// 添加收藏
							} else {
								i = 0;// 取消收藏
							}
							favSynServer(hId, i);
						} catch (Exception e) {
							LogUtil.e(TAG, e);
						}
					}
				}
			});
		}
	}

	/**
	 * Only request code 2834, the favorite login, is handled. After a successful login the
	 * favorite tag is read again and the opposite state is sent. Other request codes and cancelled
	 * results do nothing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (DEBUG) {
			Log.v(TAG, "onActivityResult()");
		}

		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 2834:
			if (resultCode == getActivity().RESULT_OK) {// 若登录成功,收藏操作
				try {
					// 收藏标记：1属于收藏，0相反
					int favFlag = Integer.parseInt(vFav.getTag().toString());
					int i = 0;
					if (favFlag == 0) {
						i = 1;// 添加收藏
					} else {
						i = 0;// 取消收藏
					}
					favSynServer(hId, i);
				} catch (Exception e) {
					LogUtil.e(TAG, e);
				}
			}

			break;
		default:
			break;
		}
	}

	/**
	 * 收藏操作
	 * 
	 * @param hId
	 * @param type
	 *            (0：取消收藏，1：添加收藏)
	 * @throws Exception
	 */
	private void favSynServer(final String hId, final int type) throws Exception {
		// Sends method=handleFaver with h_id and type (1 add, 0 remove). On success it flips vFav
		// based on its current tag rather than on type: tag 1 becomes the empty icon with "0",
		// anything else the filled icon with "1". The parameter hId shadows the field.
		List<NameValuePair> olist = new ArrayList<NameValuePair>();
		olist.add(new BasicNameValuePair("method", "handleFaver"));
		olist.add(new BasicNameValuePair("h_id", hId));
		// type + "" turns the int into its decimal string, so 1 becomes "1".
		olist.add(new BasicNameValuePair("type", type + ""));

		SingleVolleyUtil.getInstance(getActivity()).getReqParamList(olist);

		mDialogFragment.show(getActivity().getSupportFragmentManager(),
				"HouseDetailFragment");
		mDialogFragment.setOnKeyListener(onKeyListener);

		com.jalrarix.sdk.volley.req.StringRequest stringRequest = new com.jalrarix.sdk.volley.req.StringRequest(
				SingleVolleyUtil.httpUrl, new RespListener(getActivity(),
						mDialogFragment) {

					@Override
					public void onResp(String response) {
						if (mDialogFragment != null) {
							mDialogFragment.dismiss();
						}

						// The raw Response type is used because only the result code and message
						// are read here.
						Type typeOfT = new TypeToken<Response>() {
						}.getType();
						// Created in advance so the parse-error and empty-body paths have an
						// object to mark; a successful parse replaces it.
						Response result = new Response();
						if (response != null) {
							try {
								result = GsonUtil.getGson().fromJson(response,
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
							if (!TextUtils.isEmpty(result.getMsg())) {
								Toast.makeText(getActivity(), result.getMsg(),
										Toast.LENGTH_SHORT).show();
							}
							int flag = Integer
									.parseInt(vFav.getTag().toString());
							if (flag == 1) {
								vFav.setBackgroundResource(R.drawable.btn_shoucang);// 点击一下取消收藏
								vFav.setTag("0");
							} else {
								vFav.setBackgroundResource(R.drawable.btn_shouocang_o);// 再点击一下添加收藏
								vFav.setTag("1");
							}
						} else {
							String errorMsg = result.getMsg();
							if (!TextUtils.isEmpty(errorMsg)) {
								Toast.makeText(getActivity(), errorMsg,
										Toast.LENGTH_SHORT).show();
							}
							if (result.getError() != null) {
								String stackMsg = LogUtil.getStackMsg(result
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
						if (DEBUG) {
							Log.v(TAG, "onErrorResponse()");
						}
						String Title = "";
						String Message = "";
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
						Dialog_Internet_Error.showMyDialog(getActivity(),
								Title, new Dialog_Internet_Error.ConfirmListener() {
									@Override
									public void refreshUI() {
										try {
											// Retry re-sends the id and type captured by this
											// call; favSynServer shows the progress dialog itself.
											favSynServer(hId, type);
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
				});
		// Tagged TASK3 with the same 5000 ms, one-retry policy. This request is started with
		// start(), while the others use startReq(false).
		SingleVolleyUtil.getInstance(getActivity()).addToRequestQueue(
				stringRequest.setTag(TASK3).setRetryPolicy(
						new DefaultRetryPolicy(5000, 1, 1.0f)));
		SingleVolleyUtil.getInstance(getActivity()).start();
	}

	/**
	 * Returns the contents of the named asset file, as read by SDUitl.readAssetFile.
	 */
	private String getTestData(String fileName) {
		return SDUitl.readAssetFile(getActivity(), fileName);
	}

	/**
	 * Cancels each queued request whose tag contains "Housed_" once the view is torn down, so
	 * their listeners are not delivered to views that are gone.
	 */
	@Override
	public void onDestroyView() {
		if (DEBUG) {
			Log.v(TAG, "onDestroyView()");
		}
		super.onDestroyView();
		if (SingleVolleyUtil.getInstance(getActivity()).getRequestQueue() != null) {
			SingleVolleyUtil.getInstance(getActivity()).cancelAll(
					new RequestQueue.RequestFilter() {

						@Override
						public boolean apply(Request<?> request) {
							// Null requests and untagged requests are never matched, so they stay
							// queued.
							return (request != null && request.getTag() != null && request
									.getTag().toString().indexOf("Housed_") != -1);
						}
					});
		}
	}

	@Override
	public void onDestroy() {
		if (DEBUG) {
			Log.v(TAG, "onDestroy()");
		}
		super.onDestroy();
	}
}
