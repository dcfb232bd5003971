/*
 * Stand-in for XXPermissions (com.hjq.permissions), written from this project's callers: the
 * answer to a permission request.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    /**
     * 有权限被授予
     *
     * @param granted 已授予的权限
     * @param all     是否全部授予
     */
    void hasPermission(List<String> granted, boolean all);

    /**
     * 有权限被拒绝
     *
     * @param denied 被拒绝的权限
     * @param never  是否有权限被永久拒绝（不再询问）
     */
    void noPermission(List<String> denied, boolean never);
}
