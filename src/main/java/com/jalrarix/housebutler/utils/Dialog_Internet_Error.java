/*
 * Builds and shows a full-size dialog from the dialog_internet_wrong layout, hiding the title or
 * advice text when its string is empty. The cancel button dismisses a showing dialog and then
 * calls cancle. Tapping the advice text calls refreshUI and then dismisses. getDialog receives the
 * dialog before it is shown, and the shown dialog is returned.
 */
package com.jalrarix.housebutler.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jalrarix.xinfangbao.R;

import org.apache.http.util.TextUtils;

public class Dialog_Internet_Error {
	/**
	 * Static, so each call replaces the view left by the previous call.
	 */
	static View view;
	private static final boolean DEBUG = true ;
	private static final String TAG = "Dialog_Internet_Error";

	public interface ConfirmListener {

		public void cancle();

		public void refreshUI();
		
		public void getDialog(Dialog dialog);
	}

	public static Dialog showMyDialog(Context activity, String title,
			final ConfirmListener confirmListener,String confim) {
		final Dialog dialog = new Dialog(activity, R.style.Dialog);
		view = View.inflate(activity, R.layout.dialog_internet_wrong,
				null);
		TextView titleView = (TextView) view.findViewById(R.id.title);
		TextView messageView = (TextView) view.findViewById(R.id.advice);
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		} else {
			titleView.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(confim)) {
			messageView.setText(confim);
		} else {
			messageView.setVisibility(View.GONE);
		}
		Button cancleButton = (Button) view.findViewById(R.id.cancle);
		dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		final ConfirmListener confirmListener_f = confirmListener;
		cancleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// cancle runs only when the dialog was still showing.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
					confirmListener_f.cancle();
				}
			}
		});
		messageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmListener_f.refreshUI();
				dialog.dismiss();
			}
		});
		// confirmListener must not be null: it is called here before show, and again from both
		// click handlers.
		confirmListener.getDialog(dialog);
		dialog.show();
		return dialog;
	}

}
