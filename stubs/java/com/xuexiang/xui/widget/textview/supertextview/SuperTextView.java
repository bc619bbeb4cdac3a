// Stand-in for XUI (com.xuexiang.xui), not served: form row with a left label, a centre text or edit box and a right value.
package com.xuexiang.xui.widget.textview.supertextview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xuexiang.xui.widget.XmlAttrs;

/**
 * Layout attributes (res-auto): sLeftTextString, sCenterTextString, sRightTextString (string),
 * sEnableEdit (boolean: the centre is an EditText), sEditTextHint (string).
 */
public class SuperTextView extends LinearLayout {

    private final TextView leftText;
    private final TextView centerText;
    private final EditText centerEdit;
    private final TextView rightText;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setMinimumHeight(pad * 3);
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(pad, 0, pad, 0);
        }

        // This stub reads only the text, edit and hint attributes and keeps fixed sizes and
        // colours, unlike XUI's row, which also takes colours, sizes and icons from layout
        // attributes.
        leftText = text(context, XmlAttrs.string(context, attrs, "sLeftTextString"), 0xFF333333);
        addView(leftText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LayoutParams centerParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        centerParams.leftMargin = pad / 2;
        centerParams.rightMargin = pad / 2;
        if (XmlAttrs.bool(attrs, "sEnableEdit", false)) {
            centerText = null;
            centerEdit = new EditText(context);
            centerEdit.setBackground(null);
            centerEdit.setTextSize(15);
            centerEdit.setSingleLine();
            centerEdit.setHint(XmlAttrs.string(context, attrs, "sEditTextHint"));
            addView(centerEdit, centerParams);
        } else {
            centerEdit = null;
            centerText = text(context, XmlAttrs.string(context, attrs, "sCenterTextString"), 0xFF333333);
            addView(centerText, centerParams);
        }
        rightText = text(context, XmlAttrs.string(context, attrs, "sRightTextString"), 0xFF999999);
        addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView text(Context context, CharSequence value, int color) {
        TextView view = new TextView(context);
        view.setTextSize(15);
        view.setTextColor(color);
        view.setText(value);
        return view;
    }

    /** Left label. */
    public SuperTextView setLeftString(CharSequence text) {
        leftText.setText(text);
        return this;
    }

    /** Right value. */
    public SuperTextView setRightString(CharSequence text) {
        rightText.setText(text);
        return this;
    }

    public String getRightString() {
        return rightText.getText().toString();
    }

    /** Text of the centre edit box (if the row has one). */
    public SuperTextView setCenterEditString(CharSequence text) {
        if (centerEdit != null) {
            centerEdit.setText(text);
        }
        return this;
    }

    /** The centre edit box, or null when the row has none (sEnableEdit false). */
    public EditText getCenterEditText() {
        return centerEdit;
    }

    public String getCenterEditValue() {
        return centerEdit != null ? centerEdit.getText().toString() : "";
    }

    /** The centre text: the edit box's text when the row has one. */
    public String getCenterString() {
        return centerEdit != null ? getCenterEditValue() : centerText.getText().toString();
    }
}
