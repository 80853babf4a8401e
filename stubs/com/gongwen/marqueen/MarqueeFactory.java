// Stand-in for MarqueeView (not served): turns each data item into the row view that shows it.
package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class MarqueeFactory<T extends View, E> {
    private List<E> data = Collections.emptyList();
    private final List<T> views = new ArrayList<>();

    public MarqueeFactory(Context context) {
    }

    public abstract T generateMarqueeItemView(E data);

    /** Makes one row view per item, in order. */
    public void setData(List<E> data) {
        this.data = data;
        views.clear();
        for (E item : data) {
            views.add(generateMarqueeItemView(item));
        }
    }

    List<E> getData() {
        return data;
    }

    List<T> getMarqueeViews() {
        return views;
    }
}
