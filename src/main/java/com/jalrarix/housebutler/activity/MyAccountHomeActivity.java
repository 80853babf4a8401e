/*
 * Shows the signed-in user's three linked payout slots, typed "1", "2" and "3", plus name, phone,
 * store status and avatar, all read from the cached UserProfile account, and lets the user add,
 * edit or delete each slot. initView wires the views, and onResume calls bindView, which picks add
 * or edit/delete icons per slot and sets the flag_* fields. A click sets mSelectType and
 * EditOrDelete before the password dialog in ShowCheckDialog reads them. Edit and add open
 * MyAccountActivity for a result, while a confirmed delete goes through DeleteAccount, which posts
 * to the server, clears the matching local fields and rebinds. Leaving through either back path
 * returns RESULT_OK with needupdate set.
 */
package com.jalrarix.housebutler.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.jalrarix.housebutler.app.ButlerApp;
import com.jalrarix.housebutler.bean.UserAccount;
import com.jalrarix.housebutler.bean.response.Response;
import com.jalrarix.housebutler.config.UserProfile;
import com.jalrarix.housebutler.fragment.ProgressDialogFragment;
import com.jalrarix.housebutler.utils.Dialog_Internet_Error;
import com.jalrarix.housebutler.utils.GsonUtil;
import com.jalrarix.housebutler.utils.MyDialog;
import com.jalrarix.housebutler.utils.RespListener;
import com.jalrarix.housebutler.utils.SingleVolleyUtil;
import com.jalrarix.housebutler.view.CodeTextView;
import com.jalrarix.housebutler.view.NetworkRoundImageView;
import com.jalrarix.sdk.util.LogUtil;
import com.jalrarix.sdk.util.StringUtils;
import com.jalrarix.sdk.volley.req.StringRequest;
import com.jalrarix.xinfangbao.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressWarnings("unused")
public class MyAccountHomeActivity extends PersonActivitySupport implements View.OnClickListener {

	/**
	 * Also the prefix of the request tag "_SubmitMyAccount" that onKeyListener cancels by, so both
	 * places must build the same string.
	 */
	private static final String TAG = "MyAccountActivity";
	private static final boolean DEBUG = true;
	private static final int REQUEST_CODE_CAPTURE = 1004;
	private static final int REQUEST_CODE_PICK = 1005;
	private static final int REQUEST_CODE_CROP = 1006;
	private static final int REQUEST_CODE_CROP_CUSTOM = 1008;
	/**
	 * Request codes used to open MyAccountActivity and matched in onActivityResult: WEIXIN pairs
	 * with type "3", YINLIAN with "1" and ZHIFUBAO with "2".
	 */
	private static final int REQUEST_CODE_WEIXIN = 8007;
	private static final int REQUEST_CODE_YINLIAN = 8008;
	private static final int REQUEST_CODE_ZHIFUBAO = 8009;
	private static final int SELECT_TYPE_AVATAR = 4;
	private static final int SELECT_TYPE_IMAGE1 = 5;
	private static final int SELECT_TYPE_IMAGE2 = 6;
	protected static final int UPLOAD_SUCCESS_CODE = 1;
	private TextView mPersonNameTextView;
	private TextView mPhoneNumTextView;
	private CodeTextView mContentCustomTextView;
	private NetworkRoundImageView mAvatarImageView;
	private ImageButton mBackBtn;
	private TextView tlt_yinlian;
	private TextView tlt_zhifubao;
	private TextView tlt_weixin;
	private ImageView yhadd;
	private ImageView yhdelete;
	private ImageView yhedit;
	private ImageView zfbadd;
	private ImageView zfbdelete;
	private ImageView zfbedit;
	private ImageView wxadd;
	private ImageView wxdelete;
	private ImageView wxedit;
	private RelativeLayout linear_yh;
	private RelativeLayout linear_zfb;
	private RelativeLayout linear_wx;
	/**
	 * True when the slot has no stored account. bindView sets these, and a click on a slot's row
	 * opens the add screen only while its flag is true.
	 */
	private boolean flag_yh;
	private boolean flag_zfb;
	private boolean flag_wx;
	StringBuffer contentBuffer = new StringBuffer();

	@Override
	protected void initView() {
		setContentView(R.layout.activity_my_account_home);
		setTitle("我的账号");
		tlt_yinlian = (TextView) findViewById(R.id.tlt_yinlian);
		tlt_zhifubao = (TextView) findViewById(R.id.tlt_zhifubao);
		tlt_weixin = (TextView) findViewById(R.id.tlt_weixin);
		linear_yh = (RelativeLayout) findViewById(R.id.layout_yinlian);
		linear_zfb = (RelativeLayout) findViewById(R.id.layout_zhifubao);
		linear_wx = (RelativeLayout) findViewById(R.id.layout_weixin);
		linear_yh.setOnClickListener(this);
		linear_zfb.setOnClickListener(this);
		linear_wx.setOnClickListener(this);
		yhadd = (ImageView) findViewById(R.id.img_name_right_arrow);
		yhdelete = (ImageView) findViewById(R.id.img_name_btn_dele);
		yhedit = (ImageView) findViewById(R.id.img_name_btn_edit);
		yhadd.setOnClickListener(this);
		yhdelete.setOnClickListener(this);
		yhedit.setOnClickListener(this);
		zfbadd = (ImageView) findViewById(R.id.img_name_btn_zfbadd);
		zfbdelete = (ImageView) findViewById(R.id.img_name_btn_zfbdele);
		zfbedit = (ImageView) findViewById(R.id.img_name_btn_zfbedit);
		zfbadd.setOnClickListener(this);
		zfbdelete.setOnClickListener(this);
		zfbedit.setOnClickListener(this);
		wxadd = (ImageView) findViewById(R.id.img_location_weixinadd);
		wxdelete = (ImageView) findViewById(R.id.img_name_btn_weixindele);
		wxedit = (ImageView) findViewById(R.id.img_name_btn_weixinedit);
		wxadd.setOnClickListener(this);
		wxdelete.setOnClickListener(this);
		wxedit.setOnClickListener(this);

		mPersonNameTextView = (TextView) findViewById(R.id.tlt_author_name);
		mPhoneNumTextView = (TextView) findViewById(R.id.tlt_phone_num);
		mContentCustomTextView = (CodeTextView) findViewById(R.id.custom_tlt_text_content);
		mAvatarImageView = (NetworkRoundImageView) findViewById(R.id.img_avatar);
		// Makes the avatar square at a quarter of the screen width, e.g. 1080 px wide gives 270 x
		// 270. The layout params are changed before the first layout pass, so they take effect
		// without a requestLayout call.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int w_screen = dm.widthPixels;
		mAvatarImageView.getLayoutParams().width = w_screen / 4;
		mAvatarImageView.getLayoutParams().height = w_screen / 4;
		mAvatarImageView.setOnClickListener(this);

		mBackBtn = (ImageButton) findViewById(R.id.backBtn);
		mBackBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same result as the KEYCODE_BACK branch of onKeyDown, so the caller sees
				// needupdate=true and the avatar flag whichever way the screen is left.
				Intent i = getIntent().putExtra("needupdate", true);
				i.putExtra("refreshHeadPhoto", isRefreshHeadPhoto);
				setResult(RESULT_OK, i);
				finish();
			}
		});

	}

	@Override
	public void onResume() {
		if (DEBUG)
			Log.v(TAG, "onResume()");
		super.onResume();
		// Rebinding on every resume makes the screen reflect whatever the cached profile holds
		// after returning from MyAccountActivity or any other screen.
		bindView();
	}

	@Override
	protected void initVar() {
	}

	/**
	 * Rebuilds the whole screen from UserProfile's cached account; it makes no network call. It is
	 * called from onResume, from onActivityResult, after a delete, after a delete error and from
	 * both handlers.
	 */
	@Override
	protected void bindView() {
		// 绑定用户信息
		if (!StringUtils.isEmpty(UserProfile.getInstance(this).getUserAccount().getU_yhAccount())) {
			flag_yh = false;
			yhadd.setVisibility(View.GONE);
			yhdelete.setVisibility(View.VISIBLE);
			yhedit.setVisibility(View.VISIBLE);
			String U_yhAccount = UserProfile.getInstance(this).getUserAccount().getU_yhAccount();
			// Keeps the last four characters, so "6222020012345678" with name "X" shows "**** 5678
			// X". substring needs the stored value to be at least four characters long.
			String str_U_yhAccount = U_yhAccount.substring(U_yhAccount.length() - 4, U_yhAccount.length());
			String f_U_yhAccount = "**** " + str_U_yhAccount + " "
					+ UserProfile.getInstance(this).getUserAccount().getU_yhName();
			tlt_yinlian.setText(f_U_yhAccount);
		} else {
			flag_yh = true;
			tlt_yinlian.setText("");
			yhadd.setVisibility(View.VISIBLE);
			yhdelete.setVisibility(View.GONE);
			yhedit.setVisibility(View.GONE);
		}
		// Unlike the first slot, this slot and the next show the stored account in full, unmasked.
		if (!StringUtils.isEmpty(UserProfile.getInstance(this).getUserAccount().getU_zhiFuBaoAccount())) {
			flag_zfb = false;
			zfbadd.setVisibility(View.GONE);
			zfbdelete.setVisibility(View.VISIBLE);
			zfbedit.setVisibility(View.VISIBLE);
			tlt_zhifubao.setText(UserProfile.getInstance(this).getUserAccount().getU_zhiFuBaoAccount());
		} else {
			flag_zfb = true;
			zfbadd.setVisibility(View.VISIBLE);
			zfbdelete.setVisibility(View.GONE);
			zfbedit.setVisibility(View.GONE);
			tlt_zhifubao.setText("");
		}
		if (!StringUtils.isEmpty(UserProfile.getInstance(this).getUserAccount().getU_weiXinAccount())) {
			flag_wx = false;
			wxadd.setVisibility(View.GONE);
			wxdelete.setVisibility(View.VISIBLE);
			wxedit.setVisibility(View.VISIBLE);
			tlt_weixin.setText(UserProfile.getInstance(this).getUserAccount().getU_weiXinAccount());
		} else {
			flag_wx = true;
			wxadd.setVisibility(View.VISIBLE);
			wxdelete.setVisibility(View.GONE);
			wxedit.setVisibility(View.GONE);
			tlt_weixin.setText("");
		}
		// Name and phone are only overwritten when non-empty, so an empty value leaves whatever
		// text the view already had.
		if (!StringUtils.isEmpty(UserProfile.getInstance(this).getUserAccount().getRealname())) {
			mPersonNameTextView.setText(UserProfile.getInstance(this).getUserAccount().getRealname());
		}
		if (!StringUtils.isEmpty(UserProfile.getInstance(this).getUserAccount().getPhone())) {
			mPhoneNumTextView.setText(UserProfile.getInstance(this).getUserAccount().getPhone());
		}
		// State 0 leaves the status line as the layout set it; any other value goes to
		// showTopShop.
		if (UserProfile.getInstance(this).getUserAccount().getState() != 0) {
			showTopShop(UserProfile.getInstance(this).getUserAccount().getState());
		}
		// The avatar is reset to the default image first, so an account with no avatar URL does
		// not keep a previously loaded picture; setImageUrl runs only for a non-empty URL.
		mAvatarImageView.setLocalImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_normal));
		mAvatarImageView.setDefaultImageResId(R.drawable.img_normal);
		mAvatarImageView.setErrorImageResId(R.drawable.img_normal);
		if ((UserProfile.getInstance(this).getUserAccount() != null)
				&& !StringUtils.isEmpty(UserProfile.getInstance(this).getUserAccount().getAvater())) {
			mAvatarImageView.setImageUrl(this, UserProfile.getInstance(this).getUserAccount().getAvater(),
					SingleVolleyUtil.getInstance(this).getImageLoader());
		}
	}

	/**
	 * States 1, 2 and 3 each show a fixed string and blank the code text. State 4 shows the store
	 * name and "代码 " plus the company code, each only when non-empty. Any other state changes
	 * nothing.
	 */
	private void showTopShop(int state) {

		switch (state) {
		case 1:
			mContentCustomTextView.setText(getResources().getString(R.string.center_bind_store));
			mContentCustomTextView.setCodeText("");
			break;
		case 3:
			mContentCustomTextView.setText(getResources().getString(R.string.center_not_pass));
			mContentCustomTextView.setCodeText("");
			break;
		case 2:
			mContentCustomTextView.setText(getResources().getString(R.string.center_reviewing));
			mContentCustomTextView.setCodeText("");
			break;
		case 4:
			if (!StringUtils.isEmpty(UserProfile.getInstance(this).getUserAccount().getStoreName())) {
				mContentCustomTextView.setText(UserProfile.getInstance(this).getUserAccount().getStoreName());
			}
			if (!StringUtils.isEmpty(UserProfile.getInstance(this).getUserAccount().getCompanyCode())) {
				mContentCustomTextView.setCodeText("代码 " + UserProfile.getInstance(this).getUserAccount().getCompanyCode());
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Slot type "1", "2" or "3" from the last click; read later by ShowCheckDialog's delayed
	 * runnable and sent as the delete type.
	 */
	private String mSelectType;
	/**
	 * True means the password dialog leads to editing, false to deleting; onClick sets it before
	 * every ShowCheckDialog call.
	 */
	private boolean EditOrDelete = true;

	/**
	 * Sends a deleteAccount request for one slot and shows the progress dialog, whose back key
	 * cancels it by tag. On result 1 the matching local fields are cleared and the screen rebound.
	 * Other results toast the message and log any parse exception. Network failures show a dialog
	 * whose refresh action calls this method again with the same arguments.
	 */
	private void DeleteAccount(final String pass, final String Type) {
		// Final copies are captured by the response and error listeners, so a retry repeats the
		// exact password and type.
		final String f_pass = pass;
		final String f_type = Type;
		// 提交请求
		List<NameValuePair> olist = new ArrayList<NameValuePair>();
		olist.add(new BasicNameValuePair("method", "deleteAccount"));
		// The password is sent hashed twice, md5(md5(pass)), never as typed.
		olist.add(new BasicNameValuePair("password", StringUtils.md5(StringUtils.md5(pass))));
		olist.add(new BasicNameValuePair("type", Type));
		SingleVolleyUtil.getInstance(this).getReqParamList(olist);
		mDialogFragment.show(getSupportFragmentManager(), TAG);
		mDialogFragment.setOnKeyListener(onKeyListener);
		StringRequest request = new StringRequest(SingleVolleyUtil.httpUrl, new RespListener(this, mDialogFragment) {

			@Override
			public void onResp(String response) {
				if (mDialogFragment != null) {
					mDialogFragment.dismiss();
				}

				// A null body or a Gson parse failure still yields a Response carrying a message;
				// a parse failure also stores the exception, which the else branch logs.
				Type typeOfT = new TypeToken<Response<String>>() {
				}.getType();
				Response<String> resp = new Response<String>();
				if (response != null) {
					try {
						resp = GsonUtil.getGson().fromJson(response, typeOfT);
					} catch (JsonParseException e) {
						resp.setMsg("数据解析错误");
						resp.setError(e);
					}
				} else {
					resp.setMsg("服务器返回为空");
				}

				if (resp.getResult() == 1) {
					if (!TextUtils.isEmpty(resp.getMsg())) {
						Toast.makeText(MyAccountHomeActivity.this, resp.getMsg(), Toast.LENGTH_LONG).show();
					}
						UserAccount useraccount = UserProfile.getInstance(MyAccountHomeActivity.this).getUserAccount();
						// Only an existing cached account is cleared, written back and rebound; a
						// freshly created one is neither stored nor shown.
						if (useraccount == null) {
							useraccount = new UserAccount();
						} else {
							// Type "1" clears the first slot's account and user name, "2" the
							// second slot's account and phone, and any other type the third
							// slot's.
							if (f_type.equals("1")) {
								useraccount.setU_yhAccount("");
								useraccount.setU_yhAccount("");
								useraccount.setU_userName("");
							} else if (f_type.equals("2")) {
								useraccount.setU_zhiFuBaoAccount("");
								useraccount.setU_zfbPhone("");
							} else {
								useraccount.setU_weiXinAccount("");
								useraccount.setU_wxPhone("");
							}
							// The account is stored before bindView so the rebind reads the
							// cleared values and shows the add icon again.
							UserProfile.getInstance(MyAccountHomeActivity.this).setUserAccount(useraccount);
							bindView();
						}
				} else {
					String errorMsg = resp.getMsg();
					if (!TextUtils.isEmpty(errorMsg)) {
						Toast.makeText(MyAccountHomeActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
					}

					if (resp.getError() != null) {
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
				if (mDialogFragment != null) {
					mDialogFragment.dismiss();
				}
				String Title = "";
				String Message = "";
				// Rebinding here restores the views from the unchanged cache after a failed
				// delete.
				bindView();
				if (DEBUG)
					Log.v(TAG, "onErrorResponse()");
				if (error != null) {
					error.printStackTrace();
					// A timeout picks the internet_error and load_reapplication strings.
					// No-connection, server and network errors pick sever_error and tryagain.
					// Other errors leave title and message empty.
					if (error instanceof TimeoutError) {
						Title = getResources().getString(R.string.internet_error);
						Message = getResources().getString(R.string.load_reapplication);
					}
					if ((error instanceof NoConnectionError) || (error instanceof ServerError)
							|| (error instanceof NetworkError)) {
						Title = getResources().getString(R.string.sever_error);
						Message = getResources().getString(R.string.tryagain);
					}
				}
				Dialog_Internet_Error.showMyDialog(MyAccountHomeActivity.this, Title,
						new Dialog_Internet_Error.ConfirmListener() {
							@Override
							public void refreshUI() {
								DeleteAccount(f_pass, f_type);
							}

							@Override
							public void getDialog(Dialog dialog) {

							}

							@Override
							public void cancle() {

							}

						}, Message);
			}

		});
		request.setTag(TAG + "_SubmitMyAccount");
		// 5000 ms initial timeout with Volley's default retry count and backoff multiplier.
		request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		SingleVolleyUtil.getInstance(this).addToRequestQueue(request);
		SingleVolleyUtil.getInstance(this).start();
	}

	/**
	 * One progress dialog shared by DeleteAccount, which shows and dismisses it, and
	 * onKeyListener, which dismisses it on back.
	 */
	ProgressDialogFragment mDialogFragment = ProgressDialogFragment.newInstance("正在加载...");

	/**
	 * While the progress dialog is up, back cancels every queued request with this screen's submit
	 * tag and closes the dialog. Other keys return false so they pass through.
	 */
	View.OnKeyListener onKeyListener = new View.OnKeyListener() {
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean handled = false;
			if (DEBUG)
				Log.v(TAG, "onKey()");
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (DEBUG)
					Log.v(TAG, "onKey(v, keyCode, event)" + event);
				if (SingleVolleyUtil.getInstance(MyAccountHomeActivity.this).getRequestQueue() != null) {
					SingleVolleyUtil.getInstance(MyAccountHomeActivity.this).cancelAll(TAG + "_SubmitMyAccount");
				}
				mDialogFragment.dismiss();
				handled = true;
			}

			return handled;
		}
	};

	/**
	 * Message code 2001 triggers a rebind on the thread that created this handler.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 2001:
				bindView();
				break;
			}
		}

	};

	/**
	 * Opens a password prompt titled with the cached phone when it is non-null. The listener
	 * stores the edit field, dialog and message view that MyDialog hands back, and on confirm
	 * checks the typed text against the cached password. A match either opens MyAccountActivity
	 * for the selected slot or asks for delete confirmation; a mismatch keeps the dialog open.
	 */
	private void ShowCheckDialog() {
		String dialog_title = "";
		if (UserProfile.getInstance(this).getUserAccount().getPhone() != null) {
			dialog_title = "当前账号:" + UserProfile.getInstance(this).getUserAccount().getPhone();
		}
		MyDialog.showMyDialog(this, true, true, dialog_title, null, new MyDialog.ConfirmListener() {
			// onClick relies on getEditText, getDialog and getMessage having supplied these before
			// the user confirms.
			EditText reason;
			Dialog mDialog = null;
			TextView Message;

			@Override
			public void onClick(View v) {
				// The check runs 20 ms later through a new Handler on the clicking thread, so
				// mSelectType and EditOrDelete are read then, not when the dialog opened.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						UserAccount account = UserProfile.getInstance(MyAccountHomeActivity.this).getUserAccount();
						if (EditOrDelete) {
							int yh_zfb_wx;
							// Maps the slot to its request code: "1" to YINLIAN, "2" to ZHIFUBAO,
							// anything else to WEIXIN.
							if (mSelectType.equals("1")) {
								yh_zfb_wx = REQUEST_CODE_YINLIAN;
							} else if (mSelectType.equals("2")) {
								yh_zfb_wx = REQUEST_CODE_ZHIFUBAO;
							} else {
								yh_zfb_wx = REQUEST_CODE_WEIXIN;
							}
							Intent intent = new Intent(MyAccountHomeActivity.this, MyAccountActivity.class);
							intent.putExtra("type", mSelectType);
							// Plain string equality with the cached password. On mismatch the
							// input is cleared and a red message is shown, and the dialog stays
							// open for another try.
							if ((account != null) && account.getPassword().equals(reason.getText().toString())) {
								mDialog.dismiss();
								startActivityForResult(intent, yh_zfb_wx);
							} else {
								Message.setVisibility(View.VISIBLE);
								reason.setText("");
								Message.setText("密码错误");
								Message.setTextColor(Color.RED);
							}
						} else {
							final UserAccount f_account = account;
							// With no cached account nothing happens, and no error message is
							// shown either.
							if (account != null) {
								if (account.getPassword().equals(reason.getText().toString())) {
									mDialog.dismiss();
									ButlerApp.getInstance().showCustomDialog(MyAccountHomeActivity.this,
											getString(R.string.ws_skip4), "清除", "取消", new ButlerApp.dialogClickListener() {
												@Override
												public void confirm() {
													if (DEBUG) {
														Log.v(TAG, "confirm()");
													}
													// Passes the cached password, which DeleteAccount
													// double-hashes, and the slot type current when
													// confirm is pressed.
													DeleteAccount(f_account.getPassword(), mSelectType);
												}
											});
								} else {
									Message.setVisibility(View.VISIBLE);
									reason.setText("");
									Message.setText("密码错误");
									Message.setTextColor(Color.RED);
								}
							}
						}

					}
				}, 20);
			}

			@Override
			public void getEditText(EditText editText) {
				reason = editText;
			}

			@Override
			public void getDialog(Dialog dialog) {
				mDialog = dialog;
			}

			@Override
			public void cancle() {

			}

			@Override
			public void getMessage(TextView messageView) {
				Message = messageView;
			}
		}, null, null, true, Gravity.CENTER, 17, Gravity.CENTER, "请输入登录密码");
	}

	@Override
	public void onClick(View v) {
		// The superclass handler runs first, so any shared behavior it attaches to views still
		// fires.
		super.onClick(v);
		if (DEBUG)
			Log.v(TAG, "onClick()");
		switch (v.getId()) {
		// Row clicks open the add screen only while the slot is empty (flag true); on a filled
		// slot a row click does nothing, and the row's edit or delete icon must be used.
		case R.id.layout_yinlian:
			if (flag_yh) {
				mSelectType = "1";
				Intent intent = new Intent(MyAccountHomeActivity.this, MyAccountActivity.class);
				intent.putExtra("type", "1");
				startActivityForResult(intent, REQUEST_CODE_YINLIAN);
			}
			break;
		case R.id.layout_zhifubao:
			if (flag_zfb) {
				mSelectType = "2";
				Intent intent = new Intent(MyAccountHomeActivity.this, MyAccountActivity.class);
				intent.putExtra("type", "2");
				startActivityForResult(intent, REQUEST_CODE_ZHIFUBAO);
			}
			break;
		case R.id.layout_weixin:
			if (flag_wx) {
				mSelectType = "3";
				Intent intent = new Intent(MyAccountHomeActivity.this, MyAccountActivity.class);
				intent.putExtra("type", "3");
				startActivityForResult(intent, REQUEST_CODE_WEIXIN);
			}
			break;
		// Add icons open MyAccountActivity directly, with no password check and no flag test.
		case R.id.img_name_right_arrow:
			mSelectType = "1";
			Intent intent = new Intent(MyAccountHomeActivity.this, MyAccountActivity.class);
			intent.putExtra("type", "1");
			startActivityForResult(intent, REQUEST_CODE_YINLIAN);
			break;
		// Delete and edit icons both go through the password dialog; only the EditOrDelete value
		// differs.
		case R.id.img_name_btn_dele:
			mSelectType = "1";
			EditOrDelete = false;
			ShowCheckDialog();
			break;
		case R.id.img_name_btn_edit:
			mSelectType = "1";
			EditOrDelete = true;
			ShowCheckDialog();
			break;
		case R.id.img_name_btn_zfbadd:
			mSelectType = "2";
			Intent intent1 = new Intent(MyAccountHomeActivity.this, MyAccountActivity.class);
			intent1.putExtra("type", "2");
			startActivityForResult(intent1, REQUEST_CODE_ZHIFUBAO);
			break;
		case R.id.img_name_btn_zfbdele:
			mSelectType = "2";
			EditOrDelete = false;
			ShowCheckDialog();
			break;
		case R.id.img_name_btn_zfbedit:
			mSelectType = "2";
			EditOrDelete = true;
			ShowCheckDialog();
			break;
		case R.id.img_location_weixinadd:
			mSelectType = "3";
			Intent intent2 = new Intent(MyAccountHomeActivity.this, MyAccountActivity.class);
			intent2.putExtra("type", "3");
			startActivityForResult(intent2, REQUEST_CODE_WEIXIN);
			break;
		case R.id.img_name_btn_weixindele:
			mSelectType = "3";
			EditOrDelete = false;
			ShowCheckDialog();
			break;
		case R.id.img_name_btn_weixinedit:
			mSelectType = "3";
			EditOrDelete = true;
			ShowCheckDialog();
			break;
		default:
			break;
		}
	}

	private String mTakePhotoFilePath;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (DEBUG)
			Log.v(TAG, "onActivityResult()");
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK replies for the three slot codes with needupdate=true rebind here; the
		// data intent is expected to be non-null with RESULT_OK.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_WEIXIN:
				if (data.getBooleanExtra("needupdate", false)) {
					bindView();
				}
				break;
			case REQUEST_CODE_YINLIAN:
				if (data.getBooleanExtra("needupdate", false)) {
					bindView();
				}
				break;
			case REQUEST_CODE_ZHIFUBAO:
				if (data.getBooleanExtra("needupdate", false)) {
					bindView();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Sent back to the caller as the "refreshHeadPhoto" extra by both back paths.
	 */
	private boolean isRefreshHeadPhoto = false;

	/**
	 * Back finishes with the same result as the header back button and consumes the key; every
	 * other key goes to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = getIntent().putExtra("needupdate", true);
			i.putExtra("refreshHeadPhoto", isRefreshHeadPhoto);
			setResult(RESULT_OK, i);
			finish();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public void onPause() {
		if (DEBUG)
			Log.v(TAG, "onPause()");
		super.onPause();
	}

	private void initData() {

	}

	private String mRoundPhotoFilePath = null;
	private String mCropUrl = "";

	/**
	 * Posts message 1001, with flag as its payload, from a new thread to mUpdateUIHandler, so
	 * bindView runs on the handler's thread and not the worker's.
	 */
	@SuppressWarnings("unused")
	private void updateUI(UserAccount userAccount, final boolean flag) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1001;
				message.obj = flag;
				mUpdateUIHandler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * Code 1001 rebinds the screen; the flag payload is not read. Every message is then passed to
	 * the base handleMessage.
	 */
	private Handler mUpdateUIHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1001:
				bindView();
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

}
