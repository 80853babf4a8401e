// Stand-in for recycler-itemdecoration (not served): for a vertical list, draws below each row the
// divider drawable given for that row's view type (as tall as the drawable), and nothing below rows
// of other types.
package com.github.magiepooh.recycleritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Looks up each row's divider by the view type of its ViewHolder, reserves that drawable's
 * intrinsic height (a negative height counts as zero) below the row, and paints it there across
 * the padded width, shifted with the row's translationY.
 */
public class VerticalItemDecoration extends RecyclerView.ItemDecoration {
    private final SparseArray<Drawable> dividers;

    private VerticalItemDecoration(SparseArray<Drawable> dividers) {
        this.dividers = dividers;
    }

    private Drawable dividerOf(View child, RecyclerView parent) {
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);
        return holder == null ? null : dividers.get(holder.getItemViewType());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Drawable divider = dividerOf(view, parent);
        outRect.set(0, 0, 0, divider == null ? 0 : Math.max(0, divider.getIntrinsicHeight()));
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Drawable divider = dividerOf(child, parent);
            if (divider == null) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            divider.setBounds(left, top, right, top + Math.max(0, divider.getIntrinsicHeight()));
            divider.draw(canvas);
        }
    }

    public static class Builder {
        private final Context context;
        private final SparseArray<Drawable> dividers = new SparseArray<>();

        Builder(Context context) {
            this.context = context;
        }

        public Builder type(int viewType, int drawableRes) {
            dividers.put(viewType, ContextCompat.getDrawable(context, drawableRes));
            return this;
        }

        public VerticalItemDecoration create() {
            return new VerticalItemDecoration(dividers);
        }
    }
}
