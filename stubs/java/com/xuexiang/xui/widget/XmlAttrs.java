// Stand-in for XUI (com.xuexiang.xui), not served: reads the XUI views' layout attributes by name.
package com.xuexiang.xui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * XUI's views read their custom (res-auto) attributes here by attribute name, since the stand-in has
 * no styleable R. Values may be literals or resource references.
 */
public final class XmlAttrs {

    private XmlAttrs() {
    }

    private static int index(AttributeSet attrs, String name) {
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if (name.equals(attrs.getAttributeName(i))) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** A string attribute (literal or @string reference), or null. */
    public static String string(Context context, AttributeSet attrs, String name) {
        int i = index(attrs, name);
        if (i < 0) {
            return null;
        }
        int res = attrs.getAttributeResourceValue(i, 0);
        return res != 0 ? context.getString(res) : attrs.getAttributeValue(i);
    }

    public static boolean bool(AttributeSet attrs, String name, boolean def) {
        int i = index(attrs, name);
        return i < 0 ? def : attrs.getAttributeBooleanValue(i, def);
    }

    /** A reference attribute (e.g. a layout), or 0. */
    public static int reference(AttributeSet attrs, String name) {
        int i = index(attrs, name);
        return i < 0 ? 0 : attrs.getAttributeResourceValue(i, 0);
    }
}
