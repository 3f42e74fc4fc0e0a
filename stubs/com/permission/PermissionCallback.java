// Stand-in for the permission helper's callback: whether all asked permissions were granted.
package com.permission;

public interface PermissionCallback {
    void PermissionResult(boolean b);
}
