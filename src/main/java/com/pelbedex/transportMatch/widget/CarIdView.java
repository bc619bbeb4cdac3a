/*
 * Shows an eight-character vehicle ID as a row of single-character boxes that mirror a
 * hidden-cursor EditText. The constructor inflates the layout, collects the boxes and the
 * EditText, and attaches a TextWatcher. After that, every edit copies the text into editContent,
 * tells the optional listener whether at least maxLength characters are present, and redraws each
 * box.
 */
package com.pelbedex.transportMatch.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbedex.transportMatch.R;

public class CarIdView extends RelativeLayout {

    public EditText editText;

    public CarIdView(Context context) {
        this(context, null);
    }

    public CarIdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private TextView[] digitViews;

    /**
     * Static, and used both as the size of the box array and as the completion threshold, so it
     * must match the number of tvCarId views in the layout.
     */
    private static int maxLength = 8;

    public CarIdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_car_idcheck, this);

        digitViews = new TextView[maxLength];

        digitViews[0] = findViewById(R.id.tvCarId1);
        digitViews[1] = findViewById(R.id.tvCarId2);
        digitViews[2] = findViewById(R.id.tvCarId3);
        digitViews[3] = findViewById(R.id.tvCarId4);
        digitViews[4] = findViewById(R.id.tvCarId5);
        digitViews[5] = findViewById(R.id.tvCarId6);
        digitViews[6] = findViewById(R.id.tvCarId7);
        digitViews[7] = findViewById(R.id.tvCarId8);

        editText = findViewById(R.id.edit_text_view);
        editText.setCursorVisible(false);
        addTextWatcher();
    }

    private String editContent;
    private void addTextWatcher() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the EditText rather than s; editContent stays null until the first edit,
                // so getEditContent returns null before any typing.
                editContent = editText.getText().toString();

                if (inputCompleteListener != null) {
                    // Length 8 or more reports complete; for example "AB12" has length 4, so
                    // onInputIncomplete fires.
                    if (editContent.length() >= maxLength) {
                        inputCompleteListener.onInputComplete();
                    } else {
                        inputCompleteListener.onInputIncomplete();
                    }
                }

                // Boxes past the text length are cleared so deletions empty them; with "AB12",
                // boxes 0 to 3 show A, B, 1 and 2, and boxes 4 to 7 are blanked. Characters past
                // the eighth are not shown.
                for (int i = 0; i < maxLength; i++) {
                    if (i < editContent.length()) {
                        digitViews[i].setText(String.valueOf(editContent.charAt(i)));
                    } else {
                        digitViews[i].setText("");
                    }
                }
            }
        });
    }

    public String getEditContent() {
        return editContent;
    }

    private CarIdView.InputCompleteListener inputCompleteListener;
    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public interface InputCompleteListener {
        void onInputComplete();
        void onInputIncomplete();
    }

}
