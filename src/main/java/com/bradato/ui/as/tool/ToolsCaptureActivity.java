/*
 * Full-screen activity that hosts a ToolScanManager. onCreate builds the manager against the
 * layout's texture and top views. onResume, onPause and onDestroy drive autoStartScan,
 * pauseScanning and release. Decoded text goes back to the caller as RESULT_OK with a "result"
 * extra.
 */
package com.bradato.ui.as.tool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.bradato.ui.R;
import com.bradato.ui.widget.APTextureView;
import com.bradato.ui.widget.ma.ToolScanTopView;

public class ToolsCaptureActivity extends Activity {

    private ToolScanManager scanManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires window features to be requested before setContentView and throws
        // otherwise.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_scan);

        scanManager = new ToolScanManager();
        scanManager.initialize(
                (APTextureView) this.findViewById(R.id.surfaceView),
                (ToolScanTopView) findViewById(R.id.top_view),
                this);
        // The first code read goes back to the page that started the scanner.
        scanManager.setResultListener(new ScanResultListener() {
            @Override
            public void handleResult(String result) {
                setResult(RESULT_OK, new Intent().putExtra("result", result));
                finish();
            }

            @Override
            public void handleResultError() {
                // Scanning is re-enabled and the activity stays open for another try.
                scanManager.resumeScanning();
            }

            @Override
            public void handleCameraError() {
                // Finishes without setResult, so the caller gets the default RESULT_CANCELED.
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the scanner, the controller thread and the top view after the framework's own
        // teardown.
        scanManager.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        scanManager.pauseScanning();
    }

    @Override
    public void onResume() {
        super.onResume();
        scanManager.autoStartScan();
    }
}
