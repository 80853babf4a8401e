/*
 * A LinearLayout holding a label TextView and an ImageView, inflated from a layout and changed
 * through three small setters.
 */
package com.jalrarix.housebutler.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.xinfangbao.R;

public class Custom_txtimg extends LinearLayout {

	private static final boolean DEBUG = true;

	public Custom_txtimg(Context context) {
		super(context);
	}

	private static final String TAG = "Custom_txtimg";

	private TextView txt_order;
	private ImageView img_order;

	public Custom_txtimg(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Only this two-argument constructor inflates the layout and finds the views that the
		// setters use.
		layoutInflater.inflate(R.layout.custom_txtimg, this);
		txt_order = (TextView) findViewById(R.id.txt_orderlabel);
		img_order = (ImageView) findViewById(R.id.img_order);

	}

	public void setlabelText(String labeltext) {
		txt_order.setText(labeltext);
	}

	public void setTextColor(int color) {
		txt_order.setTextColor(color);
	}

	public void setImageResouce(int rid) {
		// The argument is a drawable resource id.
		img_order.setImageResource(rid);
	}

}
