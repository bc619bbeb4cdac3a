// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served: kernel handed to headers and footers.
package com.scwang.smartrefresh.layout.api;

/**
 * Nothing is declared in this stub, whereas SmartRefreshLayout's kernel offers methods such as
 * getRefreshLayout.
 */
public interface RefreshKernel {
}
