/*
 * Shows the signed-in user's profile, taken from AppConfig's user info, and lets the user edit the
 * avatar, sex, years of employment and birthday. Each picker updates its row's text at once and
 * then sends a Retrofit request 800 ms later. On success the new value is written into `response`;
 * on failure the row's previous text is put back. An avatar edit runs from camera or gallery,
 * through crop, to a local preview, then compression and upload on an IO thread, then a modifyIcon
 * request. Back navigation caches the edited `response` in ACache, posts it on EventBus and
 * returns RESULT_OK, while an AgenInfoResponse event refreshes the store and company rows.
 */
package com.jalrarix.xinfangbao.ui.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.application.FGJApp;
import com.jalrarix.xinfangbao.base.SingleActivity;
import com.jalrarix.xinfangbao.bean.AgenInfoResponse;
import com.jalrarix.xinfangbao.bean.SignInResponse;
import com.jalrarix.xinfangbao.impl.RetrofitImpl;
import com.jalrarix.xinfangbao.params.AppConfig;
import com.jalrarix.xinfangbao.params.CommonParams;
import com.jalrarix.xinfangbao.utils.ACache;
import com.lanberen.commonlibrary.commonutils.BarUtils;
import com.lanberen.commonlibrary.dialog.NetworkLoadingDialog;
import com.lanberen.commonlibrary.network.OKHttpHelper;
import com.lanberen.commonlibrary.network.Retrofit2Utils;
import com.lanberen.commonlibrary.network.other.EmptyResponse;
import com.lanberen.commonlibrary.network.other.NetworkException;
import com.lanberen.commonlibrary.params.InitParams;
import com.lanberen.commonlibrary.views.actionsheet.ActionSheetFactory;
import com.lanberen.commonlibrary.views.actionsheet.fragment.CustomActionSheetFragment;
import com.lanberen.commonlibrary.views.wheelview.LoopView;

import id.zelory.compressor.Compressor;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class SelfInfoActivity extends SingleActivity {
    @BindView(R.id.nav_layout)
    RelativeLayout nav_layout;
    @BindView(R.id.ib_nav_left)
    ImageButton ib_nav_left;
    @BindView(R.id.tv_nav_title)
    TextView tv_nav_title;

    @BindView(R.id.iv_selfinfo_avatar)
    SimpleDraweeView iv_selfinfo_avatar;
    @BindView(R.id.iv_selfinfo_name_arrow)
    ImageView iv_selfinfo_name_arrow;
    @BindView(R.id.iv_selfinfo_store_arrow)
    ImageView iv_selfinfo_store_arrow;
    @BindView(R.id.iv_selfinfo_comp_arrow)
    ImageView iv_selfinfo_comp_arrow;
    @BindView(R.id.tv_selfinfo_name)
    TextView tv_selfinfo_name;
    @BindView(R.id.tv_selfinfo_sex)
    TextView tv_selfinfo_sex;
    @BindView(R.id.tv_selfinfo_year)
    TextView tv_selfinfo_year;
    @BindView(R.id.tv_selfinfo_birthday)
    TextView tv_selfinfo_birthday;
    @BindView(R.id.tv_selfinfo_city)
    TextView tv_selfinfo_city;
    @BindView(R.id.tv_selfinfo_store)
    TextView tv_selfinfo_store;
    @BindView(R.id.tv_selfinfo_comp)
    TextView tv_selfinfo_comp;
    @BindView(R.id.view_selfinfo_store)
    View view_selfinfo_store;
    @BindView(R.id.view_selfinfo_comp)
    View view_selfinfo_comp;

    // 个人信息
    SignInResponse response;
    /**
     * Row chosen in the sex wheel, -1 until a choice is confirmed. modifySex receives index + 1,
     * so row 0 sends 1 (male) and row 1 sends 2 (female), the same codes initParams reads.
     */
    int index_sex = -1;
    /**
     * Row chosen in the 1–30 years wheel. Row 0 is "1年", so modifyYear receives index + 1 as the
     * number of years.
     */
    int index_year = -1;

    /**
     * Set by the Dagger injection in initParams; every modify* request goes through it, so
     * injection must happen before any click handler runs.
     */
    @Inject
    RetrofitImpl retrofitImpl;

    /**
     * Progress dialog shared by all requests. onSubscribe creates and shows it, and its dismiss
     * listener sets the field back to null. The later callbacks close whatever dialog the most
     * recent request opened.
     */
    NetworkLoadingDialog loadingDialog;
    /**
     * Holds only the latest subscription from the Retrofit modify calls, and onDestroy disposes
     * it. The upload observer in uploadPic does not assign it.
     */
    Disposable disposable;

    @Override
    public int initViews() {
        // Layout id handed to SingleActivity, which inflates it.
        return R.layout.activity_self_info;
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
    public void initParams() {
        // Injection comes before ButterKnife.bind and before any use of retrofitImpl, so the later
        // handlers find both the views and the API object ready.
        FGJApp app = (FGJApp) Utils.getApp();
        app.appComponent.plusAct().inject(this);
        ButterKnife.bind(this);

        // Every row below, and loadImage, reads this object, so it has to be set first. The modify
        // callbacks later update it in place with the values the server accepted.
        response = AppConfig.getInstance().getUserInfo();
        nav_layout.setBackgroundColor(Color.WHITE);
        ib_nav_left.setImageResource(R.mipmap.ic_black_left_arrow);
        tv_nav_title.setText("个人资料");

        // Shows the stored avatar URL, or the default avatar when none is stored.
        loadImage();

        // A row is filled only when its value is non-empty; otherwise it keeps its layout text. A
        // sex code other than "1" or "2" likewise leaves the sex row unchanged.
        if (!TextUtils.isEmpty(response.getU_realname())) {
            tv_selfinfo_name.setText(response.getU_realname());
        }
        // 性别1男2女
        if (response.getU_sex().equals("1")) {
            tv_selfinfo_sex.setText("男");
        }
        else if (response.getU_sex().equals("2")) {
            tv_selfinfo_sex.setText("女");
        }
        tv_selfinfo_city.setText(response.getU_cityName());
        // Whether the store name is shown depends on the store code, not on the name; the company
        // row below follows the same rule.
        if (!TextUtils.isEmpty(response.getU_storeCode())) {
            tv_selfinfo_store.setText(response.getU_storeName());
        }
        if (!TextUtils.isEmpty(response.getU_companyCode())) {
            tv_selfinfo_comp.setText(response.getU_companyName());
        }

        // When the state is anything but "1", the arrows on the name, store and company rows are
        // hidden. Taps on those rows are still handled, under the rules in onClick.
        if (!response.getU_state().equals("1")) {
            iv_selfinfo_name_arrow.setVisibility(View.GONE);
            iv_selfinfo_store_arrow.setVisibility(View.GONE);
            iv_selfinfo_comp_arrow.setVisibility(View.GONE);
        }

        // Years are stored as a bare number and shown with the 年 suffix, so "5" is displayed as
        // "5年".
        if (!TextUtils.isEmpty(response.getU_age_employ())) {
            tv_selfinfo_year.setText(response.getU_age_employ() + "年");
        }

        if (!TextUtils.isEmpty(response.getU_birthday())) {
            tv_selfinfo_birthday.setText(response.getU_birthday());
        }

        // For user type "6" the store and company rows and their dividers are hidden. onClick also
        // ignores taps on the name, store and company rows for this type.
        if (AppConfig.getInstance().getUserInfo().getU_type().equals("6")) {
            findViewById(R.id.layout_selfinfo_store).setVisibility(View.GONE);
            findViewById(R.id.view_selfinfo_store).setVisibility(View.GONE);
            findViewById(R.id.layout_selfinfo_comp).setVisibility(View.GONE);
            findViewById(R.id.view_selfinfo_comp).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets dark status-bar content, to contrast with the white status bar returned by
        // setStatusBarColor.
        BarUtils.setDark(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Each picker is given its row's current text, so the row can be restored if the server
     * rejects the new value.
     */
    @OnClick({R.id.ib_nav_left, R.id.layout_selfinfo_avatar, R.id.layout_selfinfo_name, R.id.layout_selfinfo_sex, R.id.layout_selfinfo_year, R.id.layout_selfinfo_birthday, R.id.layout_selfinfo_store, R.id.layout_selfinfo_comp})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_nav_left:
                onBackPressed();
                break;
            case R.id.layout_selfinfo_avatar:
                // 头像选取
                choicePic();
                break;
            case R.id.layout_selfinfo_name:
            case R.id.layout_selfinfo_store:
            case R.id.layout_selfinfo_comp:
                // Taps on the name, store and company rows do nothing for user type "6". For other
                // types they open BindShopActivity unless the state is "4".
                if (AppConfig.getInstance().getUserInfo().getU_type().equals("6")) {
                    return;
                }

                if (!response.getU_state().equals("4")) {
                    startActivity(new Intent(this, BindShopActivity.class));
                }
                break;
            case R.id.layout_selfinfo_sex:
                // The current text is passed along, for example "男", so a failed request can
                // restore it.
                choiceSex(tv_selfinfo_sex.getText().toString());
                break;
            case R.id.layout_selfinfo_year:
                choiceYear(tv_selfinfo_year.getText().toString());
                break;
            case R.id.layout_selfinfo_birthday:
                choiceBirth(tv_selfinfo_birthday.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * Opens an action sheet built from a custom three-button view. The sheet's own confirm and
     * cancel callbacks are empty; all handling sits on the inflated buttons, and each button
     * dismisses the sheet itself.
     */
    private void choicePic() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_actionsheet_button_3, null, false);
        CustomActionSheetFragment customActionSheetFragment = ActionSheetFactory.createCustomActionSheetFragment(this, "", "", -1, "", -1, "", -1, true, view, v -> {
        }, () -> {
        });

        TextView pop_three_choice1 = (TextView) view.findViewById(R.id.pop_three_choice1);
        pop_three_choice1.setText("拍照");
        pop_three_choice1.setOnClickListener(v -> {
            // The photo path comes back in onActivityResult under RESULT_TAKEPHOTO.
            com.lanberen.imagelibrary.commonutils.Utils.takePicture(SelfInfoActivity.this, CommonParams.RESULT_TAKEPHOTO, false);
            customActionSheetFragment.dismiss();
        });
        TextView pop_three_choice2 = (TextView) view.findViewById(R.id.pop_three_choice2);
        pop_three_choice2.setText("从相册获取");
        pop_three_choice2.setOnClickListener(v -> {
            // Asks for at most one image; the result arrives under RESULT_ALUMNI as the
            // "choiceImages" list.
            com.lanberen.imagelibrary.commonutils.Utils.choicePic(SelfInfoActivity.this, 1, CommonParams.RESULT_ALUMNI);
            customActionSheetFragment.dismiss();
        });
        TextView pop_three_cancel = (TextView) view.findViewById(R.id.pop_three_cancel);
        pop_three_cancel.setText("取消");
        pop_three_cancel.setOnClickListener(v -> {
            customActionSheetFragment.dismiss();
        });
    }

    /**
     * Works in stages: a camera or album result is sent to cropping with a 1.0 aspect ratio
     * (square), and the RESULT_CROP result is previewed and uploaded. Results that are not
     * RESULT_OK are ignored at every stage.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CommonParams.RESULT_TAKEPHOTO) {
                String path = data.getExtras().getString("path");
                com.lanberen.imagelibrary.commonutils.Utils.cropImage(path, this, CommonParams.RESULT_CROP, 1.0F);
            }
            else if (requestCode == CommonParams.RESULT_ALUMNI) {
                // Only the first chosen image is used. A null list means nothing was picked, so
                // the method stops there.
                ArrayList<String> pathList = data.getExtras().getStringArrayList("choiceImages");
                if (pathList == null) {
                    return;
                }
                String path = pathList.get(0);
                com.lanberen.imagelibrary.commonutils.Utils.cropImage(path, this, CommonParams.RESULT_CROP, 1.0F);
            }
            else if (requestCode == CommonParams.RESULT_CROP) {
                String path = data.getExtras().getString("path");

                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri
                        .parse("file://" + path))
                        .setResizeOptions(new ResizeOptions(SizeUtils.dp2px(27), SizeUtils.dp2px(27)))
                        .build();
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(imageRequest)
                        .setAutoPlayAnimations(true)
                        .build();
                iv_selfinfo_avatar.setController(controller);

                // The preview is set before the upload. If the upload fails, loadImage puts back
                // the stored avatar, because u_avater changes only after modifyIcon succeeds.
                uploadPic(path);
            }
        }
    }

    /**
     * Compresses the image to a JPEG of at most 480×800 at quality 80 in InitParams.CACHE_PATH,
     * then uploads it synchronously as the multipart field "FileData". It parses data.path from
     * the JSON reply and emits it to the main thread. An empty string means the upload returned
     * nothing; an IOException from compression goes to onError.
     */
    private void uploadPic(String path) {
        Observable.create((ObservableOnSubscribe<String>) e -> {
            File file = null;
            try {
                file = new Compressor(getApplicationContext())
                        .setMaxWidth(480).setMaxHeight(800)
                        .setQuality(80).setCompressFormat(Bitmap.CompressFormat.JPEG)
                        .setDestinationDirectoryPath(InitParams.CACHE_PATH).compressToFile(new File(path));
            } catch (IOException e1) {
                e1.printStackTrace();
                // The stream ends with the compression error, and the return skips the upload.
                e.onError(e1);
                return;
            }

            HashMap<String, File> files = new HashMap<>();
            files.put("FileData", file);
            // syncUpload blocks the calling thread, which is why the whole block is subscribed on
            // Schedulers.io().
            String result = OKHttpHelper.getInstance().getOkHttpUtils().syncUpload("http://api.example/index.php?ver=v1&method=uploadPic", null, files, null, null);
            // Stays empty when the upload returns null, and onNext treats an empty value as a
            // failure.
            String respath = "";
            if (result == null) {
                Log.d("ReleaseHouse2Activity", path + "发布失败");
            }
            else {
                // A reply without data or data.path throws a JSONException inside create. RxJava
                // routes that exception to onError.
                JSONObject jsonObject = new JSONObject(result);
                respath = jsonObject.getJSONObject("data").getString("path");
                Log.d("ReleaseHouse2Activity", path + "发布成功" + respath);
            }
            e.onNext(respath);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                // onSubscribe runs on the subscribing thread, which is the main thread when called
                // from onActivityResult, so the dialog is shown from the UI thread.
                loadingDialog = NetworkLoadingDialog.getInstance();
                loadingDialog.setDialogDismissListener(() -> loadingDialog = null);
                // If the dialog cannot be shown, the error is only logged and the upload still
                // goes ahead.
                try {
                    loadingDialog.show(SelfInfoActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNext(String s) {
                // An empty path means the upload failed: the dialog closes with "上传图片失败" (image
                // upload failed), and the preview is replaced by the stored avatar.
                if (TextUtils.isEmpty(s)) {
                    loadingDialog.closeWithText("上传图片失败");
                    loadImage();
                    return;
                }
                // The dialog stays open here; updateAvatar closes it with the server's message.
                updateAvatar(s);
            }

            @Override
            public void onError(Throwable e) {
                // A NetworkException carries a message meant for display; any other error shows
                // the generic "network error, try again later" text.
                if (e instanceof NetworkException) {
                    loadingDialog.closeWithText(e.getMessage());
                }
                else {
                    loadingDialog.closeWithText("网络异常，请稍后再试");
                }
                loadImage();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends the uploaded server path to modifyIcon. It does not open a dialog of its own but
     * closes the one uploadPic opened. On success the path is stored as u_avater, so later
     * loadImage calls and onBackPressed see the new avatar; on failure the old avatar is reloaded.
     */
    private void updateAvatar(String path) {
        retrofitImpl.modifyIcon("modifyIcon", path)
                .compose(Retrofit2Utils.emptyBackgroundList())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe(new Observer<EmptyResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Only this subscription is kept for onDestroy to dispose.
                        disposable = d;
                    }

                    @Override
                    public void onNext(EmptyResponse response) {
                        loadingDialog.closeWithText(response.getMessage());
                        SelfInfoActivity.this.response.setU_avater(path + "");
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof NetworkException) {
                            loadingDialog.closeWithText(e.getMessage());
                        }
                        else {
                            loadingDialog.closeWithText("网络异常，请稍后再试");
                        }
                        loadImage();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void loadImage() {
        ImageRequest imageRequest = null;
        if (!TextUtils.isEmpty(response.getU_avater())) {
            imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(response.getU_avater()))
                    .setResizeOptions(new ResizeOptions(SizeUtils.dp2px(37), SizeUtils.dp2px(37)))
                    .build();
        }
        else {
            imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse("res:///" + R.mipmap.ic_default_avatar))
                    .setResizeOptions(new ResizeOptions(SizeUtils.dp2px(37), SizeUtils.dp2px(37)))
                    .build();
        }
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setAutoPlayAnimations(true)
                .build();
        iv_selfinfo_avatar.setController(controller);
    }

    /**
     * Shows a two-row wheel ("男" male, "女" female). On confirm it reads the selected row, sets the
     * row text at once, and calls modifySex 800 ms later with the previous text for restoring. For
     * example, picking row 1 shows "女" and sends sex 2.
     */
    private void choiceSex(final String text) {
        List<String> contents = new ArrayList<>();
        contents.add("男");
        contents.add("女");

        View view = LayoutInflater.from(this).inflate(R.layout.view_releaserental_onelooper, null, false);
        LoopView view_releaserental_oneloopview = (LoopView) view.findViewById(R.id.view_releaserental_oneloopview);
        // The listener tracks scrolling, but the confirm handler reads getSelectedItem again and
        // overwrites the value, so what counts is the row showing at confirm time.
        view_releaserental_oneloopview.setListener(item -> index_sex = item);
        //设置是否循环播放
        view_releaserental_oneloopview.setNotLoop();
        view_releaserental_oneloopview.setViewPadding(SizeUtils.dp2px(20), SizeUtils.dp2px(15), SizeUtils.dp2px(20), SizeUtils.dp2px(15));
        view_releaserental_oneloopview.setItems(contents);
        view_releaserental_oneloopview.setTextSize(18);
        // The wheel always opens on row 0, whatever the current value.
        view_releaserental_oneloopview.setInitPosition(0);

        ActionSheetFactory.createCustomActionSheetFragment(this, "", "", -1, "确定", -1, "取消", -1, true, view, v -> {
            index_sex = view_releaserental_oneloopview.getSelectedItem();
            tv_selfinfo_sex.setText(contents.get(index_sex));

            // The Handler is created inside the click callback on the UI thread, so modifySex runs
            // on the main thread after the 800 ms delay.
            Handler handler = new Handler();
            handler.postDelayed(() -> modifySex(index_sex + 1, text), 800);
        }, () -> {
        });
    }

    /**
     * Sends the numeric sex code. On success it stores the code in `response`; on failure it puts
     * `text` back in the sex row.
     */
    private void modifySex(int sex, final String text) {
        retrofitImpl.modifySex("modifySex", sex)
                .compose(Retrofit2Utils.emptyBackgroundList())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe(new Observer<EmptyResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;

                        loadingDialog = NetworkLoadingDialog.getInstance();
                        loadingDialog.setDialogDismissListener(() -> loadingDialog = null);
                        try {
                            loadingDialog.show(SelfInfoActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(EmptyResponse response) {
                        loadingDialog.closeWithText(response.getMessage());
                        // Stores the code as a string, for example 2 becomes "2", the form
                        // initParams compares against.
                        SelfInfoActivity.this.response.setU_sex(sex + "");
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof NetworkException) {
                            loadingDialog.closeWithText(e.getMessage());
                        }
                        else {
                            loadingDialog.closeWithText("网络异常，请稍后再试");
                        }
                        tv_selfinfo_sex.setText(text);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Opens a date picker limited to the range from epoch 0 to now. The result's toString is split
     * on "-", and the day is cut at the first space. A day below 10 gets a leading zero; the month
     * is used as it is. For example, "1990-5-3 00:00" gives year 1990, month 5 and day "03", shown
     * as "1990-5-03".
     */
    private void choiceBirth(final String text) {
        ActionSheetFactory.createDateRangeActionSheetFragment(this, "", "", -1, "确定", -1, "取消", -1, 0L, System.currentTimeMillis(), false, o -> {
            String result = o.toString();
            String year = result.split("-")[0];
            String month = result.split("-")[1];
            String day = result.split("-")[2];
            day = day.split(" ")[0];
            day = Integer.parseInt(day) < 10 ? "0" + day : day;

            // The row shows the new date before the request is sent; modifyBirth restores `text`
            // if the request fails.
            tv_selfinfo_birthday.setText(String.format("%s-%s-%s", year, month, day));

            String finalDay = day;
            Handler handler = new Handler();
            handler.postDelayed(() -> modifyBirth(year + "-" + month + "-" + finalDay, text), 800);
        }, () -> {
        });
    }

    /**
     * Sends the date string. On success it saves the string as u_birthday; on failure it restores
     * the previous birthday text.
     */
    private void modifyBirth(String date, final String text) {
        retrofitImpl.modifyBirthday("modifyBirthday", date)
                .compose(Retrofit2Utils.emptyBackgroundList())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe(new Observer<EmptyResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;

                        loadingDialog = NetworkLoadingDialog.getInstance();
                        loadingDialog.setDialogDismissListener(() -> loadingDialog = null);
                        try {
                            loadingDialog.show(SelfInfoActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(EmptyResponse response) {
                        loadingDialog.closeWithText(response.getMessage());
                        SelfInfoActivity.this.response.setU_birthday(date);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof NetworkException) {
                            loadingDialog.closeWithText(e.getMessage());
                        }
                        else {
                            loadingDialog.closeWithText("网络异常，请稍后再试");
                        }
                        tv_selfinfo_birthday.setText(text);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds the rows "1年" to "30年" and opens the wheel on row 0. On confirm the selected row plus
     * one is sent as the number of years, so row 4 sends 5. The previous text is passed on so a
     * failure can restore it.
     */
    private void choiceYear(final String text) {
        List<String> contents = new ArrayList<>();
        for (int i = 1; i <= 30; i++) {
            contents.add(i + "年");
        }

        View view = LayoutInflater.from(this).inflate(R.layout.view_releaserental_onelooper, null, false);
        LoopView view_releaserental_oneloopview = (LoopView) view.findViewById(R.id.view_releaserental_oneloopview);
        view_releaserental_oneloopview.setListener(item -> index_sex = item);
        //设置是否循环播放
        view_releaserental_oneloopview.setNotLoop();
        view_releaserental_oneloopview.setViewPadding(SizeUtils.dp2px(20), SizeUtils.dp2px(15), SizeUtils.dp2px(20), SizeUtils.dp2px(15));
        view_releaserental_oneloopview.setItems(contents);
        view_releaserental_oneloopview.setTextSize(18);
        view_releaserental_oneloopview.setInitPosition(0);

        ActionSheetFactory.createCustomActionSheetFragment(this, "", "", -1, "确定", -1, "取消", -1, true, view, v -> {
            index_year = view_releaserental_oneloopview.getSelectedItem();
            // The row shows the chosen label, for example "5年", at once, before the server has
            // answered.
            tv_selfinfo_year.setText(contents.get(index_year));

            Handler handler = new Handler();
            handler.postDelayed(() -> modifyYear(index_year + 1, text), 800);
        }, () -> {
        });
    }

    /**
     * Sends the number of years. On success it stores the number as a string; on failure it puts
     * `text` back in the years row.
     */
    private void modifyYear(int year, final String text) {
        retrofitImpl.modifyAgeEmploy("modifyAgeEmploy", year)
                .compose(Retrofit2Utils.withSchedulers())
                .compose(Retrofit2Utils.emptyBackgroundList())
                .subscribe(new Observer<EmptyResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;

                        loadingDialog = NetworkLoadingDialog.getInstance();
                        loadingDialog.setDialogDismissListener(() -> loadingDialog = null);
                        try {
                            loadingDialog.show(SelfInfoActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(EmptyResponse response) {
                        loadingDialog.closeWithText(response.getMessage());
                        // Saved without the 年 suffix; initParams adds the suffix again when it
                        // displays the value.
                        SelfInfoActivity.this.response.setU_age_employ(year + "");
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof NetworkException) {
                            loadingDialog.closeWithText(e.getMessage());
                        }
                        else {
                            loadingDialog.closeWithText("网络异常，请稍后再试");
                        }
                        tv_selfinfo_year.setText(text);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onDestroy() {
        // Disposes only the latest stored subscription; earlier ones were replaced in the field.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        ACache.get(getApplicationContext()).put("user_info", response);
        EventBus.getDefault().post(response);
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AgenInfoResponse response) {
        // Replaces the field, so later edits and onBackPressed work on the object AppConfig
        // returns at this point.
        this.response = AppConfig.getInstance().getUserInfo();
        if (!TextUtils.isEmpty(this.response.getU_storeCode())) {
            tv_selfinfo_store.setText(this.response.getU_storeName());
            iv_selfinfo_store_arrow.setVisibility(View.GONE);
        }
        else {
            tv_selfinfo_store.setText("未认证");
            iv_selfinfo_store_arrow.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(this.response.getU_companyCode())) {
            tv_selfinfo_comp.setText(this.response.getU_companyName());
            iv_selfinfo_comp_arrow.setVisibility(View.GONE);
        }
        else {
            tv_selfinfo_comp.setText("未认证");
            iv_selfinfo_comp_arrow.setVisibility(View.VISIBLE);
        }
    }
}
