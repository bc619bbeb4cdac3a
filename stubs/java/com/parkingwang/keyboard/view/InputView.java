// Stand-in for the parkingwang plate keyboard (com.parkingwang.keyboard), not served: plate number field.
package com.parkingwang.keyboard.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A one-line text field holding the plate number (at most 8 characters, upper case).
 */
public class InputView extends EditText {

    public InputView(Context context) {
        this(context, null);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(8)});
    }

    /** Puts the cursor into the field, at the end of the number. */
    public void performLastPendingFieldView() {
        requestFocus();
        setSelection(length());
    }

    public String getNumber() {
        return getText().toString();
    }

    public void updateNumber(String number) {
        setText(number == null ? "" : number);
    }
}
