/*
 * Screen with two tabs, in progress and history, each a fragment in a ViewPager, with a half-width
 * line under the selected tab. Tab clicks and page swipes both move the line with a 300 ms
 * TranslateAnimation and update currIndex, which must match the shown page so the line starts from
 * where it is. setupViews runs inside onCreate after super, since initTab and InitViewPager look
 * up views in the layout it sets.
 */
package com.jalrarix.housebutler.task.downloadprovider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.xinfangbao.R;

import java.util.ArrayList;

public class DownloadListActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * Index of the shown page, 0 or 1; both the tab handlers and onPageSelected read it to pick
	 * the animation's start.
	 */
	private int							currIndex		= 0;	// 当前页卡编号
	private int							mPositionOne	= 0;	// 偏移量
	private TextView					mDownloadingTv;			// 下载中TV
	private TextView					mDownloadHistoryTv;		// 下载历史Tv
	private ImageView					mBottomLineIv;			// 动画图片
	private int							mPositionTwo;			// 偏移量
	private ViewPager					mPager;					// 页卡内容
	private ImageView					mBackIv;				// 返回
	private Context						mContext;				// 上下文
	private ArrayList<Fragment>			mFragmentsList;			// Fragment数组界面

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		mContext = this;
		setupViews();
	}
	
	
	/**
	 * 设置视图
	 */
	private void setupViews() {
		setContentView(R.layout.download_list_lay);
		mBackIv = (ImageView) findViewById(R.id.down_list_back_iv);
		mBackIv.setOnClickListener(this);
		initTab();
		InitViewPager();
	}

	/**
	 * 顶部tab
	 */
	private void initTab() {
		this.mDownloadingTv = (TextView) findViewById(R.id.download_select_ing_tv);
		this.mDownloadHistoryTv = (TextView) findViewById(R.id.download_select_history_tv);
		this.mDownloadingTv.setOnClickListener(this);
		this.mDownloadHistoryTv.setOnClickListener(this);

		// 底部平行线
		mBottomLineIv = (ImageView) findViewById(R.id.bottom_line_iv);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		ViewGroup.LayoutParams lp = mBottomLineIv.getLayoutParams();
		// Line width and second offset are both half the screen: at 1080 px the line is 540 px
		// wide and slides between 0 and 540.
		lp.width = screenW / 2;
		mBottomLineIv.setLayoutParams(lp);
		// The offsets are 0 and half the screen width, so the line moves between x=0 and x=screenW/2.
		mPositionOne = 0;
		mPositionTwo = screenW / 2;
	}

	/** 初始化Fragment */
	private void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.vPager);
		mFragmentsList = new ArrayList<Fragment>();
		DownloadListFragment downloadingFragment = new DownloadListFragment();
		DownloadHistroyFragment downloadHistoryFragment = new DownloadHistroyFragment();
		mFragmentsList.add(downloadingFragment);
		mFragmentsList.add(downloadHistoryFragment);

		mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragmentsList));
		mPager.setCurrentItem(0);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());

	}

	@Override
	public void onClick(View v) {
		// The back icon closes the screen; a tab click does nothing when its page is already
		// shown.
		switch (v.getId()) {
		case R.id.down_list_back_iv:
			finish();
			break;
		case R.id.download_select_ing_tv:
			if (currIndex == 1) {
				/* 平移动画 */
				Animation animation = new TranslateAnimation(mPositionTwo, 0, 0, 0);
				animation.setFillAfter(true);// true:图片停在动画结束位置
				animation.setDuration(300);
				mBottomLineIv.startAnimation(animation);
				mPager.setCurrentItem(0);
				currIndex = 0;
			}
			break;

		case R.id.download_select_history_tv:
			if (currIndex == 0) {
				Animation animation = new TranslateAnimation(mPositionOne, mPositionTwo, 0, 0);
				mPager.setCurrentItem(1);
				currIndex = 1;
				/* 平移动画 */
				animation.setFillAfter(true);// true:图片停在动画结束位置
				animation.setDuration(300);
				mBottomLineIv.startAnimation(animation);
			}
			break;
		default:
			break;
		}

	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Called for swipes as well as for setCurrentItem from the tab handlers; an animation is
		 * built only when the page changes relative to currIndex.
		 */
		public void onPageSelected(int position) {
			Animation animation = null;
			switch (position) {
			case 0:
				if (currIndex == 1) {
					animation = new TranslateAnimation(mPositionTwo, 0, 0, 0);
				}
				break;
			case 1:
				if (currIndex == 0) {
					animation = new TranslateAnimation(mPositionOne, mPositionTwo, 0, 0);
				}
				break;
			}
			// currIndex is updated before the animation starts, so the next change starts from the
			// new page.
			currIndex = position;
			animation.setFillAfter(true);// true:图片停在动画结束位置
			animation.setDuration(300);
			mBottomLineIv.startAnimation(animation);
		}

		public void onPageScrollStateChanged(int arg0) {

		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key, not only Back, closes the screen before the default handling runs.
		finish();
		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	
	
}
