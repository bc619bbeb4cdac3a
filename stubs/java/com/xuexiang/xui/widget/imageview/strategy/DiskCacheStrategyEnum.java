// Stand-in for XUI (com.xuexiang.xui), not served: image disk cache strategies.
package com.xuexiang.xui.widget.imageview.strategy;

public enum DiskCacheStrategyEnum {
    NONE, RESOURCE
}
