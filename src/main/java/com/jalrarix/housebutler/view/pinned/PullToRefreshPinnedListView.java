/*
 * Wraps a PinnedHeaderListView in the pull-to-refresh container, which gives the list a refresh
 * header and an optional footer for pull-up loading. The base class drives the refresh states.
 * This class exposes list operations such as the adapter, item listeners and context menu info by
 * passing them to the inner list, and it lets callers remove or restore the footer. The inner list
 * sends empty-view calls back to the container and does not intercept mostly horizontal drags, so
 * scrollable children receive them.
 */
package com.jalrarix.housebutler.view.pinned;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jalrarix.housebutler.view.pulltorefresh.EmptyViewMethodAccessor;
import com.jalrarix.housebutler.view.pulltorefresh.PullToRefreshAdapterViewBase;
import com.jalrarix.sdk.util.LogUtil;

public class PullToRefreshPinnedListView extends PullToRefreshAdapterViewBase<PinnedHeaderListView> {
	private static final String TAG = PullToRefreshPinnedListView.class.getSimpleName();

	public PullToRefreshPinnedListView(Context context) {
		super(context);
		setDisableScrollingWhileRefreshing(false);
	}

	public PullToRefreshPinnedListView(Context context, int mode) {
		super(context, mode);
		setDisableScrollingWhileRefreshing(false);
	}

	public PullToRefreshPinnedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDisableScrollingWhileRefreshing(false);
	}

	@Override
	public ContextMenu.ContextMenuInfo getContextMenuInfo() {
		// The cast holds because createRefreshableView always builds an InternalListView, whose
		// public override exposes the otherwise protected getContextMenuInfo.
		return ((InternalListView) getRefreshableView()).getContextMenuInfo();
	}

	@Override
	protected final PinnedHeaderListView createRefreshableView(Context context, AttributeSet attrs) {
		PinnedHeaderListView lv = new InternalListView(context, attrs);
		// Gives the list the platform id android.R.id.list, so lookups by that standard id find
		// it.
		lv.setId(android.R.id.list);
		return lv;
	}

	public void onRefreshComplete(CharSequence lastUpdated) {
		mHeaderLayout.setLastUpdate(lastUpdated);
		super.onRefreshComplete();
	}

	public void setFooterViewVisible(int visibility) {
		// GONE detaches the footer and hides only the header, using a negative top padding. Any
		// other value reattaches the footer and hides both ends, using the header height for the
		// footer as well.
		if (visibility == GONE) {
			removeView(mFooterLayout);
			// pull-down refresh only
			mMode = 1;
			mCurrentMode = 1;
			setPadding(0, -mHeaderHeight, 0, 0);
		} else {
			// pull-down and pull-up refresh
			mMode = 3;
			if (mFooterLayout != null) {
				// Removing the footer before adding it keeps it as the last child, and avoids
				// adding a view that already has a parent, which addView rejects.
				removeView(mFooterLayout);
				addView(mFooterLayout);
			}
			setPadding(0, -mHeaderHeight, 0, -mHeaderHeight);
		}
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		getRefreshableView().setOnItemLongClickListener(listener);
	}

	public void showRefreshView() {
		setHeaderRefreshingInternal(true);
	}

	public ListView getActureListView() {
		return getRefreshableView();
	}

	class InternalListView extends PinnedHeaderListView implements EmptyViewMethodAccessor {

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
			// Sends empty views to the container, which reaches ListView's own implementation
			// through setEmptyViewInternal.
			PullToRefreshPinnedListView.this.setEmptyView(emptyView);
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
			LogUtil.d(TAG, "--- onInterceptTouchEvent MotionEvent :" + ev.getAction());
			boolean returnValue;
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				xDistance = yDistance = 0f;
				xLast = ev.getX();
				yLast = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				final float curX = ev.getX();
				final float curY = ev.getY();

				// The totals add up the absolute movement since ACTION_DOWN. For example, moves of
				// (10,2) and then (8,3) give x 18 and y 5, so the list does not intercept and the
				// child keeps the drag.
				xDistance += Math.abs(curX - xLast);
				yDistance += Math.abs(curY - yLast);
				xLast = curX;
				yLast = curY;
				Log.d(TAG, "ACTION_MOVE xDistance, yDistance :(" + xDistance + ", " + yDistance + ")");
				// Leave mostly horizontal gestures to the children
				if (xDistance > yDistance) {
					Log.d(TAG, " xDistance > yDistance ");
					return false;
				} else{
					Log.d(TAG, " xDistance <= yDistance ");
				}
			}
			returnValue = super.onInterceptTouchEvent(ev);
			Log.d(TAG, "returnValue :" + returnValue);
			return returnValue;
		}

	}
}
