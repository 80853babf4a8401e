/*
 * Lets the signed-in user change their name: an input capped at six characters, a clear icon, and
 * a title-bar submit button that validates the text and posts it to the server. initView wires the
 * views and the length watcher, onClick routes submit and clear taps, and updateUserName sends a
 * modifyName request through the shared Volley queue while a progress dialog is showing. A
 * successful reply with a message writes the new real name into the cached UserAccount and returns
 * RESULT_OK to the caller. Network failures open a dialog whose retry runs updateUserName again,
 * and the back key on the progress dialog cancels every request tagged with TAG.
 */
package com.jalrarix.housebutler.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.housebutler.bean.UserAccount;
import com.jalrarix.housebutler.bean.response.Response;
import com.jalrarix.housebutler.config.UserProfile;
import com.jalrarix.housebutler.fragment.ProgressDialogFragment;
import com.jalrarix.housebutler.utils.Dialog_Internet_Error;
import com.jalrarix.housebutler.utils.GsonUtil;
import com.jalrarix.housebutler.utils.RespListener;
import com.jalrarix.housebutler.utils.SingleVolleyUtil;
import com.jalrarix.sdk.util.LogUtil;
import com.jalrarix.sdk.util.StringUtils;
import com.jalrarix.sdk.volley.req.StringRequest;
import com.jalrarix.xinfangbao.R;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UpdateUserName extends PersonActivitySupport {

	private static final String TAG = "UpdateUserName";
	private static final boolean DEBUG = true;

	/**
	 * Name input; the watcher trims it, the submit path validates and sends its text, and the
	 * success path copies that same text into the account.
	 */
	EditText musername;

	String mStr = "";
	/**
	 * Clear icon; a tap empties the input through onClick.
	 */
	private ImageView mDelIv;

	@Override
	protected void initView() {
		if(DEBUG)
			Log.v(TAG, "initView()");
		setContentView(R.layout.activity_update_user_name);
		setTitle("修改姓名");
		setGuideRightButtonText("提交");
		setGuideRightButtonVisible(View.VISIBLE);
		musername = (EditText) findViewById(R.id.txt_user_name);
		// The watcher is attached before any typing, so the six-character cap also applies to
		// pasted text.
		musername.addTextChangedListener(mTextWatcher);
		mDelIv = (ImageView) findViewById(R.id.img_del);
		mDelIv.setOnClickListener(this);
	}

	// Limits the name to 6 characters by trimming the excess input
	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Deleting from the Editable fires afterTextChanged again, so trimming can take two
			// passes: pasting to length 9 gives pos 8 and delete(6, 8), leaving 7 characters; the
			// next pass gives pos 6 and delete(6, 7), leaving 6. The toast is shown on each pass.
			if (s.length() > 6) {
				int pos = s.length() - 1;
				if (pos > 6)
					s.delete(6, pos);
				else
					s.delete(pos, pos + 1);

				Toast.makeText(UpdateUserName.this, "姓名不能超出6个字符",
						Toast.LENGTH_SHORT).show();
			}
		}

	};

	@Override
	protected void bindView() {
		if(DEBUG)
			Log.v(TAG, "bindView()");
	}

	@Override
	protected void initVar() {
		if(DEBUG)
			Log.v(TAG, "initVar()");
	}

	@Override
	public void onClick(View v) {
		if(DEBUG)
			Log.v(TAG, "onClick()");
		super.onClick(v);
		switch (v.getId()) {
		// Submit runs the empty check first with its own message, so validUserName only ever sees
		// non-empty text.
		case R.id.btn_guide_right:
			if (TextUtils.isEmpty(musername.getText().toString())) {
				Toast.makeText(UpdateUserName.this, "姓名不能为空",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (!validUserName()) {
				return;
			}
			updateUserName();
			break;
		case R.id.img_del:
			musername.setText("");
			break;
		}
	}

	/**
	 * A single dialog instance is created with the activity and reused by every updateUserName
	 * call, including retries from the error dialog; both response callbacks and the key listener
	 * dismiss this same instance.
	 */
	ProgressDialogFragment mDialogFragment = ProgressDialogFragment
			.newInstance("正在加载...");
	private void updateUserName() {
		// Form parameters: the server action name, the current account's user id and the new name
		// taken straight from the input.
		List<NameValuePair> olist = new ArrayList<NameValuePair>();
		olist.add(new BasicNameValuePair("method", "modifyName"));
		olist.add(new BasicNameValuePair("uid", UserProfile.getInstance(
				UpdateUserName.this).getUserAccount().getUserid()));
		olist.add(new BasicNameValuePair("newName", musername.getText()
				.toString()));
		SingleVolleyUtil.getInstance(this).getReqParamList(olist);
		// The key listener is set on the dialog each time it is shown, so back presses during the
		// request reach onKeyListener.
		mDialogFragment.show(getSupportFragmentManager(), "UpdateUserName");
		mDialogFragment.setOnKeyListener(onKeyListener);
		// The request carries TAG so onKeyListener can cancel it with cancelAll(TAG).
		// DefaultRetryPolicy(5000, 1, 1.0f) allows one retry, and because the multiplier is 1.0
		// the second attempt also gets 5 seconds, so there are at most two 5-second attempts
		// before onErrorResponse runs.
		SingleVolleyUtil
				.getInstance(UpdateUserName.this)
				.addToRequestQueue(
						new StringRequest(SingleVolleyUtil.httpUrl,
								new RespListener(UpdateUserName.this,
										mDialogFragment) {

									@Override
									public void onResp(String response) {
										if (mDialogFragment != null) {
											mDialogFragment.dismiss();
										}
										Response resp = null;

											Type type = new TypeToken<Response>() {
											}.getType();
											if (response != null)
												resp = GsonUtil.getGson()
														.fromJson(response, type);
											else {
												resp.setError(new IOException("服务器返回为空"));
											}

										// A result of 1 means the server accepted the change; any
										// other value goes to the error branch.
										if (resp.getResult() == 1) {
											// The account update and finish sit inside this
											// non-empty-message check, so an accepted reply
											// without a message leaves the activity open and the
											// account unchanged.
											if (!TextUtils.isEmpty(resp.getMsg())) {
												Toast.makeText(
														UpdateUserName.this,
														resp.getMsg(),
														Toast.LENGTH_SHORT)
														.show();
												UserAccount account = UserProfile
														.getInstance(
																UpdateUserName.this)
														.getUserAccount();

												if (account == null) {
													new UserAccount();
												} else {
													account.setRealname(UpdateUserName.this.musername
															.getText().toString());
													UserProfile.getInstance(
															UpdateUserName.this)
															.setUserAccount(account);
													// The caller receives needupdate=true together with
													// RESULT_OK and can use it to refresh its own
													// display of the name.
													Intent i = getIntent()
															.putExtra(
																	"needupdate",
																	true);
													UpdateUserName.this.setResult(
															Activity.RESULT_OK, i);
													UpdateUserName.this.finish();
												}
											}
										} else {
											// The server's message is shown only when it is
											// non-empty.
											String errorMsg = resp.getMsg();
											if (!TextUtils.isEmpty(errorMsg)) {
												Toast.makeText(UpdateUserName.this,
														errorMsg, Toast.LENGTH_SHORT)
														.show();
											}
											// The server's message is shown to the user; the
											// error is only logged, and only when DEBUG is on.
											if (resp.getError() != null) {
												String stackMsg = LogUtil
														.getStackMsg(resp
																.getError());
												if (!TextUtils
														.isEmpty(stackMsg)) {
													if (DEBUG) {
														LogUtil.e(TAG,
																stackMsg);
													}
												}
											}
										}
									}

								}, new com.android.volley.Response.ErrorListener() {

									@Override
									public void onErrorResponse(
											VolleyError error) {
										if (mDialogFragment != null) {
											mDialogFragment.dismiss();
										}
										// Both strings stay empty for any error type not matched
										// below, and the dialog is then shown with empty texts.
										String Title = "";
										String Message = "";
										if (DEBUG)
											Log.v(TAG, "onErrorResponse()");
										if (error != null) {
											error.printStackTrace();
											if ((error instanceof TimeoutError)) {
												Title = getResources()
														.getString(
																R.string.internet_error);
												Message = getResources()
														.getString(
																R.string.load_reapplication);

											}

											// TimeoutError is not one of these three types, so at
											// most one of the two branches sets the texts.
											if ((error instanceof NoConnectionError)
													|| (error instanceof ServerError)
													|| error instanceof NetworkError) {
												Title = getResources()
														.getString(
																R.string.sever_error);
												Message = getResources()
														.getString(
																R.string.tryagain);
											}
										}
										Dialog_Internet_Error
												.showMyDialog(
														UpdateUserName.this,
														Title,
														new Dialog_Internet_Error.ConfirmListener() {

															@Override
															public void refreshUI() {
																// Retry sends the whole request again, rebuilding
																// its parameters from the current input and reusing
																// the same progress dialog.
																updateUserName();
															}

															@Override
															public void getDialog(
																	Dialog dialog) {
															}

															@Override
															public void cancle() {
															}
														}, Message);

									}

								}).setTag(TAG)
								.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 1, 1.0f)));
		SingleVolleyUtil.getInstance(this).start();

	}

	// Back key cancels the pending request and closes the progress dialog
	View.OnKeyListener onKeyListener = new View.OnKeyListener() {
		
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if(DEBUG)
				Log.v(TAG, "onKey()");
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if(DEBUG)
					Log.v(TAG, "onKey(v, keyCode, event)" + event);
				// Cancelling by TAG drops only this screen's requests on the shared queue; neither
				// response callback is delivered for a cancelled request.
				if (SingleVolleyUtil.getInstance(UpdateUserName.this)
						.getRequestQueue() != null)
					SingleVolleyUtil.getInstance(UpdateUserName.this)
							.cancelAll(TAG);
				mDialogFragment.dismiss();
				// Returning true consumes the back key; other keys return false and keep their
				// default handling.
				return true;
			}
			return false;
		}
	};

	/**
	 * StringUtils.isAccount returns an empty result when the name matches the pattern and a
	 * non-empty message otherwise, and that message becomes the toast. The pattern allows 1 to 6
	 * characters from the CJK ideograph range, ASCII letters and digits, so a name with a space or
	 * a symbol is rejected.
	 */
	private boolean validUserName() {
		boolean isValid = true;
		String name = musername.getText().toString();

		if (!StringUtils.isEmpty(StringUtils.isAccount(name,
				"^[\u4e00-\u9fa5A-Za-z0-9]{1,6}$"))) {
			isValid = false;
			Toast.makeText(this,
					StringUtils.isAccount(name, "^[\u4e00-\u9fa5A-Za-z0-9]{1,6}$"),
					Toast.LENGTH_SHORT).show();
		}
		return isValid;
	}
}
