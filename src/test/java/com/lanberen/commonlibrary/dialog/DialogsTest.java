/*
 * Exercises the common library's dialogs and action sheets inside a bare FragmentActivity. Every
 * callback is recorded into a shared list so that the order of calls can be asserted. Dialogs
 * show, click and dismiss through work posted to the main looper, so the tests idle the looper
 * before checking views or calls.
 */
package com.lanberen.commonlibrary.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lanberen.commonlibrary.views.actionsheet.ActionSheetFactory;
import com.lanberen.commonlibrary.views.actionsheet.fragment.CenterListActionSheetFragment;
import com.lanberen.commonlibrary.views.actionsheet.fragment.DateRangeActionSheetFragment;
import com.lanberen.commonlibrary.views.wheelview.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogsTest {

    /**
     * JUnit builds a new test instance per test method, so every test gets its own resumed
     * activity and empty call list.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final List<String> calls = new ArrayList<>();

    private static void idle() {
        // Runs everything already posted to the main looper, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void choiceDialogCallsTheTappedButtonThenItsDismissListener() {
        ChoiceDialog dialog = ChoiceDialog.getInstanceByChoice("Delete?", "Yes", "No");
        dialog.setOnDialogPosListener(() -> calls.add("pos"));
        dialog.setOnDialogNegListener(() -> calls.add("neg"));
        dialog.setOnDialogDismissListener(() -> calls.add("dismiss"));
        dialog.show(activity);
        idle();
        dialog.requireDialog().findViewById(R.id.common_choice_pos).performClick();
        idle();
        // The tapped button's listener runs before the dismiss listener, and the negative listener
        // never runs.
        assertEquals(Arrays.asList("pos", "dismiss"), calls);
        assertFalse(dialog.isAdded());

        ChoiceDialog commit = ChoiceDialog.getInstanceByTextCommit("Saved", "OK");
        commit.show(activity);
        idle();
        // The text-commit form has a single button: its negative button is GONE.
        assertEquals(View.GONE, commit.requireDialog().findViewById(R.id.common_choice_neg).getVisibility());
    }

    @Test
    public void loadingDialogShowsTheClosingTextThenGoes() {
        NetworkLoadingDialog dialog = NetworkLoadingDialog.getInstance();
        dialog.setDialogDismissListener(() -> calls.add("dismiss"));
        dialog.show(activity);
        idle();
        dialog.closeWithText("Sent");
        assertEquals("Sent", ((TextView) dialog.requireView().findViewById(R.id.common_loading_text)).getText().toString());
        assertEquals(View.GONE, dialog.requireView().findViewById(R.id.common_loading_progress).getVisibility());
        // Closing with text does not dismiss at once; the text stays up first.
        assertEquals(Collections.emptyList(), calls);
        // The dismiss listener fires only once the looper clock has advanced by TEXT_MILLIS.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(NetworkLoadingDialog.TEXT_MILLIS));
        assertEquals(Collections.singletonList("dismiss"), calls);
    }

    @Test
    public void listSheetPassesTheTappedIndex() {
        CenterListActionSheetFragment sheet = ActionSheetFactory.createCenterListActionSheetFragment(activity, "", "", -1,
                "Cancel", -1, new String[]{"Call", "Copy"}, index -> calls.add("item " + index), null);
        idle();
        ListView list = (ListView) ((FrameLayout) sheet.requireView().findViewById(R.id.common_sheet_content)).getChildAt(0);
        // Position 1 is "Copy", and the listener receives that zero-based index.
        list.performItemClick(null, 1, 1);
        assertEquals(Collections.singletonList("item 1"), calls);
    }

    @Test
    public void dateSheetOpensOnTodayKeptWithinTheRange() {
        // GregorianCalendar months are zero-based, so 1 means February and the range runs from 3
        // to 10 February 2001.
        long start = new GregorianCalendar(2001, 1, 3).getTimeInMillis();
        long end = new GregorianCalendar(2001, 1, 10).getTimeInMillis();
        DateRangeActionSheetFragment sheet = ActionSheetFactory.createDateRangeActionSheetFragment(activity, "", "", -1,
                "OK", -1, "Cancel", -1, start, end, false, date -> calls.add(date.toString()), null);
        idle();
        sheet.requireView().findViewById(R.id.common_sheet_ok).performClick();
        // Today falls after the range, so the sheet opens clamped to the range's end, and OK
        // reports 2001-02-10.
        assertEquals(Collections.singletonList("2001-02-10"), calls);
    }
}
