package com.dralero.ds_shop.utils.runtimepermissions;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Outcome of one PermissionsManager request: onGranted once every permission is held, or
 * onDenied for the first one refused.
 */
public abstract class PermissionsResultAction {

    private final Set<String> permissions = new HashSet<>();

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    synchronized void registerPermissions(String[] perms) {
        Collections.addAll(permissions, perms);
    }

    /**
     * Takes the result for one permission; true when this action is finished. NOT_FOUND (a
     * permission the device does not ask for) counts like GRANTED.
     */
    synchronized boolean onResult(String permission, Permissions result) {
        if (!permissions.remove(permission)) return false;
        if (result == Permissions.DENIED) {
            permissions.clear();
            onDenied(permission);
            return true;
        }
        if (permissions.isEmpty()) {
            onGranted();
            return true;
        }
        return false;
    }
}
