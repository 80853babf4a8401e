/*
 * Reads the system call log and groups consecutive calls from one number into a Contact that holds
 * a list of Recalled entries. Each group is shown as a row with one child line per call. onResume
 * reloads every time: with type 0 it reads the whole log sorted by number, otherwise only the
 * calls whose number equals tel. Both loaders pass their list to fenbuRefresh, which feeds the
 * adapter in posted chunks of 20, and matchCustomer refilters list_contacts the same way. Tapping
 * a row opens CustomerEditOrAddActivity with that group's name and number.
 */
package com.jalrarix.housebutler.activity.contact;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.provider.CallLog.Calls;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.housebutler.activity.CustomerEditOrAddActivity;
import com.jalrarix.housebutler.bean.Comparators;
import com.jalrarix.housebutler.view.PushView;
import com.jalrarix.sdk.adapter.AdapterBase;
import com.jalrarix.sdk.util.ScreenUtil;
import com.jalrarix.sdk.view.NoDataView;
import com.jalrarix.xinfangbao.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class Fragment_Recentcall extends Fragment {

    private final static String TAG = "Recentcall";
    private final static boolean DEBUG = true;

	private String LOG = "MobileCalls";
	private ListView recentcall_ListView;

	/**
	 * This is the grouped result of the last load, and matchCustomer filters from it.
	 */
	private List<Contact> list_contacts;
	private Cursor cursor;
	private ContentResolver cr;
	ContentResolver mContentResolver;

	/**
	 * mContact and liRecalleds hold the group being built during a load, so the next row with the
	 * same number can be added to it.
	 */
	private Contact mContact;

	private List<Recalled> liRecalleds;

	private View v;
	NoDataView nodataview;
	private Baseadapter adapter;

	String str = "通话记录：/n";
	/**
	 * type and tel choose the loader in onResume and must be set before it runs. 0 means the full
	 * log; any other value filters by tel.
	 */
	public int type = 0;
	public String tel = "";

	/**
	 * Loads the calls for one number. The selection is an exact string match on the number. Any
	 * exception is logged, and the rows read before it are still shown.
	 */
	public void SelectContentResolve(String tel) {
		// num counts the groups built so far, so list_contacts.get(num - 1) is the current group.
		// childnum is non-zero once any row has been read.
		int num = 0, i = 0, childnum = 0;
		list_contacts = new ArrayList<Contact>();
		Activity mActivity = getActivity();
		setCr(mActivity.getContentResolver());
		try {
			setCursor(getCr().query(
					CallLog.Calls.CONTENT_URI,
					new String[] { Calls.NUMBER, Calls.CACHED_NAME,
							Calls.TYPE, Calls.DATE, Calls.DURATION },
					"number=?", new String[] { tel }, null));
			cursor.moveToFirst();

			while (!cursor.isAfterLast() && i < cursor.getCount()) {
				String strNumber = cursor.getString(0);
				String strName = cursor.getString(1);
				int type = cursor.getInt(2);
				String str_type = "";
				if (type == Calls.INCOMING_TYPE) {
					str_type = "呼入";
				} else if (type == Calls.OUTGOING_TYPE) {
					str_type = "呼出";
				} else if (type == Calls.MISSED_TYPE) {
					str_type = "未接";
				}
				// DURATION is in seconds and is kept as text through setTime. DATE is epoch
				// milliseconds, read as a string, parsed, and formatted in local time.
				Long duration = cursor.getLong(4);
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Date date = new Date(Long.parseLong(cursor.getString(3)));
				String time = sdf.format(date);

				Recalled Recalleds = new Recalled();
				if (childnum != 0
						&& strNumber.equals(list_contacts.get(num - 1).getTel())) {
					childnum++;
					Recalleds.setType(str_type);
					Recalleds.setTime(duration.toString());
					Recalleds.setDate(time);
					liRecalleds.add(Recalleds);
					mContact.setLiRecalleds(liRecalleds);
				} else {
					mContact = new Contact();
					num++;
					childnum++;
					mContact.setTel(strNumber);
					mContact.setName(strName);
					Recalleds.setType(str_type);
					Recalleds.setTime(duration.toString());
					Recalleds.setDate(time);
					if (liRecalleds != null) {
						Collections.sort(liRecalleds, Comparators
								.getComparator());
					}
					liRecalleds = new ArrayList<Recalled>();
					liRecalleds.add(Recalleds);
					mContact.setLiRecalleds(liRecalleds);
					list_contacts.add(mContact);
				}
				i++;
				cursor.moveToNext();
			}
			
			fenbuRefresh(list_contacts);
		} catch (Exception e) {
			Log.e(TAG, "SelectContentResolve()", e);
			// Groups built before the failure are still passed on and shown.
			fenbuRefresh(list_contacts);
		} finally {
			// The cursor is closed whether or not the read failed.
			if (cursor != null)
				cursor.close();
		}
	}

	public void setContenResolver() {

		int num = 0, i = 0, childnum = 0;
		list_contacts = new ArrayList<Contact>();
		setCr(getActivity().getContentResolver());
		setCursor(getCr().query(
				CallLog.Calls.CONTENT_URI,
				new String[] { Calls.NUMBER, Calls.CACHED_NAME,
						Calls.TYPE, Calls.DATE, Calls.DURATION }, null, null,
				"number"));
		cursor.moveToFirst();

		while (!cursor.isAfterLast() && i < cursor.getCount()) {
			String strNumber = cursor.getString(0);
			String strName = cursor.getString(1);
			int type = cursor.getInt(2);
			String str_type = "";
			if (type == Calls.INCOMING_TYPE) {
				str_type = "呼入";
			} else if (type == Calls.OUTGOING_TYPE) {
				str_type = "呼出";
			} else if (type == Calls.MISSED_TYPE) {
				str_type = "未接";
			}
			Long duration = cursor.getLong(4);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = new Date(Long.parseLong(cursor.getString(3)));
			String time = sdf.format(date);

			Recalled Recalleds = new Recalled();
			// A row joins the current group only when its number equals that group's number;
			// otherwise a new Contact starts. For rows A, A, B this gives two contacts: A with two
			// calls and B with one.
			if (childnum != 0
					&& strNumber.equals(list_contacts.get(num - 1).getTel())) {
				childnum++;
				Recalleds.setType(str_type);
				Recalleds.setTime(duration.toString());
				Recalleds.setDate(time);
				liRecalleds.add(Recalleds);
				mContact.setLiRecalleds(liRecalleds);
			} else {
				mContact = new Contact();
				num++;
				childnum++;
				mContact.setTel(strNumber);
				// An empty cached name becomes a fixed placeholder label, whereas
				// SelectContentResolve keeps the name as read.
				if (TextUtils.isEmpty(strName))
					mContact.setName("未知");
				else
					mContact.setName(strName);
				Recalleds.setType(str_type);
				Recalleds.setTime(duration.toString());
				Recalleds.setDate(time);
				// The group just finished is sorted before liRecalleds is replaced by the new
				// group's list.
				if (liRecalleds != null) {
					Collections.sort(liRecalleds, Comparators.getComparator());
				}
				liRecalleds = new ArrayList<Recalled>();
				liRecalleds.add(Recalleds);
				mContact.setLiRecalleds(liRecalleds);
				list_contacts.add(mContact);
				
			}
			i++;
			cursor.moveToNext();
			
		}
		
		cursor.close();
		fenbuRefresh(list_contacts);
		// The loop sorts a group only when the next one starts, so the last group is sorted here.
		// fenbuRefresh has already run, but its appends are posted and the chunks share these
		// Contact objects, so rows drawn later show the sorted calls.
		if (list_contacts.size()-1 >= 0
				&& list_contacts.get(list_contacts.size()-1) != null && list_contacts.get(list_contacts.size()-1).getLiRecalleds() != null )
			Collections.sort(list_contacts.get(list_contacts.size()-1).getLiRecalleds(),
					Comparators.getComparator());
		// This reorders list_contacts only. The chunks built in fenbuRefresh already copied the
		// by-number order, so this sort changes the order that matchCustomer filters from.
		Collections.sort(list_contacts, Comparators.getComparator());
	}

	private void setCursor(Cursor query) {
		this.cursor = query;
	}

	private ContentResolver getCr() {
		return this.mContentResolver;
	}

	private void setCr(ContentResolver contentResolver) {
		this.mContentResolver = contentResolver;
	}

	@Override
	public void onResume() {
		if (DEBUG)
			Log.v(TAG, "onResume()");

		super.onResume();

		// The views are looked up from v, so onCreateView must already have run. A new adapter on
		// each resume drops the rows from the earlier load.
		recentcall_ListView = (ListView) v
				.findViewById(R.id.recentcall_ListView);
		nodataview=(NoDataView) v.findViewById(R.id.nodata_recentcall);
		adapter = new Baseadapter(getActivity());

		if (type == 0) {
			setContenResolver();
		} else {
			SelectContentResolve(tel);
		}
		recentcall_ListView.setAdapter(adapter);
	}

	class Baseadapter extends AdapterBase<Contact> {

		private LayoutInflater mLayoutInflater;
		private Context mContext;

		public Baseadapter(Context mContext) {
			this.mLayoutInflater = LayoutInflater.from(mContext);
			this.mContext = mContext;
		}

		class HolderView {
			Contact data;
			TextView txt_name, txt_num;
			LinearLayout elay;
		}

		@Override
		public View getView(final int position, View convertView,
				final ViewGroup parent) {

			if (DEBUG)
				Log.v(TAG, "getView()");
			HolderView holderView;
			// The cast requires the list held by AdapterBase to be a LinkedList.
			final LinkedList<Contact> datas = (LinkedList<Contact>) getList();
			final Contact data = datas.get(position);

			if (convertView == null) {
				convertView = mLayoutInflater.inflate(R.layout.recentcall_group,
						null);
				holderView = new HolderView();
				holderView.txt_name = (TextView) convertView
						.findViewById(R.id.txt_recentcall_contacts);
				holderView.txt_num = (TextView) convertView
						.findViewById(R.id.txt_recentcall_contacttel);
				holderView.elay = (LinearLayout) convertView
						.findViewById(R.id.recalleds);
				// holderView.data is set only when the row is first inflated. The binding below
				// reads datas.get(position) directly.
				holderView.data = datas.get(position);
				convertView.setTag(holderView);

			} else {
				holderView = (HolderView) convertView.getTag();
			}
			holderView.txt_name.setTextColor(0xFF1a1a1a);
			if (datas.get(position).getName() != null)
				holderView.txt_name.setText(datas.get(position).getName());
			else
				holderView.txt_name.setText("");
			holderView.txt_num.setTextColor(0xFF474747);
			if (datas.get(position).getTel() != null)
				holderView.txt_num.setText(datas.get(position).getTel());
			else
				holderView.txt_num.setText("");
			List<Recalled> recalleds = datas.get(position).getLiRecalleds();

			// The child lines are rebuilt on every bind, because a recycled row still holds the
			// previous contact's calls.
			holderView.elay.removeAllViews();
			if (recalleds != null && recalleds.size() > 0) {
				for (int i = 0; i < recalleds.size(); i++) {
					RelativeLayout lay = (RelativeLayout) mLayoutInflater
							.inflate(R.layout.recentcall_item, null);
					TextView txt_recentcall_type = (TextView) lay
							.findViewById(R.id.txt_recentcall_type);
					TextView txt_recentcall_time = (TextView) lay
							.findViewById(R.id.txt_recentcall_time);
					TextView txt_recentcall_date = (TextView) lay
							.findViewById(R.id.txt_recentcall_date);
					ImageView img_type = (ImageView) lay
							.findViewById(R.id.img_type);

					if (recalleds.get(i).getType() != null) {
						txt_recentcall_type.setText(recalleds.get(i).getType());
						txt_recentcall_type.setTextColor(0xFF333333);
					}
					if (recalleds.get(i).getTime() != null) {
						txt_recentcall_time.setText(recalleds.get(i).getTime());
						txt_recentcall_time.setTextColor(0xFF333333);
					}
					if (recalleds.get(i).getDate() != null) {
						txt_recentcall_date.setText(recalleds.get(i).getDate());
						txt_recentcall_date.setTextColor(0xFF333333);
					}
					// The stored label picks the icon. A call type other than incoming, outgoing
					// or missed leaves the label empty and sets no icon here.
					if (recalleds.get(i).getType() != null
							&& recalleds.get(i).getType().equals("呼入")) {
						img_type.setImageResource(R.drawable.ico_huru);
					} else if (recalleds.get(i).getType() != null
							&& recalleds.get(i).getType().equals("呼出")) {
						img_type.setImageResource(R.drawable.ico_bochu);
					} else if (recalleds.get(i).getType() != null
							&& recalleds.get(i).getType().equals("未接")) {
						img_type.setImageResource(R.drawable.ico_weijie);
					}
					// Every child line except the last gets 14dp of bottom padding as spacing
					// between calls.
					if(i<recalleds.size()-1){
						lay.setPadding(0, 0, 0,
								DisplayUtil.dip2px(getActivity(), 14));
					}
					holderView.elay.addView(lay);
				}
			}
			PushView pv = (PushView) convertView
					.findViewById(R.id.recalleds_push);
			pv.bindData(data);
			pv.setTranslateType(data.isTranslateType());
			Log.v("", data.getLiRecalleds().size() + "=====================");
			// More than three calls shows PushView's push button and passes the call container
			// with 2 to setHideHeigh; otherwise the button is hidden.
			if (data != null && data.getLiRecalleds().size() > 3) {
				pv.setPushButtonisShow(true);

				if (holderView.elay != null) {

					pv.setHideHeigh(holderView.elay, 2);
				}

			} else {
				pv.setPushButtonisShow(false);
			}

			pv.setDrivider_High(ScreenUtil.dip2px(mContext, 10));
			pv.setDrivider_color(Color.parseColor("#f4f4f4"));
			pv.setButtonBg_color(-1);
			
			// The click handler reads the group at this position when tapped, so a recycled row
			// opens the contact it currently shows.
			final int index = position;
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (DEBUG)
						Log.v(TAG, "onClick()");
					Intent intent = new Intent(getActivity(),
							CustomerEditOrAddActivity.class);
					intent.putExtra("name", datas.get(index).getName());
					intent.putExtra("phone", datas.get(index).getTel());
					startActivity(intent);
					
				}
			});
			return convertView;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (DEBUG)
			Log.v(TAG, "onCreateView()");
		// The inflated view is kept in v because onResume looks up the list and the no-data view
		// from it.
		v = inflater.inflate(R.layout.recentcallexpandablelistview, null);

		return v;
	}

	// Hands the list to the adapter in chunks of 20
	public void fenbuRefresh(List<Contact> Contacts) {
		// An empty list shows the no-data view in place of the list, and nothing is appended.
		if (Contacts.size() == 0) {
			nodataview.setVisibility(View.VISIBLE);
			recentcall_ListView.setVisibility(View.GONE);
		} else {
			nodataview.setVisibility(View.GONE);
			recentcall_ListView.setVisibility(View.VISIBLE);
			// For 45 groups, count = 44/20+1 = 3 and c_ = 44%20+1 = 5, giving chunks of 20, 20 and
			// 5. Because each append is posted to the looper, it runs after the loader returns,
			// including after the sorts at its end.
			int count = (Contacts.size() - 1) / 20 + 1;
			int c_ = (Contacts.size() - 1) % 20 + 1;

			for (int i = 0; i < count; i++) {
				lc = new ArrayList<Contact>();
				// chunk is captured before the inner loop fills it, but it is the same list
				// object, so the posted append sees every item.
				final List<Contact> chunk = lc;
				for (int j = 0; j < 20; j++) {
					if (i != count - 1) {
						lc.add(Contacts.get(i * 20 + j));
					} else if (j < c_) {
						lc.add(Contacts.get(i * 20 + j));
					} else {
						break;
					}
				}

				Handler handler = new Handler();
				handler.post(new Runnable() {
					@Override
					public void run() {
						adapter.appendToList(chunk);
					}

				});
			}
		}

	}

	List<Contact> lc;

	public void matchCustomer(final String match, View v) {
		// The adapter is emptied first so that fenbuRefresh appends to a blank list.
		adapter.clearOnly();
		ArrayList<Contact> matchs = new ArrayList<Contact>();
		// A null or empty match restores the full list. Otherwise a contact is kept when its name
		// or number contains match as a case-sensitive substring; null entries and null fields are
		// skipped.
		if (match != null && !"".equals(match)) {
			if (match != null && list_contacts.size() > 0) {
				for (Contact lc : list_contacts) {
					if (lc != null) {
						if ((lc.getName() != null && lc.getName().contains(
								match))
								|| (lc.getTel() != null && lc.getTel()
										.contains(match)))
							matchs.add(lc);
					}
				}
			}

			fenbuRefresh(matchs);
		} else {
			fenbuRefresh(list_contacts);
		}
		// Hides the soft keyboard using the window token of the view passed in.
		InputMethodManager inputManager = (InputMethodManager) v.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

	}

}
