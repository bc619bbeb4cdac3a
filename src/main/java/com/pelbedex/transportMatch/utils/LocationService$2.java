package com.pelbedex.transportMatch.utils;

import android.content.Context;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

class LocationService$2 implements OnPermissionCallback {
    Context context;

    @Override
    public void a(List<String> permissions, boolean never) {
        XXPermissions.g(context, permissions);

    }
    @Override
    public void b(List<String> permissions, boolean allGranted) {
        // Starts the client whenever this fires, whether or not every requested permission was
        // granted.
        LocationService.getInstance().startClient();
    }

}
