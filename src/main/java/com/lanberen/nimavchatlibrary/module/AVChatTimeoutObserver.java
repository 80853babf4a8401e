package com.lanberen.nimavchatlibrary.module;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * Times the answer to an incoming call: registering starts the wait; when it runs out before every observer has
 * unregistered, each observer gets the number of seconds waited.
 */
public class AVChatTimeoutObserver {

    /** Seconds an incoming call rings before it counts as unanswered. */
    public static final int TIMEOUT = 45;

    private static final AVChatTimeoutObserver INSTANCE = new AVChatTimeoutObserver();

    private final List<Observer<Integer>> observers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = () -> {
        for (Observer<Integer> observer : new ArrayList<>(observers)) {
            observer.onEvent(TIMEOUT);
        }
    };

    public static AVChatTimeoutObserver getInstance() {
        return INSTANCE;
    }

    public void observeTimeoutNotification(Observer<Integer> observer, boolean register) {
        observers.remove(observer);
        handler.removeCallbacks(timeout);
        if (register) {
            observers.add(observer);
        }
        if (!observers.isEmpty()) {
            handler.postDelayed(timeout, TIMEOUT * 1000L);
        }
    }
}
