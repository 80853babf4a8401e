/*
 * Base activity that reacts to SingleBean events on EventBus by opening SingleShowActivity, using
 * static flags in CommonParams shared by every instance. An event that arrives while this activity
 * is paused only sets isSingleSign, and the next SingleActivity to resume opens the screen.
 * isOpenSingleSign is set before the screen opens, and while it is true no further copy is opened.
 */
package com.jalrarix.xinfangbao.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalrarix.xinfangbao.bean.SingleBean;
import com.jalrarix.xinfangbao.params.AppConfig;
import com.jalrarix.xinfangbao.params.CommonParams;
import com.jalrarix.xinfangbao.ui.activity.my.SingleShowActivity;
import com.lanberen.commonlibrary.baseact.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * [检测singleShowActivity]<BR>
 */
public abstract class SingleActivity extends BaseActivity {

    /**
     * True between onPause and the next onResume.
     */
    boolean isPouse = false;
    /**
     * Title from the last event received. It is empty until then.
     */
    String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so events also arrive while the activity is
        // paused.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        isPouse = false;
        // Shows the screen that was held back because an event arrived while this or another
        // activity was paused.
        if (CommonParams.isSingleSign && !CommonParams.isOpenSingleSign) {
            showSingle(title);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        isPouse = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SingleBean bean) {
        title = bean.getTitle();
        // Events are ignored when the user id is empty or CommonParams.isLoginMain is false.
        if (TextUtils.isEmpty(AppConfig.getInstance().getUserId())) {
            return;
        }
        if (!CommonParams.isLoginMain)
            return;
        if (!CommonParams.isSingleSign) {
            CommonParams.isSingleSign = true;
        }
        if (!isPouse && !CommonParams.isOpenSingleSign) {
            showSingle(title);
        }
    }

    private void showSingle(String title) {
        // Set before starting the screen, so the other activities' handlers and resumes do not
        // open it a second time. Nothing shown here clears it.
        CommonParams.isOpenSingleSign = true;
        Intent intent = new Intent(this, SingleShowActivity.class);
        intent.putExtra("title", title);
        startActivity(intent);
    }

}
