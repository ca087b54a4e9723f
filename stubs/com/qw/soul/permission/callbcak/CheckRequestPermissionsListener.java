package com.qw.soul.permission.callbcak;

import com.qw.soul.permission.bean.Permission;

/**
 * STAND-IN (replacement for the SoulPermission library): the answer to a check-and-request.
 */
public interface CheckRequestPermissionsListener {
    void onAllPermissionOk(Permission[] allPermissions);

    void onPermissionDenied(Permission[] refusedPermissions);
}
