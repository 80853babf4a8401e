package com.lanberen.commonlibrary.views.actionsheet.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanberen.commonlibrary.views.wheelview.LoopView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Picks a date between the "start" and "end" arguments (milliseconds) on year, month and day
 * wheels, plus hour and minute wheels when "showTime" is set. It opens on today, kept within the
 * range. OK passes the date as "yyyy-MM-dd", or "yyyy-MM-dd HH:mm" with the time wheels.
 */
public class DateRangeActionSheetFragment extends ActionSheetFragment {

    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    /** year, month (1-12), day, hour, minute */
    private final int[] value = new int[5];
    private final LoopView[] wheels = new LoopView[5];

    @Override
    protected View createContent(LayoutInflater inflater, ViewGroup parent) {
        Bundle args = requireArguments();
        start.setTimeInMillis(args.getLong("start"));
        end.setTimeInMillis(Math.max(args.getLong("start"), args.getLong("end")));
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(Math.max(start.getTimeInMillis(), Math.min(end.getTimeInMillis(), now.getTimeInMillis())));
        value[0] = now.get(Calendar.YEAR);
        value[1] = now.get(Calendar.MONTH) + 1;
        value[2] = now.get(Calendar.DAY_OF_MONTH);
        value[3] = now.get(Calendar.HOUR_OF_DAY);
        value[4] = now.get(Calendar.MINUTE);
        LinearLayout row = new LinearLayout(inflater.getContext());
        int count = args.getBoolean("showTime") ? 5 : 3;
        for (int i = 0; i < count; i++) {
            int wheel = i;
            wheels[i] = new LoopView(inflater.getContext());
            wheels[i].setNotLoop();
            wheels[i].setListener(index -> {
                value[wheel] = first(wheel) + index;
                refresh();
            });
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        refresh();
        return row;
    }

    /**
     * Rebuilds each wheel's items for the values chosen on the wheels before it.
     */
    private void refresh() {
        for (int i = 0; i < wheels.length && wheels[i] != null; i++) {
            int first = first(i);
            int last = last(i);
            value[i] = Math.max(first, Math.min(last, value[i]));
            List<String> items = new ArrayList<>();
            for (int v = first; v <= last; v++) {
                items.add(String.format(Locale.US, i == 0 ? "%d" : "%02d", v) + "年月日时分".charAt(i));
            }
            wheels[i].setItems(items);
            wheels[i].setInitPosition(value[i] - first);
        }
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};

    private static int field(Calendar calendar, int wheel) {
        return calendar.get(FIELDS[wheel]) + (wheel == 1 ? 1 : 0);
    }

    /**
     * Whether the wheels before this one stand on the bound's values, so that the bound limits it.
     */
    private boolean atBound(Calendar bound, int wheel) {
        for (int i = 0; i < wheel; i++) {
            if (value[i] != field(bound, i)) {
                return false;
            }
        }
        return true;
    }

    private int first(int wheel) {
        return atBound(start, wheel) ? field(start, wheel) : (wheel == 1 || wheel == 2 ? 1 : 0);
    }

    private int last(int wheel) {
        if (atBound(end, wheel)) {
            return field(end, wheel);
        }
        if (wheel == 2) {
            Calendar month = Calendar.getInstance();
            month.clear();
            month.set(value[0], value[1] - 1, 1);
            return month.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        return new int[]{0, 12, 31, 23, 59}[wheel];
    }

    @Override
    protected Object getResult() {
        String date = String.format(Locale.US, "%04d-%02d-%02d", value[0], value[1], value[2]);
        return wheels[3] == null ? date : date + String.format(Locale.US, " %02d:%02d", value[3], value[4]);
    }
}
