/*
 * Shows the houses linked to one customer in a two-group expandable list, lets the user tick
 * houses, and sends the ticked house ids to the server in one report request. getData fetches
 * pages over Volley and refreshView sorts them into the two groups, which mCustomerHouses and the
 * adapter share by reference. Row and checkbox clicks keep h_ids and selectCount in step, and
 * refreshCount shows the count. The report button opens a confirm dialog, report() posts the
 * joined ids, and the activity then closes with RESULT_OK.
 */
package com.jalrarix.housebutler.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.housebutler.app.BaseFragmentActivity;
import com.jalrarix.housebutler.bean.CustomerHouse;
import com.jalrarix.housebutler.bean.response.ListResponse;
import com.jalrarix.housebutler.config.UserProfile;
import com.jalrarix.housebutler.fragment.ProgressDialogFragment;
import com.jalrarix.housebutler.utils.Dialog_Internet_Error;
import com.jalrarix.housebutler.utils.GsonUtil;
import com.jalrarix.housebutler.utils.MyDialog;
import com.jalrarix.housebutler.utils.RespListener;
import com.jalrarix.housebutler.utils.SingleVolleyUtil;
import com.jalrarix.housebutler.view.AutoLineFeedLayout;
import com.jalrarix.housebutler.view.CustomExpandableListView;
import com.jalrarix.housebutler.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.sdk.util.LogUtil;
import com.jalrarix.sdk.util.ScreenUtil;
import com.jalrarix.sdk.util.StringUtils;
import com.jalrarix.sdk.view.NoDataView;
import com.jalrarix.sdk.volley.req.StringRequest;
import com.jalrarix.xinfangbao.R;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.TextUtils;

public class ReportCustomerHouse extends BaseFragmentActivity{
	/**
	 * Always holds two groups: index 0 is customerHouses_match and index 1 is customerHouses_all,
	 * added in onCreate. refreshView changes those inner lists in place, so the adapter sees new
	 * data through this shared reference without a new setmDatas call.
	 */
	private ArrayList<ArrayList<CustomerHouse>> mCustomerHouses ;
	private CustomExpandableListView vCustomExpandableListView ;
	private MyAdatper mAdapter ;
	private TextView vSelectTV ;
	/**
	 * Rises and falls with each add to or removal from h_ids. It is only displayed, through
	 * refreshCount, and is not sent to the server.
	 */
	private int selectCount ;
	private static final boolean DEBUG = false;
	private static final String TAG = "ReportCustomerHouse";
	private EditText vSearch ;
	/**
	 * Filled by refreshView: houses whose classify is "0" go to customerHouses_all and all others
	 * go to customerHouses_match.
	 */
	private ArrayList<CustomerHouse> customerHouses_match=new ArrayList<CustomerHouse>(),customerHouses_all=new ArrayList<CustomerHouse>();
	/**
	 * The insertion order here is the order in which report() joins the ids.
	 */
	private ArrayList<String> h_ids = new ArrayList<String>();//已选择的楼盘id集合
	private String cid ,cname;
	/**
	 * currentPage is increased before each list request and lowered again on any failure, so the
	 * next attempt asks for the same page. pageSize is sent to the server and also decides whether
	 * the load-more footer is shown.
	 */
	private int currentPage ,pageSize = 20;
	/** 无数据时显示的视图 **/
	private NoDataView myNoDataView;
	/**
	 * Increased each time a group view is built and used only in a log line.
	 */
	int count=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_report_house);
		vSelectTV = (TextView) findViewById(R.id.select_house_count);
		vCustomExpandableListView = (CustomExpandableListView) findViewById(R.id.house_list);
		// The two groups must be in the outer list before the adapter is created, because group
		// position 0 and 1 pick the group label in getGroupView.
		mCustomerHouses = new ArrayList<ArrayList<CustomerHouse>>();
		mCustomerHouses.add(customerHouses_match);
		mCustomerHouses.add(customerHouses_all);
		// A null indicator removes the default expand arrow; the groups stay expanded because
		// group clicks are consumed below.
		vCustomExpandableListView.getAdapterView(). setGroupIndicator(null);
		vSearch = (EditText) findViewById(R.id.searchContent);
		vSearch.setHint(R.string.inputhousename);
		myNoDataView = (NoDataView) findViewById(R.id.nodata);
		myNoDataView.setVisibility(View.GONE);
		mAdapter = new MyAdatper(mCustomerHouses);
		
		vCustomExpandableListView.getAdapterView().setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Positions are resolved against the adapter's current data, so while a search
				// filter is active they refer to the filtered lists and not to mCustomerHouses.
				String hid = mAdapter.getmDatas().get(groupPosition)
						.get(childPosition).getC_houseid();
				if(h_ids.contains(hid)){
					selectCount--;
					h_ids.remove(hid);
				}else{
					selectCount++;
					h_ids.add(hid);
				}	
				// Redraws the rows so each checkbox matches the new h_ids contents. Returning
				// false leaves the click unconsumed.
				mAdapter.notifyDataSetInvalidated();
				return false;
			}
		});
		
		
		// Both extras are optional. Without them cid is sent as null in requests and cname leaves
		// the header empty.
		Intent intent=getIntent();
		if(intent!=null&&intent.hasExtra("cid")){
			cid=intent.getStringExtra("cid");
		}
		if(intent!=null&&intent.hasExtra("cname")){
			cname=intent.getStringExtra("cname");
		}
		findViewById(R.id.addcustomer_fromeRecoderlist_btn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 报备
				reportByDialog();
			}
		});
		
		findViewById(R.id.search_Btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The clicked button is passed only so matchCustomer can take a window token to
				// hide the keyboard.
				matchCustomer(mCustomerHouses, vSearch.getText().toString(), v);
			}
		});

		vSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Filtering runs here only when the box is cleared, which restores the unfiltered
				// groups. Typed text is applied only by the search button or the search/enter key.
				if (s == null || "".equals(s.toString())) {
					matchCustomer(mCustomerHouses, vSearch.getText().toString(),
							vSearch);
				}
			}
		});

		vSearch.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// There is no check on the key action, so both the press and the release of the
				// key run the filter. Returning false lets the EditText still handle the key.
				if (keyCode == KeyEvent.KEYCODE_SEARCH
						|| keyCode == KeyEvent.KEYCODE_ENTER) {
					matchCustomer(mCustomerHouses, vSearch.getText()
							.toString(), v);
				}
				return false;
			}
		});
		vCustomExpandableListView.getAdapterView().setAdapter(mAdapter);
		// Consuming every group click keeps the groups from collapsing; refreshView expands all of
		// them after each load.
		vCustomExpandableListView.getAdapterView().setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				//默认自定义为false 不能点击收缩组视图
				return true;
			}
		});
		// A header pull reloads from page 1 and clears the lists, while a footer pull appends the
		// next page.
		vCustomExpandableListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onHeaderRefresh() {
				getData(true);
			}

			@Override
			public void onFooterRefresh() {
				getData(false);
			}
		});
		
		// First load; refreshCount then shows the initial count of zero.
		getData(true);
		refreshCount();

	}
	/**
	 * With an empty match the adapter gets the original outer list back. Otherwise a new outer
	 * list is built with the same number of groups, each keeping only the houses whose zone
	 * contains the text (case-sensitive). For example, "Park" keeps "Green Park" in whichever
	 * group it sits. Empty groups are kept so that group positions 0 and 1 keep their labels. The
	 * filtered lists are copies, so a later page load does not change them until the next search.
	 */
	public void matchCustomer(ArrayList<ArrayList<CustomerHouse>> datas,String match,View v){
		if (StringUtils.isEmpty(match)) {
			mAdapter.setmDatas(datas);
			mAdapter.notifyDataSetInvalidated();
		} else {
			ArrayList<ArrayList<CustomerHouse>> matchs = new ArrayList<ArrayList<CustomerHouse>>();
			if (datas != null && datas.size() > 0) {
				for (ArrayList<CustomerHouse> chs : datas) {
					ArrayList<CustomerHouse> chs_match = new ArrayList<CustomerHouse>();
					if (chs != null && chs.size() > 0) {
						for (CustomerHouse ch : chs) {
							if (ch.getC_zone().contains(match)) {
								chs_match.add(ch);
							}
						}
					}
					matchs.add(chs_match);
				}
			}
			// setmDatas calls notifyDataSetChanged itself, so the filtered branch needs no extra
			// refresh call.
			mAdapter.setmDatas(matchs);
		}		
		// Hides the soft keyboard after each search, using the window of whichever view started
		// it.
		InputMethodManager inputManager = (InputMethodManager) v
				.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(v.getApplicationWindowToken(),
				0);
	}
	
	public void refreshCount(){
		// The select_house resource is formatted with the current count, for example selectCount 3
		// formats the string with 3.
		SpannableString ss = new SpannableString(getResources().getString(
				R.string.select_house, selectCount));
		// The red span covers exactly one character, the one at index 4 of the formatted text
		// (start 4, end 5 exclusive).
		ss.setSpan(
				new ForegroundColorSpan(getResources().getColor(
						R.color.textcolor_paycenter_red)), 4, 5,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		vSelectTV.setText(ss);
	}
	
	/**
	 * A null list changes nothing, not even the refresh indicator. When isrefresh is true both
	 * groups are emptied first. Otherwise pages are appended, and contains() (which relies on
	 * CustomerHouse equality) skips houses already present.
	 */
	public void refreshView(ArrayList<CustomerHouse> customerHouses,boolean isrefresh){
		if (customerHouses != null) {
			if(isrefresh){
				customerHouses_match.clear();
				customerHouses_all.clear();	
			}
			for (CustomerHouse c : customerHouses) {
				if("0".equals(c.getC_classify())){
					if(!customerHouses_all.contains(c)){
						customerHouses_all.add(c);
					}
				}else{
					if(!customerHouses_match.contains(c)){
						customerHouses_match.add(c);
					}
				}
			}
			//对楼盘进行排序
			Collections.sort(customerHouses_all);
			mAdapter.notifyDataSetChanged();	
			// Every group is expanded after each load because the group-click listener blocks the
			// user from expanding them.
			for (int i = 0; i < mCustomerHouses.size(); i++) {
				vCustomExpandableListView.getAdapterView().expandGroup(
						i);
			}
			((TextView)findViewById(R.id.customer_name)).setText(cname);
			refreshCount();	
			vCustomExpandableListView.onRefreshComplete();
        }
	}
	
	public void getData(final boolean isrefresh){
		// Any earlier no-data view is hidden before each request.
		myNoDataView.setVisibility(View.GONE);
		// A refresh empties both groups before the request is sent, so the list is blank while
		// loading. The refresh header is shown only if a pull gesture has not already shown it.
		if(isrefresh){//刷新执行时重置查询的页
			 currentPage=0;
			 customerHouses_all.clear();
			 customerHouses_match.clear();
			 mAdapter.notifyDataSetInvalidated();
			 if(vCustomExpandableListView != null && !vCustomExpandableListView.isRefreshing()){
				 vCustomExpandableListView.showRefreshView();
			 }
		}
		// Starting from 0 on refresh, the first request asks for page 1.
		currentPage++;
		List<NameValuePair> olist = new ArrayList<NameValuePair>();
		olist.add(new BasicNameValuePair("method", "getCustomerHouseList"));
		olist.add(new BasicNameValuePair("page", currentPage + ""));
		olist.add(new BasicNameValuePair("c_id", cid));
		olist.add(new BasicNameValuePair("phone", UserProfile.getInstance(
				this.getApplicationContext()).getUserAccount().getPhone()));
		olist.add(new BasicNameValuePair("pageSize", pageSize+""));
		// The parameters are handed to the shared SingleVolleyUtil before the request is queued.
		// They must be set here, just before addToRequestQueue, because report() uses the same
		// instance with other parameters.
		SingleVolleyUtil.getInstance(this).getReqParamList(olist);

		SingleVolleyUtil
				.getInstance(this).addToRequestQueue(
						new StringRequest(SingleVolleyUtil.httpUrl,
								new RespListener(this) {

									@Override
									public void onResp(String response) {
										ListResponse<CustomerHouse> resp = null;
										Type typeOfT = new TypeToken<ListResponse<CustomerHouse>>() {
										}.getType();
										// A JSON parse failure leaves resp null. A null body
										// instead gets a response object carrying an IOException,
										// so it reaches the error branch below and its message is
										// shown in a toast.
										if(response != null){
											try {
												resp = GsonUtil.getGson().fromJson(response,typeOfT);
											} catch (Exception e) {
												e.printStackTrace();
											}
										}else{
											resp = new ListResponse<CustomerHouse>();
											resp.setError(new IOException("服务器返回为空"));
										}
										Log.v("", "==http=resp===" + resp);
										// A failed parse only rolls back the page number and shows
										// nothing to the user.
										if (resp == null) {
											currentPage--;
										}else if (resp.getResult() == 1) {
											ArrayList<CustomerHouse> customerHouses = resp.getData();
											refreshView(customerHouses,isrefresh);
											// A full page means there may be more to load. With
											// pageSize 20, a page of 20 houses shows the footer
											// and a page of 7 hides it.
											if(customerHouses != null && customerHouses.size() >= pageSize ){
												vCustomExpandableListView.setFooterViewVisible(View.VISIBLE);
											}else{
												vCustomExpandableListView.setFooterViewVisible(View.GONE);
											}
									     } else {
											// On a non-1 result the page is rolled back. A carried
											// exception takes priority over the server message for
											// the toast.
											currentPage--;
											Exception error = resp.getError() ;
											if(error != null){
											    error.printStackTrace();
												Toast.makeText(ReportCustomerHouse.this, error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
											}else{
												if(!TextUtils.isEmpty(resp.getMsg())){
													Toast.makeText(ReportCustomerHouse.this, resp.getMsg(), Toast.LENGTH_SHORT).show();
												}
												
												if(resp.getError() != null){
													String stackMsg = LogUtil.getStackMsg(resp.getError());
													if (!TextUtils.isEmpty(stackMsg)) {
														LogUtil.e(TAG, stackMsg);
													}
												}
											}
										}
										// Ends the pull indicator on every parsed outcome, success
										// or failure.
										vCustomExpandableListView.onRefreshComplete();
									}

								},
								new Response.ErrorListener() {

									@Override
									public void onErrorResponse(
											VolleyError error) {
										String Title = "";
										String Message = "";
										// The page is rolled back and the indicator stopped before
										// the dialog opens.
										currentPage--;	
										vCustomExpandableListView.onRefreshComplete();
										if (error != null) {
											error.printStackTrace();
											// TimeoutError selects the internet_error title.
											// Connection, server and network errors select
											// sever_error. Any other error type keeps empty title
											// and message.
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

										Dialog_Internet_Error.showMyDialog(
												ReportCustomerHouse.this,
												Title, new Dialog_Internet_Error.ConfirmListener() {

													@Override
													public void refreshUI() {

														try {
															// Confirming the error dialog retries with a full
															// refresh from page 1, not just the failed page.
															getData(true);
														} catch (Exception e) {
															e.printStackTrace();
														}
													}

													@Override
													public void getDialog(
															Dialog dialog) {

													}

													@Override
													public void cancle() {

													}
												}, Message);
									}
								}).setTag(TAG).setRetryPolicy(
								new DefaultRetryPolicy(5 * 1000, 1, 1.0f)));
		SingleVolleyUtil.getInstance(this).start();
		
	}
	public void reportByDialog(){
		
		// Confirming runs report(); the dialog instance arrives through getDialog and is kept in d
		// so onClick can close it first.
		MyDialog.showMyDialog(this, true, true, null,
				getResources().getString(R.string.if_report),
				new MyDialog.ConfirmListener() {
					// Stays null until the dialog helper calls getDialog; onClick checks for null
					// before dismissing.
					Dialog d;

					@Override
					public void onClick(View v) {
						if (d != null) {
							if (d.isShowing()) {
								d.dismiss();
							}
						}
						report();
					}

					@Override
					public void getEditText(EditText editText) {
					}

					@Override
					public void getDialog(Dialog dialog) {
						d = dialog;
					}

					@Override
					public void cancle() {
					}

					@Override
					public void getMessage(TextView tv) {

					}
				}, null, null);
		
	}
	public void report(){//报备
		StringBuffer hids = new StringBuffer();
		String hids_s="" ;
		// With nothing ticked only a toast is shown and no request or progress dialog is created.
		if(h_ids.size()<=0){
			Toast.makeText(getApplicationContext(), "请选择楼盘", Toast.LENGTH_LONG).show();
		}else{
			for (String ss : h_ids) {
			 	 hids.append(ss+",");
			}
			List<NameValuePair> olist = new ArrayList<NameValuePair>();
			olist.add(new BasicNameValuePair("method", "reportFromCutomer"));
			olist.add(new BasicNameValuePair("c_id", cid));
			// Removes the trailing comma from the join, for example ids "12" and "40" give
			// "12,40,", which is sent as "12,40".
			if(hids.toString().endsWith(",")){
				hids_s=hids.substring(0, hids.length()-1);
			}
			olist.add(new BasicNameValuePair("h_ids", hids_s));
			final ProgressDialogFragment mDialogFragment= ProgressDialogFragment
					.newInstance("正在加载...");
			SingleVolleyUtil.getInstance(this).getReqParamList(olist);
			SingleVolleyUtil.getInstance(this).addToRequestQueue(
					new StringRequest(SingleVolleyUtil.httpUrl,
							new RespListener(this,mDialogFragment) {

								@Override
								public void onResp(String response) {
									// The progress dialog is closed first in both callbacks so it
									// never outlives the request.
									mDialogFragment.dismiss();
									com.jalrarix.housebutler.bean.response.Response<String> resp = null;
									Type typeOfT = new TypeToken<com.jalrarix.housebutler.bean.response.Response<String>>() {
									}.getType();
									if(response != null){
										try {
											// A parse failure is turned into an error response
											// holding the exception message, so resp is never null
											// below.
											resp = GsonUtil.getGson().fromJson(response,typeOfT);
										} catch (Exception e) {
											e.printStackTrace();
											resp = new com.jalrarix.housebutler.bean.response.Response<String>();
											resp.setError(new IOException(e.getMessage()));
										}
									}else{
										resp = new com.jalrarix.housebutler.bean.response.Response<String>();
										resp.setError(new IOException("服务器返回为空"));
									}
									Log.v("", "==http=resp===" + resp);
									// Only a result of 1 counts as success; every other outcome
									// shows an error or server message instead.
									if (resp.getResult() == 1) {
										Toast.makeText(getApplicationContext(), "报备成功",Toast.LENGTH_LONG).show();
									} else {
										Exception error = resp.getError() ;
										if(error != null){
										    error.printStackTrace();
											Toast.makeText(ReportCustomerHouse.this, error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
										}else{
											if(!TextUtils.isEmpty(resp.getMsg())){
												Toast.makeText(ReportCustomerHouse.this, resp.getMsg(), Toast.LENGTH_SHORT).show();
											}
											
											if(resp.getError() != null){
												String stackMsg = LogUtil.getStackMsg(resp.getError());
												if (!TextUtils.isEmpty(stackMsg)) {
													LogUtil.e(TAG, stackMsg);
												}
											}
										}
									}
									vCustomExpandableListView.onRefreshComplete();
									// The activity closes after any parsed response, success or
									// failure, and finish() always reports RESULT_OK.
									finish();
								}
						 },
							new Response.ErrorListener() {

								@Override
								public void onErrorResponse(VolleyError error) {
									String Title = "";
									String Message = "";
									mDialogFragment.dismiss();
									if (error != null) {
										error.printStackTrace();
										if (error instanceof TimeoutError) {
											Title = getResources().getString(R.string.internet_error);
											Message = getResources().getString(R.string.load_reapplication);
										}
										
										if (error instanceof NoConnectionError|| error instanceof ServerError
												|| error instanceof NetworkError) {
											Title =getResources().getString(R.string.sever_error);
											Message = getResources().getString(R.string.tryagain);
										}
									}
									vCustomExpandableListView.onRefreshComplete();
									// After a network-level failure the activity stays open.
									// Confirming the dialog calls report() again, which reads
									// h_ids afresh.
									Dialog_Internet_Error.showMyDialog(
											ReportCustomerHouse.this,
											 Title, 
											 new Dialog_Internet_Error.ConfirmListener() {

												@Override
												public void refreshUI() {
													report();

												}

												@Override
												public void getDialog(
														Dialog dialog) {

												}

												@Override
												public void cancle() {

												}
											},Message);
								}
							}).setTag(TAG).setRetryPolicy(new DefaultRetryPolicy(5*1000, 1, 1.0f)));
			SingleVolleyUtil.getInstance(this).start();
			// Lets the back key cancel the running report. It cancels every queued request whose
			// tag contains TAG, closes the progress dialog, and consumes the key so the activity
			// stays open.
			View.OnKeyListener onKeyListener=new View.OnKeyListener() {
				
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					boolean flag = false;
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						if (SingleVolleyUtil.getInstance(
								ReportCustomerHouse.this).getRequestQueue() != null) {
							SingleVolleyUtil.getInstance(
									ReportCustomerHouse.this).cancelAll(
									new RequestQueue.RequestFilter() {
										@Override
										public boolean apply(
												Request<?> request) {
											return request != null
													&& request.getTag() != null
													&& request.getTag()
															.toString().indexOf(TAG) != -1;
										}
									});
						}
						mDialogFragment.dismiss();
						flag = true;
					}
					return flag;
				}
			};	
			// The dialog is shown after the request is queued, and its key listener is attached
			// once it exists.
			mDialogFragment.show(getSupportFragmentManager(), TAG);
			mDialogFragment.setOnKeyListener(onKeyListener);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling by tag before teardown means Volley will not deliver pending responses to
		// views of a destroyed activity.
		SingleVolleyUtil.getInstance(this).cancelAll(TAG);
		super.onDestroy();
	}
	@Override
	public void finish() {
		// Every close, including back navigation and the close after a report, hands RESULT_OK to
		// the caller.
		setResult(Activity.RESULT_OK);
		super.finish();
	}
	/**
	 * Reads straight from the list it is given, so it sees either the shared two-group list or a
	 * filtered copy set by matchCustomer.
	 */
	class MyAdatper extends BaseExpandableListAdapter{
		ArrayList<ArrayList<CustomerHouse>> mDatas ;
	    
		public MyAdatper(ArrayList<ArrayList<CustomerHouse>> mDatas) {
			super();
			this.mDatas = mDatas;
		}
		
		public ArrayList<ArrayList<CustomerHouse>> getmDatas() {
			return mDatas;
		}

		public void setmDatas(ArrayList<ArrayList<CustomerHouse>> mDatas) {
			this.mDatas = mDatas;
			notifyDataSetChanged();
		}

		@Override
		public int getGroupCount() {
			return mDatas.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return mDatas.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return mDatas.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return mDatas.get(groupPosition).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Ids are positions, with hasStableIds reported as true.
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}
		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
				ViewGroup parent) {
			// A fresh group view is inflated on each call and convertView is ignored.
			Log.v(TAG,"=======count=========="+ count++);
             View view;
				view = View.inflate(ReportCustomerHouse.this.getApplicationContext(),
						R.layout.itme_customer_house_group, null);
			ImageView iv = (ImageView) view.findViewById(R.id.house_ico);
			TextView typeTV = (TextView) view.findViewById(R.id.type);
			TextView count = (TextView) view
					.findViewById(R.id.house_num);
			// Group 0 gets the smart_match label and icon and group 1 the allhouse label, matching
			// the order used in onCreate.
			if (groupPosition == 0) {
				iv.setImageResource(R.drawable.ico_zhinengpipei);
				typeTV.setText(getResources().getString(
						R.string.smart_match));
			} else {
				iv.setImageResource(R.drawable.ico_suoyouloupan);
				typeTV.setText(getResources().getString(R.string.allhouse));
			}
			// Shows the size of the group as currently displayed, so during a search it counts
			// only the matching houses.
			count.setText(mDatas.get(groupPosition).size()+"");
			return view;
		}

		@Override
		public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent) {
			// A new row is inflated only when no recycled view is passed; otherwise its cached
			// holder is read back from the tag.
			HolderView mHolderView = null;
			if (convertView == null) {
				convertView = View.inflate(ReportCustomerHouse.this.getApplicationContext(),
						R.layout.itme_customer_house_child, null);
				mHolderView = new HolderView();
				mHolderView.houseName = (TextView) convertView
						.findViewById(R.id.house_name);
				mHolderView.selectbox = (CheckBox) convertView
						.findViewById(R.id.house_selector);
				mHolderView.lables = (AutoLineFeedLayout) convertView
						.findViewById(R.id.lables);
				convertView.setTag(mHolderView);
			}
			if (mHolderView == null) {
				mHolderView = (HolderView) convertView.getTag();
			}
			final  int gp =groupPosition ;
			final int cp = childPosition ;
			final String hid = mDatas.get(gp).get(cp).getC_houseid();
			// A status of "0" shows the blue "already reported" text in place of a tick box and
			// leaves the checked state untouched. Any other status clears the text and sets the
			// tick from h_ids. The tick must be set both ways because recycled rows keep their old
			// state.
			if ("0".equals(mDatas.get(gp).get(cp).getC_status())) {
				mHolderView.selectbox.setButtonDrawable(R.drawable.hotlabels_selector);
				mHolderView.selectbox.setText("已报备");
				mHolderView.selectbox.setTextSize(16);
				mHolderView.selectbox.setTextColor(getResources().getColor(R.color.text_blue));
			} else {
				mHolderView.selectbox.setText("");
				mHolderView.selectbox.setButtonDrawable(R.drawable.customer_house_selector);
				if (h_ids.contains(hid)) {
					mHolderView.selectbox.setChecked(true);
				} else {
					mHolderView.selectbox.setChecked(false);
				}
			}
			// Listeners are set again on each bind so they capture this row's house id and not one
			// from a recycled row. A row tap toggles the id, updates the count, and invalidates
			// the list so the checkbox redraws.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (h_ids.contains(hid)) {
						selectCount--;
						h_ids.remove(hid);
					} else {
						selectCount++;
						h_ids.add(hid);
					}
					refreshCount();
					mAdapter.notifyDataSetInvalidated();
				}
			});
			// A direct checkbox tap reads the new checked state instead of h_ids to choose between
			// adding and removing the id.
			mHolderView.selectbox.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (((CheckBox)v).isChecked()) {
						selectCount++;
						h_ids.add(hid);
					} else {
						selectCount--;
						h_ids.remove(hid);
					}
					refreshCount();
				}
			});
		
				if( mDatas !=null && mDatas.size()>groupPosition && mDatas.get( groupPosition)!=null ){
					mHolderView.houseName.setText(mDatas.get(groupPosition)
							.get(childPosition).getC_zone());
					ArrayList<String> lables = mDatas.get(groupPosition)
							.get(childPosition).getC_tags();
					// Tags from a previous binding of a recycled row are cleared before this
					// house's tags are added.
					mHolderView.lables.removeAllViews();
					if (lables != null) {
						if (lables.size() > 0) {
							for (String lable : lables) {
								TextView tv = new TextView(ReportCustomerHouse.this.getApplicationContext());
								tv.setText(lable);
								tv.setGravity(Gravity.CENTER);
								tv.setTextColor(Color.parseColor("#999999"));
								tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
								tv.setSingleLine(true);
								tv.setBackgroundResource(R.drawable.btn_bankuai);
								// Each tag is wrapped in a LinearLayout with 10 dp right padding,
								// which spaces the tags apart inside the AutoLineFeedLayout.
								LinearLayout ll = new LinearLayout(ReportCustomerHouse.this.getApplicationContext());
								ll.addView(tv);
								ll.setPadding(0, 0, ScreenUtil.dip2px(ReportCustomerHouse.this.getApplicationContext(), 10),
										0);
								mHolderView.lables.addView(ll);
							}
						}
					}
				}
			return convertView;
		}
		
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
		
	}
	/**
	 * Caches a child row's sub-views in the row's tag so rebinding a recycled row skips
	 * findViewById.
	 */
	class HolderView{
		TextView houseName;
		AutoLineFeedLayout lables;
		CheckBox selectbox;
	}
}
