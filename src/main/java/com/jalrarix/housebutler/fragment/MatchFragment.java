/*
 * Loads the customers that the server matches to houses for the current criteria and shows them in
 * an expandable list, where the user ticks houses under each customer and reports the ticked pairs
 * back to the server. AcceptString stores the criteria and calls RequestUrl, which sends them
 * under the active tab's key ("condition" or "tags"), fetches 20 rows per page into mList and
 * grows the parallel flag array of per-house ticks before BindView hands both to the inner
 * adapter. Child clicks flip flags and keep the two counters shown by ShowContent in step, and
 * countSelected recomputes those counters from the flags. The report button builds a customer-id
 * to house-ids map through getIds and PutNameValue, checks the account state, and then calls
 * reportServer, which sends the map and reloads from page 1 on success.
 */
package com.jalrarix.housebutler.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.housebutler.activity.RebindStoreActivity;
import com.jalrarix.housebutler.app.BaseFragment;
import com.jalrarix.housebutler.app.ButlerApp;
import com.jalrarix.housebutler.bean.CoustomerName_Num_House;
import com.jalrarix.housebutler.bean.response.ListResponse;
import com.jalrarix.housebutler.bean.response.Response;
import com.jalrarix.housebutler.config.UserProfile;
import com.jalrarix.housebutler.utils.Dialog_Internet_Error;
import com.jalrarix.housebutler.utils.GsonUtil;
import com.jalrarix.housebutler.utils.RespListener;
import com.jalrarix.housebutler.utils.SingleVolleyUtil;
import com.jalrarix.housebutler.view.MatchExpandableListView;
import com.jalrarix.housebutler.view.Topbar;
import com.jalrarix.housebutler.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.sdk.util.LogUtil;
import com.jalrarix.sdk.util.ScreenUtil;
import com.jalrarix.sdk.view.NoDataView;
import com.jalrarix.sdk.volley.req.StringRequest;
import com.jalrarix.xinfangbao.R;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The inflated root view is kept in v across view recreation, so the list, the flags and the
 * counters survive for as long as this fragment instance lives.
 */
public class MatchFragment extends BaseFragment implements View.OnClickListener {
	private static final boolean DEBUG = true;
	private static final String TAG = "MatchFragment";
	private static final String M_ORDER_FRAGMENT_TAG = "M_ORDER_FRAGMENT_TAG";
	private static final String M_HOT_FRAGMENT_TAG = "M_HOT_FRAGMENT_TAG";
	/**
	 * Root view, inflated once in onCreateView and returned again on later calls.
	 */
	View v = null;
	private MatchExpandableListView expandableListView;
	private BaseAdapter adapter;
	private NoDataView mNoDataView;
	private TextView mordertext, mhottext, txt_showkehuloupan;
	private FragmentManager mChildFragmentManager;
	private HotFragment mHotFragment;
	private OrderFragment mOrderFragment;
	Topbar topbar;
	/**
	 * Criteria last given to AcceptString, sent as the value of the parameter named by type and
	 * reused by pull refresh and paging.
	 */
	public String straccept = "";
	/**
	 * Parameter name for the match query, "condition" or "tags" after the selected tab; it also
	 * picks the no-data hint.
	 */
	String type = "";
	/**
	 * 1-based page for getMatchInfo: reset to 1 on a fresh load, raised before a footer load and
	 * lowered again if that load fails.
	 */
	private int page = 1;
	Context mcontext;
	/**
	 * flag[i][j] tells whether house j of customer i in mList is ticked; row indexes follow mList,
	 * and a row is null for a customer without a house list.
	 */
	Boolean[][] flag;
	/**
	 * The adapter holds this same list object as mlist, so clearing or adding here changes what
	 * the list shows after notifyDataSetChanged.
	 */
	List<CoustomerName_Num_House> mList = new ArrayList<CoustomerName_Num_House>();
	/**
	 * loupancountnum counts ticked houses, usercountnum the customers with at least one ticked
	 * house.
	 */
	public int loupancountnum = 0, usercountnum = 0;
	/**
	 * Parallel to mList: c_ids[i] is a customer id and h_ids[i] that customer's ticked house ids
	 * joined by "|", both null where nothing is ticked.
	 */
	String[] c_ids, h_ids;

	/**
	 * Starts a fresh load from page 1 with the new criteria; with the tags tab active, for
	 * example, the request carries tags=str.
	 */
	public void AcceptString(String str) {
		Log.v(TAG, "AcceptString()");
		straccept = str;
		RequestUrl(type, straccept, 0);
	}

	/**
	 * Empties the shared list the adapter shows; flags and counters are left as they are.
	 */
	public void ClearList() {
		if(adapter.mlist!=null){
			adapter.mlist.clear();
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 获取所有用户和楼盘的IDs
	 */

	private void getIds() {
		// The arrays are sized like mList, so slot i always belongs to customer i.
		if (mList != null && mList.size() > 0) {
			c_ids = new String[mList.size()];
			h_ids = new String[mList.size()];
			for (int i = 0; i < mList.size(); i++) {
				int Reporthousecount = 0;
				// With ticked ids 7 and 9 the buffer grows to "7|9|", and the last bar is then
				// removed to give "7|9".
				StringBuffer buffer = new StringBuffer("");
				if (mList.get(i).getListCoustomerHouse() != null
						&& mList.get(i).getListCoustomerHouse().size() > 0) {
					for (int j = 0; j < mList.get(i).getListCoustomerHouse()
							.size(); j++) {
						// Relies on flag[i] having one entry per house, as Setflag created it when
						// the rows were loaded.
						if (flag[i][j]) {
							Reporthousecount++;
							buffer.append(mList.get(i).getListCoustomerHouse()
									.get(j).getId()).append("|");
						}
					}

					if (buffer.length() > 1) {
						buffer.deleteCharAt(buffer.length() - 1);// 去掉最后一个|
					}

				}

				// A customer with no ticked house keeps null slots, which PutNameValue skips.
				if (Reporthousecount != 0) {
					c_ids[i] = mList.get(i).getC_id();
					h_ids[i] = buffer.toString();
				}
			}
		} else {
			// Empty arrays leave item empty, so the report button shows its "choose customers and
			// houses" toast.
			c_ids = new String[0];
			h_ids = new String[0];
		}

		PutNameValue();
	}

	/**
	 * 给item上传值
	 */
	private void PutNameValue() {
		// Rebuilt from scratch on each press, so ticks removed since an earlier press don't stay
		// in the map. Two rows with the same customer id share one key, and the later row's house
		// ids replace the earlier ones.
		item.clear();
		if (c_ids != null && h_ids != null) {
			for (int c = 0; c < c_ids.length; c++) {
				if (c_ids[c] != null && h_ids[c] != null) {
					item.put(c_ids[c].toString(), h_ids[c].toString());
				}
			}
		}

	}

	/**
	 * 绑定数据
	 * 
	 * @param typeint
	 */
	private void BindView(int typeint) {
		// setData points the adapter at mList, which is the object it already holds, and notifies
		// the view.
		adapter.setData(mList);
		// A fresh load recreates every flag as false, so the counters are counted again.
		countSelected();
		ShowContent(usercountnum, loupancountnum);

		if (mList != null && mList.size() > 0) {
			mNoDataView.setVisibility(View.GONE);
		} else {

			if (type.equals("condition")) {
				mNoDataView.setVisibility(View.VISIBLE);
				mNoDataView.setImage(null);
				mNoDataView.setText("没有任何相匹配的客户和楼盘，请适当减少匹配条件");
			} else if (type.equals("tags")) {
				mNoDataView.setVisibility(View.VISIBLE);
				mNoDataView.setImage(null);
				mNoDataView.setText("没有任何相匹配的客户和楼盘，请适当减少选择的标签");
			}

		}

		if (mList != null && mList.size() > 0) {
			for (int i = 0; i < mList.size(); i++) {
				final int groupIndex = i;

				// 非第一组且楼盘有4个及以上时，延迟展开
				if (groupIndex == 0
						|| mList.get(groupIndex).getListCoustomerHouse() == null
						|| mList.get(groupIndex).getListCoustomerHouse()
								.size() < 4) {
                   
					expandableListView.getAdapterView().expandGroup(
							groupIndex);
				} else {

					// Posting runs the expansion on a later turn of this thread's message loop,
					// after the loop over groups has finished.
					new Handler().post(new Runnable() {

						@Override
						public void run() {

							((ExpandableListView) expandableListView
									.getAdapterView()).expandGroup(groupIndex);
						}
					});
				}
			}
		}

		// The refresh indicator is finished through handler_Complete, once the current message has
		// been handled.
		handler_Complete.sendEmptyMessage(0);
		// Only a fresh load scrolls back to the top; loading more keeps the user's position.
		if (typeint == 0) {
			v.findViewById(R.id.scrollview).scrollTo(0, 0);
		}
	}

	/**
	 * Customer id mapped to "|"-joined house ids; filled by PutNameValue, sent by reportServer and
	 * cleared after a successful report.
	 */
	Map<String, Object> item = new HashMap<String, Object>();

	/**
	 * 报备所选的客户和楼盘
	 */
	private void reportServer() {
		List<NameValuePair> olist = new ArrayList<NameValuePair>();
		olist.add(new BasicNameValuePair("method", "addBaobeiFun1"));
		// The value is the map's toString form, such as {c1=7|9, c2=3}, with entries in whatever
		// order the HashMap gives.
		olist.add(new BasicNameValuePair("c_h_ids", item.toString()));
		SingleVolleyUtil.getInstance(getActivity()).getReqParamList(olist);
		// Tagged "ReportServer", so cancelAll(TAG) in this class never drops a report. The retry
		// policy sets a 5000 ms timeout, one retry and a backoff multiplier of 1.0, so the retry
		// also waits 5000 ms.
		SingleVolleyUtil.getInstance(getActivity()).addToRequestQueue(
				new StringRequest(SingleVolleyUtil.httpUrl,
						new RespListener(getActivity()) {
							@Override
							public void onResp(String response) {
								Type typeOfT = new TypeToken<Response>() {
								}.getType();

								com.jalrarix.housebutler.bean.response.Response resp = new com.jalrarix.housebutler.bean.response.Response();
								// A null body becomes a response carrying an IOException, which
								// goes to the error branch and is logged.
								if (response != null) {
									resp = GsonUtil.getGson().fromJson(
											response, typeOfT);
								} else {
									resp.setError(new IOException("服务器返回为空"));
								}

								if (resp != null && resp.getResult() == 1) {
									resp.getData().toString();
									// A fresh page-1 load rebuilds every flag as false; the
									// counters are zeroed and shown at once, so the label does not
									// keep the reported counts while that load runs.
									RequestUrl(type, straccept, 0);
									loupancountnum = 0;
									usercountnum = 0;
									ShowContent(usercountnum, loupancountnum);
									item.clear();
									Toast.makeText(getActivity(),
											getString(R.string.report_succ),
											Toast.LENGTH_SHORT).show();
								} else if (resp != null) {
									String errorMsg = resp.getMsg();
									if (!TextUtils.isEmpty(errorMsg)) {
										Toast.makeText(getActivity(), errorMsg,
												Toast.LENGTH_SHORT).show();
									}
									if (resp.getError() != null) {
										String stackMsg = LogUtil
												.getStackMsg(resp.getError());
										if (!TextUtils.isEmpty(stackMsg)) {
											LogUtil.e("MatchFragment",
													stackMsg);
										}
									}
								}
							}
						}, new com.android.volley.Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								String Title = "";
								String Message = "";
								Log.v(TAG, "onErrorResponse()");

								Log.v(TAG, "onErrorResponse()");
								if (DEBUG && error != null) {
									error.printStackTrace();
								}

								if (error != null) {
									// Timeouts get the network-error texts; no connection, server
									// and network errors get the server-error texts.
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

								// Both texts start as empty strings, so this check always passes
								// and the dialog shows for every error, with empty texts for error
								// kinds not matched above.
								if (Title != null && Message != null) {
									Dialog_Internet_Error
											.showMyDialog(
													getActivity(),
													Title,
													new Dialog_Internet_Error.ConfirmListener() {

														@Override
														public void refreshUI() {
															// Retrying sends the same item map again.
															expandableListView
																	.setRefreshing();
															reportServer();
														}

														@Override
														public void getDialog(
																Dialog mydialog) {

														}

														@Override
														public void cancle() {

														}
													}, Message);
								}
							}
						}).setTag("ReportServer")
						.setRetryPolicy(
								new DefaultRetryPolicy(5000,
										1,
										1.0f)));
		SingleVolleyUtil.getInstance(getActivity()).start();
	}

	/**
	 * 匹配的接口
	 * 
	 * @param strtype
	 * @param straccept
	 * @param typeint
	 */
	private void RequestUrl(String strtype, String straccept, final int typeint) {

		// Captured for the retry dialog, which reloads with the criteria of this call, not
		// whatever straccept holds then.
		final String finalstraccept = straccept;
		// typeint 0 is a fresh load from page 1; 1 appends the next page to what is already shown.
		// A fresh load drops the match queries still in flight, so that only its answer is shown.
		if (typeint == 0) {
			// Only requests tagged TAG, the match queries, are dropped; a running report keeps
			// going.
			SingleVolleyUtil.getInstance(getActivity()).cancelAll(TAG);
			mList.clear();
			page = 1;
			// adapter.mlist is the same object as mList, already cleared on the line above.
			if(adapter.mlist!=null){
				adapter.mlist.clear();
				adapter.notifyDataSetChanged();
			}
			
		}

		Log.v(TAG, "RequestUrl()");
		mNoDataView.setVisibility(View.GONE);
		// Shows the refresh header unless a pull refresh already shows it.
		if (expandableListView != null && !expandableListView.isRefreshing())
			expandableListView.showRefreshView();
		List<NameValuePair> olist = new ArrayList<NameValuePair>();
		olist.add(new BasicNameValuePair("method", "getMatchInfo"));
		// The page size of 20 is the same number the footer check below compares against.
		olist.add(new BasicNameValuePair("pagesize", "20"));
		olist.add(new BasicNameValuePair("page", page + ""));
		// The criteria go under the key held in strtype, for example condition=<value>.
		olist.add(new BasicNameValuePair(strtype, straccept));
		SingleVolleyUtil.getInstance(getActivity()).getReqParamList(olist);
		SingleVolleyUtil.getInstance(getActivity()).addToRequestQueue(
				new StringRequest(SingleVolleyUtil.httpUrl,
						new RespListener(getActivity()) {
							@Override
							public void onResp(final String response_f) {

								final long time1 = System.currentTimeMillis();
								// The refresh indicator stops at once, while parsing and binding
								// wait 250 ms in a posted Runnable. time1 and time2 are taken one
								// after the other, so the log shows that tiny gap and then the
								// time until the Runnable ends.
								expandableListView.onRefreshComplete();
								final String response = response_f;
								final long time2 = System.currentTimeMillis();

								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										Type typeOfT = new TypeToken<ListResponse<CoustomerName_Num_House>>() {
										}.getType();

										ListResponse<CoustomerName_Num_House> resp = null;
										if (response != null) {
											// A parse failure leaves resp null, which falls into
											// the error branch and shows the no-data hint.
											try {
												resp = GsonUtil.getGson()
														.fromJson(response,
																typeOfT);
											} catch (Exception e) {
											}

										} else {
											resp = new ListResponse<CoustomerName_Num_House>();
											resp.setError(new IOException(
													"服务器返回为空"));
										}

										if (resp != null
												&& resp.getResult() == 1) {

											List<CoustomerName_Num_House> mList_ = resp
													.getData();

											if (mList_ != null) {
												// 加载更多时保留已有的选中标志，新数据的标志接在后面
												int offset = mList.size();
												Boolean[][] oldFlag = flag;
												flag = new Boolean[offset
														+ mList_.size()][];
												if (oldFlag != null) {
													System.arraycopy(oldFlag, 0,
															flag, 0, Math.min(
																	oldFlag.length,
																	offset));
												}
												// Rows whose customer or house list is null get no
												// Setflag and stay null in flag.
												for (int i = 0; i < mList_
														.size(); i++) {
													// 每个用户有多少个楼盘
													if (mList_.get(i) != null
															&& mList_.get(i)
																	.getListCoustomerHouse() != null)
														Setflag(offset + i, mList_.get(i)
																.getListCoustomerHouse()
																.size());
												}
												// Appended after the flags are set, so each new row
												// index matches its flag row.
												mList.addAll(mList_);
											}

											BindView(typeint);

											// A full page of 20 shows the footer for loading the
											// next page; fewer rows hide it.
											if (mList_ != null
													&& mList_.size() >= 20) {
												expandableListView
														.setFooterViewVisible(View.VISIBLE);
											} else {
												expandableListView
														.setFooterViewVisible(View.GONE);
											}

										} else {

											// resp is null here when parsing failed, so the
											// message and error lookups are guarded.
											String errorMsg = resp != null ? resp
													.getMsg() : null;
											if (!TextUtils.isEmpty(errorMsg)) {
												Toast.makeText(getActivity(),
														errorMsg,
														Toast.LENGTH_SHORT)
														.show();
											}

											if (resp != null
													&& resp.getError() != null) {
												String stackMsg = LogUtil
														.getStackMsg(resp
																.getError());
												if (!TextUtils
														.isEmpty(stackMsg)) {
													LogUtil.e("MatchFragment",
															stackMsg);
												}
											}

											// The no-data hint is shown on every failed load,
											// whether or not rows are already listed.
											ShowPic();
										}
										long time3 = System
												.currentTimeMillis();
										Log.v(TAG,
												"=======time1=========="
														+ (time2 - time1)
														+ "=======time2======"
														+ (time3 - time2));
									}
								}, 250);

							}
						}, new com.android.volley.Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								// onFooterRefresh raised page before calling here, so a failed
								// footer load lowers it back and the next attempt asks for the
								// same page.
								if (typeint == 1) {
									page--;
								}
								expandableListView.onRefreshComplete();
								String Title = "";
								String Message = "";
								Log.v(TAG, "onErrorResponse()");

								Log.v(TAG, "onErrorResponse()");
								if (DEBUG && error != null) {
									error.printStackTrace();
								}

								if (error != null) {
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

								if (Title != null && Message != null) {
									Dialog_Internet_Error
											.showMyDialog(
													getActivity(),
													Title,
													new Dialog_Internet_Error.ConfirmListener() {

														@Override
														public void refreshUI() {
															expandableListView
																	.setRefreshing();
															RequestUrl(type,
																	finalstraccept,
																	0);
														}

														@Override
														public void getDialog(
																Dialog mydialog) {

														}

														@Override
														public void cancle() {

														}
													}, Message);
								}
							}
						}).setTag(TAG)
						.setRetryPolicy(
								new DefaultRetryPolicy(5000,
										1,
										1.0f)));
		SingleVolleyUtil.getInstance(getActivity()).start();
	}

	/**
	 * Shows the hint text of the current tab; any other type leaves the view unchanged.
	 */
	public void ShowPic() {
		if (type.equals("condition")) {
			mNoDataView.setVisibility(View.VISIBLE);
			mNoDataView.setImage(null);
			mNoDataView.setText("没有任何相匹配的客户和楼盘，请适当减少匹配条件");
		} else if (type.equals("tags")) {
			mNoDataView.setVisibility(View.VISIBLE);
			mNoDataView.setImage(null);
			mNoDataView.setText("没有任何相匹配的客户和楼盘，请适当减少选择的标签");
		}
	}

	/**
	 * Fills row customerIndex with houseCount unticked entries; flag must already be long enough
	 * for that index, and zero houses gives an empty row.
	 */
	public void Setflag(int customerIndex, int houseCount) {
		// 用户楼盘选标志
		flag[customerIndex] = new Boolean[houseCount];
		for (int j = 0; j < houseCount; j++) {

			flag[customerIndex][j] = false;
		}
	}

	/**
	 * Counts the selected houses, and the customers with at least one of them, from the flags.
	 */
	private void countSelected() {
		// With rows {true, false, true}, {false} and null, this yields loupancountnum 2 and
		// usercountnum 1; null rows and null entries count as unticked.
		loupancountnum = 0;
		usercountnum = 0;
		if (flag == null) {
			return;
		}
		for (Boolean[] houses : flag) {
			int selected = 0;
			for (int j = 0; houses != null && j < houses.length; j++) {
				if (houses[j] != null && houses[j]) {
					selected++;
				}
			}
			loupancountnum += selected;
			if (selected > 0) {
				usercountnum++;
			}
		}
	}

	/**
	 * 显示楼盘的个数和客户的个数
	 * 
	 * @param i
	 *            客户的个数
	 * @param l
	 *            楼盘的个数
	 */
	public void ShowContent(int i, int l) {
		Log.v(TAG, "ShowContent()");
		// The text is "已选择" (3 chars), i, "个客户  报备" (7 chars with its two spaces), l and then
		// "个楼盘", so i starts at index 3 and l at 3 + the digit count of i + 7.
		String content = "已选择" + i + "个客户  报备" + l + "个楼盘";
		SpannableStringBuilder builder = new SpannableStringBuilder(content);

		// The span over i ends at 3 plus its digit count; a count of 1000 or more gets no colour.
		if (i < 10) {
			builder.setSpan(
					new ForegroundColorSpan(Color.rgb(253, 84, 36)), 3, 4,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (i < 100) {
			builder.setSpan(
					new ForegroundColorSpan(Color.rgb(253, 84, 36)), 3, 5,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (i < 1000) {
			builder.setSpan(
					new ForegroundColorSpan(Color.rgb(253, 84, 36)), 3, 6,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		// For i = 5 and l = 12 the text is "已选择5个客户  报备12个楼盘": i is coloured from 3 to 4 and l
		// from 11 to 13.
		if (l < 10) {
			builder.setSpan(
					new ForegroundColorSpan(Color.rgb(253, 84, 36)), 11, 12,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (l < 100) {
			// Within these branches, a start of 11, 12 or 13 follows one, two or three digits in
			// i.
			if (i < 10) {
				builder.setSpan(
						new ForegroundColorSpan(Color.rgb(253, 84, 36)), 11,
						13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else if (i < 100) {
				builder.setSpan(
						new ForegroundColorSpan(Color.rgb(253, 84, 36)), 12,
						14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		} else if (l < 1000) {
			if (i < 10) {
				builder.setSpan(
						new ForegroundColorSpan(Color.rgb(253, 84, 36)), 11,
						14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else if (i < 100) {
				builder.setSpan(
						new ForegroundColorSpan(Color.rgb(253, 84, 36)), 12,
						15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else if (i < 1000) {
				builder.setSpan(
						new ForegroundColorSpan(Color.rgb(253, 84, 36)), 13,
						16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		txt_showkehuloupan.setText(builder);
	}

	/**
	 * Groups are the customers in mlist, shown by name and number, and children are each
	 * customer's houses; tick state is read from the outer flag array.
	 */
	class BaseAdapter extends BaseExpandableListAdapter {

		private List<CoustomerName_Num_House> mlist = new ArrayList<CoustomerName_Num_House>();

		/**
		 * Keeps the given list object itself, which here is the fragment's mList.
		 */
		public BaseAdapter(Context mContext,
				List<CoustomerName_Num_House> mList) {

			mLayoutInflater = LayoutInflater.from(mContext);

			this.mContext = mContext;
			mlist = mList;

		}

		/**
		 * A null list is ignored and the current one is kept.
		 */
		public void setData(List<CoustomerName_Num_House> mList) {
			if (mList == null) {
				return;

			} else {
				mlist = mList;

				notifyDataSetChanged();
			}

		}

		TextView getTextView() {
			TextView textView = new TextView(mContext);
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setPadding(ScreenUtil.dip2px(mContext, 50), 0, 0, 0);
			return textView;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// The child value is the house entry's getHouse(), and its toString is the row's text.
			return mlist.get(groupPosition).getListCoustomerHouse()
					.get(childPosition).getHouse();
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Ids are plain positions, in line with hasStableIds returning true.
			return childPosition;
		}

		@Override
		public View getChildView(final int groupPosition,
				final int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent) {

			// A new row is inflated on each call and convertView is not used, so colour and icon
			// always come straight from flag.
			View view = mLayoutInflater.inflate(R.layout.item_loupan, null);
			TextView txt_loupanname = (TextView) view
					.findViewById(R.id.txt_loupanname);

			ImageView imgv_loupangou = (ImageView) view
					.findViewById(R.id.imgv_loupangou);

			txt_loupanname.setText(getChild(groupPosition, childPosition)
					.toString());
			txt_loupanname.setTextColor(Color.rgb(51, 51, 51));

			RelativeLayout RL = (RelativeLayout) view
					.findViewById(R.id.Linear_color);

			// Needs this group's flag row to be at least as long as its house list.
			if (flag[groupPosition][childPosition]) {
				RL.setBackgroundColor(Color.rgb(216, 237, 198));

				imgv_loupangou.setImageResource(R.drawable.ico_telslc);

			} else {
				RL.setBackgroundColor(Color.WHITE);
				imgv_loupangou.setImageResource(R.drawable.ico_telnormal);
			}

			return view;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			int childcunt = 0;
			if (mlist != null && mlist.size() > 0) {
				if (mlist.get(groupPosition) != null) {
					if (mlist.get(groupPosition).getListCoustomerHouse() != null) {
						childcunt = mlist.get(groupPosition)
								.getListCoustomerHouse().size();
					}
				}
			}
			return childcunt;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return mlist.get(groupPosition).getCoustomerName();
		}

		public Object getGroupNum(int groupPosition) {
			return mlist.get(groupPosition).getCoustomerNum();
		}

		@Override
		public int getGroupCount() {
			int groupcount = 0;
			if (mlist != null)
				groupcount = mlist.size();
			return groupcount;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		private LayoutInflater mLayoutInflater;
		private Context mContext;

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {

			View view = mLayoutInflater.inflate(R.layout.item_name_num, null);
			TextView txt_name = (TextView) view.findViewById(R.id.txt_name);
			TextView txt_num = (TextView) view.findViewById(R.id.txt_num);

			txt_name.setTextColor(Color.rgb(51, 51, 51));
			if (getGroup(groupPosition) != null) {
				txt_name.setText(getGroup(groupPosition).toString());
			}
			txt_num.setTextColor(Color.rgb(51, 51, 51));
			if (getGroupNum(groupPosition) != null) {
				txt_num.setText(getGroupNum(groupPosition).toString());
			}

			return view;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}

	/**
	 * Ends the list's refresh state when BindView sends its message.
	 */
	Handler handler_Complete = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (expandableListView != null)
				expandableListView.onRefreshComplete();
		}

		@Override
		public void dispatchMessage(Message msg) {
			Log.v(TAG, "dispatchMessage()");
			// Logs each message, then hands it to the normal Handler dispatch, which reaches
			// handleMessage.
			super.dispatchMessage(msg);
		}

	};

	/**
	 * Created with the fragment; the back-key listener dismisses it.
	 */
	ProgressDialogFragment mDialogFragment = ProgressDialogFragment
			.newInstance("正在加载...");

	// 返回键：取消本页的请求并关闭加载框
	View.OnKeyListener onKeyListener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			Log.v(TAG, "onKey()");
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				Log.v(TAG, "onKey(v, keyCode, event)" + event);
				if (SingleVolleyUtil.getInstance(getActivity())
						.getRequestQueue() != null) {
					SingleVolleyUtil.getInstance(getActivity()).cancelAll(TAG);
				}
				mDialogFragment.dismiss();
				// Returning true consumes the back key, so nothing else handles it.
				return true;
			}
			return false;
		}
	};

	@Override
	public void onResume() {
		Log.v(TAG, "onResume()");
		super.onResume();
	}

	/**
	 * Selects the condition tab: detaches the tags child fragment, then reattaches the tagged
	 * OrderFragment or creates it into framelayout the first time. executePendingTransactions
	 * applies the commit at once. The match list is not reloaded here.
	 */
	private void showOrderFragment() {
		Log.v(TAG, "showOrderFragment()");

		type = "condition";
		mordertext.setBackgroundResource(R.drawable.bg_pptit_on);
		mhottext.setBackgroundResource(R.drawable.bg_pptit);

		hideFragmentByTag(M_HOT_FRAGMENT_TAG);

		FragmentManager fm = getChildFragmentManager();
		mOrderFragment = (OrderFragment) fm
				.findFragmentByTag(M_ORDER_FRAGMENT_TAG);
		FragmentTransaction ft = fm.beginTransaction();
		if (mOrderFragment == null) {
			mOrderFragment = new OrderFragment();
			ft.replace(R.id.framelayout, mOrderFragment, M_ORDER_FRAGMENT_TAG);
		} else {
			ft.attach(mOrderFragment);
		}
		if (ft != null) {
			ft.commit();
			fm.executePendingTransactions();
		}

	}

	/**
	 * Tags-tab counterpart of showOrderFragment, swapping the two tags and fragment types.
	 */
	private void showHotFragment() {
		Log.v(TAG, "showHotFragment()");

		type = "tags";

		mhottext.setBackgroundResource(R.drawable.bg_pptit_on);
		mordertext.setBackgroundResource(R.drawable.bg_pptit);

		hideFragmentByTag(M_ORDER_FRAGMENT_TAG);

		FragmentManager fm = getChildFragmentManager();
		mHotFragment = (HotFragment) fm.findFragmentByTag(M_HOT_FRAGMENT_TAG);
		FragmentTransaction ft = fm.beginTransaction();
		if (mHotFragment == null) {
			mHotFragment = new HotFragment();
			ft.replace(R.id.framelayout, mHotFragment, M_HOT_FRAGMENT_TAG);
		} else {
			ft.attach(mHotFragment);
		}
		if (ft != null) {
			ft.commit();
			fm.executePendingTransactions();
		}

	}

	/**
	 * Detaching keeps the fragment in the child manager, so findFragmentByTag finds it later and
	 * it can be attached again.
	 */
	private void hideFragmentByTag(String fragmentTag) {
		Log.v(TAG, "hideFragmentByTag(fragmentTag=" + fragmentTag + ")");
		if (mChildFragmentManager == null) {
			mChildFragmentManager = getChildFragmentManager();
		}
		Fragment fragment = mChildFragmentManager
				.findFragmentByTag(fragmentTag);
		if (fragment != null) {
			FragmentTransaction ft = mChildFragmentManager.beginTransaction();
			ft.detach(fragment);
			ft.commit();
			mChildFragmentManager.executePendingTransactions();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.v(TAG, "onCreateView()");

		// Everything inside runs only on the first call; later calls reuse v with its adapter,
		// listeners and data.
		if (v == null) {

			v = inflater.inflate(R.layout.activity_match, null);
			mcontext = getActivity();

			// The adapter gets mList itself, so both share one list.
			adapter = new BaseAdapter(mcontext, mList);
			type = "condition";
			topbar = (Topbar) v.findViewById(R.id.topbar);
			topbar.setTitle("匹配");

			mNoDataView = (NoDataView) v.findViewById(R.id.nodata_match);

			expandableListView = (MatchExpandableListView) v
					.findViewById(R.id.listv_main);
			expandableListView.getAdapterView().setAdapter(adapter);
			Button btn_baobei = (Button) v.findViewById(R.id.btn_baobei);
			btn_baobei.setBackgroundColor(Color.rgb(252, 84, 35));
			txt_showkehuloupan = (TextView) v
					.findViewById(R.id.txt_showkehuloupan);

			mordertext = (TextView) v.findViewById(R.id.txt_order);
			mhottext = (TextView) v.findViewById(R.id.txt_hot);

			mordertext.setOnClickListener(this);
			mhottext.setOnClickListener(this);
			v.findViewById(R.id.btn_baobei).setOnClickListener(this);

			expandableListView
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

						@Override
						public void onHeaderRefresh() {

							if (mList != null) {
								mList.clear();
								adapter.notifyDataSetChanged();
							}

							// A pull on the header reloads page 1; the counters are zeroed at once
							// because the reload rebuilds all flags as false.
							RequestUrl(type, straccept, 0);
							loupancountnum = 0;
							usercountnum = 0;
							ShowContent(usercountnum, loupancountnum);
						}

						@Override
						public void onFooterRefresh() {
							Log.e("MatchFragment", "onLoad");
							try {
								// The page is raised before the request and lowered again in its
								// error listener if the load fails.
								page++;
								RequestUrl(type, straccept, 1);

							} catch (Exception e1) {
								e1.printStackTrace();
							}
						}
					});
			// The condition tab is the one shown first.
			showOrderFragment();

			expandableListView.getAdapterView().setGroupIndicator(null);

			if (mList != null && mList.size() > 0) {
				for (int i = 0; i < mList.size(); i++) {
					// 默认打开
					expandableListView.getAdapterView().expandGroup(i);
				}

			}

			// Returning true consumes group clicks, so taps never collapse or expand a customer;
			// BindView does the expanding.
			expandableListView.getAdapterView().setOnGroupClickListener(
					new ExpandableListView.OnGroupClickListener() {

						@Override
						public boolean onGroupClick(ExpandableListView parent,
								View v, int groupPosition, long id) {
							Log.v(TAG, "onGroupClick()");
							return true;
						}
					});

			expandableListView.getAdapterView().setOnChildClickListener(
					new ExpandableListView.OnChildClickListener() {

						@Override
						public boolean onChildClick(ExpandableListView parent,
								View v, int groupPosition, int childPosition,
								long id) {

							RelativeLayout RL = (RelativeLayout) v
									.findViewById(R.id.Linear_color);

							ImageView imgv_loupangou = (ImageView) v
									.findViewById(R.id.imgv_loupangou);

							// An unticked house becomes ticked; a ticked one, the else branch,
							// becomes unticked.
							if (flag[groupPosition][childPosition] != null
									&& flag[groupPosition][childPosition] == false) {
								flag[groupPosition][childPosition] = true;

								loupancountnum++;
                                
								// With houses A and B: ticking A with nothing else ticked raises
								// usercountnum; then ticking B changes only the house count;
								// unticking A leaves the customer counted since B stays ticked;
								// unticking B lowers usercountnum.
								boolean isChoseOther = false;

								for (int i = 0; i < flag[groupPosition].length; i++) {
									if (flag[groupPosition][i] != null) {
										if (flag[groupPosition][i]) {

											if (i != childPosition) {
												isChoseOther = true;
												break;

											}
										}

									}

								}

								if (!isChoseOther) {
									usercountnum++;
								}

							} else {
								flag[groupPosition][childPosition] = false;

								loupancountnum--;
								boolean isChoseOther = false;

								for (int i = 0; i < flag[groupPosition].length; i++) {
									if (flag[groupPosition][i] != null) {
										if (flag[groupPosition][i]) {

											if (i != childPosition) {
												isChoseOther = true;
												break;

											}
										}

									}

								}

								if (!isChoseOther) {
									usercountnum--;
								}
							}

							// Repaints only the clicked row view instead of notifying the whole
							// adapter.
							if (flag[groupPosition][childPosition]) {
								RL.setBackgroundColor(Color.rgb(216, 237, 198));

								imgv_loupangou
										.setImageResource(R.drawable.ico_telslc);

							} else {
								RL.setBackgroundColor(Color.WHITE);
								imgv_loupangou
										.setImageResource(R.drawable.ico_telnormal);
							}

							ShowContent(usercountnum, loupancountnum);

							return false;
						}
					});

		}

		// The counters are counted again from the selection flags each time the view is created.
		expandableListView.setFooterViewVisible(View.GONE);

		// Recounted from flag on every view creation, so the label matches the ticks kept from
		// before.
		countSelected();
		ShowContent(usercountnum, loupancountnum);

		// A view can have only one parent, and v may still be attached to the container of an
		// earlier creation.
		ViewGroup parent = (ViewGroup) v.getParent();
		if (parent != null) {
			parent.removeView(v);
		}

		return v;
	}

	@Override
	public void onDestroy() {
		Log.v(TAG, "onDestroy()");
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		Log.v(TAG, "onDestroyView()");
		super.onDestroyView();

		// Drops only requests tagged TAG, the match queries; a pending report is left running.
		if (SingleVolleyUtil.getInstance(getActivity()).getRequestQueue() != null) {
			SingleVolleyUtil.getInstance(getActivity()).cancelAll(TAG);
		}

	}

	@Override
	public void onClick(View v) {
		Log.v(TAG, "onClick()");
		switch (v.getId()) {
		case R.id.txt_order:
			type = "condition";

			mordertext.setBackgroundResource(R.drawable.bg_pptit_on);
			mhottext.setBackgroundResource(R.drawable.bg_pptit);

			showOrderFragment();
			// Switching tabs keeps the loaded list and flags; the counters are just recomputed
			// from them.
			countSelected();
			ShowContent(usercountnum, loupancountnum);

			break;
		case R.id.txt_hot:

			type = "tags";
			mhottext.setBackgroundResource(R.drawable.bg_pptit_on);
			mordertext.setBackgroundResource(R.drawable.bg_pptit);
			showHotFragment();
			countSelected();
			ShowContent(usercountnum, loupancountnum);
			break;

		case R.id.btn_baobei:
			// Rebuilds item from the current ticks before deciding whether there is anything to
			// report.
			getIds();

			if (item.isEmpty()) {
				Toast.makeText(getActivity(), "请选择要报备的客户和楼盘",
						Toast.LENGTH_SHORT).show();
			} else {

				// States 1 and 3 show a dialog whose confirm opens RebindStoreActivity, 2 shows an
				// under-review toast, 4 asks for confirmation, and any other state does nothing.
				if (UserProfile.getInstance(getActivity())
						.getUserAccount().getState() == 1
						|| UserProfile.getInstance(getActivity())
								.getUserAccount().getState() == 3) {

					ButlerApp.getInstance().showCustomDialog(getActivity(),
							getString(R.string.ws_skip3), "绑定门店", "取消",
							new ButlerApp.dialogClickListener() {

								@Override
								public void confirm() {
									Log.v(TAG, "confirm()");
									startActivity(new Intent(getActivity(),
											RebindStoreActivity.class));
								}
							});

				} else if (UserProfile.getInstance(getActivity())
						.getUserAccount().getState() == 2) {
					Toast.makeText(getActivity(), "您的资料正在审核中，暂无法使用该功能。",
							Toast.LENGTH_LONG).show();
				} else if (UserProfile.getInstance(getActivity())
						.getUserAccount().getState() == 4) {

					// reportServer runs from the button labelled with the confirm string, set as
					// the negative button; the positive button, labelled cancel, only closes the
					// dialog.
					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity())
							.setTitle(getString(R.string.house_report))
							.setMessage(getString(R.string.if_report))
							.setPositiveButton(getString(R.string.cancel),
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											dialog.cancel();
										}
									})
							.setNegativeButton(getString(R.string.confirm),
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											// A failure while queuing the report is only printed,
											// with nothing shown to the user.
											try {
												reportServer();
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									});
					builder.show();
				}

			}
			break;

		default:
			break;
		}
	}

}
