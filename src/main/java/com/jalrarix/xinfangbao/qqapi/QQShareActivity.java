/*
 * Starts a QQ share from intent extras and closes itself once QQ reports the outcome. onCreate
 * checks that QQ is installed, then calls share for type 1 (a link) or shareImage for type 2 (a
 * local image). Both methods build a parameter Bundle and hand it to the Tencent instance together
 * with qqShareListener. QQ's result comes back through onActivityResult, which forwards it to that
 * listener, and each listener callback finishes the activity.
 */
package com.jalrarix.xinfangbao.qqapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.xinfangbao.bean.ShareModel;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;

public class QQShareActivity extends FragmentActivity{
    public Tencent mTencent;
    /**
     * Bit flags sent as "cflag". The field starts at 0 and is rewritten by whichever share method
     * runs.
     */
    int mExtarFlag = 0;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        if (mTencent.isSupportSSOLogin(this)) {

            // Type 1 passes the "text" extra to share as desc, which becomes the "summary"
            // parameter. A type other than 1 or 2 starts no share.
            if(getIntent().getExtras().getInt("type")==1){
                share(getIntent().getExtras().getString("text"),
                      getIntent().getExtras().getString("imageUrl"),
                      getIntent().getExtras().getString("title"),
                      getIntent().getExtras().getString("url"),
                      getIntent().getExtras().getBoolean("isQQZone"));
            } else if(getIntent().getExtras().getInt("type")==2){
                shareImage(getIntent().getExtras().getString("imageUrl"), getIntent().getExtras().getBoolean("isQQZone"));
            }
        } else {
            ToastUtils.showShort("您的手机没有安装QQ");
            finish();
        }
    }

    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            Log.d("QQShareActivity", "onCancel");
            finish();
        }
        @Override
        public void onComplete(Object response) {
            Log.d("QQShareActivity", "onComplete: " + response.toString());
            finish();
            // Only success posts ShareModel. It goes out 500 ms later on this thread's looper,
            // after finish has already been requested.
            new Handler().postDelayed(() -> EventBus.getDefault().post(new ShareModel()), 500);
        }
        @Override
        public void onError(UiError e) {
            Log.d("QQShareActivity", "onError: " + e.errorMessage);
            ToastUtils.showShort("QQ分享失败" + e.errorMessage + "，请稍后再试");
            finish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // QQ share request code
        if (requestCode == 10103) {
            // Forwarding the result is what makes qqShareListener's callbacks run. Results with
            // any other request code are ignored.
            Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
        }

    }

    /**
     * 分享链接
     *
     * @param isQQZone 分享到QQ空间
     */
    public void share(String desc,String imageUrl,String title,String url,boolean isQQZone) {
        Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("targetUrl", url);
        params.putString("summary", desc);
        params.putString("imageUrl", imageUrl);
        params.putString("appName", "365房管家");
        params.putInt("req_type", 1);
        // The two bit steps set cflag from isQQZone alone. Starting from 0, true gives 1 (bit 1
        // set, bit 2 cleared) and false gives 2 (bit 1 cleared, bit 2 set).
        if (isQQZone) {
            mExtarFlag = mExtarFlag | 1;
        } else {
            mExtarFlag = mExtarFlag & ~1;
        }

        if (isQQZone) {
            mExtarFlag = mExtarFlag & ~2;
        } else {
            mExtarFlag = mExtarFlag | 2;
        }

        params.putInt("cflag", mExtarFlag);
        mTencent.shareToQQ(this, params, qqShareListener);
    }


    /**
     * 分享本地图片
     */
    public void shareImage(String imageUrl,boolean isQQZone) {
        Bundle bundle = new Bundle();
        bundle.putString("imageLocalUrl", imageUrl);
        bundle.putString("appName", "365房管家");
        bundle.putInt("req_type", 5);

        // Only bit 1 changes here, so in a fresh instance cflag is 1 for QZone and 0 otherwise.
        if (isQQZone) {
            mExtarFlag = mExtarFlag | 1;
        } else {
            mExtarFlag = mExtarFlag & ~1;
        }

        bundle.putInt("cflag", mExtarFlag);
        mTencent.shareToQQ(this, bundle, qqShareListener);
    }
}
