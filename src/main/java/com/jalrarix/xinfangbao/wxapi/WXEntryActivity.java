package com.jalrarix.xinfangbao.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.jalrarix.xinfangbao.bean.ShareModel;
import com.jalrarix.xinfangbao.params.CommonParams;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * The screen WeChat starts to answer a request from SendWeixin (its SDK names this class by
 * convention). It hands the intent to the SDK; a share answered as done posts ShareModel, as
 * QQShareActivity does for QQ, any other answer posts nothing. It closes itself.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), CommonParams.weixinAppID, true);
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendMessageToWX.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new ShareModel());
        }
    }
}
