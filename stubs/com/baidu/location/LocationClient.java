// Stand-in for the Baidu location SDK (not served): hands out the device location from a setting.
//
// The location is the system property "baidu.location", written "latitude,longitude,city"
// (e.g. -Dbaidu.location=32.0603,118.7969,南京市; the city may be left out). Unset or unreadable,
// every fix comes as null, which the callers treat as a failed fix. After start() the listeners
// get a fix on the main thread, and again every scanSpan ms (when it is 1000 or more) until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final String SETTING = "baidu.location";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final List<BDAbstractLocationListener> abstractListeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Runnable fix = this::deliver;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        abstractListeners.add(listener);
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(fix);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(fix);
    }

    public boolean isStarted() {
        return started;
    }

    private void deliver() {
        if (!started) {
            return;
        }
        BDLocation location = read();
        for (BDLocationListener l : new ArrayList<>(listeners)) {
            l.onReceiveLocation(location);
        }
        for (BDAbstractLocationListener l : new ArrayList<>(abstractListeners)) {
            l.onReceiveLocation(location);
        }
        if (started && option.getScanSpan() >= 1000) {
            handler.postDelayed(fix, option.getScanSpan());
        }
    }

    private static BDLocation read() {
        String value = System.getProperty(SETTING);
        if (value == null) {
            return null;
        }
        String[] parts = value.split(",", 3);
        try {
            return new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()),
                    parts.length > 2 ? parts[2].trim() : null);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
