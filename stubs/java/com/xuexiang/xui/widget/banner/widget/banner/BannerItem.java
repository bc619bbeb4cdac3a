// Stand-in for XUI (com.xuexiang.xui), not served: one banner entry.
package com.xuexiang.xui.widget.banner.widget.banner;

public class BannerItem {
    /** Image URL. */
    public String imgUrl;
}
