// Stand-in for XUI's OptionsPickerBuilder (com.xuexiang.xui), not served: configures an OptionsPickerView.
package com.xuexiang.xui.widget.picker.widget.builder;

import android.content.Context;
import android.util.TypedValue;

import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.listener.OnOptionsSelectListener;

public class OptionsPickerBuilder {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private String title;
    private boolean cyclic;
    private boolean restoreItem;
    private Integer textColor;
    private float textSizePx;
    private int[] selected = new int[3];

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Title. */
    public OptionsPickerBuilder setTitleText(String title) {
        this.title = title;
        return this;
    }

    /** Divider colour; NumberPicker has no public divider colour, so it keeps its own. */
    public OptionsPickerBuilder setDividerColor(int color) {
        return this;
    }

    /** Whether the columns wrap around. */
    public OptionsPickerBuilder setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        return this;
    }

    /** Item text colour. */
    public OptionsPickerBuilder setTextColorCenter(int color) {
        this.textColor = color;
        return this;
    }

    /** Item text size in sp. */
    public OptionsPickerBuilder setContentTextSize(int sizeSp) {
        this.textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp,
                context.getResources().getDisplayMetrics());
        return this;
    }

    /** Whether changing a column puts the later columns back on their first item. */
    public OptionsPickerBuilder isRestoreItem(boolean restoreItem) {
        this.restoreItem = restoreItem;
        return this;
    }

    /** Initial selection. */
    public OptionsPickerBuilder setSelectOptions(int option1, int option2, int option3) {
        selected = new int[]{option1, option2, option3};
        return this;
    }

    public OptionsPickerView build() {
        return new OptionsPickerView(context, listener, title, selected, cyclic, restoreItem, textColor, textSizePx);
    }
}
