// Stand-in for ConvenientBanner (not served): a horizontal pager over its items, one page each
// (inflated from the creator's layout and bound through its Holder). It snaps to whole pages when
// swiped, reports taps and page changes, and while turning it moves to the next page every 3 s;
// after the last page it goes back to the first if it may loop, else it stops turning.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;

import java.util.Collections;
import java.util.List;

/**
 * Swipe snaps and timed turns both update one page index, current, through select, which reports a
 * page only when it differs from the last one. setPages resets that index to 0 and scrolls back to
 * the first page. Until a creator is set, the adapter reports no items, so no page is inflated. A
 * timed turn does nothing with fewer than two items, and the wrap back to page 0 jumps there
 * without a smooth scroll.
 */
public class ConvenientBanner<T> extends FrameLayout {
    private static final long TURNING_TIME = 3000;

    private final RecyclerView pager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final Pages pages = new Pages();
    private CBViewHolderCreator creator;
    private List<T> items = Collections.emptyList();
    private OnItemClickListener onItemClickListener;
    private OnPageChangeListener onPageChangeListener;
    private boolean canLoop = true;
    private boolean turning;
    private int current;
    private final Runnable turn = this::turnPage;

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new RecyclerView(context);
        pager.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        pager.setAdapter(pages);
        snapHelper.attachToRecyclerView(pager);
        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onScrollStateChanged(recyclerView, newState);
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View page = snapHelper.findSnapView(pager.getLayoutManager());
                    if (page != null) {
                        select(pager.getChildAdapterPosition(page));
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator creator, List<T> items) {
        this.creator = creator;
        this.items = items;
        current = 0;
        pages.notifyDataSetChanged();
        pager.scrollToPosition(0);
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    public ConvenientBanner<T> setOnPageChangeListener(OnPageChangeListener listener) {
        onPageChangeListener = listener;
        return this;
    }

    public ConvenientBanner<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public ConvenientBanner<T> startTurning() {
        stopTurning();
        turning = true;
        postDelayed(turn, TURNING_TIME);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turn);
    }

    private void turnPage() {
        if (!turning || items.size() < 2) {
            return;
        }
        int next = current + 1;
        if (next < items.size()) {
            pager.smoothScrollToPosition(next);
        } else if (canLoop) {
            next = 0;
            pager.scrollToPosition(0);
        } else {
            turning = false;
            return;
        }
        select(next);
        postDelayed(turn, TURNING_TIME);
    }

    private void select(int page) {
        if (page == RecyclerView.NO_POSITION || page == current) {
            return;
        }
        current = page;
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageSelected(page);
        }
    }

    private class Pages extends RecyclerView.Adapter<Holder<T>> {
        @Override
        @SuppressWarnings("unchecked")
        public Holder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
            View page = LayoutInflater.from(parent.getContext()).inflate(creator.getLayoutId(), parent, false);
            Holder<T> holder = (Holder<T>) creator.createHolder(page);
            page.setOnClickListener(v -> {
                int position = holder.getBindingAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(position);
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(Holder<T> holder, int position) {
            holder.updateUI(items.get(position));
        }

        @Override
        public int getItemCount() {
            return creator == null ? 0 : items.size();
        }
    }
}
