/*
 * Shows a house's photos as swipeable pages grouped into named galleries, with one tab per gallery
 * and a top-bar button that saves the current full-size image. onCreate reads the gallery index
 * and house id from the intent. It then either rebuilds from a response kept in the saved state or
 * calls requestPics, which sends a Volley request tagged TASK1. A successful parse feeds
 * initRefreshData, which fills arrays indexed by gallery and photo and adds the tabs. refreshPics
 * then binds the current gallery's thumbnails to the pager. curPage and curPosition are shared by
 * the tabs, the pager listener and the download button.
 */
package com.jalrarix.housebutler.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.housebutler.app.BaseFragmentActivity;
import com.jalrarix.housebutler.bean.house.HousePic;
import com.jalrarix.housebutler.bean.house.HousePics;
import com.jalrarix.housebutler.bean.response.ListResponse;
import com.jalrarix.housebutler.fragment.ImageDetailFragment;
import com.jalrarix.housebutler.fragment.ProgressDialogFragment;
import com.jalrarix.housebutler.utils.Dialog_Internet_Error;
import com.jalrarix.housebutler.utils.GsonUtil;
import com.jalrarix.housebutler.utils.RespListener;
import com.jalrarix.housebutler.utils.SDUitl;
import com.jalrarix.housebutler.utils.SingleVolleyUtil;
import com.jalrarix.housebutler.view.HackyViewPager;
import com.jalrarix.housebutler.view.Topbar;
import com.jalrarix.sdk.os.AsyncTask;
import com.jalrarix.sdk.util.BitmapUtil;
import com.jalrarix.sdk.util.LogUtil;
import com.jalrarix.sdk.util.StringUtils;
import com.jalrarix.sdk.volley.req.StringRequest;
import com.jalrarix.xinfangbao.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Implements ImageDetailFragment.OnTapListener so a tap on a picture can show or hide the gallery
 * tab bar through onPicTap.
 */
public class ImagePagerActivity extends BaseFragmentActivity implements ImageDetailFragment.OnTapListener {
	private static final boolean DEBUG = false;

	private static final String TAG = "ImagePagerActivity";

	/**
	 * Bundle key for the pager position; the response itself is saved under the key
	 * mFocusPicResult.
	 */
	private static final String STATE_POSITION = "STATE_POSITION";
	private ImagePagerAdapter mAdapter;
	private HackyViewPager mPager;
	private TextView indicator;
	private String[] galleryNames;
	/**
	 * imgNames, urls (thumbnails) and downloadUrls (full size) are parallel arrays indexed
	 * [gallery][photo], filled by initRefreshData; a gallery with no photos keeps a null row in
	 * each.
	 */
	private String[][] imgNames;
	private String[][] urls;
	private LinearLayout typeLay;

	private String h_id;
	/**
	 * Tag set on the photo request so the back key, a restore without saved data and onDestroy can
	 * drop it with cancelAll.
	 */
	private final static String TASK1 = "House_Pics";

	private int curPosition;
	private Topbar topbar;
	private ViewPager.OnPageChangeListener pageListener;
	private String[][] downloadUrls;
	/**
	 * Last parsed photo response; it is written to the saved state so a recreated activity can
	 * rebuild the pages without a new request.
	 */
	private ListResponse<HousePics> mFocusPicResult;
	/**
	 * One progress dialog instance shared by the photo request and the download task; both show it
	 * under TAG and dismiss it when they finish.
	 */
	ProgressDialogFragment mDialogFragment = ProgressDialogFragment.newInstance("正在加载...");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);
		// The starting gallery index defaults to 0 and is always re-read from the intent,
		// including after recreation.
		curPage = getIntent().getIntExtra("tab_index", 0);
		h_id = getIntent().getStringExtra("h_id");

		topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle(getString(R.string.house_pics_title, 1, 1));
		topbar.setDrawable1(R.drawable.btn_xiazai);
		topbar.setRight1Listener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The download only starts when the current gallery and photo have a non-empty
				// full-size URL, so a tap before loading or on an empty gallery does nothing.
				if (downloadUrls != null && downloadUrls[curPage] != null && downloadUrls[curPage][curPosition] != null
						&& !TextUtils.isEmpty(downloadUrls[curPage][curPosition])) {
					final String downloadUrl = downloadUrls[curPage][curPosition];
					// Downloads off the main thread; the toast afterwards shows result.toString()
					// of whatever getBitmapUrl returned.
					new AsyncTask() {

						@Override
						protected void onPreExecute() {
							mDialogFragment.show(getSupportFragmentManager(), TAG);
							// Shares onKeyListener, so the back key also dismisses this dialog
							// while the download runs.
							mDialogFragment.setOnKeyListener(onKeyListener);
						}

						@Override
						protected void onCancelled() {
							if (mDialogFragment != null) {
								mDialogFragment.dismiss();
							}
						}

						@Override
						protected void onPostExecute(Object result) {
							if (mDialogFragment != null) {
								mDialogFragment.dismiss();
							}
							Toast.makeText(ImagePagerActivity.this, result.toString(), Toast.LENGTH_SHORT).show();
						}

						@Override
						protected Object doInBackground(Object... params) {
							// The URL was taken when the button was tapped.
							return BitmapUtil.getBitmapUrl(downloadUrl, ImagePagerActivity.this,
									getString(R.string.img_dir));
						}
					}.execute(1);
				}
			}
		});
		topbar.getRightBtn2().setVisibility(View.GONE);
		mPager = (HackyViewPager) findViewById(R.id.pager);
		indicator = (TextView) findViewById(R.id.indicator);
		typeLay = (LinearLayout) findViewById(R.id.picType);

		if (savedInstanceState != null) {
			// Restores the pager position and the saved response; the gallery index was already
			// taken from the intent above.
			curPosition = savedInstanceState.getInt(STATE_POSITION);
			mFocusPicResult = (ListResponse<HousePics>) savedInstanceState
					.getSerializable("mFocusPicResult");
			// With no saved response, any request still queued under TASK1 is cancelled before a
			// fresh one is sent, so only the new request delivers its result.
			if (mFocusPicResult==null) {
				if (SingleVolleyUtil.getInstance(this).getRequestQueue() != null) {
					SingleVolleyUtil.getInstance(this).getRequestQueue().cancelAll(TASK1);
				}
				try {
					requestPics();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			} else {
				// Rebuilding from the saved response avoids a network round trip after recreation.
				initRefreshData(mFocusPicResult.getData());
				refreshPics();
			}
		} else {
			requestPics();
		}
	}
	
	/**
	 * Requests the photo list for h_id; the progress dialog is shown before the request is queued,
	 * and both the response and error callbacks dismiss it.
	 */
	private void requestPics() {
		List<NameValuePair> olist = new ArrayList<NameValuePair>();
		olist.add(new BasicNameValuePair("method", "getHousePhoto"));
		olist.add(new BasicNameValuePair("h_id", h_id));
		SingleVolleyUtil.getInstance(this).getReqParamList(olist);
		mDialogFragment.show(getSupportFragmentManager(), TAG);
		mDialogFragment.setOnKeyListener(onKeyListener);
		StringRequest myReq = new StringRequest(SingleVolleyUtil.httpUrl,
				new RespListener(ImagePagerActivity.this, mDialogFragment) {

					@Override
					public void onResp(String s) {
						if (mDialogFragment != null) {
							mDialogFragment.dismiss();
						}
						// The TypeToken keeps the generic type, so Gson builds ListResponse with
						// HousePics elements instead of plain maps.
						Type mType = new TypeToken<ListResponse<HousePics>>() {
						}.getType();
						if (s!=null) {
							try {
								mFocusPicResult = GsonUtil.getGson()
										.fromJson(s, mType);
							} catch (JsonParseException e) {
								if (mFocusPicResult == null) {
									mFocusPicResult = new ListResponse<HousePics>();
								}
								mFocusPicResult.setResult(0);
								mFocusPicResult.setMsg("数据解析错误");
								mFocusPicResult.setError(e);
							}
						}else{
							// A null body only sets a message; the branch below is then chosen by
							// whatever result code the object already holds.
							if (mFocusPicResult == null) {
								mFocusPicResult = new ListResponse<HousePics>();
							}
							mFocusPicResult.setMsg("服务器返回为空");
						}
						// A result of 1 means success; a success with null data shows a
						// no-pictures toast instead of building tabs.
						if (mFocusPicResult.getResult() == 1) {
							// 更新内容
							if (mFocusPicResult.getData() == null) {
								Toast.makeText(ImagePagerActivity.this,
										"该楼盘暂无图片资料", Toast.LENGTH_SHORT).show();
							} else {
								initRefreshData(mFocusPicResult.getData());
								refreshPics();
							}

						} else {
							String errorMsg = mFocusPicResult.getMsg();
							if (!TextUtils.isEmpty(errorMsg)) {
								Toast.makeText(ImagePagerActivity.this,
										errorMsg, Toast.LENGTH_SHORT).show();
							}
							if (mFocusPicResult.getError() != null) {
								String errorStr = LogUtil
										.getStackMsg(mFocusPicResult.getError());
								if (!TextUtils.isEmpty(errorStr)) {
									LogUtil.e(TAG, errorStr);
								}
							}
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						String Title = "";
						String Message = "";
						if (mDialogFragment != null) {
							mDialogFragment.dismiss();
						}
						if (error != null) {
							String errorStr = LogUtil.getStackMsg(error);

							// Timeouts and connection or server failures get different title and
							// message pairs; any other error type leaves both empty for the retry
							// dialog.
							if (error instanceof TimeoutError) {
								Title = getResources().getString(
										R.string.internet_error);
								Message = getResources().getString(
										R.string.load_reapplication);
							}
							if (error instanceof NoConnectionError
									|| error instanceof ServerError
									|| error instanceof NetworkError) {
								Title = getResources().getString(
										R.string.sever_error);
								Message = getResources().getString(
										R.string.tryagain);

							}
							if (!TextUtils.isEmpty(errorStr)) {
								LogUtil.e(TAG, errorStr);
							}
						}

						// The dialog's confirm action calls requestPics again, which sends a fresh
						// request with its own progress dialog.
						Dialog_Internet_Error.showMyDialog(
								ImagePagerActivity.this, Title,
								new Dialog_Internet_Error.ConfirmListener() {

									@Override
									public void refreshUI() {
										try {
											requestPics();
											mDialogFragment.show(getSupportFragmentManager(), TAG + System.currentTimeMillis());
											mDialogFragment.setOnKeyListener(onKeyListener);

										} catch (Exception e) {
											e.printStackTrace();
										}
									}

									@Override
									public void getDialog(Dialog dialog) {

									}

									@Override
									public void cancle() {
									}
								}, Message);
					}
				});
		myReq.setTag(TASK1);
		// 设置请求重试次数
		myReq.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));

		SingleVolleyUtil.getInstance(this).addToRequestQueue(myReq);
		SingleVolleyUtil.getInstance(this).startReq(false);
	}
	/**
	 * Attached to the progress dialog: the back key cancels every request tagged TASK1, closes the
	 * dialog and consumes the event; other keys pass through.
	 */
	View.OnKeyListener onKeyListener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if(keyCode == KeyEvent.KEYCODE_BACK){
				if (SingleVolleyUtil.getInstance(ImagePagerActivity.this).getRequestQueue() != null) {
					SingleVolleyUtil.getInstance(ImagePagerActivity.this).cancelAll(TASK1);
				}
				mDialogFragment.dismiss();
				return true;
			}
			return false;
		}
	};

	private String getTestData(String name) {
		// Reads the named asset file as text via SDUitl.
		return SDUitl.readAssetFile(this, name);
	}

	/**
	 * Index of the gallery whose photos are bound to the pager; it selects the row in every
	 * per-gallery array.
	 */
	private int curPage;

	/**
	 * Does nothing for a null or empty list. For each gallery it copies the name, thumbnail URLs
	 * and full-size URLs, then appends a tab that takes an equal share of typeLay's width (width
	 * 0, weight 1).
	 */
	private void initRefreshData(ArrayList<HousePics> picList) {
		if (picList != null && picList.size() > 0) {
			galleryNames = new String[picList.size()];
			imgNames = new String[picList.size()][];
			urls = new String[picList.size()][];
			downloadUrls = new String[picList.size()][];
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
			for (int i = 0; i < picList.size(); i++) {
				galleryNames[i] = picList.get(i).getA_name();
				ArrayList<HousePic> hpList = picList.get(i).getA_photos();
				if (hpList != null && hpList.size() > 0) {
					imgNames[i] = new String[hpList.size()];
					urls[i] = new String[hpList.size()];
					downloadUrls[i] = new String[hpList.size()];
					for (int j = 0; j < hpList.size(); j++) {
						imgNames[i][j] = hpList.get(j).getP_name();
						urls[i][j] = hpList.get(j).getP_thumb();
						downloadUrls[i][j] = hpList.get(j).getP_url();
					}
				}

				TextView tv = new TextView(this);
				// The tag holds the gallery index as a string, which the click handler reads back;
				// for example, the third tab is tagged "2" and selects curPage 2.
				tv.setTag(i + "");
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				tv.setTextColor(Color.parseColor("#A6A6A6"));
				tv.setGravity(Gravity.CENTER);
				tv.setText(picList.get(i).getA_name());
				// Only the tab matching the starting gallery gets the highlight colours.
				if (i == curPage) {
					tv.setBackgroundColor(Color.parseColor("#444444"));
					tv.setTextColor(Color.parseColor("#FFFFFF"));
				}
				tv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Sets curPage from the tag, highlights the tapped tab and resets the
						// other visible children to the idle colours, skipping the child at index
						// curPage + 2. It then rebinds the pager to the new gallery.
						curPage = Integer.parseInt(v.getTag().toString());
						TextView tv = (TextView) v;
						tv.setBackgroundColor(Color.parseColor("#444444"));
						tv.setTextColor(Color.parseColor("#FFFFFF"));
						LinearLayout lay = (LinearLayout) tv.getParent();
						if (lay.getChildCount() > 0) {
							for (int k = 0; k < lay.getChildCount(); k++) {
								if (k != curPage + 2 && lay.getChildAt(k).getVisibility() != View.GONE) {
									TextView tv1 = (TextView) lay.getChildAt(k);
									tv1.setBackgroundColor(Color.parseColor("#191919"));
									tv1.setTextColor(Color.parseColor("#A6A6A6"));
								}
							}
						}
						refreshPics();
					}
				});
				typeLay.addView(tv, params);
			}
		}
	}

	/**
	 * Rebinds the pager to the thumbnails of gallery curPage and starts at its first photo; if
	 * that gallery has no photo row, the pager and texts are left unchanged.
	 */
	private void refreshPics() {
		mAdapter = null;
		pageListener = null;
		if (urls != null && urls[curPage] != null) {
			mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), urls[curPage]);
			mPager.setAdapter(mAdapter);
			pageListener = new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					Log.v(TAG, position + ":" + positionOffsetPixels);
				}

				@Override
				public void onPageSelected(int pos) {
					// curPosition tracks the shown photo, so the download button picks the
					// matching full-size URL.
					curPosition = pos;
					CharSequence text = getString(R.string.house_pics, galleryNames[curPage], (pos + 1),
							mPager.getAdapter().getCount(), imgNames[curPage][pos]);
					// The indicator stays empty when the gallery name is empty. If the formatted
					// text holds an empty full-width bracket pair, it is cut at the first
					// full-width opening bracket, e.g. "Gallery 2/5（）" becomes "Gallery 2/5".
					String indicatorStr = "";
					if (!StringUtils.isEmpty(galleryNames[curPage])) {
						indicatorStr = text.toString();
					}
					if (!StringUtils.isEmpty(indicatorStr) && indicatorStr.indexOf("（）") != -1) {
						indicatorStr = indicatorStr.substring(0, indicatorStr.indexOf("（"));
					}
					indicator.setText(indicatorStr);
					topbar.setTitle(getString(R.string.house_pics_title, pos + 1, mPager.getAdapter().getCount()));
				}

			};
			mPager.setOnPageChangeListener(pageListener);
			// Page 0 is set and its texts are built here directly, since selecting the page the
			// pager already shows does not fire onPageSelected.
			mPager.setCurrentItem(0);
			curPosition = 0;
			CharSequence text = getString(R.string.house_pics, galleryNames[curPage], (1), mPager.getAdapter().getCount(), imgNames[curPage][0]);
			String indicatorStr = "";
			if (galleryNames != null && !StringUtils.isEmpty(galleryNames[curPage])) {
				indicatorStr = text.toString();
			}
			if (!StringUtils.isEmpty(indicatorStr) && indicatorStr.indexOf("（）") != -1) {
				indicatorStr = indicatorStr.substring(0, indicatorStr.indexOf("（"));
			}
			indicator.setText(indicatorStr);
			topbar.setTitle(getString(R.string.house_pics_title, 1, mPager.getAdapter().getCount()));
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the pager's current item and the whole response; the response object is written as
		// a Serializable.
		outState.putInt(STATE_POSITION, mPager.getCurrentItem());
		outState.putSerializable("mFocusPicResult", mFocusPicResult);
	}
	/**
	 * Creates one ImageDetailFragment per URL; the state-saving adapter may destroy off-screen
	 * fragments and rebuild them from fileList by position.
	 */
	private class ImagePagerAdapter extends FragmentStatePagerAdapter {

		public String[] fileList;

		public ImagePagerAdapter(FragmentManager fm, String[] fileList) {
			super(fm);
			this.fileList = fileList;
		}

		@Override
		public int getCount() {
			// A null URL list counts as zero pages.
			return fileList == null ? 0 : fileList.length;
		}

		@Override
		public Fragment getItem(int position) {
			String url = fileList[position];
			return ImageDetailFragment.newInstance(url);
		}

	}

	@Override
	public void onPicTap(boolean show) {
		// Shows the gallery tabs when the fragment reports true; otherwise it sets them to GONE,
		// so they also take no layout space.
		if (show) {
			typeLay.setVisibility(View.VISIBLE);
		} else {
			typeLay.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Cancels any pending photo request, so its callbacks do not update the views of the
		// destroyed activity.
		if (SingleVolleyUtil.getInstance(this).getRequestQueue() != null) {
			SingleVolleyUtil.getInstance(this).cancelAll(TASK1);
		}
	}
}
