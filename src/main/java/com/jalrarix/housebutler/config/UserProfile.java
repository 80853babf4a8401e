/*
 * Keeps the logged-in account and a per-user house filter in an ACache, and first-run flags in the
 * default SharedPreferences, behind one shared instance whose storage handles and Context are
 * static. updateLoginAcct copies a server User into the cached UserAccount and also fills
 * AppProfile's static token, user id and phone. The house filter key is built from
 * AppProfile.getmUid, so each user keeps a separate filter. needLogin and needAutoLogin are
 * derived from the cached account's flags.
 */
package com.jalrarix.housebutler.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalrarix.housebutler.bean.User;
import com.jalrarix.housebutler.bean.UserAccount;
import com.jalrarix.housebutler.bean.house.HouseFilter;
import com.jalrarix.sdk.util.ACache;

public class UserProfile {
	/**
	 * First-run flags: each reads true until its setter stores false.
	 */
	public static final String Preferences_Boolean_IsFirst = "com.jalrarix.rent.profile.AppProfile.Preferences_Boolean_IsFirst";
	public static final String Preferences_Boolean_IsFirst_Guide = "com.jalrarix.rent.profile.AppProfile.Preferences_Boolean_IsFirst_Guide";
	public static final String Preferences_Boolean_IsFirst_Center_Guide = "com.jalrarix.rent.profile.AppProfile.Preferences_Boolean_IsFirst_Center_Guide";
	
	private static SharedPreferences mPreferences = null;
	private static ACache aCache = null;
	private static Context mContext = null;
	private static UserProfile mInstance = null;

	private static final String TAG = UserProfile.class.getSimpleName();
	private static final boolean DEBUG = false;
	private static final String POJO_CACHE_KEY_CURRENT_USER = "CurrentUser";
	private static final String POJO_CACHE_KEY_HOUSE_FILTER = "HouseFilter";

	/**
	 * The preferences and cache are set on first construction only, but mContext is static too, so
	 * each new instance replaces the stored context.
	 */
	public UserProfile(Context context) {
		this.mContext = context;
		if (this.mPreferences == null)
			this.mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
		if (this.aCache == null)
			this.aCache = ACache.get(context);
	}

	/**
	 * Lazily created single instance; once it exists, later context arguments are not used.
	 */
	public static UserProfile getInstance(Context context) {
		if (mInstance != null) {
			return mInstance;
		} else {
			mInstance = new UserProfile(context);
			return mInstance;
		}
	}

	/**
	 * The account is stored without a save time, unlike AppProfile's lists; this returns null when
	 * none is cached.
	 */
	public UserAccount getUserAccount() {
		return aCache.getAsObject(POJO_CACHE_KEY_CURRENT_USER) != null ? (UserAccount) aCache
				.getAsObject(POJO_CACHE_KEY_CURRENT_USER) : null;
	}

	/**
	 * Null is ignored; removeUserAccount is the way to clear the entry.
	 */
	public void setUserAccount(UserAccount account) {
		if (account != null) {
			aCache.remove(POJO_CACHE_KEY_CURRENT_USER);
			aCache.put(POJO_CACHE_KEY_CURRENT_USER, account);
		}
	}

	public void removeUserAccount() {
		aCache.remove(POJO_CACHE_KEY_CURRENT_USER);
	}

	/**
	 * user must be non-null here. This overwrites the account's fields, marks it logged in with
	 * the current time, then caches it. AppProfile's statics are set first, so for example U_id
	 * "42" makes getmUid return "42", and filters then use the key "HouseFilter42".
	 */
	public void updateLoginAcct(UserAccount account, User user) {

		AppProfile.token = user.getU_token();
		AppProfile.mUid = user.getU_id();
		AppProfile.mPhone = user.getU_phone();
		
		account.setUserid(user.getU_id()); // userid
		account.setRealname(user.getU_realname()); // realname（真实姓名）
		account.setPhone(user.getU_phone()); // phone（电话号码）
		account.setSex(user.getU_sex()); // sex(性别 1 , 2)
		account.setAvater(user.getU_avatar()); // avater(用户头像 )
		account.setCityCode(user.getU_cityCode()); // cityCode 城市编码
		account.setCityName(user.getU_cityName()); // cityName 城市名称
		account.setDistCode(user.getU_distCode()); // distCode 区域编码
		account.setDistName(user.getU_distName()); // distName 区域名称
		account.setStoreCode(user.getU_storeCode()); // storeCode 门店编码
		account.setStoreName(user.getU_storeName()); // storeName 门店名称
		account.setCompanyCode(user.getU_companyCode()); // companyCode 公司编码
		account.setState(user.getU_state()); // state 身份状态
		account.setIs_logout(false);
		account.setLogin_time(System.currentTimeMillis());
		
		
		account.setU_yhAccount(user.getU_yhAccount());
		account.setU_yhName(user.getU_yhName());
		account.setU_yhPhone(user.getU_yhPhone());
		account.setU_userName(user.getU_userName());
		account.setU_weiXinAccount(user.getU_weiXinAccount());
		account.setU_wxPhone(user.getU_wxPhone());
		account.setU_zhiFuBaoAccount(user.getU_zhiFuBaoAccount());
		account.setU_zfbPhone(user.getU_zfbPhone());		

		setUserAccount(account);
	}

	/**
	 * A null user is ignored; otherwise the cached account is updated, or a new one is created, so
	 * fields the other overload doesn't copy, such as keep_login, survive.
	 */
	public void updateLoginAcct(User user) {
		if (user != null) {
			UserAccount account = getUserAccount();
			if (account == null)
				account = new UserAccount();
			updateLoginAcct(account, user);
		}
	}

	/**
	 * Login is needed when no account is cached or the cached one is flagged as logged out.
	 */
	public boolean needLogin() {
		return getInstance(mContext).getUserAccount() == null
				|| getInstance(mContext).getUserAccount().isIs_logout();
	}

	/**
	 * Auto login applies only when a cached account has keep_login set.
	 */
	public boolean needAutoLogin() {
		return getInstance(mContext).getUserAccount() != null
				&& getInstance(mContext).getUserAccount().isKeep_login();
	}

	/**
	 * The key is "HouseFilter" plus the current user id; with a null id the concatenation yields
	 * "HouseFilternull".
	 */
	public void setHouseFilter(HouseFilter hFilter) {
		if (hFilter != null) {
			aCache.remove(POJO_CACHE_KEY_HOUSE_FILTER + AppProfile.getInstance(mContext).getmUid());
			aCache.put(POJO_CACHE_KEY_HOUSE_FILTER + AppProfile.getInstance(mContext).getmUid(), hFilter);
		}
	}

	public void removeHouseFilter() {
		aCache.remove(POJO_CACHE_KEY_HOUSE_FILTER + AppProfile.getInstance(mContext).getmUid());
	}

	public HouseFilter getHouseFilter() {
		return aCache.getAsObject(POJO_CACHE_KEY_HOUSE_FILTER + AppProfile.getInstance(mContext).getmUid()) != null ? (HouseFilter) aCache
				.getAsObject(POJO_CACHE_KEY_HOUSE_FILTER + AppProfile.getInstance(mContext).getmUid()) : null;
	}

	public void setFirst(){
		mPreferences.edit().putBoolean(Preferences_Boolean_IsFirst, false).commit();
	}
	
	public boolean isFirst() {
		return mPreferences.getBoolean(Preferences_Boolean_IsFirst, true);
	}
	public void setGuideFirst(){
		mPreferences.edit().putBoolean(Preferences_Boolean_IsFirst_Guide, false).commit();
		
	}
	
	public boolean isGuideFirst() {
		return mPreferences.getBoolean(Preferences_Boolean_IsFirst_Guide, true);
	}
	
	public void setCenterGuideFirst(){
		mPreferences.edit().putBoolean(Preferences_Boolean_IsFirst_Center_Guide, false).commit();
		
	}
	
	public boolean isCenterGuideFirst() {
		return mPreferences.getBoolean(Preferences_Boolean_IsFirst_Center_Guide, true);
	}
	
}
