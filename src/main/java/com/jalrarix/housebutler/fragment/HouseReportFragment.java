/*
 * Shows the customers that can be reported for one house, whose id and name come from the
 * launching activity's extras. The screen pages the list in from the server, lets the user filter
 * it by name or phone, and sends the ticked customers in one report request. requestHouseReport
 * stores each parsed page in mHouseReport, changeDataSource regroups it into mDataList, and
 * refreshCustomerList or showNodata push that into the adapter. The selection lives in cIdList,
 * which is shared by the row checkboxes, the bottom counter and reportSynServer, and every list
 * request clears it. Every request is tagged with a name containing "_Report", so onDestroyView
 * and the back key cancel them together.
 */
package com.jalrarix.housebutler.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.housebutler.activity.CustomerEditOrAddActivity;
import com.jalrarix.housebutler.activity.contact.RecoderActivity;
import com.jalrarix.housebutler.app.BaseFragment;
import com.jalrarix.housebutler.app.ButlerApp;
import com.jalrarix.housebutler.bean.house.HouseReport;
import com.jalrarix.housebutler.bean.response.ListResponse;
import com.jalrarix.housebutler.bean.response.Response;
import com.jalrarix.housebutler.utils.Dialog_Internet_Error;
import com.jalrarix.housebutler.utils.GsonUtil;
import com.jalrarix.housebutler.utils.RespListener;
import com.jalrarix.housebutler.utils.SDUitl;
import com.jalrarix.housebutler.utils.SingleVolleyUtil;
import com.jalrarix.housebutler.view.Topbar;
import com.jalrarix.housebutler.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.housebutler.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.sdk.adapter.BaseListAdapter;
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

public class HouseReportFragment extends BaseFragment implements
		View.OnClickListener {

	private final static String TAG = "HouseReportFragment";
	private final static boolean DEBUG = false;
	/**
	 * Tag for list loads. onViewStateRestored cancels pending requests by this exact tag.
	 */
	private final static String TASK1 = "House_Report";
	/**
	 * Tag for report submission. Both tags contain "_Report", which the cancel filters in
	 * onDestroyView and onKeyListener match.
	 */
	private final static String TASK2 = "Submit_Report";

	private PullToRefreshListView vCustomerList;
	private HouseCustomerAdapter adapter;
	private NoDataView nodataView;
	private Topbar topbar;
	private TextView vHName;
	private TextView vHselNum;
	/**
	 * Page counting starts at 1. A pull-down (type 0) resets it to 1, a footer load raises it
	 * before sending, and a failed footer load lowers it back.
	 */
	private int page = 1;
	/**
	 * Last parsed list response. It is saved in the instance state, and when it is restored
	 * non-null the list is rebuilt from it without a network call.
	 */
	private ListResponse<HouseReport> mHouseReport;

	private String hId;
	private String hName;
	/**
	 * c_id values of ticked customers, in the order they were ticked. getCIds joins them for the
	 * report request.
	 */
	private ArrayList<String> cIdList;
	/**
	 * Rows of the latest response, regrouped by match level. This is the source the search filter
	 * works from.
	 */
	private ArrayList<HouseReport> mDataList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cIdList = new ArrayList<String>();
		// Extras are read once here. Without them hId stays null, and the submit button then does
		// nothing because of its empty check.
		if (getActivity().getIntent() != null) {
			Bundle bundle = getActivity().getIntent().getExtras();
			if (bundle != null) {
				hId = bundle.getString("h_id");
				hName = bundle.getString("h_name");
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.house_report, container, false);
		initTitleBar(v);
		// 客户列表
		initCustomerList(v);
		// 底部栏（搜索、报备）
		initBottomLay(v);
		return v;
	}

	public void initTitleBar(View v) {
		topbar = (Topbar) v.findViewById(R.id.topbar);
		topbar.setTitle("报备客户");
		topbar.getRightBtn1().setVisibility(View.GONE);
		topbar.getRightBtn2().setVisibility(View.GONE);
		topbar.getRightText().setVisibility(View.GONE);
	}

	private void initCustomerList(View v) {
		vCustomerList = (PullToRefreshListView) v
				.findViewById(R.id.customer_list);
		nodataView = (NoDataView) v.findViewById(R.id.no_data);
		nodataView.setImage(null);
		nodataView.setText(R.string.noreportdata);
		v.findViewById(R.id.add_customer).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The result for this request code is handled in onActivityResult, which
						// reloads the list. Request code 2839 below has no case there, so coming
						// back from that activity changes nothing here.
						startActivityForResult(new Intent(getActivity(),
								CustomerEditOrAddActivity.class),
								2838);
					}
				});

		v.findViewById(R.id.add_contact).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivityForResult(new Intent(getActivity(),
								RecoderActivity.class),
								2839);
					}
				});

		adapter = new HouseCustomerAdapter(getActivity());
		vCustomerList.setAdapter(adapter);
		vCustomerList
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onHeaderRefresh() {
						Log.e(TAG, "onRefresh");
						try {
							// A pull-down is type 0: the page is reset to 1 and the adapter is
							// cleared before the new rows are added.
							requestHouseReport(0);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFooterRefresh() {
						Log.e(TAG, "onLoad");
						try {
							// The page is raised before sending so the request asks for the next
							// page. The type-1 failure paths lower it again.
							page++;
							requestHouseReport(1);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 新增客户后刷新列表
		case 2838:
			// Shows the refresh header unless a refresh is already showing, then reloads from page
			// 1 so the new customer appears.
			if (vCustomerList != null && !vCustomerList.isRefreshing()) {
				vCustomerList.showRefreshView();
			}
			try {
				requestHouseReport(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	public void initBottomLay(View v) {
		vHName = (TextView) v.findViewById(R.id.h_name);
		vHName.setText(hName);
		vHselNum = (TextView) v.findViewById(R.id.sel_num);
		// 搜索
		RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.searchView);
		rl.setBackgroundColor(Color.parseColor("#EEEEEE"));
		EditText ed = (EditText) rl.findViewById(R.id.searchContent);
		ed.setHint(R.string.customer_search_hint);
		// The text is cleared before the watcher is attached, so this does not trigger a filter
		// pass.
		ed.setText("");
		ed.addTextChangedListener(watcher);

		v.findViewById(R.id.report_submit).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Submits only with a house id and at least one ticked customer. The
						// request is sent only after the user confirms the dialog.
						if (!StringUtils.isEmpty(hId)
								&& !StringUtils.isEmpty(getCIds())) {
							ButlerApp.getInstance().showCustomDialog(
									getActivity(),
									getString(R.string.if_report),
									new ButlerApp.dialogClickListener() {

										@Override
										public void confirm() {
											try {
												reportSynServer();
											} catch (Exception e) {
												LogUtil.e(TAG, e);
											}

										}
									});
						}
					}
				});

	}

	/**
	 * Shared by the filter and by getView's highlighting. Its initial empty value matches every
	 * name and phone, since indexOf("") is 0.
	 */
	private String userInput = "";
	TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Every keystroke rebuilds the adapter from getSearchList. That method always returns
			// a list, possibly empty, so the adapter is replaced each time. For example, typing
			// "138" keeps only the rows whose name or phone contains "138".
			userInput = String.valueOf(s);
			ArrayList<HouseReport> aList = getSearchList();
			if (aList != null) {
				adapter.clear();
				adapter.addAll(aList);
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	/**
	 * Filters mDataList by userInput. The else-if adds a row at most once even when both name and
	 * phone match. Section titles stay on the items they were set on, so a header appears only if
	 * that item passes the filter.
	 */
	private ArrayList<HouseReport> getSearchList() {
		ArrayList<HouseReport> al = new ArrayList<HouseReport>();
		if (mDataList != null && mDataList.size() > 0) {
			for (int i = 0; i < mDataList.size(); i++) {
				HouseReport hr = mDataList.get(i);
				if (!TextUtils.isEmpty(hr.getC_name())
						&& hr.getC_name().indexOf(userInput) != -1) {
					al.add(hr);
				} else if (!TextUtils.isEmpty(hr.getC_phone())
						&& hr.getC_phone().indexOf(userInput) != -1) {
					al.add(hr);
				}
			}
		}
		return al;
	}

	/**
	 * 提交所选客户的报备请求
	 * 
	 * @throws Exception
	 */
	private void reportSynServer() throws Exception {
		// The same guard runs again here because the error dialog's retry calls this method
		// directly, bypassing the button check.
		if (StringUtils.isEmpty(hId) || StringUtils.isEmpty(getCIds()))
			return;
			
		final List<NameValuePair> olist = new ArrayList<NameValuePair>();
		olist.add(new BasicNameValuePair("method", "reportFromHouse"));
		olist.add(new BasicNameValuePair("h_id", hId));
		// Ticked ids are sent comma-joined; for example, ticks "12" and "15" give "12,15".
		olist.add(new BasicNameValuePair("c_ids", getCIds()));
		SingleVolleyUtil.getInstance(getActivity()).getReqParamList(olist);
		// The progress dialog is shown before the request is queued. Its key listener lets the
		// back key cancel the request.
		mDialogFragment.show(getActivity().getSupportFragmentManager(), TAG);
		mDialogFragment.setOnKeyListener(onKeyListener);

		// 请求网路数据
		StringRequest stringRequest = new StringRequest(SingleVolleyUtil.httpUrl, new RespListener(getActivity()) {
			@Override
			public void onResp(String response) {
				if (mDialogFragment != null)
					mDialogFragment.dismiss();
				// The reply is parsed as Response<String>, and its data is shown in the success
				// toast as the number of customers reported.
				Type typeOfT = new TypeToken<Response<String>>() {
				}.getType();
				Response<String> result = new Response<String>();
				if (response != null) {
					try {
						result = GsonUtil.getGson().fromJson(response, typeOfT);
					} catch (JsonParseException e) {
						// On a parse failure a local result is built with result 0 and the
						// exception, so the error branch below shows the message and logs the
						// stack.
						result.setResult(0);
						result.setMsg("数据解析错误");
						result.setError(e);
					}
				} else {
					result.setMsg("服务器返回为空");
				}
				// 正确
				if (result.getResult() == 1) {
					// The toast is skipped when data is empty. Then the list is reloaded from page
					// 1, which also clears cIdList, and the counter is reset to 0 to match.
					if (!StringUtils.isEmpty(result.getData())) {
						Toast.makeText(getActivity(),
								"成功报备" + result.getData() + "个客户",
								Toast.LENGTH_SHORT).show();
					}
					// 重新请求listview数据
					if (vCustomerList != null && !vCustomerList.isRefreshing()) {
						vCustomerList.showRefreshView();
					}
					try {
						requestHouseReport(0);
					} catch (Exception e) {
						e.printStackTrace();
					}
					vHselNum.setText("0");
					// 报错，打印错误log
				} else {
					if (vCustomerList != null) {
						vCustomerList.onRefreshComplete();
					}
					String errorMsg = result.getMsg();
					if (!TextUtils.isEmpty(errorMsg)) {
						Toast.makeText(getActivity(), errorMsg,
								Toast.LENGTH_SHORT).show();
					}
					// 错误设定打印的位置输出错误错误信息
					if (result.getError() != null) {
						// 打印错误的stacktrace
						String stackMsg = LogUtil.getStackMsg(result.getError());
						if (!TextUtils.isEmpty(stackMsg)) {
							LogUtil.e(TAG,stackMsg);
						}
					}
				}
			}
		} , new com.android.volley.Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Title and Message stay empty for VolleyError types other than the ones checked
				// below, but the dialog is still shown.
				String Title = "";
				String Message = "";
				// 关闭进度条progress
				if (mDialogFragment != null)
					mDialogFragment.dismiss();
				if (vCustomerList != null) {
					vCustomerList.onRefreshComplete();
				}

				// Dialog text depends on the error type: TimeoutError gets one pair of strings,
				// and NoConnectionError, ServerError and NetworkError get another.
				if (error != null) {
					// 打印错误的stacktrace
					String stackMsg = LogUtil.getStackMsg(error);

					// 提示服务器繁忙
					if (error instanceof TimeoutError) {
						Title = getResources().getString(R.string.internet_error);
						Message = getResources().getString(R.string.load_reapplication);
					}
					if (error instanceof NoConnectionError || error instanceof ServerError || error instanceof NetworkError) {
						Title = getResources().getString(R.string.sever_error);
						Message = getResources().getString(R.string.tryagain);
					}

					// 判断打印
					if (!TextUtils.isEmpty(stackMsg)) {
						LogUtil.e(TAG, stackMsg);
					}
				}
				Dialog_Internet_Error.showMyDialog(getActivity(), Title, new Dialog_Internet_Error.ConfirmListener() {

					@Override
					public void getDialog(Dialog dd) {

					}

					@Override
					public void cancle() {
					}

					@Override
					public void refreshUI() {
						// 重新请求listview数据
						try {
							if (vCustomerList != null && !vCustomerList.isRefreshing()) {
								vCustomerList.showRefreshView();
							}

							try {

								// Retry resends the whole submission with the current cIdList and
								// hId, passing the same empty-value guard first.
								reportSynServer();
							} catch (Exception e) {
								e.printStackTrace();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, Message);
			}
		});
		// 处理此展示数据一定区分模块名称,否则take可能会乱
		stringRequest.setTag(TASK2);
		// 5000 ms initial timeout and one retry. A backoff multiplier of 1 keeps the retry at 5000
		// ms too.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1f));
		SingleVolleyUtil.getInstance(getActivity()).addToRequestQueue(stringRequest);
		SingleVolleyUtil.getInstance(getActivity()).start();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Persists the last list response, so ListResponse and its HouseReport items must be
		// serializable.
		outState.putSerializable("mHouseReport", mHouseReport);
	}
	
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		if (savedInstanceState != null) {
			// Unchecked cast; the bundle holds whatever onSaveInstanceState stored under this key.
			mHouseReport = (ListResponse<HouseReport>) savedInstanceState.getSerializable("mHouseReport");
		}

		// With no saved data, any queued TASK1 loads are cancelled first, so only the fresh page-1
		// load started here delivers.
		if (mHouseReport == null) {
			// 取消此页面正在请求的任务
			if (SingleVolleyUtil.getInstance(getActivity()).getRequestQueue() != null) {
				SingleVolleyUtil.getInstance(getActivity()).getRequestQueue().cancelAll(TASK1);
			}
			try {
				if (vCustomerList != null && !vCustomerList.isRefreshing()) {
					vCustomerList.showRefreshView();
				}

				try {

					requestHouseReport(0);
				} catch (Exception e) {
					e.printStackTrace();
				}

				
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// 有数据就直接展示
			refreshCustomerList(0);
		}
	}
	
	// 改变数据源呈现状态
	public void changeDataSource() {
		// mDataList is reused between calls. removeAll with itself as the argument empties it.
		if (mDataList == null) {
			mDataList = new ArrayList<HouseReport>();
		} else {
			mDataList.removeAll(mDataList);
		}

		if (mHouseReport != null) {
			ArrayList<HouseReport> mList = new ArrayList<HouseReport>();
			ArrayList<HouseReport> m1List = new ArrayList<HouseReport>();
			ArrayList<HouseReport> m2List = new ArrayList<HouseReport>();
			ArrayList<HouseReport> xList = new ArrayList<HouseReport>();
			ArrayList<HouseReport> alist = mHouseReport.getData();
			if (alist != null && alist.size() > 0) {
				int count = 0;
				for (int i = 0; i < alist.size(); i++) {
					// Levels above 1 form the first group and level 1 the second; 0 or lower go to
					// the others. Only the first two count as matched. For example, levels
					// [0,2,1,2] give matched [2,2,1] with count 3, and others [0].
					if (alist.get(i).getM_level() > 1) {
						m1List.add(alist.get(i));
						count++;
					} else if (alist.get(i).getM_level() > 0) {
						m2List.add(alist.get(i));
						count++;
					} else {
						xList.add(alist.get(i));
					}
				}
				if (m1List.size() > 0) {
					mList.addAll(m1List);
				}
				if (m2List.size() > 0) {
					mList.addAll(m2List);
				}
				if (mList.size() > 0) {
					// The section title is stored on the first item itself, and getView reads it
					// to show a header row above that item.
					mList.get(0).setTitle("智能匹配（" + count + "）");
					mDataList.addAll(mList);
				}

				if (xList.size() > 0) {
					xList.get(0).setTitle("其他客户");
					mDataList.addAll(xList);
				}
			}
			// The footer is shown only when this page returned at least 20 rows, the pagesize sent
			// in requestHouseReport, meaning another page may exist.
			if (alist != null && alist.size() >= 20) {
				vCustomerList.setFooterViewVisible(View.VISIBLE);
			} else {
				vCustomerList.setFooterViewVisible(View.GONE);
			}
		}

	}

	/**
	 * changeDataSource leaves only the latest page in mDataList. Type 0 clears the adapter first,
	 * so those rows replace the list. Type 1 keeps the existing rows, so a second page of 20 is
	 * appended after the first 20.
	 */
	private void refreshCustomerList(int type) {
		changeDataSource();
		// listview的刷新只有两种状态（REFRESH|LOAD）
		if (mDataList != null && mDataList.size() > 0) {
			if (type == 0) {
				adapter.clear();
				vCustomerList.onRefreshComplete();
			} else if (type == 1) {
				vCustomerList.onRefreshComplete();
			}
			adapter.addAll(mDataList);
			adapter.notifyDataSetChanged();
		} else {
			// An empty regrouped list goes to showNodata, which clears the list only when on page
			// 1.
			showNodata();
		}
	}

	private void showNodata() {
		vCustomerList.onRefreshComplete();
		// Only an empty first page clears the list and shows the no-data view. On later pages the
		// rows already loaded stay visible.
		if (page == 1) {
			adapter.clear();
			adapter.notifyDataSetChanged();
			nodataView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Loads one page of 20 customers. type 0 restarts at page 1 and replaces the list; type 1
	 * loads page and appends it.
	 */
	private void requestHouseReport(final int type) throws Exception {
		if (type == 0) {
			page = 1;
		}
		final List<NameValuePair> olist = new ArrayList<NameValuePair>();
		olist.add(new BasicNameValuePair("method", "getReportCustomer"));
		olist.add(new BasicNameValuePair("h_id", hId));
		olist.add(new BasicNameValuePair("pagesize", 20 + ""));
		olist.add(new BasicNameValuePair("page", page + ""));
		SingleVolleyUtil.getInstance(getActivity()).getReqParamList(olist);

		if (cIdList != null) {
			// Selections are cleared at the start of every list load, so ticks never carry over to
			// a reloaded list.
			cIdList.removeAll(cIdList);
		}
		// 请求网路数据
		StringRequest stringRequest = new StringRequest(SingleVolleyUtil.httpUrl, new RespListener(getActivity()) {
			@Override
			public void onResp(String response) {
				Type typeOfT = new TypeToken<ListResponse<HouseReport>>() {
				}.getType();
				// A successful parse replaces mHouseReport. On a parse failure the previous
				// response object, or a new one, is marked with result 0 and the exception.
				if (response != null) {
					try {
						mHouseReport = GsonUtil.getGson().fromJson(response, typeOfT);
					} catch (JsonParseException e) {
						if (mHouseReport == null) {
							mHouseReport = new ListResponse<HouseReport>();
						}
						mHouseReport.setResult(0);
						mHouseReport.setMsg("数据解析错误");
						mHouseReport.setError(e);
					}
				} else {
					if (mHouseReport == null) {
						// 手动减少页码
						page--;
						mHouseReport = new ListResponse<HouseReport>();
					}
					mHouseReport.setMsg("服务器返回为空");
				}

				// 正确提交
				if (mHouseReport.getResult() == 1) {
					// Success hides the no-data view before the rows are shown.
					nodataView.setVisibility(View.GONE);
					// 刷新列表
					refreshCustomerList(type);
					// 报错，打印错误log
				} else {
					// 更新页面（空页面等待数据）
					showNodata();
					// The server or parse message is shown as a toast when present.
					String errorMsg = mHouseReport.getMsg();
					if (!TextUtils.isEmpty(errorMsg)) {
						Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
					}
					// 手动减少页码
					if (type == 1) {
						// A failed footer load returns the page to the last loaded one; for
						// example, page 2 is raised to 3, the load fails, and it goes back to 2.
						page--;
					}
					// 错误设定打印的位置输出错误错误信息
					if (mHouseReport.getError() != null) {
						// 打印错误的stacktrace
						String stackMsg = LogUtil.getStackMsg(mHouseReport.getError());
						if (!TextUtils.isEmpty(stackMsg)) {
							LogUtil.e(TAG,stackMsg);
						}
					}
				}
			}
		} , new com.android.volley.Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				String Title = "";
				String Message = "";
				// 更新页面（空页面等待数据）
				showNodata();
				
				// Same error-type mapping as the submit path. The stack trace is logged when one
				// can be built.
				if (error != null) {
					// 打印错误的stacktrace
					String stackMsg = LogUtil.getStackMsg(error);

					// 提示服务器繁忙
					if (error instanceof TimeoutError) {
						Title = getResources().getString(R.string.internet_error);
						Message = getResources().getString(R.string.load_reapplication);
					}
					if (error instanceof NoConnectionError || error instanceof ServerError || error instanceof NetworkError) {
						Title = getResources().getString(R.string.sever_error);
						Message = getResources().getString(R.string.tryagain);
					}

					// 判断打印
					if (!TextUtils.isEmpty(stackMsg)) {
						LogUtil.e(TAG, stackMsg);
					}
				}
				// 手动减少页码
				if (type == 1) {
					// Only type-1 loads roll the page back, since type 0 has already reset it to
					// 1.
					page--;
				}
				
				Dialog_Internet_Error.showMyDialog(getActivity(), Title, new Dialog_Internet_Error.ConfirmListener() {

					@Override
					public void getDialog(Dialog dd) {

					}

					@Override
					public void cancle() {
					}

					@Override
					public void refreshUI() {
						// 重新请求listview数据
						try {
							if (vCustomerList != null && !vCustomerList.isRefreshing()) {
								vCustomerList.showRefreshView();
							}

							try {
								// Retry always reloads from page 1, whichever type failed.
								requestHouseReport(0);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, Message);
			}
		});
		// 处理此展示数据一定区分模块名称,否则take可能会乱
		stringRequest.setTag(TASK1);
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1f));
		SingleVolleyUtil.getInstance(getActivity()).addToRequestQueue(stringRequest);
		SingleVolleyUtil.getInstance(getActivity()).start();
	}

	private String getCIds() {
		// Joins ids with commas and drops the last comma; for example, ["12","15"] gives "12,15,",
		// which becomes "12,15". An empty list gives "".
		StringBuffer buffer = new StringBuffer("");
		// 循环拼接c_id
		if (cIdList != null && cIdList.size() > 0) {
			for (int i = 0; i < cIdList.size(); i++) {
				buffer.append(cIdList.get(i)).append(",");
			}
			if (buffer.length() > 1) {
				buffer.deleteCharAt(buffer.length() - 1);
			}
		}
		return buffer.toString();
	}

	private String getTestData(String fileName) {
		// Returns the contents of the named asset file, as read by SDUitl.readAssetFile.
		return SDUitl.readAssetFile(getActivity(), fileName);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// 取消此页面正在请求的任务
		if (SingleVolleyUtil.getInstance(getActivity()).getRequestQueue() != null) {
			SingleVolleyUtil.getInstance(getActivity()).cancelAll(
					new RequestQueue.RequestFilter() {
						@Override
						public boolean apply(Request<?> request) {
							return request != null && request.getTag() != null
									&& request.getTag().toString().indexOf("_Report") != -1;
						}
					});
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Binds HouseReport rows: an optional section header, name and phone with the search match
	 * highlighted, a match-level label, and a checkbox or a status text.
	 */
	class HouseCustomerAdapter extends BaseListAdapter<HouseReport> {

		public HouseCustomerAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder holder;
			// Standard holder reuse. The layout's own text colours are captured once so recycled
			// rows can be reset to them.
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.house_report_item, null);
				holder = new ViewHolder();
				holder.title = (TextView) convertView
						.findViewById(R.id.item_desc);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.sex = (ImageView) convertView.findViewById(R.id.sexImg);
				holder.phone = (TextView) convertView.findViewById(R.id.phone);
				holder.mlevel = (TextView) convertView.findViewById(R.id.mLevel);
				holder.reportState = (TextView) convertView
						.findViewById(R.id.reportDesc);
				holder.rCheck = (CheckBox) convertView.findViewById(R.id.check);
				holder.mlevelColors = holder.mlevel.getTextColors();
				holder.reportStateColors = holder.reportState.getTextColors();
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// 默认的状态机
			holder.title.setVisibility(View.GONE);
			// Rows are recycled, so every field is reset first. The old listener is removed before
			// setChecked(false), so the reset does not toggle cIdList.
			holder.sex.setBackgroundResource(R.drawable.ico_nan);
			holder.name.setText("");
			holder.phone.setText("");
			holder.mlevel.setText("");
			holder.mlevel.setTextColor(holder.mlevelColors);
			holder.reportState.setTextColor(holder.reportStateColors);
			holder.rCheck.setOnCheckedChangeListener(null);
			holder.rCheck.setChecked(false);
			holder.rCheck.setSelected(false);

			final HouseReport houseInfo = (HouseReport) getItem(position);
			if (!TextUtils.isEmpty(houseInfo.getTitle())) {
				holder.title.setVisibility(View.VISIBLE);
				holder.title.setText(houseInfo.getTitle());
			}

			// 根据搜索来判断是否需要变色处理
			if (!TextUtils.isEmpty(houseInfo.getC_name())) {
				String name = houseInfo.getC_name();
				// Wraps the first match in a font tag. For example, name "Li Ming" with input
				// "Ming" becomes "Li " plus a coloured "Ming". An empty input gives an empty span,
				// so the text looks unchanged.
				if (name != null && name.contains(userInput)) {
					int index = name.indexOf(userInput);
					int len = userInput.length();
					Spanned temp = Html.fromHtml(name.substring(0, index)
							+ "<font color=#FF0000>"
							+ name.substring(index, index + len) + "</font>"
							+ name.substring(index + len, name.length()));
					holder.name.setText(temp);
				} else {
					holder.name.setText(houseInfo.getC_name());
				}
			}

			if (!TextUtils.isEmpty(houseInfo.getC_sex())) {
				// c_sex "1" and "2" choose the two icons, and any other non-empty value hides the
				// icon. An empty value keeps the default icon set in the reset.
				if ("1".equals(houseInfo.getC_sex())) {
					holder.sex.setVisibility(View.VISIBLE);
					holder.sex.setBackgroundResource(R.drawable.ico_nv);
				} else if ("2".equals(houseInfo.getC_sex())) {
					holder.sex.setVisibility(View.VISIBLE);
					holder.sex.setBackgroundResource(R.drawable.ico_nan);
				} else {
					holder.sex.setVisibility(View.GONE);
				}
			}
			// 电话号码
			if (!TextUtils.isEmpty(houseInfo.getC_phone())) {
				String phone = houseInfo.getC_phone();
				if (phone != null && phone.contains(userInput)) {
					int index = phone.indexOf(userInput);
					int len = userInput.length();
					Spanned temp = Html.fromHtml(phone.substring(0, index)
							+ "<font color=#FF0000>"
							+ phone.substring(index, index + len) + "</font>"
							+ phone.substring(index + len, phone.length()));
					holder.phone.setText(temp);
				} else {
					holder.phone.setText(houseInfo.getC_phone());
				}
			}
			// 匹配等级
			int level = houseInfo.getM_level();
			// Level 0 and level 1 get their own labels and colours. Every other value, including
			// negatives, gets the third label in the layout's default colour.
			if (level == 0) {
				holder.mlevel.setText("低");
				holder.mlevel.setTextColor(Color.BLACK);
			} else if (level == 1) {
				holder.mlevel.setText("中");
				holder.mlevel.setTextColor(Color.rgb(2, 135, 230));
			} else {
				holder.mlevel.setText("高");
			}

			// CheckBox
			int rFlag = houseInfo.getR_flag();
			// r_flag 0 rows are selectable. Flag 1 shows a status text instead of the checkbox,
			// and any other flag shows a second status text in its own colour.
			if (rFlag == 0) {
				holder.reportState.setVisibility(View.GONE);
				holder.rCheck.setVisibility(View.VISIBLE);

				// The c_id goes on the checkbox tag, so the listener reads the id from the button
				// it fires for.
				holder.rCheck.setTag(houseInfo.getC_id());
				// 选择状态更改
				if (cIdList != null
						&& cIdList.contains(houseInfo.getC_id())) {
					// The ticked state is restored from cIdList. This happens while no listener is
					// attached, so restoring does not change the selection.
					holder.rCheck.setChecked(true);
					holder.rCheck.setSelected(true);
				} else {
					holder.rCheck.setSelected(false);
				}

				holder.rCheck
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(
									CompoundButton buttonView, boolean isChecked) {
								// Toggles membership in cIdList instead of reading isChecked, then
								// shows the new selection size in the bottom counter.
								String key = buttonView.getTag().toString();
								// 将选择的结果装入集合
								if (cIdList != null) {
									if (cIdList.contains(key)) {
										cIdList.remove(key);
										buttonView.setSelected(false);
									} else {
										cIdList.add(key);
										buttonView.setSelected(true);
									}
									// 更改
									vHselNum.setText(String.valueOf(cIdList
											.size()));
								}
							}
						});
			} else if (rFlag == 1) {
				holder.rCheck.setVisibility(View.GONE);
				holder.reportState.setVisibility(View.VISIBLE);
				holder.reportState.setText("已报备");
			} else {
				holder.rCheck.setVisibility(View.GONE);
				holder.reportState.setVisibility(View.VISIBLE);
				holder.reportState.setText("无效客户");
				holder.reportState.setTextColor(Color.rgb(253, 84, 36));
			}

			return convertView;
		}

		class ViewHolder {
			TextView title;
			TextView name;
			ImageView sex;
			TextView phone;
			TextView mlevel;
			TextView reportState;
			CheckBox rCheck;
			ColorStateList mlevelColors;
			ColorStateList reportStateColors;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the add-customer screen without asking for a result, so returning from it does not
		// reload the list.
		case R.id.addcustomer_btn:
			Intent intent = new Intent(getActivity(),
					CustomerEditOrAddActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Created once with the fragment and reused for every submission; reportSynServer shows it,
	 * and the callbacks and back key dismiss it.
	 */
	ProgressDialogFragment mDialogFragment = ProgressDialogFragment
			.newInstance("正在加载...");
	View.OnKeyListener onKeyListener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Back while the progress dialog is showing cancels all "_Report" requests and closes
			// the dialog. Returning true consumes the key; other keys are passed on.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// 取消此页面正在请求的任务
				SingleVolleyUtil.getInstance(getActivity()).cancelAll(new RequestQueue.RequestFilter() {
							@Override
							public boolean apply(Request<?> request) {
								return (request != null && request.getTag() != null&& request.getTag().toString().indexOf("_Report") != -1);
							}
						});
				mDialogFragment.dismiss();
				return true;
			}
			return false;
		}
	};
}
