package com.lanberen.commonlibrary.commonutils;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lanberen.commonlibrary.views.wheelview.R;

/**
 * Status bar helpers.
 */
public class BarUtils {

    /**
     * Dark icons and text on the status bar, for light status bar colours.
     */
    public static void setDark(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Paints the status bar with color; the content stays below it.
     */
    public static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * Lets the content run under the status bar, which is painted with color (transparent: 0).
     */
    public static void setTranslucent(Activity activity, int color) {
        setColor(activity, color);
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * In a screen whose content runs under the status bar: moves view's content down by the status
     * bar's height (once per view) and paints the status bar with color.
     */
    public static void adjustStatusBar(Activity activity, View view, int color) {
        if (view.getTag(R.id.common_status_bar_adjusted) == null) {
            view.setTag(R.id.common_status_bar_adjusted, Boolean.TRUE);
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
        activity.getWindow().setStatusBarColor(color);
    }

    static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
