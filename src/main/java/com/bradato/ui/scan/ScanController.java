/*
 * Runs scan control on one background HandlerThread started in the constructor. Every public
 * method except quitThread posts a Runnable, so scanner, context, provider, state and the beep
 * player are touched only on that thread and in posting order. bind supplies the context and the
 * ScanConfigProvider that requestScan asks for the SCAN_MA callback. setScanner must be queued
 * before the enable, disable, type or request calls, because those use the scanner.
 */
package com.bradato.ui.scan;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.alipay.mobile.bqcscanservice.f;
import com.alipay.mobile.mascanengine.b_2;
import com.bradato.ui.R;
import com.bradato.ui.widget.ScanType;

public class ScanController {
    /**
     * Implemented by ToolScanManager; it may return null for an unsupported type.
     */
    public interface ScanConfigProvider {
        com.alipay.mobile.bqcscanservice.b_2.a_2 createScanCallback(ScanType type);
    }

    private Handler handler;
    private HandlerThread thread = new HandlerThread("Scan-Recognized", Process.THREAD_PRIORITY_BACKGROUND);

    private Context context;

    // 控制状态 0未初始化-扫码结束 1扫码已初始化 等待开始打开扫码 4打开扫码 正在扫码 5更换扫码类型 6关闭扫码
    private int state;

    private ScanConfigProvider configProvider;

    private MediaPlayer beepPlayer;

    private f scanner;

    public ScanController() {
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Queued behind any pending work, so it lands after a preceding disable.
     */
    public void resetState() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 更新为未初始化状态
                state = 0;
            }
        });
    }

    /**
     * Silent when bind has not run, after release, or when notification volume is 0. The player is
     * created once and reused; if creation returns null, the next call tries again.
     */
    public void playBeep() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (context == null) {
                    return;
                }
                AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                int volume = mgr.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
                if (volume == 0) {
                    return;
                }

                if (beepPlayer == null) {
                    beepPlayer = MediaPlayer.create(context, R.raw.beep);
                }

                if (beepPlayer != null) {
                    beepPlayer.start();
                }
            }
        });
    }

    public void disableScanner() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                state = 6;
                scanner.b(false);
            }
        });
    }

    public void enableScanner() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 更新为扫码状态
                state = 4;
                scanner.b(true);
            }
        });
    }

    /**
     * Clearing context and provider makes later playBeep and requestScan tasks return early.
     */
    public void release() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                context = null;
                configProvider = null;

                if (beepPlayer != null) {
                    beepPlayer.release();
                    beepPlayer = null;
                }
            }
        });
    }

    /**
     * Stops the looper; a Handler cannot run anything posted after this.
     */
    public void quitThread() {
        thread.quit();
    }

    public void setScanner(final f scanner) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ScanController.this.scanner = scanner;
                // 更新为扫码初始化状态
                ScanController.this.state = 1;
            }
        });
    }

    /**
     * Does nothing until bind has run on this thread. Otherwise it registers SCAN_MA with
     * parameters from a fresh b_2 and whatever callback the provider returns.
     */
    public void requestScan(final boolean longPressed) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (configProvider == null) {
                    return;
                }

                b_2 params = new b_2();
                scanner.a(ScanType.SCAN_MA.toBqcScanType(), params.e(), configProvider.createScanCallback(ScanType.SCAN_MA));
            }
        });
    }

    public void setScanType(final ScanType scanType) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 更新为切换扫码模式状态
                state = 5;
                scanner.a(scanType.toBqcScanType());
            }
        });
    }

    /**
     * Stored on the worker thread, so tasks posted after this one see the values.
     */
    public void bind(final Context context, final ScanConfigProvider configProvider) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                ScanController.this.context = context;
                ScanController.this.configProvider = configProvider;
            }
        });
    }
}
