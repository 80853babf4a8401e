/*
 * A dialog with two action buttons and a cancel button, styled by photo_picker_dialog. Callers
 * supply both action listeners through setOnClickListener at any time. If the buttons do not exist
 * yet, the listeners are only stored, and onCreate attaches them once the layout is inflated. The
 * cancel button is wired to this dialog's own onClick, which dismisses it.
 */
package com.jalrarix.housebutler.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jalrarix.xinfangbao.R;

/**
 * 选择图片的对话框 相册、照相机
 */
public class PhotoPickerDialog extends Dialog implements
		android.view.View.OnClickListener {
	private View.OnClickListener mButton1Listener;
	private View.OnClickListener mButton2Listener;

	private Button vButton1;
	private Button vButton2;
	private Button vCancelButton;

	public PhotoPickerDialog(Context context) {
		super(context, R.style.photo_picker_dialog);

		initData();
	}

	private void initData() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.view_photo_picker_dialog);

		// Cancel is routed to onClick below, so dismissing needs no caller code.
		vCancelButton = (Button) findViewById(R.id.picker_dialog_button_cancel);
		vCancelButton.setOnClickListener(this);
		vButton1 = (Button) findViewById(R.id.picker_dialog_button1);
		vButton2 = (Button) findViewById(R.id.picker_dialog_button2);
		// Reapplies listeners stored before the views existed. If none were stored, both are null
		// and the call returns without doing anything.
		setOnClickListener(mButton1Listener, mButton2Listener);
	}

	public void setOnClickListener(View.OnClickListener btn1Listener,
			View.OnClickListener btn2Listener) {
		// Both listeners are required. Passing only one changes nothing, not even the stored pair.
		if (btn1Listener == null || btn2Listener == null) {
			return;
		}

		mButton1Listener = btn1Listener;
		mButton2Listener = btn2Listener;
		if (vButton1 != null) {
			vButton1.setOnClickListener(btn1Listener);
		}
		if (vButton2 != null) {
			vButton2.setOnClickListener(btn2Listener);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.picker_dialog_button_cancel:
			dismiss();
			break;
		default:
			break;
		}
	}
}
