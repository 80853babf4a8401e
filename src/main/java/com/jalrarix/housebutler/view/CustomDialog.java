/*
 * Dialog that shows a caller-supplied view above a confirm button and a cancel button. Cancel
 * always dismisses through onClick; confirm runs only the listener given to setListener, which is
 * attached when the dialog is first created, so setListener must be called before the first show.
 */
package com.jalrarix.housebutler.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jalrarix.xinfangbao.R;

public class CustomDialog extends Dialog implements View.OnClickListener {

	private Button vCancelButton;
	private Button vConfirmButton;
	private View view;
	private String lable1;
	private String lable2;
	private View.OnClickListener listener;

	public CustomDialog(Context context, View v, String lable1, String lable2) {
		super(context, R.style.photo_picker_dialog);
		this.view = v;
		// Null labels fall back to the confirm and cancel strings; lable1 labels the confirm
		// button and lable2 the cancel button.
		if (lable1 == null) {
			this.lable1 = context.getString(R.string.confirm);
		} else {
			this.lable1 = lable1;
		}
		if (lable2 == null) {
			this.lable2 = context.getString(R.string.cancel);
		} else {
			this.lable2 = lable2;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_dialog);

		LinearLayout vContent = (LinearLayout) findViewById(R.id.content);
		// The supplied view is added to the content container here, so it must not already have a
		// parent.
		vContent.addView(view);

		vCancelButton = (Button) findViewById(R.id.cancel);
		vCancelButton.setOnClickListener(this);
		vCancelButton.setText(lable2);

		vConfirmButton = (Button) findViewById(R.id.confirm);
		vConfirmButton.setText(lable1);
		// Clicking confirm does not dismiss the dialog; the listener must do so if needed.
		vConfirmButton.setOnClickListener(listener);
	}

	public void setListener(View.OnClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cancel:
			dismiss();
			break;
		}
	}

}
