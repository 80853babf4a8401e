/*
 * The three texts travel in the fragment arguments, so they survive the fragment being recreated;
 * the listeners are plain fields, so a recreated dialog starts with none. onCreateView reads the
 * texts and wires the confirm button. It also hides the cancel button and its divider when the
 * cancel text is empty. A click calls its listener first and then dismisses, and onDismiss then
 * calls the dismiss listener, so confirming fires onPos and then onDismiss.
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
 * A message with a confirm button and, in the choice form, a cancel button. Either button closes
 * the dialog after calling its listener.
 */
public class ChoiceDialog extends DialogFragment {

    /**
     * Called when the confirm button is pressed, before the dialog closes.
     */
    public interface OnDialogPos {
        void onPos();
    }

    /**
     * Called when the cancel button is pressed, before the dialog closes; it never fires in the
     * confirm-only form.
     */
    public interface OnDialogNeg {
        void onNeg();
    }

    /**
     * Called after every dismissal, whether by either button or any other way the dialog closes.
     */
    public interface OnDialogDismiss {
        void onDismiss();
    }

    /**
     * Argument keys for the message and the two button texts.
     */
    private static final String MESSAGE = "message";
    private static final String POSITIVE = "positive";
    private static final String NEGATIVE = "negative";

    private OnDialogPos onDialogPosListener;
    private OnDialogNeg onDialogNegListener;
    private OnDialogDismiss onDialogDismissListener;

    /**
     * A message with a confirm and a cancel button.
     */
    public static ChoiceDialog getInstanceByChoice(String message, String positive, String negative) {
        ChoiceDialog dialog = new ChoiceDialog();
        Bundle args = new Bundle();
        args.putString(MESSAGE, message);
        args.putString(POSITIVE, positive);
        args.putString(NEGATIVE, negative);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * A message with a confirm button only.
     */
    public static ChoiceDialog getInstanceByTextCommit(String message, String positive) {
        // The null cancel text is what makes onCreateView hide the cancel button and its divider.
        return getInstanceByChoice(message, positive, null);
    }

    public OnDialogPos getOnDialogPosListener() {
        return onDialogPosListener;
    }

    public void setOnDialogPosListener(OnDialogPos onDialogPosListener) {
        this.onDialogPosListener = onDialogPosListener;
    }

    public void setOnDialogNegListener(OnDialogNeg onDialogNegListener) {
        this.onDialogNegListener = onDialogNegListener;
    }

    public void setOnDialogDismissListener(OnDialogDismiss onDialogDismissListener) {
        this.onDialogDismissListener = onDialogDismissListener;
    }

    public void show(FragmentActivity activity) {
        // Shows the dialog through the activity's support fragment manager under a fixed tag.
        show(activity.getSupportFragmentManager(), "ChoiceDialog");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar; a theme of 0 keeps the default theme for that style.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_dialog_choice, container, false);
        // requireArguments throws when no arguments were set, so the dialog must be made through
        // one of the factory methods.
        Bundle args = requireArguments();
        ((TextView) view.findViewById(R.id.common_choice_message)).setText(args.getString(MESSAGE));
        TextView positive = view.findViewById(R.id.common_choice_pos);
        positive.setText(args.getString(POSITIVE));
        positive.setOnClickListener(v -> {
            if (onDialogPosListener != null) {
                onDialogPosListener.onPos();
            }
            // dismissAllowingStateLoss lets the click close the dialog even after the host
            // activity has saved its state.
            dismissAllowingStateLoss();
        });
        TextView negative = view.findViewById(R.id.common_choice_neg);
        // Null and empty both count as no cancel button.
        if (TextUtils.isEmpty(args.getString(NEGATIVE))) {
            negative.setVisibility(View.GONE);
            view.findViewById(R.id.common_choice_divider).setVisibility(View.GONE);
        } else {
            negative.setText(args.getString(NEGATIVE));
            negative.setOnClickListener(v -> {
                if (onDialogNegListener != null) {
                    onDialogNegListener.onNeg();
                }
                dismissAllowingStateLoss();
            });
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only once the dialog is shown; the transparent background lets the
        // layout's own shape show instead of the default frame.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDialogDismissListener != null) {
            onDialogDismissListener.onDismiss();
        }
    }
}
