// Stand-in for MarqueeView (not served): a tap on the marquee row showing data, at its position in the factory's data.
package com.gongwen.marqueen.util;

import android.view.View;

public interface OnItemClickListener<V extends View, E> {
    void onItemClickListener(V mView, E data, int position);
}
