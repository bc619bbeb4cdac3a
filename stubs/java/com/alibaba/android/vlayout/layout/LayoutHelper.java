// Stand-in for vlayout (com.alibaba.android.vlayout), not served for androidx: base of the layout helpers.
package com.alibaba.android.vlayout.layout;

/**
 * Describes how a sub-adapter's items are laid out; the stand-in lays all of them out as a list.
 */
public abstract class LayoutHelper {
}
