/*
 * A pull-to-refresh wrapper around an ExpandableListView that has the same touch handling, footer
 * switch and pass-throughs as CustomExpandableListView but measures itself to fit inside an outer
 * layout. The outer layout and the inner list both override onMeasure and share the mAdapter
 * field. The inner list sizes to its content when there are groups, and otherwise fills an
 * ancestor's height minus a sibling's height. The outer layout then takes its height from the
 * inner list's measured height. While isStop() returns false, both keep their previously measured
 * size.
 */
package com.jalrarix.housebutler.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jalrarix.housebutler.view.pulltorefresh.EmptyViewMethodAccessor;
import com.jalrarix.housebutler.view.pulltorefresh.PullToRefreshAdapterViewBase;
import com.jalrarix.housebutler.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.sdk.util.LogUtil;

public class MatchExpandableListView extends
		PullToRefreshAdapterViewBase<ExpandableListView> {
	private static final String TAG = PullToRefreshListView.class
			.getSimpleName();

	public MatchExpandableListView(Context context) {
		super(context);
		setDisableScrollingWhileRefreshing(false);
	}

	public MatchExpandableListView(Context context, int mode) {
		super(context, mode);
		setDisableScrollingWhileRefreshing(false);
	}

	public MatchExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Leaves scrolling enabled during a refresh.
		setDisableScrollingWhileRefreshing(false);
	}

	@Override
	public ContextMenu.ContextMenuInfo getContextMenuInfo() {
		// The inner list is always an InternalListView, from createRefreshableView below.
		return ((InternalListView) getRefreshableView()).getContextMenuInfo();
	}

	@Override
	protected final ExpandableListView createRefreshableView(Context context,
			AttributeSet attrs) {
		ExpandableListView lv;

		lv = new InternalListView(context, attrs);

		// Gives the inner list the platform list id.
		lv.setId(android.R.id.list);
		return lv;
	}

	public void onRefreshComplete(CharSequence lastUpdated) {
		// Updates the header's last-updated text before the base ends the refresh.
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
			mMode = 1;
			mCurrentMode = 1;
			// With the footer removed, only the header needs the negative top padding.
			setPadding(0, -mHeaderHeight, 0, 0);
		} else {
			mMode = 3;
			if (mFooterLayout != null) {
				removeView(mFooterLayout);
				// Remove then add so the footer is attached once and sits last.
				addView(mFooterLayout);
			}
			setPadding(0, -mHeaderHeight, 0, -mHeaderHeight);
		}
	}

	public void setAdapter(BaseExpandableListAdapter adapter) {
		// Stored for onMeasure; the inner list's onMeasure replaces it with the list's current
		// expandable adapter.
		mAdapter = adapter;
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
		setHeaderRefreshingInternal(true);
	}

	public ListView getActureListView() {
		return getRefreshableView();
	}

	class InternalListView extends ExpandableListView implements
			EmptyViewMethodAccessor {

		/**
		 * Horizontal and vertical travel totals and the last touch position for the current
		 * gesture.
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
			// Sends the empty view to the outer layout; setEmptyViewInternal reaches ListView's
			// own method.
			MatchExpandableListView.this.setEmptyView(emptyView);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			super.setEmptyView(emptyView);
		}

		@Override
		public ContextMenu.ContextMenuInfo getContextMenuInfo() {
			return super.getContextMenuInfo();
		}

		/*
		 * 重新计算listview的高度：有分组时按内容测量，否则填满外层剩余高度。
		 */
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// While isStop() is false, the previous measured size is reused and children are not
			// measured.
			if (!isStop()) {
				setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
			} else {
				mAdapter = this.getExpandableListAdapter();
				if (mAdapter != null && mAdapter.getGroupCount() > 0) {
					// With at least one group, an AT_MOST spec with a large bound lets the list
					// measure to the full height of its content.
					heightMeasureSpec = MeasureSpec.makeMeasureSpec(536870911,
							MeasureSpec.AT_MOST);
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				} else {
					// With no groups, the height is the great-grandparent's height minus the
					// measured height of the grandparent's first child; e.g. 1200 minus a 200
					// header gives 1000. At least three ancestors must exist.
					int h = ((View) this.getParent()
							.getParent().getParent()).getHeight();
					h -= ((ViewGroup) this.getParent()
							.getParent()).getChildAt(0).getMeasuredHeight();
					super.onMeasure(widthMeasureSpec, h);
					// Whatever super measured, the reported height is forced to h.
					setMeasuredDimension(getMeasuredWidth(), h);
				}
				Log.v("", "=====ListView==" + getMeasuredWidth());
			}

		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			LogUtil.d(TAG, "--- onInterceptTouchEvent MotionEvent :"
					+ ev.getAction());
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				yDistance = xDistance = 0f;
				xLast = ev.getX();
				yLast = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				final float curX = ev.getX();
				final float curY = ev.getY();

				xDistance += Math.abs(curX - xLast);
				yDistance += Math.abs(curY - yLast);
				xLast = curX;
				yLast = curY;

				// Travel that is mostly sideways is left to child views.
				if (xDistance > yDistance) {
					return false;
				}
			}

			return super.onInterceptTouchEvent(ev);
		}
	}

	/**
	 * Adapter shared by setAdapter and the inner list's onMeasure.
	 */
	ExpandableListAdapter mAdapter;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!isStop()) {
			setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
		} else {
			// The same subtraction one level higher than in the inner list: the parent's parent's
			// height minus the measured height of the parent's first child.
			int h = ((View) this.getParent().getParent())
					.getHeight();
			h -= ((ViewGroup) this.getParent()).getChildAt(0)
					.getMeasuredHeight();
			// An inner list with no measured height yet gets exactly the computed height.
			if (this.getRefreshableView().getMeasuredHeight() == 0) {
				super.onMeasure(widthMeasureSpec,
						MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
				setMeasuredDimension(getMeasuredWidth(), h);
			} else if (this.getRefreshableView().getMeasuredHeight() > 0
					&& this.getRefreshableView().getMeasuredHeight() == this
							.getMeasuredHeight()) {
				// An inner list already as tall as this layout is measured normally with the given
				// spec.
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			} else {
				// Otherwise this layout follows the inner list's height from the previous pass;
				// e.g. a list at 640 makes this layout measure its children at exactly 640 and
				// report 640.
				h = this.getRefreshableView().getMeasuredHeight();
				super.onMeasure(widthMeasureSpec,
						MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
				setMeasuredDimension(getMeasuredWidth(), h);
			}
			Log.v("", "=====ListView=Linelayouet===" + getMeasuredWidth());
		}
	}

	@Override
	protected void addRefreshableView(Context context,
			ExpandableListView refreshableView) {
		// FILL_PARENT is the older name of MATCH_PARENT, so the inner list fills this layout in
		// both directions.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		this.addView(refreshableView, lp);
	}
}
