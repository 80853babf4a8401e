/*
 * Application singleton that sets up the Baidu map SDK, the app profile and density helpers when
 * the process starts, then starts HouseAnalyse once a current city name is known. A stored city
 * name starts it at once. Otherwise a one-time location request first finds and saves the city. It
 * also offers a shared two-button dialog and shows toasts for SDK key and network error
 * broadcasts.
 */
package com.jalrarix.housebutler.app;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.jalrarix.app.analyse.GetConfig;
import com.jalrarix.app.analyse.HouseAnalyse;
import com.jalrarix.app.analyse.data.AnalyseMetaData;
import com.jalrarix.housebutler.bean.house.HouseFilter;
import com.jalrarix.housebutler.config.AppProfile;
import com.jalrarix.housebutler.config.UserProfile;
import com.jalrarix.housebutler.utils.BaiduMapLocate;
import com.jalrarix.housebutler.view.CustomDialog;
import com.jalrarix.sdk.util.AppUtils;
import com.jalrarix.sdk.util.DensityUtil;
import com.jalrarix.sdk.util.StringUtils;
import com.jalrarix.sdk.view.CYTextView;
import com.jalrarix.xinfangbao.R;

public class ButlerApp extends Application {

	static {
		try {
			// Class.forName initializes the class, so its static setup runs now, when the
			// application class loads, before other code uses it.
			Class.forName("com.jalrarix.sdk.os.AsyncTask");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	private static ButlerApp mContext;

	private static final String TAG = "ButlerApplication";
	private static final boolean DEBUG =false;

	private AnalyseMetaData analyseMetaData;

	/**
	 * mContext is set only in onCreate, so calling this before Application.onCreate throws
	 * NullPointerException.
	 */
	public static ButlerApp getInstance() {
		if (mContext == null) {
			throw new NullPointerException();
		}
		return mContext;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = this;

		
		SDKInitializer.initialize(this); //百度地图初始化
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("permission check error");
		iFilter.addAction("network error");
		SDKReceiver mReceiver = new SDKReceiver();
		// Both action strings must match the ones SDKReceiver.onReceive compares against.
		registerReceiver(mReceiver, iFilter);
		
		AppProfile.getInstance(this).init();
		DensityUtil.init(this);

		
		HouseFilter hf = UserProfile.getInstance(this).getHouseFilter();
		// At each start, a stored filter whose isCommonded is false is removed, so only filters
		// that return true survive.
		if (hf != null && !hf.isCommonded()) {
			UserProfile.getInstance(this).removeHouseFilter();
		}
		String cityName = AppProfile.getInstance(mContext).getCurrentCityName();
		if(cityName != null && !"".equals(cityName)) {
			// HouseAnalyse_init must come before onAppStart. The GetConfig it registers reads the
			// city name on each call, so later city changes are picked up.
			HouseAnalyse_init();
			analyseMetaData = HouseAnalyse.onAppStart(this);
		} else {
			// No city stored yet: locate via Baidu map and start analytics once the city is known
			baiduLocate = BaiduMapLocate.newInstance(mContext, new BaiduMapLocate.OnLocationReceiveListener() {
				
				@Override
				public void onReceiveLocation(BaiduMapLocate.CityLocation loc) {
					String cityName = loc.getCityName();
					if(!StringUtils.isEmpty(cityName)) {
						if(cityName.endsWith("市")) {
							// Drops one trailing 市, e.g. a three-character name ending in it is
							// saved as its first two characters.
							cityName = cityName.substring(0, cityName.length()-1);
						}
						AppProfile.getInstance(mContext).setCurrentCityName(cityName);
						HouseAnalyse_init();
						analyseMetaData = HouseAnalyse.onAppStart(mContext);
					}
					// Stops after the first result whether or not it held a city name; with an
					// empty name, analytics does not start in this run and analyseMetaData stays
					// null.
					baiduLocate.stopLocate();
					baiduLocate = null;
				}
			});
			baiduLocate.startLocate();
		}
	}

	private BaiduMapLocate baiduLocate;

	@Override
	public void onTerminate() {
		super.onTerminate();
		// analyseMetaData is null when onAppStart never ran, so there is nothing to pass to
		// onAppDestory.
		if (analyseMetaData != null) {
			HouseAnalyse.onAppDestory(this, analyseMetaData);
		}
	}

	public void HouseAnalyse_init() {
		HouseAnalyse.init(this, AppUtils.getDeviceId(mContext),new GetConfig() {

			@Override
			public String getCity(){
				return AppProfile.getInstance(mContext).getCurrentCityName();
			}
		});
	}
	
	public void showCustomDialog(Context act, String tip, String left, String right,
			final dialogClickListener listener) {
		CYTextView tv = new CYTextView(act, null);
		tv.setTextColor(Color.BLACK);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv.setGravity(Gravity.CENTER);
		tv.setText(tip);
		// Kept in a field; the click handler dismisses its own dialog. Each call replaces the previous
		// dialog.
		final CustomDialog dialog = new CustomDialog(act, tv, left, right);
		cDialog = dialog;
		cDialog.setListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The same handler dismisses this dialog and then calls confirm.
				dialog.dismiss();
				listener.confirm();
			}
		});
		cDialog.show();
	}
	
	public void showCustomDialog(Context act, String tip,
			dialogClickListener listener) {
		// The confirm and cancel string resources become the left and right button labels.
		showCustomDialog(act,tip,act.getString(R.string.confirm),act.getString(R.string.cancel),listener);
	}

	private CustomDialog cDialog;

	public interface dialogClickListener {
		public void confirm();
	}
	
	/**
	 * 构造广播监听类，监听 SDK key 验证以及网络异常广播
	 */
	public class SDKReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String s = intent.getAction(); 
			if (s.equals("permission check error")) {
				// Toasts use the application context, so they do not depend on any activity being
				// alive.
				Toast.makeText(ButlerApp.this.getApplicationContext(), ButlerApp.this.getString(R.string.baidu_key_error), Toast.LENGTH_SHORT).show();
			} else if (s.equals("network error")) {
				Toast.makeText(ButlerApp.this.getApplicationContext(), ButlerApp.this.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
			}
		}
	}

}
