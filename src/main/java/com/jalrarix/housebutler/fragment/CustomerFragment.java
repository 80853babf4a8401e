/*
 * Shows the signed-in user's customers in a paged, pull-to-refresh list with sticky section
 * headers, and lets the user filter, search, add, open, report and delete them. A tap on a status
 * tab sets the status field and calls refreshView, which posts a paged request. Each successful
 * page is labelled by setDate, stored in mCustomers and appended to MyListAdapter. matchCustomer
 * filters mCustomers locally, and deleteCustomer removes an entry after the server confirms it.
 * Every activity is started with request code 2830, and onActivityResult reloads page one when one
 * of them returns RESULT_OK.
 */
package com.jalrarix.housebutler.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.jalrarix.housebutler.activity.CustomerDetailActivity;
import com.jalrarix.housebutler.activity.CustomerEditOrAddActivity;
import com.jalrarix.housebutler.activity.MessageListActivity;
import com.jalrarix.housebutler.activity.RebindStoreActivity;
import com.jalrarix.housebutler.activity.ReportCustomerHouse;
import com.jalrarix.housebutler.activity.contact.RecoderActivity;
import com.jalrarix.housebutler.app.BaseFragment;
import com.jalrarix.housebutler.bean.ListCustomer;
import com.jalrarix.housebutler.bean.response.ListResponse;
import com.jalrarix.housebutler.config.UserProfile;
import com.jalrarix.housebutler.utils.Dialog_Internet_Error;
import com.jalrarix.housebutler.utils.GsonUtil;
import com.jalrarix.housebutler.utils.MyDialog;
import com.jalrarix.housebutler.utils.RespListener;
import com.jalrarix.housebutler.utils.SingleVolleyUtil;
import com.jalrarix.housebutler.view.PushView;
import com.jalrarix.housebutler.view.pinned.PinnedHeaderListView;
import com.jalrarix.housebutler.view.pinned.PullToRefreshPinnedListView;
import com.jalrarix.housebutler.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.sdk.adapter.AdapterBase;
import com.jalrarix.sdk.util.LogUtil;
import com.jalrarix.sdk.util.ScreenUtil;
import com.jalrarix.sdk.view.NoDataView;
import com.jalrarix.sdk.view.spantextview.MyClickSpan;
import com.jalrarix.sdk.view.spantextview.OnTextViewClickListener;
import com.jalrarix.sdk.volley.req.StringRequest;
import com.jalrarix.xinfangbao.R;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.TextUtils;

/**
 * The root view and its listeners are built once and then reused across view re-creation. All
 * network requests are tagged with TAG so that onDestroyView and the delete progress dialog's back
 * key can cancel them.
 */
public class CustomerFragment extends BaseFragment implements
		View.OnClickListener, ChangeRedIcoStatus {
	private static final String TAG = "CustomerFragment";
	     private static final boolean DEBUG = true;
	private RelativeLayout vAddCustomerLayout;
	private ImageButton vShowAddCustomerLayout;//添加客户
	private Button vAddcustomerFromeRecoderListBtn;//通讯录客户
	private ImageView vAddcustomerIco;
	private Button vAddcustomerBtn;
	private LinearLayout vTypeLayout;// 整个顶部选择布局
	private PullToRefreshPinnedListView vListView;
	private EditText vSearch;
	/**
	 * Every customer loaded since the last full refresh, in server order. This is the source for
	 * local search and the list that deleteCustomer edits; the adapter may hold only a filtered
	 * subset of it.
	 */
	private ArrayList<ListCustomer> mCustomers;
	private View rootView;
	private MyListAdapter myListAdapter;
	private NoDataView myNoDataView;
	/**
	 * Number of the last page requested, counted from 1. refreshView increments it before each
	 * request, and each failure path decrements it so that the next footer load asks for the same
	 * page again.
	 */
	private int currentPage;
	/**
	 * Page size sent to the server. A returned page at least this long is taken to mean more pages
	 * may follow, so the load-more footer is shown.
	 */
	private int pageSize = 20;
	/**
	 * Status filter sent with every list request. When it is 0, child rows show the server's own
	 * status titles; otherwise they show the label from getValue.
	 */
	private int status;
	/**
	 * Set by a row's long-click handler so that the click delivered after that long press does not
	 * also open the detail screen.
	 */
	boolean isLongClick;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (DEBUG) Log.v(TAG, "onCreate()");
		super.onCreate(savedInstanceState);
	}

	/**
	 * Inflates and wires the layout only on the first call. Later calls reuse rootView and only
	 * restore the slide position of the add-customer panel.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (DEBUG) Log.v(TAG, "onCreateView()");
		// rootView survives view destruction, so this branch runs once per fragment instance and
		// listeners are never registered twice.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_customer_list, null);
			// 添加客户
			vAddCustomerLayout = (RelativeLayout) rootView
					.findViewById(R.id.addcustomerlayout);
			vShowAddCustomerLayout = (ImageButton) rootView
					.findViewById(R.id.showaddcustomer_btn);
			vAddcustomerIco = (ImageView) rootView
					.findViewById(R.id.addcustomer_ico);
			vAddcustomerFromeRecoderListBtn = (Button) rootView
					.findViewById(R.id.addcustomer_fromeRecoderlist_btn);
			vAddcustomerBtn = (Button) rootView
					.findViewById(R.id.addcustomer_btn);
			
			vTypeLayout = (LinearLayout) rootView.findViewById(R.id.typelist);
			vListView = (PullToRefreshPinnedListView) rootView.findViewById(R.id.customers);
			
			 // A separate copy of the row's section title is inflated and hidden, then given to
			 // the pinned list as its floating header; configurePinnedHeader fills its text.
			 View title = inflater.inflate(R.layout.item_customer_child, null)
			 .findViewById(R.id.type_name);
			 title.setVisibility(View.GONE);
					 vListView.getRefreshableView().setPinnedHeaderView(title);
			myNoDataView=(NoDataView) rootView.findViewById(R.id.nodata);
			vSearch = (EditText) rootView.findViewById(R.id.searchContent);
			vSearch.setHint(R.string.customer_search_hint);
			vShowAddCustomerLayout.setOnClickListener(this);
			rootView.findViewById(R.id.more_btn).setOnClickListener(this);
			vAddcustomerBtn.setOnClickListener(this);
			// Start with an empty list so that search and delete work before the first page
			// arrives.
			mCustomers=new ArrayList<ListCustomer>();
			myListAdapter=new MyListAdapter(getActivity());
			vListView.setAdapter(myListAdapter);
			vListView.getRefreshableView().setOnScrollListener(myListAdapter);
			// Contact-list import uses the shared request code, so a RESULT_OK from it reloads the
			// list.
			vAddcustomerFromeRecoderListBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (DEBUG)	Log.v(TAG, "onClick()");
					startActivityForResult(new Intent(getActivity(), RecoderActivity.class), 2830);
				}
			});
			// Pulling the header reloads from page one. Pulling the footer appends the next page
			// to what is already shown.
			vListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

				@Override
				public void onHeaderRefresh() {
					if (DEBUG) Log.v(TAG, "onHeaderRefresh()");
					refreshView(true);
				}

				@Override
				public void onFooterRefresh() {
					if (DEBUG) Log.v(TAG, "onFooterRefresh()");
					refreshView(false);
				}
			});
			// Either of the two listed key codes runs a local search. The listener returns false,
			// so the key still reaches the EditText.
			vSearch.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (DEBUG)	Log.v(TAG, "onKey()");
					if (keyCode ==84 || keyCode == 66) {
						matchCustomer(mCustomers, vSearch.getText().toString(),v);
					}
					return false;
				}
			});
			// Only clearing the field triggers matching here, which restores the full mCustomers
			// list without a button press; typing alone does not filter.
			vSearch.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					if (DEBUG)	Log.v(TAG, "onTextChanged()");
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
					if (DEBUG)	Log.v(TAG, "beforeTextChanged()");
				}

				@Override
				public void afterTextChanged(Editable s) {
					if (DEBUG)	Log.v(TAG, "afterTextChanged()");
					//当文本清空时，也做匹配处理
					if(s==null||"".equals(s.toString())){
					matchCustomer(mCustomers, vSearch.getText().toString(),vSearch);
					}
				}
			});
			rootView.findViewById(R.id.search_Btn).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (DEBUG)	Log.v(TAG, "onClick()");
					matchCustomer(mCustomers, vSearch.getText().toString(),v);
				}
			});
			rootView.findViewById(R.id.message_ico).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (DEBUG)	Log.v(TAG, "onClick()");
					getActivity().startActivity(new Intent(getActivity(), MessageListActivity.class));
				}
			});
			// The tab strip is assumed to hold TextViews at every index except 1 and count-2,
			// which are spacers. Index 0 starts highlighted to match the initial status of 0.
			final int count = vTypeLayout.getChildCount();
			((TextView) vTypeLayout.getChildAt(0)).setTextColor(Color
					.parseColor("#c15338"));
			for (int i = 0; i < count; i++) {
				final View child = vTypeLayout.getChildAt(i);
				//添加自定义图片按钮 与 列表按钮的间隔
				if(i==1||i==count-2){
					continue;
				}
				final int typeIndex = i;
				child.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (DEBUG)	Log.v(TAG, "onClick()");
						// Maps a tab index to a status code by skipping the spacers. With count
						// 10: index 0 gives 0, index 3 gives 2, index 8 gives 7, and index 9 gives
						// 7 as well. The selection also collapses the tab strip through scal,
						// re-highlights the tab and reloads page one.
						if(typeIndex==0){
							status = 0;
						}else if(typeIndex>0&&typeIndex<count-2){
							status = typeIndex-1;
						}else{
							status = typeIndex-2;
						}
						scal(vTypeLayout, 1.0f);
						changTextView(typeIndex);
						refreshView(true);
					}
				});
			}
		}else{
			// A TranslateAnimation tag is left only by the closing animation's end, which marks
			// the panel as slid aside. Re-running Translate with a 1 ms duration puts it back at
			// that offset after the view is reused.
			if(vAddCustomerLayout.getTag()!=null&&vAddCustomerLayout.getTag() instanceof TranslateAnimation ){
				float tx = 1f-(vAddcustomerIco.getRight()+5f+vAddCustomerLayout.getWidth()
						-vShowAddCustomerLayout.getLeft())
						/ vAddCustomerLayout.getWidth();
				Translate(vAddCustomerLayout, tx, tx,1);
			}
			
		}

		// The cached rootView may still be attached to the previous container. It must be detached
		// first, or adding it to the new container throws.
		ViewGroup vg = (ViewGroup) rootView.getParent();
		if(vg != null)  {
			vg.removeView(rootView);
		}
		// Each new view starts with the footer and the empty-state view hidden, until the first
		// response decides otherwise.
		vListView.setFooterViewVisible(View.GONE);
		myNoDataView.setVisibility(View.GONE);
		return rootView;
	}
	
	/**
	 * Shows the red message dot only when timeCurrent is strictly greater than timeSave. Equal
	 * values hide it.
	 */
	private void showRedIco(long timeSave,long timeCurrent) {
		if(timeCurrent>timeSave)
			rootView.findViewById(R.id.message_ico_red).setVisibility(View.VISIBLE);
		else
			rootView.findViewById(R.id.message_ico_red).setVisibility(View.GONE);
	}
	
	/**
	 * Passes -1, which selects the plain empty-state text and keeps pull-to-refresh enabled.
	 */
	public void showMyNoDataView(boolean isShow){
		showMyNoDataView(isShow, -1);
	}

	/**
	 * Status 0 shows a text whose matched phrase is a blue clickable span that opens the
	 * add-customer screen. While that view is shown, pull-to-refresh is disabled. Any other status
	 * shows a plain message and leaves pull-to-refresh enabled either way.
	 */
	public void showMyNoDataView(boolean isShow, int status) {

		if (status == 0) {
			myNoDataView.setImage(null);
			SpannableString span_str = new SpannableString(getResources()
					.getString(R.string.nodate_customer));
			myNoDataView.setText(R.string.nodate_customer, span_str,
					Pattern.compile("\\s\u6dfb\u52a0\u65b0\u5ba2\u6237\\s"),
					new MyClickSpan(new OnTextViewClickListener() {

						@Override
						public void setStyle(TextPaint tp) {
							tp.setColor(Color.BLUE);

						}

						@Override
						public void clickTextView(String clickString) {
							 startActivityForResult(new Intent(getActivity(),
										CustomerEditOrAddActivity.class), 2830);
						}

						@Override
						public void clickOtherTextView(String clickString) {
							if (DEBUG)	Log.v(TAG, "clickOtherTextView()");
						}
					}));
			myNoDataView.setTextColor(getResources().getColor(
					R.color.textColor_trancation_item_gry2));

			if (isShow) {
				vListView.setPullToRefreshEnabled(false);
				myNoDataView.setVisibility(View.VISIBLE);
			} else {
				vListView.setPullToRefreshEnabled(true);
				myNoDataView.setVisibility(View.GONE);
			}
			
		} else {
			// The image is cleared and the plain string resource is shown. Both branches below
			// re-enable pull-to-refresh, so the user can reload from the empty state.
			myNoDataView.setImage(null);
			myNoDataView.setText(R.string.nodate);
			myNoDataView.setTextColor(getResources().getColor(
					R.color.textColor_trancation_item_gry2));
			if (isShow) {
				vListView.setPullToRefreshEnabled(true);
				myNoDataView.setVisibility(View.VISIBLE);
			} else {
				vListView.setPullToRefreshEnabled(true);
				myNoDataView.setVisibility(View.GONE);
			}

		}

	}

	/**
	 * Highlights the tab at index and paints every other tab white, skipping the two spacer
	 * indexes. An index that is itself a spacer leaves all tabs white.
	 */
	public void changTextView(int index) {
		int count = vTypeLayout.getChildCount();
			for (int i = 0; i < count; i++) {
				if(i==1||i==count-2){
					continue;
				}
				if (i != index) {
					((TextView) vTypeLayout.getChildAt(i))
							.setTextColor(Color.parseColor("#ffffff"));
				} else {
					((TextView) vTypeLayout.getChildAt(i))
							.setTextColor(Color.parseColor("#c15338"));
				}
			}

	}

	@Override
	public void onStart() {
		if (DEBUG)	Log.v(TAG, "onStart()");
		super.onStart();
	}

	/**
	 * Runs whenever the view is restored, so each new view resets the filter to status 0,
	 * highlights the first tab and reloads page one. Any tab chosen before is lost.
	 */
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		if (DEBUG)	Log.v(TAG, "onViewStateRestored()");
		super.onViewStateRestored(savedInstanceState);
							status = 0;
							changTextView(status);
							refreshView(true);
	}

	/**
	 * Maps a numeric status code from 0 to 7 to its display label. Any other code returns an empty
	 * string, which leaves the report button blank.
	 */
	private String getValue(int key) {
		String value = "";
		switch (key) {
		case 0:
			value="所有";
			break;
		case 1:
			value="已报备";
			break;
		case 2:
			value="已带看";
			break;
		case 3:
			value="已认购";
			break;
		case 4:
			value="已签约";

			break;
		case 5:
			value="已结佣";
			break;
		case 6:
			value="未报备";
			break;
		case 7:
			value="无效客户";
			break;
		}
		return value;
	}

	@Override
	public void onDestroy() {
		if (DEBUG)	Log.v(TAG, "onDestroy()");
		super.onDestroy();
	}

	/**
	 * Dispatches the clicks registered with this fragment: the add button opens the editor, the
	 * arrow slides the add panel, and the more button toggles the tab strip.
	 */
	@Override
	public void onClick(View v) {
		if (DEBUG)	Log.v(TAG, "onClick()");
		switch (v.getId()) {
		case R.id.addcustomer_btn:
			startActivityForResult(new Intent(getActivity(), CustomerEditOrAddActivity.class), 2830);
			break;
		case R.id.showaddcustomer_btn:
			// Fraction of the panel's width that the slide moves it. It simplifies to (arrowLeft -
			// iconRight - 5) / panelWidth. Example: width 400, arrow left 380, icon right 40 gives
			// (380 - 40 - 5) / 400 = 0.8375, so the panel slides until its icon sits 5 px left of
			// the arrow.
			float tx = 1f-(vAddcustomerIco.getRight()+5f+vAddCustomerLayout.getWidth()
					-vShowAddCustomerLayout.getLeft())
					/ vAddCustomerLayout.getWidth();
			// 侧滑
			Translate(vAddCustomerLayout, tx);

			break;
		case R.id.more_btn:
			scal(vTypeLayout, 1.0f);
			break;
		}

	}

	/**
	 * Toggles the view between visible and gone with a 100 ms scale around a pivot 80% across and
	 * (1 - fy) down. With fy of 1.0 the pivot is at the top edge. Shrinking sets GONE only when
	 * the animation ends, so the view stays visible while it runs.
	 */
	public void scal(final View view, float fy) {
		ScaleAnimation sa;
		// 缩小
		if (view.getVisibility() == View.VISIBLE) {
			// Width scales to 30% while height scales to zero, so the strip folds up toward the
			// pivot.
			sa = new ScaleAnimation(1.0f, .3f, 1.0f, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.8f,
					Animation.RELATIVE_TO_SELF, 1.0f - fy);
			sa.setInterpolator(new DecelerateInterpolator());
			sa.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					if (DEBUG)	Log.v(TAG, "onAnimationStart()");

				}

				@Override
				public void onAnimationRepeat(Animation animation) {
					if (DEBUG)	Log.v(TAG, "onAnimationRepeat()");

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (DEBUG)	Log.v(TAG, "onAnimationEnd()");
					view.clearAnimation();
					view.setVisibility(View.GONE);
				}
			});
		}
		// 放大
		else {
			// The view must be visible before it grows, otherwise the animation would not be
			// drawn.
			view.setVisibility(View.VISIBLE);
			sa = new ScaleAnimation(.3f, 1.0f, 0.0f, 1.0f,
					Animation.RELATIVE_TO_SELF, 0.8f,
					Animation.RELATIVE_TO_SELF, 1.0f - fy);
			sa.setInterpolator(new DecelerateInterpolator());
		}
		// fillAfter keeps the final scale applied until the end listener clears the animation.
		sa.setDuration(100);
		sa.setFillAfter(true);
		view.startAnimation(sa);
	}

	/**
	 * Slides only along x. An end y of 0 keeps the panel on its row, and the duration is 300 ms.
	 */
	public void Translate(final View view, float fx) {
		Translate(view, fx, 0,300);
	}
	/**
	 * The branch is chosen by whether the view still holds an animation. The closing branch leaves
	 * its fill-after animation attached, so the next call opens. The opening branch clears it on
	 * end, so the call after that closes.
	 */
	public void Translate(final View view, float sx, float ex,int durat) {
		// Opening animates from offset (sx, ex) back to (0, 0). The add button is shown at the
		// start, and the arrow icon is updated at the end.
		if (view.getAnimation() != null) {// 打开
			TranslateAnimation ta = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, sx,
					Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, ex,
					Animation.RELATIVE_TO_SELF, 0);
			ta.setDuration(durat);
			ta.setInterpolator(new DecelerateInterpolator());
			ta.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					if (DEBUG)	Log.v(TAG, "onAnimationStart()");
					vAddcustomerBtn.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
					if (DEBUG)	Log.v(TAG, "onAnimationRepeat()");

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (DEBUG)	Log.v(TAG, "onAnimationEnd()");
					// Clearing the animation removes the fill-after offset. Clearing the tag tells
					// onCreateView that no slid offset needs restoring.
					view.clearAnimation();
					view.setTag(null);
					vShowAddCustomerLayout.setImageResource(R.drawable.ico_right);
				}
			});
			ta.setFillAfter(true);
			view.startAnimation(ta);
		} else {// 关闭
			// Closing animates from x = ex to x = sx on a fixed row. fillAfter holds the panel
			// there, and the end listener hides the add button.
			final TranslateAnimation taReverse = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, ex,
					Animation.RELATIVE_TO_SELF, sx,
					Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0);
			 taReverse.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					if (DEBUG)	Log.v(TAG, "onAnimationStart()");

				}

				@Override
				public void onAnimationRepeat(Animation animation) {
					if (DEBUG)	Log.v(TAG, "onAnimationRepeat()");

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (DEBUG)	Log.v(TAG, "onAnimationEnd()");
					vAddcustomerBtn.setVisibility(View.INVISIBLE);
					// Keeping the animation as the tag marks the panel as slid aside, which
					// onCreateView uses to re-apply the offset after view reuse.
					view.setTag(taReverse);
					vShowAddCustomerLayout.setImageResource(R.drawable.ico_left);
				}
			});
			taReverse.setInterpolator(new DecelerateInterpolator());
			taReverse.setFillAfter(true);
			taReverse.setDuration(durat);
			view.startAnimation(taReverse);
		}
	}

	/**
	 * With isrefresh true, the page counter and adapter are reset and the counter then rises to 1.
	 * With false, the next page after currentPage is requested and appended. Responses update the
	 * list, footer and empty state, and always end the refresh spinner.
	 */
	public void refreshView(boolean isrefresh) {
		if (isrefresh) {
			if (vListView != null && !vListView.isRefreshing()) {
				vListView.showRefreshView();
			}
			// Reset to 0 so that the increment below requests page 1.
			currentPage=0;
			myListAdapter.clear();
		}
		final boolean isRefreshFinal=isrefresh;
		// Incremented before the request so that the parameters carry the page being fetched. Each
		// failure path decrements it again.
		currentPage++;
		List<NameValuePair> olist = new ArrayList<NameValuePair>();
		olist.add(new BasicNameValuePair("method",
				"getCustomerList"));
		olist.add(new BasicNameValuePair("page", ""
				+ currentPage));
		olist.add(new BasicNameValuePair("status", ""
				+ status));
		olist.add(new BasicNameValuePair("pageSize", ""
				+ pageSize));
		// The parameter list is handed to the shared Volley helper before the request is built, so
		// the next request queued through it posts these values.
		SingleVolleyUtil.getInstance(getActivity()).getReqParamList(olist);
		// Each request is tagged with TAG so it can be cancelled in bulk. The retry policy uses a
		// 5 s timeout, one retry and a backoff multiplier of 1.0.
		SingleVolleyUtil.getInstance(getActivity()).addToRequestQueue(
				new StringRequest(SingleVolleyUtil.httpUrl,
						new RespListener(getActivity()) {
							@Override
							public void onResp(String response) {
								Type typeOfT = new TypeToken<ListResponse<ListCustomer>>() {
								}.getType();
								ListResponse<ListCustomer> resp = null;

								// A parse exception is only printed and leaves resp null, which is
								// handled below as a failure. A null body becomes an error
								// response with an IOException.
								if (response != null) {
									try {
										resp = (ListResponse<ListCustomer>) GsonUtil
												.getGson().fromJson(response,
														typeOfT);
									} catch (Exception e) {
										e.printStackTrace();
									}
								} else {
									resp = new ListResponse<ListCustomer>();
									resp.setError(new IOException("服务器返回为空"));
								}

								Log.v("", "==http=resp===" + resp);

								// An unparseable response shows the plain empty state and rolls
								// back the page counter.
								if (resp == null) {
									showMyNoDataView(true,-1);
									currentPage--;
								} else {
									if (resp.getResult() == 1) {// 成功
										ArrayList<ListCustomer> pageData = resp.getData();
										// On a full refresh the stored list is replaced, so
										// mCustomers and the adapter, which was cleared earlier,
										// start from the same empty state.
										if (isRefreshFinal || mCustomers == null) {
											mCustomers = new ArrayList<ListCustomer>();
										}
										// Section labels are set before the page is stored,
										// because the adapter groups rows by comparing each row's
										// label with the previous one.
										if (pageData != null && pageData.size() > 0) {
											setDate(pageData);
											mCustomers.addAll(pageData);
											myListAdapter.appendToList(pageData);
											showMyNoDataView(false);
										}else{
											// An empty first page uses the status-specific empty
											// state, which offers an add link when status is 0. An
											// empty later page uses the plain message.
											if(isRefreshFinal){
												showMyNoDataView(true,status);
											}else{
												showMyNoDataView(true);
											}
										}
										
										// The footer is shown only for a full page. With a page
										// size of 20, a page of 20 shows it and a page of 7 hides
										// it, which ends paging.
										if (pageData != null && pageData.size() >= pageSize) {
											vListView.setFooterViewVisible(View.VISIBLE);
										} else {
											vListView.setFooterViewVisible(View.GONE);
										}

									} else {// 错误
										// A server-side failure toasts the response's exception
										// message if there is one, otherwise its msg. The empty
										// state is then hidden and the page counter is rolled
										// back, so a retry asks for the same page.
										Exception error = resp.getError();
										if (error != null) {
											error.printStackTrace();
											Toast.makeText(
													getActivity(),
													error.getLocalizedMessage(),
													Toast.LENGTH_SHORT).show();
										} else {
											if (!TextUtils.isEmpty(resp
													.getMsg())) {
												Toast.makeText(getActivity(),
														resp.getMsg(),
														Toast.LENGTH_SHORT)
														.show();
											}
											if (resp.getError() != null&&DEBUG) {
												String msg = LogUtil
														.getStackMsg(resp
																.getError());
												if (!TextUtils.isEmpty(msg)&&DEBUG) {
													LogUtil.e(TAG, msg);
												}
											}
										}
										showMyNoDataView(false);
										currentPage--;
									}
								}
								vListView.onRefreshComplete();

							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								String Title="";
								String Message="";
								// Network failures always show the plain empty state, even when
								// earlier pages are already in the list.
								showMyNoDataView(true);
								if (DEBUG)	Log.v(TAG, "onErrorResponse()");
								if(null!=error){
									error.printStackTrace();
									if (error instanceof TimeoutError) {
		 								
		 								Title=getResources().getString(R.string.internet_error);
		 								Message=getResources().getString(R.string.load_reapplication);
		 								
		 								}
		 								if (error instanceof NoConnectionError
		 										|| error instanceof ServerError
		 										|| error instanceof NetworkError) {
		 									Title=getResources().getString(R.string.sever_error);
		 									Message=getResources().getString(R.string.tryagain);

		 								}
									}
								vListView.onRefreshComplete();
								
								// Undoes the increment in refreshView so that a retry requests the
								// same page. The error dialog's confirm button reloads from page
								// one.
								currentPage--;
								if(Title != null && Message != null )
								Dialog_Internet_Error.showMyDialog(getActivity(), Title, 
										new Dialog_Internet_Error.ConfirmListener() {
									
									@Override
									public void refreshUI() {
										refreshView(true);
									}
									@Override
									public void getDialog(Dialog dialog) {
										
									}

									@Override
									public void cancle() {
										
									}
								}
								,Message);
							}
						}).setTag(TAG).setRetryPolicy(
						new DefaultRetryPolicy(
								5*1000, 1, 1.0f)));
		// Starts the shared queue after the request has been added.
		SingleVolleyUtil.getInstance(getActivity()).start();
	}

	/**
	 * Shows the entries of datas whose name or phone contains match as a case-sensitive substring.
	 * An empty or null match shows all of mCustomers. A null datas does nothing. The soft keyboard
	 * is hidden through the window token of v.
	 */
	public void matchCustomer(List<ListCustomer> datas,String match,View v){
		if(datas!=null){
			myListAdapter.clearOnly();
			// The adapter is emptied without touching mCustomers, so search results are a view
			// over the stored list and clearing the search restores it.
			if(((match!=null&&!"".equals(match))) ){
				ArrayList<ListCustomer>matchs=new ArrayList<ListCustomer>();
				if(match!=null&&datas.size()>0)
					for(ListCustomer lc:datas){
						if(lc.getC_name().contains(match)||lc.getC_phone().contains(match)){
							matchs.add(lc);
						}
					}
					myListAdapter.appendToList(matchs);
			}else{
				myListAdapter.appendToList(mCustomers);
			}
		InputMethodManager inputManager =
				(InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);
		}
	}
	
	/**
	 * Labels each customer by comparing its c_time, taken as seconds and multiplied by 1000, with
	 * midnight today and midnight on the first day of this month. Times at or after today's
	 * midnight get the first label, earlier times in this month the second, and anything older the
	 * third. A non-numeric c_time makes Long.parseLong throw.
	 */
	public void  setDate(List<ListCustomer> customers){
		if(customers!=null&&customers.size()>0){
			for (ListCustomer customer : customers) {
				//今天
				Calendar calendar=new GregorianCalendar();
				Date date2=new Date();
				calendar.setTime(date2);
				//获得今天
				calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),0,0,0);
				calendar.set(Calendar.MILLISECOND, 0);
				long today=calendar.getTimeInMillis();
				//本月
			    calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),0,0,0);
				// Still at midnight, the day is moved to the month's first day to give the
				// month-start boundary.
				calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
				long toMoth=calendar.getTimeInMillis();
				if(Long.parseLong(customer.getC_time())*1000>=today){
					customer.setDatetype("今天");
				}else if(Long.parseLong(customer.getC_time())*1000>=toMoth){
					customer.setDatetype("本月");
				}else{
					customer.setDatetype("之前");
				}
			}
		}
	}

	/**
	 * Renders each customer as a row with a section title, gender and focus icons, and one child
	 * row per project. It also acts as the pinned-header adapter and as the scroll listener that
	 * keeps the header in sync.
	 */
	class MyListAdapter extends AdapterBase<ListCustomer> implements PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener
	{
		private Context mContext;
		public MyListAdapter(Context context) {
			super(context);
			mContext = context;
		}
		/**
		 * Builds one child row. A position of 0 or more describes the project at that index of the
		 * customer's parallel arrays c_prjname, c_status, list_status_title and time. A position
		 * of -1 describes a customer with no project and shows a report button instead.
		 */
		@SuppressLint("SimpleDateFormat")
		public View creatChildren(final ListCustomer c, final int position){
			View parent = View.inflate(mContext, R.layout.item_customer_list_child, null);
			ChildHolderView childHolderView = new ChildHolderView();
			childHolderView.vReport = (Button) parent.findViewById(R.id.report);
			childHolderView.vBuilding = (TextView) parent.findViewById(R.id.customer_building);
			childHolderView.vTime = (TextView) parent.findViewById(R.id.customer_time);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Status 5 and status 7 each get their own text color, and every other status gets a
			// third. A non-numeric status is printed and leaves the button's text and color unset.
			if(position != -1){
				childHolderView.vBuilding.setVisibility(View.VISIBLE);
				childHolderView.vReport.setBackgroundColor(Color.parseColor("#00000000"));
				childHolderView.vBuilding.setText(c.getC_prjname()[position]);
				try {
					int status_ = Integer.parseInt(c.getC_status()[position]);
					if (status_ == 5) {
						childHolderView.vReport.setTextColor(Color
								.parseColor("#59ba00"));
					} else if (status_ == 7) {
						childHolderView.vReport.setTextColor(Color.argb(253, 253, 84, 36));
					} else {
						childHolderView.vReport.setTextColor(Color
								.parseColor("#0287d2"));
					}
					// The "all" filter shows the server's per-project title. A specific filter
					// shows the local label for the project's status code.
					if(CustomerFragment.this.status ==0) {
						childHolderView.vReport.setText(c.getList_status_title()[position]);
					}else {
						childHolderView.vReport.setText(getValue(status_));
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				try {
					childHolderView.vTime.setText(sdf.format(new Date(Long.parseLong(c.getTime()[position])*1000)));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}else{//未报备
				// A customer with no project gets a filled report button; only this variant reacts
				// to clicks, by calling report.
				childHolderView.vReport.setBackgroundResource(R.drawable.btn_4tongxunlu);
				childHolderView.vBuilding.setVisibility(View.GONE);
				childHolderView.vReport.setText("报备");
				childHolderView.vReport.setTextColor(Color.WHITE);
				int padding = ScreenUtil.dip2px(getActivity(), 10);
				childHolderView.vReport.setPadding(padding, 0, padding, 0);
				try {
					childHolderView.vTime.setText(sdf.format(new Date(Long.parseLong(c.getC_time())*1000)));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			// Only the no-project variant reacts to the click, by starting report for this
			// customer.
			childHolderView.vReport.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (DEBUG)	Log.v(TAG, "onClick()");
					if(position == -1){
						report(c.getC_id(),c.getC_name());
					}
				}
			});
			
			return parent;
		}
		
		/**
		 * Binds the row at position. Holders are cached in the view's tag, and a recycled view
		 * without a tag gets a new holder. Section flags on the data items are written here as
		 * rows are bound, and getPinnedHeaderState later reads them.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			HolderView mHolderView;

			// A convertView with a null tag is reused as is, and only a new holder is built for
			// it.
			if (convertView == null || convertView.getTag() == null) {

				if (convertView == null) {
					convertView = View.inflate(getActivity(),
							R.layout.item_customer_child, null);
				}
				mHolderView = new HolderView();
				mHolderView.vName = (TextView) convertView
						.findViewById(R.id.customer_name);
				mHolderView.vPhoneNum = (TextView) convertView
						.findViewById(R.id.customer_phone);
				mHolderView.vChildrenView = (LinearLayout) convertView
						.findViewById(R.id.children_view);
				mHolderView.vGender = (ImageView) convertView
						.findViewById(R.id.customer_gender);
				mHolderView.Title = (TextView) convertView
						.findViewById(R.id.type_name);
				mHolderView.vFocus = (ImageView) convertView
						.findViewById(R.id.focus_ico);
				convertView.setTag(mHolderView);

			} else {
				mHolderView = (HolderView) convertView.getTag();
			}

			// Binding reads the adapter's own list, which may be a search subset of mCustomers, so
			// grouping follows the rows actually shown.
			final List<ListCustomer> datas = getList();
			if (datas != null && datas.size() > 0) {
				final ListCustomer c = datas.get(position);

				if (c != null) {
					ViewGroup.LayoutParams lpTitle = new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					// New layout params are set on every bind to undo the collapsed 4 dp height
					// that a recycled row may carry from the same-group branch below.
					mHolderView.Title.setLayoutParams(lpTitle);
					mHolderView.Title.setText(c.getDatetype());
					lpTitle = mHolderView.Title
							.getLayoutParams();
					mHolderView.vName.setText(c.getC_name());
					if ("1".equals(c.getC_isfocus())) {
						mHolderView.vFocus.setVisibility(View.VISIBLE);
					} else {
						mHolderView.vFocus.setVisibility(View.INVISIBLE);
					}
					// The first row always starts a section.
					if (datas.size() >= 1 && position == 0) {// 判断第一个数据

						datas.get(position).setSection(true);

					}
					// 判断是否是同一类型的分组,是否显示title
					if (datas.size() > 1 && position > 0) {

						ListCustomer cPre = datas.get(position - 1);

						// A row with the same label as the row above hides its title and shrinks
						// it to a 4 dp gap, and is marked as not starting a section. A row with a
						// different label shows its title and starts a new section.
						if (c.getDatetype().equals(cPre.getDatetype())) {

							mHolderView.Title.setText("");
							lpTitle.height = ScreenUtil.dip2px(mContext, 4);
							mHolderView.Title.setLayoutParams(lpTitle);
							datas.get(position).setSection(false);

						} else {

							datas.get(position).setSection(true);

						}
					}
					// Visibility is reset first because a recycled view may have been hidden by a
					// previous row. Gender "0" hides the icon, and "2" and "1" pick the two
					// drawables. Any other value keeps whichever image the view already had.
					mHolderView.vGender.setVisibility(View.VISIBLE);
					if ("0".equals(c.getC_gender())) {
						mHolderView.vGender.setVisibility(View.INVISIBLE);
					} else if ("2".equals(c.getC_gender())) {
						mHolderView.vGender.setImageResource(R.drawable.ico_boy);
					} else if ("1".equals(c.getC_gender())) {
						mHolderView.vGender.setImageResource(R.drawable.ico_girl);
					}

					mHolderView.vPhoneNum.setText(c.getC_phone());
					
					// Child rows are rebuilt from scratch each time. A customer with N project
					// names gets N children; one with none gets a single report child.
					int size = 0;
					if(c.getC_prjname()!=null){
						size =c.getC_prjname().length;
					}
					
					View child = null;
					mHolderView.vChildrenView.removeAllViews();
					if(size>0){
						for (int i = 0; i < size; i++) {
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.FILL_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							child = creatChildren(c, i);
							mHolderView.vChildrenView.addView(child, lp);
						}
					} else {
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						child = creatChildren(c, -1);
						mHolderView.vChildrenView.addView(child, lp);
					}

					PushView pv = (PushView) convertView
							.findViewById(R.id.report_houses);
					pv.bindData(c);
					pv.setTranslateType(c.isTranslateType());
					// More than three children turns on the push button and limits the collapsed
					// height to three times the per-child dimension. Three or fewer show the full
					// list.
					if(size>3){
						pv.setPushButtonisShow(true);
						if(child!=null)
						pv.setHideHeigh((int) (getResources()
							.getDimension(R.dimen.cutomer_button_right) * 3.0f));
					}else{
						pv.setPushButtonisShow(false);
					}
					pv.setButtonBg_color(Color.WHITE);

					// Opens the detail screen unless a long press just happened; either way the
					// flag is reset for the next tap.
					convertView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if(!isLongClick){
								Intent intent = new Intent(getActivity(), CustomerDetailActivity.class);
								intent.putExtra("cid", c.getC_id());
								startActivityForResult(intent,2830);
							}
							isLongClick=false;
						}
					});
					
					// Returning false leaves the long press unconsumed, so the click listener also
					// fires when the finger lifts. The isLongClick flag keeps that click from
					// opening the detail screen.
					convertView.setOnLongClickListener(new View.OnLongClickListener() {
						
						@Override
						public boolean onLongClick(View v) {
							isLongClick=true;
							deleteCustomer(c);
							return false;
						}
					});
				}
				}

			return convertView;
		}
		/**
		 * Returns 2 when the next row begins a section, so the header is pushed up, 1 for any
		 * other position of 0 or more, and 0 only for a negative position. The last row and a list
		 * of one item both get 1.
		 */
		@Override
		public int getPinnedHeaderState(int position) {
				// 0: header hidden, 1: header visible, 2: header pushed up
				int Type =0;
				if (position >= 0) {
				if (getList() != null && getList().size() > 1) {
				if (position < getList().size() - 1) {
				ListCustomer item = getList().get(position);
				ListCustomer itemNext = getList().get(position + 1);
				boolean isSectionItem = item.isSection();
				boolean isSectionItemNext = false;
				if (itemNext != null) {
				isSectionItemNext = itemNext.isSection();
				}
				if (isSectionItemNext) {
				return
				2;
								}
				}
				}
				Type = 1;
			}
			return Type;
			}
				
				/**
				 * Copies the date label of the row at position into the floating header, if the
				 * header is a TextView.
				 */
				@Override
				public void configurePinnedHeader(View header, int position, int alpha) {
				if (getList() != null && getList().size() > 0) {
				ListCustomer item = getList().get(position);
				if (item != null) {
				if(header instanceof TextView) {
				((TextView)header).setText(item.getDatetype());
				}
				}
				}
			}
				
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (DEBUG)	Log.v(TAG, "onScrollStateChanged()");
			}
				
			/**
			 * Passes the first visible row to the pinned list on every scroll event, so the header
			 * text and push state follow the scroll position.
			 */
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
			
			if (DEBUG)	Log.v(TAG, "onScroll()");
			if (view instanceof PinnedHeaderListView) {
			
			System.out.println("onScroll");
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
			
			}
		}
	}
	

	class GroupHolderView {
		
		private TextView vData ;
		private TextView vDirver;
	}

	/**
	 * Holds the views of a customer row so that rebinding skips findViewById.
	 */
	class HolderView {
		private TextView vName;
		private TextView vPhoneNum;
		private TextView Title;
		private LinearLayout vChildrenView;
		private ImageView vGender;
		private ImageView  vFocus;
	}

	/**
	 * Holds the views of one project child row.
	 */
	class ChildHolderView {
		private Button vReport;
		private TextView vBuilding;
		private TextView vTime;
	}
	/**
	 * Allows deletion only when every status entry parses to 6. An entry that does not parse is
	 * skipped, and a customer with no status entries is always deletable. Otherwise a toast
	 * explains that deletion is refused. Confirming the dialog sends the delete request with a
	 * cancellable progress dialog.
	 */
	public void deleteCustomer(final ListCustomer c){
		boolean isCanDelete = true;
		if(c.getC_status()!= null && c.getC_status().length>0){
			for (int i = 0; i < c.getC_status().length; i++) {
				try {
					if (Integer.parseInt(c.getC_status()[i]) != 6) {
						isCanDelete = false;
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// The confirm listener keeps the dialog it is given through getDialog so that onClick can
		// dismiss it before the request starts.
		if(isCanDelete){
	MyDialog.showMyDialog(getActivity(), true,true,getResources().getString(R.string.deletecustomerornot) , null, new MyDialog.ConfirmListener() {
			Dialog mDialog=null;
			@Override
			public void onClick(View v) {
				if (DEBUG)	Log.v(TAG, "onClick()");
			  if(mDialog!=null&&mDialog.isShowing()){
				  mDialog.dismiss();
			  }
				// Delete parameters: the method name and the customer's id.
				List<NameValuePair> olist = new ArrayList<NameValuePair>();
				olist.add(new BasicNameValuePair("method",
						"deleteCustomer"));
				olist.add(new BasicNameValuePair("c_id", c.getC_id()));
					// The progress dialog is created before the request so that RespListener and
					// both response handlers can dismiss it.
					final ProgressDialogFragment mDialogFragment=ProgressDialogFragment.newInstance("正在加载...");
					SingleVolleyUtil.getInstance(getActivity()).getReqParamList(olist);
					SingleVolleyUtil.getInstance(getActivity()).addToRequestQueue(
							new StringRequest(SingleVolleyUtil.httpUrl,
									new RespListener(getActivity(), mDialogFragment) {
										@Override
										public void onResp(String response) {
											Type typeOfT = new TypeToken<com.jalrarix.housebutler.bean.response.Response<String>>() {
											}.getType();

											com.jalrarix.housebutler.bean.response.Response<String> resp = null;

											if (response != null) {
												try {
													resp = (com.jalrarix.housebutler.bean.response.Response<String>) GsonUtil
															.getGson().fromJson(response,
																	typeOfT);
												} catch (Exception e) {
													e.printStackTrace();
												}
											} else {
												resp = new com.jalrarix.housebutler.bean.response.Response<String>();
												resp.setError(new IOException("服务器返回为空"));
											}

											Log.v("", "==http=resp===" + resp);

											// On success the customer is removed from mCustomers,
											// the date labels are recomputed, and the adapter is
											// rebuilt from the full list. Any active search filter
											// is dropped.
											if (resp != null) {
												if (resp.getResult() == 1) {// 成功
													// Removal matches by equals on the same object the
													// row was bound to. The empty state is shown when
													// nothing is left.
													mCustomers.remove(c);
													if(mCustomers!=null&&mCustomers.size()==0){
														showMyNoDataView(true);
													}
													setDate(mCustomers);
													myListAdapter.clearOnly();
													myListAdapter.appendToList(mCustomers);
													Toast.makeText(getActivity(), resp.getMsg(), Toast.LENGTH_SHORT).show();
												
												} else {// 错误
													Exception error = resp.getError();
													if (error != null) {
														error.printStackTrace();
														Toast.makeText(
																getActivity(),
																error.getLocalizedMessage(),
																Toast.LENGTH_SHORT).show();
													} else {
														if (!TextUtils.isEmpty(resp
																.getMsg())) {
															Toast.makeText(getActivity(),
																	resp.getMsg(),
																	Toast.LENGTH_SHORT)
																	.show();
														}
														if (resp.getError() != null&& DEBUG) {
															String msg = LogUtil
																	.getStackMsg(resp
																			.getError());
															if (!TextUtils.isEmpty(msg)) {
																LogUtil.e(TAG, msg);
															}
														}
													}
												}
											}
											// The progress dialog is dismissed on every parsed or
											// failed response, and the pull-to-refresh spinner is
											// stopped as well.
											if(mDialogFragment!=null&&mDialogFragment.isVisible()){
												mDialogFragment.dismiss();
											}
											vListView.onRefreshComplete();
										}
									}, new Response.ErrorListener() {
										@Override
										public void onErrorResponse(VolleyError error) {
											
											String Title="";
											String Message="";
											if(mDialogFragment!=null&&mDialogFragment.isVisible()){
												mDialogFragment.dismiss();
											}
											if (DEBUG)	Log.v(TAG, "onErrorResponse()");
											if(null!=error){
												error.printStackTrace();
												if (error instanceof TimeoutError) {
					 								
					 								Title=getResources().getString(R.string.internet_error);
					 								Message=getResources().getString(R.string.load_reapplication);
					 								
					 								}
					 								if (error instanceof NoConnectionError
					 										|| error instanceof ServerError
					 										|| error instanceof NetworkError) {
					 									Title=getResources().getString(R.string.sever_error);
					 									Message=getResources().getString(R.string.tryagain);

					 								}
												}
											// After a delete failure, the error dialog's confirm
											// button reloads the whole list from page one; it does
											// not retry the delete.
											vListView.onRefreshComplete();
											if(Title != null && Message != null )
											Dialog_Internet_Error.showMyDialog(getActivity(), Title, 
													new Dialog_Internet_Error.ConfirmListener() {
												
												@Override
												public void refreshUI() {
													refreshView(true);
												}
												@Override
												public void getDialog(Dialog dialog) {
													
												}
												@Override
												public void cancle() {
													
												}
											},Message);
										}
									}).setTag(TAG).setRetryPolicy(
											new DefaultRetryPolicy(
													3*1000, 1, 1.0f)));
					// Back while the progress dialog is up cancels every queued request whose tag
					// contains TAG, which includes list loads, closes the dialog and consumes the
					// key.
					View.OnKeyListener onKeyListener = new View.OnKeyListener() {
						
						@Override
						public boolean onKey(View v, int keyCode, KeyEvent event) {
							if (DEBUG)	Log.v(TAG, "onKey()");
							if (keyCode == KeyEvent.KEYCODE_BACK) {
								  if(DEBUG)Log.v(TAG, "onKey(v, keyCode, event)"+event);

									if (SingleVolleyUtil.getInstance(getActivity()).getRequestQueue() != null) {
										SingleVolleyUtil.getInstance(getActivity()).cancelAll(new RequestQueue.RequestFilter() {

											@Override
											public boolean apply(Request<?> request) {
												return request != null && request.getTag() != null && request.getTag().toString().indexOf(TAG) != -1;
											}
										});

									}
									 mDialogFragment.dismiss();
								return true;
							}
							return false;
						}
					};
					// The key listener is attached after show, so it applies to this dialog
					// instance.
					mDialogFragment.show(getActivity().getSupportFragmentManager(), TAG);
					mDialogFragment.setOnKeyListener(onKeyListener);
			}
			
			@Override
			public void getDialog(Dialog dialog) {
				if (DEBUG)	Log.v(TAG, "getDialog()");
				mDialog=dialog;
			}

			@Override
			public void cancle() {
				if (DEBUG)	Log.v(TAG, "cancle()");
			}

			@Override
			public void getEditText(EditText editText) {
				if (DEBUG)	Log.v(TAG, "getEditText()");
				
			}

			@Override
			public void getMessage(TextView tv) {
				
			}
		},null,null);
		} else {
			Toast.makeText(getActivity(), "已报备用户不能删除", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * The local status is the account state and shadows the filter field. State 4 with a non-empty
	 * store code opens the report screen with the shared request code. State 2 only shows a toast.
	 * Any other state offers a dialog that opens the store-rebinding screen with the customer id.
	 */
	public void report(final String cid,final String cname){
		final int status=UserProfile.getInstance(getActivity()).getUserAccount().getState();
		 if (!TextUtils.isEmpty(UserProfile.getInstance(getActivity()).getUserAccount().getStoreCode())&&status==4){
			 Intent intent = new Intent(getActivity(), ReportCustomerHouse.class);
				intent.putExtra("cid", cid);
				intent.putExtra("cname", cname);
				startActivityForResult(intent,2830);
		 }else if(status==2){
			 Toast.makeText(getActivity(), R.string.binding, Toast.LENGTH_LONG).show();
		 }else{
			 // The rebinding screen is started without a request code, so returning from it does
			 // not reload the list.
			 MyDialog.showMyDialog(
						getActivity(),
						true,
						true,
						getResources().getString(R.string.ws_skip3),null,
						new MyDialog.ConfirmListener(){
							Dialog mDialog ;
							@Override
							public void onClick(View v) {
								if(mDialog!=null&&mDialog.isShowing()){
									mDialog.dismiss();
								}
								Intent intent =new Intent(getActivity(), RebindStoreActivity.class);
								intent.putExtra("cid", cid);
								startActivity(intent);
							}
							@Override
							public void getDialog(Dialog dialog) {
								mDialog=dialog;
							}
							@Override
							public void cancle() {
								if (DEBUG)	Log.v(TAG, "cancle()");
							}
							@Override
							public void getEditText(EditText editText) {
								if (DEBUG)	Log.v(TAG, "getEditText()");
								
							}
							@Override
							public void getMessage(TextView tv) {
							}},null,null,getResources().getString(R.string.bindshop));
		 }
	}

	/**
	 * Cancels all pending requests tagged with TAG before the view goes away, so no response
	 * callback touches the detached views.
	 */
	@Override
	public void onDestroyView() {
		SingleVolleyUtil.getInstance(getActivity()).cancelAll(TAG);
		super.onDestroyView();
	}

	/**
	 * Every screen started here uses 2830. Only RESULT_OK triggers a reload from page one; cancel
	 * and other codes leave the list as it is.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (DEBUG)	Log.v(TAG, "onActivityResult()");
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 2830:
			if (resultCode == Activity.RESULT_OK) {
				refreshView(true);
			}
			break;
		}
	}

	/**
	 * Callback from the message check started in onResume. It forwards both timestamps to
	 * showRedIco.
	 */
	@Override
	public void change(long timeSave, long timeCurrent) {
		showRedIco(timeSave, timeCurrent);
	}
	
	/**
	 * Each resume passes this fragment to the message list's update, which can report back through
	 * change.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MessageListActivity.UpdateData(this, getActivity());
	}
}
