/*
 * Shows a notification that reopens the app when an "enable" broadcast arrives while none of the
 * app's activities is on top. Foreground is judged by asking ActivityManager for the single most
 * recent task and checking whether its top activity's class name starts with the package name.
 * onReceive relies on isRunningForeground, which relies on getTopActivityName.
 */
package com.jalrarix.housebutler.receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.jalrarix.xinfangbao.R;

import java.util.List;

public class PushAlarmReciever extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String change = "enable";
		if (intent.getAction().equals(change)) {
			if (!isRunningForeground(context)) {
				NotificationManager nm = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				Notification notification = new Notification(
						R.drawable.ic_launcher,
						"使用" + context.getString(com.jalrarix.sdk.R.string.app_name),
						System.currentTimeMillis());
				// The package's launch intent gets FLAG_ACTIVITY_NEW_TASK because a receiver
				// context has no task to start an activity in.
				Intent ni = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
				ni.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				PendingIntent contentIntent = PendingIntent.getActivity(
						context, 0, ni, PendingIntent.FLAG_UPDATE_CURRENT);
				notification.setLatestEventInfo(context,
						context.getString(com.jalrarix.sdk.R.string.app_name),
						"使用"+context.getString(com.jalrarix.sdk.R.string.app_name), contentIntent);
				// Assignment replaces any existing flags, so only auto-cancel is set; sound is
				// then added to the defaults.
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				notification.defaults |= Notification.DEFAULT_SOUND;
				// Id 0 makes each new notification replace the previous one.
				nm.notify(0, notification);
			}

		} else if (intent.getAction().equals("disable")) {
		}
	}

	public String getTopActivityName(Context context) {
		String topActivityClassName = null;
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(android.content.Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
				.getRunningTasks(1);

		if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
			ComponentName f = runningTaskInfos.get(0).topActivity;
			topActivityClassName = f.getClassName();
		}
		return topActivityClassName;
	}

	public boolean isRunningForeground(Context context) {
		String packageName = context.getPackageName();
		String topActivityClassName = getTopActivityName(context);
		// Prefix match: for package com.example.app, top activity com.example.app.MainActivity
		// gives true, while null on either side gives false.
		if ((packageName != null) && (topActivityClassName != null)
				&& (topActivityClassName.startsWith(packageName))) {
			return true;
		} else {
			return false;
		}
	}
}
