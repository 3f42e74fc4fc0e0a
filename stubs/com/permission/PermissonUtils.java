// Stand-in for the permission helper. The activities do not forward onRequestPermissionsResult,
// so the helper asks through a fragment of its own, which receives the result.
package com.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

public class PermissonUtils {
    private static final PermissonUtils instance = new PermissonUtils();

    public static PermissonUtils getInstance() {
        return instance;
    }

    public void requestPermissions(Activity activity, PermissionCallback callback, String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.PermissionResult(true);
        } else {
            RequestFragment fragment = new RequestFragment();
            fragment.callback = callback;
            fragment.permissions = permissions;
            activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
        }
    }

    public static class RequestFragment extends Fragment {
        PermissionCallback callback;
        String[] permissions;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            callback.PermissionResult(granted);
        }
    }
}
