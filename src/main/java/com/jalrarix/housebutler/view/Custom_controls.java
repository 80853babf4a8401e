/*
 * A LinearLayout that inflates a label TextView and a count TextView from a layout and lets
 * callers set their text and colour. Both constructors inflate into this view and cache the two
 * TextViews that every setter uses.
 */
package com.jalrarix.housebutler.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.annotations.Expose;
import com.jalrarix.xinfangbao.R;

public class Custom_controls extends LinearLayout {

	private static final String TAG = "Custom_controls";

	private static final boolean DEBUG = true;

	public Custom_controls(Context context) {
		super(context);
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as the root attaches the layout's views as children of this
		// LinearLayout.
		View view = layoutInflater.inflate(R.layout.custom_controls, this);

		labelTextView = (TextView) view.findViewById(R.id.txt_label);
		countTextView = (TextView) view.findViewById(R.id.txt_count);

	}

	@Expose
	private TextView labelTextView;

	@Expose
	private TextView countTextView;

	public Custom_controls(Context context, AttributeSet attrs) {

		super(context, attrs);

		if (DEBUG)
			Log.v(TAG, "---- Custom_controls");

		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.custom_controls, this);

		labelTextView = (TextView) view.findViewById(R.id.txt_label);

		countTextView = (TextView) view.findViewById(R.id.txt_count);

	}

	public void setlabelText(String labeltext) {
		if (DEBUG)
			Log.v(TAG, "setlabelText" + labeltext);

		if (labelTextView != null) {
			// Both text setters reset the colour to rgb(102, 158, 51), replacing any colour set
			// earlier through setTextColor.
			int colorInt = Color.rgb(102, 158, 51);
			labelTextView.setTextColor(colorInt);
			labelTextView.setText(labeltext);
		}
	}

	public void setCountText(int counttext) {
		int colorInt = Color.rgb(102, 158, 51);
		countTextView.setTextColor(colorInt);
		// Appending an empty string turns the int into text; passing the int itself to setText
		// would make it a string resource id.
		countTextView.setText(counttext + "");
	}

	public void setTextColor(int color) {
		countTextView.setTextColor(color);
		labelTextView.setTextColor(color);
	}

}
