/*
 * A process-wide singleton that reads the permissions the app's manifest requests, asks the system
 * for those still missing, and routes each answer into pending PermissionsResultAction objects.
 * requestAllManifestPermissionsIfNecessary settles held or unaskable permissions at once and
 * queues the action only when a request is sent. The activity must forward its
 * onRequestPermissionsResult arrays to notifyPermissionsChange, which drops each action once it
 * reports finished. Both public methods lock on the instance.
 */
package com.dralero.ds_shop.utils.runtimepermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for every runtime permission the manifest declares. The activity hands the system's
 * answer back through notifyPermissionsChange.
 */
public class PermissionsManager {

    private static final int REQUEST_CODE = 1;
    private static PermissionsManager instance;

    /**
     * Actions waiting for a system answer; each is removed as soon as its onResult returns true.
     */
    private final List<PermissionsResultAction> actions = new ArrayList<>();

    public static synchronized PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    public synchronized void requestAllManifestPermissionsIfNecessary(Activity activity, PermissionsResultAction action) {
        String[] permissions = getManifestPermissions(activity);
        // Registers the whole list before any result, because onResult ignores permissions that
        // were not registered.
        action.registerPermissions(permissions);
        List<String> ask = new ArrayList<>();
        // An app that declares no permissions is granted at once.
        boolean done = permissions.length == 0;
        if (done) action.onGranted();
        for (String permission : permissions) {
            Permissions state = getState(activity, permission);
            if (state == Permissions.DENIED) {
                ask.add(permission);
            } else if (action.onResult(permission, state)) {
                done = true;
            }
        }
        // The action is queued only when it is not already finished and something remains to ask.
        if (!done && !ask.isEmpty()) {
            actions.add(action);
            // Every request uses the same code, so each answer is offered to every queued action.
            ActivityCompat.requestPermissions(activity, ask.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public synchronized void notifyPermissionsChange(String[] permissions, int[] grantResults) {
        // Stops at the shorter array, so an empty result array changes nothing.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            Permissions result = grantResults[i] == PackageManager.PERMISSION_GRANTED ? Permissions.GRANTED : Permissions.DENIED;
            // Walks backwards so that remove(j) does not shift entries not yet visited.
            for (int j = actions.size() - 1; j >= 0; j--) {
                if (actions.get(j).onResult(permissions[i], result)) {
                    actions.remove(j);
                }
            }
        }
    }

    private static String[] getManifestPermissions(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest requests nothing.
            return info.requestedPermissions != null ? info.requestedPermissions : new String[0];
        } catch (PackageManager.NameNotFoundException e) {
            return new String[0];
        }
    }

    /**
     * GRANTED when held, DENIED when it is a runtime permission still to ask for, NOT_FOUND when
     * the device does not know it or grants it without asking.
     */
    private static Permissions getState(Context context, String permission) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return Permissions.GRANTED;
        }
        try {
            PermissionInfo info = context.getPackageManager().getPermissionInfo(permission, 0);
            // Masking strips the extra protection flag bits, so only the base level is compared
            // against dangerous.
            boolean dangerous = (info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS;
            return dangerous ? Permissions.DENIED : Permissions.NOT_FOUND;
        } catch (PackageManager.NameNotFoundException e) {
            return Permissions.NOT_FOUND;
        }
    }
}
