/*
 * Ties a camera scanner layout to the page lifecycle, so scanning runs only while the page is in
 * front and the camera permission is granted. The subclass supplies the layout, which onPageInit
 * fetches, and says through isScanAvailable whether scanning applies at all. It also starts
 * scanning in permissionOkAndSwitchScan once the permission is confirmed. When the page is paused
 * or hidden while the scanner is running, mIsNeedSwithIn records that fact and the scanner is
 * switched out. Resume or a return to the page switches it back in and clears the flag, and
 * onPageDestroy releases the layout.
 */
package com.priberix.framework.scan;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.priberix.framework.BasePage;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.PermissionUtil;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

public abstract class BaseCommonScanPage extends BasePage {
    
    private static final String TAG = BaseCommonScanPage.class.getSimpleName();
    private DMCommonScanLayout baseScanView;
    /**
     * True only while a scan stopped by pause or hiding waits to be restarted; it stays false if
     * the scanner was never switched in, so returning to the page does not start a scan that was
     * not running before.
     */
    private boolean mIsNeedSwithIn;
    
    public BaseCommonScanPage(Context context) {
        super(context);
    }
    
    /**
     * Asks for the camera permission. On refusal the page goes backward instead of
     * showing a dead scanner.
     */
    public void checkPermissionAndSwitchScan() { // 检查权限，如果有则切换扫条码
        // Success hands control to the subclass, which decides how scanning starts; refusal leaves
        // the page at once, unlike the delayed exit in onActivityResult.
        PermissionUtil.requestPermission(baseActivity, new PermissionUtil.IPermission() {

            @Override
            public void onPermissionSuccess(List<String> permissionList) {
                permissionOkAndSwitchScan();
            }
            
            @Override
            public void onPermissionFali() {
                backward();
            }
        }, Permission.Group.CAMERA);
    }
    
    protected abstract boolean isScanAvailable();
    
    protected abstract void permissionOkAndSwitchScan();
    
    protected abstract DMCommonScanLayout getDMCommonScanLayout();
    
    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        DMLog.d(TAG, "onPageDestroy");
        if (baseScanView != null) { // 销毁
            baseScanView.onDestroy();
        }
    }
    
    @Override
    public void onPageInit() {
        super.onPageInit();
        // The layout is fetched once and cached; every later lifecycle hook works on this instance
        // and skips its work while it is null.
        baseScanView = getDMCommonScanLayout();
        DMLog.d(TAG, "onPageInit");
    }
    
    @Override
    public View getActionBarView() {
        return null;
    }

    @Override
    public void onPageWillBackwardToMe() {
        super.onPageWillBackwardToMe();
        if (isScanAvailable()) {
            // Restores only a scan that onPause or onPageWillBeHidden stopped, not one that was
            // off before.
            if (mIsNeedSwithIn) { // 需要恢复状态时恢复
                if (baseScanView != null) {
                    baseScanView.switchIn();
                    mIsNeedSwithIn = false;
                }
            }
        }
    }

    @Override
    public void onPageWillBeHidden() {
        super.onPageWillBeHidden();
        if (isScanAvailable()) {
            // If onPause and this hook both fire, the second call finds the scanner already out
            // and leaves the flag as the first call set it.
            if (baseScanView != null && baseScanView.isSwithIn()) { // 页面切换到后台之后，需要停止扫描
                mIsNeedSwithIn = true;
                baseScanView.switchOut();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isScanAvailable()) {
            if (baseScanView != null && baseScanView.isSwithIn()) {
                mIsNeedSwithIn = true;
                baseScanView.switchOut();
            }
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if (isScanAvailable()) {
            if (mIsNeedSwithIn) {
                if (baseScanView != null) {
                    baseScanView.switchIn();
                    // The flag is cleared only after switchIn actually ran, so a missing layout
                    // keeps the restart pending.
                    mIsNeedSwithIn = false;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rechecks the camera permission when control returns from another activity; a grant
        // starts scanning, and a refusal goes backward after 500 ms through postDelayed.
        PermissionUtil.checkOnActivityResult(baseActivity, requestCode, new PermissionUtil.IPermission() {

            @Override
            public void onPermissionSuccess(List<String> permissionList) {
                permissionOkAndSwitchScan();
            }

            @Override
            public void onPermissionFali() {
                postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        backward();
                    }
                }, 500);
            }
        }, Permission.Group.CAMERA);
    }

}
