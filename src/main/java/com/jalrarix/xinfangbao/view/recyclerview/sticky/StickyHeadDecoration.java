/*
 * Uses one header view, inflated once from the adapter's layoutId; header() rebinds and remeasures
 * it for whatever position is asked. getItemOffsets makes room above the first row of each group.
 * onDrawOver draws the pinned header for the first visible row, then a header above every other
 * visible first-of-group row. Group boundaries come from comparing the adapter's headId for
 * neighbouring positions.
 */
package com.jalrarix.xinfangbao.view.recyclerview.sticky;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the group headers of a {@link StickRecyclerAdapter} above the first row of each group,
 * and keeps the header of the top group pinned to the top, pushed up by the next group's header.
 */
public class StickyHeadDecoration extends RecyclerView.ItemDecoration {

    private final StickRecyclerAdapter<?> mAdapter;
    private View mHeader;

    public StickyHeadDecoration(StickRecyclerAdapter<?> adapter) {
        mAdapter = adapter;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isFirstOfGroup(position)) {
            // The gap equals the header height measured for this row's group, so group headers of
            // different heights each get their own space.
            outRect.top = header(parent, position).getMeasuredHeight();
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int count = parent.getChildCount();
        boolean top = true;
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Children that are being removed or not yet bound have no adapter position and are
            // skipped, so the pinned header goes to the first child that has one.
            if (position == RecyclerView.NO_POSITION) continue;
            if (top) {
                top = false;
                // firstHead is called on every draw pass, not only when the top group changes.
                mAdapter.firstHead(headId(position), position);
                View header = header(parent, position);
                int y = 0;
                // the next group's header pushes the pinned one up
                if (position + 1 < mAdapter.getItemCount() && headId(position + 1) != headId(position)
                        && child.getBottom() < header.getMeasuredHeight()) {
                    // Example: a 40 px header and the top group's last row ending at 25 px give y
                    // = -15, so the pinned header slides up as the next group's header arrives.
                    y = child.getBottom() - header.getMeasuredHeight();
                }
                draw(c, parent, header, y);
            } else if (isFirstOfGroup(position)) {
                View header = header(parent, position);
                // Drawn in the space that getItemOffsets reserved, directly above the row.
                draw(c, parent, header, child.getTop() - header.getMeasuredHeight());
            }
        }
    }

    private boolean isFirstOfGroup(int position) {
        // Position 0 always starts a group.
        return position == 0 || headId(position) != headId(position - 1);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private long headId(int position) {
        StickRecyclerAdapter adapter = mAdapter;
        return adapter.headId(position, adapter.getItem(position));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private View header(RecyclerView parent, int position) {
        if (mHeader == null) {
            mHeader = LayoutInflater.from(parent.getContext()).inflate(mAdapter.layoutId(), parent, false);
        }
        StickRecyclerAdapter adapter = mAdapter;
        adapter.onBindHeaderViewHolder(mHeader, position, adapter.getItem(position));
        // The header spans the list's width inside its horizontal padding; a negative width before
        // layout is raised to 0 below.
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams lp = mHeader.getLayoutParams();
        // A fixed positive layout height is used exactly; wrap_content, match_parent or missing
        // params let the header take its natural height.
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mHeader.measure(View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.EXACTLY), heightSpec);
        mHeader.layout(0, 0, mHeader.getMeasuredWidth(), mHeader.getMeasuredHeight());
        return mHeader;
    }

    private void draw(Canvas c, RecyclerView parent, View header, int y) {
        c.save();
        // Shifts by the left padding to line up with the rows, and by y for the vertical place.
        c.translate(parent.getPaddingLeft(), y);
        header.draw(c);
        c.restore();
    }
}
