/*
 * Incoming-call screen. Its factory packs the caller account, extra message, chat id and user info
 * into the arguments, plus a new WebFragmentInterface bridge. Once the activity is created, the
 * host is told about the call with that chat id.
 */
package com.lanberen.nimavchatlibrary.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lanberen.nimavchatlibrary.impl.WebFragmentInterface;
import com.lanberen.nimlibrary.bean.VRUserInfo;

public class InComingAVChatFragment extends BaseAVChatFragment {
    public static InComingAVChatFragment incomingCall(String account, String extendMessage, String chatId, VRUserInfo vrUserInfo) {
        InComingAVChatFragment inComingAVChatFragment=new InComingAVChatFragment();
        Bundle bundle=new Bundle();
        bundle.putString(KEY_ACCOUNT, account);
        bundle.putString(KEY_EXTEND_MESSAGE, extendMessage);
        bundle.putString(KEY_CHATID, chatId);
        bundle.putSerializable(KEY_VRUSERINFO, vrUserInfo);
        bundle.putString("WebAppImplName", "house365js");
        bundle.putParcelable("WebAppImpl", new WebFragmentInterface());
        inComingAVChatFragment.setArguments(bundle);
        return inComingAVChatFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // vrListener is set in onAttach, which runs before this callback; the call is skipped only
        // when it is null.
        if (vrListener!=null) {
            // 音视频界面展示完成，进行其它操作
            vrListener.onCalling(getArguments().getString(KEY_CHATID));
        }
    }
}
