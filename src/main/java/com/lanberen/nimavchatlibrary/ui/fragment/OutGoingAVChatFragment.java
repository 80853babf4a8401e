/*
 * Outgoing-call screen that only builds the arguments. Unlike the incoming screen, it stores no
 * chat id, so the host hears of the call through chatTypeChange once the connection succeeds.
 */
package com.lanberen.nimavchatlibrary.ui.fragment;

import android.os.Bundle;

import com.lanberen.nimavchatlibrary.impl.WebFragmentInterface;
import com.lanberen.nimlibrary.bean.VRUserInfo;

public class OutGoingAVChatFragment extends BaseAVChatFragment {
    /**
     * extendMessage must carry cardInfo.vrUrl as JSON, or no page is loaded.
     */
    public static OutGoingAVChatFragment outgoingCall(String account, String extendMessage, VRUserInfo vrUserInfo) {
        OutGoingAVChatFragment outGoingAVChatFragment=new OutGoingAVChatFragment();
        Bundle bundle=new Bundle();
        bundle.putString(KEY_ACCOUNT, account);
        bundle.putString(KEY_EXTEND_MESSAGE, extendMessage);
        bundle.putSerializable(KEY_VRUSERINFO, vrUserInfo);
        bundle.putString("WebAppImplName", "house365js");
        bundle.putParcelable("WebAppImpl", new WebFragmentInterface());
        outGoingAVChatFragment.setArguments(bundle);
        return outGoingAVChatFragment;
    }
}
