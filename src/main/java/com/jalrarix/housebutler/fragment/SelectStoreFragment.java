/*
 * Shows a pickable list of stores, grouped under pinned letter headers, with a side index of those
 * headers and a search box, and returns the chosen store to the hosting activity. Store data comes
 * from the list cached in AppProfile or, when that is empty, from a Volley request whose JSON is
 * parsed into StoreBean groups. initStore flattens the groups into Item rows, initPineData turns
 * those into the header-plus-rows list in items, and both the main adapter and the index list are
 * filled from it. The search watcher filters items into the same adapter, and the index scrolls
 * the main list by finding a header object in that adapter.
 */
package com.jalrarix.housebutler.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.jalrarix.housebutler.app.BaseFragment;
import com.jalrarix.housebutler.bean.StoreBean;
import com.jalrarix.housebutler.config.AppProfile;
import com.jalrarix.housebutler.utils.RespListener;
import com.jalrarix.housebutler.utils.SingleVolleyUtil;
import com.jalrarix.housebutler.view.PinnedSectionListView;
import com.jalrarix.sdk.util.LogUtil;
import com.jalrarix.sdk.util.PinyinUtil;
import com.jalrarix.sdk.util.StringUtils;
import com.jalrarix.sdk.volley.req.StringRequest;
import com.jalrarix.sdk.widget.ArrayAdapter;
import com.jalrarix.xinfangbao.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectStoreFragment extends BaseFragment implements OnItemClickListener {
	/**
	 * Tag for log lines and for showing the progress dialog.
	 */
	private static final String TAG = "ChangeDistFragment";
	/**
	 * Volley tag on the store request, used to cancel it from the dialog's back key and from
	 * onDestroyView.
	 */
	private static final String TASK1 = "Loc_StoreList";
	/**
	 * Used with String.matches, which must match the whole string, so only one-character strings
	 * from this class pass: "A" passes, but "AB" and "门" do not.
	 */
	private static final String FORMAT = "^[A-Z,a-z，0-9]";
	private PinnedSectionListView listView;
	/**
	 * Flat store rows built by initStore, before grouping.
	 */
	private List<Item> stores;
	/**
	 * Header and store rows in display order; the search filters this list.
	 */
	private List<Item> items;
	public static final String INTENT_DATA_STORE_NAME = "store_name";
	public static final String INTENT_DATA_STORE_ID = "store_id";
	private ListView mPinyinLv;
	private PinyinAdapter mPinyinAdapter;
	/**
	 * Header rows only, shared by reference with mPinyinAdapter, so changes here show after
	 * notifyDataSetChanged.
	 */
	private List<Item> pinyinList = new ArrayList<Item>();
	private SimpleAdapter mStoreAdapter;

	ProgressDialogFragment mDialogFragment = ProgressDialogFragment.newInstance("正在加载...");

	/**
	 * Back key on the progress dialog cancels the tagged request and closes the dialog; returning
	 * true consumes the key so nothing else handles it.
	 */
	OnKeyListener onKeyListener = new OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			LogUtil.e(TAG, "onKey()");
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				LogUtil.e(TAG, "onKey(v, keyCode, event)" + event);
				if (SingleVolleyUtil.getInstance(getActivity()).getRequestQueue() != null) {
					SingleVolleyUtil.getInstance(getActivity()).cancelAll(TASK1);
				}
				mDialogFragment.dismiss();
				return true;
			}
			return false;
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_select_store, container, false);
		listView = (PinnedSectionListView) rootView.findViewById(R.id.fragment_select_store_list);
		listView.setShadowVisible(false);
		listView.setOnItemClickListener(this);
		initializeAdapter();
		mPinyinLv = (ListView) rootView.findViewById(R.id.fragment_select_store_pinyinlist);
		mPinyinAdapter = new PinyinAdapter(getActivity(), pinyinList);
		mPinyinLv.setAdapter(mPinyinAdapter);
		// The search field lives inside this layout, so it is looked up from rl rather than from
		// rootView.
		RelativeLayout rl = (RelativeLayout) rootView.findViewById(R.id.searchView);
		rl.setBackgroundColor(Color.parseColor("#EEEEEE"));
		EditText ed = (EditText) rl.findViewById(R.id.searchContent);
		ed.setHint("门店名称/门店代码");
		ed.setText("");
		ed.addTextChangedListener(watcher);

		// A non-empty cached list skips the network request entirely.
		ArrayList<StoreBean> sList = AppProfile.getInstance(getActivity()).getStoreList();
		if (sList == null || sList.size() <= 0) {
			initData();
		} else {
			initStore(sList);
		}
		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Must run before initStore, which adds rows to mStoreAdapter.
	 */
	private void initializeAdapter() {
		listView.setFastScrollEnabled(false);
		mStoreAdapter = new SimpleAdapter(getActivity(), R.layout.view_select_store_item);
		listView.setAdapter(mStoreAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row comes from the adapter currently set, so after a search it is the filtered row
		// at that position.
		Item item = (Item) listView.getAdapter().getItem(position);
		if (item == null) {
			return;
		}
		// Header rows are ignored; only a store row returns a result and finishes the activity.
		if (item.type == Item.ITEM) {
			if (item == null)
				return;
			Intent intent = new Intent();
			intent.putExtra(INTENT_DATA_STORE_NAME, item.text);
			intent.putExtra(INTENT_DATA_STORE_ID, item.id);
			getActivity().setResult(Activity.RESULT_OK, intent);
			getActivity().finish();
		}

	}

	/**
	 * Shows the progress dialog, then sends the getStore request for the current city.
	 */
	private void initData() {
		mDialogFragment.show(getActivity().getSupportFragmentManager(), TAG);
		mDialogFragment.setOnKeyListener(onKeyListener);

		List<NameValuePair> olist = new ArrayList<NameValuePair>();
		olist.add(new BasicNameValuePair("method", "getStore"));
		olist.add(new BasicNameValuePair("city", AppProfile.getInstance(getActivity()).getCurrentCity()));

		// Presumably adds shared request parameters to olist; its effect is not shown here.
		SingleVolleyUtil.getInstance(getActivity()).getReqParamList(olist);
		StringRequest req = new StringRequest(SingleVolleyUtil.httpUrl, new RespListener(getActivity(),
				mDialogFragment) {

			@Override
			public void onResp(String response) {
				if (mDialogFragment != null) {
					mDialogFragment.dismiss();
				}
				JSONObject respObj = null;

				if (response != null) {
					try {
						// A response that parses is marked error 0 here, overwriting any error
						// field it had; text that is not JSON or is null becomes a synthetic
						// object with error 1 and a message.
						respObj = new JSONObject(response);
						respObj.put("error", 0);
					} catch (JSONException e) {
						try {
							respObj = new JSONObject();
							respObj.put("error", 1);
							respObj.put("msg", "数据解析错误");
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
				} else {
					respObj = new JSONObject();
					try {
						respObj.put("error", 1);
						respObj.put("msg", "服务器返回为空");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				// A successful response must hold a "data" object mapping group keys to store
				// arrays; a failure only shows the toast if a message exists.
				if (respObj.optInt("error") == 0) {
					try {
						ArrayList<StoreBean> sList = parseJsonToList(respObj.optJSONObject("data"));
						initStore(sList);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					String errorMsg = respObj.optString("msg");
					if (!TextUtils.isEmpty(errorMsg)) {
						Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
					}
				}
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtil.e(TAG, "onErrorResponse()");
				if (mDialogFragment != null) {
					mDialogFragment.dismiss();
				}
				if (error != null) {
					String stackMsg = LogUtil.getStackMsg(error);
					if (!TextUtils.isEmpty(stackMsg)) {
						LogUtil.e(TAG, stackMsg);
					}
				}
			}
		});
		req.setTag(TASK1);
		// 5000 ms timeout, one retry, backoff multiplier 1, so the retry uses the same timeout.
		req.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1));
		SingleVolleyUtil.getInstance(getActivity()).addToRequestQueue(req);
		SingleVolleyUtil.getInstance(getActivity()).start();
	}

	/**
	 * Caches the list in AppProfile, then builds one Item per child store and fills both adapters;
	 * an empty or null list changes nothing.
	 */
	private void initStore(ArrayList<StoreBean> sList) {
		if (sList != null && sList.size() > 0) {
			AppProfile.getInstance(getActivity()).setStoreList(sList);
			stores = new ArrayList<Item>();
			for (int i = 0; i < sList.size(); i++) {
				List<StoreBean> sList1 = sList.get(i).getSubList();
				for (int j = 0; j < sList1.size(); j++) {
					// The parent's id, which parseJsonToList sets to the JSON key, is the grouping
					// key; the row text and id come from the child store.
					String mstr = sList.get(i).getS_id();
					if (mstr != null && !mstr.matches(FORMAT)) {
						mstr = "#";
					}
					// The pinyin field holds the group key plus "mendian" and the child index,
					// e.g. key "B", third child gives "Bmendian2"; initPineData only reads its
					// first character.
					Item item = new Item(Item.ITEM, sList1.get(j).getS_code(), sList1.get(j).getS_title(), mstr
							+ "mendian" + j, sList1.get(j).getS_id(), 0);
					stores.add(item);
				}
			}
			initPineData();
			mStoreAdapter.addAll(items);
			mStoreAdapter.notifyDataSetChanged();
			// pinyinList is only appended to, so a second call to initStore adds duplicate
			// headers.
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).type == Item.SECTION) {
					pinyinList.add(items.get(i));
				}
			}
			mPinyinAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Buckets stores by the first character of pinyin, with anything outside FORMAT under "#",
	 * sorts the bucket keys, and writes each header followed by its stores into items.
	 */
	private void initPineData() {
		if (stores == null || stores.size() == 0) {
			return;
		}
		ArrayList<String> sections = new ArrayList<String>();
		HashMap<String, List<Item>> map = new HashMap<String, List<Item>>();
		for (int i = 0; i < stores.size(); i++) {
			Item store = stores.get(i);
			if (store == null) {
				continue;
			}
			// pinyin is never empty here because initStore always appends "mendian", so
			// substring(0, 1) is in range.
			String firstName = store.pinyin.substring(0, 1);
			if (firstName.matches(FORMAT)) {
				if (sections.contains(firstName)) {
					List<Item> list = map.get(firstName);
					list.add(store);
				} else {
					sections.add(firstName);
					List<Item> list = new ArrayList<Item>();
					list.add(store);
					map.put(firstName, list);
				}
			} else {
				if (sections.contains("#")) {
					if (map.get("#") != null) {
						map.get("#").add(store);
					}
				} else {
					sections.add("#");
					List<Item> list = new ArrayList<Item>();
					list.add(store);
					map.put("#", list);
				}
			}
		}

		// Natural String order, so "#" sorts before digits and letters, and uppercase before
		// lowercase.
		Collections.sort(sections);
		items = new ArrayList<Item>();
		// count is the index in items of the next row written; a header gets its own index, and
		// each store's sectionPosition is set to its own index too.
		int count = 0;
		for (int i = 0; i < sections.size(); i++) {
			String head = sections.get(i);
			// The whole map is scanned for each header, but only the entry equal to head is
			// written.
			Set<Entry<String, List<Item>>> entrys = map.entrySet();
			Iterator<Entry<String, List<Item>>> iter = entrys.iterator();
			items.add(new Item(Item.SECTION, head, head, head, head, count));
			count++;
			while (iter.hasNext()) {
				Entry<String, List<Item>> entry = iter.next();
				if (entry.getKey().equals(head)) {
					List<Item> storesInHead = entry.getValue();
					for (int j = 0; j < storesInHead.size(); j++) {
						Item item = storesInHead.get(j);
						item.setSectionPosition(count);
						items.add(item);
						count++;
					}
				}
			}
		}
	}

	/**
	 * Main list adapter; the Item type values 0 and 1 are used directly as view types, which is
	 * why the count is 2.
	 */
	static class SimpleAdapter extends ArrayAdapter<Item> implements PinnedSectionListView.PinnedSectionListAdapter {
		public SimpleAdapter(Context context, int resource) {
			super(context, resource);
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			return getItem(position).type;
		}

		@Override
		public boolean isItemViewTypePinned(int viewType) {
			// Headers are the rows PinnedSectionListView keeps pinned at the top while scrolling.
			return viewType == Item.SECTION;
		}

		@Override
		public View attachDataToView(int position, Item item, View view) {
			TextView text = (TextView) view.findViewById(R.id.view_select_store_item_text);
			view.setTag("" + position);
			text.setText(item.text);
			// Headers and stores share one layout and differ only in colors and text size set here
			// on each bind.
			if (item.type == Item.SECTION) {
				text.setBackgroundColor(getContext().getResources().getColor(R.color.select_store_section_bg));
				text.setTextColor(getContext().getResources().getColor(R.color.select_store_section_text));
				text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(
						R.dimen.text_size_18sp));
			} else {
				text.setBackgroundColor(getContext().getResources().getColor(R.color.select_store_item_bg));
				text.setTextColor(getContext().getResources().getColor(R.color.select_store_item_text));
				text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(
						R.dimen.text_size_16sp));
			}
			return view;
		}
	}

	/**
	 * One list row: either a store (ITEM) or a letter header (SECTION) whose text, code, pinyin
	 * and id are all the header letter.
	 */
	static class Item {
		public static final int ITEM = 0;
		public static final int SECTION = 1;
		public final int type;
		public final String text;
		public final String pinyin;
		public int sectionPosition;
		public int listPosition;
		public final String id;
		public final String code;

		public Item(int type, String code, String text, String pinyin, String id, int sectionPosition) {
			this.type = type;
			this.code = code;
			this.text = text;
			this.pinyin = pinyin;
			this.id = id;
			this.sectionPosition = sectionPosition;
		}

		@Override
		public String toString() {
			return text;
		}

		public String getPinyin() {
			return pinyin;
		}

		public int getSectionPosition() {
			return sectionPosition;
		}

		public void setSectionPosition(int sectionPosition) {
			this.sectionPosition = sectionPosition;
		}
	}

	/**
	 * Side index showing one row per header letter.
	 */
	class PinyinAdapter extends BaseAdapter {
		private List<Item> mPinyinList;
		private Context mContext;

		public PinyinAdapter(Context _Context, List<Item> _PinyinList) {
			mContext = _Context;
			mPinyinList = _PinyinList;
		}

		@Override
		public int getCount() {
			return mPinyinList == null ? 0 : mPinyinList.size();
		}

		@Override
		public Object getItem(int position) {
			return mPinyinList == null ? 0 : mPinyinList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return mPinyinList == null ? 0 : position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Copied to a final local so the click listener can use the position it was bound
			// with.
			final int p = position;
			Holder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.view_select_store_item_pinyin, null);
				holder = new Holder();
				holder.pinyinTv = (TextView) convertView.findViewById(R.id.view_select_store_item_pinyin);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			if (mPinyinList.get(position) != null) {
				holder.pinyinTv.setText(mPinyinList.get(position).getPinyin());
			} else {
				holder.pinyinTv.setText("");
			}
			// A new listener is set on every bind, so recycled views always scroll to the header
			// they now show.
			holder.pinyinTv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mPinyinList != null && mPinyinList.size() > 0) {
						Item section = mPinyinList.get(p);
						// Compares by identity with the header object in the adapter; if the
						// current search results hold no such header, nothing scrolls.
						for (int i = 0; i < mStoreAdapter.getCount(); i++) {
							if (mStoreAdapter.getItem(i) == section) {
								listView.setSelection(i);
								break;
							}
						}
					}
				}
			});
			return convertView;
		}

		private class Holder {
			TextView pinyinTv;
		}
	}

	/**
	 * Each top-level key becomes a parent bean whose id and title are that key; each object in its
	 * array becomes a child with s_id, s_title and s_code. A key with a missing or empty array
	 * gets no child list.
	 */
	private ArrayList<StoreBean> parseJsonToList(JSONObject jsonObj) throws JSONException {
		StoreBean bean = null;
		ArrayList<StoreBean> list = new ArrayList<StoreBean>();
		if (jsonObj != null) {
			Iterator<String> iterator = jsonObj.keys();
			while (iterator.hasNext()) {
				String name = iterator.next();
				bean = new StoreBean();
				bean.setS_id(name);
				bean.setS_title(name);
				JSONArray subArray = jsonObj.optJSONArray(name);
				if (subArray != null && subArray.length() > 0) {
					ArrayList<StoreBean> subList = new ArrayList<StoreBean>();
					for (int i = 0; i < subArray.length(); i++) {
						StoreBean subBean = new StoreBean();
						subBean.setS_id(subArray.getJSONObject(i).optString("s_id"));
						subBean.setS_title(subArray.getJSONObject(i).optString("s_title"));
						subBean.setS_code(subArray.getJSONObject(i).optString("s_code"));
						subList.add(subBean);
					}
					bean.setSubList(subList);
				}
				list.add(bean);
			}
		}
		return list;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancels the pending request so its callback does not update views that are gone.
		if (SingleVolleyUtil.getInstance(getActivity()).getRequestQueue() != null) {
			SingleVolleyUtil.getInstance(getActivity()).cancelAll(TASK1);
		}
	}

	@Override
	public void onDestroy() {
		LogUtil.v(TAG, "onDestroy()");
		super.onDestroy();
	}

	/**
	 * Every text change rebuilds the main list from getSearchList; if items is not loaded yet, the
	 * result is empty and the list clears.
	 */
	TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			List<Item> list = getSearchList(String.valueOf(s));
			if (listView != null) {
				mStoreAdapter.clear();
				mStoreAdapter.notifyDataSetChanged();
				listView.setAdapter(mStoreAdapter);
				mStoreAdapter.addAll(list);
				mStoreAdapter.notifyDataSetChanged();
				listView.setAdapter(mStoreAdapter);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * A row matches on an exact code, on text containing the input, or on the pinyin of its text
	 * containing the uppercased input. Empty input matches every row with text, since indexOf("")
	 * is 0, so clearing the box restores the full list. Typing "B" also keeps header "B", whose
	 * code is "B".
	 */
	private List<Item> getSearchList(String input) {
		List<Item> fList = new ArrayList<Item>();
		if (items != null && items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				Item hr = items.get(i);
				if (!StringUtils.isEmpty(hr.code) && hr.code.equals(input)) {
					fList.add(hr);
				} else if (!StringUtils.isEmpty(hr.text)
						&& (hr.text.indexOf(input) != -1 || PinyinUtil.getPinYin(hr.text).indexOf(input.toUpperCase()) != -1)) {
					fList.add(hr);
				}
			}
		}
		return fList;
	}
}
