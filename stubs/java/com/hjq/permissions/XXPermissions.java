/*
 * Stand-in for XXPermissions (com.hjq.permissions), written from this project's callers: asks
 * for runtime permissions through the activity's result registry and reports the granted and
 * denied ones; with constantRequest() it asks again while a denial can still be asked about.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class XXPermissions {

    private static final AtomicInteger sKey = new AtomicInteger();

    private final Activity mActivity;
    private final List<String> mPermissions = new ArrayList<>();
    private boolean mConstant;
    /** 已经答应过的权限（多轮申请时累计） */
    private final Set<String> mGranted = new HashSet<>();

    private XXPermissions(Activity activity) {
        mActivity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    /** 被拒绝后继续申请，直到授予或被永久拒绝 */
    public XXPermissions constantRequest() {
        mConstant = true;
        return this;
    }

    public XXPermissions permission(String... permissions) {
        mPermissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermission callback) {
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            callback.hasPermission(new ArrayList<>(mPermissions), true);
            return;
        }
        ask(denied, callback);
    }

    private void ask(List<String> permissions, OnPermission callback) {
        // Only a ComponentActivity works here, since any other Activity fails this cast, whereas
        // XXPermissions.with takes any Activity.
        ComponentActivity activity = (ComponentActivity) mActivity;
        @SuppressWarnings("unchecked")
        ActivityResultLauncher<String[]>[] holder = new ActivityResultLauncher[1];
        holder[0] = activity.getActivityResultRegistry().register(
                "XXPermissions#" + sKey.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    holder[0].unregister();
                    onResult(result, callback);
                });
        holder[0].launch(permissions.toArray(new String[0]));
    }

    private void onResult(Map<String, Boolean> result, OnPermission callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            Boolean answer = result.get(permission);
            boolean ok = mGranted.contains(permission) || (answer != null ? answer
                    : ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED);
            if (ok) {
                mGranted.add(permission);
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        // 系统不再弹出说明的被拒权限，视为“不再询问”
        boolean never = false;
        for (String permission : denied) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
                never = true;
                break;
            }
        }
        if (mConstant && !denied.isEmpty() && !never) {
            ask(denied, callback);
            return;
        }
        if (!granted.isEmpty()) {
            callback.hasPermission(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.noPermission(denied, never);
        }
    }
}
