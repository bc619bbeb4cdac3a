/*
 * An EditText that keeps the cursor pinned at the end of its text and swallows any touch-down that
 * comes within 500 ms of the previous one.
 */
package com.pelbedex.transportMatch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class TransparentEditText extends AppCompatEditText {
    public TransparentEditText(Context context) {
        super(context);
    }
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Moving the selection back to the end means taps or drags can never place the cursor in
        // the middle of the text.
        setSelection(getText().length());
    }
    /*屏蔽500毫秒内的连续按下*/
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long thisTime = System.currentTimeMillis();
            if (thisTime - lastClickTime < 500) {
                // The time is updated even for a swallowed press, so taps at 0, 300 and 700 ms let
                // only the first through, since each gap is under 500.
                lastClickTime = thisTime;
                return true;
            } else {
                lastClickTime = thisTime;
            }
        }
        return super.onTouchEvent(event);
    }

    private long lastClickTime = 0L;

    public TransparentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TransparentEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
