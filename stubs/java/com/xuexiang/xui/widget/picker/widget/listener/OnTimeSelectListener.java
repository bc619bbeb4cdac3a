// Stand-in for XUI's OnTimeSelectListener (com.xuexiang.xui), not served: the picked date on OK.
package com.xuexiang.xui.widget.picker.widget.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelected(Date date, View v);
}
