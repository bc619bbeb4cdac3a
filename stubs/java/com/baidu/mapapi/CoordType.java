// Stand-in for the Baidu Map SDK (com.baidu.mapapi), native only: coordinate systems.
package com.baidu.mapapi;

public enum CoordType {
    /**
     * Only BD09LL exists here, while the Baidu Map SDK also has GCJ02.
     */
    BD09LL
}
