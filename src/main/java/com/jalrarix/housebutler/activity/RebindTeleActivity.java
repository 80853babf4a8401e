/*
 * Lets the logged-in user bind a new phone number using an SMS verification code. bindView shows
 * the stored phone in orange. The get-code button checks the typed number and posts sendAuthcode;
 * on success it locks the button into a 90-second countdown driven by TimerHandler. The submit
 * button checks both fields and the number format, then posts modifyPhone. On success it saves the
 * new phone in the cached UserAccount and returns RESULT_OK with needupdate set. Both requests
 * share one progress dialog, and pressing back on it cancels every request tagged TAG.
 */
package com.jalrarix.housebutler.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.JsonParseException;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 重新绑定手机
 * 
 */
public class RebindTeleActivity extends PersonActivitySupport {
	private static final String TAG = "RebindTeleActivity";
	private static final boolean DEBUG = true;
	/**
	 * Starts the countdown; TimerHandler ignores msg.what, so only the timing of this message
	 * matters.
	 */
	private static final int VERIFY_CODE_MESSAGE = 100;

	private TextView mCurrentPhoneNumTextView;
	private Button vVerify;
	/**
	 * Stays null when the stored account has no phone, and then only the prefix text is shown.
	 */
	private String phoneNum;

	@Override
	protected void initView() {
		if (DEBUG)
			Log.v(TAG, "initView()");

		setContentView(R.layout.activity_rebind_tele);

		setTitle("重新绑定手机");
		setGuideRightButtonText("提交");
		setGuideRightButtonVisible(View.VISIBLE);

		mCurrentPhoneNumTextView = (TextView) findViewById(R.id.tlt_current_phone_num);
		vVerify = (Button) findViewById(R.id.btn_get_auth_code);

	}

	@Override
	protected void bindView() {
		if (DEBUG)
			Log.v(TAG, "bindView()");

		// The prefix "当前的手机号是 " is 8 characters, so position is 8 and the orange span covers index
		// 8 to the end, which is the phone number; with no phone the span is the empty range 8 to
		// 8.
		String text = "当前的手机号是 ";
		int position = text.length();

		if (!TextUtils.isEmpty(UserProfile.getInstance(this).getUserAccount()
				.getPhone())) {
			phoneNum = UserProfile.getInstance(this).getUserAccount().getPhone();
		}
		text += phoneNum == null ? "" : phoneNum;

		SpannableStringBuilder style = new SpannableStringBuilder(text);
		style.setSpan(new ForegroundColorSpan(Color.rgb(253, 84, 36)),
				position, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		mCurrentPhoneNumTextView.setText(style);
		// The input fields are looked up here, after initVar has finished, and both click handlers
		// read them.
		text_phone_num = (TextView) findViewById(R.id.text_phone_num);
		txt_auth_code = (TextView) findViewById(R.id.txt_auth_code);
	}

	@Override
	protected void initVar() {
		if (DEBUG)
			Log.v(TAG, "initVar()");

	}

	String mString = "";
	TextView text_phone_num;
	TextView txt_auth_code;

	@Override
	public void onClick(View v) {
		if (DEBUG)
			Log.v(TAG, "onClick()");

		// Lets the base class finish the activity on backBtn before the cases below.
		super.onClick(v);

		switch (v.getId()) {
		case R.id.img_del:
			Toast.makeText(this, "del", Toast.LENGTH_SHORT).show();
			break;
		case R.id.btn_guide_right:
			// Checks run in order: auth code, then phone number, then format through validPhone.
			// modifyPhone runs only if all three pass, and each failure shows a single toast.
			if(txt_auth_code.getText().toString()==null||"".equals(txt_auth_code.getText().toString())){
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
			}else if(text_phone_num.getText().toString()==null||"".equals(text_phone_num.getText().toString())){
				Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
			}else{
				if(validPhone()){
					modifyPhone();
				}
				
			}
			break;
		case R.id.btn_get_auth_code:
			// An exception while building or queuing the request is logged and does not leave the
			// click handler.
			try {
				getVerifyCode();
			} catch (Exception e) {
				LogUtil.e(TAG, LogUtil.getStackMsg(e));
			}
			break;
		}
	}
	private void modifyPhone() {
		final List<NameValuePair> olist = new ArrayList<NameValuePair>();
		olist.add(new BasicNameValuePair("method", "modifyPhone"));
		olist.add(new BasicNameValuePair("uid",UserProfile.getInstance(this).getUserAccount().getUserid()));
		olist.add(new BasicNameValuePair("newPhone",text_phone_num.getText().toString()));
		olist.add(new BasicNameValuePair("authcode",txt_auth_code.getText().toString()));
		SingleVolleyUtil.getInstance(this).getReqParamList(olist);
		mDialogFragment.show(getSupportFragmentManager(), TAG);
		mDialogFragment.setOnKeyListener(onKeyListener);
		// The request is tagged TAG to match cancelAll in onKeyListener, and uses a 5000 ms first
		// timeout with at most one retry and backoff multiplier 1.0.
		SingleVolleyUtil.getInstance(this).addToRequestQueue(
		 new StringRequest(SingleVolleyUtil.httpUrl
		 , new RespListener(this, mDialogFragment) {
		 @SuppressWarnings("unchecked")
		 @Override
		 public void onResp(String response) {
		 if (mDialogFragment != null)
		 mDialogFragment.dismiss();
		 Type type = new TypeToken<Response>() {
		 }.getType();
		 // Starts from an empty Response so a null body or a JSON parse error still gives a
		 // message to show.
		 Response resp = new Response();
		
		 if (response == null)
		 resp.setMsg("服务器返回为空");
		 else {
		 try {
		 resp = GsonUtil.getGson().fromJson(response, type);
		 } catch (JsonParseException e) {
		 resp.setMsg("数据解析错误");
		 resp.setError(e);
		 }
		 }
		
		 // 操作说明：请根据服务器返回代码或含义 处理返回信息
		 if (resp.getResult() == 1) {
		 if (!TextUtils.isEmpty(resp.getMsg()))
		 Toast.makeText(RebindTeleActivity.this, resp.getMsg(),
					Toast.LENGTH_SHORT).show();
		 UserAccount uaccount = UserProfile.getInstance(RebindTeleActivity.this).getUserAccount();
		 // The profile is updated and the activity finishes only when a cached account exists;
		 // otherwise a new UserAccount is created and nothing else follows.
		 if(uaccount==null){
			 uaccount = new UserAccount();
		 }else{
			 uaccount.setPhone(text_phone_num.getText().toString());
			 UserProfile.getInstance(RebindTeleActivity.this).setUserAccount(uaccount);
			 Intent i = RebindTeleActivity.this.getIntent();
			i = i.putExtra("needupdate", true);
			 RebindTeleActivity.this.setResult(RESULT_OK, i);
			 RebindTeleActivity.this.finish();
		 }
		 } else {
		 String errorMsg = resp.getMsg();
		 if (!TextUtils.isEmpty(errorMsg))
		 Toast.makeText(RebindTeleActivity.this, errorMsg,
					Toast.LENGTH_SHORT).show();
		 if (resp.getError() != null) {
		 String stackMsg = LogUtil.getStackMsg(resp.getError());
		 if (!TextUtils.isEmpty(stackMsg))
		 LogUtil.e(TAG, stackMsg);
		 }
		 }
		 }
		 }, new com.android.volley.Response.ErrorListener() {
		
		 @Override
		 public void onErrorResponse(VolleyError error) {
		 if (mDialogFragment != null)
		 mDialogFragment.dismiss();
		 String Title = "";
		 String Message = "";
		 if (DEBUG)
		 Log.v(TAG, "onErrorResponse()");
		 // A timeout gets the internet-error title and reload message. No-connection, server and
		 // network errors get the server-error pair. Any other error leaves both strings empty.
		 if (error != null) {
		 error.printStackTrace();
		 if (error instanceof TimeoutError) {
		 Title = getResources()
		 .getString(R.string.internet_error);
		 Message = getResources().getString(
		 R.string.load_reapplication);
		 }
		 if (error instanceof NoConnectionError
		 || error instanceof ServerError
		 || error instanceof NetworkError) {
		 Title = getResources().getString(R.string.sever_error);
		 Message = getResources().getString(R.string.tryagain);
		 }
		
		 }
		 // Confirming the dialog calls modifyPhone again, which reads the input fields afresh.
		 Dialog_Internet_Error.showMyDialog(RebindTeleActivity.this,
		 Title, new Dialog_Internet_Error.ConfirmListener() {
		 @Override
		 public void refreshUI() {
		 modifyPhone();
		 }
		
		 @Override
		 public void getDialog(Dialog dialog) {
		 }
		
		 @Override
		 public void cancle() {
		 }
		 }, Message);
		 }
		 }).setTag(TAG).setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f)));
		 SingleVolleyUtil.getInstance(this).start();
	}

	/**
	 * One dialog instance serves both requests, and each response and error path dismisses it.
	 */
	ProgressDialogFragment mDialogFragment = ProgressDialogFragment
			.newInstance("正在加载...");
	/**
	 * Back on the dialog cancels all requests tagged TAG and closes it; returning true consumes
	 * the key.
	 */
	View.OnKeyListener onKeyListener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (DEBUG)
				Log.v(TAG, "onKey()");
			if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
				if (DEBUG)
					Log.v(TAG, "onKey(v, keyCode, event)" + event);
				if (SingleVolleyUtil
						.getInstance(RebindTeleActivity.this).getRequestQueue() != null)
					SingleVolleyUtil.getInstance(RebindTeleActivity.this)
							.cancelAll(TAG);
				mDialogFragment.dismiss();
				return true;
			} else {
				return false;
			}
		}
	};

	/**
	 * isMobileNO returns an error text: empty means the number passed, and any other text is shown
	 * as a toast and fails the check. The pattern is "1" followed by ten digits, eleven digits in
	 * all.
	 */
	private boolean validPhone() {
		boolean flag = true;
		String phone = text_phone_num.getText().toString();
		if (!(TextUtils.isEmpty(StringUtils.isMobileNO(phone,
				"[1]\\d{10}"))) ) {
			flag = false;
			Toast.makeText(this, StringUtils.isMobileNO(phone, "[1]\\d{10}"),
					Toast.LENGTH_SHORT).show();
		}
		return flag;
	}

	private Handler timeHandler;

	/**
	 * Drops pending countdown messages so TimerHandler stops updating the button once the activity
	 * is destroyed.
	 */
	@Override
	protected void onDestroy() {
		if (timeHandler != null)
			timeHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void getVerifyCode() throws Exception {
		boolean flag = validPhone();
		if (flag) {
			sendAuthCode();

		} else {
			return;
		}
	}

	/**
	 * Holds only the button and the seconds left, and steps the countdown once per message on its
	 * own thread.
	 */
	private static class TimerHandler extends Handler {
		Button verifyBtn;
		int duration;

		public TimerHandler(Button btn, int duration) {
			this.verifyBtn = btn;
			this.duration = duration;
		}

		@Override
		public void handleMessage(Message msg) {
			// With duration 90 the first message shows "90S" and queues the next one 1000 ms
			// later. After "1S" duration is 0, so the next message restores "获取", wrap-content
			// width and the enabled state, about 90 seconds after the start.
			if (duration == 0) {
				verifyBtn.setText("获取");
				ViewGroup.LayoutParams lp = verifyBtn.getLayoutParams();
				lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
				verifyBtn.setLayoutParams(lp);
				verifyBtn.setEnabled(true);
			} else {
				sendEmptyMessageDelayed(100, 1000);
				// Shows the current value and then decrements it.
				verifyBtn.setText((duration--) + "S");
			}
		}
	}
	private void sendAuthCode() {
		final List<NameValuePair> olist = new ArrayList<NameValuePair>();
		// Only the method name and the typed phone are sent.
		olist.add(new BasicNameValuePair("method", "sendAuthcode"));
		olist.add(new BasicNameValuePair("phone", text_phone_num.getText()
				.toString()));
		SingleVolleyUtil.getInstance(this).getReqParamList(olist, true);
		mDialogFragment.show(getSupportFragmentManager(), "HouseFragment");
		mDialogFragment.setOnKeyListener(onKeyListener);
		SingleVolleyUtil.getInstance(this).addToRequestQueue(
		 new StringRequest(SingleVolleyUtil.httpUrl
		 , new RespListener(this, mDialogFragment) {
		 @SuppressWarnings("unchecked")
		 @Override
		 public void onResp(String response) {
		 if (mDialogFragment != null)
		 mDialogFragment.dismiss();
		 Type type = new TypeToken<Response>() {
		 }.getType();
		 Response resp = new Response();
		
		 if (response == null)
		 resp.setMsg("服务器返回为空");
		 else {
		 try {
		 resp = GsonUtil.getGson().fromJson(response, type);
		 } catch (JsonParseException e) {
		 resp.setMsg("数据解析错误");
		 resp.setError(e);
		 }
		 }
		
		 // 操作说明：请根据服务器返回代码或含义 处理返回信息
		 if (resp.getResult() == 1) {
		 if (!TextUtils.isEmpty(resp.getMsg()))
		 Toast.makeText(RebindTeleActivity.this, resp.getMsg(),
		 Toast.LENGTH_SHORT).show();
		
		 // Fixes the width at its current pixel size so the countdown text does not resize the
		 // button; TimerHandler sets WRAP_CONTENT again at the end.
		 vVerify.setWidth(vVerify.getWidth());
		 vVerify.setEnabled(false);
		 // The button stays disabled for the 90 steps of this handler.
		 timeHandler = new TimerHandler(vVerify, 90);
		 timeHandler.sendEmptyMessage(VERIFY_CODE_MESSAGE);
		 
		 } else {
		 String errorMsg = resp.getMsg();
		 if (!TextUtils.isEmpty(errorMsg))
		 Toast.makeText(RebindTeleActivity.this, errorMsg,
		 Toast.LENGTH_SHORT).show();
		 if (resp.getError() != null) {
		 String stackMsg = LogUtil.getStackMsg(resp.getError());
		 if (!TextUtils.isEmpty(stackMsg))
		 LogUtil.e(TAG, stackMsg);
		 }
		 }
		 }
		 }, new com.android.volley.Response.ErrorListener() {
		
		 @Override
		 public void onErrorResponse(VolleyError error) {
		 if (mDialogFragment != null)
		 mDialogFragment.dismiss();
		 String Title = "";
		 String Message = "";
		 if (DEBUG)
		 Log.v(TAG, "onErrorResponse()");
		 if (error != null) {
		 error.printStackTrace();
		 if (error instanceof TimeoutError) {
		 Title = getResources()
		 .getString(R.string.internet_error);
		 Message = getResources().getString(
		 R.string.load_reapplication);
		 }
		 if (error instanceof NoConnectionError
		 || error instanceof ServerError
		 || error instanceof NetworkError) {
		 Title = getResources().getString(R.string.sever_error);
		 Message = getResources().getString(R.string.tryagain);
		 }
		
		 }
		 Dialog_Internet_Error.showMyDialog(RebindTeleActivity.this,
		 Title, new Dialog_Internet_Error.ConfirmListener() {
		 @Override
		 public void refreshUI() {
		 // Confirming the error dialog sends the code request again with the current phone field.
		 sendAuthCode();
		 }
		
		 @Override
		 public void getDialog(Dialog dialog) {
		 }
		
		 @Override
		 public void cancle() {
		 }
		 }, Message);
		 }
		 }).setTag(TAG).setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f)));
		 SingleVolleyUtil.getInstance(this).start();
	}
}
