/*
 * Shows and edits the signed-in user's profile, reading every field from the account cached in
 * UserProfile and writing changes back there once the server accepts them. Name, phone, store and
 * password are edited in child screens, whose results come back through onActivityResult and
 * trigger a rebind or a logout. Gender, district and avatar are changed here with requests on the
 * shared Volley queue. The avatar runs through several steps: selectPhoto, then camera or gallery,
 * then a crop screen, then afterCorp, then a multipart upload through UploadUtil, then the upload
 * handler, and finally a second request, modifiedAvaterIv, that records the uploaded path. These
 * steps share mSelectType, mCropFilePath, mRoundPhotoFilePath and mCropUrl, and every operation
 * shows the same progress dialog under TAG.
 */
package com.jalrarix.housebutler.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.jalrarix.housebutler.bean.UserAccount;
import com.jalrarix.housebutler.bean.response.Response;
import com.jalrarix.housebutler.config.AppProfile;
import com.jalrarix.housebutler.config.UserProfile;
import com.jalrarix.housebutler.fragment.ChangeDistFragment;
import com.jalrarix.housebutler.fragment.LoginFragment;
import com.jalrarix.housebutler.fragment.PicCropFragment;
import com.jalrarix.housebutler.fragment.ProgressDialogFragment;
import com.jalrarix.housebutler.utils.Dialog_Internet_Error;
import com.jalrarix.housebutler.utils.GsonUtil;
import com.jalrarix.housebutler.utils.RespListener;
import com.jalrarix.housebutler.utils.SingleVolleyUtil;
import com.jalrarix.housebutler.view.CodeTextView;
import com.jalrarix.housebutler.view.NetworkRoundImageView;
import com.jalrarix.housebutler.view.PhotoPickerDialog;
import com.jalrarix.sdk.util.BitmapUtil;
import com.jalrarix.sdk.util.DirUtils;
import com.jalrarix.sdk.util.LogUtil;
import com.jalrarix.sdk.util.StringUtils;
import com.jalrarix.sdk.util.UploadUtil;
import com.jalrarix.sdk.util.UriUtil;
import com.jalrarix.sdk.volley.cache.ImageFileCache;
import com.jalrarix.sdk.volley.cache.ImageMemoryCache;
import com.jalrarix.sdk.volley.req.StringRequest;
import com.jalrarix.xinfangbao.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements UploadUtil's listener so the avatar upload can report its start, progress and end
 * back to this activity. onClick receives clicks from the profile rows and the avatar image.
 */
public class ProfileActivity extends PersonActivitySupport implements
		OnClickListener, UploadUtil.OnUploadProcessListener  {

	/**
	 * A compile-time true constant, so every Log.v call guarded by it runs.
	 */
	private static final boolean DEBUG = true;
	/**
	 * Used as the log tag, as the Volley request tag that the dialog's back key cancels by, and as
	 * the fragment tag the progress dialog is shown under.
	 */
	private static final String TAG = "ProfileActivity";
	/**
	 * The image request codes sit in the 1004-1008 range and the child-screen codes in the
	 * 7007-7011 range. All of them are distinct so that onActivityResult can route each result by
	 * its code alone.
	 */
	private static final int REQUEST_CODE_CAPTURE = 1004;
	private static final int REQUEST_CODE_PICK = 1005;
	/**
	 * Result code of the system crop intent built by startImageCrop; afterCorp then reads the
	 * output path that startImageCrop stored earlier.
	 */
	private static final int REQUEST_CODE_CROP = 1006;
	/**
	 * Result code of the in-app PicCropFragment screen, which returns the cropped file path in the
	 * "cropUrl" extra.
	 */
	private static final int REQUEST_CODE_CROP_CUSTOM = 1008;	
	private static final int REQUEST_CODE_DIST = 7007;
	private static final int REQUEST_CODE_Name = 7008;
	private static final int REQUEST_CODE_Tele = 7009;
	private static final int REQUEST_CODE_Pass = 7010;
	private static final int REQUEST_CODE_Shop = 7011;

	/**
	 * Records which image the picker was opened for. Only SELECT_TYPE_AVATAR leads to an upload in
	 * afterCorp and in the upload handler.
	 */
	private static final int SELECT_TYPE_AVATAR = 4;
	private static final int SELECT_TYPE_IMAGE1 = 5;
	private static final int SELECT_TYPE_IMAGE2 = 6;
	/**
	 * Compared with the response code that UploadUtil passes to onUploadDone; any other code shows
	 * the upload-failure toast.
	 */
	protected static final int UPLOAD_SUCCESS_CODE = 1;

	/**
	 * Static, so it is shared by all instances in the process. takePhoto sets it before the camera
	 * opens, because onActivityResult reads the captured file from this path and not from the
	 * returned intent.
	 */
	private static String mTakePhotoFilePath;
	/**
	 * Copy of the last cropped avatar path, set only in afterCorp.
	 */
	private String mCropAvatarPath;
	/**
	 * Set either by startImageCrop before the system crop starts or from the custom crop's
	 * "cropUrl" extra; afterCorp does nothing while it is empty.
	 */
	private String mCropFilePath;

	StringBuffer contentBuffer = new StringBuffer();

	private ImageButton mBackBtn;
	private TextView mPersonNameTextView;
	private TextView mPhoneNumTextView;
	/**
	 * The gender is shown through this view's background drawable, not through its image source.
	 */
	private ImageView chk_select_gender;
	private TextView tlt_location;
	/** 头像 */
	private NetworkRoundImageView mAvatarImageView;
	
	private CheckBox mAllowPromptCheckBox;
	private RelativeLayout mAllowPromptRelativeLayout;
	private TextView tlt_name, tlt_tele_num, tlt_shop_add;
	/** 类型(配头像) */
	private int mSelectType;
	/**
	 * Location pieces kept between a district change and the server reply. bindView refreshes
	 * CityName and distName from the account; the district result sets distName and distCode.
	 */
	private String distCode = "";
	private String distName = "";
	String CityName="";

	/**
	 * Becomes true only after a successful modifyIcon reply. It is returned to the caller as the
	 * "refreshHeadPhoto" extra so the caller knows the avatar changed.
	 */
	private boolean isRefreshHeadPhoto = false;

	/**
	 * Local file of the cropped avatar. After the server accepts the new avatar, this file is
	 * decoded into both image caches under the server path.
	 */
	private String mRoundPhotoFilePath = null;
	/**
	 * Server-side avatar path taken from the upload reply's data.path. It is sent as picUrl and
	 * also used as the cache key.
	 */
	private String mCropUrl = "";
	private RelativeLayout mBindStoreRl;

	/**
	 * Header banner whose main text and code text come from the store state in showTopShop.
	 */
	private CodeTextView mContentCustomTextView;
	private LinearLayout mProfileLL;

	/**
	 * Created while the activity is constructed on the main thread, so it runs on the main looper.
	 * It rebinds the whole view when message 2001 arrives.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2001:
				bindView();
				break;
			}
		};
	};

	/**
	 * Receives upload outcomes from onUploadDone and handles them on the main looper, where the
	 * toasts and later requests can run. Code 1 with result "1" toasts the server message and, for
	 * the avatar, starts modifiedAvaterIv. Result "0" only toasts, and any other result does
	 * nothing. Any other code shows the upload-failure toast.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The raw reply body that onUploadDone stored under the "result" key.
			String resultStr = msg.getData().getString("result");
			try {
				switch (msg.what) {
				case UPLOAD_SUCCESS_CODE:
					// Malformed JSON throws JSONException here, which the catch below turns into a
					// parse-error toast.
					JSONObject respObj = new JSONObject(resultStr);
					String result = respObj.optString("result");
					String resultmsg = respObj.optString("msg");
					if ("0".equals(result)) {
						Toast.makeText(ProfileActivity.this, resultmsg,
								Toast.LENGTH_SHORT).show();
					} else if ("1".equals(result)) {
						Toast.makeText(ProfileActivity.this, resultmsg,
								Toast.LENGTH_SHORT).show();
						// Only the avatar type has a follow-up step; the other select types end
						// with the toast.
						switch (mSelectType) {
						case SELECT_TYPE_AVATAR:
							// getJSONObject throws when "data" is missing, so such a reply also
							// ends in the parse-error toast instead of a modifyIcon request.
							mCropUrl = respObj.getJSONObject("data").optString(
									"path");
							modifiedAvaterIv();
							break;
						}
					}
					break;
				default:
					Toast.makeText(ProfileActivity.this, "图片上传失败",
							Toast.LENGTH_SHORT).show();
					break;
				}

			} catch (JSONException e) {
				Toast.makeText(ProfileActivity.this, "数据解析错误",
						Toast.LENGTH_SHORT).show();
			}
			super.handleMessage(msg);
		};
	};
	/**
	 * One dialog instance is built when the activity is created and reused by the upload and by
	 * every request here. Each show passes TAG and attaches onKeyListener again.
	 */
	ProgressDialogFragment mDialogFragment = ProgressDialogFragment
			.newInstance("正在加载...");

	/**
	 * Attached to the progress dialog. Back cancels every queued request tagged TAG and closes the
	 * dialog, so a cancelled request never reaches its listeners. It returns true only for back;
	 * other keys fall through to the default handling.
	 */
	View.OnKeyListener onKeyListener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (DEBUG) {
				Log.v(TAG, "onKey()");
			}
			boolean handled = false;
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (DEBUG) {
					Log.v(TAG, "onKey(v, keyCode, event)" + event);
				}
				// cancelAll is called only when the singleton already has a request queue.
				if (SingleVolleyUtil.getInstance(ProfileActivity.this)
						.getRequestQueue() != null) {
					SingleVolleyUtil.getInstance(ProfileActivity.this)
							.cancelAll(TAG);
				}
				mDialogFragment.dismiss();
				handled = true;
			}
			return handled;
		}
	};

	/**
	 * Inflates the layout, looks up the views and fixes the avatar size. It fills no data;
	 * bindView does that.
	 */
	@Override
	protected void initView() {
		setContentView(R.layout.activity_profile);
		setTitle("个人资料");
		tlt_name = (TextView) findViewById(R.id.tlt_name); // 姓名
		chk_select_gender = (ImageView) findViewById(R.id.chk_select_gender);
		tlt_location = (TextView) findViewById(R.id.tlt_location); // 地址
		tlt_tele_num = (TextView) findViewById(R.id.tlt_tele_num); // 电话号码
		tlt_shop_add = (TextView) findViewById(R.id.tlt_shop_add); // 门店地址
		mBindStoreRl = (RelativeLayout) findViewById(R.id.layout_bind_shop);
		mBindStoreRl.setOnClickListener(this);
		mPersonNameTextView = (TextView) findViewById(R.id.tlt_author_name);
		mPhoneNumTextView = (TextView) findViewById(R.id.tlt_phone_num);
		mContentCustomTextView = (CodeTextView) findViewById(R.id.custom_tlt_text_content);
		mAvatarImageView = (NetworkRoundImageView) findViewById(R.id.img_avatar);
		// The avatar is forced to a square a quarter of the screen width; for example, a
		// 1080-pixel-wide screen gives 270 by 270.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int w_screen = dm.widthPixels;
		int heightPixels = dm.heightPixels;
		mAvatarImageView.getLayoutParams().width = w_screen / 4;
		mAvatarImageView.getLayoutParams().height = w_screen / 4;
		mAvatarImageView.setOnClickListener(this);

		mBackBtn = (ImageButton) findViewById(R.id.backBtn);
		// Returns the same result as onKeyDown's back branch, so the caller always gets
		// needupdate=true and the current refreshHeadPhoto flag.
		mBackBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// putExtra returns the intent it changed, so the result is the launching intent
				// carrying its original extras plus these two.
				Intent i = getIntent().putExtra("needupdate", true);
				i.putExtra("refreshHeadPhoto", isRefreshHeadPhoto);
				setResult(RESULT_OK, i);
				finish();
			}
		});
		
		// Kept for onWindowFocusChanged, which measures where this layout sits in the window.
		mProfileLL = (LinearLayout) findViewById(R.id.profile_ll);
	}

	
	@Override
	public void onResume() {
		if (DEBUG) {
			Log.v(TAG,"onResume()");
		}
		super.onResume();
	}

	@Override
	protected void initVar() {
	}

	/**
	 * Reads each field from the cached account every time it runs, so it reflects whatever a child
	 * screen or a request saved. A field that is empty leaves its view as it was and does not
	 * clear it.
	 */
	@Override
	protected void bindView() {
		if (!StringUtils.isEmpty(UserProfile.getInstance(this).getUserAccount()
				.getRealname())) {
			mPersonNameTextView.setText(UserProfile.getInstance(this)
					.getUserAccount().getRealname()); // 显示姓名
			tlt_name.setText(UserProfile.getInstance(this).getUserAccount()
					.getRealname()); // 显示姓名
		}
		if (!StringUtils
				.isEmpty(UserProfile.getInstance(this).getUserAccount()
						.getPhone())) {
			mPhoneNumTextView.setText(UserProfile.getInstance(this)
					.getUserAccount().getPhone()); // 显示电话号
			tlt_tele_num.setText(UserProfile.getInstance(this).getUserAccount()
					.getPhone()); // 显示电话号


		}
		// location
		if (!StringUtils.isEmpty(UserProfile.getInstance(this)
				.getUserAccount().getCityName())) {
			// CityName changes only when the account has a non-empty city, so an earlier value
			// stays otherwise.
			CityName = UserProfile.getInstance(this)
					.getUserAccount().getCityName();
		}
		// The location text is written only when a district name exists. The location-failure
		// label is shown on its own; otherwise city and district are joined by a space, for
		// example "A" and "B" give "A B".
		if (!StringUtils.isEmpty(UserProfile.getInstance(this)
				.getUserAccount().getDistName())) {
			distName = UserProfile.getInstance(this)
					.getUserAccount().getDistName();
			// 没有定位信息
			if("定位失败".equals(CityName)){
				tlt_location.setText(CityName);

			}else{//有定位信息
				tlt_location.setText(CityName + " "+distName);
			}

		}
		// 门店
		if (UserProfile.getInstance(this).getUserAccount().getState() != 0) {
			showUserShop(UserProfile.getInstance(this).getUserAccount()
					.getState());
			showTopShop(UserProfile.getInstance(this).getUserAccount()
					.getState());

		}

		// 性别
		if (!StringUtils.isEmpty(UserProfile.getInstance(this).getUserAccount()
				.getSex())) {
			if (UserProfile.getInstance(this).getUserAccount().getSex()
					.equals("1")) {
				chk_select_gender.setBackgroundResource(R.drawable.ico_bon);
			} else if (UserProfile.getInstance(this).getUserAccount().getSex()
					.equals("2")) {
				chk_select_gender.setBackgroundResource(R.drawable.ico_girlon);
			} else {
				chk_select_gender.setBackgroundResource(R.drawable.ico_nor);
			}
		} else {
			chk_select_gender.setBackgroundResource(R.drawable.ico_nor);
		}

		// The placeholder, default and error images are set before any URL is given, so a pending
		// or failed load still shows the default picture. The network load starts only when the
		// account has a non-empty avatar URL, and it uses the shared ImageLoader.
		mAvatarImageView.setLocalImageBitmap(BitmapFactory.decodeResource(
				getResources(), R.drawable.img_normal));

		mAvatarImageView.setDefaultImageResId(R.drawable.img_normal);
		mAvatarImageView.setErrorImageResId(R.drawable.img_normal);
		if (UserProfile.getInstance(this).getUserAccount() != null) {
			if (!StringUtils.isEmpty(UserProfile.getInstance(this)
					.getUserAccount().getAvater())) {
				mAvatarImageView.setImageUrl(this, UserProfile
						.getInstance(this).getUserAccount().getAvater(),
						SingleVolleyUtil.getInstance(this).getImageLoader());
			}
		}
	}
	
	/**
	 * States 1 to 3 show fixed labels, and state 3 also turns the text red. State 4 shows the
	 * store name if there is one. Any other state leaves the text as it was.
	 */
	private void showUserShop(int userState) {
		switch (userState) {
		case 1:
			tlt_shop_add.setText("请绑定门店");
			break;
		case 2:
			tlt_shop_add.setText("资料审核中");
			break;
		case 3:
			tlt_shop_add.setText("审核未通过");
			tlt_shop_add.setTextColor(getResources().getColor(
					R.color.Red));
			break;
		case 4:
			if (!StringUtils.isEmpty(UserProfile.getInstance(this)
					.getUserAccount().getStoreName())) {
				tlt_shop_add.setText(UserProfile.getInstance(this)
						.getUserAccount().getStoreName()); // 门店名称
			}

			break;

		}

	}

	/**
	 * Fills the header banner. States 1 to 3 show a string resource and clear the code text. State
	 * 4 shows the store name and, when present, the company code after a fixed prefix; for
	 * example, code "X1" shows "代码 X1".
	 */
	private void showTopShop(int state) {
		switch (state) {
		case 1:
			mContentCustomTextView.setText(getResources().getString(R.string.center_bind_store));
			mContentCustomTextView.setCodeText("");
			break;
		case 2:
			mContentCustomTextView.setText(getResources().getString(R.string.center_reviewing));
			mContentCustomTextView.setCodeText("");
			break;
		case 3:
			mContentCustomTextView.setText(getResources().getString(R.string.center_not_pass));
			mContentCustomTextView.setCodeText("");
			break;
		case 4:
			if (!StringUtils.isEmpty(UserProfile.getInstance(this)
					.getUserAccount().getStoreName())) {
				mContentCustomTextView.setText(UserProfile.getInstance(this)
						.getUserAccount().getStoreName());
			}
			if(!StringUtils.isEmpty(UserProfile.getInstance(this)
					.getUserAccount().getCompanyCode())){
				mContentCustomTextView.setCodeText("代码 "+UserProfile.getInstance(this)
						.getUserAccount().getCompanyCode());
			}
			break;
		}
	}


	/**
	 * Sets the activity result before dispatching, so finishing by any route afterwards still
	 * reports needupdate. super.onClick gets the view first, then each row id opens its editor or
	 * runs its action here.
	 */
	@Override
	public void onClick(View v) {

		Intent i = getIntent().putExtra("needupdate", true);
		i.putExtra("refreshHeadPhoto", isRefreshHeadPhoto);
		setResult(RESULT_OK, i);
		super.onClick(v);
		if (DEBUG) {
			Log.v(TAG, "onClick()");
		}
		switch (v.getId()) {
		// Each child screen is started for a result; onActivityResult rebinds only when the child
		// returns needupdate=true.
		case R.id.layout_name:
			Intent intent1 = new Intent(this, UpdateUserName.class);
			startActivityForResult(intent1, REQUEST_CODE_Name);
			break;
		case R.id.layout_gender:
			ChangeGender();

			break;
		// The district picker runs as ChangeDistFragment inside MockActivity. Its result carries
		// dist_name and dist_code.
		case R.id.layout_location:
			startActivityForResult(
					MockActivity.genIntent(ChangeDistFragment.class, null),
					REQUEST_CODE_DIST);
			break;
		case R.id.layout_bind_tele:
			Intent intent2 = new Intent(this,
					RebindTeleActivity.class);
			startActivityForResult(intent2, REQUEST_CODE_Tele);
			break;
		// While the store is in state 2 the user cannot rebind and only sees a toast; every other
		// state opens the rebind screen.
		case R.id.layout_bind_shop:
			if (2 == UserProfile.getInstance(this).getUserAccount()
					.getState()) {
				Toast.makeText(this, "门店审核中,暂不能重新绑定", Toast.LENGTH_SHORT)
						.show();
			} else {
				Intent intent3 = new Intent(this,
						RebindStoreActivity.class);
				startActivityForResult(intent3, REQUEST_CODE_Shop);
			}
			break;
		case R.id.layout_modify_password:
				Intent intent4 = new Intent(this,
						ModifyPasswordActivity.class);
				startActivityForResult(intent4, REQUEST_CODE_Pass);

			break;
		// The avatar click sets the select type to avatar before the picker opens, which later
		// decides the crop size and whether the image is uploaded.
		case R.id.img_avatar:
			selectPhoto(SELECT_TYPE_AVATAR);
			break;

		}

	}

	/**
	 * Stores the type first because every later step reads mSelectType. The dialog's first
	 * listener opens the gallery and the second the camera; each closes the dialog after starting
	 * its intent.
	 */
	private void selectPhoto(int type) {
		mSelectType = type;
		final PhotoPickerDialog dialog = new PhotoPickerDialog(this);
		dialog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				selectPhoto();
				dialog.dismiss();
			}
		}, new OnClickListener() {

			@Override
			public void onClick(View view) {
				takePhoto();
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Asks for any image from external media; the result comes back as REQUEST_CODE_PICK with a
	 * content Uri in the intent data.
	 */
	private void selectPhoto() {
		Intent intentAlbum = new Intent(Intent.ACTION_GET_CONTENT, null);
		intentAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(intentAlbum, REQUEST_CODE_PICK);
	}

	/**
	 * The camera writes to a new file named with the current time in milliseconds inside the app's
	 * "img" folder. Its path is saved before launch because the capture result is read back from
	 * that file.
	 */
	private void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File temp = new File(DirUtils.getExternalStorage(this, "img"),
				System.currentTimeMillis() + ".jpg");
		mTakePhotoFilePath = temp.getAbsolutePath();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(temp));
		startActivityForResult(intent, REQUEST_CODE_CAPTURE);
	}

	/**
	 * A null Uri is ignored. The avatar is cropped 1:1 to 200 by 200, the two other types 1:1 to
	 * 500 by 500, and any other type starts no crop.
	 */
	private void startCrop(Uri uri) {
		if (uri != null) {
			if (mSelectType == SELECT_TYPE_AVATAR) {
				startImageCrop(uri, 1, 1, 200, 200);
			} else if (mSelectType == SELECT_TYPE_IMAGE1
					|| mSelectType == SELECT_TYPE_IMAGE2) {
				startImageCrop(uri, 1, 1, 500, 500);
			}
		}
	}

	/**
	 * Runs only when a crop path exists. For the avatar it records the path for the later cache
	 * step and starts the upload; the two other image types stop here.
	 */
	private void afterCorp() {
		if (!StringUtils.isEmpty(mCropFilePath)) {
			switch (mSelectType) {
			case SELECT_TYPE_AVATAR:
				mCropAvatarPath = mCropFilePath;
				mRoundPhotoFilePath = mCropAvatarPath;
				uploadPic(mRoundPhotoFilePath);
				break;
			case SELECT_TYPE_IMAGE1:
				break;
			case SELECT_TYPE_IMAGE2:
				break;
			}
		}
	}

	/**
	 * Builds the upload URL from method=uploadPic, the phone number when one is stored, and the
	 * shared parameters added through getReqParamList. The form fields come from addCommonParams.
	 * This activity is registered as the listener before uploadFile starts, so the first callback
	 * already reaches it.
	 */
	private void uploadPic(String filePath) {
		String uploadUrl = "";
		List<NameValuePair> olist = new ArrayList<NameValuePair>();
		olist.add(new BasicNameValuePair("method", "uploadPic"));
		if (!(StringUtils.isEmpty(AppProfile.getInstance(this).getmPhone()))) {
			olist.add(new BasicNameValuePair("phone", AppProfile.getInstance(
					this).getmPhone()));
		}
		SingleVolleyUtil.getInstance(this).getReqParamList(olist);
		if (olist != null && olist.size() > 0) {
			// The encoded pairs are appended straight to baseUrl, for example
			// "method=uploadPic&phone=…", percent-encoded as UTF-8, with no separator added here.
			StringBuffer buffer = new StringBuffer(SingleVolleyUtil.baseUrl);
			buffer.append(URLEncodedUtils.format(olist, "UTF-8"));
			uploadUrl = buffer.toString();
		}
		Map<String, String> map = new HashMap<String, String>();
		SingleVolleyUtil.getInstance(this).addCommonParams(map);
		UploadUtil.getInstance().setOnUploadProcessListener(this);
		// The file is sent under the multipart field name "FileData".
		UploadUtil.getInstance().uploadFile(new File(filePath), "FileData",
				uploadUrl, map);
	}

	/**
	 * Copies the source image to a temporary file, then picks a new output file. The output path
	 * is stored in mCropFilePath before the crop starts, because the REQUEST_CODE_CROP branch only
	 * calls afterCorp, which reads that field.
	 */
	private void startImageCrop(Uri uri, int aspectX, int aspectY, int width,
			int height) {
		File tempFile = getTempFile(this, uri);
		File tempCropFile = new File(DirUtils.getExternalStorage(this, "img"),
				System.currentTimeMillis() + ".jpg");
		mCropFilePath = tempCropFile.getAbsolutePath();
		Intent intent = getPhotoCropIntent(Uri.fromFile(tempFile),
				Uri.fromFile(tempCropFile), aspectX, aspectY, width, height,
				Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, REQUEST_CODE_CROP);
	}

	/**
	 * Decodes the whole image from the content resolver and saves it through BitmapUtil.saveImage.
	 * It returns null when decoding gives no bitmap or when reading fails.
	 */
	public File getTempFile(Context context, Uri uri) {
		File file = null;
		try {
			Bitmap bm = MediaStore.Images.Media.getBitmap(
					context.getContentResolver(), uri);
			if (bm != null) {
				file = BitmapUtil.saveImage(context, bm);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * Builds the system crop intent. Aspect extras are added only when both ratios are positive,
	 * output size only when both sizes are positive, and the format only when it is non-empty.
	 * startImageCrop passes 1, 1, 200, 200 and "JPEG", the name of the JPEG enum constant.
	 */
	public static Intent getPhotoCropIntent(Uri input, Uri output, int aspectX,
			int aspectY, int width, int height, String outputFormat) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(input, "image/*");
		intent.putExtra("crop", "true");
		if (aspectX > 0 && aspectY > 0) {
			intent.putExtra("aspectX", aspectX);
			intent.putExtra("aspectY", aspectY);
		}
		if (width > 0 && height > 0) {
			intent.putExtra("outputX", width);
			intent.putExtra("outputY", height);
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		if (!TextUtils.isEmpty(outputFormat))
			intent.putExtra("outputFormat", outputFormat);

		return intent;
	}

	/**
	 * Saves as JPEG at quality 100 under a millisecond timestamp name. Returns null when the file
	 * cannot be opened or written.
	 */
	public File saveImage(Bitmap bitmap) {
		File file = new File(DirUtils.getExternalStorage(this, "img"),
				System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream fout = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
			fout.close();
		} catch (IOException e) {
			e.printStackTrace();
			file = null;
		}
		return file;
	}

	/**
	 * Same steps as saveImage with a .png name; PNG is lossless, so the quality value of 100 has
	 * no effect.
	 */
	public File savePNGImage(Bitmap bitmap) {
		File file = new File(DirUtils.getExternalStorage(this, "img"),
				System.currentTimeMillis() + ".png");
		try {
			FileOutputStream fout = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
			fout.close();
		} catch (IOException e) {
			e.printStackTrace();
			file = null;
		}
		return file;
	}

	/**
	 * A zero width or height decodes the full-size bitmap. Otherwise it decodes twice: first only
	 * the bounds, to get the size for calculateInSampleSize, then the pixels at the reduced scale.
	 */
	public static Bitmap bitmapFromFile(final String pathName,
			final int reqWidth, final int reqHeight) {
		final Bitmap bitmap;
		if (reqHeight == 0 || reqWidth == 0) {
			bitmap = BitmapFactory.decodeFile(pathName);
		} else {
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(pathName, options);
			calculateInSampleSize(options, reqWidth, reqHeight);
			bitmap = BitmapFactory.decodeFile(pathName, options);
		}
		return bitmap;
	}

	/**
	 * Changes the options it is given and returns the same object. The decode must have read the
	 * bounds first, and both requested sizes must be nonzero; bitmapFromFile checks that.
	 */
	public static BitmapFactory.Options calculateInSampleSize(
			final BitmapFactory.Options options, final int reqWidth,
			final int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// For example, a 4000 by 3000 image with a 1000 by 1000 request gives width ratio 4 and
		// height ratio 3, so the sample size is 3. An image no larger than the request on both
		// sides keeps 1.
		if (height > reqHeight || width > reqWidth) {
			// Calculate ratios of height and width to requested height and
			// width
			final int heightRatio = Math.round((float) height / reqHeight);
			final int widthRatio = Math.round((float) width / reqWidth);

			// Choose the smallest ratio as inSampleSize value, this will
			// guarantee
			// a final image with both dimensions larger than or equal to the
			// requested height and width.
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		options.inSampleSize = inSampleSize;
		// Turned off so the next decode with these options returns pixels and not only the size.
		options.inJustDecodeBounds = false;

		return options;
	}

	/**
	 * Closes the progress dialog and passes the response code as what and the reply body under
	 * "result" to the upload handler, which reads the reply on the main looper.
	 */
	@Override
	public void onUploadDone(int responseCode, String message) {
		if (DEBUG) {
			Log.v(TAG, "onUploadDone()");
		}
		if (mDialogFragment != null) {
			mDialogFragment.dismiss();
		}
		Message msg = Message.obtain();
		msg.what = responseCode;
		Bundle bundle = new Bundle();
		bundle.putString("result", message);
		msg.setData(bundle);
		handler.sendMessage(msg); // 通知主线程

	}

	/**
	 * Called by UploadUtil for the upload; shows the shared progress dialog with the back-key
	 * listener, and onUploadDone closes it.
	 */
	@Override
	public void initUpload(int fileSize) {
		if (DEBUG) {
			Log.v(TAG, "initUpload()");
		}
		mDialogFragment.show(getSupportFragmentManager(), TAG);
		mDialogFragment.setOnKeyListener(onKeyListener);

	}

	/**
	 * Progress is only logged; the dialog shows no percentage.
	 */
	@Override
	public void onUploadProcess(int uploadSize) {
		if (DEBUG) {
			Log.v(TAG, "onUploadProcess()");
		}

	}

	/**
	 * Tells the server the new avatar path stored in mCropUrl. On success it sets
	 * isRefreshHeadPhoto, stores the path in the cached account, puts the local crop file into the
	 * file and memory caches under that path and rebinds the view. On failure a retry dialog calls
	 * this method again with the same path.
	 */
	protected void modifiedAvaterIv() {

		// 取出现修改用户信息
		List<NameValuePair> olist = new ArrayList<NameValuePair>();
		olist.add(new BasicNameValuePair("method", "modifyIcon"));
		olist.add(new BasicNameValuePair("uid", UserProfile.getInstance(this)
				.getUserAccount().getUserid()));
		olist.add(new BasicNameValuePair("picUrl", mCropUrl));
		SingleVolleyUtil.getInstance(this).getReqParamList(olist);

		mDialogFragment.show(getSupportFragmentManager(), TAG);
		mDialogFragment.setOnKeyListener(onKeyListener);
		// The request goes to httpUrl tagged TAG, so the dialog's back key can cancel it.
		// DefaultRetryPolicy(5000, 1, 1.0f) gives a first try with a 5-second timeout and one
		// retry whose timeout grows to 10 seconds.
		SingleVolleyUtil
				.getInstance(this)
				.addToRequestQueue(
						new StringRequest(SingleVolleyUtil.httpUrl,
								new RespListener(this, mDialogFragment) {
									public void onResp(String response) {

										if (mDialogFragment != null
												&& mDialogFragment.isVisible()) {
											mDialogFragment.dismiss();
										}

										// A null body becomes an empty-reply message, and
										// unparsable JSON becomes a parse-error message with the
										// exception kept. Either way getResult is not 1, so the
										// failure branch handles it.
										Type typeOfT = new TypeToken<Response>() {
										}.getType();
										Response resp = new Response();
										if (response != null) {
											try {
												resp = GsonUtil.getGson()
														.fromJson(response,
																typeOfT);
											} catch (JsonParseException e) {
												resp.setMsg("数据解析错误");
												resp.setError(e);
											}
										} else {
											resp.setMsg("服务器返回为空");
										}

										if (resp.getResult() == 1) {
											if (!StringUtils.isEmpty(resp
													.getMsg())) {
											}

											// Set before the account is saved, so the result sent
											// to the caller later reports the avatar change.
											isRefreshHeadPhoto = true;

											UserAccount account = UserProfile
													.getInstance(
															ProfileActivity.this)
													.getUserAccount();

											// When no account is cached a blank one is created
											// only to pass to updateUI; it is not stored.
											if (account == null) {
												account = new UserAccount();
											} else {
												account.setAvater(mCropUrl);
												UserProfile
														.getInstance(
																ProfileActivity.this)
														.setUserAccount(account);
											}
											// Putting the local crop into both caches under the
											// server path lets bindView's setImageUrl show the new
											// avatar at once, without fetching it again.
											ImageFileCache
													.getInstance()
													.saveBitmap(
															ProfileActivity.this,
															BitmapFactory
																	.decodeFile(mRoundPhotoFilePath),
															mCropUrl);

											ImageMemoryCache
													.getInstance(
															ProfileActivity.this)
													.addBitmapToCache(
															mCropUrl,
															BitmapFactory
																	.decodeFile(mRoundPhotoFilePath));
											updateUI(account,
													isRefreshHeadPhoto);

										} else {
											// Failure shows the server message when there is one;
											// a parse exception is also logged with its stack
											// trace.
											String errorMsg = resp.getMsg();
											if (!TextUtils.isEmpty(errorMsg)) {
												Toast.makeText(
														ProfileActivity.this,
														errorMsg,
														Toast.LENGTH_SHORT)
														.show();
											}
											if (resp.getError() != null) {
												String stackMsg = LogUtil
														.getStackMsg(resp
																.getError());
												if (!TextUtils
														.isEmpty(stackMsg)) {
													LogUtil.e(TAG, stackMsg);
												}
											}
										}

									}
								},
								new com.android.volley.Response.ErrorListener() {

									@Override
									public void onErrorResponse(
											VolleyError error) {
										// A timeout picks the internet-error title and reload
										// message. No-connection, server and network errors pick
										// the server-error title and try-again message. Other
										// errors keep both strings empty, but the dialog is still
										// shown, and its retry button calls modifiedAvaterIv
										// again.
										String Title = "";
										String Message = "";

										if (mDialogFragment != null) {
											mDialogFragment.dismiss();
										}

										if (DEBUG) {
											Log.v(TAG, "onErrorResponse()");
										}
										if (error != null) {
											error.printStackTrace();
											if (error instanceof TimeoutError) {

												Title = getResources()
														.getString(
																R.string.internet_error);
												Message = getResources()
														.getString(
																R.string.load_reapplication);
											}
											if (error instanceof NoConnectionError
													|| (error instanceof ServerError)
													|| (error instanceof NetworkError)) {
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
														ProfileActivity.this,
														Title,
														new Dialog_Internet_Error.ConfirmListener() {
															@Override
															public void refreshUI() {
																modifiedAvaterIv();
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
						.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f)));
		SingleVolleyUtil.getInstance(this).start();

	}

	/**
	 * Flips the gender on the server. A null, empty, "1" or "0" value sends "2", a "2" sends "1",
	 * and any other value sends nothing. On success the cached account and the gender icon are
	 * updated together. On failure only the stack trace is logged. The error dialog's retry calls
	 * this method again; the cached sex has not changed, so it sends the same target.
	 */
	private void ChangeGender() {
		if (DEBUG) {
			Log.v(TAG, "ChangeGender()");
		}
		String sex = null;

		if (UserProfile.getInstance(this).getUserAccount() != null) {
			if (UserProfile.getInstance(this).getUserAccount().getSex() != null) {
				sex = UserProfile.getInstance(this).getUserAccount().getSex();
			}
		}
		// The null test comes first, so the equals calls never run on a null value.
		if ((sex == null) || ((TextUtils.isEmpty(sex))) || sex.equals("1")
				|| sex.equals("0")) {

			// 切换为女士
			// 取出现修改用户信息
			List<NameValuePair> olist = new ArrayList<NameValuePair>();
			olist.add(new BasicNameValuePair("method", "modifySex"));
			olist.add(new BasicNameValuePair("uid", UserProfile.getInstance(
					this).getUserAccount().getUserid()));
			olist.add(new BasicNameValuePair("sex", "2"));
			SingleVolleyUtil.getInstance(this).getReqParamList(olist);

			// Shown before the request is queued, so the user cannot start another toggle while
			// this one is pending.
			mDialogFragment.show(getSupportFragmentManager(), TAG);
			mDialogFragment.setOnKeyListener(onKeyListener);
			SingleVolleyUtil
					.getInstance(this)
					.addToRequestQueue(
							new StringRequest(SingleVolleyUtil.httpUrl,
									new RespListener(this, mDialogFragment) {
										public void onResp(String response) {

											if (mDialogFragment != null
													&& mDialogFragment
															.isVisible()) {
												mDialogFragment.dismiss();
											}

											Type typeOfT = new TypeToken<Response>() {
											}.getType();
											Response resp = new Response();
											if (response != null) {
												try {
													resp = GsonUtil.getGson()
															.fromJson(response,
																	typeOfT);
												} catch (JsonParseException e) {
													resp.setMsg("数据解析错误");
													resp.setError(e);
												}
											} else {
												resp.setMsg("服务器返回为空");
											}

											// On success the server's message is shown as a toast
											// when present.
											if (resp.getResult() == 1) {
												if (!StringUtils.isEmpty(resp
														.getMsg())) {
													Toast.makeText(
															ProfileActivity.this,
															resp.getMsg(),
															Toast.LENGTH_SHORT)
															.show();
												}

												UserAccount account = UserProfile
														.getInstance(
																ProfileActivity.this)
														.getUserAccount();

												if (account == null) {
													account = new UserAccount();
												} else {
													account.setSex("2");
													UserProfile.getInstance(
															ProfileActivity.this)
															.setUserAccount(
																	account);
													// The icon changes only inside the branch where a
													// cached account exists and was saved, so the screen
													// and the stored value stay in step.
													chk_select_gender
															.setBackgroundResource(R.drawable.ico_girlon);
												}

											} else {
												String errorMsg = resp.getMsg();
												if (!TextUtils
														.isEmpty(errorMsg)) {
												}
												if (resp.getError() != null) {
													String stackMsg = LogUtil
															.getStackMsg(resp
																	.getError());
													if (!TextUtils
															.isEmpty(stackMsg)) {
														LogUtil.e(TAG,
																stackMsg);
													}
												}
											}

										}
									},
									new com.android.volley.Response.ErrorListener() {

										@Override
										public void onErrorResponse(
												VolleyError error) {
											String Title = "";
											String Message = "";

											if (mDialogFragment != null) {
												mDialogFragment.dismiss();
											}

											if (DEBUG) {
												Log.v(TAG, "onErrorResponse()");
											}
											if (error != null) {
												error.printStackTrace();
												if (error instanceof TimeoutError) {

													Title = getResources()
															.getString(
																	R.string.internet_error);
													Message = getResources()
															.getString(
																	R.string.load_reapplication);
												}
												if (error instanceof NoConnectionError
														|| (error instanceof ServerError)
														|| (error instanceof NetworkError)) {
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
															ProfileActivity.this,
															Title,
															new Dialog_Internet_Error.ConfirmListener() {
																@Override
																public void refreshUI() {
																	ChangeGender();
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
							.setRetryPolicy(
									new DefaultRetryPolicy(5000, 1, 1.0f)));
			SingleVolleyUtil.getInstance(this).start();

		} else if (sex.equals("2")) {

			// 切换为先生
			// 取出现修改用户信息
			List<NameValuePair> olist = new ArrayList<NameValuePair>();
			olist.add(new BasicNameValuePair("method", "modifySex"));
			olist.add(new BasicNameValuePair("uid", UserProfile.getInstance(
					this).getUserAccount().getUserid()));
			olist.add(new BasicNameValuePair("sex", "1"));
			SingleVolleyUtil.getInstance(this).getReqParamList(olist);

			// Same flow as the branch above, but sends "1" and sets the male icon on success.
			mDialogFragment.show(getSupportFragmentManager(), TAG);
			mDialogFragment.setOnKeyListener(onKeyListener);
			SingleVolleyUtil
					.getInstance(this)
					.addToRequestQueue(
							new StringRequest(SingleVolleyUtil.httpUrl,
									new RespListener(this, mDialogFragment) {
										public void onResp(String response) {

											if (mDialogFragment != null
													&& mDialogFragment
															.isVisible()) {
												mDialogFragment.dismiss();
											}

											Type typeOfT = new TypeToken<Response>() {
											}.getType();
											Response resp = new Response();
											if (response != null) {
												try {
													resp = GsonUtil.getGson()
															.fromJson(response,
																	typeOfT);
												} catch (JsonParseException e) {
													resp.setMsg("数据解析错误");
													resp.setError(e);
												}
											} else {
												resp.setMsg("服务器返回为空");
											}

											if (resp.getResult() == 1) {
												if (!StringUtils.isEmpty(resp
														.getMsg())) {
													Toast.makeText(
															ProfileActivity.this,
															resp.getMsg(),
															Toast.LENGTH_SHORT)
															.show();
												}

												UserAccount account = UserProfile
														.getInstance(
																ProfileActivity.this)
														.getUserAccount();

												if (account == null) {
													account = new UserAccount();
												} else {
													account.setSex("1");
													UserProfile.getInstance(
															ProfileActivity.this)
															.setUserAccount(
																	account);
													chk_select_gender
															.setBackgroundResource(R.drawable.ico_bon);
												}

											} else {
												String errorMsg = resp.getMsg();
												if (!TextUtils
														.isEmpty(errorMsg)) {
												}
												if (resp.getError() != null) {
													String stackMsg = LogUtil
															.getStackMsg(resp
																	.getError());
													if (!TextUtils
															.isEmpty(stackMsg)) {
														LogUtil.e(TAG,
																stackMsg);
													}
												}
											}

										}
									},
									new com.android.volley.Response.ErrorListener() {

										@Override
										public void onErrorResponse(
												VolleyError error) {
											String Title = "";
											String Message = "";

											if (mDialogFragment != null) {
												mDialogFragment.dismiss();
											}

											if (DEBUG) {
												Log.v(TAG, "onErrorResponse()");
											}
											if (error != null) {
												error.printStackTrace();
												if (error instanceof TimeoutError) {

													Title = getResources()
															.getString(
																	R.string.internet_error);
													Message = getResources()
															.getString(
																	R.string.load_reapplication);
												}
												if (error instanceof NoConnectionError
														|| (error instanceof ServerError)
														|| (error instanceof NetworkError)) {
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
															ProfileActivity.this,
															Title,
															new Dialog_Internet_Error.ConfirmListener() {
																@Override
																public void refreshUI() {
																	ChangeGender();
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
							.setRetryPolicy(
									new DefaultRetryPolicy(5000, 1, 1.0f)));
			SingleVolleyUtil.getInstance(this).start();

		}
	}

	/**
	 * Only RESULT_OK results are handled, so cancelling a camera, gallery, crop or child screen
	 * changes nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (DEBUG) {
			Log.v(TAG, "onActivityResult()");
		}
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_CAPTURE:
				if (!TextUtils.isEmpty(mTakePhotoFilePath)
						&& !StringUtils.isEmpty(mTakePhotoFilePath)) {
					File mFile = new File(mTakePhotoFilePath);
					// Integer division counts only whole megabytes. For example, 11,000,000 bytes
					// gives 10 and is accepted, while 11,534,336 bytes gives 11 and is rejected.
					if (mFile.length() / 1024 / 1024 > 10) {
						Toast.makeText(this, "选择的图片不能超过10M", Toast.LENGTH_SHORT)
								.show();
					} else {
						Bundle bundle = new Bundle();
						bundle.putString("srcUrl",
								mTakePhotoFilePath);
						// The photo goes to the in-app crop screen, passed by file path under
						// "srcUrl", and comes back as REQUEST_CODE_CROP_CUSTOM.
						startActivityForResult(MockActivity.genIntent(
								PicCropFragment.class, bundle),
								REQUEST_CODE_CROP_CUSTOM);
					}
				}
				break;
			case REQUEST_CODE_PICK:
				if (data != null) {
					Uri uri = data.getData();
					if (uri != null) {
						// Turns the picked content Uri into a file path; nothing happens when no
						// path can be found.
						String filePath = UriUtil.getPath(this, uri);
						if (!StringUtils.isEmpty(filePath)) {
							File mFile = new File(filePath);
							if (mFile.length() / 1024 / 1024 > 10) {
								Toast.makeText(this, "选择的图片不能超过10M",
										Toast.LENGTH_SHORT).show();
							} else {
								Bundle bundle = new Bundle();
								bundle.putString("srcUrl",
										UriUtil.getPath(this, uri));
								startActivityForResult(MockActivity
										.genIntent(PicCropFragment.class,
												bundle),
										REQUEST_CODE_CROP_CUSTOM);
							}

						}
					}
				}
				break;
			case REQUEST_CODE_CROP:
				if (data != null) {
					// Relies on the mCropFilePath that startImageCrop set before the crop started.
					afterCorp();
				}
				break;
			case REQUEST_CODE_CROP_CUSTOM:
				// The crop screen returns a local file path in "cropUrl", which replaces
				// mCropFilePath before the upload starts.
				if (data.hasExtra("cropUrl")) {
					mCropFilePath = data.getStringExtra("cropUrl");
					afterCorp();
				}
				break;
			case REQUEST_CODE_DIST:
				// A missing result intent clears the location text; otherwise dist_name is kept
				// only when it is non-empty.
				if (data == null) {
					tlt_location.setText("");
				} else {
					if (!TextUtils
							.isEmpty(data.getStringExtra("dist_name"))) {
						distName = data.getStringExtra("dist_name");
					}
					// The modifyLocation request is sent only when a district code came back. On
					// success the account gets the new district name and code and AppProfile's
					// current city, and the location text is rebuilt with the same rules as
					// bindView. Its error listener only logs and offers no retry dialog.
					if (!TextUtils
							.isEmpty(data.getStringExtra("dist_code"))) {
						distCode = data.getStringExtra("dist_code");

						// 取出现修改用户信息
						List<NameValuePair> olist = new ArrayList<NameValuePair>();
						olist.add(new BasicNameValuePair("method",
								"modifyLocation"));
						olist.add(new BasicNameValuePair("uid",
								UserProfile.getInstance(this).getUserAccount()
										.getUserid()));
						olist.add(new BasicNameValuePair("did", distCode));
						SingleVolleyUtil.getInstance(this).getReqParamList(
								olist);

						mDialogFragment.show(getSupportFragmentManager(), TAG);
						mDialogFragment.setOnKeyListener(onKeyListener);
						SingleVolleyUtil
								.getInstance(this)
								.addToRequestQueue(
										new StringRequest(
												SingleVolleyUtil.httpUrl,
												new RespListener(this,
														mDialogFragment) {
													public void onResp(
															String response) {

														if (mDialogFragment != null
																&& mDialogFragment
																		.isVisible()) {
															mDialogFragment
																	.dismiss();
														}

														Type typeOfT = new TypeToken<Response>() {
														}.getType();
														Response resp = new Response();
														if (response != null) {
															try {
																resp = GsonUtil
																		.getGson()
																		.fromJson(
																				response,
																				typeOfT);
															} catch (JsonParseException e) {
																resp.setMsg("数据解析错误");
																resp.setError(e);
															}
														} else {
															resp.setMsg("服务器返回为空");
														}

														if (resp.getResult() == 1) {
															if (!TextUtils
																	.isEmpty(resp
																			.getMsg())) {
																Toast.makeText(
																		ProfileActivity.this,
																		resp.getMsg(),
																		Toast.LENGTH_SHORT)
																		.show();
															}

															UserAccount account = UserProfile
																	.getInstance(
																			ProfileActivity.this)
																	.getUserAccount();

															if (account == null) {
																account = new UserAccount();
															} else {
																account.setDistName(distName);
																account.setDistCode(distCode);
																account.setCityName(AppProfile.getInstance(ProfileActivity.this).getCurrentCityName());
																UserProfile
																		.getInstance(
																				ProfileActivity.this)
																		.setUserAccount(
																				account);
															}

															// location
															if (!StringUtils.isEmpty(UserProfile.getInstance(
																	ProfileActivity.this).getUserAccount().getDistName())) {
																distName = UserProfile
																		.getInstance(ProfileActivity.this).getUserAccount().getDistName();
																CityName = UserProfile
																		.getInstance(ProfileActivity.this).getUserAccount().getCityName();
																// 		没有定位信息
																if("定位失败".equals(CityName)){
																	tlt_location.setText(CityName);

																}else{//有定位信息
																	tlt_location.setText(CityName + " "+distName);
																}
															}
														} else {
															String errorMsg = resp
																	.getMsg();
															if (!TextUtils
																	.isEmpty(errorMsg)) {
																Toast.makeText(
																		ProfileActivity.this,
																		errorMsg,
																		Toast.LENGTH_SHORT)
																		.show();
															}
															if (resp.getError() != null) {
																String stackMsg = LogUtil
																		.getStackMsg(resp
																				.getError());
																if (!TextUtils
																		.isEmpty(stackMsg)) {
																	LogUtil.e(
																			TAG,
																			stackMsg);
																}
															}
														}
													}
												},
												new com.android.volley.Response.ErrorListener() {

													@Override
													public void onErrorResponse(
															VolleyError error) {
														if (DEBUG) {
															Log.v(TAG,
																	"onErrorResponse()");
														}

														if (mDialogFragment != null
																&& mDialogFragment
																		.isVisible()) {
															mDialogFragment
																	.dismiss();
														}

														if (error != null) {
															String stackMsg = LogUtil
																	.getStackMsg(error);
															if (!TextUtils
																	.isEmpty(stackMsg)) {
																LogUtil.e(TAG,
																		stackMsg);
															}
														}
													}

												}).setTag(TAG)
										.setRetryPolicy(
												new DefaultRetryPolicy(5000, 1,
														1.0f)));
						SingleVolleyUtil.getInstance(this).start();
					}

				}
				// Rebinds the view at once when the picker asked for it, without waiting for the
				// request.
				if (data != null && data.getBooleanExtra("needupdate", false)) {
					bindView();
				}
				break;

			// The name and phone screens save their own changes; this only rebinds the view when
			// they report needupdate.
			case REQUEST_CODE_Name:
				if (data.getBooleanExtra("needupdate", false)) {
					bindView();
				}
				break;
			case REQUEST_CODE_Tele:
				if (data.getBooleanExtra("needupdate", false)) {
					bindView();
				}
				break;
			// After a password change the login screen opens first. The cached account is then
			// marked logged out and not kept logged in, and the static uid and phone are cleared
			// before this screen finishes.
			case REQUEST_CODE_Pass:
				if (data.getBooleanExtra("needupdate", false)) {
					Bundle bundle = new Bundle();
					bundle.putString("from_modifypassword", "FROM_MODIFYPASSWORD");
					Intent i = MockActivity.genIntent(
							LoginFragment.class, bundle);
					startActivity(i);
					UserAccount acct = UserProfile.getInstance(this)
							.getUserAccount();
					if (acct == null) {
						acct = new UserAccount();
					}
					acct.setIs_logout(true);
					acct.setKeep_login(false);
					UserProfile.getInstance(this).setUserAccount(acct);

					AppProfile.mUid = null;
					AppProfile.mPhone = null;
					finish();

				}
				break;
			// Rebinds the view, then calls postInvalidate and requestLayout so the CodeTextView
			// draws and measures the new store text again.
			case REQUEST_CODE_Shop:
				if (data.getBooleanExtra("needupdate", false)) {
					bindView();
					mContentCustomTextView.postInvalidate();
					mContentCustomTextView.requestLayout();
				}
				break;
			default:
				break;
			}
		}

	}
	/**
	 * Back sets the same result as the back button, finishes and consumes the key; every other key
	 * goes to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			Intent i = getIntent().putExtra("needupdate", true);
			i.putExtra("refreshHeadPhoto", isRefreshHeadPhoto);
			setResult(RESULT_OK, i);
			finish();

		} else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

	@Override
	public void onPause() {
		if (DEBUG) {
			Log.v(TAG,"onPause()");
		}
		super.onPause();
	}

	/**
	 * 0 matches none of the SELECT_TYPE constants, so afterCorp and the upload handler take no
	 * avatar step until selectPhoto sets a type.
	 */
	private void initData() {
		mSelectType = 0;

		
	}



	/**
	 * Starts a short thread that only posts message 1001 to mUpdateUIHandler, which then rebinds
	 * on the main looper. The refreshHeadPhoto flag rides along in obj, but the handler reads only
	 * what.
	 */
	private void updateUI(final UserAccount userAccount,
			final boolean refreshHeadPhoto) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				final Message message = new Message();
				message.what = 1001;
				message.obj = refreshHeadPhoto;
				mUpdateUIHandler.sendMessage(message);
			}

		}).start();

	}

	/**
	 * Field-initialised on the main thread, so it runs bindView on the main looper when the thread
	 * from updateUI sends message 1001.
	 */
	private Handler mUpdateUIHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1001:
				bindView();
				break;
			}

			super.handleMessage(msg);
		}

	};
	/**
	 * Runs on every focus change. When the profile layout sits at the very top of the window it
	 * gets a top padding of 38 pixels, and setting that padding again changes nothing.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		int[] location = new int[2];
		mProfileLL.getLocationInWindow(location); // 获取在窗口内的坐标
		if(location[1] == 0){
			mProfileLL.setPadding(0, 38, 0, 0);
		}
		super.onWindowFocusChanged(hasFocus);
	}
}
