/*
 * Shows the user's saved houses as list rows, each with a per-row delete menu and a tap that opens
 * the house details. Each row shows the district, title, money and price text, and any null field
 * becomes an empty string. The open-menu and delete buttons swap visibility. That choice is stored
 * on the MyCollection item through setDeleteMenuOpen, so a recycled row redraws the right button.
 * Removal is handed to the hosting Context, which must implement onRemoveCollectionListener.
 * Tapping the info area opens HouseDetailFragment only for items whose status is "1".
 */
package com.jalrarix.housebutler.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.housebutler.bean.MyCollection;
import com.jalrarix.housebutler.fragment.HouseDetailFragment;
import com.jalrarix.housebutler.fragment.ProgressDialogFragment;
import com.jalrarix.housebutler.utils.SingleVolleyUtil;
import com.jalrarix.housebutler.view.SpanColorTextView;
import com.jalrarix.xinfangbao.R;

import java.util.List;

/**
 * 我的收藏
 *
 */
public class MyCollectionAdapter extends BaseAdapter {
	private static final String TAG = "MyCollectionAdapter";
	private static final boolean DEBUG = true;

	/**
	 * Used to inflate rows, show toasts and start activities, and cast to
	 * onRemoveCollectionListener when delete is pressed.
	 */
	private Context mContext;
	/**
	 * Kept as the reference the caller passed in; a null list gives a count of zero.
	 */
	private List<MyCollection> mCollectionList;

	public MyCollectionAdapter(Context _Context,
			List<MyCollection> _mCollectionList) {
		mContext = _Context;
		mCollectionList = _mCollectionList;
	}

	@Override
	public int getCount() {
		if (DEBUG)
			Log.v(TAG, "getCount()");

		return mCollectionList == null ? 0 : mCollectionList.size();
	}

	@Override
	public Object getItem(int position) {
		if (DEBUG)
			Log.v(TAG, "getItem()");

		return mCollectionList == null ? 0 : mCollectionList.get(position);
	}

	@Override
	public long getItemId(int position) {
		if (DEBUG)
			Log.v(TAG, "getItemId()");

		return mCollectionList == null ? 0 : position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (DEBUG)
			Log.v(TAG, "getView()");

		final MyCollection myCollection = mCollectionList.get(position);
		Holder holder;

		// Each row is inflated once and its children are cached in a Holder stored as the view's
		// tag, so a recycled row skips findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_my_collection, null);
			holder = new Holder();

			holder.areaTextView = (TextView) convertView
					.findViewById(R.id.tlt_area);
			holder.brokerageDesTextView = (SpanColorTextView) convertView
					.findViewById(R.id.tlt_brokerage_des);
			holder.houseNameTextView = (TextView) convertView
					.findViewById(R.id.tlt_house_name);
			holder.priceTextView = (TextView) convertView
					.findViewById(R.id.tlt_price);

			// 收藏信息布局
			holder.collectionInfoLayout = (RelativeLayout) convertView
					.findViewById(R.id.layout_collection_info);

			// 打开菜单按钮
			holder.openMenuButton = (ImageButton) convertView
					.findViewById(R.id.btn_open_menu);
			// 刪除按钮
			holder.deleteButton = (ImageButton) convertView
					.findViewById(R.id.btn_delete);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Null fields are set to empty strings so a recycled row never keeps the text of the item
		// it showed before.
		holder.areaTextView.setText(myCollection.getH_dist() != null ? myCollection.getH_dist() : "");
		holder.houseNameTextView.setText(myCollection.getH_title() != null ? myCollection.getH_title() : "");
		holder.brokerageDesTextView.setText(myCollection.getH_money() != null ? myCollection.getH_money() : "");
		holder.priceTextView.setText(myCollection.getH_price() != null ? myCollection.getH_price() : "");

		// Listeners are set again on every bind because a recycled view may now show a different
		// item and position.
		holder.openMenuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DEBUG)
					Log.v(TAG, "onClick()");

				// The flag is stored on the item first so the next getView for this item keeps the
				// delete button showing.
				myCollection.setDeleteMenuOpen(true);

				// Climbs two levels from the button to the row container, then finds both buttons
				// there; this relies on that nesting in item_my_collection.
				View parent = (View) v.getParent().getParent();
				parent.findViewById(R.id.btn_open_menu).setVisibility(View.INVISIBLE);
				parent.findViewById(R.id.btn_delete).setVisibility(View.VISIBLE);
			}
		});

		// Passes the item's h_id and its row position to the host; the cast throws
		// ClassCastException if the context does not implement onRemoveCollectionListener.
		holder.deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DEBUG)
					Log.v(TAG, "onClick()");

				((onRemoveCollectionListener)mContext).removeCollection(mCollectionList.get(position).getH_id(), position);
			}
		});

		// Visibility is restored from the item's flag because the recycled view may still show the
		// menu state of another item.
		if (myCollection.isDeleteMenuOpen()) {
			holder.openMenuButton.setVisibility(View.INVISIBLE);
			holder.deleteButton.setVisibility(View.VISIBLE);
		} else {
			holder.openMenuButton.setVisibility(View.VISIBLE);
			holder.deleteButton.setVisibility(View.INVISIBLE);
		}

		holder.collectionInfoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DEBUG)
					Log.v(TAG, "onClick()");

				// While the delete menu is open, a tap only closes it, so opening the details
				// takes a second tap.
				if (myCollection.isDeleteMenuOpen()) {
					myCollection.setDeleteMenuOpen(false);

					View parent = (View) v.getParent().getParent();
					parent.findViewById(R.id.btn_open_menu).setVisibility(View.VISIBLE);
					parent.findViewById(R.id.btn_delete).setVisibility(View.INVISIBLE);
				} else {
					String houseStatus = mCollectionList.get(position)
							.getH_status();

					// A null status does nothing, "1" opens the details with h_id in the bundle,
					// and any other value shows a toast.
					if (houseStatus != null) {
						// 1为上架，其余为下架
						if ("1".equals(mCollectionList.get(position)
								.getH_status())) {
							Bundle bundle = new Bundle();
							bundle.putString("h_id", mCollectionList.get(
									position).getH_id());
							mContext.startActivity(MockActivity.genIntent(
									HouseDetailFragment.class, bundle));
						} else {
							Toast.makeText(mContext, "该楼盘已下架",
									Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		});

		return convertView;
	}

	/**
	 * Caches a row's child views so binding a recycled row needs no further lookups.
	 */
	private class Holder {
		TextView areaTextView; // 区域
		SpanColorTextView brokerageDesTextView; // 佣金

		TextView houseNameTextView; // 楼盘名称
		TextView priceTextView; // 价格

		RelativeLayout collectionInfoLayout; // 收藏信息布局

		ImageButton openMenuButton; // 打开菜单按钮
		ImageButton deleteButton; // 刪除按钮
	}

	/**
	 * Implemented by the adapter's context; receives the house id and row position of the item to
	 * remove.
	 */
	public interface onRemoveCollectionListener {
		public void removeCollection(String mId,int positon);
	}

	ProgressDialogFragment mDialogFragment = ProgressDialogFragment
			.newInstance("正在加载...");

	View.OnKeyListener onKeyListener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			Log.v(TAG, "onKey()");

			if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
				Log.v(TAG, "onKey(v, keyCode, event)" + event);
				if (SingleVolleyUtil
						.getInstance(mContext).getRequestQueue() != null)
					SingleVolleyUtil.getInstance(mContext)
							.cancelAll("MyCollectionActivity");
				mDialogFragment.dismiss();
				return true;
			} else {
				return false;
			}
		}
	};
}
