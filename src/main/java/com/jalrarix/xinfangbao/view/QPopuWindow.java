/*
 * A focusable popup that a touch outside closes; Builder.show builds its content anew each time,
 * one white text cell per action string on a rounded dark background. Builder is an inner class,
 * so its show, its click handlers and dismiss all act on the enclosing window. Callers get it with
 * getBuilder, set the anchor view, items, touch point and listener, then call show. Builder values
 * persist between calls on the same window.
 */
package com.jalrarix.xinfangbao.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A dark row of actions (such as copy, delete, revoke) shown just above the point the user long
 * pressed. Tapping an action closes the row and reports which one it was.
 */
public class QPopuWindow extends PopupWindow {
    private final Context context;
    private final Builder builder = new Builder();

    private QPopuWindow(Context context) {
        super(context);
        this.context = context;
        // Being focusable together with outside-touchable lets a tap outside dismiss the window.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(null);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static QPopuWindow getInstance(Context context) {
        return new QPopuWindow(context);
    }

    public Builder getBuilder() {
        return builder;
    }

    public interface OnPopuListItemClickListener {
        /** parent is the long-pressed view, position the one bound with it, which the action index. */
        void onPopuListItemClick(View parent, int position, int which);
    }

    public class Builder {
        private View anchor;
        private int position;
        private String[] items = new String[0];
        private int x;
        private int y;
        private OnPopuListItemClickListener listener;

        public Builder bindView(View anchor, int position) {
            this.anchor = anchor;
            this.position = position;
            return this;
        }

        public Builder setPopupItemList(String[] items) {
            // Null is stored as an empty array, which makes show return early.
            this.items = items == null ? new String[0] : items;
            return this;
        }

        public Builder setPointers(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder setOnPopuListItemClickListener(OnPopuListItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public QPopuWindow show() {
            // With no anchor or no actions, nothing is shown; the window is still returned so
            // calls can be chained.
            if (anchor == null || items.length == 0) return QPopuWindow.this;
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#E6333333"));
            background.setCornerRadius(6 * density);
            row.setBackground(background);
            for (int i = 0; i < items.length; i++) {
                final int which = i;
                TextView item = new TextView(context);
                item.setText(items[i]);
                item.setTextColor(Color.WHITE);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                item.setGravity(Gravity.CENTER);
                item.setPadding((int) (14 * density), (int) (9 * density), (int) (14 * density), (int) (9 * density));
                // The window closes before the listener is told, and it closes even when no
                // listener is set.
                item.setOnClickListener(v -> {
                    dismiss();
                    if (listener != null) listener.onPopuListItemClick(anchor, position, which);
                });
                row.addView(item);
            }
            setContentView(row);
            // Measures the row with no limits (MeasureSpec.UNSPECIFIED is 0, the same as an
            // unspecified spec of size 0), so its natural width and height are known before it is
            // placed.
            row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // Centres the row on x and puts its bottom at y, each clamped to 0: x 100, y 50 and a
            // 160 by 80 row give left 20 and top max(0, -30) = 0.
            int left = Math.max(0, x - row.getMeasuredWidth() / 2);
            int top = Math.max(0, y - row.getMeasuredHeight());
            // The anchor only supplies the window to attach to; left and top are offsets from the
            // top-left corner.
            showAtLocation(anchor, Gravity.TOP | Gravity.START, left, top);
            return QPopuWindow.this;
        }
    }
}
