package com.jalrarix.housebutler.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrarix.app.analyse.HouseAnalyse;
import com.jalrarix.sdk.webview.WebActivity;
import com.jalrarix.xinfangbao.R;

public class WebViewActivity extends WebActivity {
    private static final String TAG = "WebViewActivity";
    private static final boolean DEBUG = false;
    private String mUrl;
    public static final String Intent_Extra_String_Url = "com.jalrarix.rent.Intent_Extra_String_Url";
    public static final String Intent_Extra_String_Name = "ccom.house365.rent.Intent_Extra_String_Name";

 
	CookieManager 					mCookieManager;
	/**
	 * Static, so the decoded icon is shared by every instance and decoded again each time
	 * initComponent runs.
	 */
	public static  Bitmap 			mDefaultFavicon;
	private ProgressBar 			mProgress;
	private String                 mName;
	private TextView mTitleTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		mUrl = this.getIntent().getStringExtra(Intent_Extra_String_Url);
		mName = getIntent().getStringExtra(Intent_Extra_String_Name);
		if (mName == null || "".equals(mName)) {
			mName = "House365_SDK";
		}
		if (mUrl == null || "".equals(mUrl)) {
			// finish() does not end onCreate, so the rest of the method still runs; a null address
			// then falls back to the default below.
			finish();
		}
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		mProgress = (ProgressBar) this
				.findViewById(R.id.activity_webview_progress_bar);
		mProgress.setVisibility(View.GONE);
		if (mUrl == null) {
			mUrl = "http://m.portal.example/";
		} else if (!mUrl.toLowerCase().startsWith("http://")
				&& !mUrl.toLowerCase().startsWith("https://")) {
			mUrl = "http://" + mUrl;
		}
		 initComponent(mUrl);
		
		mTitleTextView = (TextView) findViewById(R.id.tv_title);
		mTitleTextView.setText("详情");
		setUrl(mUrl);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPagePause so analytics see each visible period of this page.
		HouseAnalyse.onPageResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		HouseAnalyse.onPagePause(this);
	}
	/**
	 * 初始化各个方面的组件
	 */
	private void initComponent(String url) {
		// Runs before setUrl, so cookies are already cleared and refused when the page starts
		// loading.
		mDefaultFavicon = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_webpage);
		updateCookiePreference();
	}

	@Override
	public Activity getActivity() {
		return WebViewActivity.this;
	}

	@Override
	public View getVideoLoadingProgressView() {
		return null;
	}

	@Override
	public void showActionBar() {

	}

	@Override
	public void hideActionBar() {

	}

	@Override
	public Bitmap getDefaultVideoPoster() {
		return null;
	}

	@Override
	public void onLongPress() {
	}
	@Override
	public void updateProgress(int n) {
		// The bar starts GONE and reappears on the first progress update of each load.
		if (!mProgress.isShown()) {
			mProgress.setVisibility(View.VISIBLE);
		}
		mProgress.setProgress(n);
		if (n == 100) {
			// At 100 the bar becomes INVISIBLE rather than GONE, so it keeps its layout space
			// until the next load shows it again.
			mProgress.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onShowCustomView(View view, int requestedOrientation,
			WebChromeClient.CustomViewCallback callback) {

	}

	@Override
	public void onHideCustomView() {

	}

	@Override
	public void onCreateWindow(boolean isUserGesture, Message resultMsg) {

	}

	@Override
	public void updateTitle(String title) {
		// The page's title is ignored; the header always shows the same fixed label that onCreate
		// set.
		mTitleTextView.setText("详情");
	}
	@Override
	public void updateUrl(String url) {
	}

	@Override
	public Bitmap getDefaultFavicon() {
		return mDefaultFavicon;
	}

	@Override
	public void updateFavicon(Bitmap icon) {
	}

	@Override
	public void longClickPage(String url) {
	}

	@Override
	public void updateHistory(String title, String url) {
	}

	/**
	 * 更新Cookie偏好
	 */
	public void updateCookiePreference() {
		// CookieSyncManager.createInstance must be called before CookieManager is used on older
		// Android versions.
		CookieSyncManager.createInstance(this);
		mCookieManager = CookieManager.getInstance();
		// All stored cookies are removed and new ones are refused, so pages always load without
		// cookies, including any session from an earlier visit.
		mCookieManager.removeAllCookie();
		mCookieManager.setAcceptCookie(false);
	}
}
