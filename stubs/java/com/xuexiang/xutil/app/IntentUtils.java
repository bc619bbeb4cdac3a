// Stand-in for XUtil (com.xuexiang:xutil), not served: the intent that picks a document.
package com.xuexiang.xutil.app;

import android.content.Intent;

public final class IntentUtils {
    private IntentUtils() {
    }

    /** Picks a document of the MIME type. */
    public static Intent getDocumentPickerIntent(String mimeType) {
        return new Intent(Intent.ACTION_GET_CONTENT).setType(mimeType).addCategory(Intent.CATEGORY_OPENABLE);
    }
}
