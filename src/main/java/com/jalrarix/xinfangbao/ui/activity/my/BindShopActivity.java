/*
 * Runs a screen where an agent enters a real name, picks a store and supplies two photos, then
 * submits a bind-store request to the server. Each photo is taken or chosen, cropped, shown in its
 * UploadView slot and uploaded in the background by UploadImageManager. Upload callbacks are
 * posted through handler to refreshPic, which records finished URLs in urlMaps and failures in
 * failedPaths. The isUploadClick and isStartUpload flags let either the submit click or the last
 * finished upload trigger bindStore exactly once. After success, bindStore writes the new name,
 * store and photo URLs into the cached user info and closes the screen.
 */
package com.jalrarix.xinfangbao.ui.activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.application.FGJApp;
import com.jalrarix.xinfangbao.base.SingleActivity;
import com.jalrarix.xinfangbao.bean.AgenInfoResponse;
import com.jalrarix.xinfangbao.bean.BindStoreResponse;
import com.jalrarix.xinfangbao.bean.ChangeStateBean;
import com.jalrarix.xinfangbao.bean.SignInResponse;
import com.jalrarix.xinfangbao.bean.StoreResponse;
import com.jalrarix.xinfangbao.impl.RetrofitImpl;
import com.jalrarix.xinfangbao.params.AppConfig;
import com.jalrarix.xinfangbao.params.CommonParams;
import com.jalrarix.xinfangbao.utils.UploadImageManager;
import com.jalrarix.xinfangbao.utils.Utils;
import com.lanberen.commonlibrary.commonutils.BarUtils;
import com.lanberen.commonlibrary.dialog.NetworkLoadingDialog;
import com.lanberen.commonlibrary.network.Retrofit2Utils;
import com.lanberen.commonlibrary.network.other.NetworkException;
import com.lanberen.commonlibrary.views.actionsheet.ActionSheetFactory;
import com.lanberen.commonlibrary.views.actionsheet.fragment.CustomActionSheetFragment;
import com.lanberen.imagelibrary.bean.UploadTaskBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindShopActivity extends SingleActivity {
    @BindView(R.id.nav_layout)
    RelativeLayout nav_layout;
    @BindView(R.id.ib_nav_left)
    ImageButton ib_nav_left;
    @BindView(R.id.tv_nav_title)
    TextView tv_nav_title;
    @BindView(R.id.tv_nav_right)
    TextView tv_nav_right;
    @BindView(R.id.tlt_cityname)
    TextView tlt_cityname;
    @BindView(R.id.ct_storename_rl)
    RelativeLayout ct_storename_rl;
    @BindView(R.id.ct_storename_arrow)
    ImageView ct_storename_arrow;
    @BindView(R.id.tlt_storename)
    TextView tlt_storename;
    @BindView(R.id.fragment_complete_info_add_image1)
    UploadView fragment_complete_info_add_image1;
    @BindView(R.id.fragment_complete_info_add_image2)
    UploadView fragment_complete_info_add_image2;
    @BindView(R.id.myshop_add)
    Button myshop_add;
    @BindView(R.id.tlt_username)
    EditText tlt_username;
    @Inject
    RetrofitImpl retrofitImpl;

    NetworkLoadingDialog loadingDialog;
    SignInResponse signInResponse;
    StoreResponse.StoresBean storesBean = null;

    // 待上传的两张图片地址
    private String localPicPath1 = null;
    private String localPicPath0 = null;

    /**
     * Maps a local image path to the URL the server returned for it; refreshPic adds an entry only
     * on UPLOADSUCCESS, so a key being present means that slot's upload is finished.
     */
    private HashMap<String, String> urlMaps = null;

    // Local image paths whose last upload attempt failed.
    private HashSet<String> failedPaths = new HashSet<>();

    /**
     * Upload tasks are keyed by the file name cut at its first dot, the same key addImage,
     * retryPic and deletePic use.
     */
    private UploadImageManager upload = null;

    /**
     * Slot index, 0 or 1, of the photo view last tapped. It is set in clickPic and read when the
     * crop result arrives, so the cropped file goes to the right path field; it stays -1 until the
     * first tap.
     */
    private int lastChoice = -1;

    Disposable d = null;
    /**
     * isUploadClick is set once a submit passes validation; isStartUpload stops a second bindStore
     * call for the same submit. Both are reset only in the loading dialog's dismiss listeners.
     */
    boolean isUploadClick = false;
    boolean isStartUpload = false;

    /**
     * Also re-run from onEventMainThread when a BindStoreResponse event arrives, which rebuilds
     * the screen from the cached user info.
     */
    @Override
    public void initParams() {
        ((FGJApp) com.blankj.utilcode.util.Utils.getApp()).appComponent.plusAct().inject(this);
        ButterKnife.bind(this);
        nav_layout.setBackgroundColor(Color.WHITE);
        tv_nav_title.setText("认证");
        ib_nav_left.setImageResource(R.mipmap.ic_black_left_arrow);

        urlMaps = new HashMap<>();
        upload = new UploadImageManager();
        // Each task update is copied into a Bundle under the keys path, percent, statue and url,
        // which handleMessage reads back before calling refreshPic.
        upload.addListener(new UploadImageManager.UpdateCallBack() {
            @Override
            public void updateMap(UploadTaskBean uploadTaskBean) {
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("path", uploadTaskBean.getFilePath());
                bundle.putInt("percent", uploadTaskBean.getProgress());
                bundle.putSerializable("statue", uploadTaskBean.getStatue());
                bundle.putString("url", uploadTaskBean.getUrl());
                message.setData(bundle);
                handler.sendMessage(message);
            }

            @Override
            public void updateFinish(boolean isFinish) {

            }
        });

        // The cached user info drives everything below: which views are editable, the existing
        // photos, the city and store text, and the button state.
        signInResponse = AppConfig.getInstance().getUserInfo();

        // 判断是否审核中和待审核状态，只有为”待认证“和“重新认证”用户，才可编辑信息
        if (!(signInResponse.getU_state().equals("1") || signInResponse.getU_state().equals("3"))) {
            // 禁止更改信息
            tlt_username.setEnabled(false);
            fragment_complete_info_add_image1.setEnable(false);
            fragment_complete_info_add_image2.setEnable(false);
            myshop_add.setEnabled(false);
            ct_storename_rl.setEnabled(false);
        } else {
            tlt_username.setEnabled(true);
            fragment_complete_info_add_image1.setEnable(true);
            fragment_complete_info_add_image2.setEnable(true);
            myshop_add.setEnabled(true);
            ct_storename_rl.setEnabled(true);
        }
        tlt_username.addTextChangedListener(nameTextWatcher);
        // 初始化图片
        initUploadView(signInResponse.getId_photo1(), 0, fragment_complete_info_add_image1, R.mipmap.ic_verify_me);
        initUploadView(signInResponse.getId_photo2(), 1, fragment_complete_info_add_image2, R.mipmap.ic_verify_store);

        // 设置相关文字
        tlt_cityname.setText(signInResponse.getU_cityName());
        // When a store is already on record, storesBean is rebuilt from the cached codes and
        // names, so submit validation passes without picking a store again, and the picker arrow
        // is hidden.
        if (!TextUtils.isEmpty(signInResponse.getU_storeName())) {
            tlt_storename.setText(signInResponse.getU_storeName() + "(" + signInResponse.getU_companyName() + ")");
            storesBean = new StoreResponse.StoresBean();
            storesBean.setS_code(signInResponse.getU_companyCode());
            storesBean.setS_company(signInResponse.getU_companyName());
            storesBean.setS_id(signInResponse.getU_storeCode());
            storesBean.setS_store(signInResponse.getU_storeName());
            ct_storename_arrow.setVisibility(View.GONE);
        } else {
            tlt_storename.setText("请选择");
            ct_storename_arrow.setVisibility(View.VISIBLE);
            storesBean = null;
        }
        // Maps the state strings "1" to "4" onto 0 to 3. Any other value leaves -1, no case below
        // matches, and the button and nav item keep whatever the layout gave them.
        int state = -1;
        switch (signInResponse.getU_state()) {
            case "1":
                state = 0;
                break;
            case "2":
                state = 1;
                break;
            case "3":
                state = 2;
                break;
            case "4":
                state = 3;
                break;
        }
        // Example: state "4" becomes 3, which hides the submit button and shows the right nav
        // item; tapping that item opens UnBindShopActivity.
        switch (state) {
            case 0:
                myshop_add.setVisibility(View.VISIBLE);
                tv_nav_right.setVisibility(View.GONE);
                myshop_add.setText("提交");
                break;
            case 1:
                myshop_add.setVisibility(View.VISIBLE);
                tv_nav_right.setVisibility(View.GONE);
                myshop_add.setText("审核中");
                break;
            case 2:
                myshop_add.setVisibility(View.VISIBLE);
                tv_nav_right.setVisibility(View.GONE);
                myshop_add.setText("重新提交");
                break;
            case 3:
                myshop_add.setVisibility(View.GONE);
                tv_nav_right.setVisibility(View.VISIBLE);
                tv_nav_right.setText("门店解绑");
                tv_nav_right.setOnClickListener(view -> {
                    startActivity(new Intent(BindShopActivity.this, UnBindShopActivity.class));
                });
                break;
        }
    }

    @Override
    public void loadData() {
        tlt_username.setText(signInResponse.getU_realname());
    }

    @Override
    public int initViews() {
        return R.layout.activity_myshop;
    }

    @Override
    public int setStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    public int setStatusBarTranslucent() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BarUtils.setDark(this);
        super.onCreate(savedInstanceState);
    }

    // tv_nav_right is bound here as well; clicks on it fall through to the no-op default
    @OnClick({R.id.ib_nav_left, R.id.tv_nav_right, R.id.ct_storename_rl, R.id.myshop_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_nav_left:
                onBackPressed();
                break;
            // The picked store comes back through onNewIntent with the extra "from" equal to 4.
            case R.id.ct_storename_rl:
                startActivity(new Intent(this, ChoiceDistActivity.class));
                break;
            case R.id.myshop_add:
                // Every character of the name must match the single-character CJK range. For
                // example, "张三" passes, while "张3" fails at index 1. An empty name leaves
                // isAllChinese true, but the empty check right after catches it first.
                boolean isAllChinese = true;
                Pattern compile = Pattern.compile("[\\u4e00-\\u9fa5]");
                for (int index = 0; index < tlt_username.getText().toString().length(); index++) {
                    if (!compile.matcher(tlt_username.getText().toString().substring(index, index + 1)).matches()) {
                        isAllChinese = false;
                        break;
                    }
                }
                if (TextUtils.isEmpty(tlt_username.getText().toString())) {
                    Toast.makeText(this, "请填写申请人姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Besides being all CJK, the name must be 2 to 10 characters long.
                if (!isAllChinese || tlt_username.getText().toString().length() < 2 || tlt_username.getText().toString().length() > 10) {
                    Toast.makeText(this, "经纪人姓名格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (storesBean == null) {
                    Toast.makeText(this, "请选择所在门店", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A photo counts as present if a new local file finished uploading or the server
                // already holds one and no new file in that slot failed to upload.
                if ((localPicPath0 != null && urlMaps.containsKey(localPicPath0)) || (!TextUtils.isEmpty(signInResponse.getId_photo1()) && !failedPaths.contains(localPicPath0))) {

                } else {
                    Toast.makeText(this, "请上传您的名片", Toast.LENGTH_SHORT).show();
                    return;
                }
                if ((localPicPath1 != null && urlMaps.containsKey(localPicPath1)) || (!TextUtils.isEmpty(signInResponse.getId_photo2()) && !failedPaths.contains(localPicPath1))) {

                } else {
                    Toast.makeText(this, "请上传门店照片", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog is shown before uploads are checked. If an upload is still running,
                // the dialog stays open until refreshPic sees a failure or bindStore finishes. Any
                // exception from showing it is printed and ignored.
                loadingDialog = NetworkLoadingDialog.getInstance();
                try {
                    loadingDialog.show(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If uploads are already done, the request starts here. Otherwise refreshPic
                // starts it when the last pending upload succeeds, because isUploadClick is now
                // true.
                isUploadClick = true;
                if (checkIsUploadComp() && !isStartUpload) {
                    isStartUpload = true;
                    bindStore();
                }
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The "from" extra selects the action. A value of 4 carries the chosen store to show. A
        // value of 3 posts a ChangeStateBean, with u_type "4" when the user type is "5" and "1"
        // otherwise, then an AgenInfoResponse, and closes the screen.
        if (intent.getIntExtra("from", -1) == 4) {
            storesBean = (StoreResponse.StoresBean) intent.getSerializableExtra("store");
            tlt_storename.setText(storesBean.getS_store() + "(" + storesBean.getS_company() + ")");
        } else if (intent.getIntExtra("from", -1) == 3) {
            ChangeStateBean changeStateBean = new ChangeStateBean();
            if (AppConfig.getInstance().getUserType().equals("5")) {
                changeStateBean.setU_type("4");
            } else {
                changeStateBean.setU_type("1");
            }
            EventBus.getDefault().post(changeStateBean);
            AgenInfoResponse agenInfoResponse = new AgenInfoResponse();
            EventBus.getDefault().post(agenInfoResponse);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Posts an AgenInfoResponse before finishing, so subscribers get a refresh event whenever
        // this screen is left with back.
        AgenInfoResponse agenInfoResponse = new AgenInfoResponse();
        EventBus.getDefault().post(agenInfoResponse);
        finish();
    }

    /**
     * Builds an action sheet from a custom three-button layout: camera, album and cancel. Every
     * button dismisses the sheet, and the camera and album routes both come back through
     * onActivityResult.
     */
    private void choicePic() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.view_actionsheet_button_3, null, false);
        CustomActionSheetFragment customActionSheetFragment = ActionSheetFactory
                .createCustomActionSheetFragment(this,
                        "",
                        "",
                        -1,
                        "",
                        -1,
                        "",
                        -1,
                        true,
                        inflate,
                        actionSheetFragment -> {
                        },
                        () -> {
                        });
        TextView viewById = inflate.findViewById(R.id.pop_three_choice1);
        viewById.setText("拍照");
        viewById.setOnClickListener(view -> {
            com.lanberen.imagelibrary.commonutils.Utils.takePicture(this, CommonParams.RESULT_TAKEPHOTO, false);
            customActionSheetFragment.dismiss();
        });
        TextView viewById1 = inflate.findViewById(R.id.pop_three_choice2);
        viewById1.setText("从相册获取");
        viewById1.setOnClickListener(view -> {
            com.lanberen.imagelibrary.commonutils.Utils.choicePic(this, 1, CommonParams.RESULT_ALUMNI);
            customActionSheetFragment.dismiss();
        });
        TextView viewById2 = inflate.findViewById(R.id.pop_three_cancel);
        viewById2.setText("取消");
        viewById2.setOnClickListener(view -> customActionSheetFragment.dismiss());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. A camera or album result is sent to cropping
        // with aspect 1.0, and the RESULT_CROP result is then stored in the slot given by
        // lastChoice and handed to addImage for upload.
        if (resultCode == RESULT_OK) {
            if (requestCode == CommonParams.RESULT_TAKEPHOTO) {
                Bundle extras = data.getExtras();
                String path = extras.getString("path");
                com.lanberen.imagelibrary.commonutils.Utils.cropImage(path, this, CommonParams.RESULT_CROP, 1.0F);
            } else if (requestCode == CommonParams.RESULT_ALUMNI) {
                Bundle extras = data.getExtras();
                ArrayList<String> stringArrayList = extras.getStringArrayList("choiceImages");
                // Only the first chosen image is used; choicePic asks the album for one.
                com.lanberen.imagelibrary.commonutils.Utils.cropImage(stringArrayList.get(0), this, CommonParams.RESULT_CROP, 1.0F);
            } else if (requestCode == CommonParams.RESULT_CROP) {
                Bundle extras = data.getExtras();
                String path = extras.getString("path");
                if (lastChoice == 0) {
                    localPicPath0 = path;
                } else if (lastChoice == 1) {
                    localPicPath1 = path;
                }
                addImage(path, lastChoice);
            }
        }
    }

    /**
     * Shows the server photo at url in the slot. The edit-style loader is used only in state "3",
     * and the normal loader otherwise. The listener closes over choice, so each slot's retry, tap
     * and delete act on its own path field.
     */
    private void initUploadView(String url, int choice, UploadView uploadView, int defPic) {
        uploadView.setDefaultImage(defPic);
        if (signInResponse.getU_state().equals("3")) {
            uploadView.loadEditPic(url, 136, 70);
        } else {
            uploadView.loadNormalPic(url, 136, 70);
        }
        uploadView.setListener(new UploadView.OnUIControllListener() {
            @Override
            public void retryUploadPic() {
                // Retry re-queues the slot's current local file, not the server photo.
                if (choice == 0) {
                    retryPic(localPicPath0);
                } else if (choice == 1) {
                    retryPic(localPicPath1);
                }
            }

            @Override
            public void clickPic() {
                // lastChoice is recorded on every tap, but the picker opens only when the slot has
                // no local file yet.
                lastChoice = choice;
                if (choice == 0) {
                    if (TextUtils.isEmpty(localPicPath0)) {
                        choicePic();
                    }
                } else if (choice == 1) {
                    if (TextUtils.isEmpty(localPicPath1)) {
                        choicePic();
                    }
                }
            }

            @Override
            public void deletePic() {
                // Cancels the slot's upload by its key, for example "/x/abc.jpg" gives "abc".
                // Clearing the path makes checkIsUploadComp skip the slot and makes bindStore fall
                // back to the server photo for it.
                if (choice == 0) {
                    if (localPicPath0 != null) {
                        upload.cancelTask(new File(localPicPath0).getName().substring(0, new File(localPicPath0).getName().indexOf(".")));
                    }
                    localPicPath0 = null;
                } else {
                    if (localPicPath1 != null) {
                        upload.cancelTask(new File(localPicPath1).getName().substring(0, new File(localPicPath1).getName().indexOf(".")));
                    }
                    localPicPath1 = null;
                }
                uploadView.uploadCancel();
            }
        });
    }

    private void addImage(String path, int choice) {
        if (choice == 0) {
            fragment_complete_info_add_image1.loadPic("file://" + path, 136, 70);
        } else if (choice == 1) {
            fragment_complete_info_add_image2.loadPic("file://" + path, 136, 70);
        }
        if (!TextUtils.isEmpty(path)) {
            upload.addTask(path, new File(path).getName().substring(0, new File(path).getName().indexOf(".")));
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs on the
     * main looper and refreshPic can update views safely.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null && msg.getData() != null) {
                String path = msg.getData().getString("path");
                int percent = msg.getData().getInt("percent");
                UploadTaskBean.UploadState statue = (UploadTaskBean.UploadState) msg.getData().getSerializable("statue");
                String url = msg.getData().getString("url");
                refreshPic(path, percent, statue, url);
            }
        }
    };

    /**
     * The slot is found by comparing path with each local path field. A path that matches neither
     * field still updates urlMaps and failedPaths.
     */
    private void refreshPic(String path, int percent, UploadTaskBean.UploadState statue, String url) {
        Log.d("BindShopActivity", "statue:" + statue);
        switch (statue) {
            // Marking the path failed stops submit validation from falling back to the server
            // photo for that slot. Closing the dialog resets both flags on dismiss, so the user
            // can retry and submit again.
            case UPLOADFAIL:
                failedPaths.add(path);
                if (path.equals(localPicPath0)) {
                    fragment_complete_info_add_image1.uploadError();
                }
                if (path.equals(localPicPath1)) {
                    fragment_complete_info_add_image2.uploadError();
                }
                if (loadingDialog != null && loadingDialog.isAdded()) {
                    loadingDialog.setDialogDismissListener(() -> {
                        isUploadClick = false;
                        isStartUpload = false;
                        loadingDialog = null;
                    });
                    loadingDialog.close();
                }
                break;
            // Stores the returned URL under the local path and clears any earlier failure mark for
            // that path.
            case UPLOADSUCCESS:
                if (path.equals(localPicPath0)) {
                    fragment_complete_info_add_image1.uploadSuccess();
                }
                if (path.equals(localPicPath1)) {
                    fragment_complete_info_add_image2.uploadSuccess();
                }
                urlMaps.put(path, url);
                failedPaths.remove(path);
                break;
            // Any other state is treated as progress and drawn as a percentage mask on the
            // matching slot.
            default:
                if (path.equals(localPicPath0)) {
                    fragment_complete_info_add_image1.uploadMaskPercent(percent);
                }
                if (path.equals(localPicPath1)) {
                    fragment_complete_info_add_image2.uploadMaskPercent(percent);
                }
                break;
        }

        // 刷新是否所有图片上传完毕
        if (checkIsUploadComp() && isUploadClick && !isStartUpload) {
            // Same one-shot guard as the submit click, but it fires only if submit was already
            // pressed.
            isStartUpload = true;
            bindStore();
        }
    }

    /**
     * Clears the failed mark first, so a later check does not see a stale failure, then re-queues
     * the upload under the same key.
     */
    private void retryPic(String path) {
        failedPaths.remove(path);
        upload.addTask(path, new File(path).getName().substring(0, new File(path).getName().indexOf(".")));
    }

    /**
     * Complete means every slot that holds a local file has a URL in urlMaps. With no local files
     * it returns true. Example: path0 uploaded and path1 null gives true, while path0 set but not
     * yet in urlMaps gives false.
     */
    private synchronized boolean checkIsUploadComp() {
        boolean isComp = false;
        if (localPicPath1 != null && localPicPath0 != null) {
            if (urlMaps.containsKey(localPicPath0) && urlMaps.containsKey(localPicPath1)) {
                isComp = true;
            }
        } else if (localPicPath1 == null && localPicPath0 == null) {
            isComp = true;
        } else if (localPicPath1 != null && localPicPath0 == null) {
            if (urlMaps.containsKey(localPicPath1)) {
                isComp = true;
            }
        } else if (localPicPath1 == null && localPicPath0 != null) {
            if (urlMaps.containsKey(localPicPath0)) {
                isComp = true;
            }
        }
        return isComp;
    }

    /**
     * Builds a comma-joined pair, photo 1 then photo 2. Each slot uses its uploaded URL when it
     * holds a local file and the server photo otherwise. Example: only slot 1 replaced gives
     * id_photo1 + "," + urlMaps.get(localPicPath1).
     */
    private void bindStore() {
        String finalPicUrls;
        if (localPicPath1 != null && localPicPath0 != null) {
            finalPicUrls = urlMaps.get(localPicPath0) + "," + urlMaps.get(localPicPath1);
        } else if (localPicPath1 == null && localPicPath0 == null) {
            finalPicUrls = signInResponse.getId_photo1() + "," + signInResponse.getId_photo2();
        } else if (localPicPath1 != null && localPicPath0 == null) {
            finalPicUrls = signInResponse.getId_photo1() + "," + urlMaps.get(localPicPath1);
        } else if (localPicPath1 == null && localPicPath0 != null) {
            finalPicUrls = urlMaps.get(localPicPath0) + "," + signInResponse.getId_photo2();
        } else {
            finalPicUrls = "";
        }
        // Sends the store id, the typed name and the photo pair; the result is handled through the
        // loading dialog's dismiss callback.
        retrofitImpl.bindStore("bindStore", storesBean.getS_id(), tlt_username.getText().toString(), finalPicUrls)
                .compose(Retrofit2Utils.background())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe(new Observer<BindStoreResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BindStoreResponse bindStoreResponse) {
                        // The cache update, refresh event and finish wait until the dialog has
                        // shown the success text and is dismissed.
                        loadingDialog.setDialogDismissListener(() -> {
                            isUploadClick = false;
                            isStartUpload = false;
                            // 绑定成功
                            SignInResponse userInfo = AppConfig.getInstance().getUserInfo();
                            userInfo.setU_realname(tlt_username.getText().toString());
                            userInfo.setU_storeName(storesBean.getS_store());
                            userInfo.setU_storeCode(storesBean.getS_id());
                            userInfo.setU_companyCode(storesBean.getS_code());
                            userInfo.setU_companyName(storesBean.getS_company());
                            // The pair string is split back into the two photo fields in the same
                            // order it was joined.
                            userInfo.setId_photo1(finalPicUrls.split(",")[0]);
                            userInfo.setId_photo2(finalPicUrls.split(",")[1]);
                            AppConfig.getInstance().putUserInfo(userInfo);

                            AgenInfoResponse agenInfoResponse = new AgenInfoResponse();
                            EventBus.getDefault().post(agenInfoResponse);
                            finish();
                            loadingDialog = null;
                        });
                        loadingDialog.closeWithText("提交认证成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Resets both flags so the user can submit again. A NetworkException's
                        // message is shown as it is, and other errors get the generic text.
                        loadingDialog.setDialogDismissListener(() -> {
                            isUploadClick = false;
                            isStartUpload = false;
                            loadingDialog = null;
                        });
                        if (e instanceof NetworkException) {
                            loadingDialog.closeWithText(e.getMessage());
                        } else {
                            loadingDialog.closeWithText("网络异常，请稍后再试");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Replaces the name with Utils.filterString's result whenever the two differ and moves the
     * cursor to the end. The setText call fires onTextChanged again, and that pass stops once the
     * text equals its filtered form.
     */
    private TextWatcher nameTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String string = tlt_username.getText().toString();
            String filtered = Utils.filterString(string);
            if (!string.equals(filtered)) {
                tlt_username.setText(filtered);
                tlt_username.setSelection(filtered.length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * A BindStoreResponse event received on the main thread reruns initParams, so the screen
     * reflects the current cached user info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BindStoreResponse bindStoreResponse) {
        initParams();
    }
}
