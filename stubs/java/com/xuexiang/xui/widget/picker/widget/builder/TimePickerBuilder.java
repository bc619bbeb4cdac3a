// Stand-in for XUI's TimePickerBuilder (com.xuexiang.xui), not served: configures a TimePickerView.
package com.xuexiang.xui.widget.picker.widget.builder;

import android.content.Context;

import com.xuexiang.xui.widget.picker.widget.TimePickerView;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectChangeListener;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;
    private OnTimeSelectChangeListener changeListener;
    private String title;
    private Calendar start;
    private Calendar end;
    private Calendar date;
    private boolean[] type = {true, true, true, false, false, false};

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Listener called as the value changes. */
    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener changeListener) {
        this.changeListener = changeListener;
        return this;
    }

    /** Title. */
    public TimePickerBuilder setTitleText(String title) {
        this.title = title;
        return this;
    }

    /** Allowed range. */
    public TimePickerBuilder setRangeDate(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
        return this;
    }

    /** Initial date. */
    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    /** Columns shown: year, month, day, hour, minute, second. */
    public TimePickerBuilder setType(boolean... type) {
        this.type = type;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, listener, changeListener, title, start, end, date, type);
    }
}
