/*
 * Collects a feedback report: a problem type chosen from a server-loaded grid, a description, a
 * contact phone, up to three uploaded screenshots and, for some types, a password-protected logcat
 * archive. onPageInit wires the listeners and calls getFeedbackType, whose result fills the type
 * grid; tapping a type stores its id in mType and its needLog flag in mNeedLog. Pictures return
 * through onActivityResult, are recompressed into the external cache directory, uploaded, and kept
 * as removable thumbnails in mPhotoUploadBeans. submitFeedBack validates the form and joins the
 * uploaded paths. When mNeedLog is "true" it runs reportIfNeeded first; in every case it ends in
 * submitSuggestion.
 */
package com.wm.priberix.pages.mine.user;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.priberix.framework.BasePage;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.Api;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.preference.SharedPrefsHelper;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.FileUtil;
import com.priberix.framework.utils.PermissionUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.gacommon.base.UrlEncoder;
import com.priberix.garouter.navigator.GANavigator;
import com.wm.priberix.AppConfig;
import com.wm.priberix.PriberixApplication;
import com.wm.priberix.R;
import com.wm.priberix.base.BaseActivity;
import com.wm.priberix.business.device.DeviceIdentity;
import com.wm.priberix.business.dto.UploadPath;
import com.wm.priberix.business.dto.my.FeedbackTypeInfo;
import com.wm.priberix.business.dto.my.RespFeedbackType;
import com.wm.priberix.business.http.param.FeedbackParams;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.util.CommonUtils2;
import com.wm.priberix.business.util.ZipUtil;
import com.wm.priberix.pages.mine.user.adapter.FeedbackTypeAdapter;
import com.wm.priberix.pages.sys.download.file.storage.DownloadStorage;
import com.wm.priberix.views.common.ImageClearView;
import com.wm.priberix.views.common.SelfGridView;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 反馈--建议
 */
public class DMSuggestionPage extends BasePage {
    private static final String TAG = DMSuggestionPage.class.getSimpleName();
    /**
     * EXTENSION and PHOTO build the unique cache names for recompressed pictures, for example
     * photo_1700000000000.png.
     */
    public static final String EXTENSION = ".png";
    public static final String PHOTO = "photo";

    private View mTitleBack;
    private View mTitleMenu;
    private SelfGridView mTypeGV;
    private NetImageView nivJump;
    private TextView mNumberOfWordInput;
    private EditText mContentET;
    private EditText mPhoneET;
    private LinearLayout mPictureLayout;
    private ImageView mAddPictureIV;
    private View navigationBar;
    private View navHolder;
    private ScrollView scrollview;

    /**
     * Id of the selected feedback type; submitFeedBack refuses to send while it is empty.
     */
    private String mType;

    /**
     * The selected type's needLog value; only the exact string "true" makes submitFeedBack attach
     * a log archive.
     */
    private String mNeedLog;

    private FeedbackTypeAdapter mTypeAdapter;
    /**
     * Camera output target, shared between the capture intent (request code 0) and
     * handlerTakePhoto, which reads it back.
     */
    private File mFile;
    /**
     * One holder per uploaded picture, in upload order; each holder's text is the server path that
     * submitFeedBack joins into the request.
     */
    private List<ClearImageHolder> mPhotoUploadBeans = new ArrayList<>(3);
    private View mNetworkErrorView;
    private View mContentView;
    private View mTitleView;
    /**
     * Null until the type request succeeds, and replaced on every successful reload.
     */
    private List<FeedbackTypeInfo> mTypeInfos;
    /**
     * When non-empty, each forward to this page recompresses the file at this path and uploads it
     * as a screenshot.
     */
    private String imgUrl;

    public DMSuggestionPage(Context context) {
        super(context);
    }

    public static void fowardIn(GANavigator gaNavigator, String pathSuggest) {
        gaNavigator.forward(pathSuggest);
    }

    /**
     * The image path is appended to the route string with nothing in between, so the caller's
     * pathSuggest must already end where the value belongs.
     */
    public static void fowardInWithImgUrl(GANavigator gaNavigator, String pathSuggest, String imgurl) {
        gaNavigator.forward(pathSuggest.concat(imgurl));
    }

    @Override
    public View getActionBarView() {
        return navigationBar;
    }

    /**
     * Request code 0 is the camera capture, whose image is in mFile; 1 is the gallery pick, whose
     * image is the returned Uri. Cancelled or failed results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    handlerTakePhoto();
                    break;
                case 1:
                    handlerPhoto(data.getData());
            }
        }
    }

    @Override
    public void onPageInit() {
        // 设置actionbar margin顶部状态栏高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // navHolder is given the status bar height so that the title bar below it clears the
            // status bar.
            int statusBarHeight = AndroidUtil.getStatusBarHeight(getContext());
            ViewGroup.LayoutParams layoutParams = navHolder.getLayoutParams();
            layoutParams.height = statusBarHeight;
            navHolder.setLayoutParams(layoutParams);
        }

        mTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before leaving, so it does not stay open over the previous
                // page.
                CommonUtils2.setSoftInputVisible(getContext(), mPhoneET, false);
                backward();
            }
        });

        mTitleMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFeedBack();
            }
        });
        // With a stored phone the field may be left blank, because submitFeedBack falls back to
        // that number; otherwise the hint marks the phone as optional.
        if (UserManager.getInstance().getUserInfo() != null) {
            if (StringUtil.isEmpty(UserManager.getInstance().getUserInfo().phone)) {
                mPhoneET.setHint(getResources().getString(R.string.optional_phone));
            } else {
                mPhoneET.setHint(getResources().getString(R.string.default_phone));
            }
        } else {
            mPhoneET.setHint(getResources().getString(R.string.optional_phone));
        }
        mTypeAdapter = new FeedbackTypeAdapter(getContext());
        mTypeGV.setAdapter(mTypeAdapter);
        mTypeGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single selection: every flag is cleared and then only the tapped item is marked.
                // The grid stays empty until mTypeInfos is loaded, so no taps arrive before that.
                for (int i = 0; i < mTypeInfos.size(); i++) {
                    mTypeInfos.get(i).isSelect = false;
                }
                mTypeInfos.get(position).isSelect = true;
                mType = mTypeInfos.get(position).id;
                mNeedLog = mTypeInfos.get(position).needLog;
                mTypeAdapter.notifyDataSetChanged();
            }
        });


        mContentET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the length of the whole current text, not of the change that was just
                // made.
                mNumberOfWordInput.setText(baseActivity.getString(R.string.writing_the_number_of_words, new Integer(s.length())));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mContentET.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the finger is down or moving, the ScrollView may not intercept, so the
                // multi-line field can scroll its own text; ACTION_UP hands control back.
                // Returning false still lets the EditText handle the event.
                scrollview.requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP);
                return false;
            }
        });

        getFeedbackType();
    }

    @Override
    public void onPageWillForwardToMe() {
        super.onPageWillForwardToMe();

        if (!StringUtil.isEmpty(imgUrl)) {
            compressAndShowImg();
        }
    }

    private void compressAndShowImg() {
        try {
            // The image is decoded within a 720x1280 bound and written back over the same file at
            // quality 30, so the original file at imgUrl is replaced by the smaller copy before
            // upload.
            Bitmap bitmap = CommonUtils2.decodeSampledBitmap(imgUrl, 720, 1280);
            File file = new File(imgUrl);
            CommonUtils2.saveBitmap(bitmap, file, 30);
            uploadFile(bitmap, file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Repeats the type request made by onPageInit; a success switches the page back from the error
     * view to the content.
     */
    public void reload() {
        getFeedbackType();
    }

    private void getFeedbackType() {
        // The request body is empty. onLoading hides every view while the dialog shows; success
        // reveals the content and error shows the network error view.
        RequestManager.getInstance().post(BusinessApi.FeedbackTypes.url,
                "", RespFeedbackType.class, new RequestListener<RespFeedbackType>() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                        showNoView();
                    }

                    @Override
                    public void onSuccess(final RespFeedbackType po) {
                        dismissLoadingDialog();
                        showContentView();
                        showImgView(po);

                        // mType and mNeedLog are not reset here, so a type chosen before a reload
                        // still counts at submit time.
                        mTypeInfos = po.feedBackType;
                        mTypeAdapter.setFeedbackTypes(mTypeInfos);
                    }

                    @Override
                    public void onError(String code, final String msg) {
                        dismissLoadingDialog();
                        showErrorView();
                    }
                });

    }

    private void showImgView(RespFeedbackType respFeedbackType) {
        // The banner spans the screen minus 20dp and keeps a 355:86 ratio; a 1040px width gives
        // 1040*86/355 = 251.9, truncated to 251px high.
        int width = AndroidUtil.getScreenWidth(getContext()) - AndroidUtil.dp2px(getContext(), 20);
        ViewGroup.LayoutParams layoutParams = nivJump.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = (int) (width * 86 * 1.0 / 355);
        nivJump.setLayoutParams(layoutParams);
        if (!StringUtil.isEmpty(respFeedbackType.appFeedbackImg)) {
            nivJump.setVisibility(View.VISIBLE);
            nivJump.setImageUrl(respFeedbackType.appFeedbackImg);
            final String jumpUrl = respFeedbackType.appFeedbackUrl;
            // A banner without a jump URL is shown but does nothing when tapped.
            if (!StringUtil.isEmpty(jumpUrl)) {
                nivJump.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigator.forward(jumpUrl);
                    }
                });
            }
        } else {
            nivJump.setVisibility(View.GONE);
        }

    }

    /**
     * The page has three states: error only, nothing (while loading), and content with title.
     */
    private void showErrorView() {
        mNetworkErrorView.setVisibility(View.VISIBLE);
        mContentView.setVisibility(View.GONE);
        mTitleView.setVisibility(View.GONE);
    }

    private void showNoView() {
        mNetworkErrorView.setVisibility(View.GONE);
        mContentView.setVisibility(View.GONE);
        mTitleView.setVisibility(View.GONE);
    }

    private void showContentView() {
        mNetworkErrorView.setVisibility(View.GONE);
        mContentView.setVisibility(View.VISIBLE);
        mTitleView.setVisibility(View.VISIBLE);
    }

    /**
     * The title is formatted with 3, the picture limit that uploadFile enforces. Item 0 opens the
     * camera once the camera permission is granted; item 1 opens the gallery.
     */
    private void addPicture() {
        new AlertDialog.Builder(getContext())
                .setTitle(String.format( getContext().getString(R.string.picture_dialog_title), 3))
                .setItems(getResources().getStringArray(R.array.pic_menu), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                PermissionUtil.requestPermission(baseActivity, new PermissionUtil.IPermission() {
                                    @Override
                                    public void onPermissionSuccess(List<String> permissions) {
                                        Intent intentCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        try {
                                            // Each capture writes to the same fixed file;
                                            // handlerTakePhoto copies it to a unique name, so
                                            // later captures do not overwrite pictures already
                                            // taken.
                                            mFile = new File(getContext().getExternalCacheDir().getPath() + File.separator + "photo");

                                            // With EXTRA_OUTPUT the camera writes the full image
                                            // to mFile rather than returning a small thumbnail in
                                            // the result intent.
                                            intentCapture.putExtra(MediaStore.EXTRA_OUTPUT, com.yanzhenjie.permission.AndPermission.getFileUri(getContext(), mFile));
                                            ((BaseActivity) getContext()).startActivityForResult(intentCapture, 0);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // A denied permission simply leaves the dialog closed, with no
                                    // message.
                                    @Override
                                    public void onPermissionFali() {

                                    }
                                }, Permission.Group.CAMERA);

                                break;
                            case 1:
                                // The picked image's Uri comes back in onActivityResult under
                                // request code 1.
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                ((BaseActivity) getContext()).startActivityForResult(intent, 1);
                                break;
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void handlerTakePhoto() {
        try {
            // The capture is decoded within 720x1280 and saved at quality 30 under a new
            // timestamped name, leaving mFile free for the next capture.
            Bitmap bitmap = CommonUtils2.decodeSampledBitmap(mFile.getAbsolutePath(), 720, 1280);
            File file = new File(getContext().getExternalCacheDir().getPath() + File.separator
                    + PHOTO + "_" + System.currentTimeMillis() + EXTENSION);
            CommonUtils2.saveBitmap(bitmap, file, 30);
            uploadFile(bitmap, file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handlerPhoto(Uri uri) {
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri);
            File file = new File(getContext().getExternalCacheDir().getPath() + File.separator
                    + PHOTO + "_" + System.currentTimeMillis() + EXTENSION);

            // The full image is first saved at quality 100 to obtain a file path, because
            // decodeSampledBitmap reads from a path. The second save replaces it with the
            // down-sampled copy at quality 30. The thumbnail uses the full decoded bitmap, while
            // the upload sends the reduced file.
            CommonUtils2.saveBitmap(bitmap, file, 100);
            CommonUtils2.saveBitmap(CommonUtils2.decodeSampledBitmap(file.getAbsolutePath(), 720, 1280), file, 30);//因缩放压缩而进行两次
            uploadFile(bitmap, file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadFile(final Bitmap bitmap, final File file) {
        // This is checked before the new picture is added: with two already held, the add button
        // hides while the third uploads, which caps the list at three. A failed upload shows the
        // button again.
        if (isExceed()) {
            mAddPictureIV.setVisibility(View.GONE);
        } else {
            mAddPictureIV.setVisibility(View.VISIBLE);
        }
        CommonUtils2.uploadIcon(UploadPath.FEEDBACK_SNAPSHOOT, file,
                new DMUserInfoPage.UploadCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String filePath, String fileUrl) {
                        DMLog.e(TAG, "onFinishUpload");
                        DMLog.e(TAG, "imagePath=" + filePath);
                        DMLog.e(TAG, "imageUrl=" + fileUrl);
                        addPhoto(bitmap, file, filePath);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(int errorType, String msg) {
                        showAlertToast("网络异常，上传失败，请重试");
                        mAddPictureIV.setVisibility(View.VISIBLE);
                        dismissLoadingDialog();
                    }
                });
    }


    /**
     * The thumbnail goes to index 0, so the newest appears first in the layout while
     * mPhotoUploadBeans keeps upload order. Removing a thumbnail drops its path from the
     * submission and shows the add button again.
     */
    private void addPhoto(final Bitmap bitmap, File file, final String url) {
        final ClearImageHolder holder = new ClearImageHolder();
        holder.clearImageView = new ImageClearView(getContext(), 55);
        holder.clearImageView.setImageView(bitmap);
        holder.text = url;
        mPictureLayout.addView(holder.clearImageView, 0);
        mPhotoUploadBeans.add(holder);
        holder.clearImageView
                .setOnClearPicListener(new ImageClearView.ClearPicListener() {
                    @Override
                    public void onClearPic() {
                        mPhotoUploadBeans.remove(holder);
                        mPictureLayout.removeView(holder.clearImageView);
                        mAddPictureIV.setVisibility(View.VISIBLE);
                    }
                });
    }

    private boolean isExceed() {
        // True only when exactly two pictures are held; uploadFile calls it before the next one is
        // added.
        return 2 == mPhotoUploadBeans.size();
    }

    private void submitFeedBack() {
        // Checks run in this order: type, trimmed description, then phone. The first failure shows
        // a toast and stops.
        if (TextUtils.isEmpty(mType)) {
            showAlertToast("请选择问题类型");
            return;
        }
        String content = mContentET.getText().toString().trim();
        if (StringUtil.isEmpty(content)) {
            showAlertToast("请描述下问题");
            return;
        }
        String phone = mPhoneET.getText().toString();
        // If the entered text is not a valid phone and the user has a stored phone, the stored
        // number is used instead, so a blank field passes for such users. Without a stored phone,
        // invalid input stops the submit.
        if (!StringUtil.isPhone(phone) && UserManager.getInstance().getUserInfo() != null && !StringUtil.isEmpty(UserManager.getInstance().getUserInfo().phone)) {
            phone = UserManager.getInstance().getUserInfo().phone;
        }
        if (!StringUtil.isPhone(phone)) {
            showAlertToast("请输入正确的手机号码");
            return;
        }
        // Paths are joined with commas and the trailing comma is removed: paths a and b give
        // "a,b", and no pictures give an empty string.
        StringBuffer sb = new StringBuffer();
        for (ClearImageHolder photo : mPhotoUploadBeans) {
            sb.append(photo.text + ",");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        DMLog.e(TAG, "path=" + sb.toString());
        final FeedbackParams params = new FeedbackParams(content, sb.toString(), phone, mType);


        // The dialog stays up through the optional log upload and is dismissed in
        // submitSuggestion's callbacks.
        showLoadingDialog();
        if ("true".equals(mNeedLog)) {
            // Both outcomes submit the feedback; logUrl and zipPwd are filled only when the
            // archive upload succeeds.
            reportIfNeeded(new LogReportCallback() {
                @Override
                public void onSuccess(String url, String pwd) {
                    DMLog.i("upload log success[" + url + "], zipPwd:" + pwd);
                    params.logUrl = url;
                    params.zipPwd = pwd;
                    submitSuggestion(params);
                }

                @Override
                public void onError(String err) {
                    DMLog.i("upload log fail[" + err + "]");
                    submitSuggestion(params);
                }
            });
        } else {
            submitSuggestion(params);
        }

    }

    private void submitSuggestion(final FeedbackParams params) {
        // The body is the params serialized to JSON and then escaped with UrlEncoder.escape. An
        // empty onLoading keeps the dialog that submitFeedBack already opened.
        RequestManager.getInstance().post(BusinessApi.FeedbackAdd.url,
                UrlEncoder.escape(params.toJsonString()), BasePo.class, new RequestListener<BasePo>() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(BasePo po) {
                        // The report time is recorded only when a log was attached and the server
                        // accepted the feedback, so reportIfNeeded's 60-second gate counts from
                        // those submissions.
                        if (!TextUtils.isEmpty(params.logUrl)) {
                            updateLastReportTime();
                        }
                        dismissLoadingDialog();
                        showSuccessToast("提交成功");
                        CommonUtils2.setSoftInputVisible(getContext(), mPhoneET, false);
                        backward();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        dismissLoadingDialog();
                        showAlertToast(msg);
                    }
                });
    }

    private void updateLastReportTime() {
        // Written in epoch millis under the key that reportIfNeeded reads.
        SharedPrefsHelper.setKeyValue("last_log_report_time", System.currentTimeMillis());
    }

    /**
     * Runs only when the chosen type's needLog is "true". Every early exit still calls onError,
     * so the feedback is submitted without a log. Reports less than 60 seconds apart are skipped.
     * With no stored time the default -1 makes the interval roughly the current epoch millis, so
     * the first report always passes.
     */
    private void reportIfNeeded(final LogReportCallback callback) {
        if (!FileUtil.checkSDCard()) {
            DMLog.i("SDCard Unmounted!!!!!can not report log!!!!");
            callback.onError("SDCard Unmounted!");
            return;
        }
        long lastTime = SharedPrefsHelper.getValueLong("last_log_report_time", -1);
        final long interval = System.currentTimeMillis() - lastTime;
        if (interval < 60 * 1000) {
            callback.onError("Already reported " + interval + " millis ago!");
            return;
        }

        // Log capture, zipping and upload run off the UI thread. An exception in here is printed
        // and reported through onError, so the feedback is still sent without a log.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any leftover file is deleted first, because writeDeviceInfo opens in append
                    // mode and would otherwise add the new header after an old report.
                    File cacheFile = new File(DownloadStorage.getStorageDir(), "dmlogcat.txt");

                    if (cacheFile.exists()) cacheFile.delete();

                    writeDeviceInfo(cacheFile);

                    String logcatCacheFileName = cacheFile.getAbsolutePath();
                    // logcat -d dumps the current buffer and exits, -v time adds timestamps, and
                    // -f writes to the given file. waitFor blocks this worker thread until the
                    // dump ends, so zipping sees the whole log.
                    Runtime.getRuntime().exec("logcat -d -v time -f " + logcatCacheFileName).waitFor();

                    // The archive name is 8 random characters plus a timestamp; the 6-character
                    // random password travels with the log URL as zipPwd.
                    String zipName = StringUtil.getRandomString(8) + "_" + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date(System.currentTimeMillis())) + ".zip";
                    final File zipFile = new File(DownloadStorage.getStorageDir(), zipName);
                    final String randomString = StringUtil.getRandomString(6);
                    ZipUtil.zipWithPassword(logcatCacheFileName, zipFile.getAbsolutePath(), randomString);

                    // Both the text file and the archive are deleted after either outcome. On
                    // success the second argument, the file URL, goes back as the log URL.
                    CommonUtils2.uploadFile2("/androidLog", zipFile, new CommonUtils2.UploadCallback() {
                        @Override
                        public void onLoading() {

                        }

                        @Override
                        public void onSuccess(String url2, String url) {
                            DMLog.i("upload success! filPath=" + url2 + ", fileUrl=" + url);
                            if (callback != null)
                                callback.onSuccess(url, randomString);

                            cacheFile.delete();
                            zipFile.delete();
                        }

                        @Override
                        public void onError(int errorType, String msg) {
                            if (callback != null) {

                                callback.onError("upload err: " + msg);

                            }

                            cacheFile.delete();
                            zipFile.delete();
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("report err: " + e.getMessage());
                    }
                }
            }
        }).start();
    }

    /**
     * 记录当前版本信息
     */
    private void writeDeviceInfo(File cacheFile) {
        // Writes a plain-text header with build, environment, device, memory and screen details,
        // appended to cacheFile before the logcat dump. Write failures are only printed, so log
        // capture continues without the header.
        Context context = PriberixApplication.getContext();
        SimpleDateFormat sm = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
        String date = sm.format(new Date(System.currentTimeMillis()));
        String appName = AndroidUtil.getApplicationName(context);
        String uuid = DeviceIdentity.getUuid(context);
        String sdkVersion = AndroidUtil.getVersion();
        String deviceInfo = AndroidUtil.getDeviceInfo();

        String versionInfo =
                "----------------------"
                        + "\n" + "截取时间:" + date
                        + "\n" + "接口环境:" + Api.getEnv()
                        + "\n" + "应用名称:" + appName
                        + "\n" + "内部版本号:" + AppConfig.versionCode
                        + "\n" + "外部版本号:" + AppConfig.versionName
                        + "\n" + "APK编译类型:" + AppConfig.buildType
                        + "\n" + "APK编译时间:" + AppConfig.buildTime
                        + "\n" + "GIT提交时间:" + AppConfig.buildTimeAlt
                        + "\n" + "GIT提交版本:" + AppConfig.gitCommit
                        + "\n" + "设备ID:" + uuid
                        + "\n" + AndroidUtil.getMemoryDetail()
                        + "\n" + "Android版本:" + sdkVersion
                        + "\n" + "设备信息:" + deviceInfo
                        + "\n" + "分辨率:" + AndroidUtil.getScreenSize(context)
                        + "\n" + "屏幕密度:" + AndroidUtil.getDensityDPI(context)
                        + "\n" + "----------------------"
                        + "\n";
        try {
            OutputStream outputStream = new FileOutputStream(cacheFile, true);
            outputStream.write(versionInfo.getBytes());
            outputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * onSuccess receives the uploaded archive URL and its password, which go into FeedbackParams;
     * onError's text is only logged before the feedback is sent without a log.
     */
    interface LogReportCallback {
        void onSuccess(String url, String pwd);

        void onError(String err);
    }
}
