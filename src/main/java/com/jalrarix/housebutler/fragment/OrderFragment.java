/*
 * Shows three match-criterion labels that the user toggles, and reports the chosen ones to the
 * parent MatchFragment as a comma-separated list of "price", "dist" and "layout", such as
 * "price,layout". mflag and count hold the selection, and count is kept equal to the number of
 * true flags so the last selected label cannot be turned off. Every click resets the parent's
 * loupancountnum and usercountnum, calls its ShowContent(0, 0) and then AcceptString with the
 * rebuilt list. The parent fragment must be a MatchFragment, since it is cast on each report.
 */
package com.jalrarix.housebutler.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrarix.housebutler.app.BaseFragment;
import com.jalrarix.housebutler.view.Custom_txtimg;
import com.jalrarix.xinfangbao.R;

public class OrderFragment extends BaseFragment implements View.OnClickListener {
	private static final boolean DEBUG = true;
	private static final String TAG = "OrderFragment";
	private View v;
	Custom_txtimg custom_price;
	Custom_txtimg custom_mokuai;
	Custom_txtimg custom_house;
	/**
	 * Selection per label in the order price, dist, layout. The array starts with nulls, so
	 * SetFlag must run before any click unboxes an entry.
	 */
	Boolean[] mflag = new Boolean[3];
	String[] strName = { "价格匹配", "板块匹配", "户型匹配" };
	String[] strEnglishName = { "price", "dist", "layout" };
	public StringBuffer connectString = new StringBuffer();
	/**
	 * Number of selected labels, set to 1 in onCreateView to match price being preselected by
	 * SetFlag.
	 */
	int count = 0;

	private void SetFlag() {
		if (DEBUG)
			Log.v(TAG, "SetFlag()");
		mflag[0] = true;
		mflag[1] = false;
		mflag[2] = false;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (DEBUG)
			Log.v(TAG, "onCreateView()");
		// The inflated view is kept and reused, so the selection survives a recreated view. The
		// parent still receives the current list on every call, and the view is detached from its
		// old parent below so it can be returned again.
		if (v == null) {
			v = inflater.inflate(R.layout.fragment_orderfragment, null);
			count = 1;
			custom_price = (Custom_txtimg) v.findViewById(R.id.price);
			custom_mokuai = (Custom_txtimg) v.findViewById(R.id.mokuai);
			custom_house = (Custom_txtimg) v.findViewById(R.id.house);
			custom_price.setBackgroundResource(R.drawable.btn_8orange);
			custom_price.setImageResouce(R.drawable.ico_labelpress);
			custom_price.setlabelText(strName[0]);
			custom_price.setTextColor(Color.rgb(255, 255, 255));
			
			custom_mokuai.setlabelText(strName[1]);
			custom_mokuai.setTextColor(Color.rgb(0x99, 0x99, 0x99));
			
			custom_house.setlabelText(strName[2]);
			custom_house.setTextColor(Color.rgb(0x99, 0x99, 0x99));
			
			connectString = new StringBuffer();
			connectString.append(strEnglishName[0]);

			custom_price.setOnClickListener(this);
			custom_mokuai.setOnClickListener(this);
			custom_house.setOnClickListener(this);
			SetFlag();
		}

		((MatchFragment) getParentFragment()).AcceptString(connectString
				.toString());

		ViewGroup p = (ViewGroup) v.getParent();
		if (p != null) {
			p.removeView(v);
		}

		return v;
	}

	@Override
	public void onResume() {
		if (DEBUG)
			Log.v(TAG, "onResume()");
		super.onResume();

	}

	/**
	 * Rebuilds connectString from mflag in fixed order, joining the names of true entries with
	 * commas; flags true, false, true yield "price,layout".
	 */
	private void AppandingStr() {
		if (DEBUG)
			Log.v(TAG, "AppandingStr()");
		connectString = new StringBuffer();
		for (int z = 0; z < 3; z++) {
			if (mflag[z]) {
				if (connectString.length() > 0)
					connectString.append(",");
				connectString.append(strEnglishName[z]);
			}
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.price:

			// Selecting adds to count. Deselecting is refused while this is the only selected
			// label (count <= 1), so one criterion stays on. The mokuai and house cases below
			// follow the same rule.
			if (mflag[0] == false) {
				count++;
				mflag[0] = true;
			} else {
				if (count <= 1) {
					mflag[0] = true;
				} else {
					count--;
					mflag[0] = false;
				}
			}
			if (mflag[0]) {
				custom_price.setBackgroundResource(R.drawable.btn_8orange);
				custom_price.setImageResouce(R.drawable.ico_labelpress);
				custom_price.setTextColor(Color.rgb(255, 255, 255));
				connectString = new StringBuffer();
			} else {
				custom_price.setBackgroundResource(R.drawable.btn_8white_bor);
				custom_price.setImageResouce(R.drawable.ico_labelnormal);
				custom_price.setTextColor(Color.rgb(0x99, 0x99, 0x99));
			}

			((MatchFragment) getParentFragment()).loupancountnum = 0;
			((MatchFragment) getParentFragment()).usercountnum = 0;
			((MatchFragment) getParentFragment()).ShowContent(0, 0);
			AppandingStr();
			((MatchFragment) getParentFragment()).AcceptString(connectString
					.toString());
			break;

		case R.id.mokuai:

			if (mflag[1] == false) {
				count++;
				mflag[1] = true;
			} else {
				if (count <= 1) {
					mflag[1] = true;
				} else {
					count--;
					mflag[1] = false;
				}
			}
			if (mflag[1]) {
				custom_mokuai.setBackgroundResource(R.drawable.btn_8orange);
				custom_mokuai.setImageResouce(R.drawable.ico_labelpress);
				custom_mokuai.setTextColor(Color.rgb(255, 255, 255));
				connectString = new StringBuffer();
			} else {
				custom_mokuai.setBackgroundResource(R.drawable.btn_8white_bor);
				custom_mokuai.setImageResouce(R.drawable.ico_labelnormal);
				custom_mokuai.setTextColor(Color.rgb(0x99, 0x99, 0x99));
			}

			((MatchFragment) getParentFragment()).loupancountnum = 0;
			((MatchFragment) getParentFragment()).usercountnum = 0;
			((MatchFragment) getParentFragment()).ShowContent(0, 0);
			AppandingStr();
			((MatchFragment) getParentFragment()).AcceptString(connectString
					.toString());
			break;

		case R.id.house:

			if (mflag[2] == false) {
				count++;
				mflag[2] = true;
			} else {
				if (count <= 1) {
					mflag[2] = true;
				} else {
					count--;
					mflag[2] = false;
				}
			}

			if (mflag[2]) {
				custom_house.setBackgroundResource(R.drawable.btn_8orange);
				custom_house.setImageResouce(R.drawable.ico_labelpress);
				custom_house.setTextColor(Color.rgb(255, 255, 255));
				connectString = new StringBuffer();
			} else {
				custom_house.setBackgroundResource(R.drawable.btn_8white_bor);
				custom_house.setImageResouce(R.drawable.ico_labelnormal);
				custom_house.setTextColor(Color.rgb(0x99, 0x99, 0x99));
			}

			((MatchFragment) getParentFragment()).loupancountnum = 0;
			((MatchFragment) getParentFragment()).usercountnum = 0;
			((MatchFragment) getParentFragment()).ShowContent(0, 0);
			AppandingStr();
			((MatchFragment) getParentFragment()).AcceptString(connectString
					.toString());
			break;
		}

	}

}
