/*
 * Lays out up to nine cells from a NineGridAdapter in a three-column grid with a fixed gap, and
 * measures each cell as a square whose side is a third of the width less the gaps. setAdapter
 * matches the existing children to the adapter's views and wires each cell's click to the
 * listener. That listener is read at tap time, so it can be set before or after the adapter.
 * onMeasure and onLayout both use cellSize, so the measured height and the placed cells agree.
 */
package com.jalrarix.xinfangbao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A post's pictures in square cells, three to a row, taken from its adapter; a tap on a cell
 * reports that cell's position and view.
 */
public class NineGridView extends ViewGroup {

    public interface NineGridAdapter<T> {
        View getView(int position, View itemView);

        T getItem(int position);

        int getCount();
    }

    public interface OnImageClickListener {
        void onImageClick(int position, View view);
    }

    private static final int COLUMNS = 3;
    private final int gap;
    private NineGridAdapter<?> adapter;
    private OnImageClickListener onImageClickListener;

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The gap is 4 dp in pixels, e.g. 12 px at density 3.
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridAdapter<?> adapter) {
        this.adapter = adapter;
        // A null adapter gives a count of zero, so the loop is skipped and every child is removed;
        // counts above nine are cut to nine.
        int count = Math.min(adapter == null ? 0 : adapter.getCount(), COLUMNS * COLUMNS);
        // Cells already here are handed back to the adapter to reuse; extra ones go.
        for (int i = 0; i < count; i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            View cell = adapter.getView(i, old);
            // When the adapter returns the view it was passed, that view stays in place; only a
            // different view replaces the child at that index.
            if (cell != old) {
                if (old != null) removeViewAt(i);
                addView(cell, i);
            }
            // The index is copied to a final local so each click handler keeps its own position.
            final int position = i;
            cell.setOnClickListener(v -> {
                if (onImageClickListener != null) onImageClickListener.onImageClick(position, v);
            });
        }
        while (getChildCount() > count) removeViewAt(getChildCount() - 1);
        requestLayout();
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        onImageClickListener = listener;
    }

    private int cellSize(int width) {
        // Example: width 300 px and gap 12 px give (300 - 24) / 3 = 92 px per cell; integer
        // division drops any remainder.
        return (width - gap * (COLUMNS - 1)) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        int count = getChildCount();
        // Rows round up: five cells give (5 + 2) / 3 = 2 rows.
        int rows = (count + COLUMNS - 1) / COLUMNS;
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) getChildAt(i).measure(spec, spec);
        setMeasuredDimension(width, rows == 0 ? 0 : rows * cell + (rows - 1) * gap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            int left = (i % COLUMNS) * (cell + gap);
            int top = (i / COLUMNS) * (cell + gap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
