/*
 * Runs a profile-completion screen where the user picks a city and district, chooses an avatar,
 * binds a store with up to two credential images, and then submits or skips. Images come from the
 * gallery or the camera and are size-checked. They are then cropped by PicCropFragment, and the
 * cropped file is uploaded through UploadUtil. The upload reply comes back through onUploadDone
 * and is posted to the Handler, which stores the returned server path in mCropUrl,
 * mUploadImageUrl1 or mUploadImageUrl2 according to mSelectType. That field ties a picker click to
 * its crop result and its upload reply. submitBindStore and submitUser send Volley requests tagged
 * with a "Complete_" prefix, which lets onDestroyView and the dialog's back key cancel them
 * together. A successful user submit and a confirmed skip both mark the saved account as logged in
 * and move on to FunctionActivity or MainActivity.
 */
package com.jalrarix.housebutler.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.housebutler.activity.FunctionActivity;
import com.jalrarix.housebutler.activity.MainActivity;
import com.jalrarix.housebutler.activity.MockActivity;
import com.jalrarix.housebutler.app.BaseFragment;
import com.jalrarix.housebutler.app.ButlerApp;
import com.jalrarix.housebutler.bean.UserAccount;
import com.jalrarix.housebutler.bean.response.Response;
import com.jalrarix.housebutler.config.AppProfile;
import com.jalrarix.housebutler.config.UserProfile;
import com.jalrarix.housebutler.utils.GsonUtil;
import com.jalrarix.housebutler.utils.RespListener;
import com.jalrarix.housebutler.utils.SDUitl;
import com.jalrarix.housebutler.utils.SingleVolleyUtil;
import com.jalrarix.housebutler.view.CameraPreview;
import com.jalrarix.housebutler.view.PhotoPickerDialog;
import com.jalrarix.housebutler.view.Topbar;
import com.jalrarix.sdk.util.BitmapUtil;
import com.jalrarix.sdk.util.DirUtils;
import com.jalrarix.sdk.util.LogUtil;
import com.jalrarix.sdk.util.StringUtils;
import com.jalrarix.sdk.util.UploadUtil;
import com.jalrarix.sdk.util.UploadUtil.OnUploadProcessListener;
import com.jalrarix.sdk.util.UriUtil;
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
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

public class CompleteInfoFragment extends BaseFragment implements OnClickListener, OnUploadProcessListener{

  
    /**
     * Volley request tags. Both contain "Complete_", the substring matched by the cancel filters
     * in onDestroyView and onKeyListener, so any new request tag needs that prefix to be cancelled
     * with these.
     */
    private static final String TASK2 = "Complete_SubmitUser";
    private static final String TASK3 = "Complete_BindStore";

    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    /**
     * Values for mSelectType. afterCorp uses them to route a crop result, and the upload handler
     * uses them to route a reply, to the avatar, the first credential slot or the second. Zero,
     * set by initData, matches no slot.
     */
    private static final int SELECT_TYPE_AVATAR = 1;
    private static final int SELECT_TYPE_IMAGE1 = 2;
    private static final int SELECT_TYPE_IMAGE2 = 3;
    /**
     * View references looked up in initView; they point at the current view hierarchy only between
     * onCreateView and onDestroyView.
     */
    private View vRootView;
    private ImageView vRightArrow;
    private TextView vCityText;
    private TextView vDistrictText;
    private TextView vBindStoreText;
    private View vExpandStoreLayout;
    private ImageButton vAddImage1;
    private ImageButton vDeleteImage1;
    private ImageButton vAddImage2;
    private ImageButton vDeleteImage2;
    private Button vSubmitStore;
    private Button vSubmitInfo;
    private Button vRebindStore;
    private Button vCallFzz;
    private Button vCancelCapBtn;
    private Button vSubmitNo;
    private Button vCapture;
    private LinearLayout vCameraLay;
    
    private FrameLayout vCameraPreview;
    private TextView vStoreText;
    private ImageView vAvatar;
    private View vBindStoreLayout;
    /**
     * Request codes for startActivityForResult, each matched by its own branch in
     * onActivityResult, so they must stay distinct from each other.
     */
    private static final int REQUEST_CODE_LOCATE = 1001;
    private static final int REQUEST_CODE_BIND_STORE = 1002;
    private static final int REQUEST_CODE_REBIND_STORE = 1003;
    private static final int REQUEST_CODE_CAPTURE = 1004;
    private static final int REQUEST_CODE_PICK = 1005;
    private static final int REQUEST_CODE_CROP = 1006;
    private static final int REQUEST_CODE_DIST=1007;
    private static final int REQUEST_CODE_CROP_CUSTOM=1008;
    /**
     * Set by selectPhoto(int) before the picker opens, and read again in afterCorp and in the
     * upload handler. It must still name the same slot when the upload reply arrives.
     */
    private int mSelectType;
    /**
     * Local paths of the cropped credential images. afterCorp enables the store-submit button as
     * soon as either one is set.
     */
    private String mUploadImagePath1;
    private String mUploadImagePath2;
    private String mCropAvatarPath;
    /**
     * Absolute path the camera app is told to write into, set in takePhoto. The capture branch of
     * onActivityResult and CameraPictureCallBack both read it.
     */
    private String mTakePhotoFilePath;
    /**
     * Path of the latest cropped image, taken from the cropUrl extra or set by startImageCrop
     * before launch. afterCorp copies it into the selected slot, and the upload handler shows that
     * file in the image button.
     */
    private String mCropFilePath;
    /**
     * Kept as empty strings rather than null, so they can be sent as request parameters and tested
     * with TextUtils.isEmpty. An empty storeCode means no store is bound, and submitUserInfo
     * chooses its confirmation dialog on that.
     */
    private String distCode="";
    private String distName="";
    private String storeCode="";
    private String storeName="";
    private static final String TAG = "CompleteInfoFragment";
    private static final boolean DEBUG = false;
    /**
     * A handler message whose what equals this value counts as a successful upload; onUploadDone
     * copies UploadUtil's response code into Message.what, and any other code shows the generic
     * failure toast.
     */
    protected static final int UPLOAD_SUCCESS_CODE = 1;
    /**
     * Camera state used by initCamera and setDisplayOrientation. mCameraCurrentlyLocked is the id
     * given to both Camera.open and getCameraInfo, so the orientation is computed for the camera
     * that was opened.
     */
    private CameraPreview mPreview;
    private Camera mCamera;
    private int mNumberOfCameras;
    private int mCameraCurrentlyLocked;
    private int mDefaultCameraId;
    private OrientationEventListener mOrientationListener;
    /**
     * Latest device orientation in degrees. CameraPictureCallBack reads it to choose how to rotate
     * a captured picture.
     */
    private int oritention;
    /**
     * Sent as the phone parameter of both submit requests. It stays empty when the intent has no
     * extras, and becomes null when extras exist but carry no phone key, because Bundle.getString
     * returns null then.
     */
    private String phone="";
    /**
     * Static, so the value is shared by every instance in the process and outlives this fragment.
     * onCreate resets it, so a new instance starts false.
     */
    private static boolean CREDIT_PIC_STATE =false;//上传门店图标状态
    /**
     * Holds the number the call button dials; its text is read at click time.
     */
    private TextView vPhoneNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CREDIT_PIC_STATE = false;
        // Both checks guard the extras lookup, because the hosting activity may have been started
        // without any extras.
        if(getActivity().getIntent()!=null&&getActivity().getIntent().getExtras()!=null){
            phone = getActivity().getIntent().getExtras().getString("phone");
        }
        
    }

    /**
     * Inflates without attaching to container, since the fragment manager adds the returned view
     * itself. It then wires the views and resets the selection state before the view is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        vRootView = inflater.inflate(R.layout.fragment_complete_info, container,
                false);
        initView();
        initData();
        return vRootView;
    }

    /**
     * Finds each view by id and routes most clicks to this fragment's onClick. It also sets the
     * initial states: both delete buttons are invisible, and the store-submit button stays
     * disabled until a credential image is picked.
     */
    private void initView() {
        Topbar topbar = (Topbar) vRootView.findViewById(R.id.fragment_complete_info_topbar);
        topbar.getRightBtn1().setVisibility(View.GONE);
        topbar.getRightBtn2().setVisibility(View.GONE);
        topbar.setRightText("跳过");
        // The right text and the back button both go to onClick, where the rightTxt and backBtn
        // ids open the skip confirmation.
        topbar.setRightTextListener(CompleteInfoFragment.this);
        topbar.setvBtnBackListener(CompleteInfoFragment.this);
        TextView text = topbar.getRightText();
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX. getDimension has already converted the sp resource
        // to pixels, so the size is applied as raw pixels.
        text.setTextSize(0,getResources().getDimension(R.dimen.text_size_16sp));
        text.setVisibility(View.VISIBLE);

        vRootView.findViewById(R.id.fragment_complete_info_locate)
                .setOnClickListener(this);
        vRootView.findViewById(R.id.fragment_complete_info_select_avatar)
                .setOnClickListener(this);
        vRootView.findViewById(R.id.fragment_complete_info_select_district)
                .setOnClickListener(this);
        vRebindStore = (Button) vRootView
                .findViewById(R.id.fragment_complete_info_rebind_store_btn);
        vRebindStore.setOnClickListener(this);
        vBindStoreLayout = vRootView
                .findViewById(R.id.fragment_complete_info_bind_store);
        vBindStoreLayout.setOnClickListener(this);
        vAddImage1 = (ImageButton) vRootView
                .findViewById(R.id.fragment_complete_info_add_image1);
        vAddImage1.setOnClickListener(this);
        vAddImage2 = (ImageButton) vRootView
                .findViewById(R.id.fragment_complete_info_add_image2);
        vAddImage2.setOnClickListener(this);
       
        vDeleteImage1 = (ImageButton) vRootView
                .findViewById(R.id.fragment_complete_info_delete_image1);
        vDeleteImage1.setOnClickListener(this);
        vDeleteImage1.setVisibility(View.INVISIBLE);
        vDeleteImage2 = (ImageButton) vRootView
                .findViewById(R.id.fragment_complete_info_delete_image2);
        vDeleteImage2.setOnClickListener(this);
        vDeleteImage2.setVisibility(View.INVISIBLE);
        vSubmitStore = (Button) vRootView
                .findViewById(R.id.fragment_complete_info_submit_store);
        vSubmitStore.setOnClickListener(this);
        vSubmitStore.setEnabled(false);
        vSubmitInfo = (Button) vRootView
                .findViewById(R.id.fragment_complete_info_submit_info);
        vSubmitInfo.setOnClickListener(this);
        vSubmitNo = (Button) vRootView
                .findViewById(R.id.fragment_complete_info_no_submit);
        vSubmitNo.setOnClickListener(this);
       
        vCityText = (TextView) vRootView
                .findViewById(R.id.fragment_complete_info_city_name);
        vDistrictText = (TextView) vRootView
                .findViewById(R.id.fragment_complete_info_district_text);
        vBindStoreText = (TextView) vRootView
                .findViewById(R.id.fragment_complete_info_bind_store_text);
        vStoreText = (TextView) vRootView
                .findViewById(R.id.fragment_complete_info_store_name);
        vExpandStoreLayout = vRootView
                .findViewById(R.id.fragment_complete_info_bind_store_expand);
        vRightArrow = (ImageView) vRootView
                .findViewById(R.id.fragment_complete_info_bind_store_arrow);
        vAvatar = (ImageView) vRootView
        .findViewById(R.id.fragment_complete_info_avatar);

   
        vCallFzz=(Button) vRootView.findViewById(R.id.call_fzz);
        // Dials whatever vPhoneNo shows, but only when SDUitl.checkPhoneNet passes. A failed check
        // or an empty number shows a toast instead. vPhoneNo is assigned after this listener is
        // set, which works because the field is read only on click.
        vCallFzz.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if(SDUitl.checkPhoneNet(getActivity())){
                    if(!StringUtils.isEmpty(vPhoneNo.getText().toString())){
                        // ACTION_CALL places the call directly without a dialer confirmation,
                        // which Android allows only with the CALL_PHONE permission.
                        Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+vPhoneNo.getText().toString()));
                        getActivity().startActivity(intent);
                    }else{
                        Toast.makeText(getActivity(), "400电话格式非法", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(getActivity(), getResources().getString(R.string.sim_error), Toast.LENGTH_SHORT).show();
                }
                
            }
        });
        vPhoneNo=(TextView) vRootView.findViewById(R.id.phone_no);
    }

    /**
     * Returns the id of a back-facing camera. It returns 0 when no camera faces back but at least
     * one exists, and -1 when the device has no camera. The loop keeps overwriting defaultId, so
     * with back cameras at ids 0 and 2 the result is 2. It also caches the count in
     * mNumberOfCameras.
     */
    @SuppressLint("NewApi") private int getDefaultCameraId(){
        int defaultId = -1;
        
        // Find the total number of cameras available
        mNumberOfCameras = Camera.getNumberOfCameras();
        
        // Find the ID of the back-facing ("default") camera
        CameraInfo cameraInfo = new CameraInfo();
        for(int i = 0; i < mNumberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if(cameraInfo.facing == CameraInfo.CAMERA_FACING_BACK) {
                defaultId = i;
            }
        }
        
        if(-1 == defaultId) {
            if(mNumberOfCameras > 0) {
                // OK, cannot find the back camera, let's select camera 0 then
                defaultId = 0;
            }
        }
        
        return defaultId;
    }
    /**
     * A safe way to get an instance of the Camera object. 
     */
    @SuppressLint("NewApi") public static Camera getCameraInstance(final int cameraId){    
        Camera c = null;
        // Camera.open throws a RuntimeException when the camera is busy or absent. Catching it
        // turns that case into a null result, so callers must check for null, as initCamera does.
        try {
            c = Camera.open(cameraId); // attempt to get a Camera instance
        } catch (Exception e){
            e.printStackTrace();
            // Camera is not available (in use or does not exist)
        }
        return c; // returns null if camera is unavailable
    }
    
    /**
     * 实例化相机
     */
    private void initCamera()
    {    
        // Opens the camera selected by mCameraCurrentlyLocked and hands it to mPreview, which must
        // already exist. The display orientation is set only when opening succeeded, because
        // setDisplayOrientation calls into mCamera. The orientation listener is enabled either
        // way.
        mCamera = getCameraInstance(mCameraCurrentlyLocked);
        if(mCamera != null){
            mPreview.setCamera(mCamera);
            setDisplayOrientation();
        }
        if(null != mOrientationListener) {
            mOrientationListener.enable();
        }
    }
    /**
     * Computes the preview rotation from the screen rotation and the sensor's mounting angle. For
     * a front camera the two are added and then negated mod 360 to undo the mirror. For example,
     * sensor 270 and screen 0 give 270, and then (360 - 270) % 360 = 90.
     */
    @SuppressLint("NewApi") private void setDisplayOrientation() {
        // Set the display orientation for the current screen rotation
        int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
        int degree = 0;
        switch (rotation) {
            case Surface.ROTATION_0: degree = 0; break;
            case Surface.ROTATION_90: degree = 90; break;
            case Surface.ROTATION_180: degree = 180; break;
            case Surface.ROTATION_270: degree = 270; break;
        }
        
        int result = 0;
        CameraInfo info =
                new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraCurrentlyLocked, info);
        if(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT){
            result = (info.orientation + degree) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            // Adding 360 before the modulo keeps the value non-negative. For example, sensor 90
            // with screen 270 gives (90 - 270 + 360) % 360 = 180, and sensor 90 with screen 90
            // gives 0.
            result = (info.orientation - degree + 360) % 360;
        }
        mCamera.setDisplayOrientation(result);
    }
    
    /**
     * Runs on every onCreateView. It clears the selection type and the local credential paths, but
     * leaves the uploaded server paths and the static CREDIT_PIC_STATE flag as they are.
     */
    private void initData() {
        mSelectType = 0;
        mUploadImagePath1 = null;
        mUploadImagePath2 = null;
    }

    /**
     * Cancels every queued request whose tag contains "Complete_", so Volley does not deliver a
     * reply to this screen once its views are gone. The queue is shared through SingleVolleyUtil,
     * and the tag filter leaves requests from other screens in place.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (SingleVolleyUtil.getInstance(getActivity()).getRequestQueue() != null) {
            SingleVolleyUtil.getInstance(getActivity()).cancelAll(new RequestQueue.RequestFilter() {
                
                @Override
                public boolean apply(Request<?> request) {
                    return request != null && request.getTag() != null
                            && request.getTag().toString().indexOf("Complete_") != -1;
                }
            });
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * Asks for confirmation first. On confirm, the account is marked as kept logged in and the
     * screen moves on exactly as after a successful submit, without sending any profile data.
     */
    private void skpipOr() {
        ButlerApp.getInstance().showCustomDialog(getActivity(), getString(R.string.ws_skip) , new ButlerApp.dialogClickListener() {

            @Override
            public void confirm() {
                updateLoginAcct();
                nextLogin();
            }
        });
	}
    
    /**
     * Loads the saved account, or starts a fresh one when none is stored. It sets keep_login and
     * state 1, then writes the account back. Both the skip path and a successful submitUser call
     * this just before nextLogin.
     */
    private void updateLoginAcct() {
        UserAccount account = UserProfile.getInstance(getActivity()).getUserAccount();
        if (account == null) {
            account = new UserAccount();
        }
        account.setKeep_login(true);
        account.setState(1);
        UserProfile.getInstance(getActivity()).setUserAccount(account);
    }

    /**
     * Single dispatcher for every view wired in initView except the call button. The bind row and
     * the rebind button both open SelectStoreFragment with REQUEST_CODE_BIND_STORE, so their
     * results share one branch. The no-submit button, back button and right text all lead to the
     * skip dialog.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_complete_info_locate:
                startActivityForResult(
                        MockActivity.genIntent(CityLocateFragment.class, null),
                        REQUEST_CODE_LOCATE);
                break;
            case R.id.fragment_complete_info_select_avatar:
                selectPhoto(SELECT_TYPE_AVATAR);
                break;
            case R.id.fragment_complete_info_select_district:

                startActivityForResult(MockActivity.genIntent(ChangeDistFragment.class, null), REQUEST_CODE_DIST);
                break;
            case R.id.fragment_complete_info_bind_store:
                startActivityForResult(MockActivity.genIntent(SelectStoreFragment.class, null),
                        REQUEST_CODE_BIND_STORE);
                break;
            case R.id.fragment_complete_info_rebind_store_btn:
                startActivityForResult(MockActivity.genIntent(SelectStoreFragment.class, null),
                        REQUEST_CODE_BIND_STORE);
                break;
            case R.id.fragment_complete_info_add_image1:
                selectPhoto(SELECT_TYPE_IMAGE1);

                break;
            case R.id.fragment_complete_info_delete_image1:
                deleteImage((ImageButton) view);

                break;
            case R.id.fragment_complete_info_add_image2:
                selectPhoto(SELECT_TYPE_IMAGE2);

                break;
            case R.id.fragment_complete_info_delete_image2:
                deleteImage((ImageButton) view);

                break;
            case R.id.fragment_complete_info_submit_store:
                submitBindStore();

                break;
            case R.id.fragment_complete_info_submit_info:
                submitUserInfo();
                break;
            case R.id.fragment_complete_info_no_submit:
                skpipOr();
                break;
            case R.id.backBtn:
                skpipOr();
                break;
            case R.id.rightTxt:
                skpipOr();
                break;
            default:
                break;
        }
    }

    /**
     * Records which slot the next image is for, then offers gallery or camera. The first listener
     * given to the dialog starts the gallery and the second starts the camera. Each one dismisses
     * the dialog after starting its intent.
     */
    private void selectPhoto(int type) {
        mSelectType = type;
        final PhotoPickerDialog dialog = new PhotoPickerDialog(getActivity());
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
     * Opens a content picker limited to images. The chosen Uri comes back under REQUEST_CODE_PICK.
     */
    private void selectPhoto() {
        Intent intentAlbum = new Intent(Intent.ACTION_GET_CONTENT,null);
        intentAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intentAlbum, REQUEST_CODE_PICK);

    }

    /**
     * The output file is named by the current time in milliseconds under the app's img directory.
     * Its path is saved before launch because, with EXTRA_OUTPUT, the camera app writes the image
     * into that file and the returned intent may carry no data. The capture branch then finds the
     * file through this saved path.
     */
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File temp = new File(DirUtils.getExternalStorage(getActivity(), "img"),
                System.currentTimeMillis() + ".jpg");
        mTakePhotoFilePath = temp.getAbsolutePath();
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(temp));
        startActivityForResult(intent, REQUEST_CODE_CAPTURE);

    }

    /**
     * Clears both the local path and the uploaded server path of the slot whose delete button was
     * pressed, and restores the placeholder image. It then hides the button and lets
     * setButtonVisable recompute the submit button and CREDIT_PIC_STATE from whatever URLs remain.
     * Any other button passed in is only hidden.
     */
    private void deleteImage(ImageButton btn) {
        if (btn == vDeleteImage1) {
            vAddImage1.setImageResource(R.drawable.btn_nopic);
            mUploadImagePath1 = null;
            mUploadImageUrl1 = null;
        } else if (btn == vDeleteImage2) {
            vAddImage2.setImageResource(R.drawable.btn_nopic);
            mUploadImagePath2 = null;
            mUploadImageUrl2= null;
        }
        
        btn.setVisibility(View.INVISIBLE);
        setButtonVisable();

    }
    
    /**
     * 
     * 绑定门店上传证件图片提交
     */
    
    private void submitBindStore(){
    	// Sends nothing while CREDIT_PIC_STATE is false. The upload handler and setButtonVisable
    	// set the flag true once an uploaded credential path has been stored.
    	if (CREDIT_PIC_STATE) {
    		List<NameValuePair> olist;
            olist = new ArrayList<NameValuePair>();
            olist.add(new BasicNameValuePair("method", "bindStore"));
            olist.add(new BasicNameValuePair("phone", phone));
            olist.add(new BasicNameValuePair("s_id", storeCode));
            StringBuffer sBuffer=new StringBuffer("");
            // The credentials parameter joins the uploaded paths with a comma. With both set it is
            // "url1,url2", with only the first it is "url1", and with only the second it is
            // ",url2".
            if (!StringUtils.isEmpty(mUploadImageUrl1)) {
            	sBuffer.append(mUploadImageUrl1);
			}
            if (!StringUtils.isEmpty(mUploadImageUrl2)) {
            	sBuffer.append(",");
            	sBuffer.append(mUploadImageUrl2);
			}
            olist.add(new BasicNameValuePair("credentials", sBuffer.toString()));
            SingleVolleyUtil.getInstance(getActivity()).getReqParamList(olist);
            // The progress dialog is shown before the request is queued and is given
            // onKeyListener, so pressing back while it is up cancels every Complete_ request and
            // dismisses it.
            mDialogFragment.show(getActivity().getSupportFragmentManager(), TAG);
            mDialogFragment.setOnKeyListener(onKeyListener);
            SingleVolleyUtil.getInstance(getActivity()).addToRequestQueue(
                    new StringRequest(SingleVolleyUtil.httpUrl, new RespListener(
                            getActivity(), mDialogFragment) {

                        // Dismisses the progress dialog, then parses the body into Response. A
                        // null body or a JSON parse failure becomes a new Response carrying a
                        // message, plus the exception in the parse case, so the check below always
                        // has an object to read.
                        @Override
                        public void onResp(String response) {
                            if (mDialogFragment != null) {
                                mDialogFragment.dismiss();

                            }
                            Type typeOfT = new TypeToken<Response>() {
                            }.getType();
                            Response resp = new Response();
                            if (response != null) {
                                try {
                                    resp = GsonUtil.getGson().fromJson(response,
                                            typeOfT);
                                } catch (JsonParseException e) {
                                    resp.setMsg("数据解析错误");
                                    resp.setError(e);
                                }
                            } else {
                                resp.setMsg("服务器返回为空");
                            }
                            // A result of 1 is success. The submit button's text changes, and both
                            // the submit and rebind buttons are disabled, so the store cannot be
                            // sent again from this screen.
                            if (resp.getResult() == 1) {

                                if (!TextUtils.isEmpty(resp.getMsg())) {
                                    
                                }

                                vSubmitStore.setText("资料审核中，暂不能使用客户报备");
                                vSubmitStore.setEnabled(false);
                                vRebindStore.setEnabled(false);

                            } else {
                                // On any other result, the server or local message is toasted if
                                // there is one, and a stored parse exception is logged with its
                                // stack.
                                String errorMsg = resp.getMsg();
                                if (!TextUtils.isEmpty(errorMsg)) {
                                    Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT)
                                            .show();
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
                            // A network or HTTP error only dismisses the dialog and logs the
                            // stack; this listener shows no toast.
                            if (mDialogFragment != null) {
                                mDialogFragment.dismiss();

                            }
                            if (error != null) {
                                String stackMsg = LogUtil.getStackMsg(error);
                                if (!TextUtils.isEmpty(stackMsg)) {
                                    LogUtil.e(TAG, stackMsg);
                                }
                            }
                        }
                    }).setTag(TASK3).setRetryPolicy(
                            new DefaultRetryPolicy(5000, 1, 1.0F)));
            SingleVolleyUtil.getInstance(getActivity()).start();
		}
    }
    
    /**
     * 绑定用户发送提交步骤
     */    
	
	private void submitUser(){
		// Sends the current city code from AppProfile, the district code and mCropUrl as u_logo.
		// distCode is empty when no district was picked, and mCropUrl is empty when no avatar
		// upload returned a path.
		List<NameValuePair> olist;
        olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "updateUserInfo"));
        olist.add(new BasicNameValuePair("phone", phone));
        olist.add(new BasicNameValuePair("u_city", AppProfile.getInstance(getActivity()).getCurrentCity()));
        olist.add(new BasicNameValuePair("u_dist", distCode));
        olist.add(new BasicNameValuePair("u_logo",mCropUrl));
        SingleVolleyUtil.getInstance(getActivity()).getReqParamList(olist);
        mDialogFragment.show(getActivity().getSupportFragmentManager(), TAG);
        mDialogFragment.setOnKeyListener(onKeyListener);
        SingleVolleyUtil.getInstance(getActivity()).addToRequestQueue(
                new StringRequest(SingleVolleyUtil.httpUrl, new RespListener(
                        getActivity(), mDialogFragment) {

                    @Override
                    public void onResp(String response) {
                        if (mDialogFragment != null) {
                            mDialogFragment.dismiss();

                        }
                        Type typeOfT = new TypeToken<Response>() {
                        }.getType();
                        Response resp = new Response();
                        if (response != null) {
                            try {
                                resp = GsonUtil.getGson().fromJson(response,
                                        typeOfT);
                            } catch (JsonParseException e) {
                                resp.setMsg("数据解析错误");
                                resp.setError(e);
                            }
                        } else {
                            resp.setMsg("服务器返回为空");
                        }
                        // On success the server message is toasted, and the account is marked
                        // logged in before nextLogin. nextLogin finishes the hosting activity, so
                        // it stays the last step.
                        if (resp.getResult() == 1) {

                            if (!TextUtils.isEmpty(resp.getMsg())) {
                                Toast.makeText(getActivity(), resp.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                            updateLoginAcct();
                            nextLogin();

                        } else {
                            String errorMsg = resp.getMsg();
                            if (!TextUtils.isEmpty(errorMsg)) {
                                Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT)
                                        .show();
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
                        if (error != null) {
                            String stackMsg = LogUtil.getStackMsg(error);
                            if (!TextUtils.isEmpty(stackMsg)) {
                                LogUtil.e(TAG, stackMsg);
                            }
                        }
                    }
                }).setTag(TASK2).setRetryPolicy(
                        new DefaultRetryPolicy(5000, 1, 1.0F)));
        SingleVolleyUtil.getInstance(getActivity()).start();
	}
	
	/**
	 * 用户登录成功，跳转到功能列表或主页
	 */
    private void nextLogin() {
        
            // Goes to FunctionActivity when UserProfile says the guide comes first, and to
            // MainActivity otherwise. Both intents carry next_frag 3 and auto_login true. The
            // hosting activity is then finished, so pressing back does not return to this screen.
            Intent intent;
            if (UserProfile.getInstance(getActivity()).isGuideFirst()) {
                // 功能列表
                intent = new Intent(getActivity(), FunctionActivity.class);
                intent.putExtra("next_frag", 3);
                intent.putExtra("auto_login", true);
            } else {
                // 主页
                intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("next_frag", 3);
                intent.putExtra("auto_login", true);
            }
            
            if (intent != null) {
                startActivity(intent);
            }
            
            getActivity().finish();
        
    }
    
    /**
     * Handles three cases. With no store bound, a two-button dialog using ws_skip1 asks first.
     * With a store bound but CREDIT_PIC_STATE false, a dialog using ws_skip2 asks first. With both
     * a store and credentials, it submits at once. In every case only submitUser runs; binding the
     * store is the separate submitBindStore step.
     */
    private void submitUserInfo(){
    	if (TextUtils.isEmpty(storeCode)) {
    		 ButlerApp.getInstance().showCustomDialog(getActivity(), getString(R.string.ws_skip1) , "继续","返回", new ButlerApp.dialogClickListener() {

                 @Override
                 public void confirm() {
                	 submitUser();
                 }

			});
		} else {
			if (!CREDIT_PIC_STATE) {
				ButlerApp.getInstance()
						.showCustomDialog(
								getActivity(),
								getString(R.string.ws_skip2),
								"继续",
								"返回",
								new ButlerApp.dialogClickListener() {

									@Override
									public void confirm() {
										submitUser();
									}
								});
			} else {
				submitUser();
			}
		}
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch acts only on RESULT_OK, so a cancelled picker, crop or camera leaves the
        // state unchanged. A newly located city also clears the district text and code, so a
        // district chosen under the previous city is not sent with the new one.
        if(requestCode == REQUEST_CODE_LOCATE){
            if(resultCode == Activity.RESULT_OK){
                if(!TextUtils.isEmpty(AppProfile.getInstance(getActivity()).getCurrentCityName())){
                    vCityText.setText(AppProfile.getInstance(getActivity()).getCurrentCityName());
                }
                vDistrictText.setText("");
                distCode="";
            }
        }else if (requestCode == REQUEST_CODE_BIND_STORE) {
            // A store result fills storeCode and storeName, hides the arrow, adds the bound icon
            // and shows the expanded store area. It also makes the bind row unclickable, so later
            // changes go through the rebind button.
            if (resultCode == Activity.RESULT_OK) {
                // A result with no intent only clears the shown name; storeCode and storeName keep
                // their earlier values.
                if(data==null){
                    vStoreText.setText("");
                    return;
                }
                storeCode=data.getStringExtra("store_id");
                storeName=data.getStringExtra("store_name");
                vStoreText.setText(storeName);
                vRightArrow.setVisibility(View.INVISIBLE);
                vBindStoreText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_bdmd, 0,
                        0, 0);
                vExpandStoreLayout.setVisibility(View.VISIBLE);
                vBindStoreLayout.setClickable(false);
            }
        }else if (requestCode == REQUEST_CODE_REBIND_STORE) {
            if (resultCode == Activity.RESULT_OK) {
                if(data==null){
                    vStoreText.setText("");
                    vRightArrow.setVisibility(View.VISIBLE);
                    vBindStoreText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            0, 0);
                    vExpandStoreLayout.setVisibility(View.GONE);
                    vBindStoreLayout.setClickable(true);
                    return;
                }
                storeCode=data.getStringExtra("store_id");
                String storeName=data.getStringExtra("store_name");
                vStoreText.setText(storeName);
            }
        }else if (requestCode==REQUEST_CODE_DIST) {
            // Name and code are each taken only when non-empty, so a result missing one of them
            // keeps that field's earlier value. With no intent at all, only the shown text is
            // cleared.
            if (resultCode == Activity.RESULT_OK) {
                if(data==null){
                    vDistrictText.setText("");
                    return;
                }
                if(!TextUtils.isEmpty(data.getStringExtra("dist_name"))){
                    distName=data.getStringExtra("dist_name");
                    vDistrictText.setText(distName);
                }
                if(!TextUtils.isEmpty(data.getStringExtra("dist_code"))){
                    distCode=data.getStringExtra("dist_code");
                }
            }
        }else if(requestCode == REQUEST_CODE_CAPTURE) {
            // The camera has written to mTakePhotoFilePath. The file is rejected when its size in
            // whole MiB is above 10, and otherwise passed to PicCropFragment as srcUrl. Integer
            // division means a 10.9 MiB file (10 after division) passes, while an 11 MiB file is
            // rejected.
            if (resultCode == Activity.RESULT_OK) {
               
                if(!TextUtils.isEmpty(mTakePhotoFilePath)&&!StringUtils.isEmpty(mTakePhotoFilePath)){

	                File file=new File(mTakePhotoFilePath);

	                if(file.length()/(1024*1024)>10){

	                    Toast.makeText(getActivity(), "选择的图片不能超过10M", Toast.LENGTH_SHORT).show();

	                }else{

	                	Bundle bundle = new Bundle();
						bundle.putString("srcUrl", mTakePhotoFilePath);
						startActivityForResult(
								MockActivity.genIntent(PicCropFragment.class, bundle),
								REQUEST_CODE_CROP_CUSTOM);
	                    
	                }

                }
                
                
            }
        } else if (requestCode == REQUEST_CODE_PICK) {
            // Needs a non-null result intent. The Uri is resolved to a file path by
            // UriUtil.getPath, size-checked the same way as camera shots and sent to the crop
            // screen. A Uri that yields no path is dropped without a message.
            if (resultCode == Activity.RESULT_OK) {
                
                Uri uri = data.getData();
                
                if(uri != null){

                String filePath = UriUtil.getPath(getActivity(),uri);

                if(!StringUtils.isEmpty(filePath)){

                   File file=new File(filePath);

                    if(file.length()/(1024*1024)>10){

                        Toast.makeText(getActivity(), "选择的图片不能超过10M", Toast.LENGTH_SHORT).show();

                    }else{

                    	 Bundle bundle = new Bundle();
                    	 bundle.putString("srcUrl", UriUtil.getPath(getActivity(), uri));
    					 startActivityForResult(
    								MockActivity.genIntent(PicCropFragment.class, bundle),
    								REQUEST_CODE_CROP_CUSTOM);
                        
                    }

                }
                
                }
            }
        } else if (requestCode == REQUEST_CODE_CROP) {
            // Result of the system crop intent started in startImageCrop. That intent wrote into
            // the path saved in mCropFilePath before launch, so afterCorp reads the field rather
            // than the returned data.
            if (resultCode == Activity.RESULT_OK) {
            	 if(data!=null)
                 {
            		 afterCorp();
                     
                 }
            }

        }else if (requestCode == REQUEST_CODE_CROP_CUSTOM) {
            // PicCropFragment returns its output path in the cropUrl extra. A result without that
            // extra is ignored, and the result intent must be non-null here because hasExtra is
            // called on it.
            if (resultCode == Activity.RESULT_OK) {
            	 if(data.hasExtra("cropUrl"))
                 {   		 
                	 mCropFilePath=data.getStringExtra("cropUrl");
                    afterCorp();
                     
                 }
            }

        }
    }
    /**
     * Maps the EXIF orientation tag to degrees: the rotate-90, 180 and 270 tags give 90, 180 and
     * 270. Any other value gives 0, including flip or transpose tags, a missing tag (which
     * defaults to ORIENTATION_NORMAL) and a file that cannot be read.
     */
    public int readPictureDegree(String imagePath){
        int imageDegree=0;
        try {
            ExifInterface exifInterface = new ExifInterface(imagePath );
             int orientation = exifInterface.getAttributeInt (
                    ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
                 switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                         imageDegree = 90;
                             break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                         imageDegree = 180;
                             break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                         imageDegree = 270;
                            break;
                    }
         } catch (IOException e) {
            e.printStackTrace();
         }
        return imageDegree;
     }
    /**
     * Returns a rotated, filtered copy of the bitmap. When createBitmap produced a separate object
     * the source is recycled, so callers must switch to the returned bitmap. createBitmap can hand
     * back the source itself for an identity matrix, which is why the recycle is skipped in that
     * case.
     */
    public Bitmap rotaingImageView(int angle , Bitmap mBitmap){
        //旋转图片 动作
        Matrix matrix = new Matrix();
        //设置旋转角度
        matrix.postRotate(angle);
        
        //利用Bitmap对象创建一个新的位图，（0，0）：代表原图像的绘制位置
        Bitmap b = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
        if(null != b && b != mBitmap)
        {
            mBitmap.recycle();
        }
        return b;
    }
    /**
     * Copies mCropFilePath into the slot named by mSelectType and starts its upload. The avatar is
     * decoded at the ImageView's laid-out size and shown rounded at once. Credential images appear
     * only after the upload reply. Once either credential path is set, the store-submit button is
     * enabled. With no crop path, nothing happens.
     */
    private void afterCorp(){
    	if (!StringUtils.isEmpty(mCropFilePath)) {
			
        
        switch (mSelectType) {
            case SELECT_TYPE_AVATAR:
            	 mCropAvatarPath = mCropFilePath;
                Bitmap avatar = BitmapUtil.bitmapFromFile(mCropAvatarPath,
                        vAvatar.getWidth(), vAvatar.getHeight());
                vAvatar.setImageBitmap(BitmapUtil.getRoundedBitmap(avatar));
                uploadPic(mCropAvatarPath);
                break;
            case SELECT_TYPE_IMAGE1:
            	 mUploadImagePath1 = mCropFilePath;
                uploadPic(mUploadImagePath1);
                break;
            case SELECT_TYPE_IMAGE2:
            	 mUploadImagePath2 = mCropFilePath;
                uploadPic(mUploadImagePath2);
                break;
            default:
                break;
        }
        if ((!TextUtils.isEmpty(mUploadImagePath1)||!TextUtils.isEmpty(mUploadImagePath2))&&!vSubmitStore.isEnabled()) {
        	  vSubmitStore.setEnabled(true);
		}
    }
        
    }
    /**
     * Recomputes the submit-store state from the uploaded URLs rather than the local paths. With
     * neither URL the button is disabled, and CREDIT_PIC_STATE is cleared only if the button had
     * been enabled. With at least one URL the button is enabled and the flag is set. Runs after
     * every delete and every upload reply the handler processes.
     */
    public void setButtonVisable(){
    	  if (TextUtils.isEmpty(mUploadImageUrl1) && TextUtils.isEmpty(mUploadImageUrl2)) {
    		  if (vSubmitStore.isEnabled()) {
    			  CREDIT_PIC_STATE=false;
			}
              vSubmitStore.setEnabled(false);//证件照没有上传成功，门店报备按钮置灰
         } else {
             if (!vSubmitStore.isEnabled()) {
                 vSubmitStore.setEnabled(true);
             }
             CREDIT_PIC_STATE=true;
         }
    }
    /**
	 * 上传用户图片
     */
    private void uploadPic(String filePath){
        // getReqParamList receives the list first. The upload URL is then baseUrl followed by the
        // URL-encoded query, for example method=uploadPic&phone=.... The phone pair is added only
        // when AppProfile has a phone.
        String uploadUrl="";
        List<NameValuePair> olist;
        olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "uploadPic"));
        if(!TextUtils.isEmpty(AppProfile.getInstance(getActivity()).getmPhone())){
            olist.add(new BasicNameValuePair("phone", AppProfile.getInstance(getActivity()).getmPhone()));
        }

        SingleVolleyUtil.getInstance(getActivity()).getReqParamList(olist);
        if (olist != null && olist.size() > 0) {
            StringBuffer buffer = new StringBuffer(SingleVolleyUtil.baseUrl);
            buffer.append(URLEncodedUtils.format(olist, HTTP.UTF_8));
            uploadUrl = buffer.toString();
        }
        
        // Common parameters go into a separate map, which is passed to UploadUtil together with
        // the file under the form field FileData.
        Map<String, String> map =new HashMap<String, String>();
        SingleVolleyUtil.getInstance(getActivity()).addCommonParams(map);
        
        // The listener is set on the shared UploadUtil instance before each upload, so initUpload
        // and onUploadDone reach this fragment.
        UploadUtil.getInstance().setOnUploadProcessListener(this);
        UploadUtil.getInstance().uploadFile(new File(filePath),"FileData", uploadUrl,map);
        
    }
    
    
    /**
     * Server paths filled by the upload handler; an empty string means nothing has been uploaded.
     * mCropUrl becomes u_logo, and the other two are joined into the credentials parameter.
     */
    private String mCropUrl="";
    private String mUploadImageUrl1="";
    private String mUploadImageUrl2="";


    /**
     * One progress dialog instance is reused for uploads and for both submit requests. It is shown
     * by initUpload and by the submit methods, and dismissed by whichever reply or error arrives.
     */
    ProgressDialogFragment mDialogFragment = ProgressDialogFragment.newInstance("正在加载...");

    /**
     * Dismisses the progress dialog and forwards the code and message to handler in a Message,
     * with the message under the key result. Going through the Handler runs the UI updates on the
     * thread whose Looper the Handler was built with, which is the thread that constructed this
     * fragment.
     */
    @Override
    public void onUploadDone(int responseCode, String message) {
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();

        }
        
        Message msg = Message.obtain();
        msg.what = responseCode;
        Bundle bundle = new Bundle();
        bundle.putString("result", message);
        msg.setData(bundle);
        handler.sendMessage(msg);

    }

    @Override
    public void onUploadProcess(int uploadSize) {

    }

    @Override
    public void initUpload(int fileSize) {
        // Shows the shared progress dialog with the back-key handler as soon as UploadUtil reports
        // the start of an upload.
        mDialogFragment.show(getActivity().getSupportFragmentManager(), TAG);
        mDialogFragment.setOnKeyListener(onKeyListener);


    }

    /**
     * The check ignores the event action, so it runs on both the press and the release of the back
     * key. It consumes back by cancelling every queued Volley request tagged with Complete_ and
     * dismissing the dialog. Other keys return false and pass through.
     */
    View.OnKeyListener onKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {

            boolean result = false;
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                result = true;
                if (SingleVolleyUtil.getInstance(getActivity()).getRequestQueue() != null) {
                    SingleVolleyUtil.getInstance(getActivity()).cancelAll(new RequestQueue.RequestFilter() {

                        @Override
                        public boolean apply(Request<?> request) {
                            return request != null && request.getTag() != null
                                    && request.getTag().toString().indexOf("Complete_") != -1;
                        }
                    });
                }

                mDialogFragment.dismiss();
            }
            return result;
        }
    };
    private Handler handler = new Handler(){ 
        public void handleMessage(Message msg) {
            // Returns early once the fragment is detached, because every branch below needs
            // getActivity for its toasts.
            if (getActivity() == null) {
                return;
            }
            String resultStr = msg.getData().getString("result");
          
            try {
                switch (msg.what) {
                    case UPLOAD_SUCCESS_CODE:
                    
                        JSONObject respObj;
                        // A success reply is parsed as JSON, and the path is read from its data
                        // object. A missing data object throws JSONException, which ends in the
                        // parse-error toast. The slot is chosen by mSelectType as it stands when
                        // the reply arrives.
                        respObj=new JSONObject(resultStr);
                        switch (mSelectType) {
                        case SELECT_TYPE_AVATAR:
							// optString returns "" when path is absent, so mCropUrl is never null
							// after a reply. An empty value gets the failure toast.
							mCropUrl=respObj.getJSONObject("data").optString("path");
							if(!StringUtils.isEmpty(mCropUrl))
                        	Toast.makeText(getActivity(), "头像上传成功", Toast.LENGTH_SHORT).show();	
							else
	                        	Toast.makeText(getActivity(), "头像上传失败", Toast.LENGTH_SHORT).show();	
                        	break;
                        case SELECT_TYPE_IMAGE1:
	                        mUploadImageUrl1 =respObj.getJSONObject("data").optString("path");
	                        if ( !TextUtils.isEmpty(mUploadImageUrl1)) {
								
							    	CREDIT_PIC_STATE = true;
							  	    // Pins the button's current pixel size into its layout params
							  	    // before the image is set, so a large picture does not change
							  	    // the button's size.
							  	    ViewGroup.LayoutParams lp1=vAddImage1.getLayoutParams();
	                       
							        lp1.width = vAddImage1.getWidth();
							        lp1.height = vAddImage1.getHeight();
							        vAddImage1.setLayoutParams(lp1);
							        // Shows the local cropped file from mCropFilePath, not a
							        // download of the returned server path.
							        vAddImage1.setImageURI(Uri.fromFile(new File(mCropFilePath)));
									vDeleteImage1.setVisibility(View.VISIBLE);
                        	        Toast.makeText(getActivity(), "门店图片1上传成功", Toast.LENGTH_SHORT).show();
							}else {
								 Toast.makeText(getActivity(), "门店图片1上传失败", Toast.LENGTH_SHORT).show();
							}
					        break;
                        case SELECT_TYPE_IMAGE2:
                        	mUploadImageUrl2 =respObj.getJSONObject("data").optString("path");
                        	if(!TextUtils.isEmpty(mUploadImageUrl2)){
                        		 CREDIT_PIC_STATE =true;
                        		 ViewGroup.LayoutParams lp2=vAddImage2.getLayoutParams();
                             
                                 lp2.width = vAddImage1.getWidth();   	
                                 lp2.height = vAddImage1.getHeight();
                                 vAddImage2.setLayoutParams(lp2);
                            	 vAddImage2.setImageURI(Uri.fromFile(new File(mCropFilePath)));
                            	 vDeleteImage2.setVisibility(View.VISIBLE);
                            	 Toast.makeText(getActivity(), "门店图片2上传成功", Toast.LENGTH_SHORT).show();
                        	}else{
                        		Toast.makeText(getActivity(),"门店图片2上传失败",Toast.LENGTH_SHORT).show();
                        	}
                    	
							break;
						default:
							break;
						}
                        break;
                    default:
                        // Any response code other than UPLOAD_SUCCESS_CODE is treated as a failed
                        // upload.
                        Toast.makeText(getActivity(), "图片上传失败", Toast.LENGTH_SHORT).show();
                        break;
                }
            } catch (JSONException e) {
            	Toast.makeText(getActivity(), "数据解析错误", Toast.LENGTH_SHORT).show();
            }        
            // Runs after every message, success or failure, so the submit button and
            // CREDIT_PIC_STATE always match the stored URLs.
            setButtonVisable();
          super.handleMessage(msg); 
        }
    };
    private void startCrop(Uri uri)
    {
        // Chooses the crop size by slot: 200x200 for the avatar and 500x500 for credential images,
        // both with a 1:1 aspect. A null Uri or a select type of zero starts nothing.
        if (uri != null) {
            if(mSelectType == SELECT_TYPE_AVATAR){
                startImageCrop(uri,1,1,200,200);
            } else if (mSelectType == SELECT_TYPE_IMAGE1 || mSelectType == SELECT_TYPE_IMAGE2) {
                startImageCrop(uri,1,1,500,500);
            }
        }
    }
   
 
    private void startImageCrop(Uri uri,int aX,int aY,int width,int height)
    {
             
        // Copies the source image into a temporary file through getTempFile, which the crop app
        // then reads. The output file is named by the current time in milliseconds, and its path
        // is saved in mCropFilePath before launch because the REQUEST_CODE_CROP branch reads it
        // from there.
        File tempFile = getTempFile(getActivity(), uri);

        File tempCropFile =  new File(DirUtils.getExternalStorage(getActivity(), "img"),
                System.currentTimeMillis() + ".jpg");
        mCropFilePath = tempCropFile.getAbsolutePath();
        // Bitmap.CompressFormat.JPEG.toString() gives the enum name JPEG, which is passed on as
        // the outputFormat extra.
        Intent intent = getPhotoCropIntent(Uri.fromFile(tempFile) ,Uri.fromFile(tempCropFile),aX,aY,width,height,Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, REQUEST_CODE_CROP);  
    }
    
    public static Intent getPhotoCropIntent(Uri input, Uri output, int aspectX,
            int aspectY, int width, int height, String outputFormat) {
        // Aspect and output size are added only when both values of each pair are positive, so
        // passing 0 leaves those choices to the crop app. The crop app writes its result to output
        // through EXTRA_OUTPUT.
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
     * Decodes the full image behind uri into memory and saves it with BitmapUtil.saveImage.
     * Returns null when the content cannot be opened or decoded; those exceptions are only
     * printed.
     */
    public  File getTempFile(Context context, Uri uri) {

        Bitmap bm;

        File file = null;

        try {

            bm = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
            if (bm != null) {

                file = BitmapUtil.saveImage(getActivity(),bm);

            }

        } catch (FileNotFoundException e) {

            e.printStackTrace();

        } catch (IOException e) {

            e.printStackTrace();

        }

        return file;

    }
    
    /**
     * Decodes the captured bytes, rotates them according to oritention, writes them as PNG to
     * mTakePhotoFilePath and starts the crop. mTakePhotoFilePath must be set before the picture is
     * taken.
     */
    public class CameraPictureCallBack implements Camera.PictureCallback {
         
        @SuppressLint("NewApi") @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            final BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            // With inSampleSize 4 each side shrinks by four, so a 4000x3000 capture decodes to
            // 1000x750. RGB_565 uses 2 bytes per pixel instead of 4.
            opts.inSampleSize = 4;
            Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
            Matrix matrixs = new Matrix(); 
            // Angles in (45, 135] rotate by 180, angles in (135, 225) by 270 and angles in [225,
            // 325] by 0. Anything else, including 0 to 45 and above 325, rotates by 90. For
            // example, 100 gives 180, 200 gives 270, 300 gives 0 and 10 gives 90.
            if (oritention<=325 && oritention>45 ) {
            	if (oritention>45&&oritention<=135) {
            		matrixs.setRotate (180);
            	}else if (oritention>135&&oritention<225) {
            		matrixs.setRotate(270);
            	}else {
            		matrixs.setRotate(0);
            	}
			}else {
				matrixs.setRotate(90);
			}
            bmp=Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrixs, true);
            File pictureFile =new File(mTakePhotoFilePath);
            if (pictureFile == null){
                LogUtil.d(TAG, "Error creating media file, check storage permissions!");
                return;
            }
 
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(pictureFile);
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } catch (FileNotFoundException e) {
                Log.d(TAG, "File not found: " + e.getMessage());
            } catch (IOException e) {
                Log.d(TAG, "Error accessing file: " + e.getMessage());
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        Log.d(TAG, "Error accessing file: " + e.getMessage());
                    }
                }
            }
            // The path is cleared once the crop has started, so the same capture file is not
            // handed on a second time without a new takePhoto call.
            if(!TextUtils.isEmpty(mTakePhotoFilePath)){
                startCrop(Uri.fromFile(pictureFile));   
                mTakePhotoFilePath = null;
            }
            
        }
    }
    
}
