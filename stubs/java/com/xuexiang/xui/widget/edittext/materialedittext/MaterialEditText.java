// Stand-in for XUI (com.xuexiang.xui), not served: edit text that validates against rules set in the layout.
package com.xuexiang.xui.widget.edittext.materialedittext;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.xuexiang.xui.widget.XmlAttrs;

/**
 * Layout attributes (res-auto): met_regexp (string), met_errorMessage (string, shown when the regexp
 * fails), met_allowEmpty (boolean, default true), met_errorEmpty (string, shown when empty is not
 * allowed), met_validateOnFocusLost (boolean).
 */
public class MaterialEditText extends AppCompatEditText {

    private String regexp;
    private String errorMessage;
    private String errorEmpty;
    private boolean allowEmpty = true;

    public MaterialEditText(Context context) {
        super(context);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MaterialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        Context context = getContext();
        regexp = XmlAttrs.string(context, attrs, "met_regexp");
        errorMessage = XmlAttrs.string(context, attrs, "met_errorMessage");
        errorEmpty = XmlAttrs.string(context, attrs, "met_errorEmpty");
        allowEmpty = XmlAttrs.bool(attrs, "met_allowEmpty", true);
        if (XmlAttrs.bool(attrs, "met_validateOnFocusLost", false)) {
            setOnFocusChangeListener((v, hasFocus) -> {
                if (!hasFocus) {
                    validate();
                }
            });
        }
    }

    /** Checks the text against the layout's rules; on failure shows the error and returns false. */
    public boolean validate() {
        String text = getEditValue();
        String error = null;
        if (text.isEmpty()) {
            if (!allowEmpty) {
                error = errorEmpty != null ? errorEmpty : message();
            }
        } else if (!TextUtils.isEmpty(regexp) && !text.matches(regexp)) {
            error = message();
        }
        // The error shows in TextView's own error popup, unlike XUI's MaterialEditText, which
        // draws the error text under its underline.
        setError(error);
        return error == null;
    }

    private String message() {
        return errorMessage != null ? errorMessage : getHint() != null ? getHint().toString() : "";
    }

    public String getEditValue() {
        return getText() == null ? "" : getText().toString();
    }
}
