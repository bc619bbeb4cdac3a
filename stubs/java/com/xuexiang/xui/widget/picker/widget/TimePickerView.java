// Stand-in for XUI's TimePickerView (com.xuexiang.xui), not served: date/time columns of NumberPickers in a dialog.
package com.xuexiang.xui.widget.picker.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectChangeListener;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Each column here is a platform NumberPicker, unlike XUI, which draws every time column with its
 * own WheelView.
 */
public class TimePickerView {
    /** Column order of the type flags: year, month, day, hour, minute, second. */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Context context;
    private final OnTimeSelectListener listener;
    private final OnTimeSelectChangeListener changeListener;
    private final String title;
    private final Calendar start;
    private final Calendar end;
    private final Calendar current;
    private final boolean[] type;
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
    private Dialog dialog;

    public TimePickerView(Context context, OnTimeSelectListener listener, OnTimeSelectChangeListener changeListener,
                          String title, Calendar start, Calendar end, Calendar date, boolean[] type) {
        this.context = context;
        this.listener = listener;
        this.changeListener = changeListener;
        this.title = title;
        this.start = copy(start, 1900);
        this.end = copy(end, 2100);
        this.current = date != null ? (Calendar) date.clone() : Calendar.getInstance();
        this.type = type;
    }

    private static Calendar copy(Calendar calendar, int defaultYear) {
        if (calendar != null) {
            return (Calendar) calendar.clone();
        }
        Calendar c = Calendar.getInstance();
        c.set(defaultYear, defaultYear == 1900 ? Calendar.JANUARY : Calendar.DECEMBER,
                defaultYear == 1900 ? 1 : 31, 0, 0, 0);
        return c;
    }

    /** Shows the picker. */
    public void show() {
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < FIELDS.length; i++) {
            pickers[i] = null;
            if (i >= type.length || !type[i]) {
                continue;
            }
            final int field = FIELDS[i];
            NumberPicker picker = new NumberPicker(context);
            picker.setOnValueChangedListener((p, oldValue, newValue) -> {
                set(field, newValue - offset(field));
                refresh();
                if (changeListener != null) {
                    changeListener.onTimeSelectChanged(current.getTime());
                }
            });
            pickers[i] = picker;
            row.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        refresh();
        dialog = PickerDialog.show(context, title, row, v -> {
            dialog.dismiss();
            listener.onTimeSelected(current.getTime(), v);
        });
    }

    /** Sets one field, keeping the day inside the new month. */
    private void set(int field, int value) {
        int day = field == Calendar.DAY_OF_MONTH ? value : current.get(Calendar.DAY_OF_MONTH);
        current.set(Calendar.DAY_OF_MONTH, 1);
        if (field != Calendar.DAY_OF_MONTH) {
            current.set(field, value);
        }
        current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    /** Clamps the date into the range and gives each column the bounds the range allows. */
    private void refresh() {
        if (current.before(start)) {
            current.setTimeInMillis(start.getTimeInMillis());
        } else if (current.after(end)) {
            current.setTimeInMillis(end.getTimeInMillis());
        }
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int value = current.get(field);
            int min = atStart ? start.get(field) : current.getActualMinimum(field);
            int max = atEnd ? end.get(field) : current.getActualMaximum(field);
            atStart &= value == start.get(field);
            atEnd &= value == end.get(field);
            NumberPicker picker = pickers[i];
            if (picker != null) {
                int o = offset(field);
                // Widen first so min never passes max on the way.
                picker.setMinValue(Math.min(picker.getMinValue(), min + o));
                picker.setMaxValue(max + o);
                picker.setMinValue(min + o);
                picker.setValue(value + o);
            }
        }
    }

    /** Months show 1-12. */
    private static int offset(int field) {
        return field == Calendar.MONTH ? 1 : 0;
    }
}
