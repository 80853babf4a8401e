/*
 * Limits how many digits may follow the decimal point in an edit field. It rebuilds the text an
 * edit would produce and strips an optional unit suffix. If the fraction is too long, it refuses
 * the edit and calls the registered MaxListener.
 */
package com.jalrarix.xinfangbao.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

public class DecimalFilter implements InputFilter {
    private int max;
    private int type = 0;//1面积  2价格
    private MaxListener listener;

    public DecimalFilter(int max, int type) {
        this.max = max;
        this.type = type;
    }

    public void setListener(MaxListener listener) {
        this.listener = listener;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            String result = "";
            // Text as it would read after the edit: the kept prefix, the inserted slice, then the
            // kept suffix.
            String text = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
            if (type == 1)
                result = text.replace("平米", "").trim();
            else if (type == 2)
                result = text.replace("万元", "").trim();
            else
                result = text.trim();
            if (TextUtils.isEmpty(source.toString())) {
                return "";
            }
            int dotPos = result.indexOf(".");
            if (-1 != dotPos) {
                // Digits after the dot. With max 2, "12.345" gives 6 - 3 = 3, so the edit is
                // refused.
                int len = result.length() - (dotPos + 1);
                if (len > max) {
                    if (listener != null)
                        listener.listen();
                    return "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        // null keeps the edit unchanged.
        return null;
    }

    public interface MaxListener {
        void listen();
    }
}
