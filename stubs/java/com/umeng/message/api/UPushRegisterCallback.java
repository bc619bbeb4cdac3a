// Stand-in for UMeng push (com.umeng.message), not served: registration result.
package com.umeng.message.api;

public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String desc);
}
