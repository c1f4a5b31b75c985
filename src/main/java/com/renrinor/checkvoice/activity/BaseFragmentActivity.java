/*
 * Base activity that registers each instance with AppManager for as long as it lives and offers a
 * one-call runtime permission check. checkPermission stores the listener and rationale in fields,
 * then either calls the listener at once or asks the system for the whole set.
 * onRequestPermissionsResult later reads those same fields, so the listener and rationale from the
 * latest checkPermission call are the ones used.
 */
package com.renrinor.checkvoice.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;

import com.renrinor.checkvoice.common.AppManager;
import com.renrinor.checkvoice.utils.notifydialog.NotifyDialog;

/**
 * 带运行时权限检查的 FragmentActivity
 */
public class BaseFragmentActivity extends FragmentActivity {

    /**
     * Marks results as belonging to checkPermission; results with any other request code are
     * passed over.
     */
    private static final int RC_PERM = 123;

    private CheckPermListener mListener;
    private int mRationale;

    public interface CheckPermListener {
        // 权限都已获得
        void superPermission();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
    }

    /**
     * Runs listener once all perms are granted, asking for them first if needed; a refusal
     * shows the rationale with a way to the app's settings.
     */
    public void checkPermission(CheckPermListener listener, @StringRes int rationale, String... perms) {
        mListener = listener;
        mRationale = rationale;
        for (String perm : perms) {
            // One missing permission is enough to request the whole perms array, already granted
            // entries included.
            if (checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(perms, RC_PERM);
                return;
            }
        }
        listener.superPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != RC_PERM) {
            return;
        }
        // An empty result array, as when the request is interrupted, counts as refused; otherwise
        // every entry must be granted for the listener to run.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            mListener.superPermission();
        } else {
            NotifyDialog.notPermissionDialog(this, getString(mRationale), android.R.string.ok, android.R.string.cancel);
        }
    }
}
