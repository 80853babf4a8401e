/*
 * Wraps an ExpandableListView in the pull-to-refresh base so the list can be dragged down to
 * refresh, and adds a footer switch plus adapter and listener pass-throughs. The base gets the
 * inner InternalListView from createRefreshableView, and the outer methods reach it through
 * getRefreshableView. The inner list lets its own scrolling take a gesture only while the finger
 * has moved at least as far vertically as horizontally, so sideways swipes stay with its child
 * views.
 */
package com.jalrarix.housebutler.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jalrarix.housebutler.view.pulltorefresh.EmptyViewMethodAccessor;
import com.jalrarix.housebutler.view.pulltorefresh.PullToRefreshAdapterViewBase;
import com.jalrarix.housebutler.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.sdk.util.LogUtil;

public class CustomExpandableListView extends PullToRefreshAdapterViewBase<ExpandableListView> {

	private static final String TAG = PullToRefreshListView.class
			.getSimpleName();

	public CustomExpandableListView(Context context) {
		super(context);
		// Keeps the list scrollable while a refresh runs; each constructor repeats this after the
		// base constructor.
		setDisableScrollingWhileRefreshing(false);
	}

	public CustomExpandableListView(Context context, int mode) {
		super(context, mode);
		setDisableScrollingWhileRefreshing(false);
	}

	public CustomExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDisableScrollingWhileRefreshing(false);
	}

	@Override
	public ContextMenu.ContextMenuInfo getContextMenuInfo() {
		// The cast holds because createRefreshableView only creates an InternalListView; the menu
		// info comes from the inner list, not from this layout.
		return ((InternalListView) getRefreshableView()).getContextMenuInfo();
	}

	@Override
	protected final ExpandableListView createRefreshableView(Context context,
			AttributeSet attrs) {
		ExpandableListView lv;

		lv = new InternalListView(context, attrs);

		// Gives the inner list the platform id android.R.id.list.
		lv.setId(android.R.id.list);
		return lv;
	}

	public void onRefreshComplete(CharSequence lastUpdated) {
		// The header text is set before the base leaves the refreshing state.
		mHeaderLayout.setLastUpdate(lastUpdated);
		super.onRefreshComplete();
	}

	/**
	 * 设置底部可见性：GONE 时 mMode=1，否则 mMode=3。
	 * 
	 * @param visibility
	 * 
	 */
	public void setFooterViewVisible(int visibility) {
		if (visibility == View.GONE) {
			removeView(mFooterLayout);
			// Both mMode and mCurrentMode drop to 1 here, while the visible branch below changes
			// only mMode.
			mMode = 1;
			mCurrentMode = 1;
			// A negative top padding equal to the header height keeps the header above the visible
			// area; the bottom padding is zero because the footer is gone.
			setPadding(0, -mHeaderHeight, 0, 0);
		} else {
			mMode = 3;
			if (mFooterLayout != null) {
				removeView(mFooterLayout);
				// Removing before adding keeps the footer from being attached twice and makes it
				// the last child.
				addView(mFooterLayout);
			}
			// The footer is offset by the header height, the same way the top padding offsets the
			// header.
			setPadding(0, -mHeaderHeight, 0, -mHeaderHeight);
		}
	}

	public void setAdapter(BaseExpandableListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(
			AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	public void setOnItemLongClickListener(
			AdapterView.OnItemLongClickListener listener) {
		getRefreshableView().setOnItemLongClickListener(listener);
	}

	/**
	 * 显示下拉刷新
	 */
	public void showRefreshView() {
		// Puts the header into its refreshing state from code, without a pull gesture.
		setHeaderRefreshingInternal(true);
	}

	/**
	 * Returns the inner ExpandableListView, which is a ListView.
	 */
	public ListView getActureListView() {
		return getRefreshableView();
	}

	class InternalListView extends ExpandableListView implements
			EmptyViewMethodAccessor {

		/**
		 * Running totals of horizontal and vertical travel since the last ACTION_DOWN, and the
		 * last touch position seen.
		 */
		private float xDistance, yDistance, xLast, yLast;

		public InternalListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		public void setAdapter(ListAdapter adapter) {
			super.setAdapter(adapter);
		}

		@Override
		public void setEmptyView(View emptyView) {
			// Passes the empty view to the outer layout; setEmptyViewInternal is the path that
			// reaches ListView's own setEmptyView.
			CustomExpandableListView.this.setEmptyView(emptyView);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			super.setEmptyView(emptyView);
		}

		@Override
		public ContextMenu.ContextMenuInfo getContextMenuInfo() {
			return super.getContextMenuInfo();
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			LogUtil.d(TAG, "--- onInterceptTouchEvent MotionEvent :"
					+ ev.getAction());
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Totals restart with every new gesture.
				yDistance = xDistance = 0f;
				xLast = ev.getX();
				yLast = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				final float curX = ev.getX();
				final float curY = ev.getY();

				// Example: moves of (+5, +2) then (-3, +4) give xDistance 8 and yDistance 6, so
				// the second move returns false and the list does not intercept.
				xDistance += Math.abs(curX - xLast);
				yDistance += Math.abs(curY - yLast);
				xLast = curX;
				yLast = curY;
				Log.d(TAG, "ACTION_MOVE xDistance, yDistance :(" + xDistance + ", " + yDistance + ")");
				if (xDistance > yDistance) {
					Log.d(TAG, " xDistance > yDistance ");
					return false;
				}
				Log.d(TAG, " xDistance <= yDistance ");
				break;
			}

			// Once travel is mostly vertical, ListView's own logic decides whether to take the
			// gesture.
			boolean returnValue = super.onInterceptTouchEvent(ev);
			Log.d(TAG, "returnValue :" + returnValue);
			return returnValue;
		}
	}

}
