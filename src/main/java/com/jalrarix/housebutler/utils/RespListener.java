/*
 * Volley string listener that screens each response before a subclass sees it. A JSON body whose
 * result is 502 shows a toast, removes the stored account and dismisses whichever dialog was
 * supplied, and onResp is not called. Any other JSON body goes to onResp unchanged.
 */
package com.jalrarix.housebutler.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.jalrarix.housebutler.app.ButlerApp;
import com.jalrarix.housebutler.config.UserProfile;
import com.jalrarix.housebutler.fragment.ProgressDialogFragment;
import com.jalrarix.sdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RespListener implements Response.Listener<String>{
	private static final boolean DEBUG =true ; 
	private static final String TAG = "RespListener";
	private Context mContext ;
	/**
	 * At most one of mDialogFragment and mDialog is set, depending on the constructor used; both
	 * stay null with the context-only constructor.
	 */
	private ProgressDialogFragment mDialogFragment;
	private Dialog mDialog;
	
	public RespListener(Context context, ProgressDialogFragment df) {
		mContext = context ;
		this.mDialogFragment = df;
	}
	
	public RespListener(Context context, Dialog dialog) {
		mContext = context ;
		this.mDialog = dialog;
	}
	
	public RespListener(Context context){
		mContext = context ;
	};
	
	@Override
	public void onResponse(String response) {
		if (DEBUG) {
			LogUtil.v(TAG, "onResp()");
		}
		try {
			JSONObject obj = new JSONObject(response);
			// optString gives an empty string for a missing result, which falls through to onResp;
			// a numeric 502 also becomes "502".
			String resultCode = obj.optString("result");
			if("502".equals(resultCode)){
				Toast.makeText(ButlerApp.getInstance(), "您的账号已在其他设备登录,请重新登录!", Toast.LENGTH_SHORT).show();
				UserProfile.getInstance(mContext).removeUserAccount();
				if (mDialogFragment != null) mDialogFragment.dismiss();
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
					mDialog = null;
				}
			} else {
				onResp(response);
			}
		} catch (JSONException e) {
			// A body that is not a JSON object is replaced by a result 0 object with a parse-error
			// message, so onResp still runs.
			JSONObject rObj = new JSONObject();
			try {
				rObj.put("result", 0);
				rObj.put("msg", "数据解析错误");
				onResp(rObj.toString());
			} catch (JSONException e1) {
				LogUtil.e("StringRequest", e1);
			}
		}

	}

	/**
	 * Does nothing by default; subclasses override it.
	 */
	protected void onResp(String response){
		
	}
	
}
