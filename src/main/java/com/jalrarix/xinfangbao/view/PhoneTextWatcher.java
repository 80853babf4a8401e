package com.jalrarix.xinfangbao.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a partly hidden phone number in the form "xxx-xxxx" (first three and last four digits):
 * drops anything but digits and puts the dash after the third digit.
 */
public class PhoneTextWatcher implements TextWatcher {
    private final EditText editText;
    private boolean formatting;

    public PhoneTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) return;
        String digits = s.toString().replaceAll("\\D", "");
        String formatted = digits.length() > 3 ? digits.substring(0, 3) + "-" + digits.substring(3) : digits;
        if (!formatted.equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), formatted);
            formatting = false;
            editText.setSelection(s.length());
        }
    }
}
