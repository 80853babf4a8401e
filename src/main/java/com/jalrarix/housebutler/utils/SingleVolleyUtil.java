/*
 * Holds one process-wide Volley request queue and image loader, picks the server base URL, and
 * builds the common parameters that API calls carry. getInstance must be called first: it creates
 * the instance and stores the latest Context in a static field that the parameter builders and
 * startReq read. Each getReqParamList variant appends uid, phone, device id, city, api key,
 * version and token, then calls getAbsoluteUrl, which writes the full query URL into the shared
 * static httpUrl; addCommonParams puts the same values into a map instead. startReq starts the
 * queue within a 30-minute idle window and can force a logout beyond it.
 */
package com.jalrarix.housebutler.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.jalrarix.housebutler.activity.MockActivity;
import com.jalrarix.housebutler.bean.UserAccount;
import com.jalrarix.housebutler.config.AppProfile;
import com.jalrarix.housebutler.config.UserProfile;
import com.jalrarix.housebutler.fragment.LoginFragment;
import com.jalrarix.sdk.util.AppUtils;
import com.jalrarix.sdk.volley.cache.ImageMemoryCache;
import com.jalrarix.sdk.volley.netImage.ImageLoader;
import com.jalrarix.sdk.volley.upload.MultiPartStack;
import com.jalrarix.xinfangbao.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class SingleVolleyUtil {
	/**
	 * Base URL ending in '?', so getAbsoluteUrl can append the encoded query directly; getInstance
	 * may replace it when the instance is first created.
	 */
	public static String baseUrl ="https://api.example/fgj/index.php?";

	/**
	 * Last URL built by getAbsoluteUrl; it is shared by all callers, so it reflects whichever
	 * parameter list was built most recently.
	 */
	public static String httpUrl;
	private final static String API_KEY = "android";

	public static final int pageSize = 20;
	/**
	 * Milliseconds of the last startReq call, first set when the instance is created.
	 */
	private static long lastOpreTime = 0;// 上次操作时间
	private static RequestQueue mRequestQueue;
	private static SingleVolleyUtil mInstance;
	private static Context mCtx;
	private static ImageLoader mImageLoader;

	private static final String CHARACTER_ENCODING = "UTF-8";

	/**
	 * Builds the queue and an image loader backed by an in-memory cache; it runs once, from
	 * getInstance.
	 */
	private SingleVolleyUtil(Context context) {
		mCtx = context;
		mRequestQueue = getRequestQueue();
		mImageLoader = new ImageLoader(mRequestQueue, new ImageMemoryCache(
				context));
		lastOpreTime = System.currentTimeMillis();

	}

	public static synchronized SingleVolleyUtil getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new SingleVolleyUtil(context);
			String test= context.getResources().getString(
					R.string.test);
			// The production base URL is kept when the test string is present and differs from the
			// app channel code; otherwise the other base URL is used. This choice is made only on
			// first creation.
			if(test!=null&&(test==null||!test.equals(AppProfile.getInstance(context)
					.getChannelCode(context))))
			{
			
				//正式
				baseUrl ="https://api.example/fgj/index.php?";
			}else{
			
				baseUrl ="http://172.17.1.2/fgj/index.php?";
			}
		}
		// Every call replaces the stored Context, so parameter building and login navigation use
		// the most recent caller's Context, while the queue keeps the first caller's application
		// context.
		mCtx = context;
		return mInstance;
	}

	public RequestQueue getRequestQueue() {
		// Created lazily with the application context so the queue does not hold an Activity;
		// MultiPartStack is the HTTP stack.
		if (mRequestQueue == null) {
			// Context 使用application的context
			mRequestQueue = Volley.newRequestQueue(mCtx.getApplicationContext(),
					new MultiPartStack());
		}
		return mRequestQueue;
	}

	public <T> void addToRequestQueue(Request<T> req) {
		getRequestQueue().add(req);
	}

	/*
	 * 是否判断时间间隔
	 */
	public void startReq(boolean isTime) {
		// 1800000 ms is 30 minutes. E.g., last call 10 minutes ago: the timestamp refreshes and
		// the queue starts; 40 minutes ago with isTime true: the queue is not started and the user
		// is logged out instead.
		if ((System.currentTimeMillis() - lastOpreTime) < 1800000) {
			lastOpreTime = System.currentTimeMillis();
			getRequestQueue().start();
		} else {
			lastOpreTime = System.currentTimeMillis();
			if (isTime) {
				UserAccount mUser = UserProfile.getInstance(mCtx).getUserAccount();
				if (mUser == null) {
					mUser = new UserAccount();
				}
				// Marks the saved account as logged out and clears the remember flags, then clears
				// the cached uid and phone so later parameter lists omit them.
				mUser.setIs_logout(true);
				mUser.setKeep_login(false);
				mUser.setSavePwd(false);
				UserProfile.getInstance(mCtx).setUserAccount(mUser);
				AppProfile.mUid = null;
				AppProfile.mPhone = null;
				// Skips opening the login screen when it is already showing; an Activity context
				// starts it for result with code 2830, and any other context needs NEW_TASK to
				// start an activity.
				if (!AppProfile.isLoginPage) {
					Intent login = MockActivity.genIntent(LoginFragment.class, null);
					if (mCtx instanceof Activity) {
						((Activity) mCtx).startActivityForResult(login, 2830);
					} else {
						mCtx.startActivity(login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					}
				}
			} else {
				getRequestQueue().start();
			}
		}
	}

	public void start() {
		startReq(true);
	}

	public void cancelAll(String tag) {
		if (mRequestQueue != null) {
			mRequestQueue.cancelAll(tag);
		}
	}

	public void cancelAll(RequestQueue.RequestFilter filter) {
		if (mRequestQueue != null) {
			mRequestQueue.cancelAll(filter);
		}
	}

	public ImageLoader getImageLoader() {
		return mImageLoader;
	}

	/**
	 * Returns a fresh list with the common parameters in fixed order; uid, phone and token appear
	 * only when non-empty. httpUrl is updated as a side effect.
	 */
	public List<NameValuePair> getReqParamList() {
		List<NameValuePair> oList = new ArrayList<NameValuePair>();
		if (!TextUtils.isEmpty(AppProfile.getInstance(mCtx).getmUid())) {
			oList.add(new BasicNameValuePair("uid", AppProfile.getInstance(mCtx).getmUid()));
		}
		if (!TextUtils.isEmpty(AppProfile.getInstance(mCtx).getmPhone())) {
			oList.add(new BasicNameValuePair("phone", AppProfile.getInstance(mCtx).getmPhone()));
		}
		oList.add(new BasicNameValuePair("deviceid", AppUtils
				.getDeviceId(mCtx)));
		oList.add(new BasicNameValuePair("city", AppProfile.getInstance(mCtx).getCurrentCity()));
		oList.add(new BasicNameValuePair("api_key", API_KEY));
		oList.add(new BasicNameValuePair("ver", "v1"));
		if(!TextUtils.isEmpty(AppProfile.token))
			oList.add(new BasicNameValuePair("token", AppProfile.token));
		getAbsoluteUrl(oList);
		return oList;
	}
	
	public void getReqParamList(List<NameValuePair> oList, boolean flag) {
		if (oList == null) {
			oList = new ArrayList<NameValuePair>();
		}
		if (!TextUtils.isEmpty(AppProfile.getInstance(mCtx).getmUid())) {
			oList.add(new BasicNameValuePair("uid", AppProfile.getInstance(mCtx).getmUid()));
		}
		if (flag) {
			// With flag true, a phone entry already in the caller's list is kept and no second one
			// is added; with flag false, phone is appended whenever known, even if one is already
			// present.
			if (!phoneExist(oList) && !TextUtils.isEmpty(AppProfile.getInstance(mCtx).getmPhone())) {
				oList.add(new BasicNameValuePair("phone", AppProfile.getInstance(mCtx).getmPhone()));
			}
		} else {
			if (!TextUtils.isEmpty(AppProfile.getInstance(mCtx).getmPhone())) {
				oList.add(new BasicNameValuePair("phone", AppProfile.getInstance(mCtx).getmPhone()));
			}
		}
		
		oList.add(new BasicNameValuePair("deviceid", AppUtils.getDeviceId(mCtx)));
		oList.add(new BasicNameValuePair("city", AppProfile.getInstance(mCtx).getCurrentCity()));
		oList.add(new BasicNameValuePair("api_key", API_KEY));
		oList.add(new BasicNameValuePair("ver", "v1"));
		if(!TextUtils.isEmpty(AppProfile.token))
			oList.add(new BasicNameValuePair("token", AppProfile.token));
		getAbsoluteUrl(oList);
	}
	
	public void getReqParamList(List<NameValuePair> oList) {
		getReqParamList(oList, false);
	}
	
	/**
	 * Same as getReqParamList(oList, false) but without the phone parameter.
	 */
	public void getReqParamListWithoutPhone(List<NameValuePair> oList) {
		if (oList == null) {
			oList = new ArrayList<NameValuePair>();
		}
		if (!TextUtils.isEmpty(AppProfile.getInstance(mCtx).getmUid())) {
			oList.add(new BasicNameValuePair("uid", AppProfile.getInstance(mCtx).getmUid()));
		}
		oList.add(new BasicNameValuePair("deviceid", AppUtils.getDeviceId(mCtx)));
		oList.add(new BasicNameValuePair("city", AppProfile.getInstance(mCtx).getCurrentCity()));
		oList.add(new BasicNameValuePair("api_key", API_KEY));
		oList.add(new BasicNameValuePair("ver", "v1"));
		if(!TextUtils.isEmpty(AppProfile.token))
			oList.add(new BasicNameValuePair("token", AppProfile.token));
		getAbsoluteUrl(oList);
	}
	
	private boolean phoneExist(List<NameValuePair> oList) {
		if (oList != null && oList.size() > 0) {
			for (int i = 0; i < oList.size(); i++) {
				if ("phone".equals(oList.get(i).getName())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Map-based variant: put overwrites existing keys of the same name, and params must not be
	 * null.
	 */
	public void addCommonParams(Map<String, String> params) {
		if (!TextUtils.isEmpty(AppProfile.getInstance(mCtx).getmUid()))
			params.put("uid", AppProfile.getInstance(mCtx).getmUid());
		if (!TextUtils.isEmpty(AppProfile.getInstance(mCtx).getmPhone())) {
			params.put("phone", AppProfile.getInstance(mCtx).getmPhone());
		}
		params.put("deviceid", AppUtils.getDeviceId(mCtx));
		params.put("city", AppProfile.getInstance(mCtx).getCurrentCity());
		params.put("api_key", API_KEY);
		params.put("ver", "v1");
		if(!TextUtils.isEmpty(AppProfile.token))
			params.put("token", AppProfile.token);
	}

	/**
	 * Does nothing for a null or empty list, leaving httpUrl unchanged. E.g., [uid=5, ver=v1]
	 * gives baseUrl + "uid=5&ver=v1", with values form-encoded as UTF-8.
	 */
	public void getAbsoluteUrl(List<NameValuePair> list) {
		if (list != null && list.size() > 0) {
			StringBuffer buffer = new StringBuffer(baseUrl);
			buffer.append(URLEncodedUtils.format(list, CHARACTER_ENCODING));
			httpUrl = buffer.toString();
			// 只输出基础地址，避免参数中的token写入日志
			Log.v("", "httpUrl: " + baseUrl);
		}
		
	}
}
