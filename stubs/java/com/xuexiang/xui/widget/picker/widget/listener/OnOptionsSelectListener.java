// Stand-in for XUI's OnOptionsSelectListener (com.xuexiang.xui), not served: the picked indices on OK.
package com.xuexiang.xui.widget.picker.widget.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** Returns true to keep the picker open. */
    boolean onOptionsSelect(View v, int options1, int options2, int options3);
}
