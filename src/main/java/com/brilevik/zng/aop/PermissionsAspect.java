/*
 * An AspectJ around-advice wraps every method annotated with Permissions. The pointcut picks those
 * methods, the advice finds the Activity behind the call's receiver, and XXPermissions asks the
 * user. The method's own call is held back until the permission callback fires, so its body runs
 * later and asynchronously, and any value it returns is dropped.
 */
package com.brilevik.zng.aop;

import android.app.Activity;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

import java.util.List;

/**
 * Asks for the permissions of a {@link Permissions} method before it runs; it runs once all of
 * them are granted.
 */
@Aspect
public class PermissionsAspect {

    @Pointcut("execution(@com.brilevik.zng.aop.Permissions * *(..))")
    public void method() {
    }

    @Around("method() && @annotation(permissions)")
    public void aroundJoinPoint(ProceedingJoinPoint joinPoint, Permissions permissions) {
        Object target = joinPoint.getThis();
        // A Fragment resolves to its host activity, which is null while the fragment is detached.
        // A static method or any other kind of receiver also gives null, so the call is skipped
        // without a message.
        Activity activity = target instanceof Activity ? (Activity) target
                : target instanceof Fragment ? ((Fragment) target).getActivity() : null;
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        XXPermissions.with(activity)
                .permission(permissions.value())
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        // A partial grant (all false) skips the method silently; only noPermission
                        // shows the toast.
                        if (all) {
                            try {
                                joinPoint.proceed();
                            } catch (Throwable t) {
                                // proceed() declares Throwable, which this callback cannot throw,
                                // so it is rethrown unchecked.
                                throw new RuntimeException(t);
                            }
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        Toast.makeText(activity, "请授予所需的权限", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
