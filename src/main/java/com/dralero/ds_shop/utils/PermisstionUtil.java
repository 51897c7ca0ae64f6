/*
 * Checks which requested permissions are still missing, shows an optional rationale dialog, and
 * sends the system request through a headless fragment attached to the activity.
 * requestPermissions filters the list and calls ask. ask finds or adds the fragment under TAG. The
 * fragment stores the callback by request code and reports granted or denied when the system
 * answers.
 */
package com.dralero.ds_shop.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and reports the outcome to a callback, so the calling screen
 * needs no onRequestPermissionsResult of its own.
 */
public class PermisstionUtil {

    /**
     * Fine and coarse location, passed together so one request covers both.
     */
    public static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * ask looks the fragment up by this tag and adds one only when none is found, so repeated
     * requests reuse it instead of stacking fragments.
     */
    private static final String TAG = "PermisstionUtil";

    /**
     * granted at once when all are held. Otherwise the system asks; when the user has refused
     * before, the rationale is shown first and "取消" counts as denied.
     */
    public static void requestPermissions(Context context, String[] permissions, int requestCode, String rationale, OnPermissionResult result) {
        // Only permissions not yet held go to the system; e.g. with fine location held and coarse
        // not, only coarse is asked for.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (result != null) result.granted(requestCode);
            return;
        }
        // The request needs a FragmentActivity to host the fragment, so any other context, such as
        // the application context, reports denied without asking.
        if (!(context instanceof FragmentActivity)) {
            if (result != null) result.denied(requestCode);
            return;
        }
        FragmentActivity activity = (FragmentActivity) context;
        String[] asked = missing.toArray(new String[0]);
        // explain becomes true if any missing permission should show a rationale; one such
        // permission is enough to show the dialog for all of them.
        boolean explain = false;
        for (String permission : asked) {
            explain |= activity.shouldShowRequestPermissionRationale(permission);
        }
        if (explain) {
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setPositiveButton("确定", (dialog, which) -> ask(activity, asked, requestCode, result))
                    .setNegativeButton("取消", (dialog, which) -> {
                        if (result != null) result.denied(requestCode);
                    })
                    .setCancelable(false)
                    .show();
        } else {
            ask(activity, asked, requestCode, result);
        }
    }

    private static void ask(FragmentActivity activity, String[] permissions, int requestCode, OnPermissionResult result) {
        FragmentManager manager = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            // commitNow attaches the fragment synchronously, so request can call
            // requestPermissions on it right away, which an unattached fragment cannot do; the
            // state-loss variant still commits after the activity's state was saved.
            manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        fragment.request(permissions, requestCode, result);
    }

    public interface OnPermissionResult {
        void granted(int requestCode);

        void denied(int requestCode);
    }

    /**
     * Invisible fragment that receives the system's answer.
     */
    public static class RequestFragment extends Fragment {

        /**
         * Callbacks are keyed by request code; a second request with the same code replaces the
         * earlier callback, which is then never called.
         */
        private final SparseArray<OnPermissionResult> results = new SparseArray<>();

        void request(String[] permissions, int requestCode, OnPermissionResult result) {
            results.put(requestCode, result);
            requestPermissions(permissions, requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // The callback is taken out before it is used, so each request code answers once; a
            // result with no stored callback is ignored.
            OnPermissionResult result = results.get(requestCode);
            results.remove(requestCode);
            if (result == null) return;
            // An empty result array counts as denied; otherwise every entry must be granted.
            boolean granted = grantResults.length > 0;
            for (int grant : grantResults) {
                granted &= grant == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                result.granted(requestCode);
            } else {
                result.denied(requestCode);
            }
        }
    }
}
