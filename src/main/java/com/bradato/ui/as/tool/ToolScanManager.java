/*
 * Drives a camera code scan for one activity. initialize builds the c_2 scanner, its session
 * object and a ScanController, and wires the top view. autoStartScan, pauseScanning and release
 * follow the activity's resume, pause and destroy. Camera events arrive through bqcCallback, and
 * most of its hooks do nothing while state is -1. Scanning starts only once a texture view is set
 * and the a(long) hook has marked the camera ready. Decoded text comes back through the object
 * from createScanCallback and reaches the ScanResultListener after the scanner is disabled and a
 * beep is queued.
 */
package com.bradato.ui.as.tool;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;

import com.alipay.mobile.bqcscanservice.BQCScanError;
import com.alipay.mobile.bqcscanservice.a_2;
import com.alipay.mobile.bqcscanservice.d_2;
import com.alipay.mobile.bqcscanservice.e;
import com.alipay.mobile.bqcscanservice.f;
import com.alipay.mobile.bqcscanservice.i.c_2;
import com.bradato.ui.scan.ScanController;
import com.bradato.ui.widget.APTextureView;
import com.bradato.ui.widget.ScanType;
import com.bradato.ui.widget.ma.ToolScanTopView;

public class ToolScanManager implements ScanController.ScanConfigProvider {

    private Activity activity;
    private ToolScanTopView topView;

    private static final String TAG = "b";

    private f scanner;

    private d_2 sessionControl;

    /**
     * Static, so one main-looper Handler serves every instance; zoom steps posted here run on the
     * UI thread, 20 ms apart.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private ScanController scanController;

    /**
     * Stays -1 until the a(long) hook stores a time; pauseScanning hands whatever value is current
     * to sessionControl.a(long).
     */
    private long firstFrameTime = -1;
    /**
     * Set only by the a(long) hook; startScanFlow returns early until it is true.
     */
    private boolean cameraReady;
    private APTextureView textureView;

    // -1:paused, 0:init, 1:started
    private int state = 0;

    // 自动变焦
    private volatile boolean zooming;

    /**
     * Computed from the top view on the first updatePreviewCrop and reused on every later call,
     * including after pause and resume.
     */
    private Rect previewCrop;
    private ScanResultListener resultListener;

    
    /**
     * Registered with sessionControl in registerCallbacks; hooks that touch views or call
     * startScanFlow hand that work to runOnUiThread.
     */
    private a_2 bqcCallback = new a_2() {
        @Override
        public void c() {
            if (state == -1) {
                //如果是onPause了，直接return
                return;
            }

        }

        @Override
        public void a(BQCScanError error) {
            if (state == -1) {
                //如果是onPause了，直接return
                return;
            }

            // The error is reported only while the activity is set and not finishing and a
            // listener exists; otherwise it is dropped.
            if (activity != null && !activity.isFinishing() && resultListener != null) {
                resultListener.handleCameraError();
            }

        }

        // No pause check here, so the zoom is reset even while state is -1.
        @Override
        public void d() {
            // 重置焦距
            resetZoom(0);
        }

        @Override
        public void b() {
            // Runs whatever the state; only a null activity or top view skips it.
            if (activity != null) {
                // UI需要在主线程里面操作
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (topView != null) {
                            topView.onPreviewShown();
                        }
                    }
                });
            }
        }

        @Override
        public void e() {
            if (state == -1) {
                //如果是onPause了，直接return
                return;
            }

            if (scanner != null) {
                sessionControl.d();
            }
        }

        @Override
        public void a(boolean showLoading, long loadingDelay) {
            // ignore
        }

        @Override
        public void a() {
            if (state == -1) {
                //如果是onPause了，直接return
                return;
            }

            // The crop is computed or reapplied on the UI thread, where updatePreviewCrop can read
            // the view sizes; nothing happens while the activity is finishing.
            if (activity != null && !activity.isFinishing()) {
                // UI需要在主线程里面操作
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updatePreviewCrop();
                    }
                });
            }
        }

        @Override
        public void a(final long time) {
            // This is where scanning actually begins: the startScanFlow call in initialize
            // returned early because cameraReady was still false.
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        firstFrameTime = time;
                        cameraReady = true;
                        startScanFlow();
                    }
                });
            }
        }
    };

    /**
     * Dereferences sessionControl and scanController, so initialize must have run; the disable is
     * queued on the controller's thread.
     */
    private void pauseAll() {
        sessionControl.a();
        scanController.disableScanner();
    }

    /**
     * Calls scanner.b(true) directly on the caller's thread, whereas ScanController.enableScanner
     * makes the same call on its worker thread.
     */
    private void startAll() {
        sessionControl.e();
        scanner.b(true);
    }

    /**
     * Order matters: bind is queued on the controller thread here, and a later requestScan on that
     * same thread returns without doing anything unless bind ran first.
     */
    private void registerCallbacks() {
        sessionControl.a(activity, bqcCallback);
        scanController.bind(activity, this);
        startAll();
    }

    /**
     * Called from initialize and again from the a(long) hook; it only proceeds once both a texture
     * view and a ready camera exist. The controller calls are queued in order, so the scan
     * callback is requested before the type is set to SCAN_MA and the scanner is enabled
     * (controller state 6, then 5, then 4).
     */
    private void startScanFlow() {
        if (textureView == null || !cameraReady) {
            return;
        }
        scanner.a(textureView);
        sessionControl.d();
        if (scanController == null) {
            scanController = new ScanController();
            scanController.setScanner(scanner);
        }
        scanController.requestScan(false);
        if (scanner != null) {
            scanController.disableScanner();
            scanController.setScanType(ScanType.SCAN_MA);
            scanController.enableScanner();
        }
    }

    /**
     * Runs on the UI thread. The first call asks the top view for a rect based on the camera and
     * the texture view's size, then zooms the preview to fit the crop width.
     */
    private void updatePreviewCrop() {
        topView.onScanStart();
        if (previewCrop == null) {
            previewCrop = topView.getScanRect(scanner.b(), textureView.getWidth(), textureView.getHeight());
            float cropWidth = topView.getCropWidth();
            String msg = "cropWidth: " + cropWidth;



            // When the crop width is not positive, the rect is stored but not given to the scanner
            // on this call; the next call takes the else branch and passes it.
            if (cropWidth > 0) {
                WindowManager manager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                float deviceWidth = manager.getDefaultDisplay().getWidth();
                float deviceHeight = manager.getDefaultDisplay().getHeight();

                // 不能太小，也不能太大
                float previewScale = deviceWidth / cropWidth;
                if (previewScale < 1f) {
                    previewScale = 1f;
                }
                if (previewScale > 1.5f) {
                    previewScale = 1.5f;
                }

                String scaleMush = "previewScale: " + previewScale;
              
                Matrix matrix = new Matrix();
                // Both axes are scaled equally about the centre of the display size, not the view
                // size, so the middle of the preview stays put.
                matrix.setScale(previewScale, previewScale, deviceWidth / 2, deviceHeight / 2);
                textureView.setTransform(matrix);

                scanner.a(previewCrop);

            }
        } else {
            scanner.a(previewCrop);
        }
    }

    /**
     * Sets state to 1 first, so camera hooks stop being ignored. Callbacks are registered only
     * after initialize has set topView.
     */
    public void autoStartScan() {
        state = 1;
        if (scanController == null) {
            scanController = new ScanController();
            scanController.setScanner(scanner);
        }
        if (topView != null) {
            // Errors here are logged and reported to the listener as a camera error.
            try {
                registerCallbacks();
            } catch (Exception e) {
                Log.e(TAG, "autoStartScan: Exception " + e.getMessage());
                if (resultListener != null) {
                    resultListener.handleCameraError();
                }
            }
        }
    }


    /**
     * Queues a re-enable on the controller thread; the activity calls it after a result error.
     */
    public void resumeScanning() {
        if (scanController != null) {
            scanController.enableScanner();
        }
    }


    /**
     * The scanner is unhooked before the controller releases its player and quits its thread.
     * activity is nulled last, so hooks that check it afterwards do nothing.
     */
    public void release() {
        if (scanner != null) {
            scanner.b(null);
        }

        if (scanController != null) {
            scanController.release();
            scanController.quitThread();
        }

        if (topView != null) {
            topView.onDestroy();
        }

        activity = null;
    }

    /**
     * state goes to -1 before any teardown, so hooks arriving meanwhile are ignored. The
     * controller's reset to state 0 is queued after the disable from pauseAll.
     */
    public void pauseScanning() {
        state = -1;
        pauseAll();
        if (scanner != null && sessionControl != null) {
            sessionControl.a(firstFrameTime);
        }
        if (scanController != null) {
            scanController.resetState();
        }

    }

    /**
     * Must run before the other public methods, since they rely on the scanner, sessionControl and
     * topView set here.
     */
    public void initialize(APTextureView textureView, ToolScanTopView topView, Activity activity) {
        this.activity = activity;
        scanner = new c_2();
        // Log adapter: d output is discarded, e, i and w go to android.util.Log, and the Throwable
        // variant logs only the message.
        scanner.a(new e.a_2() {
            @Override
            public void d(String tag, String msg) {

            }

            @Override
            public void e(String tag, String msg) {
                Log.e(tag, msg);
            }

            @Override
            public void i(String tag, String msg) {
                Log.i(tag, msg);
            }

            @Override
            public void w(String tag, String msg) {
                Log.w(tag, msg);
            }

            @Override
            public void e(String tag, String msg, Throwable throwable) {
                Log.e(tag, msg);
            }
        });
        scanner.a((Bundle) null);
        sessionControl = scanner.e();
        // Each ScanController starts its own HandlerThread when constructed.
        scanController = new ScanController();
        scanController.setScanner(scanner);

        this.textureView = textureView;

        this.topView = topView;

        // The camera has not reported yet, so this returns early; the a(long) hook repeats the
        // call.
        startScanFlow();

        // Flips the value reported by scanner.d(), then reads it again, so the button shows what
        // the scanner reports after the change; without a scanner it returns false.
        this.topView.setTopViewCallback(new ToolScanTopView.TopViewCallback() {
            @Override
            public boolean switchTorch() {
                if (scanner != null) {
                    boolean flashLightState = scanner.d();
                    scanner.a(!flashLightState);
                    return scanner.d();
                }
                return false;
            }
        });

        this.topView.setScanManager(this);
        this.topView.attachActivity(this.activity);
    }

    /**
     * Joins the two engine interfaces, so the one anonymous object in createScanCallback carries
     * both the result hook and the zoom hooks.
     */
    interface ScanCallback extends com.alipay.mobile.mascanengine.c_2, com.alipay.mobile.mascanengine.a_2 {

    }

    /**
     * Called on the controller thread from requestScan; only SCAN_MA gets a callback.
     */
    @Override
    public com.alipay.mobile.bqcscanservice.b_2.a_2 createScanCallback(ScanType type) {
        if (type == ScanType.SCAN_MA) {
            return new ScanCallback() {
                @Override
                public void a(com.alipay.mobile.mascanengine.e scanResult) {
                    // The scanner is disabled and a beep queued before the listener is told. Only
                    // the b field of the first entry of a is passed on. A null or empty result
                    // still disables and beeps but reports nothing, and scanning stays off until
                    // resumeScanning or another startScanFlow.
                    resultFound = true;
                    if (scanController != null) {
                        scanController.disableScanner();
                        scanController.playBeep();
                    }
                    if (scanResult != null &&
                            scanResult.a != null && scanResult.a.length > 0) {
                        if (resultListener != null) {
                            resultListener.handleResult(scanResult.a[0].b);
                        }
                    }
                }

                // The zoom rate and zoom index hooks differ only by parameter type; each is
                // forwarded to the top view if one exists.
                @Override
                public void a(float level) {
                    if (topView != null) {
                        topView.onZoomRate(level);
                    }
                }

                @Override
                public void a(int curZoom) {
                    if (topView != null) {
                        topView.onZoomIndex(curZoom);
                    }
                }
            };
        }
        // 不支持的类型
        return null;
    }

    private boolean resultFound;

    /**
     * Returns false when no scanner exists, otherwise the value of scanner.d().
     */
    public boolean isFlashLightOn() {
        if (scanner != null) {
            return scanner.d();
        }
        return false;
    }

    /**
     * Refuses a negative rate, a zoom already running, or curZoom of 10 or more, and clears
     * zooming in each of those cases. The float rate is truncated to int before scheduling.
     */
    public void startAutoZoom(float rate, int curZoom) {
        String msg = "startAutoZoom : rate is " + rate + ", curIndex is " + curZoom;
        if (rate < 0 || zooming || curZoom >= 10) {
            zooming = false;
            return;
        }
        zooming = true;
        scheduleZoom(0, (int) rate);
    }

    /**
     * Applies one zoom index, then schedules the next step 20 ms later.
     */
    private void zoomStep(int curZoom, int nextCur, int rate) {
        // 设置焦距
        if (scanner != null) {
            scanner.a(curZoom);
        }
        scheduleZoom(nextCur + 1, rate);
    }


    /**
     * Each step applies (rate / 10, truncated) * (cur + 1). Worked example: rate 25 gives 2 per
     * step, so indices 2, 4, …, 20 over ten steps about 200 ms in all. A rate below 10 gives 0 at
     * every step. At cur 10 zooming is cleared.
     */
    private void scheduleZoom(final int cur, final int rate) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (cur < 10) {
                    zoomStep((int) (rate * 1.0f / 10) * (cur + 1), cur, rate);
                } else {
                    zooming = false;
                }
            }
        }, 20);
    }

    public void setResultListener(ScanResultListener resultListener) {
        this.resultListener = resultListener;
    }

    // 重置焦距
    public void resetZoom(int cur) {
        Camera camera = scanner.b();
        if (camera != null) {
            int maxZoom = camera.getParameters().getMaxZoom();
            int curZoom = camera.getParameters().getZoom();
            String msg = "MAX: " + maxZoom + "  CUR: " + curZoom;
            while (curZoom > 0) {
                curZoom--;
                Camera.Parameters params = camera.getParameters();
                params.setZoom(curZoom);
                camera.setParameters(params);
            }
        }
    }
}
