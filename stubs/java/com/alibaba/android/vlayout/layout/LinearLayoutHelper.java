// Stand-in for vlayout (com.alibaba.android.vlayout), not served for androidx: linear layout helper.
package com.alibaba.android.vlayout.layout;

public class LinearLayoutHelper extends LayoutHelper {
}
