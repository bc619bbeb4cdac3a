// Stand-in for XUI's OnTimeSelectChangeListener (com.xuexiang.xui), not served: the date while it changes.
package com.xuexiang.xui.widget.picker.widget.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
