/*
 * Runs a password-reset screen where the user enters a phone number, an SMS code and a new
 * password. The verify button calls getVerifyCode, which posts a "sendAuthcode" request tagged
 * TASK1 to the shared SingleVolleyUtil queue; on a result of 1 it disables the button and starts a
 * 90-second TimerHandler countdown. The submit button calls submit, which posts a "changpass"
 * request tagged TASK2 with the password hashed twice and finishes the activity on a result of 1.
 * Both requests share one progress dialog, whose back key cancels any queued request whose tag
 * contains "ChangePwd_", as onDestroyView also does. On a network error, each shows a dialog whose
 * confirm action reruns the same method.
 */
package com.jalrarix.housebutler.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.housebutler.app.BaseFragment;
import com.jalrarix.housebutler.bean.response.Response;
import com.jalrarix.housebutler.utils.Dialog_Internet_Error;
import com.jalrarix.housebutler.utils.GsonUtil;
import com.jalrarix.housebutler.utils.RespListener;
import com.jalrarix.housebutler.utils.SingleVolleyUtil;
import com.jalrarix.sdk.util.LogUtil;
import com.jalrarix.sdk.util.StringUtils;
import com.jalrarix.sdk.volley.req.StringRequest;
import com.jalrarix.xinfangbao.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 类描述：重置密码Fragment
 *
 */
public class ResetPasswordFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Both tags must contain "ChangePwd_", the substring that the cancel filters in onDestroyView
	 * and onKeyListener match; a tag without it would leave its request running after the screen
	 * goes.
	 */
	private static final String TASK1 = "ChangePwd_SmsCode";
	private static final String TASK2 = "ChangePwd_Submit";
	/**
	 * The message code for each countdown tick; onDestroy removes pending messages by this code.
	 */
	private static final int VERIFY_CODE_MESSAGE = 100;

	private View vRootView;
	private EditText vPhoneNumber, vPassword, vVerifyCode;
	private Button vVerify, vSubmit;
	/**
	 * Holds the view from the last click, so the retry dialog in getVerifyCode can pass it back in
	 * as the button.
	 */
	private View v;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		vRootView = inflater.inflate(R.layout.fragment_reset_password,
				container, false);
		initView();
		return vRootView;
	}

	/**
	 * Must run after inflation, since every view is looked up in vRootView; the phone field gets
	 * the digit-only watcher here.
	 */
	private void initView() {
		vPhoneNumber = (EditText) vRootView
				.findViewById(R.id.fragment_reset_password_phone);
		vPhoneNumber.addTextChangedListener(mNumberWatcher);
		vVerifyCode = (EditText) vRootView
				.findViewById(R.id.fragment_reset_password_verify_code);
		vPassword = (EditText) vRootView
				.findViewById(R.id.fragment_reset_password_password);
		((ImageButton) vRootView
				.findViewById(R.id.fragment_reset_password_display_password))
				.setOnClickListener(this);
		vVerify = (Button) vRootView
				.findViewById(R.id.fragment_reset_password_verify);
		vVerify.setOnClickListener(this);
		vSubmit = (Button) vRootView
				.findViewById(R.id.fragment_reset_password_submit);
		vSubmit.setOnClickListener(this);
	}

	private static final boolean DEBUG = false;
	private static final String TAG = "ResetPasswordFragment";

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The filter matches by substring, so only this screen's requests are cancelled and other
		// requests in the shared queue keep running.
		if (SingleVolleyUtil.getInstance(this.getActivity()).getRequestQueue() != null) {
			SingleVolleyUtil.getInstance(this.getActivity()).cancelAll(new RequestQueue.RequestFilter() {

			@Override
			public boolean apply(Request<?> request) {
				if (request != null && request.getTag()!=null && request.getTag().toString()!=null) {
					if (request.getTag().toString().indexOf("ChangePwd_") != -1)
						return true;
					else
						return false;
				}
				return false;

			}

		});}
	}

	/**
	 * Stays null until a code request succeeds, which is why onDestroy checks it before removing
	 * messages.
	 */
	private Handler timeHandler;

	/** Counts the verify button down once per second, then restores it. */
	private static class TimerHandler extends Handler {
		Button verifyBtn;
		/**
		 * Seconds left in the countdown, counted down by one on each tick.
		 */
		int duration;

		public TimerHandler(Button btn, int duration) {
			this.verifyBtn = btn;
			this.duration = duration;
		}

		@Override
		public void handleMessage(Message msg) {
			// Each tick schedules the next one a second later and then shows the current count
			// before decrementing it. With 90, the button shows "90S" through "1S" over 90 ticks,
			// and the tick that finds 0 restores the label, width and enabled state without
			// scheduling another.
			if (duration == 0) {
				verifyBtn.setText("获取");
				android.view.ViewGroup.LayoutParams lp = verifyBtn
						.getLayoutParams();
				// Undoes the fixed width set in getVerifyCode before the countdown, so the button
				// can fit its normal label again.
				lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
				verifyBtn.setLayoutParams(lp);
				verifyBtn.setEnabled(true);
			} else {
				sendEmptyMessageDelayed(VERIFY_CODE_MESSAGE, 1 * 1000);
				verifyBtn.setText((duration--) + "S");
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops any pending tick so the handler stops updating the button once the fragment is
		// destroyed.
		if (timeHandler != null) {
			timeHandler.removeMessages(VERIFY_CODE_MESSAGE);
		}
	}
	@Override
	public void onClick(View view) {
		v = view;
		switch (view.getId()) {
		case R.id.fragment_reset_password_verify:
			getVerifyCode((Button) view);
			break;
		case R.id.fragment_reset_password_display_password:
			// Only the exact visible-password type switches back to hidden; any other input type,
			// including the one set by the layout, takes the else branch and becomes visible.
			if (vPassword.getInputType() == (InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
				vPassword.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			} else {
				vPassword.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			}
			break;
		case R.id.fragment_reset_password_submit:
			submit();
			break;
		default:
			break;
		}
	}

	private void submit() {
		// Both checks must pass before anything is sent; a failed check returns without showing
		// the dialog or queueing a request.
		if (!StringUtils.validPhone(getActivity(), vPhoneNumber.getText()
				.toString())
				|| !StringUtils.validPwd(getActivity(), vPassword.getText()
						.toString())) {
			return;
		}
		List<NameValuePair> olist = new ArrayList<NameValuePair>();
		olist.add(new BasicNameValuePair("method", "changpass"));
		olist.add(new BasicNameValuePair("phone", vPhoneNumber.getText()
				.toString()));
		// The password is passed through md5 twice, and only that hash goes into the parameter
		// list.
		olist.add(new BasicNameValuePair("newpass", StringUtils
				.md5(StringUtils.md5(vPassword.getText().toString()))));
		olist.add(new BasicNameValuePair("code", vVerifyCode.getText()
				.toString()));
		SingleVolleyUtil.getInstance(this.getActivity()).getReqParamList(olist, true);
		// The dialog is shown before queueing, and its key listener lets the back key cancel the
		// request while it is pending.
		mDialogFragment.show(this.getActivity().getSupportFragmentManager(), TAG);
		mDialogFragment.setOnKeyListener(onKeyListener);
		// DefaultRetryPolicy(5000, 1, 1.0f) allows one retry: the first attempt times out after
		// 5000 ms, and Volley grows the timeout by itself times 1.0, so the retry waits 10000 ms.
		// The code request below sets no policy and uses the queue's default.
		SingleVolleyUtil.getInstance(ResetPasswordFragment.this.getActivity()).addToRequestQueue(new StringRequest(
				SingleVolleyUtil.httpUrl,
				new RespListener(ResetPasswordFragment.this.getActivity(),mDialogFragment) {

					@Override
					public void onResp(String response) {
						if (mDialogFragment != null) {
							mDialogFragment.dismiss();
						}
						Type type = new TypeToken<Response>() {
						}.getType();
						// Starts from an empty Response so that a null body or a parse failure
						// still carries a message and an error into the result check below.
						Response resp = new Response();
						if (response!=null) {
							try {
								resp = (Response) GsonUtil.getGson().fromJson(response, type);
							} catch (JsonParseException e) {
								resp.setMsg("数据解析错误");
								resp.setError(e);
							}
						}else {
							resp.setMsg("服务器返回为空");
						}
						// Only a result of 1 counts as success, which shows the server message if
						// there is one and closes the hosting activity; any other result shows the
						// message and logs the stack of a parse error.
						if (resp.getResult() == 1) {
							if (!TextUtils.isEmpty(resp.getMsg())) {
								Toast.makeText(ResetPasswordFragment.this.getActivity(),
										resp.getMsg(), Toast.LENGTH_SHORT)
										.show();
							}
							getActivity().finish();
						} else {
							String errorMsg = resp.getMsg();
							if (!TextUtils.isEmpty(errorMsg)) {
								Toast.makeText(getActivity(), errorMsg,
										Toast.LENGTH_SHORT).show();
							}
							if (resp.getError()!=null) {
								String stackMsg = LogUtil.getStackMsg(resp.getError());
								if (!TextUtils.isEmpty(stackMsg)) {
									LogUtil.e(TAG, stackMsg);
								}
							}
						}
					}
				}, new com.android.volley.Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Both strings start empty and are filled only for a timeout or for a
						// connection, server or network error. Since neither can be null, the
						// check below always passes, and any other error type brings up the dialog
						// with empty text.
						String Title = "";
						String Message = "";
						if (mDialogFragment != null) {
							mDialogFragment.dismiss();
						}
						if (mDialogFragment != null) {
							mDialogFragment.dismiss();
						}
						if (error!=null) {
							String stackMsg = LogUtil.getStackMsg(error);
							if(error instanceof TimeoutError){
								Title = getResources().getString(R.string.internet_error);
								Message = getResources().getString(R.string.load_reapplication);
							}
							if(error instanceof NoConnectionError||error instanceof ServerError||error instanceof NetworkError){
								Title = getResources().getString(R.string.sever_error);
								Message = getResources().getString(R.string.tryagain);
							}
							if (!TextUtils.isEmpty(stackMsg)) {
								LogUtil.e(TAG, stackMsg);
							}
						}
						if (Title!=null&&Message!=null) {
							Dialog_Internet_Error.showMyDialog(ResetPasswordFragment.this.getActivity(), Title, new Dialog_Internet_Error.ConfirmListener() {
										
										@Override
										public void refreshUI() {
											// Retrying reruns submit in full, so the fields are
											// checked again and a new request is queued from their
											// current text.
											submit();
											
										}
										
										@Override
										public void getDialog(Dialog dialog) {
										}
										
										@Override
										public void cancle() {
										}
									}, Message);
						}
					}
				}).setTag(TASK2).setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f)));
		SingleVolleyUtil.getInstance(getActivity()).start();
	}

	private void getVerifyCode(final Button verifyBtn) {
		if (!StringUtils.validPhone(getActivity(), vPhoneNumber.getText()
				.toString())) {
			return;
		}
		List<NameValuePair> olist = new ArrayList<NameValuePair>();
		olist.add(new BasicNameValuePair("method", "sendAuthcode"));
		olist.add(new BasicNameValuePair("phone", vPhoneNumber.getText()
				.toString()));
		SingleVolleyUtil.getInstance(this.getActivity()).getReqParamList(olist, true);
		mDialogFragment.show(this.getActivity().getSupportFragmentManager(), TAG);
		mDialogFragment.setOnKeyListener(onKeyListener);
		SingleVolleyUtil.getInstance(this.getActivity()).addToRequestQueue(new StringRequest(
				SingleVolleyUtil.httpUrl,
				new RespListener(this.getActivity(),mDialogFragment) {

					@Override
					public void onResp(String response) {
						if (mDialogFragment != null) {
							mDialogFragment.dismiss();
						}
						Type type = new TypeToken<Response>() {
						}.getType();
						Response resp = new Response();
						if (response!=null) {
							try {
								resp = (Response) GsonUtil.getGson().fromJson(response, type);
							} catch (JsonParseException e) {
								resp.setMsg("数据解析错误");
								resp.setError(e);
							}
						}else {
							resp.setMsg("服务器返回为空");
						}
						if (resp.getResult() == 1) {
							if (!TextUtils.isEmpty(resp.getMsg())) {
								Toast.makeText(ResetPasswordFragment.this.getActivity(),
										resp.getMsg(), Toast.LENGTH_SHORT)
										.show();
							}
							// Fixes the button at its current width so the changing countdown text
							// does not resize it.
							vVerify.setWidth(vVerify.getWidth());
							vVerify.setEnabled(false);
							// The button stays disabled for the 90-second countdown, which blocks
							// a second code request until the timer restores it.
							timeHandler = new TimerHandler(vVerify, 90);
							timeHandler.sendEmptyMessage(VERIFY_CODE_MESSAGE);
						} else {
							String errorMsg = resp.getMsg();
							if (!TextUtils.isEmpty(errorMsg)) {
								Toast.makeText(getActivity(), errorMsg,
										Toast.LENGTH_SHORT).show();
							}
							if (resp.getError()!=null) {
								String stackMsg = LogUtil.getStackMsg(resp.getError());
								if (!TextUtils.isEmpty(stackMsg)) {
									LogUtil.e(TAG, stackMsg);
								}
							}
						}
					}
				}, new com.android.volley.Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						String Title = "";
						String Message = "";
						if (mDialogFragment != null) {
							mDialogFragment.dismiss();
						}
						if (error!=null) {
							String stackMsg = LogUtil.getStackMsg(error);
							if(error instanceof TimeoutError){
								Title = getResources().getString(R.string.internet_error);
								Message = getResources().getString(R.string.load_reapplication);
							}
							if(error instanceof NoConnectionError||error instanceof ServerError||error instanceof NetworkError){
								Title = getResources().getString(R.string.sever_error);
								Message = getResources().getString(R.string.tryagain);
							}
							if (!TextUtils.isEmpty(stackMsg)) {
								LogUtil.e(TAG, stackMsg);
							}
						}
						// The dialog is shown for every error, with empty text when the error type
						// matches neither branch above.
						Dialog_Internet_Error.showMyDialog(ResetPasswordFragment.this.getActivity(), Title, new Dialog_Internet_Error.ConfirmListener() {
									
									@Override
									public void refreshUI() {
										try {
											// Recasts the last clicked view to a Button, and any
											// exception from that call is caught and printed
											// rather than thrown.
											getVerifyCode((Button)v);
										} catch (Exception e) {
											e.printStackTrace();
										}
										
									}
									
									@Override
									public void getDialog(Dialog dialog) {
									}
									
									@Override
									public void cancle() {
									}
								}, Message);
						
					}
				}).setTag(TASK1));
		SingleVolleyUtil.getInstance(this.getActivity()).start();
	}

	/** Strips any non-digit characters typed into the phone field. */
	private TextWatcher mNumberWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Removes every character that is not a digit, so "138a" becomes "138". Because the
			// result differs from the input, the field is reset and the cursor is placed at the
			// edit's start offset. That setText fires this watcher again, but the second pass
			// finds nothing to strip, which ends the cycle.
			String number = s.toString().trim();
			Pattern p = Pattern.compile("[^0-9]");
			Matcher m = p.matcher(number);
			number = m.replaceAll("").trim();
			if (!(s.toString().trim()).equals(number)) {
				vPhoneNumber.setText(number);
				vPhoneNumber.setSelection(start);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	};
	/**
	 * One progress dialog instance is shared by both requests and dismissed by their response,
	 * error and back-key paths.
	 */
	ProgressDialogFragment mDialogFragment = ProgressDialogFragment.newInstance("正在加载...");
	/** On back press, cancels pending password requests and closes the progress dialog. */
	View.OnKeyListener onKeyListener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Back consumes the event after cancelling this screen's requests and closing the
			// dialog; any other key returns false so normal handling goes on.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (SingleVolleyUtil.getInstance(getActivity()).getRequestQueue()!=null) {
					SingleVolleyUtil.getInstance(getActivity()).cancelAll(new RequestQueue.RequestFilter() {
					
					@Override
					public boolean apply(Request<?> request) {
						if (request != null&&request.getTag()!=null) {
							if (request.getTag().toString().indexOf("ChangePwd_") != -1)
								return true;
							else
								return false;
						}
						return false;

					}
	
				});}
				mDialogFragment.dismiss();
				return true;
			}
			return false;
		}
	};
}
