// Stand-in for Fresco's drawee-span module (not served with Fresco 2.6.0): the text view that the
// chat list binding casts to; here a plain TextView showing its text.
package com.facebook.drawee.span;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SimpleDraweeSpanTextView extends TextView {
    public SimpleDraweeSpanTextView(Context context) {
        super(context);
    }

    public SimpleDraweeSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
