/*
 * A dialog that shows one of three inputs, chosen by the showWhat code, above a confirm button and
 * a cancel button: a text field (1), radio rows that allow one choice (2) or checkbox rows (3).
 * Rows are built in onCreate from the string array and kept in maps keyed by row index. On
 * confirm, the dialog collects the text and the chosen 1-based row numbers and passes them to
 * onChooseResultListener. Listeners given before show are stored and bound in onCreate, once the
 * buttons exist.
 */
package com.jalrarix.housebutler.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalrarix.xinfangbao.R;

import java.util.HashMap;
import java.util.Map;

public class CustomerTipsChooseDialog extends Dialog implements
		android.view.View.OnClickListener {

	private String[] mStrings;
	/**
	 * Receives the result on confirm; set through setOnClickListener together with the cancel
	 * listener.
	 */
	public onChooseResultListener mCallback;
	private View.OnClickListener mButton2Listener;
	private Button vButton1;
	private Button vButton2;
	private Context mContext;
	private int mShowWhat;
	private LinearLayout mAddLl;
	private EditText mEdtext;

	private static final int SHOW_EDIT_DIALOG = 1;
	private static final int SHOW_SINGLECHOOSE_DIALOG = 2;
	private static final int SHOW_MUTICHOOSE_DIALOG = 3;

	/**
	 * Maps a row index to that row's control; index i is the row for mStrings[i].
	 */
	private Map<Integer, RadioButton> mGbmap = new HashMap<Integer, RadioButton>();
	private Map<Integer, CheckBox> mCbmap = new HashMap<Integer, CheckBox>();
	/**
	 * The last collected text and 1-based id string; the radio listener writes them when a row is
	 * checked, and the getters rebuild them on confirm.
	 */
	private String result;
	private RadioGroup mRg;
	private String Ids;

	public CustomerTipsChooseDialog(Context context, int showWhat,
			String[] strings) {
		super(context, R.style.photo_picker_dialog);

		mContext = context;
		mShowWhat = showWhat;
		mStrings = strings;
		initData();
	}

	private void initData() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_tips_choose_dialog);
		vButton1 = (Button) this.findViewById(R.id.ct_dialog_choose_btn);
		vButton2 = (Button) this.findViewById(R.id.exit_dialog_cancel_btn);
		mAddLl = (LinearLayout) this.findViewById(R.id.ct_ll);
		// Binds listeners stored before show, because vButton1 and vButton2 were null until
		// setContentView ran.
		this.setOnClickListener(mCallback, mButton2Listener);

		// Any other showWhat value leaves the container empty.
		if (mShowWhat == SHOW_EDIT_DIALOG) {
			addEditText(mContext);
		} else if (mShowWhat == SHOW_SINGLECHOOSE_DIALOG) {
			addSingleChooseView(mContext, mStrings, null);
		} else if (mShowWhat == SHOW_MUTICHOOSE_DIALOG) {
			addMutiChooseView(mContext, mStrings, null);
		}
	}

	/**
	 * 添加editText控件
	 * 
	 * @param context
	 */
	public void addEditText(Context context) {
		mAddLl = (LinearLayout) this.findViewById(R.id.ct_ll);
		View view = LayoutInflater.from(context).inflate(
				R.layout.customer_edittext_item_layout, null);
		mEdtext = (EditText) view.findViewById(R.id.ct_add_et);
		mAddLl.addView(view);
	}

	/**
	 * 添加radiobutton控件
	 * 
	 * @param context
	 * @param strings
	 * @param listener
	 */
	public void addSingleChooseView(Context context, final String[] strings,
			DialogInterface.OnClickListener listener) {
		mAddLl = (LinearLayout) this.findViewById(R.id.ct_ll);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		for (int i = 0; i < strings.length; i++) {
			View view = inflater.inflate(
					R.layout.customer_singlechoose_item_layout, null);
			TextView tv = (TextView) view
					.findViewById(R.id.ct_singlechoose_item_tv);
			RadioButton rb = (RadioButton) view
					.findViewById(R.id.ct_singlechoose_item_rb);
			tv.setText(strings[i]);
			// Inserting at index i keeps the rows in array order, ahead of any views the container
			// already holds.
			mAddLl.addView(view, i);
			mGbmap.put(i, rb);
		}
		for (int i = 0; i < strings.length; i++) {
			final int positon = i;
			final int rowCount = strings.length;
			mGbmap.get(i).setOnCheckedChangeListener(
					new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// The radio buttons sit in separate inflated rows and share no
							// RadioGroup, so one choice is enforced here: checking row 2 sets
							// result to strings[2] and Ids to "3", then unchecks every other row.
							if (isChecked) {
								mGbmap.get(positon).setChecked(true);
								result = strings[positon];
								Ids = String.valueOf(positon+1);
								for (int j = 0; j < rowCount; j++) {
									if (j != positon) {
										// Unchecking another row fires its listener with isChecked
										// false, which only unchecks it again.
										mGbmap.get(j).setChecked(false);
									}
								}
							} else {
								mGbmap.get(positon).setChecked(false);
							}
						}
					});
		}
	}

	/**
	 * 添加CheckBox控件
	 * 
	 * @param context
	 * @param strings
	 * @param onMultiChoiceClickListener
	 */
	public void addMutiChooseView(Context context, String[] strings,
			DialogInterface.OnMultiChoiceClickListener onMultiChoiceClickListener) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		mAddLl = (LinearLayout) this.findViewById(R.id.ct_ll);
		for (int i = 0; i < strings.length; i++) {
			View view = inflater.inflate(
					R.layout.customer_mutichoose_item_layout, null);
			TextView tv = (TextView) view
					.findViewById(R.id.ct_mutichoose_item_tv);
			tv.setText(strings[i]);
			final CheckBox cb = (CheckBox) view
					.findViewById(R.id.ct_mutichoose_item_cb);
			// Checkboxes get no listener; their state is read when confirm is pressed.
			mAddLl.addView(view, i);
			mCbmap.put(i, cb);
		}
	}

	/**
	 * 
	 * 添加按钮监听
	 * 
	 * @param btn1Listener
	 * @param btn2Listener
	 */
	public void setOnClickListener(onChooseResultListener btn1Listener,
			View.OnClickListener btn2Listener) {
		// Both listeners must be non-null; if either is null, nothing is stored or bound.
		if (btn1Listener != null && btn2Listener != null) {
			mCallback = btn1Listener;
			mButton2Listener = btn2Listener;

			if (null != vButton1) {
				// Confirm goes through this dialog's onClick so the result is gathered before
				// mCallback runs; cancel gets the caller's listener directly.
				vButton1.setOnClickListener(this);
			}
			if (null != vButton2) {
				vButton2.setOnClickListener(btn2Listener);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ct_dialog_choose_btn:// 确定选择按钮的监听回调
			if (mCallback != null) {
				// Edit and multi-choice values are rebuilt from the controls here; single-choice
				// values are the ones the radio listener stored last.
				mCallback.onResultChoose(getresult(), getIds());
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Edit mode gives null; multi-choice joins the 1-based checked indices with commas, so rows 0
	 * and 2 give "1,3" and no rows give ""; single-choice returns the stored Ids, which is null if
	 * no row was ever checked.
	 */
	private String getIds() {
		if (mShowWhat == SHOW_EDIT_DIALOG) {
			Ids = null;
		} else if (mShowWhat == SHOW_MUTICHOOSE_DIALOG) {
			StringBuilder ids = new StringBuilder();
			for (int j = 0; j < mStrings.length; j++) {
				if (mCbmap.get(j).isChecked()) {
					ids.append((j + 1) + ",");
				}
			}
			if (ids != null && ids.length() > 0) {
				// Drops the trailing comma left by the loop.
				ids.deleteCharAt(ids.length() - 1);
				this.Ids = ids.toString();
			} else {
				this.Ids = "";
			}
		} else if (mShowWhat == SHOW_SINGLECHOOSE_DIALOG) {

		}
		return Ids;
	}

	/**
	 * Edit mode returns the field's text; multi-choice joins the checked labels with "/", e.g.
	 * "A/C", or "" when none is checked; single-choice returns the label the radio listener
	 * stored.
	 */
	private String getresult() {
		if (mShowWhat == SHOW_EDIT_DIALOG) {
			result = mEdtext.getText().toString();
		} else if (mShowWhat == SHOW_MUTICHOOSE_DIALOG) {
			StringBuilder s = new StringBuilder();
			for (int j = 0; j < mStrings.length; j++) {
				if (mCbmap.get(j).isChecked()) {
					s.append(mStrings[j] + "/");
				}
			}
			if (s != null && s.length() > 0) {

				s.deleteCharAt(s.length() - 1);
				result = s.toString();
			} else {
				result = "";
			}
		}
		return result;
	}

	/**
	 * Callback carrying the text result and the id string built by getIds.
	 */
	public interface onChooseResultListener {
		public void onResultChoose(String result, String ids);
	}

}
