// Stand-in for XPage (com.xuexiang:xpage), not served: page switch animations (not animated here).
package com.xuexiang.xpage.enums;

public enum CoreAnim {
    none, present, slide, fade, zoom
}
