/*
 * Builds a dialog anchored to the bottom of the screen from a fixed layout. arguments() packs the
 * title, button texts, colours and cancelability into a Bundle, and onCreate and onCreateView read
 * it back through requireArguments(), so that Bundle must be set before the fragment is created.
 * onCreateView fills the bar and adds the subclass's content. onStart then pins the window to the
 * bottom at full width. The OK and Cancel buttons, back, and dismissal each reach their own
 * listener, and subclasses feed the OK listener through getResult().
 */
package com.lanberen.commonlibrary.views.actionsheet.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.lanberen.commonlibrary.views.wheelview.R;

/**
 * A sheet that slides up from the bottom: a bar with the cancel button, the title and the OK
 * button (each shown when it has text), and the subclass's content below. A colour of -1 keeps
 * the default one. OK passes getResult() to the OK listener; both buttons then close the sheet.
 */
public abstract class ActionSheetFragment extends DialogFragment {

    public interface OnOKListener {
        void onOKClick(Object o);
    }

    public interface OnCancelListener {
        void onCancelClick();
    }

    public interface OnDismissListener {
        void dismiss();
    }

    /**
     * The listeners live only in fields, not in the arguments Bundle.
     */
    protected OnOKListener okListener;
    protected OnCancelListener cancelListener;
    private OnDismissListener dismissListener;

    /**
     * These keys are the ones onCreate and onCreateView read back; a colour of -1 makes button()
     * use the layout's default colour.
     */
    public static Bundle arguments(String title, int titleColor, String okText, int okColor,
                                   String cancelText, int cancelColor, boolean cancelable) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("titleColor", titleColor);
        args.putString("okText", okText);
        args.putInt("okColor", okColor);
        args.putString("cancelText", cancelText);
        args.putInt("cancelColor", cancelColor);
        args.putBoolean("cancelable", cancelable);
        return args;
    }

    public void setOnOKListener(OnOKListener okListener) {
        this.okListener = okListener;
    }

    public void setOnCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /** Also while the screen lies under another (a tap replayed after signing in): the sheet shows as it comes back. */
    public void show(FragmentActivity activity, String tag) {
        activity.getSupportFragmentManager().beginTransaction()
                .add(this, TextUtils.isEmpty(tag) ? getClass().getSimpleName() : tag).commitAllowingStateLoss();
    }

    /**
     * The sheet's body.
     */
    protected abstract View createContent(LayoutInflater inflater, ViewGroup parent);

    /**
     * What the OK listener receives.
     */
    protected Object getResult() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        // A missing key falls back to true, so the dialog stays cancellable unless arguments()
        // said otherwise.
        setCancelable(requireArguments().getBoolean("cancelable", true));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_actionsheet, container, false);
        Bundle args = requireArguments();
        // Uses |= rather than || so all three views get set up even after one already has text.
        // bar ends true when any of the three has text; for example, a title "Pick" alone still
        // shows the bar.
        boolean bar = button(view.findViewById(R.id.common_sheet_title), args.getString("title"), args.getInt("titleColor"), R.color.common_text_999);
        bar |= button(view.findViewById(R.id.common_sheet_ok), args.getString("okText"), args.getInt("okColor"), R.color.colorAccent);
        bar |= button(view.findViewById(R.id.common_sheet_cancel), args.getString("cancelText"), args.getInt("cancelColor"), R.color.common_text_666);
        view.findViewById(R.id.common_sheet_bar).setVisibility(bar ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.common_sheet_ok).setOnClickListener(v -> {
            if (okListener != null) {
                okListener.onOKClick(getResult());
            }
            // Closes by dismissing, not cancelling, so onCancel does not call the cancel listener
            // a second time.
            dismissAllowingStateLoss();
        });
        view.findViewById(R.id.common_sheet_cancel).setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onCancelClick();
            }
            dismissAllowingStateLoss();
        });
        FrameLayout content = view.findViewById(R.id.common_sheet_content);
        View body = createContent(inflater, content);
        if (body != null) {
            // A caller-supplied view may still sit in an earlier parent, and addView throws
            // IllegalStateException for a view that already has one, so the view is detached
            // first.
            if (body.getParent() instanceof ViewGroup) {
                ((ViewGroup) body.getParent()).removeView(body);
            }
            content.addView(body);
        }
        return view;
    }

    /**
     * An empty text makes the view INVISIBLE rather than GONE, so it keeps its place in the bar;
     * the return value tells whether the text was non-empty.
     */
    private boolean button(TextView view, String text, int color, int defaultColor) {
        view.setText(text);
        view.setTextColor(color == -1 ? ContextCompat.getColor(view.getContext(), defaultColor) : color);
        view.setVisibility(TextUtils.isEmpty(text) ? View.INVISIBLE : View.VISIBLE);
        return !TextUtils.isEmpty(text);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window exists by onStart, so the gravity, size, background and animation
        // are applied here.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setWindowAnimations(R.style.CommonActionSheetAnimation);
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // This runs for back or an outside touch; the Cancel button calls the listener itself.
        if (cancelListener != null) {
            cancelListener.onCancelClick();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Fires on every close, including after OK and Cancel.
        if (dismissListener != null) {
            dismissListener.dismiss();
        }
    }
}
