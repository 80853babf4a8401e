package com.lanberen.commonlibrary.views.actionsheet;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lanberen.commonlibrary.views.actionsheet.fragment.ActionSheetFragment;
import com.lanberen.commonlibrary.views.actionsheet.fragment.CenterListActionSheetFragment;
import com.lanberen.commonlibrary.views.actionsheet.fragment.CustomActionSheetFragment;
import com.lanberen.commonlibrary.views.actionsheet.fragment.DateRangeActionSheetFragment;

/**
 * Builds and shows the action sheets. Every one takes the fragment tag (empty: the class name),
 * the title and its colour, and the texts and colours of its buttons (an empty text hides the
 * button, a colour of -1 keeps the default one).
 */
public class ActionSheetFactory {

    /**
     * A sheet around customView; cancelable lets the back key and a touch outside close it.
     */
    public static CustomActionSheetFragment createCustomActionSheetFragment(
            FragmentActivity activity, String tag, String title, int titleColor, String okText, int okColor,
            String cancelText, int cancelColor, boolean cancelable, View customView,
            ActionSheetFragment.OnOKListener okListener, ActionSheetFragment.OnCancelListener cancelListener) {
        CustomActionSheetFragment fragment = new CustomActionSheetFragment();
        fragment.setArguments(ActionSheetFragment.arguments(title, titleColor, okText, okColor, cancelText, cancelColor, cancelable));
        fragment.setCustomView(customView);
        return show(activity, tag, fragment, okListener, cancelListener);
    }

    /**
     * A sheet listing items; the listener gets the tapped item's index.
     */
    public static CenterListActionSheetFragment createCenterListActionSheetFragment(
            FragmentActivity activity, String tag, String title, int titleColor, String cancelText, int cancelColor,
            String[] items, CenterListActionSheetFragment.OnItemClickListener itemClickListener,
            ActionSheetFragment.OnCancelListener cancelListener) {
        CenterListActionSheetFragment fragment = new CenterListActionSheetFragment();
        Bundle args = ActionSheetFragment.arguments(title, titleColor, "", -1, cancelText, cancelColor, true);
        args.putStringArray("items", items);
        fragment.setArguments(args);
        fragment.setOnItemClickListener(itemClickListener);
        return show(activity, tag, fragment, null, cancelListener);
    }

    /**
     * A date picker between start and end (milliseconds), with hour and minute when showTime; the
     * OK listener gets the date as text (see DateRangeActionSheetFragment).
     */
    public static DateRangeActionSheetFragment createDateRangeActionSheetFragment(
            FragmentActivity activity, String tag, String title, int titleColor, String okText, int okColor,
            String cancelText, int cancelColor, long start, long end, boolean showTime,
            ActionSheetFragment.OnOKListener okListener, ActionSheetFragment.OnCancelListener cancelListener) {
        DateRangeActionSheetFragment fragment = new DateRangeActionSheetFragment();
        Bundle args = ActionSheetFragment.arguments(title, titleColor, okText, okColor, cancelText, cancelColor, true);
        args.putLong("start", start);
        args.putLong("end", end);
        args.putBoolean("showTime", showTime);
        fragment.setArguments(args);
        return show(activity, tag, fragment, okListener, cancelListener);
    }

    private static <T extends ActionSheetFragment> T show(FragmentActivity activity, String tag, T fragment,
            ActionSheetFragment.OnOKListener okListener, ActionSheetFragment.OnCancelListener cancelListener) {
        fragment.setOnOKListener(okListener);
        fragment.setOnCancelListener(cancelListener);
        fragment.show(activity, tag);
        return fragment;
    }
}
