/*
 * Lets web-page JavaScript check and drive Bluetooth LE through @JavascriptInterface methods, and
 * hands the connection and write work to the BluetoothManager singleton. Results go back to the
 * page by loading a "javascript:callback('code')" URL on the WebView's thread, with "0000" for
 * success and "9999" for failure. connect stores the service, characteristic and write UUIDs in
 * fields, and notify and sendCommandData reuse whatever connect last stored. When the host page is
 * a CommonWebViewPage, enableBluetooth and isBlueEnable register a resume hook, so the status is
 * reported again when the user comes back from a system screen.
 */
package com.wm.priberix.business.js;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.priberix.framework.BasePage;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.PermissionUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.dialog.manager.CommonDialog;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.business.bluetooth.BleCallbacks;
import com.wm.priberix.business.bluetooth.BluetoothManager;
import com.wm.priberix.business.util.AesUtils;
import com.wm.priberix.pages.web.CommonWebViewPage;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

public class BleJsBridge {
    private BasePage page;
    private Context context;
    /**
     * These three UUIDs are set only by connect, and only after its support and enabled checks
     * pass. Until then they stay null.
     */
    private String serviceUuid;
    private String characteristicUuid;
    private String writeUuid;
    protected WebView webView;

    public BleJsBridge(Context context, BasePage page, WebView webView) {
        this.page = page;
        this.context = context;
        this.webView = webView;
    }

    /**
     * 请求打开蓝牙开关，页面恢复时通过回调返回蓝牙状态
     */
    @JavascriptInterface
    public void enableBluetooth(final String callback) {
        DMLog.e("enableBluetooth...." + System.currentTimeMillis());
        // Only a CommonWebViewPage can hold the resume hook. On any other page this method never
        // calls the callback.
        if (page instanceof CommonWebViewPage) {
            ((CommonWebViewPage) page).setOnResumeCallback(new OnResumeCallback() {
                @Override
                public void onResume() {
                    reportBleStatus(callback);
                    DMLog.e("onResume...." + System.currentTimeMillis());
                }
            });
        }
        // The system enable request opens over the page, so nothing is reported here. The status
        // is sent from the resume hook once the page is shown again.
        Intent enableBleIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        context.startActivity(enableBleIntent);
    }

    /**
     * 关闭蓝牙
     */
    @JavascriptInterface
    public void disableBluetooth() {
        DMLog.e("disableBluetooth....");
        BluetoothManager.getInstance().disableBluetooth();
    }

    /**
     * 断开所有蓝牙连接
     */
    @JavascriptInterface
    public void disconnectAllDevice() {
        DMLog.e("disconnectAllDevice....");
        BluetoothManager.getInstance().disconnectAll();
    }

    /***
     *是否支持BLE
     * @return true:支持 false:不支持
     */
    @JavascriptInterface
    public boolean isSupportBle() {
        DMLog.e("isSupportBle....");
        return BluetoothManager.getInstance().isSupported();
    }

    /**
     * The result depends on three things: Bluetooth, the location permission group and GPS. If the
     * permission is missing it is requested first.
     */
    @JavascriptInterface
    public void isBlueEnable(final String callback) {
        DMLog.e("isBlueEnable....");
        if (!PermissionUtil.hasPermissions(context, Permission.Group.LOCATION)) {
            PermissionUtil.requestPermission(context, new PermissionUtil.IPermission() {
                @Override
                public void onPermissionSuccess(List<String> grantedPermissions) {
                    // This runs only after the permission is granted. If GPS is already on, no
                    // dialog is shown.
                    if (!isGpsEnabled()) {
                        final CommonDialog dialog = new CommonDialog(context);
                        dialog.setContent(context.getResources().getString(R.string.gps_turn_on_ask));
                        dialog.setLeftButton(context.getResources().getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setRightButton(context.getResources().getString(R.string.gps_open_settings), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                context.startActivity(intent);
                            }
                        });
                        dialog.show();
                    }
                }

                // A denied request does nothing here. reportBleStatus then finds the permission
                // missing and reports 9999.
                @Override
                public void onPermissionFali() {

                }
            }, Permission.Group.LOCATION);
        }

        // The hook re-sends the status after the user returns from the settings screen opened by
        // the dialog.
        if (page instanceof CommonWebViewPage) {
            ((CommonWebViewPage) page).setOnResumeCallback(new OnResumeCallback() {
                @Override
                public void onResume() {
                    reportBleStatus(callback);
                }
            });
        }
        // The status is also reported at once, so the page gets an answer even if it never
        // resumes. With the hook set, the same callback can therefore be called twice.
        reportBleStatus(callback);
    }

    /***
     * 提供蓝牙连接，通过mac地址连接
     */
    @JavascriptInterface
    public void connect(String mac, String serviceUUid, String characteristicUUid, String writeUUid, final String callback) {
        DMLog.e("connect called....");
        // If either check fails, the callback gets 9999 right away and the stored UUIDs stay
        // unchanged.
        if (!isSupportBle()) {
            invokeJsCallback(callback, "9999");
            return;
        }
        if (!BluetoothManager.getInstance().isBluetoothEnabled()) {
            invokeJsCallback(callback, "9999");
            return;
        }
        // The UUIDs are stored before the connection result is known. A connect that later fails
        // still replaces the UUIDs used by writes.
        serviceUuid = serviceUUid;
        characteristicUuid = characteristicUUid;
        writeUuid = writeUUid;
        // The bytes passed to onSuccess are ignored. The page only gets the code 0000.
        BluetoothManager.getInstance().connect(mac, new BleCallbacks.BleCallback() {
            @Override
            public void onSuccess(byte[] result) {
                DMLog.e("onSuccess called....");
                invokeJsCallback(callback, "0000");
            }

            @Override
            public void onFailure() {
                invokeJsCallback(callback, "9999");
            }
        });
    }

    /**
     * 断开蓝牙连接
     */
    @JavascriptInterface
    public void destroy() {
        BluetoothManager.getInstance().close();
    }

    /**
     * This answers the JavaScript caller directly with a return value, not through a callback.
     */
    @JavascriptInterface
    public boolean isConnected(String mac) {
        return BluetoothManager.getInstance().isConnected(mac);
    }

    /**
     * notify uses the same write path as sendCommandData. The bytes go out with the UUIDs saved by
     * the last connect, and the callback gets 0000 or 9999.
     */
    @JavascriptInterface
    public void notify(byte[] bytes, final String callback) {
        BluetoothManager.getInstance().writeData(bytes, serviceUuid, characteristicUuid, writeUuid, new BleCallbacks.BleCallback() {
            @Override
            public void onSuccess(byte[] result) {
                invokeJsCallback(callback, "0000");
            }

            @Override
            public void onFailure() {
                invokeJsCallback(callback, "9999");
            }
        });
    }

    /**
     * 发送命令数据到蓝牙
     */
    @JavascriptInterface
    public void sendCommandData(byte[] bytes, final String callback) {
        BluetoothManager.getInstance().writeData(bytes, serviceUuid, characteristicUuid, writeUuid, new BleCallbacks.BleCallback() {
            @Override
            public void onSuccess(byte[] result) {
                invokeJsCallback(callback, "0000");
            }

            @Override
            public void onFailure() {
                invokeJsCallback(callback, "9999");
            }
        });
    }

    /**
     * Sends 0000 only when Bluetooth is enabled, the location permission group is granted and GPS
     * is on. Any one of them missing gives 9999. An empty callback name skips all the checks.
     */
    private void reportBleStatus(String callback) {
        if (StringUtil.isEmpty(callback)) {
            return;
        }
        if (BluetoothManager.getInstance().isBluetoothEnabled()
                && PermissionUtil.hasPermissions(context, Permission.Group.LOCATION) && isGpsEnabled()) {
            invokeJsCallback(callback, "0000");
        } else {
            invokeJsCallback(callback, "9999");
        }
    }

    private void invokeJsCallback(String callback, String result) {
        if (StringUtil.isEmpty(callback)) {
            return;
        }
        // Example: callback "onBle" with result "0000" gives javascript:onBle('0000'). The
        // callback name is inserted as given, so it must be something JavaScript can call.
        final String url = "javascript:" + callback + "('" + result + "')";
        // JavaScript-interface methods run off the UI thread, and a WebView must be used on its
        // own thread, so the load is posted to it.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url);
            }
        });
    }

    /**
     * Returns AesUtils.encrypt of the data with the given key, synchronously to the caller.
     */
    @JavascriptInterface
    public byte[] encryptUseRSA(byte[] data, byte[] key) {
        return AesUtils.encrypt(data, key);
    }

    /**
     * Returns AesUtils.decrypt of the data with the given key, synchronously to the caller.
     */
    @JavascriptInterface
    public byte[] decryptUseRSA(byte[] data, byte[] key) {
        return AesUtils.decrypt(data, key);
    }

    /**
     * 判断GPS是否已经打开
     */
    private boolean isGpsEnabled() {
        // Below Android M the GPS check is skipped and GPS counts as on. A null LocationManager
        // counts as off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager == null) {
                return false;
            }
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        return true;
    }

    /**
     * This hook is handed to CommonWebViewPage.setOnResumeCallback. The hooks set in this class
     * re-send the Bluetooth status.
     */
    public interface OnResumeCallback {
        void onResume();
    }

}
