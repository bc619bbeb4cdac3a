// Stand-in for RichText (com.zzhoujay.richtext), not served: HTML text in a TextView.
package com.zzhoujay.richtext;

public class RichText {

    /** Starts a builder for the given HTML. */
    public static RichTextConfig.RichTextConfigBuild fromHtml(String html) {
        return new RichTextConfig.RichTextConfigBuild(html);
    }

    /** Releases what was bound to the tag; the stand-in loads no images, so nothing is held. */
    public static void clear(Object tag) {
    }
}
