/*
 * Runs a house-search filter screen with a price range bar, grids of plate and layout cells, four
 * sort options, and a checkbox that also sends the filter to the server when ticked. Once the view
 * state is restored, refreshPage picks the starting filter from the intent extra, the saved state
 * or UserProfile, and refreshHouseFilter pushes it into the sort row, both grids and the range
 * bar. The PlateBean and LayoutBean objects in plateList and layoutList are also the tags of their
 * grid cells, so a click that toggles a tag changes the list that countSelected reads. getDists
 * and getLayouts later gather the selected tags. Each change to price, plate or layout rewrites
 * the summary line through purchasePro. Submitting builds a new HouseFilter, posts or deletes the
 * server config through Volley, stores the filter in UserProfile and returns it to the calling
 * activity.
 */
package com.jalrarix.housebutler.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.housebutler.activity.MockActivity;
import com.jalrarix.housebutler.app.BaseFragment;
import com.jalrarix.housebutler.bean.BaseBean;
import com.jalrarix.housebutler.bean.LayoutBean;
import com.jalrarix.housebutler.bean.PlateBean;
import com.jalrarix.housebutler.bean.house.HouseFilter;
import com.jalrarix.housebutler.bean.response.Response;
import com.jalrarix.housebutler.config.AppProfile;
import com.jalrarix.housebutler.config.UserProfile;
import com.jalrarix.housebutler.utils.Dialog_Internet_Error;
import com.jalrarix.housebutler.utils.GsonUtil;
import com.jalrarix.housebutler.utils.RespListener;
import com.jalrarix.housebutler.utils.SDUitl;
import com.jalrarix.housebutler.utils.SingleVolleyUtil;
import com.jalrarix.housebutler.view.Topbar;
import com.jalrarix.sdk.util.LogUtil;
import com.jalrarix.sdk.util.StringUtils;
import com.jalrarix.sdk.view.rangebar.RangeBar;
import com.jalrarix.sdk.volley.req.StringRequest;
import com.jalrarix.xinfangbao.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * A BaseFragment whose state lives in its fields and grid-cell tags, so the order of calls in
 * onCreate, onCreateView and onViewStateRestored matters.
 */
public class HouseFilterFragment extends BaseFragment {
	private static final String TAG = "HouseFragment";
	private Topbar topbar;
	private static final boolean DEBUG = true;
	/**
	 * Request tags. Each one contains "_Filter", the substring that the back-key listener and
	 * onDestroyView match when cancelling, so a new tag must keep it to be cancelled with the
	 * others.
	 */
	private static final String TASK1 = "House_Filter";
	private static final String TASK2 = "Server_Filter";
	private static final String TASK3 = "Cancel_Filter";
	/**
	 * Mirrors the checkbox and decides on submit whether the filter is sent to the server. It
	 * stays false while the checkbox is hidden for users who need to log in.
	 */
	private boolean isCommoned;
	/**
	 * Built fresh on each submit; the retry button of filterServer's error dialog resends this
	 * field.
	 */
	private HouseFilter commonFilter;
	/**
	 * The filter passed in as the "HouseFilter" intent extra or restored from saved state. Its
	 * isCommonded flag decides whether an unticked submit deletes the server config.
	 */
	private HouseFilter mHouseFilter;
	private TextView purPro;
	private RangeBar rangebar;
	private TableLayout vPlateTabLay;
	private CheckBox proCheck;
	private TableLayout vHouseTypeTabLay;
	private Button submitBtn;
	private RelativeLayout vBottomLay;
	/**
	 * The four sort views, whose tags "0" to "3" become sortId.
	 */
	private TextView vDefaultOrder,vCommisionOrder,vPopularOrder,vPriceOrder;
	private ArrayList<TextView> vOrderList;
	/**
	 * Tag of the chosen sort view, sent as "order"; "0" is the default entry.
	 */
	private String sortId="0";
	/**
	 * Price direction, sent as "rule": "0" after the first click on the price sort and "1" after
	 * the second.
	 */
	private String orderId="0";
	/**
	 * Flips on each price-sort click. "1" means the next click selects rule "0" and highlights the
	 * down arrow.
	 */
	private String priceChange="1";
	private ScrollView sv;
	private LinearLayout pOrderLay;
	private ImageButton upImg,downImg;
	/**
	 * Grid geometry: blockNum cells per row, with blockWidth = (screen width − 2 × padding) /
	 * blockNum. For example, (720 − 28) / 5 = 138 px, and each cell gets a minimum width of 130 px
	 * and a minimum height of blockHeight.
	 */
	private int blockHeight=30;
	private int padding=14;
	private int blockNum=5;
	private int blockWidth;
	/**
	 * Taken from AppProfile in onCreate and replaced with an empty list when null, so later loops
	 * never see null.
	 */
	private ArrayList<PlateBean> plateList;
	private ArrayList<LayoutBean> layoutList;
	/**
	 * Index i on the range bar means a price of i × 50, so indices 0 to 19 give 0 to 950. The last
	 * index, 20, means no limit and is written as "-1", which is why setMaxValue(1000) equals 20 ×
	 * 50.
	 */
	private final int tickCount = 21;
	private final int tickRange = 50;
	/**
	 * The last prices from the range-bar listener, read by the tab listeners for the summary. They
	 * start at "0" and "-1", the full range.
	 */
	private String minPrice="0",maxPrice="-1";
	
	
	  /**
	   * One progress dialog shared by both server calls and dismissed by the back-key listener.
	   */
	  ProgressDialogFragment mDialogFragment =  ProgressDialogFragment.newInstance("正在加载...");
	  
	  /**
	   * Attached to the progress dialog while a request runs. Back cancels every queued request
	   * whose tag contains "_Filter" and closes the dialog. Other keys return false so normal
	   * handling goes on.
	   */
	  View.OnKeyListener onKeyListener = new View.OnKeyListener(){
	        public boolean onKey(View v, int keyCode,  KeyEvent event) {
	            Log.v(TAG, "onKey()");
	            if (keyCode == KeyEvent.KEYCODE_BACK ){
	            	Log.v(TAG, "onKey(v, keyCode, event)"+event);
	            	 if (SingleVolleyUtil.getInstance(getActivity()).getRequestQueue() != null) {
	 					SingleVolleyUtil.getInstance(getActivity()).cancelAll(new RequestQueue.RequestFilter() {
	 						@Override
	 						public boolean apply(Request<?> request) {
	 							// Null requests and null tags are skipped before toString, so
	 							// untagged requests in the shared queue are left alone.
	 							return request != null && request.getTag() != null
	 									&& request.getTag().toString().indexOf("_Filter") != -1;
	 						}
	 					});
	 				}
	            	 mDialogFragment.dismiss();
	            	// Returning true consumes the back press once the requests and the dialog are
	            	// dealt with.
	            	return true;
	            }
	            return false;
	        }
	    };
	    
	public HouseFilterFragment() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if(DEBUG) Log.v(TAG, "onCreate()");
		super.onCreate(savedInstanceState);
		// Both the intent and its extras can be null, for example when the activity is opened
		// without arguments.
		if(getActivity().getIntent()!=null&&getActivity().getIntent().getExtras()!=null){
			Bundle bundle = getActivity().getIntent().getExtras();
			if(bundle.containsKey("HouseFilter")){
				mHouseFilter = (HouseFilter) bundle.getSerializable("HouseFilter");
			}
		}
		
		// Only the width is needed here; the grids are built later from this cell width.
		blockWidth = (getActivity().getWindowManager().getDefaultDisplay().getWidth()-padding*2)/blockNum;
		plateList =  AppProfile.getInstance(getActivity()).getPlateList();
		if(plateList==null){
			plateList = new ArrayList<PlateBean>();
		}
		
		layoutList = AppProfile.getInstance(getActivity()).getLayoutList();
		if(layoutList==null){
			layoutList = new ArrayList<LayoutBean>();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(DEBUG) Log.v(TAG, "onCreateView()");
		View view = inflater.inflate(R.layout.house_filter, container, false);
		initTitleBar(view);
		initOrderLay(view);
		sv = (ScrollView) view.findViewById(R.id.scroll_house);
		purPro = (TextView) view.findViewById(R.id.purchase_proj);
		rangebar = (RangeBar) view.findViewById(R.id.rangebar);
		vPlateTabLay = (TableLayout) view.findViewById(R.id.plate_tablay);
		vHouseTypeTabLay = (TableLayout) view.findViewById(R.id.housetype_tablay);
		proCheck = (CheckBox) view.findViewById(R.id.pro_check);
		// Users who need to log in get no checkbox and no listener, so isCommoned keeps its false
		// value and submit never calls the server.
		if(UserProfile.getInstance(getActivity()).needLogin()){
			proCheck.setVisibility(View.GONE);
			view.findViewById(R.id.pro_check_desc).setVisibility(View.GONE);
		}else{
		    proCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(DEBUG) Log.v(TAG, "onCheckedChanged()");
					// Keeps the selected state in step with the checked state, as refreshPage does
					// when it restores the flag.
					proCheck.setSelected(isChecked);
					isCommoned = isChecked;
				}
			});
		}
		submitBtn = (Button) view.findViewById(R.id.submit);
		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(DEBUG) Log.v(TAG, "onClick()");
				// Reads every value from the current UI, namely range-bar indices, selected grid
				// tags, sortId and orderId, rather than from the minPrice/maxPrice fields.
				commonFilter = new HouseFilter();
				commonFilter.setMinprice(getMinPrice());
				commonFilter.setMaxprice(getMaxPrice());
				commonFilter.setPlate(getDists(vPlateTabLay));
				commonFilter.setLayout(getLayouts(vHouseTypeTabLay));
				commonFilter.setOrder(sortId);
				commonFilter.setRule(orderId);
				commonFilter.setCommonded(isCommoned);
				
				if (isCommoned) {
					// A config is sent only when AppProfile holds a non-empty uid. Without one,
					// the filter is still saved and returned below.
					if(!StringUtils.isEmpty(AppProfile.getInstance(getActivity()).getmUid())){
					try {
						filterServer(commonFilter);
					} catch (Exception e) {
						LogUtil.e(TAG, e);
					}
					}
				} else if (mHouseFilter != null && mHouseFilter.isCommonded()) {
					try {
						cancelServer();
					} catch (Exception e) {
						LogUtil.e(TAG, e);
					}
				}
				// Saving and returning happen right after the request is enqueued, without waiting
				// for its response.
				UserProfile.getInstance(getActivity()).setHouseFilter(commonFilter);
				Intent intent = new Intent();
		        intent.putExtra("HouseFilter", commonFilter);
		        intent.putExtra("next_frag", 0);
		        getActivity().setResult(Activity.RESULT_OK, intent);
		        getActivity().finish();
			}
		});
		vBottomLay = (RelativeLayout)view.findViewById(R.id.bottom_lay);
		
		view.findViewById(R.id.nearby_house).setVisibility(View.GONE);
		view.findViewById(R.id.nearby_house).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(DEBUG) Log.v(TAG, "onClick()");
				startActivity(MockActivity.genIntent(NearbyHouseFragment.class, null));
			}
		});
		return view;
	}

	/**
	 * Maps the left thumb: index 20 gives "-1", anything else gives index × 50, so index 3 gives
	 * "150".
	 */
	private String getMinPrice(){
		String minPrice;
		if(rangebar.getLeftIndex()==20){
			minPrice="-1";
		}else{
			minPrice = String.valueOf(rangebar.getLeftIndex() * tickRange);
		}
		return minPrice;
	}
	/**
	 * Same mapping for the right thumb: index 10 gives "500", index 20 gives "-1".
	 */
	private String getMaxPrice(){
		String maxPrice;
		if(rangebar.getRightIndex()==20){
			maxPrice="-1";
		}else{
			maxPrice = String.valueOf(rangebar.getRightIndex() * tickRange);
		}
		return maxPrice;
	}
	
	/**
	 * The same mapping for any index, used by the range-bar listener.
	 */
	private String getPrice(int index){
		String price;
		if(index==20){
			price="-1";
		}else{
			price = String.valueOf(index * tickRange);
		}
		return price;
	}
	
	/**
	 * Asks the server to delete the stored filter config with method "deleteHouseConfig". It shows
	 * the shared progress dialog, enqueues a StringRequest tagged TASK3, and offers a retry dialog
	 * on network errors. Any exception thrown while setting up reaches the caller, which logs it.
	 */
	private void cancelServer() throws Exception {
		String httpUrl = SingleVolleyUtil.httpUrl;
		List<NameValuePair> olist = new ArrayList<NameValuePair>();
		olist.add(new BasicNameValuePair("method","deleteHouseConfig"));
		// The parameter list is handed to getReqParamList before the request is built.
		SingleVolleyUtil.getInstance(getActivity()).getReqParamList(olist);
		mDialogFragment.show(getActivity().getSupportFragmentManager(), TAG); 
		// The key listener is attached after show so that back during the request cancels it.
		mDialogFragment.setOnKeyListener(onKeyListener);
		SingleVolleyUtil.getInstance(getActivity()).addToRequestQueue(
			new StringRequest(httpUrl, new RespListener(getActivity(),mDialogFragment) {
			@Override
			public void onResp(String response) {
				if (DEBUG) {
					if(mDialogFragment!=null)mDialogFragment.dismiss();
				}
				// The body is parsed into Response with Gson. A JsonParseException yields result 0
				// with a parse-error message and the exception kept for logging, and a null body
				// keeps a fresh Response with an empty-body message.
				java.lang.reflect.Type typeOfT = new TypeToken<Response>() {}.getType();
				Response result = new Response();
				if (response != null) {
					try {
						result = GsonUtil.getGson().fromJson(response, typeOfT);
					} catch (JsonParseException e) {
						result.setResult(0);
						result.setMsg("数据解析错误");
						result.setError(e);
					}
				} else {
					result.setMsg("服务器返回为空");
				}
				// Returns if the fragment has been detached, because the Toast calls below need
				// the activity.
				if (getActivity() == null) return;
				// Result 1 counts as success. In both branches a non-empty message is toasted, and
				// only on failure is the stored exception's stack logged.
				if (result.getResult() == 1) {
					if (TextUtils.isEmpty(result.getMsg())) {

					} else {
						Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
					}
				} else {
					String errorMsg = result.getMsg();
					if (TextUtils.isEmpty(errorMsg)) {

					} else {
						Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
					}
					if (result.getError() != null) {
						String stackMsg = LogUtil.getStackMsg(result.getError());
						if (!TextUtils.isEmpty(stackMsg)) {
							LogUtil.e(TAG, stackMsg);
						}
					}
				}
			}
		}, new com.android.volley.Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (DEBUG)
					Log.v(TAG, "onErrorResponse()");
				if(mDialogFragment!=null)mDialogFragment.dismiss();
				if (getActivity() == null) return;
				// Title and Message start empty. Only a timeout, or a NoConnectionError,
				// ServerError or NetworkError, fills them, so any other VolleyError shows the
				// dialog with empty text.
				String Title = "";
				String Message = "";
				if (error != null) {
					String stackMsg = LogUtil.getStackMsg(error);
					if (error instanceof com.android.volley.TimeoutError) {
						Title = getResources().getString(R.string.internet_error);
						Message = getResources().getString(R.string.load_reapplication);
					}
					// NoConnectionError is a NetworkError subclass in Volley, and TimeoutError is
					// neither, so at most one of these two branches sets the text.
					if (error instanceof com.android.volley.NoConnectionError || error instanceof com.android.volley.ServerError
							|| error instanceof com.android.volley.NetworkError) {
						Title = getResources().getString(R.string.sever_error);
						Message = getResources().getString(R.string.tryagain);
					}

					if (!TextUtils.isEmpty(stackMsg)) {
						LogUtil.e(TAG, stackMsg);
					}
				}

				Dialog_Internet_Error.showMyDialog(getActivity(), Title, new Dialog_Internet_Error.ConfirmListener() {
					@Override
					public void refreshUI() {
						try {
							cancelServer();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void getDialog(Dialog mDialog) {

					}
					@Override
					public void cancle() {
					}
				}, Message);

			}
		}).setTag(TASK3).setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f)));
		SingleVolleyUtil.getInstance(getActivity()).startReq(false);
	}
	
	/**
	 * Sends the chosen filter to the server with method "sendHouseConfig", passing order, rule,
	 * plates, layouts and both prices as request parameters. It is tagged TASK2, and its response
	 * and error handling matches cancelServer.
	 */
	private void filterServer(HouseFilter cFilter) throws Exception{
		String httpUrl = SingleVolleyUtil.httpUrl;
		List<NameValuePair> olist = new ArrayList<NameValuePair>();
		olist.add(new BasicNameValuePair("method","sendHouseConfig"));
		olist.add(new BasicNameValuePair("order",cFilter.getOrder()));
		olist.add(new BasicNameValuePair("rule",cFilter.getRule()));
		olist.add(new BasicNameValuePair("distid",cFilter.getPlates()));
		olist.add(new BasicNameValuePair("layoutid",cFilter.getLayouts()));
		olist.add(new BasicNameValuePair("minprice",cFilter.getMinprice()));
		olist.add(new BasicNameValuePair("maxprice",cFilter.getMaxprice()));
		SingleVolleyUtil.getInstance(getActivity()).getReqParamList(olist);
		mDialogFragment.show(getActivity().getSupportFragmentManager(), TAG); 
		mDialogFragment.setOnKeyListener(onKeyListener);
		SingleVolleyUtil.getInstance(getActivity()).addToRequestQueue(
				new StringRequest(httpUrl, new RespListener(getActivity(),mDialogFragment) {
					@Override
					public void onResp(String response) {
						// In this method the progress dialog is dismissed only inside this block.
						if (DEBUG){
							if(mDialogFragment!=null)mDialogFragment.dismiss();
						}
						
						java.lang.reflect.Type typeOfT = new TypeToken<Response>() {}.getType();
						Response result = new Response();
						if (response != null) {
							try {
								result = GsonUtil.getGson().fromJson(response, typeOfT);
							} catch (JsonParseException e) {
								result.setResult(0);
								result.setMsg("数据解析错误");
								result.setError(e);
							}
						} else {
							result.setMsg("服务器返回为空");
						}
						if (getActivity() == null) return;
						if (result.getResult() == 1) {
							if (TextUtils.isEmpty(result.getMsg())) {

							} else {
								Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
							}
						} else {
							String errorMsg = result.getMsg();
							if (TextUtils.isEmpty(errorMsg)) {

							} else {
								Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
							}
							if (result.getError() != null) {
								String stackMsg = LogUtil.getStackMsg(result.getError());
								if (!TextUtils.isEmpty(stackMsg)) {
									LogUtil.e(TAG, stackMsg);
								}
							}
						}
					}
				}, new com.android.volley.Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (DEBUG)
							Log.v(TAG, "onErrorResponse()");
						if(mDialogFragment!=null)mDialogFragment.dismiss();
						if (getActivity() == null) return;
						String Title = "";
						String Message = "";
						if (error != null) {
							String stackMsg = LogUtil.getStackMsg(error);
							if (error instanceof com.android.volley.TimeoutError) {
								Title = getResources().getString(R.string.internet_error);
								Message = getResources().getString(R.string.load_reapplication);
							}
							if (error instanceof com.android.volley.NoConnectionError || error instanceof com.android.volley.ServerError
									|| error instanceof com.android.volley.NetworkError) {
								Title = getResources().getString(R.string.sever_error);
								Message = getResources().getString(R.string.tryagain);
							}

							if (!TextUtils.isEmpty(stackMsg)) {
								LogUtil.e(TAG, stackMsg);
							}
						}
						
						if (Title!=null&&Message!=null) {
							Dialog_Internet_Error.showMyDialog(getActivity(), Title, new Dialog_Internet_Error.ConfirmListener() {
								@Override
								public void refreshUI() {
									try {
										// Retry resends the commonFilter field, which is the same
										// object submit passed in as cFilter.
										filterServer(commonFilter);
									} catch (Exception e) {
										e.printStackTrace();
									}

								}

								@Override
								public void getDialog(Dialog mDialog) {

								}
								@Override
								public void cancle() {
								}
							}, Message);
						}
					}
				}).setTag(TASK2).setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f)));
		SingleVolleyUtil.getInstance(getActivity()).start();
	}

	
	/**
	 * Sets the title and hides the three right-side controls of the top bar.
	 */
	public void initTitleBar(View v){
		topbar = (Topbar) v.findViewById(R.id.topbar);
		topbar.setTitle(R.string.filter_title);
		topbar.getRightBtn1().setVisibility(View.GONE);
		topbar.getRightBtn2().setVisibility(View.GONE);
		topbar.getRightText().setVisibility(View.GONE);
	}
	
	/**
	 * The list order matters: refreshOrderLay treats the last entry as the price sort, and the
	 * string tags become sortId.
	 */
	public void initOrderLay(View v){
		vDefaultOrder = (TextView) v.findViewById(R.id.default_order);
		vDefaultOrder.setTag("0");
		vCommisionOrder = (TextView) v.findViewById(R.id.commision_order);
		vCommisionOrder.setTag("1");
		vPopularOrder = (TextView) v.findViewById(R.id.popular_order);
		vPopularOrder.setTag("2");
		vPriceOrder = (TextView) v.findViewById(R.id.price_order);
		vPriceOrder.setTag("3");
		pOrderLay = (LinearLayout)v.findViewById(R.id.order_imgs);
		upImg = (ImageButton)v.findViewById(R.id.up_img);
		downImg = (ImageButton)v.findViewById(R.id.down_img);
		
		vOrderList = new ArrayList<TextView>();
		vOrderList.add(vDefaultOrder);
		vOrderList.add(vCommisionOrder);
		vOrderList.add(vPopularOrder);
		vOrderList.add(vPriceOrder);
		for(int i=0;i<vOrderList.size();i++){
			vOrderList.get(i).setOnClickListener(new orderClickListener());
		}
	}
	
	/**
	 * Highlights the clicked sort view, greys the rest and updates sortId, orderId and
	 * priceChange. Clicking the price sort again flips the direction: first "0" with the down
	 * arrow lit, then "1" with the up arrow lit.
	 */
	class orderClickListener implements View.OnClickListener{
		public void onClick(View v) {
			if(DEBUG) Log.v(TAG, "onClick()");
			if(vOrderList!=null&&vOrderList.size()>0){
				for(int i=0;i<vOrderList.size();i++){
					if(v==vOrderList.get(i)){
						vOrderList.get(i).setTextColor(Color.parseColor("#FD5424"));
						// Only the price view changes direction, and priceChange decides which way
						// it flips.
						if(v==vPriceOrder){
							if("1".equals(priceChange)){
								orderId="0";
								priceChange="0";
								upImg.setImageResource(R.drawable.ico_up);
								downImg.setImageResource(R.drawable.ico_downslc);
							}else{
								orderId="1";
								priceChange="1";
								upImg.setImageResource(R.drawable.ico_upslc);
								downImg.setImageResource(R.drawable.ico_down);
							}
						}
					}else{
						vOrderList.get(i).setTextColor(Color.parseColor("#4D4D4D"));
						// When a non-price view was clicked, this resets the direction to rule
						// "0", priceChange "1" and two plain arrows. It runs once for each
						// non-clicked entry with the same result, and is skipped when price was
						// clicked so that the new direction survives.
						if(v!=vPriceOrder){
							orderId="0";
							priceChange="1";
							upImg.setImageResource(R.drawable.ico_up);
							downImg.setImageResource(R.drawable.ico_down);
						}
					}
					
				}
				// Set after the loop, from the clicked view's tag.
				sortId=v.getTag().toString();
			}
		}
	}
	
	/**
	 * Restores the sort row from a saved filter. Any view whose tag equals the order is
	 * highlighted and sets sortId. Only the last, price, entry also restores the rule, shows the
	 * arrows and sets orderId and priceChange.
	 */
	public void refreshOrderLay(HouseFilter filter){
		if(filter!=null){
			boolean trig=false;
			if(!StringUtils.isEmpty(filter.getOrder())){
				for(int i=0;i<vOrderList.size();i++){
					if(i==(vOrderList.size()-1)){
						if(filter.getOrder().equals(vOrderList.get(i).getTag().toString())){
							trig=true;
							sortId=filter.getOrder();
							vPriceOrder.setTextColor(Color.parseColor("#FD5424"));
							if(!StringUtils.isEmpty(filter.getRule())){
								pOrderLay.setVisibility(View.VISIBLE);
								orderId=filter.getRule();
								// Rule "0" gives priceChange "0" with the down arrow lit, the same
								// state one price click produces. Any other rule gives "1" with
								// the up arrow lit.
								if("0".equals(filter.getRule())){
									priceChange="0";
									upImg.setImageResource(R.drawable.ico_up);
									downImg.setImageResource(R.drawable.ico_downslc);
								}else{
									priceChange="1";
									upImg.setImageResource(R.drawable.ico_upslc);
									downImg.setImageResource(R.drawable.ico_down);
								}
							}
						}
					}else{
						if(filter.getOrder().equals(vOrderList.get(i).getTag().toString())){
							trig=true;
							sortId=filter.getOrder();
							TextView tv = vOrderList.get(i);
							tv.setTextColor(Color.parseColor("#FD5424"));
						}
					}
					
				}
			}
			// An empty order, or one matching no tag, falls back to the default sort "0".
			if(!trig){
				sortId="0";
				vDefaultOrder.setTextColor(Color.parseColor("#FD5424"));
			}
		}else{
			sortId="0";
			vDefaultOrder.setTextColor(Color.parseColor("#FD5424"));
		}
	}
	
	/**
	 * Stores mHouseFilter under "mHouseFilter", the key onViewStateRestored reads back.
	 */
	@Override	
	public void onSaveInstanceState(Bundle outState) {
		Log.v(TAG, "onSaveInstanceState()");
		outState.putSerializable("mHouseFilter", mHouseFilter);
	}
	
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		Log.v(TAG, "onViewStateRestored()");
		super.onViewStateRestored(savedInstanceState);
		if (savedInstanceState != null) {
			mHouseFilter = (HouseFilter) savedInstanceState.getSerializable("mHouseFilter");
			refreshPage();
		}else{
			refreshPage();
		}
	}

	/**
	 * With no incoming filter, it uses the one saved in UserProfile and restores the checkbox from
	 * it. An incoming filter that was sent to the server is swapped for the UserProfile copy
	 * before the page is filled.
	 */
	private void refreshPage() {
		if(mHouseFilter==null){
			HouseFilter filter = UserProfile.getInstance(getActivity()).getHouseFilter();
			if(filter!=null){
				proCheck.setSelected(filter.isCommonded());
				isCommoned = filter.isCommonded();
			}
			refreshHouseFilter(filter);
		}else{
			if(mHouseFilter.isCommonded()){
				mHouseFilter = UserProfile.getInstance(getActivity()).getHouseFilter();
				proCheck.setSelected(mHouseFilter.isCommonded());
				isCommoned = mHouseFilter.isCommonded();
			}
			refreshHouseFilter(mHouseFilter);
		}
	}

	private void requestHouseFilter() throws Exception {
	}
	
	/**
	 * Launches HouseFragment through MockActivity.genIntent with a null second argument.
	 */
	public void submitFilter(String minPrice,String maxPrice,String dists,String houseTypes) {
		startActivity(MockActivity.genIntent(HouseFragment.class, null));
	}

	/**
	 * Fills the whole form from a filter, or null for defaults: sort row first, then plate and
	 * layout marks, then the grids, then the range bar and its thumbs.
	 */
	private void refreshHouseFilter(HouseFilter hFilter) {
		refreshOrderLay(hFilter);
		if (hFilter != null) {
			// With no filter, only the entry with key "-1" is marked. The grids are rebuilt after
			// marking so that marked cells get the selected background.
			recoList(hFilter.getPlate());
		}else{
			ArrayList<PlateBean> pList = new ArrayList<PlateBean>();
			PlateBean pb = new PlateBean("-1", "全部");
			pList.add(pb);
			recoList(pList);
		}
		tabChangeLay(vPlateTabLay, plateList);
		if (hFilter != null) {
			recoLayoutList(hFilter.getLayout());
		}else{
			ArrayList<LayoutBean> lList = new ArrayList<LayoutBean>();
			LayoutBean pb1 = new LayoutBean("-1", "全部");
			lList.add(pb1);
			recoLayoutList(lList);
		}
		layoutTabChangeLay(vHouseTypeTabLay, layoutList);
		
		// Setup of the range bar: 21 ticks spanning 0 to 1000, with the listener below.
		rangebar.setmDefaultHeight(rangebar.getLayoutParams().height);
		rangebar.setTickCount(tickCount);
		rangebar.setTickHeight(0);
		rangebar.setBarWeight(2);
		rangebar.setConnectingLineWeight(2);
		rangebar.setBarColor(Color.parseColor("#D2D2D2"));
		rangebar.setConnectingLineColor(Color.parseColor("#FC5423"));
		rangebar.setThumbImageNormal(R.drawable.img_setting);
		rangebar.setThumbImagePressed(R.drawable.img_setting);
		rangebar.setMaxValue(1000.0f);
		rangebar.setMinValue(0);
		rangebar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
			@Override
			public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex) {
				if (DEBUG)
					Log.v(TAG, "onIndexChangeListener()");
				// Indices at or above 20 mean no limit and become "-1"; the rest go through
				// getPrice.
				if (leftThumbIndex >= (tickCount-1)) {
					minPrice = "-1";
				} else {
					minPrice = getPrice(leftThumbIndex);
				}
				if (rightThumbIndex >= (tickCount-1)) {
					maxPrice = "-1";
				} else {
					maxPrice = getPrice(rightThumbIndex);
				}

				// This filter only feeds the summary text, which reads neither the order nor the
				// rule.
				HouseFilter hFilter = new HouseFilter();
				hFilter.setMinprice(minPrice);
				hFilter.setMaxprice(maxPrice);
				hFilter.setPlate(getDists(vPlateTabLay));
				hFilter.setLayout(getLayouts(vHouseTypeTabLay));

				purchaseDaynamic(hFilter);
			}
		});
		// Defaults to the full range, 0 to 20.
		int leftIndex = 0, rightIndex = (tickCount-1) ;
		if (hFilter != null 
				&& !TextUtils.isEmpty(hFilter.getMinprice()) && !TextUtils.isEmpty(hFilter.getMaxprice())) {
			if ("-1".equals(hFilter.getMinprice())) {
				leftIndex = (tickCount-1);
			} else {
				// A stored price is divided by 50 to get its index, so "200" gives index 4, and
				// "230" also gives 4 because integer division truncates.
				leftIndex = getThumbIndex(Integer.parseInt(hFilter.getMinprice()) / tickRange);
			}
			if ("-1".equals(hFilter.getMaxprice())) {
				rightIndex = (tickCount-1);
			} else {
				rightIndex = getThumbIndex(Integer.parseInt(hFilter.getMaxprice()) / tickRange);
			}
		}
		rangebar.setThumbIndices(leftIndex, rightIndex);

	}

	/**
	 * Clamps zero and negative values to index 0 and returns larger values as they are.
	 */
	private static int getThumbIndex(int val) {
		if (val <= 0) {
			return 0;
		}
		return val;
	}

	/**
	 * Marks each plateList entry whose key appears in the given list. It only ever sets the
	 * selected flag, never clears it.
	 */
	private void recoList(ArrayList<PlateBean> list) {
		if (list != null && list.size() > 0) {
			for (int i = 0; i < plateList.size(); i++) {
				if (isInList(list, plateList.get(i).getKey())) {
					plateList.get(i).setSelected(true);
				}
			}
		}
	}

	private boolean isInList(ArrayList<PlateBean> list, String code) {
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				if (code.equals(list.get(i).getKey())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * True only when an entry with this key exists and is also selected.
	 */
	private boolean isSelected(ArrayList<PlateBean> list, String code) {
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				if (code.equals(list.get(i).getKey())) {
					if (list.get(i).isSelected()) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Layout counterpart of recoList, which likewise only sets flags.
	 */
	private void recoLayoutList(ArrayList<LayoutBean> list) {
		if (list != null && list.size() > 0) {
			for (int i = 0; i < layoutList.size(); i++) {
				if (isInLayoutList(list, layoutList.get(i).getKey())) {
					layoutList.get(i).setSelected(true);
				}
			}
		}
	}

	private boolean isInLayoutList(ArrayList<LayoutBean> list, String code) {
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				if (code.equals(list.get(i).getKey())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Layout counterpart of isSelected.
	 */
	private boolean isLayoutSelected(ArrayList<LayoutBean> list, String code) {
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				if (code.equals(list.get(i).getKey())) {
					if (list.get(i).isSelected()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Rebuilds the table as rows of blockNum cells, with a new TableRow when i % blockNum is 0, so
	 * 7 plates give rows of 5 and 2. An empty or null list leaves the existing views in place.
	 */
	public void tabChangeLay(TableLayout tabLay, ArrayList<PlateBean> fList) {
		if (fList != null && fList.size() > 0) {
			tabLay.removeAllViews();
			for (int i = 0; i < fList.size(); i++) {
				TableRow row;
				if (i % blockNum == 0) {
					row = new TableRow(getActivity());
					tabLay.addView(row);
				} else {
					row = (TableRow) tabLay.getChildAt(tabLay.getChildCount() - 1);
				}
				row.setPadding(0, 5, 0, 5);
				LinearLayout unitLay = new LinearLayout(getActivity());
				unitLay.setGravity(Gravity.CENTER);
				unitLay.setPadding(5, 5, 5, 5);
				unitLay.setMinimumWidth(blockWidth - 8);
				unitLay.setMinimumHeight(blockHeight);

				TextView tv = new TextView(getActivity());
				
				// The tag is the list's own bean, so the click listener's changes show up in
				// plateList.
				tv.setTag(fList.get(i));
				tv.setPadding(8, 5, 8, 5);
				tv.setGravity(Gravity.CENTER);
				tv.setText(fList.get(i).getValue());
				tv.setTextColor(Color.parseColor("#999999"));
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				tv.setOnClickListener(new tabChangeListener());
				if (fList.get(i).isSelected()) {
					tv.setBackgroundResource(R.drawable.btn_bankuai_on);
				} else {
					tv.setBackgroundResource(R.drawable.btn_bankuai);
				}
				
				// Each cell is a LinearLayout wrapping one TextView. getDists and the listeners
				// depend on this by reading child 0 of each cell.
				row.addView(unitLay);
				unitLay.addView(tv, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			}
		}

	}

	/**
	 * Same layout as tabChangeLay, for LayoutBean cells; clicks go to layoutTabChangeListener.
	 */
	public void layoutTabChangeLay(TableLayout tabLay, ArrayList<LayoutBean> fList) {
		if (fList != null && fList.size() > 0) {
			tabLay.removeAllViews();
			for (int i = 0; i < fList.size(); i++) {
				TableRow row;
				if (i % blockNum == 0) {
					row = new TableRow(getActivity());
					tabLay.addView(row);
				} else {
					row = (TableRow) tabLay.getChildAt(tabLay.getChildCount() - 1);
				}
				row.setPadding(0, 5, 0, 5);
				LinearLayout unitLay = new LinearLayout(getActivity());
				unitLay.setGravity(Gravity.CENTER);
				unitLay.setPadding(5, 5, 5, 5);
				unitLay.setMinimumWidth(blockWidth - 8);
				unitLay.setMinimumHeight(blockHeight);

				TextView tv = new TextView(getActivity());
				
				tv.setTag(fList.get(i));
				tv.setPadding(8, 5, 8, 5);
				tv.setGravity(Gravity.CENTER);
				tv.setText(fList.get(i).getValue());
				tv.setTextColor(Color.parseColor("#999999"));
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				tv.setOnClickListener(new layoutTabChangeListener());
				if (fList.get(i).isSelected()) {
					tv.setBackgroundResource(R.drawable.btn_bankuai_on);
				} else {
					tv.setBackgroundResource(R.drawable.btn_bankuai);
				}
				
				row.addView(unitLay);
				unitLay.addView(tv, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			}
		}

	}
	
	/**
	 * Toggles a plate cell. The last selected plate cannot be deselected, and choosing "全部" clears
	 * all other plates, while choosing any other plate clears "全部". The summary is refreshed
	 * afterwards.
	 */
	class tabChangeListener implements View.OnClickListener{
		public void onClick(View v) {
			if(DEBUG) Log.v(TAG, "onClick()");
			PlateBean kvb = (PlateBean)v.getTag();
			// the last selected plate cannot be deselected
			if(plateList!=null&&countSelected(plateList)==1){
				if(!StringUtils.isEmpty(kvb.getKey())&&isSelected(plateList,kvb.getKey())){
					return;
				}
			}
			if(kvb.isSelected()){
				kvb.setSelected(false);
				v.setTag(kvb);
				v.setBackgroundResource(R.drawable.btn_bankuai);
			}else{
				if("全部".equals(kvb.getValue())){//如果多选中，包含了全部就不能再选其它的
					kvb.setSelected(true);
					v.setTag(kvb);
					v.setBackgroundResource(R.drawable.btn_bankuai_on);
					if(null!=vPlateTabLay&&vPlateTabLay.getChildCount()>0){
						for(int i=0;i<vPlateTabLay.getChildCount();i++){
							TableRow row = (TableRow)vPlateTabLay.getChildAt(i);
							if(row!=null&&row.getChildCount()>0){
								for(int j=0;j<row.getChildCount();j++){
									TextView tv = (TextView)(((LinearLayout)row.getChildAt(j)).getChildAt(0));
									PlateBean tf = (PlateBean)tv.getTag();
									if(!"全部".equals(tf.getValue())){//只要是包含了全部就不能选择别的了
										tf.setSelected(false);
										tv.setTag(tf);
										tv.setBackgroundResource(R.drawable.btn_bankuai);
									}
								}
							}
						}
					}
				}else{
					// A count above 3 means four are already selected, so the cap is four plates,
					// counting "全部" if it is still selected.
					if(countSelected(plateList)>3){
						Toast.makeText(getActivity(), "最多选择4个意向板块", Toast.LENGTH_SHORT).show();
					}else{
						kvb.setSelected(true);
						v.setTag(kvb);
						v.setBackgroundResource(R.drawable.btn_bankuai_on);
						if(null!=vPlateTabLay&&vPlateTabLay.getChildCount()>0){
							for(int i=0;i<vPlateTabLay.getChildCount();i++){
								TableRow row = (TableRow)vPlateTabLay.getChildAt(i);
								if(row!=null&&row.getChildCount()>0){
									for(int j=0;j<row.getChildCount();j++){
										TextView tv = (TextView)(((LinearLayout)row.getChildAt(j)).getChildAt(0));
										PlateBean tf = (PlateBean)tv.getTag();
										if("全部".equals(tf.getValue())){//只要是包含了全部就不能选择别的了
											tf.setSelected(false);
											tv.setTag(tf);
											tv.setBackgroundResource(R.drawable.btn_bankuai);
										}
									}
								}
							}
						}
					}
				}
			}
				
			//刷新意向板块与户型的数量变化
			HouseFilter hFilter = new HouseFilter();
			// The prices come from the fields the range-bar listener updates.
			hFilter.setMinprice(minPrice);
			hFilter.setMaxprice(maxPrice);
			hFilter.setPlate(getDists(vPlateTabLay));
			hFilter.setLayout(getLayouts(vHouseTypeTabLay));
			purchaseDaynamic(hFilter);
		}
	}
	
	/**
	 * Layout version of tabChangeListener, capped at three: a count above 2 blocks the click with
	 * a toast.
	 */
	class layoutTabChangeListener implements View.OnClickListener{
		public void onClick(View v) {
			if(DEBUG) Log.v(TAG, "onClick()");
			LayoutBean kvb = (LayoutBean)v.getTag();
			// the last selected layout cannot be deselected
			if(layoutList!=null&&countSelected(layoutList)==1){
				if(!StringUtils.isEmpty(kvb.getKey())&&isLayoutSelected(layoutList,kvb.getKey())){
					return;
				}
			}
			if(kvb.isSelected()){
				kvb.setSelected(false);
				v.setTag(kvb);
				v.setBackgroundResource(R.drawable.btn_bankuai);
			}else{
				if("全部".equals(kvb.getValue())){//如果多选中，包含了全部就不能再选其它户型
					kvb.setSelected(true);
					v.setTag(kvb);
					v.setBackgroundResource(R.drawable.btn_bankuai_on);
					if(null!=vHouseTypeTabLay&&vHouseTypeTabLay.getChildCount()>0){
						for(int i=0;i<vHouseTypeTabLay.getChildCount();i++){
							TableRow row = (TableRow)vHouseTypeTabLay.getChildAt(i);
							if(row!=null&&row.getChildCount()>0){
								for(int j=0;j<row.getChildCount();j++){
									TextView tv = (TextView)(((LinearLayout)row.getChildAt(j)).getChildAt(0));
									LayoutBean tf = (LayoutBean)tv.getTag();
									if(!"全部".equals(tf.getValue())){//只要是包含了全部就不能选择别的了
										tf.setSelected(false);
										tv.setTag(tf);
										tv.setBackgroundResource(R.drawable.btn_bankuai);
									}
								}
							}
						}
					}
				}else{
					if(countSelected(layoutList)>2){
						Toast.makeText(getActivity(), "最多选择3个意向户型", Toast.LENGTH_SHORT).show();
					}else{
						kvb.setSelected(true);
						v.setTag(kvb);
						v.setBackgroundResource(R.drawable.btn_bankuai_on);
						if(null!=vHouseTypeTabLay&&vHouseTypeTabLay.getChildCount()>0){
							for(int i=0;i<vHouseTypeTabLay.getChildCount();i++){
								TableRow row = (TableRow)vHouseTypeTabLay.getChildAt(i);
								if(row!=null&&row.getChildCount()>0){
									for(int j=0;j<row.getChildCount();j++){
										TextView tv = (TextView)(((LinearLayout)row.getChildAt(j)).getChildAt(0));
										LayoutBean tf = (LayoutBean)tv.getTag();
										if("全部".equals(tf.getValue())){//只要是包含了全部就不能选择别的了
											tf.setSelected(false);
											tv.setTag(tf);
											tv.setBackgroundResource(R.drawable.btn_bankuai);
										}
									}
								}
							}
						}
					}
				}
			}
				
			//刷新意向板块与户型的数量变化
			HouseFilter hFilter = new HouseFilter();
			hFilter.setMinprice(minPrice);
			hFilter.setMaxprice(maxPrice);
			hFilter.setPlate(getDists(vPlateTabLay));
			hFilter.setLayout(getLayouts(vHouseTypeTabLay));
			purchaseDaynamic(hFilter);
		}
	}
	
	/**
	 * Walks rows, then cells, then each cell's TextView and collects the tags that are selected,
	 * in grid order. A null or empty table gives an empty list.
	 */
	public ArrayList<PlateBean> getDists(TableLayout vTab){
		
		ArrayList<PlateBean> al = new ArrayList<PlateBean>();
		if(vTab!=null&&vTab.getChildCount()>0){
			for(int i=0;i<vTab.getChildCount();i++){
				TableRow row = (TableRow)vTab.getChildAt(i);
				if(row!=null&&row.getChildCount()>0){
					for(int j=0;j<row.getChildCount();j++){
						TextView tv = (TextView)(((LinearLayout)row.getChildAt(j)).getChildAt(0));
						PlateBean tf = (PlateBean)tv.getTag();
						if(tf.isSelected()){
							al.add(tf);
						}
					}
				}
			}
		}
		return al;
	}
	
	/**
	 * Layout counterpart of getDists.
	 */
	public ArrayList<LayoutBean> getLayouts(TableLayout vTab){
		
		ArrayList<LayoutBean> al = new ArrayList<LayoutBean>();
		if(vTab!=null&&vTab.getChildCount()>0){
			for(int i=0;i<vTab.getChildCount();i++){
				TableRow row = (TableRow)vTab.getChildAt(i);
				if(row!=null&&row.getChildCount()>0){
					for(int j=0;j<row.getChildCount();j++){
						TextView tv = (TextView)(((LinearLayout)row.getChildAt(j)).getChildAt(0));
						LayoutBean tf = (LayoutBean)tv.getTag();
						if(tf.isSelected()){
							al.add(tf);
						}
					}
				}
			}
		}
		return al;
	}
	
	/**
	 * Counts selected entries in any BaseBean list; null or empty gives 0.
	 */
	public int countSelected( ArrayList<? extends BaseBean> kvList) {
        int count = 0;
        if(kvList!=null&&kvList.size()>0){
        	for(int i=0;i<kvList.size();i++){
        		if(kvList.get(i).isSelected()){
					count++;
				}
        	}
        }
		return count;
    }
	
	private void purchaseDaynamic(HouseFilter hFilter)
	{
		purPro.setText(purchasePro(hFilter));
	}
	
	/**
	 * Builds the summary text. The price part comes first, then "、" and the plate values joined by
	 * "/", then "、" and the layout values joined by "/". For example, "200"/"500" with plates A, B
	 * and layout C gives "200万元-500万元、A/B、C".
	 */
	public String purchasePro(HouseFilter hFilter)
	{
		StringBuffer buffer=new StringBuffer("");
		if(hFilter!=null)
		{
			if ( (!TextUtils.isEmpty(hFilter.getMinprice()) && !TextUtils.isEmpty(hFilter.getMaxprice())) ) 
			{

				// A min of "-1" prints "不限" whatever the max is.
				if ("-1".equals(hFilter.getMinprice())) 
				{
					buffer.append("不限");
				}else if (hFilter.getMaxprice().equals(hFilter.getMinprice())) 
				{
					// Equal ends print one value, with the unit left off for zero, so "0"/"0"
					// gives "0" and "300"/"300" gives "300万元".
					buffer.append(hFilter.getMinprice());
					if (!"0".equals(hFilter.getMinprice())) {
						buffer.append("万元");
					}
				} else 
				{
					// A min of "0" is printed without a unit, so "0"/"500" gives "0-500万元" and
					// "0"/"-1" gives "0-不限".
					if (!"-1".equals(hFilter.getMaxprice())) {
						if (hFilter.getMinprice().equals("0"))
							buffer.append(hFilter.getMinprice());
						else
							buffer.append(hFilter.getMinprice() + "万元");
						buffer.append("-").append(hFilter.getMaxprice() + "万元");
					} else {
						if (hFilter.getMinprice().equals("0"))
							buffer.append(hFilter.getMinprice());
						else
							buffer.append(hFilter.getMinprice() + "万元");
						buffer.append("-").append("不限");
					}
				}
			}
			
			ArrayList<PlateBean> distArray=hFilter.getPlate();
			if(distArray!=null&&distArray.size()>0){
				buffer.append("、");
				for(int i=0;i<distArray.size();i++){
					if(!TextUtils.isEmpty(distArray.get(i).getValue())){
						buffer.append(distArray.get(i).getValue()).append("/");
					}
				}
			}
			// Trims the "/" left after the last plate value before the layout part is added.
			deleteLocChar(buffer, "/");
			
			ArrayList<LayoutBean> plateArray=hFilter.getLayout();
			if(plateArray!=null&&plateArray.size()>0){
				buffer.append("、");
				for(int i=0;i<plateArray.size();i++){
					if(!TextUtils.isEmpty(plateArray.get(i).getValue())){
						buffer.append(plateArray.get(i).getValue()).append("/");
					}
				}
			}
			deleteLocChar(buffer, "/");

		}
		
		// Trims a trailing "、", for example one added when every value in a list was empty.
		deleteLocChar(buffer, "、");
		return buffer.toString();
	}
	
	/**
	 * Recursively deletes one character while the buffer ends with the given string, so "A//"
	 * becomes "A". An empty buffer stops the recursion.
	 */
	public void deleteLocChar(StringBuffer bf,String end) {
	    if (bf.length() > 0) {
	        if (bf.toString().endsWith(end)) {
	            bf.deleteCharAt(bf.length() - 1);
	            deleteLocChar(bf,end);
	        }
	    }
	}
	
	/**
	 * Returns the contents of the named asset file through SDUitl.readAssetFile.
	 */
	private String getTestData(String fileName){
		return SDUitl.readAssetFile(getActivity(), fileName);
    }
	
	@Override
	public void onDestroyView() {
		Log.v(TAG, "onDestroyView()");
		super.onDestroyView();
		// Cancels the queued "_Filter" requests once the view is gone, the same filter the
		// back-key listener uses.
		if(SingleVolleyUtil.getInstance(getActivity()).getRequestQueue()!=null){
			SingleVolleyUtil.getInstance(getActivity()).cancelAll(new RequestQueue.RequestFilter() {
				@Override
				public boolean apply(Request<?> request) {
					return request != null 
							&& request.getTag()!=null 
							&& request.getTag().toString().indexOf("_Filter")!=-1;
				}
			});
		}
	}
	
	@Override
	public void onDestroy() {
		Log.v(TAG, "onDestroy()");
		super.onDestroy();
		
	}
	
}
