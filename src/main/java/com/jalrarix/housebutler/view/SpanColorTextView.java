/*
 * A TextView that colours every digit and percent sign with the person_center_orange colour.
 * setText collects the positions of those characters, wraps the text in a SpannableStringBuilder
 * and gives each position its own one-character colour span, so "12.5%" gets four spans. All other
 * characters keep the default text colour.
 */
package com.jalrarix.housebutler.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jalrarix.xinfangbao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 部分区域颜色不一样的TextView   整数和百分号
 */
public class SpanColorTextView extends TextView {

	public SpanColorTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SpanColorTextView(Context context) {
		super(context);
	}

	@Override
	public void setText(CharSequence title, BufferType type) {
		int i;
		List<Integer> indexs = new ArrayList<Integer>();
		int j = 0;
		// Null text goes straight to the superclass unchanged.
		if (title == null) {
			super.setText(title, type);
			return;
		}
		for (i = 0; i < title.length(); i++) {
			if (('0' <= title.charAt(i) && title.charAt(i) <= '9')
					|| (title.charAt(i) == '%')) {
				// j always equals the list size here, so each index is appended in ascending
				// order.
				indexs.add(j, Integer.valueOf(i));
				j++;
			}
		}
		SpannableStringBuilder textBuilder = new SpannableStringBuilder(
				title);

		for (i = 0; i < indexs.size(); i++) {
			// Each span covers exactly one character, from i to i + 1.
			textBuilder.setSpan(new ForegroundColorSpan(getResources()
					.getColor(R.color.person_center_orange)), indexs.get(i), indexs
					.get(i) + 1, 33);
		}
		super.setText(textBuilder, type);
	}
}
