/*
 * Shows a paged list of house news in a pull-to-refresh list, loaded from the server through a
 * shared Volley queue. Pulling the header calls requestHouseList(0) to reload from page 1. Pulling
 * the footer increments page and calls requestHouseList(1) to append. The response listener parses
 * the JSON into mHouseNewsResult and passes its data to refreshHouseList, which replaces or
 * appends adapter rows, or falls back to showNodata. The parsed result is saved with the instance
 * state; on restore it is redrawn without a request, and otherwise pending TASK1 requests are
 * cancelled and page 1 is fetched.
 */
package com.jalrarix.housebutler.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.jalrarix.housebutler.activity.MockActivity;
import com.jalrarix.housebutler.app.BaseFragment;
import com.jalrarix.housebutler.bean.house.HouseNews;
import com.jalrarix.housebutler.bean.response.ListResponse;
import com.jalrarix.housebutler.utils.DateUtil;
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
import com.jalrarix.sdk.view.ExpandView;
import com.jalrarix.sdk.view.NoDataView;
import com.jalrarix.sdk.volley.req.StringRequest;
import com.jalrarix.xinfangbao.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HouseNewsFragment extends BaseFragment{
	
	private static final boolean DEBUG = false;
	private static final String TAG = "HouseNewsFragment";
	
	/**
	 * Tag put on every list request, so that the restore path, the back key listener and
	 * onDestroyView can cancel pending requests with cancelAll.
	 */
	private static final String TASK1= "House_News";
	
	private PullToRefreshListView vHouseList;
	private Topbar topbar;
	private HouseListAdapter adapter;
	private NoDataView nodataView;
	/**
	 * Last parsed response, shared by the network listener, the simulated thread, the handler and
	 * the save/restore callbacks. On a parse failure or a null response, an existing object is
	 * changed in place rather than replaced.
	 */
	private ListResponse<HouseNews> mHouseNewsResult;
	
	/**
	 * 1-based page sent to the server. A reload resets it to 1, the footer listener raises it
	 * before requesting, and a failed load-more lowers it again. showNodata shows the empty view
	 * only while it is 1.
	 */
	private int page = 1;
	
	/**
	 * Carries simulated responses onto the thread that created this handler; msg.what holds the
	 * refresh type (0 reload, 1 append) passed on to refreshHouseList.
	 */
	private Handler myHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			refreshHouseList(mHouseNewsResult.getData(), msg.what);
		}
		
	};
	/**
	 * Loading dialog handed to the RespListener; the back key listener dismisses it.
	 */
	ProgressDialogFragment mDialogFragment = ProgressDialogFragment
			.newInstance("正在加载...");
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.house_list, container,false);
		initTitleBar(v);

		// Both sections of the shared list layout are hidden on this screen.
		v.findViewById(R.id.foucus_lay).setVisibility(View.GONE);
		v.findViewById(R.id.nearby_lay).setVisibility(View.GONE);
		
		initHouseList(v);
		return v;
	}
	
	public void initTitleBar(View v) {
		topbar = (Topbar) v.findViewById(R.id.topbar);
		topbar.setTitle(R.string.house_news_title);
		topbar.getRightBtn1().setVisibility(View.GONE);
		topbar.getRightBtn2().setVisibility(View.GONE);
		topbar.getRightText().setVisibility(View.GONE);
	}

	private String getTestData(String fileName) {
		return SDUitl.readAssetFile(getActivity(), fileName);
	}

	/**
	 * Type 0 reloads from page 1; type 1 requests the page already raised by the footer listener.
	 * Example: after two footer pulls page is 3 and page=3 is sent; if that request fails, page
	 * drops back to 2.
	 */
	private  void requestHouseList(final int type)throws Exception {
		
		if(type==0){
			page = 1;
		}
		// Calls that do not come from a pull, such as the restore path or the error dialog retry,
		// start the refresh indicator here.
		if (vHouseList != null && !vHouseList.isRefreshing()) {
			vHouseList.showRefreshView();
		}
		List<NameValuePair> olist = new ArrayList<NameValuePair>();
		olist.add(new BasicNameValuePair("method", "getSellinfo"));
		// Each request asks for 20 items.
		olist.add(new BasicNameValuePair("pagesize", "20"));
		olist.add(new BasicNameValuePair("page", page+""));
		SingleVolleyUtil.getInstance(getActivity()).getReqParamList(olist);
		// The retry policy gives a 5000 ms timeout, one retry and a backoff multiplier of 1.0, so
		// the retry also waits 5000 ms.
		SingleVolleyUtil.getInstance(getActivity()).addToRequestQueue(new StringRequest(SingleVolleyUtil.httpUrl,
				new RespListener(getActivity(),mDialogFragment) {
					@Override
					public void onResp(String response) {
						// The anonymous TypeToken keeps the generic type, so Gson builds
						// ListResponse with HouseNews elements.
						Type typeOfT = new TypeToken<ListResponse<HouseNews>>() {
						}.getType();
						if (response != null) {
							try {
								mHouseNewsResult = GsonUtil.getGson().fromJson(
										response, typeOfT);
								
							} catch (JsonParseException e) {
								// A previous response object is reused when present, so its old
								// data stays while result 0 sends control to the failure branch
								// below.
								if(mHouseNewsResult==null){
									mHouseNewsResult = new ListResponse<HouseNews>();
								}
								mHouseNewsResult.setResult(0);
								mHouseNewsResult.setMsg("数据解析错误");
								mHouseNewsResult.setError(e);
							}

						} else {
							// Only the message is set here; the result code keeps whatever value
							// the object already held.
							if(mHouseNewsResult==null){
								mHouseNewsResult = new ListResponse<HouseNews>();
							}
							mHouseNewsResult.setMsg("服务器返回为空");
						}
						// Only a result of 1 is treated as success; any other value rolls a load-more's
						// page back and shows the message, if any.
						if (mHouseNewsResult.getResult() == 1) {
							// Hide the placeholder before rows are drawn.
							nodataView.setVisibility(View.GONE);
							refreshHouseList(mHouseNewsResult.getData(), type);
						} else {
							showNodata();
							if(type==1){
								page--;
							}
							String errorMsg = mHouseNewsResult.getMsg();
							if (!TextUtils.isEmpty(errorMsg)) {
								Toast.makeText(
										getActivity(),
										errorMsg,
										Toast.LENGTH_SHORT).show();
							}
							if (mHouseNewsResult.getError() != null) {
								String stackMsg = LogUtil
										.getStackMsg(mHouseNewsResult
												.getError());
								if (!TextUtils.isEmpty(stackMsg)) {
									LogUtil.e(TAG, stackMsg);
								}
							}
						}
					}
				}, new Response.ErrorListener() {
					
					@Override
					public void onErrorResponse(VolleyError error){
						// Same recovery as a failed result: the empty view appears only on page 1,
						// and a load-more's page increment is undone.
						showNodata();
						if(type==1){
							page--;
						}
						String Title = "";
						String Message = "";
						if ( error!= null) {
							String stackMsg = LogUtil.getStackMsg(error);
							// Timeouts get the internet-error title and message; connection,
							// server and network errors get the server-error ones; any other error
							// leaves both strings empty.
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
						// Confirming the dialog retries with a full reload from page 1, not the
						// failed page.
						Dialog_Internet_Error.showMyDialog(getActivity(),
								Title, new Dialog_Internet_Error.ConfirmListener() {
									@Override
									public void refreshUI() {
										Log.e(TAG, "onRefresh");
										try {
											HouseNewsFragment.this
													.requestHouseList(
															0);
										} catch (Exception e1) {
											e1.printStackTrace();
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
				}).setTag(TASK1).setRetryPolicy(new DefaultRetryPolicy(5000,1,1.0f)));
		SingleVolleyUtil.getInstance(getActivity()).startReq(false);
	}

	/**
	 * Always stops the refresh animation. Rows are cleared and the placeholder shown only when
	 * page is 1, so an empty or failed load-more keeps the rows already shown.
	 */
	private void showNodata()
	{
		vHouseList.onRefreshComplete();
		if(page==1){
			adapter.clear();
			adapter.notifyDataSetChanged();
			nodataView.setImage(null);
			nodataView.setText(R.string.nodate_house);
			nodataView.setTextColor(getResources().getColor(R.color.textColor_trancation_item_gry2));
			nodataView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Loads the asset file housenews.txt on a worker thread instead of calling the network, waits
	 * 3 seconds, then posts the type to myHandler so the list is refreshed on the handler's
	 * thread.
	 */
	private void simulateResp(final int type) {
		new Thread() {
			@Override
			public void run() {

				Type typeOfT = new TypeToken<ListResponse<HouseNews>>() {
				}.getType();
				mHouseNewsResult = GsonUtil
						.getGson()
						.fromJson(
								getTestData("housenews.txt"),
								typeOfT);

				// At page 3 the data is cleared, so refreshHouseList takes its empty branch.
				if (page ==  3) {
					mHouseNewsResult.setData(null);
				}
				try {
					sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				myHandler.sendEmptyMessage(type);
			}
		}.start();

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Keeps the last response so onViewStateRestored can redraw without a request; this needs
		// ListResponse to be Serializable.
		outState.putSerializable("mHouseNewsResult", mHouseNewsResult);
	}

	

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		if (savedInstanceState != null) {
			mHouseNewsResult = (ListResponse<HouseNews>) savedInstanceState
					.getSerializable("mHouseNewsResult");
		}

		// With no saved response, pending list requests are cancelled and page 1 is requested.
		if (mHouseNewsResult == null) {

			if (SingleVolleyUtil.getInstance(getActivity()).getRequestQueue() != null) {
				SingleVolleyUtil.getInstance(getActivity()).getRequestQueue()
						.cancelAll(TASK1);
			}
			Log.e(TAG, "onRefresh");
			try {
				requestHouseList(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			

		} else {
			// A restored response is drawn as a reload; page is not saved, so a new instance
			// starts again at 1.
			refreshHouseList(mHouseNewsResult.getData(), 0);
		}
	}
	View.OnKeyListener onKeyListener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean ret = false;
			// Back cancels pending list requests and closes the loading dialog; returning true
			// consumes the key, and other keys return false.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (SingleVolleyUtil.getInstance(getActivity())
						.getRequestQueue() != null) {
					// 取消网络访问
					SingleVolleyUtil.getInstance(getActivity())
							.cancelAll(TASK1);
				}
				// 取消Dialog
				mDialogFragment.dismiss();
				ret = true;
			}
			return ret;
		}
	};
	/**
	 * A non-empty list replaces the rows for type 0 or is appended for type 1; a null or empty
	 * list goes to showNodata. Example: a footer pull returning 20 items on top of 20 leaves 40
	 * rows.
	 */
	private void refreshHouseList(ArrayList<HouseNews> list, int type) {
		if (list != null && list.size() > 0) {
			if (type == 0) {
				adapter.clear();
				vHouseList.onRefreshComplete(); 
			} else if (type == 1) {
				vHouseList.onRefreshComplete();
			}
			adapter.addAll(list);
			adapter.notifyDataSetChanged();
		}else{
			showNodata();
		}
	}

	private void initHouseList(View v) {
		vHouseList = (PullToRefreshListView) v.findViewById(R.id.house_list);// 初始化数据列表
		nodataView = (NoDataView)v.findViewById(R.id.no_data);
		
		adapter = new HouseListAdapter(getActivity());
		vHouseList.setAdapter(adapter);
		vHouseList
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
					@Override
					public void onHeaderRefresh() {
						Log.e(TAG, "onRefresh");
						try {
							requestHouseList(0);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFooterRefresh() {
						Log.e(TAG, "onLoad");
						try {
							// Raised before the request so that it asks for the next page; the
							// failure paths lower it again.
							page++;
							requestHouseList(1);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
		
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancelling by tag stops queued list responses from being delivered after the view is
		// destroyed.
		if (SingleVolleyUtil.getInstance(getActivity()).getRequestQueue() != null) {
			SingleVolleyUtil.getInstance(getActivity()).cancelAll(TASK1);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	class HouseListAdapter extends BaseListAdapter<HouseNews> {

		public HouseListAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// A new row view is inflated only when none is recycled; its child views are cached in
			// a ViewHolder stored as the tag.
			if (convertView == null) {

				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.house_news_item,null);
				holder = new ViewHolder();

				holder.title = (TextView) convertView.findViewById(R.id.news_title);
				holder.date = (TextView) convertView.findViewById(R.id.news_date);
				
				holder.ev=(ExpandView) convertView.findViewById(R.id.expandView);
				
				convertView.setTag(holder);

			} else {

				holder = (ViewHolder) convertView.getTag();

			}
			// Recycled rows still hold the previous item's text, so both fields are blanked first
			// and stay blank when the item's value is empty.
			holder.title.setText("");
			holder.date.setText("");
			
			final HouseNews houseInfo = (HouseNews) getItem(position);
			
			if(!TextUtils.isEmpty(houseInfo.getKsp_title())){
				holder.title.setText(houseInfo.getKsp_title());
			}
			if(!TextUtils.isEmpty(houseInfo.getCreate_time())){
				holder.date.setText(DateUtil.toDateAndTime(houseInfo.getCreate_time(), "yyy.MM.dd"));
			}
			if(!TextUtils.isEmpty(houseInfo.getKsp_desc())){
				holder.ev.setDesc(houseInfo.getKsp_desc(), TextView.BufferType.NORMAL);
				// The h_id is kept on the view tag and read back in onClick for the detail
				// screen's bundle.
				holder.ev.setTag(houseInfo.getH_id());
				holder.ev.setOnClickListener(new android.view.View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Status "2" shows a toast and does not open the detail; any other status
						// opens HouseDetailFragment through MockActivity with h_id in the bundle.
						if(houseInfo.getKsp_status().equals("2")){
							Toast.makeText(getActivity(), "该楼盘已下架",Toast.LENGTH_LONG).show();
							return ;
						}else{
							Bundle bundle = new Bundle();
							bundle.putString("h_id", v.getTag().toString());
							startActivity(MockActivity.genIntent(HouseDetailFragment.class, bundle));
						}
					}
				});
			}else{
				// Rows without a description clear the text and the listener, so a recycled view
				// does not open the previous item's house.
				holder.ev.setDesc("", TextView.BufferType.NORMAL);
				holder.ev.setOnClickListener(null);
			}
			
			return convertView;

		}

		class ViewHolder {
			TextView title;
			TextView date;
			ExpandView ev;
			
		}
	}

}
