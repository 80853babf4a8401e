/*
 * Reads the phone's contacts that have a number into mContactsName_Num and shows them in a
 * ListView, handing them to the adapter in chunks of 20. onCreateView builds the adapter and runs
 * getPhoneContacts, which fills the list and passes it to fenbuRefresh. matchCustomer later
 * refilters that same list and runs fenbuRefresh again. On each row, tapping the phone icon hands
 * the number to the hosting RecoderActivity, and tapping the row opens CustomerEditOrAddActivity
 * with the name and number.
 */
package com.jalrarix.housebutler.activity.contact;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrarix.housebutler.activity.CustomerEditOrAddActivity;
import com.jalrarix.sdk.adapter.AdapterBase;
import com.jalrarix.sdk.view.NoDataView;
import com.jalrarix.xinfangbao.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Fragment_Contacts extends Fragment{
	private final static String TAG = "Contacts";
	private final static boolean DEBUG = true;
	Context mContext = null;
	/**
	 * This is the full loaded list. matchCustomer always filters from it, never from what the
	 * adapter currently shows.
	 */
	public ArrayList<Contact_name_num> mContactsName_Num = new ArrayList<Contact_name_num>();
	/**
	 * These are column positions in PHONES_PROJECTION and must stay in step with its order.
	 */
	private static final int PHONES_DISPLAY_NAME_INDEX = 0;
	private static final int PHONES_NUMBER_INDEX = 1;
	private static final int PHONES_PHOTO_ID_INDEX = 2;
	private static final int PHONES_CONTACT_ID_INDEX = 3;
	ListView mListView = null;
	MyListAdapter myAdapter = null;
	NoDataView nodataview;
	private TextView txt_main_recentcall;
	private static final String[] PHONES_PROJECTION = new String[] {
			Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID,Phone.CONTACT_ID};
	private ArrayList<Bitmap> mContactsPhonto = new ArrayList<Bitmap>();
	// Hands the list to the adapter in chunks of 20
	 public void fenbuRefresh(List<Contact_name_num> Contacts_Name_Num){
		 // An empty list shows the no-data view in place of the list, and nothing is appended.
		 if(Contacts_Name_Num.size()==0){
			 nodataview.setVisibility(View.VISIBLE);
			 mListView.setVisibility(View.GONE);
		 }else{
			 nodataview.setVisibility(View.GONE);
			 mListView.setVisibility(View.VISIBLE);
			// count is the number of chunks and c_ is the size of the last one. For 45 items,
			// count = 44/20+1 = 3 and c_ = 44%20+1 = 5, giving chunks of 20, 20 and 5. For exactly
			// 20 items, count = 1 and c_ = 20.
			int	count = (Contacts_Name_Num.size() - 1) / 20 + 1;
			int c_ = (Contacts_Name_Num.size() - 1) % 20 + 1;

			for (int i = 0; i < count; i++) {
				lc = new ArrayList<Contact_name_num>();
				for (int j = 0; j < 20; j++) {
					if (i != count - 1) {
						lc.add(Contacts_Name_Num.get(i * 20 + j));
					} else if (j < c_) {
						lc.add(Contacts_Name_Num.get(i * 20 + j));
					} else {
						break;
					}
				}

				// Each append is posted to the current thread's looper, so it runs only after the
				// caller returns. When called from onCreateView, that is after setAdapter.
				Handler handler = new Handler();
				// The final local captures this pass's list, because the field lc is replaced on
				// the next pass.
				final List<Contact_name_num> chunk = lc;
				handler.post(new Runnable() {
					@Override
					public void run() {
						myAdapter.appendToList(chunk);
					}

				});
			}
		 }
	 	
	}
	List<Contact_name_num> lc;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (DEBUG)
			Log.v(TAG, "onCreateView()");
		View view = inflater.inflate(R.layout.contactlistview, null);
		mContext = getActivity();
		mListView = (ListView) view.findViewById(R.id.contactslistview);
		nodataview=(NoDataView) view.findViewById(R.id.nodata_contact);
		myAdapter = new MyListAdapter(mContext);
		// This must come after mListView, nodataview and myAdapter are set, since it ends in
		// fenbuRefresh, which uses all three.
		getPhoneContacts();
		mListView.setAdapter(myAdapter);
		super.onCreate(savedInstanceState);
		
		return view;
	}
	private void getPhoneContacts() {

		int i = 0;
		ContentResolver resolver = mContext.getContentResolver();
		// 获取手机联系人
		Cursor phoneCursor = resolver.query(Phone.CONTENT_URI,
				PHONES_PROJECTION, null, null, null);
		phoneCursor.moveToFirst();
		// i counts only the rows kept, and rows with an empty number are skipped. The loop ends
		// when the cursor passes its last row.
		while (!phoneCursor.isAfterLast() && i < phoneCursor.getCount()) {
			Contact_name_num mContact_name_num = new Contact_name_num();
			String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
			if (!TextUtils.isEmpty(phoneNumber)) {
				String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);
				Long contactid = phoneCursor.getLong(PHONES_CONTACT_ID_INDEX);
				Long photoid = phoneCursor.getLong(PHONES_PHOTO_ID_INDEX);

				// photoid 大于0 表示联系人有头像 如果没有给此人设置头像则给他一个默认的
				if (photoid > 0) {
					Uri uri = ContentUris.withAppendedId(
							ContactsContract.Contacts.CONTENT_URI, contactid);
					InputStream input = ContactsContract.Contacts
							.openContactPhotoInputStream(resolver, uri);
					BitmapFactory.decodeStream(input);
					// The photo stream is null when the contact has no photo, so it is closed only
					// if present.
					if (input != null) {
						try {
							input.close();
						} catch (IOException e) {
							Log.e(TAG, "close photo stream", e);
						}
					}
				} else {
					BitmapFactory.decodeResource(getResources(),
							R.drawable.ic_launcher);
				}
				mContact_name_num.setName(contactName);
				mContact_name_num.setTel(phoneNumber);
				mContactsName_Num.add(mContact_name_num);
				i++;
			}
			phoneCursor.moveToNext();
		}

		phoneCursor.close();
		fenbuRefresh(mContactsName_Num);

	}

 
	/**
	 * This is the same loop as getPhoneContacts but reads the SIM's adn provider and has no photo
	 * step. Its rows are added to the same mContactsName_Num list.
	 */
	private void getSIMContacts() {
		int i = 0;
		ContentResolver resolver = mContext.getContentResolver();
		// 获取Sims卡联系人
		Uri uri = Uri.parse("content://icc/adn");
		Cursor phoneCursor = resolver.query(uri, PHONES_PROJECTION, null, null,
				null);
		phoneCursor.moveToFirst();
		while (!phoneCursor.isAfterLast() && i < phoneCursor.getCount()) {
			Contact_name_num mContact_name_num = new Contact_name_num();
			String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
			// Sim卡中没有联系人头像
			if (!TextUtils.isEmpty(phoneNumber)) {
				String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);

				mContact_name_num.setName(contactName);
				mContact_name_num.setTel(phoneNumber);
				mContactsName_Num.add(mContact_name_num);
				i++;
			}
			phoneCursor.moveToNext();
		}
		phoneCursor.close();
		 
		fenbuRefresh(mContactsName_Num);
	}

	class MyListAdapter extends  AdapterBase<Contact_name_num>{
		
		public MyListAdapter(Context context) {
			this.mContext = context;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			View view = convertView;
			if (view == null) {

				holder = new ViewHolder();
				view = LayoutInflater.from(mContext).inflate(
						R.layout.contacts_item, null);
				holder.img_tel = (ImageView) view.findViewById(R.id.img_tel);
				holder.title = (TextView) view.findViewById(R.id.txt_main_contacts);
				holder.text = (TextView) view.findViewById(R.id.txt_contacttel);
				holder.title.setTextColor(0xFF1a1a1a);
				holder.text.setTextColor(0xFF474747);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();

			}
			// Text and listeners are set on every bind, not only on inflate, so a recycled row
			// always acts on its current position.
			final List<Contact_name_num> datas = this.getList();
			if (datas != null && datas.size() > 0) {
				holder.title.setText(datas.get(position).getName());
				holder.text.setText(datas.get(position).getTel());
				// The hosting activity must be a RecoderActivity, or the cast throws
				// ClassCastException.
				holder.img_tel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (DEBUG)
							Log.v(TAG, "onClick()");
						((RecoderActivity) getActivity()).Jump(datas.get(
								position).getTel());
						Log.e(TAG, "tel:" + datas.get(position).getTel());
					}
				});
				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (DEBUG)
							Log.v(TAG, "onClick()");
						Intent intent = new Intent(getActivity(),
								CustomerEditOrAddActivity.class);
						intent.putExtra("name", datas.get(position).getName());
						intent.putExtra("phone", datas.get(position).getTel());
						startActivity(intent);
					}
				});
			}
			return view;
		}

	}

	public void matchCustomer(final String match,View v){
		 // The adapter is emptied first so that fenbuRefresh appends to a blank list.
		 myAdapter.clearOnly();
		ArrayList<Contact_name_num> matchs = new ArrayList<Contact_name_num>();
		// A null or empty match restores the full list. Otherwise an entry is kept when its name
		// or number contains match as a case-sensitive substring; for example, "138" keeps every
		// number holding that run of digits.
		if(match!=null&&!"".equals(match)){
 			if (match != null && mContactsName_Num.size() > 0) {
				for (Contact_name_num lc : mContactsName_Num) {
					if (lc.getName().contains(match) || lc.getTel().contains(match))
						matchs.add(lc);
				}
			}
			fenbuRefresh(matchs);
		}else{
			fenbuRefresh(mContactsName_Num);
		}
		 // Hides the soft keyboard using the window token of the view passed in.
		 InputMethodManager inputManager = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);    
         inputManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);  
	}
	static class ViewHolder {
		ImageView img_tel;
		TextView title;
		TextView text;
	}

}
