// Stand-in for UMeng push (com.umeng.message), not served: alias result.
package com.umeng.message.api;

public interface UPushAliasCallback {
    void onMessage(boolean isSuccess, String message);
}
