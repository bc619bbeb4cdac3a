// Stand-in for XUI (com.xuexiang.xui), not served: text view with a small label drawn at its top-right corner.
package com.xuexiang.xui.widget.textview.label;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class LabelTextView extends AppCompatTextView {

    private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String label;

    public LabelTextView(Context context) {
        this(context, null);
    }

    public LabelTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        background.setColor(0xFFFF6666);
        text.setColor(Color.WHITE);
        text.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLabelText(String label) {
        this.label = label;
        // Drawn text is not part of getText(); the description keeps it readable.
        setContentDescription(label);
        invalidate();
    }

    public void setLabelBackgroundColor(int color) {
        background.setColor(color);
        invalidate();
    }

    public void setLabelTextColor(int color) {
        text.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (label == null || label.isEmpty()) {
            return;
        }
        float pad = text.getTextSize() / 2;
        float width = text.measureText(label) + pad * 2;
        float height = text.getTextSize() + pad;
        // This stub draws the label as a rounded box in the top-right corner, not the slanted
        // corner strip of XUI, and the label cannot be placed elsewhere.
        canvas.drawRoundRect(getWidth() - width, 0, getWidth(), height, pad, pad, background);
        canvas.drawText(label, getWidth() - width + pad, height - pad * 0.75f, text);
    }
}
