package com.jalrarix.housebutler.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 单行显示TextView
 */
public class SingleLineTextView extends TextView {

	public SingleLineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SingleLineTextView(Context context) {
		super(context);
	}

	/**
	 * Once measured, text wider than the measured width is cut to floor(width / widest char) characters plus
	 * "...". For example, a width of 300 and a widest char of 24 px keep 12 characters. The new
	 * Paint copies only the text size.
	 */
	@Override
	public void setText(CharSequence title, BufferType type) {
		Paint textPaint = new Paint();
		textPaint.setTextSize(getTextSize());
		float titleWidth = title == null ? 0 : textPaint.measureText(title.toString());
		float charMaxWidth = 0;
		if (title != null && !"".equals(title)) {
			for (int i = 0; i < title.toString().trim().length(); i++) {
				float charWidth = textPaint.measureText(
						String.valueOf(title.toString().trim().charAt(i)));
				if (charWidth > charMaxWidth) {
					charMaxWidth = charWidth;
				}
			}
		}
		setMaxLines(1);
		if (getMeasuredWidth() > 0 && titleWidth > getMeasuredWidth()) {
			title = title.toString().subSequence(0,
					(int) (getMeasuredWidth() / charMaxWidth));
			title = new StringBuilder(title).append("...").toString();

		}
		super.setText(title, type);
	}
}
