/*
 * Shows a swipeable gallery of house-type pictures for the house and type ids passed in the
 * intent. requestPics fetches a ListResponse<HousePic> through the shared Volley queue and parses
 * it with Gson. On success, initRefreshData splits the list into three parallel arrays, and
 * refreshPics builds the pager, page listener and captions from them. curPosition is shared by the
 * page listener, the captions and the top-bar download button, which saves the full image for the
 * current page in the background. The parsed response and the page position go into the saved
 * state, so a recreated activity can rebuild the pager.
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
import android.view.KeyEvent;
import android.view.View;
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
import com.jalrarix.sdk.view.ExpandView;
import com.jalrarix.sdk.volley.req.StringRequest;
import com.jalrarix.xinfangbao.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ImageTypeActivity extends BaseFragmentActivity {

	private static final boolean DEBUG = false;

	private static final String TAG = "ImagePagerActivity";

	private static final String STATE_POSITION = "STATE_POSITION";
	/**
	 * Thumbnail URLs, one per page, handed to the pager adapter.
	 */
	private String[] urls;
	private ImagePagerAdapter mAdapter;
	private HackyViewPager mPager;
	private TextView indicator;
	/**
	 * galleryNames, urls and downloadUrls are parallel arrays indexed by page position, always
	 * filled together by initRefreshData, so they share one length.
	 */
	private String[] galleryNames;
	private String[] downloadUrls;
	/**
	 * Last parsed server response; getResult() == 1 is the only value treated as success.
	 */
	private ListResponse<HousePic> mFocusPicResult;
	private ExpandView vName;
	private TextView vIndicator;
	/**
	 * Starts from the "t_index" extra (default 0), then follows onPageSelected; the download
	 * button and the captions read it.
	 */
	private int curPosition;
	private Topbar topbar;
	private String h_id;
	private String t_id;
	/**
	 * One progress dialog instance, created with the activity object and shared by the picture
	 * request, its retry and the download task.
	 */
	ProgressDialogFragment mDialogFragment = ProgressDialogFragment
			.newInstance("正在加载...");

	/**
	 * Tag put on every picture request so cancelAll can drop pending ones before a new request or
	 * when back is pressed.
	 */
	private static final String TASK1 = "House_Type_Pics";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);
		h_id = getIntent().getStringExtra("h_id");
		t_id = getIntent().getStringExtra("t_id");
		curPosition = getIntent().getIntExtra("t_index",0);
		topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle(getString(R.string.house_type_pic));
		topbar.setDrawable1(R.drawable.btn_xiazai);
		topbar.setRight1Listener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// downloadUrls is only filled after a successful response, so before that, or for
				// an empty URL, the button does nothing.
				if (downloadUrls != null
						&& downloadUrls[curPosition] != null) {
					if (downloadUrls != null && !StringUtils.isEmpty(downloadUrls[curPosition])) {
						// The save runs off the main thread; whatever BitmapUtil.getBitmapUrl
						// returns is turned into toast text through toString() in onPostExecute.
						new AsyncTask() {
							@Override
							protected void onPreExecute() {
								mDialogFragment.show(getSupportFragmentManager(), TAG);
								mDialogFragment.setOnKeyListener(onKeyListener);
							}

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
								Toast.makeText(ImageTypeActivity.this, result.toString(),
										Toast.LENGTH_SHORT).show();
							}

							@Override
							protected Object doInBackground(Object... params) {
								return BitmapUtil.getBitmapUrl(
										downloadUrls[curPosition],
										ImageTypeActivity.this, getString(R.string.img_dir));
							}
						}.execute(1);
					}
				}

			}
		});
		// Only the first right button (download) stays on the top bar.
		topbar.getRightBtn2().setVisibility(View.GONE);
		mPager = (HackyViewPager) findViewById(R.id.pager);
		indicator = (TextView) findViewById(R.id.indicator);
		// The plain indicator is replaced by vIndicator (page count) and vName (picture name).
		indicator.setVisibility(View.GONE);
		vName = (ExpandView) findViewById(R.id.name);
		vName.setVisibility(View.VISIBLE);
		vIndicator = (TextView) findViewById(R.id.indica);
		vIndicator.setVisibility(View.VISIBLE);
		// On restore, the saved position and serialized response rebuild the pager without a
		// network call. Only a missing or failed response triggers a new request.
		if (savedInstanceState != null) {
			curPosition = savedInstanceState.getInt(STATE_POSITION);
			mFocusPicResult = (ListResponse<HousePic>) savedInstanceState.getSerializable("mFocusPicResult");
			// A saved response that is missing or not successful is discarded, and pending tagged
			// requests are cancelled before fetching again.
			if(mFocusPicResult == null || mFocusPicResult.getResult() != 1){
				if (SingleVolleyUtil.getInstance(this).getRequestQueue() != null) {
					SingleVolleyUtil.getInstance(this).getRequestQueue().cancelAll(TASK1);
				}
				try {
					requestPics();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				initRefreshData(mFocusPicResult.getData());
				refreshPics();
			}
		}else {
			requestPics();
			
		}
	}
	/**
	 * Builds the form parameters, shows the progress dialog with back-key cancel, and queues a
	 * StringRequest tagged TASK1 on the shared queue. The success listener parses and either fills
	 * the pager or toasts and logs the failure. The error listener picks a title and message by
	 * error type and offers a retry dialog.
	 */
	private void requestPics() {
	
		if (SingleVolleyUtil.getInstance(this).getRequestQueue() != null) {
			SingleVolleyUtil.getInstance(this).cancelAll(TASK1);
		}
		List<NameValuePair> olist = new ArrayList<NameValuePair>();
		olist.add(new BasicNameValuePair("method", "getHouseTypePhoto"));
		olist.add(new BasicNameValuePair("h_id", h_id));
		olist.add(new BasicNameValuePair("t_id", t_id));
		SingleVolleyUtil.getInstance(this).getReqParamList(olist);
		mDialogFragment.show(getSupportFragmentManager(), TAG);
		mDialogFragment.setOnKeyListener(onKeyListener);
		SingleVolleyUtil.getInstance(this).addToRequestQueue(
				new StringRequest(SingleVolleyUtil.httpUrl,
						new RespListener(this, mDialogFragment) {
							@Override
							public void onResp(String response) {
								if (mDialogFragment != null) {
									mDialogFragment.dismiss();
								}
								// The TypeToken keeps the generic type, so Gson builds HousePic
								// elements instead of generic maps.
								Type typeOfT = new TypeToken<ListResponse<HousePic>>() {
								}.getType();
								if (response != null) {
									try {
										mFocusPicResult = GsonUtil.getGson()
												.fromJson(response, typeOfT);
									} catch (JsonParseException e) {
										if (mFocusPicResult == null) {
											mFocusPicResult = new ListResponse<HousePic>();
										}
										mFocusPicResult.setResult(0);
										mFocusPicResult
												.setMsg("数据解析错误");
										mFocusPicResult.setError(e);
									}
								} else {
									// Only the message is set here; the result field keeps the
									// object's current value, and that value decides the branch
									// below.
									if (mFocusPicResult == null) {
										mFocusPicResult = new ListResponse<HousePic>();
									}
									mFocusPicResult
											.setMsg("服务器返回为空");
								}

								if (mFocusPicResult.getResult() == 1) { // 成功获取
									initRefreshData(mFocusPicResult.getData());
									refreshPics();
								} else { // 获取失败
									String errorMsg = mFocusPicResult.getMsg();
									if (!TextUtils.isEmpty(errorMsg)) {
										Toast.makeText(ImageTypeActivity.this, errorMsg,
												Toast.LENGTH_SHORT).show();
									}
									if (mFocusPicResult.getError() != null) {
										String stackMsg = LogUtil
												.getStackMsg(mFocusPicResult
														.getError());
										if (!TextUtils.isEmpty(stackMsg)) {
											LogUtil.e(TAG, stackMsg);
										}
									}
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {

								// Both strings stay empty for a null error or any type not tested
								// below, so the dialog then shows blank text.
								String Title = "";
								String Message = "";
								if (mDialogFragment != null) {
									mDialogFragment.dismiss();
								}

								if (mDialogFragment != null) {
									mDialogFragment.dismiss();
								}
								if (error != null) {
									String stackMsg = LogUtil.getStackMsg(error);
									if (error instanceof TimeoutError) {
										Title = getResources().getString(
												R.string.internet_error);
										Message = getResources().getString(
												R.string.load_reapplication);
									}
									if ((error instanceof NoConnectionError)
											|| (error instanceof ServerError)
											|| (error instanceof NetworkError)) {
										Title = getResources().getString(
												R.string.sever_error);
										Message = getResources().getString(
												R.string.tryagain);
									}
									if (!TextUtils.isEmpty(stackMsg)) {
										LogUtil.e(TAG, stackMsg);
									}
								}
								// Confirming the dialog calls requestPics again; the cancel and
								// dialog callbacks do nothing.
								Dialog_Internet_Error.showMyDialog(
										ImageTypeActivity.this,
										Title,
										new Dialog_Internet_Error.ConfirmListener() {

											@Override
											public void refreshUI() {
												try {
													requestPics();
													mDialogFragment
															.show(getSupportFragmentManager(),
																	TAG
																			+ System
																					.currentTimeMillis());
													mDialogFragment
															.setOnKeyListener(onKeyListener);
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
						}).setTag(TASK1).setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f)));
		SingleVolleyUtil.getInstance(this).startReq(false);

	}

	private String getTestData(String fileName) {
		return SDUitl.readAssetFile(this, fileName);
	}

	/**
	 * A null or empty list leaves all three arrays as they were (null on a first load), so
	 * refreshPics then gets an adapter with zero pages.
	 */
	private void initRefreshData(ArrayList<HousePic> picList) {
		if (picList != null && picList.size() > 0) {
			galleryNames = new String[picList.size()];
			urls = new String[picList.size()];
			downloadUrls = new String[picList.size()];
			for (int i = 0; i < picList.size(); i++) {
				galleryNames[i] = picList.get(i).getP_name();
				urls[i] = picList.get(i).getP_thumb();
				downloadUrls[i] = picList.get(i).getP_url();
			}
		}
	}

	/**
	 * Rebuilds the adapter and page listener on every call and jumps to curPosition, so it must
	 * run only after initRefreshData has filled the arrays.
	 */
	private void refreshPics() {
		mAdapter = null;
		pageListener = null;
		mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), urls);
		mPager.setAdapter(mAdapter);
		pageListener = new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				StringBuilder sb = new StringBuilder();
				sb.append(position).append(":").append(positionOffsetPixels);
				Log.v(TAG, sb.toString());
			}

			@Override
			public void onPageSelected(int position) {
				curPosition = position;
				// Captions are 1-based: position 0 of 4 pages formats type_sx with 1 and 4.
				CharSequence text = getString(R.string.type_sx, (position + 1),
						mPager.getAdapter().getCount());
				vIndicator.setText(text);
				vName.setDesc(galleryNames[position], Color.parseColor("#191919"),
						Color.WHITE);
			}

		};
		mPager.setOnPageChangeListener(pageListener);

		// Selecting the item the pager already shows does not fire onPageSelected, so the captions
		// below are set by hand for the first page.
		mPager.setCurrentItem(curPosition);
		CharSequence text = getString(R.string.type_sx, curPosition + 1, mPager
				.getAdapter().getCount());
		vIndicator.setText(text);
		if (galleryNames != null) {
			vName.setDesc(galleryNames[curPosition], Color.parseColor("#191919"),
					Color.WHITE);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the pager's own current item; onCreate reads it back into curPosition.
		outState.putInt(STATE_POSITION, mPager.getCurrentItem());
		// The whole response is stored as a Serializable; onCreate casts it back and uses it when
		// its result is 1.
		outState.putSerializable("mFocusPicResult", mFocusPicResult);
	}

	/**
	 * Back while the progress dialog has focus cancels tagged picture requests and dismisses the
	 * dialog, consuming the key; other keys return false and pass through.
	 */
	View.OnKeyListener onKeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean handled = false;

			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (SingleVolleyUtil.getInstance(ImageTypeActivity.this).getRequestQueue() != null) {
					SingleVolleyUtil.getInstance(ImageTypeActivity.this)
							.cancelAll(TASK1);
				}
				mDialogFragment.dismiss();
				handled = true;
			}

			return handled;
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private ViewPager.OnPageChangeListener pageListener;

	/**
	 * FragmentStatePagerAdapter keeps only fragments near the current page. Each page is an
	 * ImageDetailFragment made from the thumbnail URL at that position, and a null list gives zero
	 * pages.
	 */
	private class ImagePagerAdapter extends FragmentStatePagerAdapter {
		public String[] fileList;

		public ImagePagerAdapter(FragmentManager fm, String[] fileList) {
			super(fm);
			this.fileList = fileList;
		}

		@Override
		public int getCount() {
			return fileList == null ? 0 : fileList.length;
		}

		@Override
		public Fragment getItem(int position) {
			String url = fileList[position];
			return ImageDetailFragment.newInstance(url, false);
		}

	}
}
