package com.lanberen.nimavchatlibrary.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Follows the phone's own calls (declared in the manifest for android.intent.action.PHONE_STATE): while the phone
 * rings or is in a call, BaseAVManager answers a VR call as busy.
 */
public class IncomingCallReceiver extends BroadcastReceiver {

    public enum PhoneCallStateEnum {
        IDLE, INCOMING_CALL, DIALING_OUT
    }

    public static volatile PhoneCallStateEnum stateEnum = PhoneCallStateEnum.IDLE;

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            stateEnum = PhoneCallStateEnum.INCOMING_CALL;
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            stateEnum = PhoneCallStateEnum.DIALING_OUT;
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            stateEnum = PhoneCallStateEnum.IDLE;
        }
    }
}
