// Stand-in for XUpdate (com.xuexiang:xupdate), not served: told when a check or download fails.
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateError;

public interface OnUpdateFailureListener {
    void onFailure(UpdateError error);
}
