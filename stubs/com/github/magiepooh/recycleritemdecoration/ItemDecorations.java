// Stand-in for recycler-itemdecoration (not served): the entry point of the divider builders.
package com.github.magiepooh.recycleritemdecoration;

import android.content.Context;

public final class ItemDecorations {
    private ItemDecorations() {
    }

    public static VerticalItemDecoration.Builder vertical(Context context) {
        return new VerticalItemDecoration.Builder(context);
    }
}
