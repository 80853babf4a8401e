/*
 * Loads the analytics settings from the app's manifest meta-data and the default display size into
 * one settings object. HouseAnalyse builds it once through initConfig and then reads it before
 * each event and upload. Meta-data keys prefixed "app_analyse_", plus "app_isanalyse" and
 * "app_name", fill the fields. Any key that is missing keeps the field's default, and analytics
 * stays disabled unless "app_isanalyse" is true.
 */
package com.jalrarix.app.analyse;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class AnalyseConfig {
	private String url;
	private String app;
	private int bufferSize;
	private String channel;
	// 是否启用对activity之间的流转进行追踪静
	private boolean openActivityDurationTrack = true;
	// 是否启用统计(默认不开启)
	private boolean enableAnalyse = false;
	// 是否调试模式
	private boolean debugMode = false;

	private DisplayMetrics dispalyMetrics;

    /**
     * Package-private so that initConfig can create an empty instance and fill it through the
     * package-private setters.
     */
    AnalyseConfig() {
	}

	public AnalyseConfig(String url, DisplayMetrics dispalyMetrics,
			String app, int bufferSize, String channel,
			boolean openActivityDurationTrack) {
		this.url = url;
		this.dispalyMetrics = dispalyMetrics;
		this.app = app;
		this.bufferSize = bufferSize;
		this.channel = channel;
		this.openActivityDurationTrack = openActivityDurationTrack;
	}

	public String getUrl() {
		return url;
	}

    void setUrl(String url) {
		this.url = url;
	}

	public DisplayMetrics getDispalyMetrics() {
		return dispalyMetrics;
	}

    void setDispalyMetrics(DisplayMetrics dispalyMetrics) {
		this.dispalyMetrics = dispalyMetrics;
	}

	public String getApp() {
		return app;
	}

    void setApp(String app) {
		this.app = app;
	}

	public int getBufferSize() {
		return bufferSize;
	}

	public void setBufferSize(int bufferSize) {
		this.bufferSize = bufferSize;
	}

	public String getChannel() {
		return channel;
	}

    void setChannel(String channel) {
		this.channel = channel;
	}

	public boolean isOpenActivityDurationTrack() {
		return openActivityDurationTrack;
	}

    void setOpenActivityDurationTrack(boolean openActivityDurationTrack) {
		this.openActivityDurationTrack = openActivityDurationTrack;
	}

	public boolean isEnableAnalyse() {
		return enableAnalyse;
	}

	public void setEnableAnalyse(boolean enableAnalyse) {
		this.enableAnalyse = enableAnalyse;
	}

    /**
     * Starts from the field defaults, overrides them from meta-data when any exists, and always
     * adds the default display metrics. Without meta-data the result keeps enableAnalyse false, so
     * HouseAnalyse drops every event.
     */
    static AnalyseConfig initConfig(Context context) {

		Bundle metaBundle = getAppMetaData(context);

		AnalyseConfig config = new AnalyseConfig();
		if (metaBundle != null) {
			boolean isEnableAnalyse = metaBundle.getBoolean("app_isanalyse",
					false);
			config.setEnableAnalyse(isEnableAnalyse);

			config.setUrl(metaBundle.getString("app_analyse_url"));
			// The buffer size defaults to 10 and becomes HouseAnalyse's flush threshold.
			config.setBufferSize(metaBundle.getInt("app_analyse_buffersize", 10));
			// Reading the value as Object lets a numeric channel work too. A missing key gives the
			// four-letter string "null", because String.valueOf(Object) maps null that way.
			config.setChannel(String.valueOf(metaBundle.get("app_analyse_channel")));
			config.setApp(metaBundle.getString("app_name"));
			// 是否启用对activity之间的流转进行追踪静
			config.setOpenActivityDurationTrack(metaBundle.getBoolean("app_analyse_openActivityDurationTrack", true));
			// 是否调试模式
			config.setDebugMode(metaBundle.getBoolean("app_analyse_debug", false));
		}

		WindowManager wm = (WindowManager) context.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		config.setDispalyMetrics(dm);

		return config;
	}

	/**
	 * Returns null when the package lookup fails or the application declares no meta-data, and
	 * initConfig then keeps every default.
	 */
	protected static Bundle getAppMetaData(Context ctx) {
		Bundle bundle = null;
		try {
			ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(
					ctx.getPackageName(), PackageManager.GET_META_DATA);
			if (ai.metaData != null) {
				bundle = ai.metaData;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return bundle;
	}

	public boolean isDebugMode() {
		return debugMode;
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}
	
}
