package com.jalrarix.xinfangbao.ui.activity.other;

import android.app.Activity;
import android.os.Bundle;

/**
 * Opened when the user taps a push notification that names no screen while the app is running:
 * it has no screen of its own and closes at once, which brings the app's task, as the user left
 * it, to the front.
 */
public class NotificationShowActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
