/*
 * A two-button dialog that binds caller-supplied click listeners to its exit and cancel buttons.
 * Listeners passed before show are kept and attached in onCreate once the layout exists.
 */
package com.jalrarix.housebutler.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jalrarix.xinfangbao.R;

public class ExitDialog extends Dialog implements
		android.view.View.OnClickListener {
	private View.OnClickListener mButton1Listener;
	private View.OnClickListener mButton2Listener;
	private Button vButton1;
	private Button vButton2;

	public ExitDialog(Context context) {
		super(context, R.style.photo_picker_dialog);
		initData();
	}

	private void initData() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_exit_dialog);
		vButton1 = (Button) this.findViewById(R.id.exit_dialog_exit_btn);
		vButton2 = (Button) this.findViewById(R.id.exit_dialog_cancel_btn);
		// The buttons are only found here, so this call attaches any listeners an earlier
		// setOnClickListener stored.
		setOnClickListener(mButton1Listener, mButton2Listener);
	}

	public void setOnClickListener(android.view.View.OnClickListener listener,
			android.view.View.OnClickListener listener2) {
		// Both listeners must be non-null; otherwise the call does nothing.
		if (listener != null && listener2 != null) {
			mButton1Listener = listener;
			mButton2Listener = listener2;

			if (null != vButton1) {
				vButton1.setOnClickListener(mButton1Listener);
			}
			if (null != vButton2) {
				vButton2.setOnClickListener(mButton2Listener);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The buttons are wired to the caller's listeners rather than to this dialog, and this
		// switch takes no action for either id.
		switch (v.getId()) {
		case R.id.exit_dialog_exit_btn:
			break;
		case R.id.exit_dialog_cancel_btn:
			break;
		default:
			break;
		}
	}

}
