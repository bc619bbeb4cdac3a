/*
 * Adapts the callback for one upload to a batch upload: the constructor captures the batch's
 * files, folder, indexes, paths and MultiUpdateState listener, and when that one upload reports
 * its Boolean result, onResult passes all of them plus the result to UploadUtils.countBatchResult.
 */
package com.pelbedex.transportMatch.utils;

import java.util.List;

public final class UploadCallbackAdapter implements UploadUtils.UpdateState {

    public final String  folder;

    public final List files;

    public final Integer[] indexes;

    public final List paths;

    public final UploadUtils.MultiUpdateState listener;

    public UploadCallbackAdapter(
            List files,
            String folder,
            Integer[] indexes,
            List paths,
            UploadUtils.MultiUpdateState listener
    ) {
        this.files = files;
        this.folder = folder;
        this.indexes = indexes;
        this.paths = paths;
        this.listener = listener;
    }

    @Override
    public final void onResult(
            Boolean result
    ) {
        UploadUtils.countBatchResult(files, folder, indexes, paths, listener, result);
    }
}
