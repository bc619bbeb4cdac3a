// Stand-in for XUI's IPickerViewItem (com.xuexiang.xui), not served: an item that names itself in a picker.
package com.xuexiang.xui.widget.picker.wheelview.interfaces;

public interface IPickerViewItem {
    String getPickerViewText();
}
