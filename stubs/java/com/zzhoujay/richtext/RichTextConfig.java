// Stand-in for RichText (com.zzhoujay.richtext), not served: rich text settings.
package com.zzhoujay.richtext;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class RichTextConfig {

    public static class RichTextConfigBuild {
        private final String html;
        private Object tag;

        RichTextConfigBuild(String html) {
            this.html = html;
        }

        /** The tag later passed to RichText.clear. */
        public RichTextConfigBuild bind(Object tag) {
            this.tag = tag;
            return this;
        }

        /** Shows the HTML in the view, with clickable links. */
        public void into(TextView textView) {
            // No image getter is given, so img tags show only a placeholder here, unlike RichText,
            // which loads the pictures.
            textView.setText(Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY));
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
