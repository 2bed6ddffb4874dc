/*
 * Links WebView file inputs and fullscreen video to the hosting Activity. onShowFileChooser keeps
 * the page's callback and takes the first image or video accept type. After camera permission is
 * granted, startFileChooser opens either a capture app directly or a chooser that combines a
 * content picker with the camera apps, using request code 100 for images and 120 for video. The
 * Activity must pass onActivityResult to handleActivityResult, which answers the stored callback
 * once and clears it, falling back to cameraUri when the returned intent has no data. On Android Q
 * and above, the WebView and the fullscreen view are swapped in the WebView's parent.
 */
package com.wm.priberix.pages.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.PermissionUtil;
import com.wm.priberix.business.util.VersionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 处理h5拍照
 */
public class WebChromeFileChooser extends WebChromeClient {

    private static final String TAG = WebChromeFileChooser.class.getSimpleName();
    /**
     * The fullscreen view currently standing in for the WebView in its parent; null when none is
     * shown.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private Context context;
    private ValueCallback<Uri> uriCallback;
    /**
     * android5.0的拍照 callback.
     */
    ValueCallback<Uri[]> filePathCallback;
    /**
     * Output location passed to capture apps through EXTRA_OUTPUT; it is reused as the result when
     * a capture returns without data.
     */
    private Uri cameraUri;
    private File cameraFile;
    private WebView webView;

    /**
     * The context must be an Activity, since startFileChooser casts it to launch for a result.
     */
    public WebChromeFileChooser(Context context, WebView webView, LinkWebViewClient linkWebViewClient) {
        this.context = context;
        this.webView = webView;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        DMLog.d("js console-->", " [" + consoleMessage.lineNumber() + "] "
                + consoleMessage.message());
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        // Reverses onShowCustomView: it notifies the WebView that the view is hidden, then puts
        // the WebView back into the parent that held the custom view.
        if (VersionUtil.isAndroidQOrAbove()) {
            if (customView == null) {
                return;
            }
            if(customViewCallback!=null){
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
            }
            ViewGroup parentView = (ViewGroup) customView.getParent();
            parentView.removeView(customView);
            parentView.addView(webView);
            customView = null;
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        if (VersionUtil.isAndroidQOrAbove()) {
            // If a custom view is already active, the new request only tells the old callback that
            // its view is hidden and returns without showing the new view.
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
                return;
            }
            ViewGroup parentView = (ViewGroup) webView.getParent();
            parentView.removeView(webView);
            parentView.addView(view);
            this.customView = view;
            customViewCallback = callback;
        }
    }

    // For Android 5.0+
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Returning true tells the WebView the callback will be answered later; with no params it
        // is answered at once with null, which cancels the request.
        this.filePathCallback = filePathCallback;
        DMLog.d(TAG, "openFileChooser");
        if (fileChooserParams != null) {
            handleAcceptTypes(fileChooserParams.getAcceptTypes(), fileChooserParams.isCaptureEnabled());
        } else {
            this.filePathCallback.onReceiveValue(null);
            this.filePathCallback = null;
        }
        return true;
    }

    /**
     * Camera permission is requested even when only the gallery will be used. A denial answers
     * with an empty result so the page's file input is released, and a failure while launching
     * answers with null.
     */
    private void requestCapturePermission(final String acceptType, final boolean isCaptureEnabled) {
        DMLog.d(TAG, "take-->"+acceptType);
        PermissionUtil.requestPermission(context, new PermissionUtil.IPermission() {
            @Override
            public void onPermissionFali() {
                DMLog.d(TAG, "camera permission is FAIL!!!");
                if (uriCallback != null) {
                    uriCallback.onReceiveValue(Uri.EMPTY);
                    uriCallback = null;
                }
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(new Uri[0]);
                    filePathCallback = null;
                }
            }

            @Override
            public void onPermissionSuccess(List<String> list) {
                DMLog.d(TAG, "camera permission is OK!!!");
                try {
                    startFileChooser(acceptType, isCaptureEnabled);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (uriCallback != null) {
                        uriCallback.onReceiveValue(null);
                        uriCallback = null;
                    }
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(null);
                        filePathCallback = null;
                    }
                }
            }
        }, com.yanzhenjie.permission.runtime.Permission.Group.CAMERA);
    }

    private void handleAcceptTypes(String[] acceptTypes, boolean isCaptureEnabled) {
        if (acceptTypes != null && acceptTypes.length > 0) {
            for (String acceptType :
                    acceptTypes) {
                DMLog.d(TAG, "check acceptType->"+acceptType);
                if (isVideoType(acceptType) || isImageType(acceptType)) {
                    requestCapturePermission(acceptType, isCaptureEnabled);
                    return;
                }
            }
        }
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    private boolean isVideoType(String acceptType) {
        return !TextUtils.isEmpty(acceptType) && acceptType.contains("video");
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        // Only image requests (code 100) arrive here; video results are answered directly in
        // handleActivityResult.
        if (requestCode != 100 || this.filePathCallback == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            // With RESULT_OK and no intent, the camera has written to EXTRA_OUTPUT, so cameraUri
            // is returned.
            if (intent == null) {
                results = new Uri[]{getCameraUri()};
            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A single data URI replaces any clip-data list when both are present.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
                if (results == null) {
                    results = new Uri[]{getCameraUri()};
                }
            }
        }
        // A cancelled or failed pick is answered with an empty array, never null.
        if (results == null) {
            results = new Uri[0];
        }
        filePathCallback.onReceiveValue(results);
        filePathCallback = null;
    }

    /**
     * Builds a GET_CONTENT picker and a matching capture intent, and prepares a cache file whose
     * URI the capture app will write to. Video uses request code 120; images keep 100.
     */
    private void startFileChooser(String acceptType, boolean isCaptureEnabled) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        int requestCode = 100;
        Intent captureIntent = null;
        if (isVideoType(acceptType)) {
            captureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            i.setType("video/*");
            // 自定义拍摄录制文件
            requestCode = 120;
            cameraFile = new File(context.getExternalCacheDir().getPath() + SystemClock.currentThreadTimeMillis() + ".mp4");
            cameraUri = com.yanzhenjie.permission.AndPermission.getFileUri(context, cameraFile);
        } else if (isImageType(acceptType)) {
            captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            i.setType("image/*");
            cameraFile = new File(context.getExternalCacheDir().getPath() + SystemClock.currentThreadTimeMillis() + ".jpg");
            cameraUri = com.yanzhenjie.permission.AndPermission.getFileUri(context, cameraFile);
        }
        if (captureIntent == null) {
            return;
        }
        if (!shouldShowChooser(acceptType, isCaptureEnabled)) {
            //直接打开拍摄
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            if (isVideoType(acceptType)) {
                // In MediaStore, an EXTRA_VIDEO_QUALITY of 1 asks for high quality.
                captureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            }
            ((Activity) context).startActivityForResult(captureIntent, requestCode);
        } else {
            //选择择图片/拍摄
            List<Intent> cameraIntents = new ArrayList<>();
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
            // Each camera app gets an explicit copy of the capture intent with the same output
            // URI, and these copies are offered next to the picker in the chooser.
            for (ResolveInfo res : listCam) {
                String packageName = res.activityInfo.packageName;
                Intent intent = new Intent(captureIntent);
                intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                intent.setPackage(packageName);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                if (isVideoType(acceptType)) {
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                }
                cameraIntents.add(intent);
            }
            // Create file chooser intent
            Intent chooserIntent = Intent.createChooser(i, "选择操作");
            // Set camera intent to file chooser
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents
                    .toArray(new Parcelable[0]));
            // On select image call onActivityResult method of activity
            ((Activity) context).startActivityForResult(chooserIntent, requestCode);
        }
    }

    private boolean shouldShowChooser(String acceptType, boolean isCaptureEnabled) {
        // && binds tighter than ||, so this reads (non-empty type containing "chooser") or capture
        // disabled.
        return (!TextUtils.isEmpty(acceptType) && acceptType.contains("chooser") || !isCaptureEnabled);
    }

    private boolean isImageType(String acceptType) {
        return !TextUtils.isEmpty(acceptType) && acceptType.contains("image");
    }

    /**
     * 获取拍照图片的uri
     */
    public Uri getCameraUri() {
        return cameraUri;
    }

    /**
     * Image results (100) go through handleFileChooserResult. For video results (120), RESULT_OK
     * with no data URI yields cameraUri, and a cancel yields an empty array, or Uri.EMPTY for the
     * single-URI callback.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            if (uriCallback == null && filePathCallback == null) {
                return;
            }
            // This single URI is used only by the uriCallback branch; the array callback parses
            // the intent itself.
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            if (filePathCallback != null) {
                handleFileChooserResult(requestCode, resultCode, data);
            } else if (uriCallback != null) {
                uriCallback.onReceiveValue(result);
                uriCallback = null;
            }
        } else if (requestCode == 120) {
            if (uriCallback == null && filePathCallback == null) {
                return;
            }
            Uri result = resultCode != Activity.RESULT_OK ? null
                    : (data == null || data.getData() == null ? getCameraUri() : data.getData());
            if (filePathCallback != null) {
                if (resultCode == Activity.RESULT_OK) {
                    filePathCallback.onReceiveValue(new Uri[]{result});
                } else {
                    filePathCallback.onReceiveValue(new Uri[0]);
                }
                filePathCallback = null;
            } else if (uriCallback != null) {
                if (resultCode == Activity.RESULT_OK) {
                    uriCallback.onReceiveValue(result);
                } else {
                    uriCallback.onReceiveValue(Uri.EMPTY);
                }
                uriCallback = null;
            }
        }
    }
}
