/*
 * The text given at creation travels in the arguments, while closingText is a plain field set by
 * closeWithText. If the view already exists, the spinner gives way to the text at once. Otherwise
 * onCreateView applies it when the view is built, so closeWithText may be called before the dialog
 * is drawn. The dialog cannot be cancelled by back or outside touches, so it goes away only
 * through close, the timed dismiss, or its host closing.
 */
package com.lanberen.commonlibrary.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.lanberen.commonlibrary.views.wheelview.R;

/**
 * A spinner, with an optional text, while a request runs. close() takes it away;
 * closeWithText(text) swaps the spinner for the text and takes it away a moment later.
 */
public class NetworkLoadingDialog extends DialogFragment {

    public interface OnDialogDismiss {
        void onDismiss();
    }

    /**
     * How long a closing text stays on screen.
     */
    public static final long TEXT_MILLIS = 1500;

    private static final String TEXT = "text";

    private OnDialogDismiss dialogDismissListener;
    /**
     * Set only by closeWithText; non-null means the spinner must be replaced by this text.
     */
    private String closingText;

    public static NetworkLoadingDialog getInstance() {
        return getInstance(null);
    }

    public static NetworkLoadingDialog getInstance(String text) {
        NetworkLoadingDialog dialog = new NetworkLoadingDialog();
        Bundle args = new Bundle();
        args.putString(TEXT, text);
        dialog.setArguments(args);
        // Back presses cannot close the dialog.
        dialog.setCancelable(false);
        return dialog;
    }

    public void setDialogDismissListener(OnDialogDismiss dialogDismissListener) {
        this.dialogDismissListener = dialogDismissListener;
    }

    public void show(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), "NetworkLoadingDialog");
    }

    public void close() {
        // Allowing state loss lets this work even after the host activity has saved its state.
        dismissAllowingStateLoss();
    }

    /**
     * Shows text in place of the spinner, then closes; an empty text closes at once.
     */
    public void closeWithText(String text) {
        if (TextUtils.isEmpty(text)) {
            close();
            return;
        }
        closingText = text;
        // Before onCreateView the view is null, and the text is applied there instead.
        if (getView() != null) {
            showClosingText(getView());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_dialog_loading, container, false);
        String text = requireArguments().getString(TEXT);
        TextView textView = view.findViewById(R.id.common_loading_text);
        textView.setText(text);
        // An empty creation text hides the label, leaving only the spinner.
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        if (closingText != null) {
            showClosingText(view);
        }
        return view;
    }

    /**
     * Hides the spinner, reuses the same label for closingText, and schedules the dismiss
     * TEXT_MILLIS (1.5 seconds) later on the view's queue.
     */
    private void showClosingText(View view) {
        view.findViewById(R.id.common_loading_progress).setVisibility(View.GONE);
        TextView textView = view.findViewById(R.id.common_loading_text);
        textView.setText(closingText);
        textView.setVisibility(View.VISIBLE);
        // the screen may have closed meanwhile, taking the dialog with it
        view.postDelayed(() -> {
            if (isAdded()) {
                dismissAllowingStateLoss();
            }
        }, TEXT_MILLIS);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Touches outside the dialog do not close it either.
            getDialog().setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Fires on every dismissal, including the timed one after a closing text.
        if (dialogDismissListener != null) {
            dialogDismissListener.onDismiss();
        }
    }
}
