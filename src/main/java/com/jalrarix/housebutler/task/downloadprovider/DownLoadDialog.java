/*
 * Two-button dialog whose click handlers are supplied by the caller. Handlers may be set before
 * the dialog is shown: they are stored, and onCreate applies them once the buttons exist.
 */
package com.jalrarix.housebutler.task.downloadprovider;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jalrarix.xinfangbao.R;

public class DownLoadDialog extends Dialog implements View.OnClickListener{
	private View.OnClickListener mButton1Listener, mButton2Listener;
	private Button vButton1, vButton2;
	public DownLoadDialog(Context context) {
		super(context, R.style.photo_picker_dialog);
		initData();
	}
	
	private void initData() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_dialog);
		vButton1 = (Button) findViewById(R.id.exit_dialog_exit_btn);
		vButton2 = (Button) findViewById(R.id.exit_dialog_cancel_btn);
		// Re-applies the stored listeners; before onCreate the buttons were null, so any earlier
		// call only stored them.
		setOnClickListener(mButton1Listener, mButton2Listener);
	}
	
	public void setOnClickListener(View.OnClickListener l1, View.OnClickListener l2) {
		// Both listeners must be non-null; if either is null the call changes nothing.
		if (l1 != null && l2 != null) {
			mButton1Listener = l1;
			mButton2Listener = l2;
			if (vButton1 != null) {
				vButton1.setOnClickListener(l1);
			}
			if (vButton2 != null) {
				vButton2.setOnClickListener(l2);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exit_dialog_exit_btn:
			
			break;

		default:
			break;
		}
		
	}

}
