/*
 * Wraps a Baidu LocationClient so callers get simple city results. newInstance builds the client,
 * registers an inner listener and applies the options once; after that, startLocate and stopLocate
 * drive the client. Each fix the client delivers is copied into a fresh CityLocation (city,
 * district, latitude, longitude) and passed to the caller's OnLocationReceiveListener. The
 * location mode is chosen from the network state at construction and is not checked again later.
 */
package com.jalrarix.housebutler.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.lang.ref.WeakReference;

/**
 * 定位管理
 */
public class BaiduMapLocate {

	private LocationClient mLocationClient;
	private WeakReference<Context> contextRef;
	private OnLocationReceiveListener listener;

	private BaiduMapLocate(Context context, OnLocationReceiveListener li) {
		mLocationClient = new LocationClient(context);
		BaiduLocationListener myListener = new BaiduLocationListener();
		mLocationClient.registerLocationListener(myListener);
		// contextRef must be assigned before initLocation runs, because initLocation reads it to
		// check the network.
		contextRef = new WeakReference<Context>(context);
		this.listener = li;
		initLocation();
	}

	/**
	 * Returns null if either argument is null, so callers must check the result before calling
	 * startLocate.
	 */
	public static BaiduMapLocate newInstance(Context context,
			OnLocationReceiveListener li) {
		if (context != null && li != null) {
			return new BaiduMapLocate(context, li);
		}
		return null;
	}

	/**
	 * 开始定位
	 */
	public void startLocate() {
		mLocationClient.start();
	}

	/**
	 * 结束定位
	 */
	public void stopLocate() {
		mLocationClient.stop();
	}

	private class BaiduLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A new CityLocation is built for every fix. As a non-static inner class, it is bound
			// to this BaiduMapLocate instance.
			CityLocation cl = new CityLocation();
			cl.setCityName(location.getCity());
			cl.setDistrict(location.getDistrict());
			cl.setLatitude(location.getLatitude());
			cl.setLongitude(location.getLongitude());
			if(listener!=null){
				listener.onReceiveLocation(cl);
			}
		}
	}

	public class CityLocation {
		String mCityName;
		String mDistrict;
		double mLatitude;
		double mLongitude;

		public String getCityName() {
			return mCityName;
		}

		public void setCityName(String mCityName) {
			this.mCityName = mCityName;
		}

		public String getDistrict() {
			return mDistrict;
		}

		public void setDistrict(String mDistrict) {
			this.mDistrict = mDistrict;
		}

		public double getLatitude() {
			return mLatitude;
		}

		public void setLatitude(double mLatitude) {
			this.mLatitude = mLatitude;
		}

		public double getLongitude() {
			return mLongitude;
		}

		public void setLongitude(double mLongitude) {
			this.mLongitude = mLongitude;
		}
	}

	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		// An available network selects Battery_Saving and anything else selects Hight_Accuracy. A
		// context that has already been cleared also counts as no network.
		if (isNetworkConnected(contextRef.get())) {
			option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);// 设置定位模式
		} else {
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		}

		option.setCoorType("gcj02");// 返回的定位结果是国测局经纬度(gcj02)
		option.setScanSpan(600000);// 设置发起定位请求的间隔时间为600000ms
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
	}

	/**
	 * 判断网络连接是否连接
	 * 
	 * @param context
	 * @return 是否连接，wifi和手机网络都认为是连接的
	 */
	public boolean isNetworkConnected(Context context) {
		// A null context gives false, and so does a device with no active network.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	public interface OnLocationReceiveListener {
		public void onReceiveLocation(CityLocation cityLocation);
	}
}
