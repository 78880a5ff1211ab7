/*
 * Checks runtime permissions for one activity, asks the system for those not yet granted, and
 * turns the answer into listener callbacks. requestPermissions reports at once when nothing is
 * missing; otherwise it starts a request with code 10 and returns false. The answer reaches this
 * class only when the activity passes its own permission result into onRequestPermissionsResult.
 * For code 10 that method calls at most one of onGuaranteed, onUnGuaranteed, onRefused or
 * onRefusedAndNeverAsked, and it skips the call when the listener is null.
 */
package app.consent;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.core.content.ContextCompat;
import log.Logger2;
import androidx.core.app.ActivityCompat;

/**
 * 封装权限处理
 */
public class PermissionHelper {
    private static final String TAG = "PermissionHelper";
    public static final int PERMISSION_REQUEST_CODE = 10;
    public Activity activity;
    public PermissionListener listener;

    public PermissionHelper(Activity activity, PermissionListener callback) {
        this.listener = callback;
        this.activity = activity;
    }

    /**
     * 查找未授权的权限
     *
     * @param permissions 待检查的权限
     * @return 未授权的权限列表
     */
    public List<String> findUngrantedPermissions(String... permissions) {
        List<String> unGuaranteedPermissions = new ArrayList<>();
        for (String target : permissions) {
            // Any state other than PERMISSION_GRANTED counts as missing, and input order and
            // duplicates are kept.
            if (ContextCompat.checkSelfPermission(activity, target) != PackageManager.PERMISSION_GRANTED) {
                unGuaranteedPermissions.add(target);
            }
        }
        return unGuaranteedPermissions;
    }

    /**
     * 权限请求结果回调，处理结果并触发listener的各个回调
     *
     * @param requestCode  请求码
     * @param permissions  权限队列
     * @param grantResults 结果
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            List<String> reject = new ArrayList<>();
            // A null or empty result is reported as onUnGuaranteed rather than as a list of
            // refused permissions.
            if (permissions == null || permissions.length == 0
                    || grantResults == null || grantResults.length == 0) {
                if (listener != null) {
                    listener.onUnGuaranteed();
                }
                return;
            }

            int index = 0;
            for (String permission : permissions) {
                // Results are matched to permissions by position, so grantResults[i] is the answer
                // for permissions[i].
                if (grantResults[index++] != PackageManager.PERMISSION_GRANTED) {
                    reject.add(permission);
                }
            }

            if (reject.size() == 0) {
                if (listener != null) {
                    listener.onGuaranteed();
                }
            } else {
                // This loop walks only the rejected permissions. It
                // collects those for which no rationale should be shown.
                List<String> shouldShowRational = new ArrayList<>();
                // 收集不需要显示权限说明的权限
                for (String permission : reject) {
                    // Example: reject = [CAMERA, LOCATION], with rationale true for CAMERA and
                    // false for LOCATION, gives shouldShowRational = [LOCATION]. In that case
                    // onRefusedAndNeverAsked receives only LOCATION and onRefused is skipped.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                        continue;
                    } else {
                        shouldShowRational.add(permission);
                    }
                }

                // 没有勾选不再提示的权限时回调 onRefused，否则回调 onRefusedAndNeverAsked
                if (shouldShowRational.size() == 0) {
                    if (listener != null) {
                        // Reached only when every rejected permission still warrants a rationale,
                        // and the full reject list is passed.
                        listener.onRefused(reject);
                    }
                } else {
                    if (listener != null) {
                        listener.onRefusedAndNeverAsked(shouldShowRational);
                    }
                }
            }
        } else {
            // Results for any other request code are only logged, and no listener is called.
            Logger2.log(TAG, "requestCode is " + requestCode);
        }

    }

    /**
     * 请求权限
     *
     * @param permissions 权限列表
     */
    public boolean requestPermissions(String... permissions) {
        // A null or empty argument is reported as already granted and returns true without any
        // system request.
        if (permissions == null || permissions.length == 0) {
            if (listener != null) {
                listener.alreadyGuaranteed();
            }
            return true;
        }
        Logger2.log(TAG, "requestPermission size:" + permissions.length);
        // 找出未授权的权限
        List<String> unPermissions = findUngrantedPermissions(permissions);
        // 如果所有权限都已经被授权
        if (unPermissions.size() == 0) {
            Logger2.log(TAG, "Permission granted");
            if (listener != null) {
                listener.alreadyGuaranteed();
            }
            return true;
        }
        if (listener != null) {
            // onRefusedAndAsked fires before the system request is made, so a listener can react
            // while the request is pending.
            listener.onRefusedAndAsked();
        }
        // The list is copied into an array because ActivityCompat.requestPermissions takes a
        // String array.
        String[] requestPermissions = new String[unPermissions.size()];
        Iterator<String> iterator = unPermissions.iterator();
        int i = 0;
        while (iterator.hasNext()) {
            requestPermissions[i++] = iterator.next();
        }
        ActivityCompat.requestPermissions(activity, requestPermissions, PERMISSION_REQUEST_CODE);
        // false means the outcome arrives later through onRequestPermissionsResult.
        return false;
    }


    /**
     * alreadyGuaranteed and onRefusedAndAsked come from requestPermissions, and the other
     * callbacks come from onRequestPermissionsResult. Only onRefusedAndAsked has a default body.
     */
    public interface PermissionListener {

        /**
         * 权限已被允许
         */
        void onGuaranteed();

        /**
         * 权限未被允许
         */
        void onUnGuaranteed();

        /**
         * 权限已经全部获取到_不需要请求了
         */
        void alreadyGuaranteed();

        /**
         * 存在未授权的权限，即将发起请求
         */
        default void onRefusedAndAsked() {
        }

        /**
         * 有部分权限已经拒绝过了
         *
         * @param refuse 拒绝的权限
         */
        void onRefused(List<String> refuse);

        /**
         * 勾选了不在提示的权限 自动拒绝过了
         *
         * @param refuse 拒绝的权限
         */
        void onRefusedAndNeverAsked(List<String> refuse);

    }
}
