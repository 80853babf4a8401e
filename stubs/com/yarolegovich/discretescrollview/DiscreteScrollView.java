// Stand-in for discretescrollview (not served): a RecyclerView that pages one item at a time and
// snaps it to the centre, runs the item transformer on every scroll, and tells its listeners which
// item is centred (once after the first layout, then after each settled scroll that changes it).
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {
    public interface OnItemChangedListener {
        void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int adapterPosition);
    }

    private final LinearLayoutManager layoutManager;
    private final List<OnItemChangedListener> listeners = new ArrayList<>();
    private DiscreteScrollItemTransformer transformer;
    private int currentPosition = NO_POSITION;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The library pages with its own layout manager; here a LinearLayoutManager with a
        // PagerSnapHelper does it, so each fling moves one page.
        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(this);
    }

    /**
     * DSVOrientation here has only HORIZONTAL, so the view cannot be turned vertical, which the
     * library allows.
     */
    public void setOrientation(DSVOrientation orientation) {
        layoutManager.setOrientation(orientation.recyclerOrientation);
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        this.transformer = transformer;
        transformItems();
    }

    public void addOnItemChangedListener(OnItemChangedListener listener) {
        listeners.add(listener);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        currentPosition = NO_POSITION;
        super.setAdapter(adapter);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        transformItems();
        post(this::updateCurrentItem);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        transformItems();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            updateCurrentItem();
        }
    }

    private boolean horizontal() {
        return layoutManager.getOrientation() == RecyclerView.HORIZONTAL;
    }

    /** Distance of the child's centre from this view's centre, in child sizes. */
    private float offsetOf(View child) {
        if (horizontal()) {
            float size = Math.max(1, child.getWidth());
            return ((child.getLeft() + child.getRight()) / 2f - getWidth() / 2f) / size;
        }
        float size = Math.max(1, child.getHeight());
        return ((child.getTop() + child.getBottom()) / 2f - getHeight() / 2f) / size;
    }

    private void transformItems() {
        if (transformer == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            transformer.transformItem(child, Math.max(-1f, Math.min(1f, offsetOf(child))));
        }
    }

    private void updateCurrentItem() {
        View centred = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (centred == null || Math.abs(offsetOf(child)) < Math.abs(offsetOf(centred))) {
                centred = child;
            }
        }
        if (centred == null) {
            return;
        }
        int position = getChildAdapterPosition(centred);
        if (position != NO_POSITION && position != currentPosition) {
            currentPosition = position;
            ViewHolder holder = getChildViewHolder(centred);
            for (OnItemChangedListener listener : new ArrayList<>(listeners)) {
                listener.onCurrentItemChanged(holder, position);
            }
        }
    }
}
