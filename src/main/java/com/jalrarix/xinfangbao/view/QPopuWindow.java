package com.jalrarix.xinfangbao.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A row of actions (copy, delete, revoke...) that pops up over a long-pressed view, centred on the touch point.
 */
public class QPopuWindow extends PopupWindow {
    private final Context context;
    private final Builder builder = new Builder();

    private QPopuWindow(Context context) {
        super(context);
        this.context = context;
    }

    public static QPopuWindow getInstance(Context context) {
        return new QPopuWindow(context);
    }

    public Builder getBuilder() {
        return builder;
    }

    public interface OnPopuListItemClickListener {
        /**
         * @param anchorView         the view the popup was bound to
         * @param anchorViewPosition the position given with it
         * @param which              the index of the chosen item
         */
        void onPopuListItemClick(View anchorView, int anchorViewPosition, int which);
    }

    public class Builder {
        private View anchorView;
        private int anchorViewPosition;
        private String[] items = new String[0];
        private int x;
        private int y;
        private OnPopuListItemClickListener listener;

        public Builder bindView(View anchorView, int anchorViewPosition) {
            this.anchorView = anchorView;
            this.anchorViewPosition = anchorViewPosition;
            return this;
        }

        public Builder setPopupItemList(String[] items) {
            this.items = items;
            return this;
        }

        /**
         * @param x screen x the popup is centred on
         * @param y screen y the popup's bottom sits on
         */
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
            if (items.length == 0 || anchorView == null) {
                return QPopuWindow.this;
            }
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xE6333333);
            background.setCornerRadius(4 * density);
            row.setBackground(background);
            for (int i = 0; i < items.length; i++) {
                final int which = i;
                TextView item = new TextView(context);
                item.setText(items[i]);
                item.setTextColor(Color.WHITE);
                item.setTextSize(14);
                item.setGravity(Gravity.CENTER);
                int padding = (int) (12 * density);
                item.setPadding(padding, padding / 2, padding, padding / 2);
                item.setOnClickListener(v -> {
                    dismiss();
                    if (listener != null) {
                        listener.onPopuListItemClick(anchorView, anchorViewPosition, which);
                    }
                });
                row.addView(item);
            }
            setContentView(row);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setFocusable(true);
            setOutsideTouchable(true);
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            showAtLocation(anchorView, Gravity.NO_GRAVITY,
                    Math.max(0, x - row.getMeasuredWidth() / 2), Math.max(0, y - row.getMeasuredHeight()));
            return QPopuWindow.this;
        }
    }
}
