/*
 * Tree node for the wheel picker: the picker shows label, value rides along, and children nest the
 * next level down.
 */
package com.pelbedex.transportMatch.entity;

import com.xuexiang.xui.widget.picker.wheelview.interfaces.IPickerViewItem;

import java.io.Serializable;
import java.util.List;

public class ProvinceInfo implements Serializable, IPickerViewItem {
    public String label;
    public String value;
    public List<ProvinceInfo> children;

    @Override
    public String getPickerViewText() {
        return label;
    }
}
