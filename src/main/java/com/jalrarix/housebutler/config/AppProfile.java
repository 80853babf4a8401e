/*
 * Holds app-wide settings and small lookup caches: simple flags and the current city go to the
 * default SharedPreferences, while city, district, store, plate and layout lists are serialized
 * into an ACache. getInstance hands out one shared object, and the preferences and cache handles
 * are static, so the first Context passed in decides which storage is used. init() compares the
 * installed version code with the stored one once per version code and wipes local data through
 * onUpgrade when it detects an upgrade. Current city, user id and phone are read lazily, falling
 * back to the logged-in account held by UserProfile.
 */
package com.jalrarix.housebutler.config;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.jalrarix.housebutler.bean.AreaBean;
import com.jalrarix.housebutler.bean.DistBean;
import com.jalrarix.housebutler.bean.LayoutBean;
import com.jalrarix.housebutler.bean.PlateBean;
import com.jalrarix.housebutler.bean.StoreBean;
import com.jalrarix.sdk.util.ACache;
import com.jalrarix.sdk.util.DataCleanUtils;
import com.jalrarix.sdk.util.PackageUtils;
import com.jalrarix.xinfangbao.R;

import java.util.ArrayList;

/*********************************************************
 * 系统的配置项和一些比较经常用到的数据的简单缓存
 *********************************************************/
public class AppProfile {
	public static final String Preferences_App_Tag = "ButlerApplication";

	/* 首选项 */
	public static final String Preferences_Boolean_EnablePush = "com.jalrarix.rent.profile.AppProfile.Preferences_Boolean_EnablePush";
	public static final String Preferences_Boolean_SaveHistoryAccount = "com.jalrarix.rent.profile.AppProfile.Preferences_Boolean_SaveHistoryAccount";
	public static final String Preferences_Boolean_Current_Verison_Is_Init = "com.jalrarix.rent.profile.AppProfile.Preferences_Boolean_Current_Verison_Is_Init";
	public static final String Preferences_Int_Current_Verison_Code = "com.jalrarix.rent.profile.AppProfile.Preferences_Int_Current_Verison_Code";
	public static final String Preferences_String_CurrentCityCode = "com.jalrarix.rent.profile.AppProfile.Preferences_String_CurrentCity";
	public static final String Preferences_String_CurrentCityName = "com.jalrarix.rent.profile.AppProfile.Preferences_String_CurrentCityName";
	
	
	/* 对象 */
	public static final String Preferences_Pojo_CityList = "com.jalrarix.rent.profile.AppProfile.Pojo_List_City";
	public static final String Preferences_Pojo_DistList = "com.jalrarix.rent.profile.AppProfile.Pojo_List_Dist";
	public static final String Preferences_Pojo_StoreList = "com.jalrarix.rent.profile.AppProfile.Pojo_List_Store";
	public static final String Preferences_Pojo_PlateList = "com.jalrarix.rent.profile.AppProfile.Pojo_List_Plate";
	public static final String Preferences_Pojo_LayoutList = "com.jalrarix.rent.profile.AppProfile.Pojo_List_Layout";

	/*
	 * 定义一些静态变量，以及需要经常获取和设置的信息
	 */
	private static SharedPreferences mPreferences = null;
	private static ACache aCache = null;
	private Context mContext = null;
	private static final String TAG = AppProfile.class.getSimpleName();
	private static final boolean DEBUG = false;
	private static AppProfile appProfile = null;
	public static boolean isAsyn = true;
	public static boolean isLoginPage = false;

	/**
	 * The static handles are filled only while still null, so later instances reuse the first
	 * Context's preferences and cache; only mContext belongs to each instance.
	 */
	public AppProfile(Context context) {
		this.mContext = context;
		if (this.mPreferences == null)
			this.mPreferences = PreferenceManager.getDefaultSharedPreferences(this.mContext);
		if (this.aCache == null)
			this.aCache = ACache.get(context);
	}

	/**
	 * The push setting is stored under this short key, not under Preferences_Boolean_EnablePush.
	 */
	final private String KEY_ENABLE_PUSH_NOTIFICATION = "KEY_ENABLE_PUSH_NOTIFICATION";

	/**
	 * Lazily creates the single instance; once it exists, the context argument is ignored.
	 */
	public static AppProfile getInstance(Context context) {
		if (appProfile == null) {
			appProfile = new AppProfile(context);
		}
		return appProfile;
	}

	public SharedPreferences getCoreConfig() {
		return mPreferences;
	}

	/**
	 * init AppProfile,if needed
	 */
	public void init() {
		Log.v(TAG, "init()");

		int newVersion = PackageUtils.getLocalVersionCode(mContext);
		// The done flag is keyed per version code; for example, version 12 uses the key ending in
		// "_12", so the check below runs once for each new version.
		String isInitKey = Preferences_Boolean_Current_Verison_Is_Init + "_" + newVersion;
		boolean mIsInit = mPreferences.getBoolean(isInitKey, false);

		if (!mIsInit && mContext != null) {

			// -1 means no version code has been recorded, as on a first install or after the
			// preferences were wiped.
			int oldVersion = mPreferences.getInt(Preferences_Int_Current_Verison_Code, -1);

			if (oldVersion == -1) {// 未记录过版本号
				
				BasePackageInfoCompat packageInfoCompat = null;
				// PackageInfo install and update times exist only from API 9, so older systems use
				// the base class, which never reports an upgrade.
				if (Build.VERSION.SDK_INT >= 9) {
					packageInfoCompat = new GBPackageInfoCompat(mContext);
				} else {
					packageInfoCompat = new BasePackageInfoCompat(mContext);
				}

				// 最后更新时间晚于首次安装时间，代表是升级
				if (packageInfoCompat.isUpgrade()) {
					// With no stored code, an update time later than the install time is the only
					// sign of an upgrade from a build that never recorded one, and oldVersion is
					// passed as -1.
					onUpgrade(mContext, oldVersion, newVersion);
				}

				// Records the current code so that later versions take the comparison branch
				// below.
				mPreferences.edit().putInt(Preferences_Int_Current_Verison_Code, newVersion).commit();
			} else if (newVersion > oldVersion) {
				// For example, stored 11 and installed 12 gives onUpgrade(11, 12) and then stores
				// 12; an equal or lower installed code skips both steps.
				onUpgrade(mContext, oldVersion, newVersion);

				// Fetches the default preferences again after onUpgrade's cleanup, before the new
				// version code is written.
				mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
				mPreferences.edit().putInt(Preferences_Int_Current_Verison_Code, newVersion).commit();
			}

			// Set in every branch, including an equal or lower code, so init does nothing more for
			// this version code.
			mPreferences.edit().putBoolean(isInitKey, true).commit();
		}
	}

	/**
	 * compat upgrade
	 */
	public static class BasePackageInfoCompat {

		protected Context mContext;

		public BasePackageInfoCompat(Context context) {
			this.mContext = context;
		}

		/**
		 * Fallback for systems without install and update times: it always reports no upgrade.
		 */
		public boolean isUpgrade() {
			return false;
		}
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public static class GBPackageInfoCompat extends BasePackageInfoCompat {

		public GBPackageInfoCompat(Context context) {
			super(context);
		}

		@Override
		public boolean isUpgrade() {
			boolean result = false;
			PackageManager packageManager = mContext.getPackageManager();// 获得PackageManager对象
			PackageInfo packageInfo;
			try {
				packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
				long firstInstallTime = packageInfo.firstInstallTime;
				long lastUpdateTime = packageInfo.lastUpdateTime;
				if (lastUpdateTime > firstInstallTime) {
					result = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

	}

	/**
	 * run on upgrade
	 * 
	 * @param context
	 * @param oldVersion
	 * @param newVersion
	 */
	public void onUpgrade(Context context, int oldVersion, int newVersion) {

		Log.v(TAG, "onUpgrade(context, oldVersion=" + oldVersion + ", newVersion=" + newVersion + ")");

		// Deletes files, databases, internal cache and shared preferences in that order; an
		// exception skips the remaining steps and is ignored, so init still goes on to record the
		// version.
		try {
			DataCleanUtils.cleanFiles(context);
			DataCleanUtils.cleanDatabases(context);
			DataCleanUtils.cleanInternalCache(context);
			DataCleanUtils.cleanSharedPreference(context);
		} catch (Exception e) {
		}
	}
	
	
	/**
	 * Static memos, filled on first read or by the setters and shared by all instances; token,
	 * mUid and mPhone are also written by UserProfile.updateLoginAcct.
	 */
	public static String mCurrentCityCode;
	public static String mCurrentCityName;
	
	public static String token;
	public static String mUid;
	public static String mPhone;

	/**
	 * Resolves the code in this order: memo, saved preference, the logged-in account's city code,
	 * then the fixed code "nj". Only a null or empty memo triggers the lookup, and an account or
	 * default value is kept in memory without being written to preferences.
	 */
	public String getCurrentCity() {
		
		if (null == mCurrentCityCode || "".equals(mCurrentCityCode)) {
			mCurrentCityCode = mPreferences.getString(Preferences_String_CurrentCityCode, "");

			// 如果没有本地保存数据，则从自身账号读取
			if (TextUtils.isEmpty(mCurrentCityCode)
					&& (null != UserProfile.getInstance(mContext).getUserAccount() && !TextUtils
							.isEmpty(UserProfile.getInstance(mContext).getUserAccount().getCityCode()))) {
				mCurrentCityCode = UserProfile.getInstance(mContext).getUserAccount().getCityCode();
			}

			if (TextUtils.isEmpty(mCurrentCityCode)) {
				mCurrentCityCode = "nj";
			}
		}
		return mCurrentCityCode;
	}
	

	/**
	 * Same lookup order as getCurrentCity, but the last fallback is an empty string, so an
	 * unresolved name is looked up again on every call.
	 */
	public String getCurrentCityName() {
		
		if (null == mCurrentCityName || "".equals(mCurrentCityName)) {
			mCurrentCityName = mPreferences.getString(Preferences_String_CurrentCityName, "");

			// 如果没有本地保存数据，则从自身账号读取
			if (TextUtils.isEmpty(mCurrentCityName)
					&& (null != UserProfile.getInstance(mContext).getUserAccount() && !TextUtils
							.isEmpty(UserProfile.getInstance(mContext).getUserAccount().getCityName()))) {
				mCurrentCityName = UserProfile.getInstance(mContext).getUserAccount().getCityName();
			}

			if (TextUtils.isEmpty(mCurrentCityName)) {
				mCurrentCityName = "";
			}
		}
		return mCurrentCityName;
	}

	/**
	 * Null or empty input is replaced by "南京"; the value goes into the memo and is committed
	 * synchronously.
	 */
	public void setCurrentCityName(String city) {
		if(city == null || city.equals("")){
			city = "南京";
		}
		mCurrentCityName = city;
		mPreferences.edit().putString(Preferences_String_CurrentCityName, city).commit();
	}
	
	/**
	 * Null or empty input becomes "nj", the same fallback getCurrentCity uses.
	 */
	public void setCurrentCity(String city) {
		if(city == null || city.equals("")){
			city = "nj";
		}
		mCurrentCityCode = city;
		mPreferences.edit().putString(Preferences_String_CurrentCityCode, city).commit();
	}

	
	public ArrayList<AreaBean> getCityList() {
		// Returns null when nothing is cached under the key; the same pattern is used by the other
		// list getters.
		return aCache.getAsObject(AppProfile.Preferences_Pojo_CityList) != null ? (ArrayList<AreaBean>) aCache
				.getAsObject(AppProfile.Preferences_Pojo_CityList) : null;
	}

	/**
	 * A null list is ignored, so it can't clear the cache; otherwise the entry is replaced and
	 * kept for 86400 seconds, one day.
	 */
	public void setCityList(ArrayList<AreaBean> cityList) {
		if (cityList != null) {
			aCache.remove(AppProfile.Preferences_Pojo_CityList);
			aCache.put(AppProfile.Preferences_Pojo_CityList, cityList, 86400);
		}
	}

	/**
	 * Linear scan matching the code against AreaBean.getCity(); the first match's name wins, and
	 * "" is returned when the list is missing, the code is empty or nothing matches.
	 */
	public String getCityName(String code) {
		String cityName = "";
		ArrayList<AreaBean> cList = getCityList();
		if (cList != null && !TextUtils.isEmpty(code)) {
			for (int i = 0; i < cList.size(); i++) {
				if (code.equals(cList.get(i).getCity())) {
					cityName = cList.get(i).getName();
					break;
				}
			}
		}
		return cityName;
	}

	public ArrayList<DistBean> getDistList() {
		return aCache.getAsObject(AppProfile.Preferences_Pojo_DistList) != null ? (ArrayList<DistBean>) aCache
				.getAsObject(AppProfile.Preferences_Pojo_DistList) : null;
	}

	public void setDistList(ArrayList<DistBean> distList) {
		if (distList != null) {
			aCache.remove(AppProfile.Preferences_Pojo_DistList);
			aCache.put(AppProfile.Preferences_Pojo_DistList, distList, 86400);
		}
	}

	public void removeDistList() {
		aCache.remove(AppProfile.Preferences_Pojo_DistList);
	}

	/**
	 * Same scan as getCityName, matching DistBean keys and returning the value.
	 */
	public String getDistName(String code) {
		String distName = "";
		ArrayList<DistBean> cList = getDistList();
		if (cList != null && !TextUtils.isEmpty(code)) {
			for (int i = 0; i < cList.size(); i++) {
				if (code.equals(cList.get(i).getKey())) {
					distName = cList.get(i).getValue();
					break;
				}
			}
		}
		return distName;
	}

	public ArrayList<StoreBean> getStoreList() {
		return aCache.getAsObject(AppProfile.Preferences_Pojo_StoreList) != null ? (ArrayList<StoreBean>) aCache
				.getAsObject(AppProfile.Preferences_Pojo_StoreList) : null;
	}

	public void setStoreList(ArrayList<StoreBean> storeList) {
		if (storeList != null) {
			aCache.remove(AppProfile.Preferences_Pojo_StoreList);
			aCache.put(AppProfile.Preferences_Pojo_StoreList, storeList, 86400);
		}
	}

	public void removeStoreList() {
		aCache.remove(AppProfile.Preferences_Pojo_StoreList);
	}

	/**
	 * Matches on the store id and returns the store title, or "" when not found.
	 */
	public String getStoreName(String code) {
		String storeName = "";
		ArrayList<StoreBean> cList = getStoreList();
		if (cList != null && !TextUtils.isEmpty(code)) {
			for (int i = 0; i < cList.size(); i++) {
				if (code.equals(cList.get(i).getS_id())) {
					storeName = cList.get(i).getS_title();
					break;
				}
			}
		}
		return storeName;
	}

	public ArrayList<PlateBean> getPlateList() {
		return aCache.getAsObject(AppProfile.Preferences_Pojo_PlateList) != null ? (ArrayList<PlateBean>) aCache
				.getAsObject(AppProfile.Preferences_Pojo_PlateList) : null;
	}

	/**
	 * Inserts a "全部" (all) entry with id "-1" at index 0 of the caller's own list before caching
	 * it, so each call with the same list adds another such entry.
	 */
	public void setPlateList(ArrayList<PlateBean> plateList) {
		if (plateList != null) {

			PlateBean qb = new PlateBean("-1", "全部");
			plateList.add(0, qb);

			aCache.remove(AppProfile.Preferences_Pojo_PlateList);
			aCache.put(AppProfile.Preferences_Pojo_PlateList, plateList, 86400);
		}
	}

	public ArrayList<LayoutBean> getLayoutList() {
		return aCache.getAsObject(AppProfile.Preferences_Pojo_LayoutList) != null ? (ArrayList<LayoutBean>) aCache
				.getAsObject(AppProfile.Preferences_Pojo_LayoutList) : null;
	}

	/**
	 * Adds the same leading "-1" / "全部" entry as setPlateList, directly to the list passed in.
	 */
	public void setLayoutList(ArrayList<LayoutBean> layoutList) {
		if (layoutList != null) {

			LayoutBean qb = new LayoutBean("-1", "全部");
			layoutList.add(0, qb);
			aCache.remove(AppProfile.Preferences_Pojo_LayoutList);
			aCache.put(AppProfile.Preferences_Pojo_LayoutList, layoutList, 86400);
		}
	}


	/**
	 * Returns the memo, or else the account's user id; it stays null when no account is cached,
	 * and the memo is set only from a non-empty id.
	 */
	public String getmUid() {
		
		if(null == mUid || "".equals(mUid)){
			if (null != UserProfile.getInstance(mContext).getUserAccount()
					&& !TextUtils.isEmpty(UserProfile.getInstance(mContext).getUserAccount().getUserid())) {
				mUid = UserProfile.getInstance(mContext).getUserAccount().getUserid();		
			}
		}
		return mUid;
	}
	
	/**
	 * Same rule as getmUid, applied to the phone number.
	 */
	public String getmPhone() {
		
		if(null == mPhone || "".equals(mPhone)){
			if (null != UserProfile.getInstance(mContext).getUserAccount()
					&& !TextUtils.isEmpty(UserProfile.getInstance(mContext).getUserAccount().getPhone())) {
				mPhone = UserProfile.getInstance(mContext).getUserAccount().getPhone();		
			}
		}
		return mPhone;
	}

	/**
	 * Defaults to true when never set.
	 */
	public boolean isSaveHistAcct() {
		return mPreferences.getBoolean(Preferences_Boolean_SaveHistoryAccount, true);
	}

	/**
	 * Returns whether the synchronous commit succeeded.
	 */
	public boolean setSaveHistAcct(boolean isSave) {
		return mPreferences.edit().putBoolean(Preferences_Boolean_SaveHistoryAccount, isSave).commit();
	}

	public void enablePushNotification(boolean enable) {
		mPreferences.edit().putBoolean(KEY_ENABLE_PUSH_NOTIFICATION, enable).commit();
	}

	/**
	 * Defaults to true, so push counts as enabled until it is turned off.
	 */
	public boolean isEnablePushNotification() {
		return mPreferences.getBoolean(KEY_ENABLE_PUSH_NOTIFICATION, true);
	}

	/**
	 * Reads the channel from the manifest meta-data "app_analyse_channel" and falls back to the
	 * R.string.test resource when it is absent.
	 */
	public String getChannelCode(Context context) {
		String code = getMetaData(context, "app_analyse_channel");
		if (code == null) {
			code = context.getResources().getString(R.string.test);
		}
		return code;
	}

	/**
	 * Returns null if the package lookup fails, the application has no meta-data bundle (the
	 * resulting exception is caught), or the key is missing; other values are turned into text
	 * with toString.
	 */
	private String getMetaData(Context context, String key) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Object value = ai.metaData.get(key);
			if (value != null) {
				return value.toString();
			}
		} catch (Exception e) {
		}
		return null;
	}

	
}
