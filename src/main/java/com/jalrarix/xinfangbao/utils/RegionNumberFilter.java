/*
 * Keeps a numeric edit field within [min, max] and ignores area unit characters. The resulting
 * text is parsed as a double, and any edit that would leave it outside the range is undone.
 */
package com.jalrarix.xinfangbao.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

public class RegionNumberFilter implements InputFilter {
    private double max;
    private double min;

    public RegionNumberFilter(double max, double min) {
        this.max = max;
        this.min = min;
    }

    @Override
    public CharSequence filter(CharSequence src, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            String sString = src.toString().replace("平米", "").replace("平", "").replace("米", "").trim();
            if (TextUtils.isEmpty(sString)){
                return "";
            }
            String result = dest.subSequence(0, dstart).toString() + src.subSequence(start, end) + dest.subSequence(dend, dest.length());
            double sourceText = Double.parseDouble(result.replace("平米", "").replace("平", "").replace("米", "").trim());
            // Returning the replaced span keeps the old text. With max 100, typing a third 9 after
            // "99" is refused.
            if ((sourceText > max) || (sourceText < min))
                return dest.subSequence(dstart, dend);
            return src.subSequence(start, end);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when parsing fails, as for a lone "."; null accepts the edit.
        return null;
    }

}
