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
            String dString = dest.toString().replace("平米", "").replace("平", "").replace("米", "").trim();
            if (TextUtils.isEmpty(sString)){
                return "";
            }
            double sourceText = Double.parseDouble(dString + sString);
            if ((sourceText > max) || (sourceText < min))
                return dest.subSequence(dstart, dend);
            return dest.subSequence(dstart, dend) + src.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
