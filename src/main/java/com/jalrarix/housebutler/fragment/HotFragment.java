/*
 * Fetches customer tags from the server, sorts them and shows them as a grid of toggleable labels,
 * then reports the comma-joined IDs of the selected labels to the parent MatchFragment.
 * onCreateView builds the view once and calls UpdateListview on every call. The success callback
 * replaces the list, resets the flags so only the first label is selected, attaches MyAdapter and
 * sends the ID string upward. Item clicks toggle flags while keeping at least one selected,
 * rebuild the string and ask the parent to reload. flagcc, labelcounts and connectString are
 * shared by these methods and the adapter.
 */
package com.jalrarix.housebutler.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.housebutler.app.BaseFragment;
import com.jalrarix.housebutler.bean.Comparators;
import com.jalrarix.housebutler.bean.CoustomerLabels;
import com.jalrarix.housebutler.bean.response.ListResponse;
import com.jalrarix.housebutler.utils.Dialog_Internet_Error;
import com.jalrarix.housebutler.utils.GsonUtil;
import com.jalrarix.housebutler.utils.RespListener;
import com.jalrarix.housebutler.utils.SingleVolleyUtil;
import com.jalrarix.housebutler.view.MyGridView;
import com.jalrarix.sdk.util.LogUtil;
import com.jalrarix.sdk.volley.req.StringRequest;
import com.jalrarix.xinfangbao.R;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HotFragment extends BaseFragment {
	
	/**
	 * Replaced wholesale by the parsed server data in UpdateListview, so index positions here line
	 * up with flagcc and grid positions.
	 */
	List<CoustomerLabels> mCoustomerLabelsList = new ArrayList<CoustomerLabels>();
	private MyGridView alflGridLayout;
	
	/**
	 * Parallel to mCoustomerLabelsList, one flag per label. It must be resized by SetFlag before
	 * the adapter draws or a click reads it, otherwise indexing can go out of bounds.
	 */
	boolean flagcc[];
	
	/**
	 * Rebuilds a fresh buffer on each call, so deselected IDs never linger. For example, flags
	 * [true, false, true] over IDs 5, 7, 9 give "5,9".
	 */
	private void AppandingIDStr(){
		connectString = new StringBuffer();
		
		
		for(int z = 0;z < mCoustomerLabelsList.size();z++){
			if (flagcc[z]) {
				
				if(connectString.length() > 0){
					connectString.append(",");
				}
				connectString.append(mCoustomerLabelsList.get(z).getT_id());
			}
			
		}
	}
	
	
	/**
	 * Selects only index 0 and sets labelcounts to 1 to match. With itemcount 0 the array is
	 * empty, but labelcounts is still set to 1.
	 */
	public void SetFlag(int itemcount){
		flagcc = new boolean[itemcount];
		labelcounts = 1;
		for(int i = 0;i < itemcount;i++){
			if(i == 0){
				flagcc[i] = true;
			}else{
				flagcc[i] = false;
			}
		}
	}
	
	
	private View v;
	/**
	 * Clears the current list, asks the parent to clear its list, then queues a request with a
	 * 5000 ms timeout. The result arrives asynchronously in one of the two listeners below.
	 */
	private void UpdateListview(){
		if(mCoustomerLabelsList != null){
			mCoustomerLabelsList.clear();
		}
		
		final List<NameValuePair> olist = new ArrayList<NameValuePair>();
		olist.add(new BasicNameValuePair("method", "getCustomerTag"));
		SingleVolleyUtil.getInstance(getActivity()).getReqParamList(olist);
		((MatchFragment)getParentFragment()).ClearList();
		Response.Listener<String> mRespListener = new RespListener(getActivity()){
			@Override
			public void onResp(String response) {
				Type type = new TypeToken<ListResponse<CoustomerLabels>>() {
	         	}.getType();
				ListResponse<CoustomerLabels> resp = null;
				// A null body becomes a response carrying an IOException, so the failure branch
				// logs it. A parse exception leaves resp null, which also takes the failure
				// branch, but with no toast.
				if (response != null) {
					try {
	                     resp = GsonUtil.getGson().fromJson(response, type);
	                } catch (Exception e) {
	                	LogUtil.e(TAG, LogUtil.getStackMsg(e));
	                }
	           } else {
	                 resp = new ListResponse<CoustomerLabels>();
	                 resp.setError(new IOException("服务器返回为空"));
	           }
				// Only a result code of 1 takes the success path. A successful response with null
				// data shows the parent's picture instead of a grid.
				if (resp != null && resp.getResult() == 1) {
					mCoustomerLabelsList = resp.getData();
					if(mCoustomerLabelsList != null){
						// Sorting happens before SetFlag, so the label preselected at index 0 is
						// the first one in comparator order.
						Collections.sort(mCoustomerLabelsList, Comparators.getComparator());
						SetFlag(mCoustomerLabelsList.size());
						MyAdapter adapter = new MyAdapter(getParentFragment().getActivity());
						alflGridLayout.setAdapter(adapter);
						
						// Right after loading, the parent receives only the first label's ID.
						AppandingIDStr();
						((MatchFragment)getParentFragment()).AcceptString(connectString.toString());
					}else{
						((MatchFragment)getParentFragment()).ShowPic();
					}
				}else{
					// Response请求处理失败
		            String errorMsg = resp != null ? resp.getMsg() : null;
		
		            if (!TextUtils.isEmpty(errorMsg)) {
		                Toast.makeText(getParentFragment().getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
		            }
		
		            // 记录错误日志
		            if (resp != null && resp.getError() != null) {
		                String stackMsg = LogUtil.getStackMsg(resp.getError());
		
		                if (!TextUtils.isEmpty(stackMsg)) {
		                    LogUtil.e(TAG, stackMsg);
		                }
		           }
					((MatchFragment)getParentFragment()).ShowPic();
				}
				
			}
		};

		/**
		 * * Listener 代表的是服务器返回结果的失败的回调
		 */
		Response.ErrorListener mErrorListener = new Response.ErrorListener() {
		
			@Override
			public void onErrorResponse(VolleyError error) {
				String Title="";
                String Message="";
                if(error!=null){
                  error.printStackTrace();
                  // Timeouts and connection, server or network errors get different title and
                  // message strings. Any other error type leaves both empty. In every case the
                  // dialog is shown, and its refresh action reruns UpdateListview.
                  if(error instanceof TimeoutError) {
                	  Title=getResources().getString(R.string.internet_error);
                	  Message=getResources().getString(R.string.load_reapplication);
                  }
                  if(error instanceof NoConnectionError|| error instanceof ServerError || error instanceof NetworkError ){
                	  Title=getResources().getString(R.string.sever_error);
                	  Message=getResources().getString(R.string.tryagain);
                  }
                }
                Dialog_Internet_Error.showMyDialog(getActivity(), Title, new Dialog_Internet_Error.ConfirmListener() {
					
				@Override
				public void refreshUI() {
					UpdateListview();
				}
				@Override
				public void getDialog(Dialog dialog) {
				}
				@Override
				public void cancle() {
				}
			},Message);
				
			}
		};
		
		String url = SingleVolleyUtil.httpUrl;
		SingleVolleyUtil
		.getInstance(getActivity())
		.addToRequestQueue(
		         new StringRequest(url, mRespListener, mErrorListener)
		                 .setTag(TAG)
		                 .setRetryPolicy(
		                         new DefaultRetryPolicy(
		                                 5000,
		                                 DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
		                                 DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)));
		SingleVolleyUtil
		.getInstance(getParentFragment().getActivity())
		        .start();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view and its click listener are created only on the first call. Later calls reuse
		// the cached v.
		if (v == null) {
			v = inflater.inflate(R.layout.fragment_hotfragment, null);
			alflGridLayout = (MyGridView) v.findViewById(R.id.linearLayout_ll);
			labelcounts = 1;
			
			alflGridLayout.setSelector(R.drawable.hotlabels_selector);
			
			alflGridLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				
				final Hodler holder = (Hodler)view.getTag();
				// at least one label always stays selected
				if (!flagcc[position]) {
					labelcounts++;
					flagcc[position] = true;
					
					AppandingIDStr();
					((MatchFragment)getParentFragment()).AcceptString(connectString.toString());
				}else{
					// A selected label is cleared only while more than one is selected. With two
					// selected, a click drops labelcounts to 1. Clicking the last one keeps it
					// selected, and the string is still resent.
					if(labelcounts > 1){
						labelcounts--;
						flagcc[position] = false;
						
						AppandingIDStr();
						((MatchFragment)getParentFragment()).AcceptString(connectString.toString());
					}else{
						flagcc[position] = true;
						
						AppandingIDStr();
						((MatchFragment)getParentFragment()).AcceptString(connectString.toString());
					}
				}
				
				// Only the clicked cell is recolored here, using the same colors and backgrounds
				// as MyAdapter.getView, so the grid matches flagcc without a full redraw.
				if(flagcc[position]){
					holder.text_count.setTextColor(Color.rgb(253,84,36));
					holder.text_label.setTextColor(Color.rgb(253,84,36));
					
					view.setBackgroundResource(R.drawable.label_orange);
				}else{
					holder.text_count.setTextColor(Color.rgb(102,158,51));
					holder.text_label.setTextColor(Color.rgb(102,158,51));
					
					view.setBackgroundResource(R.drawable.label_green);
				}
				((MatchFragment)getParentFragment()).loupancountnum = 0;
				((MatchFragment)getParentFragment()).usercountnum = 0;
				((MatchFragment)getParentFragment()).ShowContent(0,0);
				
				
				}
			});
		}
		((MatchFragment)getParentFragment()).straccept = "";
		// The cached view may still be attached to the container from an earlier call, so it is
		// detached before being returned again.
		ViewGroup parent = (ViewGroup) v.getParent();
		if (parent != null) {
			parent.removeView(v);
		}
		
		// The tags are fetched again each time the view is requested, which resets the selection
		// to the first label.
		UpdateListview();
		
		return v;
	}
	
	
	public StringBuffer connectString = new StringBuffer();
	/**
	 * Counts the true entries in flagcc. The click handler uses it to stop the last selected label
	 * from being cleared.
	 */
	int labelcounts = 0;
	
	
	
	class MyAdapter extends BaseAdapter{
		Context mcontext;
		public MyAdapter(Context context) {
			mcontext = context;
		}
		
		
		@Override
		public int getCount() {
			// Returns 0 when the list is null.
			return mCoustomerLabelsList != null ? mCoustomerLabelsList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mCoustomerLabelsList.size();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			Hodler holder;
			
			// Recycled cells reuse the Hodler stored in their tag. onItemClick reads that same tag
			// to recolor a clicked cell.
			if (convertView == null) {
				
				convertView = LayoutInflater.from(mcontext).inflate(R.layout.custom_controls, null);
				
				holder = new Hodler();
				holder.text_label = (TextView)convertView.findViewById(R.id.txt_label);
				holder.text_count = (TextView)convertView.findViewById(R.id.txt_count);
				
				convertView.setTag(holder);
			}else{
				holder = (Hodler)convertView.getTag();
			}
			
			// Text and colors are set on every call, because a recycled view still shows its
			// previous label's values.
			CoustomerLabels mLabels = mCoustomerLabelsList.get(position);
			
			String labelstr = mLabels.getD_title();
			int countstr = mLabels.getD_count();
			
			holder.text_label.setText(labelstr);
			holder.text_count.setText(countstr + "");
			
			// Each cell is drawn from its selection flag in flagcc.
			if(flagcc[position]){
				holder.text_label.setTextColor(Color.rgb(253,84,36));
				holder.text_count.setTextColor(Color.rgb(253,84,36));
				
				convertView.setBackgroundResource(R.drawable.label_orange);
			}else{
				holder.text_count.setTextColor(Color.rgb(102,158,51));
				holder.text_label.setTextColor(Color.rgb(102,158,51));
				
				convertView.setBackgroundResource(R.drawable.label_green);
			}
			return convertView;
		}
		
	}
	
	/**
	 * Caches a cell's two text views. getView attaches it as the view tag.
	 */
	class Hodler {
		TextView text_label;
		TextView text_count;
	}

	private static final String TAG = HotFragment.class.getSimpleName();
	private static final boolean DEBUG = false;

}
