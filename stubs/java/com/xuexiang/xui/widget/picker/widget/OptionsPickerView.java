// Stand-in for XUI's OptionsPickerView (com.xuexiang.xui), not served: three linked NumberPicker columns in a dialog.
package com.xuexiang.xui.widget.picker.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.xuexiang.xui.widget.picker.wheelview.interfaces.IPickerViewItem;
import com.xuexiang.xui.widget.picker.widget.listener.OnOptionsSelectListener;

import java.util.List;
import java.util.Objects;

/**
 * Each column here is a platform NumberPicker, unlike XUI, which draws every option column with
 * its own WheelView.
 */
public class OptionsPickerView {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String title;
    private final int[] selected;
    private final boolean cyclic;
    private final boolean restoreItem;
    private final Integer textColor;
    private final float textSizePx;
    private final NumberPicker[] pickers = new NumberPicker[3];
    private List<?> options1;
    private List<? extends List<?>> options2;
    private List<? extends List<? extends List<?>>> options3;
    private Dialog dialog;

    /** textColor null and textSizePx 0 keep the picker's own. */
    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title, int[] selected,
                             boolean cyclic, boolean restoreItem, Integer textColor, float textSizePx) {
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.selected = selected.clone();
        this.cyclic = cyclic;
        this.restoreItem = restoreItem;
        this.textColor = textColor;
        this.textSizePx = textSizePx;
    }

    /** Data: first column, second column per first item, third column per first and second item. */
    public void setPicker(List<?> options1, List<? extends List<?>> options2, List<? extends List<? extends List<?>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    /** Shows the picker. */
    public void show() {
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < pickers.length; i++) {
            final int column = i;
            NumberPicker picker = new NumberPicker(context);
            if (textColor != null) {
                picker.setTextColor(textColor);
            }
            if (textSizePx > 0) {
                picker.setTextSize(textSizePx);
            }
            picker.setOnValueChangedListener((p, oldValue, newValue) -> {
                selected[column] = newValue;
                // Restoring puts the later columns back on their first item.
                for (int later = column + 1; restoreItem && later < selected.length; later++) {
                    selected[later] = 0;
                }
                refresh(column + 1);
            });
            pickers[i] = picker;
            row.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        refresh(0);
        dialog = PickerDialog.show(context, title, row, v -> {
            if (!listener.onOptionsSelect(v, selected[0], selected[1], selected[2])) {
                dialog.dismiss();
            }
        });
    }

    /** Fills the columns from {@code from} on, each from the selection of the columns before it. */
    private void refresh(int from) {
        List<?>[] roots = {options1, options2, options3};
        List<?> items = options1;
        for (int i = 0; i < pickers.length; i++) {
            String[] names = names(items);
            selected[i] = Math.max(0, Math.min(selected[i], names.length - 1));
            if (i >= from) {
                NumberPicker picker = pickers[i];
                picker.setVisibility(roots[i] == null ? View.GONE : View.VISIBLE);
                picker.setDisplayedValues(null);
                picker.setMinValue(0);
                picker.setMaxValue(names.length - 1);
                picker.setDisplayedValues(names);
                picker.setValue(selected[i]);
                picker.setWrapSelectorWheel(cyclic);
            }
            items = i == 0 ? child(options2, selected[0]) : child(child(options3, selected[0]), selected[1]);
        }
    }

    private static List<?> child(List<?> list, int index) {
        return list == null || index >= list.size() ? null : (List<?>) list.get(index);
    }

    /** Item texts; an empty column shows one blank row. */
    private static String[] names(List<?> items) {
        if (items == null || items.isEmpty()) {
            return new String[]{""};
        }
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            Object item = items.get(i);
            names[i] = Objects.toString(item instanceof IPickerViewItem
                    ? ((IPickerViewItem) item).getPickerViewText() : item, "");
        }
        return names;
    }
}
