/*
 * Shows a pull-to-refresh list of house parameter entries, each a title and a description, for the
 * house id passed in the hosting activity's intent extras. onCreate reads the id, and onCreateView
 * builds the title bar and the list. onViewStateRestored then either redraws a saved response or
 * starts a request. requestHouseList posts the query through the shared Volley singleton, parses
 * the JSON reply into mHouseParam and fills the adapter, or shows the empty view. Pull-down
 * refresh and the retry button of the network-error dialog both run the same request again, and
 * onDestroyView cancels requests still pending under the task tag.
 */
package com.jalrarix.housebutler.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.housebutler.app.BaseFragment;
import com.jalrarix.housebutler.bean.house.HouseParam;
import com.jalrarix.housebutler.bean.response.ListResponse;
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
import com.jalrarix.sdk.view.NoDataView;
import com.jalrarix.sdk.volley.req.StringRequest;
import com.jalrarix.xinfangbao.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
* 房产百科，房子内参详情页
*/
public class HouseParamFragment extends BaseFragment {
	
	private static final boolean DEBUG = true;
	private static final String TAG="HouseParamFragment";
	
    private Topbar topbar;
	private HouseListAdapter adapter;
	private PullToRefreshListView vHouseList;
	private NoDataView nodataView;
	/**
	 * Only page 1 lets showNodata clear the list; nothing in this class changes the value.
	 */
	private int page=1;
	/**
	 * Holds the last parsed reply. It is saved in onSaveInstanceState so that a restored view can
	 * redraw without asking the server again.
	 */
	private ListResponse<HouseParam> mHouseParam;	
	/**
	 * Stays null when the intent has no extras. The null is then sent as the h_id parameter.
	 */
	private String hId;
	/**
	 * Tag set on every request of this fragment. It lets onViewStateRestored and onDestroyView
	 * cancel them.
	 */
	private static final String TASK1 = "House_Param";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		if(DEBUG) Log.v(TAG, "onCreate()");
		super.onCreate(savedInstanceState);
		// Both checks are needed: getExtras() returns null when the intent carries no extras.
		if(getActivity().getIntent()!=null && getActivity().getIntent().getExtras()!=null){
			hId=getActivity().getIntent().getExtras().getString("h_id");
		}
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(DEBUG) Log.v(TAG, "onCreateView()");
		View view = inflater.inflate(R.layout.house_list, container, false);
		initTitleBar(view);
		/*去除不需要的定焦、附近布局*/
		view.findViewById(R.id.foucus_lay).setVisibility(View.GONE);
		view.findViewById(R.id.nearby_lay).setVisibility(View.GONE);
		initHouseList(view);
		return view;
	}
	/**
	 * 初始化头部
	 * @param v
	 */
	public void initTitleBar(View v) {
		topbar = (Topbar) v.findViewById(R.id.topbar);
		topbar.setTitle(R.string.house_param);
		//删除不必要的筛选布局
		topbar.getRightBtn1().setVisibility(View.GONE);
		topbar.getRightBtn2().setVisibility(View.GONE);
		topbar.getRightText().setVisibility(View.GONE);
	}
	
	private String getTestData(String fileName) {
		return SDUitl.readAssetFile(getActivity(), fileName);
	}
	
	/**
	 * 请求房子内参
	 * @throws Exception
	 */
	private void requestHouseList() throws Exception {
		// Shows the refresh header only when no refresh is running, such as on the first load. A
		// pull-down gesture has already shown it.
		if(vHouseList!=null){
			if (!vHouseList.isRefreshing()) {
				vHouseList.showRefreshView();
			}
		}

		List<NameValuePair> olist = new ArrayList<NameValuePair>();
		olist.add(new BasicNameValuePair("method", "getHouseParam"));
		olist.add(new BasicNameValuePair("h_id", hId));
		// The method name and h_id are handed to the singleton, which builds the request
		// parameters from this list.
		SingleVolleyUtil.getInstance(getActivity()).getReqParamList(olist);
		// The retry policy set on this request waits 5000 ms and retries once. With a backoff
		// multiplier of 1.0, Volley gives the second attempt 5000 + 5000 × 1.0 = 10000 ms.
		SingleVolleyUtil.getInstance(getActivity()).addToRequestQueue(
					new StringRequest(SingleVolleyUtil.httpUrl,
							new RespListener(getActivity()) {
								@Override
								public void onResp(String response) {
									// Stops the refresh indicator before parsing, so it ends even
									// when parsing fails.
									vHouseList.onRefreshComplete();
									Type type = new TypeToken<ListResponse<HouseParam>>() {
									}.getType();
									if (response != null) {
										try {
											mHouseParam = GsonUtil.getGson().fromJson(
													response, type);
										} catch (JsonParseException e) {
											// On a parse error any earlier reply is reused as the
											// carrier. Result 0 then routes to the empty view, and
											// the message is shown as a toast.
											if (mHouseParam == null) {
												mHouseParam = new ListResponse<HouseParam>();
											}
											mHouseParam.setResult(0);
											mHouseParam.setMsg("数据解析错误");
											mHouseParam.setError(e);
										}
									} else {
										if (mHouseParam == null) {
											mHouseParam = new ListResponse<HouseParam>();
										}
										mHouseParam.setMsg("服务器返回为空");
									}
									// A result of 1 is success. Any other value shows the empty
									// view and, if one exists, the message and the logged stack
									// trace.
									if (mHouseParam.getResult() == 1) {
										nodataView.setVisibility(View.GONE);
										try {
											refreshHouseList(mHouseParam.getData());
										} catch (Exception e) {
											LogUtil.e(HouseParamFragment.class.getSimpleName(),
													e);
										}
									} else {
										showNodata();
										String errorMsg = mHouseParam.getMsg();
										if (!TextUtils.isEmpty(errorMsg)) {
											Toast.makeText(getActivity(), errorMsg,
													Toast.LENGTH_SHORT).show();
										}
										if (mHouseParam.getError() != null) {
											String stackMsg = LogUtil.getStackMsg(mHouseParam
													.getError());
											if (!TextUtils.isEmpty(stackMsg)) {
												LogUtil.e(HouseParamFragment.class.getSimpleName(),
														stackMsg);
											}
										}
									}
								}
							}, new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									// Both texts stay empty for error types matched by neither
									// check below, such as a parse error. The dialog is still
									// shown, just without text.
									String Title = "";
									String Message = "";
									Log.v(TAG, "onErrorResponse()");
									showNodata();
									if (error != null) {
										String stackMsg = LogUtil.getStackMsg(error);									
										// In Volley, TimeoutError is not a subclass of the three
										// types below, so at most one of the two branches sets the
										// texts.
										if (error instanceof TimeoutError) {
											Title = getResources().getString(
													R.string.internet_error);
											Message = getResources().getString(
													R.string.load_reapplication);
										}
										if (error instanceof NoConnectionError
												|| error instanceof ServerError 
												|| error instanceof NetworkError) {
											Title = getResources().getString(R.string.sever_error);
											Message = getResources().getString(R.string.tryagain);
										} 
										if (!TextUtils.isEmpty(stackMsg)) {
											LogUtil.e(HouseParamFragment.class.getSimpleName(),
													stackMsg);
										}
									}
									// The dialog's confirm action runs requestHouseList again;
									// cancelling does nothing.
									Dialog_Internet_Error.showMyDialog(getActivity(),
											Title, new Dialog_Internet_Error.ConfirmListener() {
												@Override
												public void refreshUI() {
													try {
														requestHouseList();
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
							}).setTag(TASK1).setRetryPolicy(
								new DefaultRetryPolicy(5 * 1000, 1, 1.0f)));
		SingleVolleyUtil.getInstance(getActivity()).startReq(false);				
	}
	
	private void showNodata() {
		vHouseList.onRefreshComplete();
		// The list is cleared only on page 1, so on other pages the rows already loaded would
		// remain.
		if (page == 1) {
			adapter.clear();
			adapter.notifyDataSetChanged();
			nodataView.setImage(null);
			nodataView.setText(R.string.nodate);
			nodataView.setTextColor(this.getResources().getColor(
					R.color.textColor_trancation_item_gry2));
			nodataView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		if(DEBUG) Log.v(TAG, "onSaveInstanceState()");
		// Needs ListResponse to be Serializable. The reply is stored whole, data list included.
		outState.putSerializable("mHouseParam", mHouseParam);
	}
	
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		if(DEBUG) Log.v(TAG, "onViewStateRestored()");
		super.onViewStateRestored(savedInstanceState);		
		if(savedInstanceState!=null){
			// The cast is unchecked. The key matches the one written in onSaveInstanceState.
			mHouseParam = (ListResponse<HouseParam>) savedInstanceState.getSerializable("mHouseParam");
		}				
		// With no saved reply, requests still pending under TASK1 are cancelled first, so that
		// only one load is in flight.
		if (mHouseParam == null) {
			if(SingleVolleyUtil.getInstance(getActivity()).getRequestQueue()!=null){
				SingleVolleyUtil.getInstance(getActivity()).getRequestQueue().cancelAll(TASK1);
			}
			try {
				requestHouseList();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			try {
				// Redraws from the saved reply without any network call.
				refreshHouseList(mHouseParam.getData());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		
	}
	
	private void refreshHouseList(ArrayList<HouseParam> alist) throws Exception{
		// An empty or null list leaves the adapter as it is. Clearing happens only in showNodata.
		if(alist!=null && alist.size()>0){
			adapter.clear();
			adapter.addAll(alist);
		    adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 初始化房产内参列表
	 * @param v
	 */
	private void initHouseList(View v){
		vHouseList = (PullToRefreshListView) v.findViewById(R.id.house_list);
        nodataView = (NoDataView) v.findViewById(R.id.no_data);
        nodataView.setText("暂无数据");
        adapter=new HouseListAdapter(getActivity());
        vHouseList.setAdapter(adapter);
        // Paging is off: the footer is hidden, and onFooterRefresh only logs.
        vHouseList.setFooterViewVisible(View.GONE);
        vHouseList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
		@Override
		public void onHeaderRefresh() {
				Log.e(TAG,"onRefresh");
				try {
					requestHouseList();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFooterRefresh() {
				Log.e(TAG,"onLoad");				
			}
		});
    }	
	
	@Override
	public void onDestroyView() {
		if(DEBUG) Log.v(TAG, "onDestroyView()");
		super.onDestroyView();
		// Unlike the exact-tag cancel in onViewStateRestored, this filter matches any tag whose
		// text contains TASK1.
		if(SingleVolleyUtil.getInstance(getActivity()).getRequestQueue()!=null){
			SingleVolleyUtil.getInstance(getActivity()).cancelAll(
					new RequestQueue.RequestFilter(){
						@Override
						public boolean apply(Request<?> request) {
							// Requests without a tag are excluded, since their getTag() is null.
							return request != null && request.getTag() != null
									&& request.getTag().toString()
											.indexOf(TASK1) != -1;
						}
					}
			);
		}		
	}
	
	@Override
	public void onDestroy() {
		if(DEBUG) Log.v(TAG, "onDestroy()");
		super.onDestroy();
	}
		
	class HouseListAdapter extends BaseListAdapter<HouseParam> {

		      public HouseListAdapter(Context context) {
					super(context);
				}
				
		      @Override
				public View getView(final int position, View convertView,
						ViewGroup parent) {
					ViewHolder holder;

					if (convertView == null) {
						// A new row is inflated only when no view can be reused. The ViewHolder
						// kept in its tag saves the findViewById lookups on later binds.
						convertView = getActivity().getLayoutInflater().inflate(R.layout.house_param_item, null);
						holder = new ViewHolder();
						holder.vTopDivider = convertView.findViewById(R.id.top_divider);
						holder.title = (TextView) convertView
								.findViewById(R.id.type_name);
		                holder.desc=(TextView)convertView.findViewById(R.id.desc);
						convertView.setTag(holder);
					} else {
						holder = (ViewHolder) convertView.getTag();
					}
					/*第一个item不显示顶部分割线*/
					if(position==0){
						// The first row hides its top divider, so no line shows above the list.
						holder.vTopDivider.setVisibility(View.GONE);
					} else {
						holder.vTopDivider.setVisibility(View.VISIBLE);
					}
					// Recycled rows can still show the previous item's text. Clearing first keeps
					// a null or empty field blank.
					holder.title.setText("");
					holder.desc.setText("");
					HouseParam houseInfo = (HouseParam) getItem(position);
					/*填充列表数据*/					
					if (!TextUtils.isEmpty(houseInfo.getTitle())) {
						holder.title.setText(houseInfo.getTitle());
					}
					if (!TextUtils.isEmpty(houseInfo.getDesc())) {
						// Turns each two-character sequence of a backslash and 'n' in the text
						// into a real newline. For example, "a\nb" received with a literal
						// backslash shows on two lines.
						holder.desc.setText(houseInfo.getDesc().replace("\\n", "\n"));
					}
					return convertView;
				}	

		      /**
		       * Caches the three child views of a row so that getView can rebind them without
		       * looking them up again.
		       */
		      class ViewHolder {
		    		View vTopDivider;
		    		TextView title;
		    		TextView desc;
		    	}	
		
	}

}
