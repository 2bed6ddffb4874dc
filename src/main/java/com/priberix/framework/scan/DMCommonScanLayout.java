/*
 * A camera scanner view that decodes codes with one of two engines, chosen by isAliScan, and
 * routes each decoded text. Results arrive in handleResult, move to the UI thread and are handled
 * only while mIsSwitchIn is true. For each result the scanner is rearmed after a delay, the phone
 * vibrates, and the text may be rewritten by JSEngineHelper before navigation or a listener takes
 * it. URLs whose host ends in ".retail.example" open in-app through GANavigator, other URLs open
 * only after the user confirms a dialog, and text that fails URL parsing opens in-app only if its
 * part before "?" is in whiteList. switchIn and switchOut start and stop the camera and scanning,
 * and hiding the view also stops scanning.
 */
package com.priberix.framework.scan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.priberix.framework.R;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.views.dialog.manager.CommonDialog;
import com.priberix.gabridge.jsengine.JSEngineHelper;
import com.priberix.gacommon.base.ThreadUtils;
import com.priberix.garouter.navigator.GANavigator;
import com.bradato.ui.as.tool.ScanResultListener;
import com.bradato.ui.as.tool.ToolScanManager;
import com.bradato.ui.widget.APTextureView;
import com.bradato.ui.widget.ma.ToolScanTopView;
import com.scan.BaseScanView;
import com.scan.zbar.ZBarView;

import java.net.URL;

public class DMCommonScanLayout extends BaseScanView implements ScanResultListener {
    private static final String TAG = DMCommonScanLayout.class.getSimpleName();
    private ZBarView mZbarView;
    private APTextureView mAPTextureView;
    private ToolScanTopView mToolScanTopView;
    private Activity mActivity;
    private ToolScanManager mScanManager;
    private Handler mHandler;
    /**
     * Restarts ZBar decoding; it is posted 2500 ms after each accepted result and removed by
     * switchOut or by hiding the view, so a pending restart cannot start a scan once the scanner
     * is out.
     */
    private Runnable mRestartShotTask;
    /**
     * Gate for result handling: set by switchIn, cleared by switchOut or by setVisibility with any
     * non-visible value.
     */
    private boolean mIsSwitchIn;
    private ScanResultListener mHandleScanResult;
    /**
     * When true, decoded text skips the JSEngineHelper rewrite and all navigation and goes
     * unchanged to the listener.
     */
    private boolean justReturnString;
    private boolean isAliScan = false; // 阿里扫条码
    /**
     * When false, the rewritten result goes to mHandleScanResult instead of to GANavigator or the
     * confirm dialog.
     */
    private boolean needHandleJumpBusiness = true; // 由业务代码来处理扫描后的跳转或返回，默认库来处理
    private CommonDialog mConfirmJumpBrowserDialog;
    private String mConfirmJumpUrl;
    private String[] whiteList = { "app://DMHomeSubPage" };
    
    public DMCommonScanLayout(Context context) {
        super(context);
        initViews(context);
    }

    public DMCommonScanLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        RelativeLayout.inflate(context, R.layout.dm_common_scan_layout, this);
        // The context must be an Activity, because it is also used for vibration and to build the
        // confirm dialog.
        mActivity = (Activity) context;
        if (isAliScan) {
            try {
                View view = ((ViewStub) findViewById(R.id.dm_common_scan_ali_view_stub)).inflate();
                if (view != null) {
                    mAPTextureView = (APTextureView) view.findViewById(R.id.surfaceView);
                    mToolScanTopView = (ToolScanTopView) view.findViewById(R.id.top_view);
                }
            } catch (Exception e) {
            }
            mScanManager = new ToolScanManager();
            mScanManager.setResultListener(this);
            mScanManager.initialize(mAPTextureView, mToolScanTopView, mActivity);
        } else {
            try {
                View view = ((ViewStub) findViewById(R.id.dm_common_scan_zbar_view_stub)).inflate();
                if (view != null) {
                    mZbarView = (ZBarView) view.findViewById(R.id.scan_zbarview);
                }
            } catch (Exception ex) {
                // 此处try catch避免zbar扫码流程执行过一次后，再次显示的时候发生崩溃，ViewStub不允许多次inflate
            }
            mZbarView.setResultHandler(this);
            // Bound to the thread that builds the view, and that thread runs the restart task.
            mHandler = new Handler();
            mRestartShotTask = new Runnable() {
                
                @Override
                public void run() {
                    mZbarView.startScan();
                }
            };
        }
    }

    /**
     * 检验Host name是否为白名单
     */
    private boolean checkWhiteList(String scanResult) {
        if(whiteList != null && whiteList.length >0) {
            // The character class [?] splits on a literal question mark, so "a?b?c" gives "a" as
            // urlSplit[0]; text with no "?" keeps the whole string there.
            String[] urlSplit = scanResult.split("[?]");
            DMLog.d(TAG, "scan host name is: " + urlSplit);
            if(urlSplit != null && urlSplit.length >= 1 && !TextUtils.isEmpty(urlSplit[0])) {
                for (String whiteUrl : whiteList) {
                    if(urlSplit[0].equals(whiteUrl)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // For ZBar, hiding stops decoding but leaves the camera open; only switchOut also stops
        // the camera.
        if (visibility != VISIBLE) {
            mIsSwitchIn = false;
            if (isAliScan) {
                if (mScanManager != null) {
                    mScanManager.pauseScanning();
                }
            } else {
                if (mHandler != null) {
                    mHandler.removeCallbacks(mRestartShotTask);
                }
                if (mZbarView != null) {
                    mZbarView.stopScan();
                }
            }
        }
    }

    public void switchIn() {
        DMLog.d(TAG, "switchIn CommonScan start");
        mIsSwitchIn = true;
        if (isAliScan) {
            if (mScanManager != null) {
                mScanManager.autoStartScan();
            }
        } else {
            if (mZbarView != null) {
                // The camera is started before decoding, and switchOut undoes the two steps in
                // reverse order.
                mZbarView.startCamera();
                mZbarView.startScan();
            }
        }
    }

    public void switchOut() {
        DMLog.d(TAG, "switchOut CommonScan stop;");
        mIsSwitchIn = false;
        if (isAliScan) {
            if (mScanManager != null) {
                mScanManager.pauseScanning();
            }
        } else {
            if (mHandler != null) {
                mHandler.removeCallbacks(mRestartShotTask);
            }
            if (mZbarView != null) {
                mZbarView.stopScan();
                mZbarView.stopCamera();
            }
        }
    }
    
    public void setHandleScanResult(ScanResultListener handleScanResult) {
        this.mHandleScanResult = handleScanResult;
    }
    
    public ZBarView getZbarView() {
        return mZbarView;
    }
    
    /**
     * After this call, navigation is skipped and every result except a "pixie:stop" answer reaches
     * the listener set by setHandleScanResult.
     */
    public void closeHandleJumpBusiness() {
        needHandleJumpBusiness = false;
    }

    @Override
    public void handleResult(final String result) {
        // Posting moves all handling, including the mIsSwitchIn check, the dialog and navigation,
        // onto the UI thread.
        ThreadUtils.postOnUIThread(new Runnable() { // 在UI线程中

            @Override
            public void run() {
                // Results that arrive after switchOut are dropped here, and no restart is posted
                // for them.
                if (mIsSwitchIn) { // 在扫描页面可见的情况下才处理业务
                    DMLog.forceLog("commom scan result:" + result);
                    if (!TextUtils.isEmpty(result)) {
                        if (isAliScan) {
                            restartScan(false);
                        } else {
                            if (mHandler != null && mRestartShotTask != null) {
                                // The restart is queued before the result is acted on, so it still
                                // fires after a jump to another page unless switchOut removes it
                                // first.
                                mHandler.postDelayed(mRestartShotTask, 2500);
                            }
                        }
                        ((Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
                        String scanPixieResult = result;
                        if (!justReturnString) {
                            // A "pixie:stop" answer ends handling with no listener call, an empty
                            // answer keeps the raw scan, and any other answer replaces it; for
                            // example, raw "ABC123" with an empty answer stays "ABC123".
                            String pixieUrl = JSEngineHelper.getPixeJsScanUrl(getContext(), result);
                            if (!"pixie:stop".equals(pixieUrl)) {
                                DMLog.forceLog("commom pixie process result:" + pixieUrl);
                                scanPixieResult = TextUtils.isEmpty(pixieUrl) ? result : pixieUrl;
                                if (needHandleJumpBusiness) {
                                    try {
                                        // java.net.URL throws for malformed text or for a protocol
                                        // with no handler, such as a plain barcode number, which
                                        // sends control to the whitelist check in the catch block.
                                        URL url = new URL(scanPixieResult);
                                        String host = url.getHost();
                                        DMLog.forceLog("common scan host name is: " + host);
                                        if (host.endsWith(".retail.example")) {
                                            if (scanPixieResult.contains("patch_signed")) {
                                                // 补签二维码，直接返回上一页
                                                GANavigator.getInstance().backward();
                                            } else {
                                                GANavigator.getInstance().forward(scanPixieResult);
                                            }
                                        } else {
                                            showConfirmJumpBrowserDialog(scanPixieResult);
                                        }
                                        // Every parsable URL ends handling here, so the listener
                                        // never receives one while jump handling is on.
                                        return;
                                    } catch (Exception ex) {
                                        DMLog.forceLog("URL非法");
                                        // 对于扫描结果非法的情况，如果在白名单中则直接跳转
                                        if (checkWhiteList(scanPixieResult)) {
                                            GANavigator.getInstance().forward(scanPixieResult);
                                            return;
                                        }
                                    }
                                }
                            } else {
                                DMLog.forceLog("commom pixie:stop!!!");
                                return;
                            }
                        }
                        // Reached when justReturnString is true, when jump handling is off, or
                        // when the text is neither a parsable URL nor whitelisted.
                        if (mHandleScanResult != null) { // 把结果暴露给使用者处理
                            mHandleScanResult.handleResult(scanPixieResult);
                        }
                    } else {
                        DMLog.forceLog("commom scan result is NULL!!!");
                    }
                }
            }
        });
    }

    /**
     * With isAtOnce false, scanning resumes after 3500 ms through the view's own postDelayed.
     */
    private void restartScan(boolean isAtOnce) {
        if (isAliScan) {
            if (mScanManager != null) {
                if (isAtOnce) {
                    mScanManager.resumeScanning();
                } else {
                    postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            mScanManager.resumeScanning();
                        }
                    }, 3500);
                }
            }
        }
    }

    @Override
    public void handleResultError() {
        // Errors that arrive while the scanner is out are ignored, so a retry cannot restart
        // decoding.
        if (!mIsSwitchIn) {
            return;
        }
        if (isAliScan) {
            restartScan(true);
        } else {
            // 扫描不成功，重新拍照
            if (mZbarView != null) {
                mZbarView.retryScan();
            }
        }
    }

    @Override
    public void handleCameraError() {
        DMLog.e("DMCommonScanLayout", "打开相机出错");
    }
    
    public void setJustReturnString(boolean justReturnString) {
        this.justReturnString = justReturnString;
    }

    private void showConfirmJumpBrowserDialog(final String url) {
        // The dialog is built once and reused. Only its content text and target url change each
        // time it is shown.
        if (mConfirmJumpBrowserDialog == null) {
            mConfirmJumpBrowserDialog = new CommonDialog(mActivity);
            mConfirmJumpBrowserDialog.setLeftButtonColor(mActivity.getResources().getColor(R.color.color_title_important));
            mConfirmJumpBrowserDialog.setRightButtonColor(mActivity.getResources().getColor(R.color.color_main_green));
            mConfirmJumpBrowserDialog.setLeftButton(getContext().getString(R.string.cancel), new OnClickListener() {

                @Override
                public void onClick(View v) {
                    mConfirmJumpBrowserDialog.dismiss();
                }
            });

            mConfirmJumpBrowserDialog.setRightButton(getContext().getString(R.string.common_confirm), new OnClickListener() {

                @Override
                public void onClick(View v) {
                    mConfirmJumpBrowserDialog.dismiss();
                    // Uses the url shown in the latest content.
                    jumpBrowser(mConfirmJumpUrl);
                }
            });
        }
        // The url is kept in a field because the button listener is created only on the first
        // call; capturing the parameter there would keep the first url forever.
        mConfirmJumpUrl = url;
        // The target url is appended to the warning text, so the user sees exactly where the jump
        // leads before confirming.
        mConfirmJumpBrowserDialog.setContent(getContext().getString(R.string.dialog_content_url_risk) + url);
        mConfirmJumpBrowserDialog.show();
    }

    /**
     * 跳转到其他应用处理业务
     */
    private void jumpBrowser(String url) {
        // An empty url does nothing; otherwise ACTION_VIEW with the parsed Uri lets the system
        // pick an app for its scheme.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            getContext().startActivity(intent);
        }
    }

    public boolean isSwithIn() {
        return mIsSwitchIn;
    }

    /**
     * For ZBar nothing is released here; its camera is stopped only by switchOut.
     */
    public void onDestroy() {
        if (isAliScan) {
            if (mScanManager != null) {
                mScanManager.release();
            }
        }
    }

}
