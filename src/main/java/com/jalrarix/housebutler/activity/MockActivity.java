/*
 * Hosts one fragment whose class comes from the path of the intent's data URI; the fragment gets
 * the intent extras as its arguments. genIntent builds a matching intent with the
 * FragmentIntention action and a "fragment" URI that holds the class name. Key presses go to a
 * CityLocateFragment or RegisterFragment before the activity's own handling.
 */
package com.jalrarix.housebutler.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.jalrarix.housebutler.app.BaseFragmentActivity;
import com.jalrarix.housebutler.fragment.CityLocateFragment;
import com.jalrarix.housebutler.fragment.RegisterFragment;

public class MockActivity extends BaseFragmentActivity{
	private static final String TAG = "MockActivity";
	public static final String FragmentIntention="com.jalrarix.housebutler.intent.action.Fragment";
	private static final boolean DEBUG=false;
	private Fragment fragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After recreation the fragment is already attached to the content view, so it is found
		// and not added again.
		fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
		if (fragment == null) {
			Intent intent = this.getIntent();// 接收传过来的意图。
			Bundle extras = intent.getExtras(); // 取出意图中的数据。
			Class<? extends Fragment> fragmentClass = null;
			try {
				// A path such as "/com.example.SomeFragment" loses its leading slash and is loaded
				// by class name. A missing URI or unknown class ends up in the RuntimeException
				// below.
				String path = intent.getData().getPath();
				if (path.startsWith("/"))
					path = path.substring(1);
				fragmentClass = (Class<? extends Fragment>) Class.forName(path);
			} catch (Exception e) {
				throw new RuntimeException(
						"Target class must be a subclass of android.support.v4.app.Fragment. "
								+ "Or directly use StubFragmentActivity.genIntent(Class<? extends Fragment> fragmentClass, Bundle dateForFragment) to to generate intent.");
			}

			if (fragmentClass == null)
				throw new NullPointerException(
						"Target Fragment class can not be NULL,Target type must not be empty, use intent.putExtra (StubFragmentActivity.TARGET_FRAGMENT_CLASS, fragmentClass) method to add target Fragment."
								+ " Or directly use StubFragmentActivity.genIntent(Class<? extends Fragment> fragmentClass, Bundle dateForFragment) to to generate intent.");

			try {
				// Needs a public no-argument constructor; otherwise the instantiation error is
				// rethrown.
				fragment = fragmentClass.newInstance();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}

			fragment.setArguments(extras);
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.add(android.R.id.content, fragment).commit();
		}
	}

	/**
	 * Builds a URI with the "fragment" scheme and the fragment's fully qualified class name as its
	 * path, which onCreate reads back.
	 */
	public static Uri getFragemtUri(Class<? extends Fragment> clazz) {
		Uri.Builder builder = new Uri.Builder();
		builder.scheme("fragment");
		builder.path(clazz.getName());
		return builder.build();
	}

	/**
	 * 生成打开Fragment的Intent
	 *
	 * @param fragmentClass
	 * @param dateForFragment
	 */
	public static Intent genIntent(Class<? extends Fragment> fragmentClass,
								   Bundle dateForFragment) {
		Intent intent = new Intent(FragmentIntention);
		intent.setData(getFragemtUri(fragmentClass));// data 决定fragment的执行
		if (dateForFragment != null) {
			intent.putExtras(dateForFragment);
		}
		return intent;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The fragment's own result is ignored; the activity's default handling always runs
		// afterwards.
		if(fragment instanceof CityLocateFragment){
			(( CityLocateFragment)fragment).onKeyDown(keyCode, event);
		}
		if(fragment instanceof RegisterFragment){
			(( RegisterFragment)fragment).onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}
}
