/*
 * Collects a written search feedback with up to three photos and posts it. Photos come from the
 * camera or the gallery. Each is decoded, written as a JPEG into the app's external cache and
 * uploaded. Only a successful upload adds a removable thumbnail and records the returned URL in
 * mPhotoUploadBeans. Submitting from the action bar menu joins those URLs with commas and posts
 * them with the trimmed text and the user id, sending the user to login first if needed.
 * addPicture and onActivityResult share request codes 0 (camera) and 1 (gallery), and the camera
 * path shares mFile between launch and result.
 */
package com.wm.priberix.pages.mine.user;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.priberix.framework.BasePage;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.PermissionUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.gacommon.base.UrlEncoder;
import com.priberix.gacommon.common.PageCallback;
import com.priberix.framework.R;
import com.wm.priberix.base.BaseActivity;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.UploadPath;
import com.wm.priberix.business.http.param.SearchFeedbackParams;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.util.CommonUtils2;
import com.wm.priberix.views.common.ImageClearView;
import com.wm.priberix.views.homepage.HomePageGotoManager;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DMSearchFeedbackPage extends BasePage implements CustomActionBar.BackListener {
    private final static String TAG = DMSearchFeedbackPage.class.getSimpleName();
    /**
     * Name parts for cache files: the camera writes to "photo", and each processed copy gets
     * "photo_" plus the current milliseconds plus this extension.
     */
    public final static String PHOTO = "photo";
    public final static String EXTENSION = ".png";
    private EditText mContentET;
    private TextView mNumberOfWordInput;
    private CustomActionBar mActionBar;
    /**
     * Camera output target, set just before the capture intent starts and read back in
     * handlerTakePhoto.
     */
    private File mFile;
    /**
     * Uploaded photos in the order they were added; each holder's hint carries the uploaded URL
     * used on submit, and its text carries the returned path.
     */
    private List<ClearImageHolder> mPhotoUploadBeans = new ArrayList<ClearImageHolder>(3);
    private ImageView mAddPictureIV;
    private LinearLayout mPictureLayout;

    public DMSearchFeedbackPage(Context context) {
        super(context);
    }

    @Override
    public void back() {
        // Hides the keyboard before leaving so it does not stay open over the previous page.
        CommonUtils2.setSoftInputVisible(getContext(), mContentET, false);
        backward();
    }

    @Override
    public View getActionBarView() {
        return mActionBar;
    }

    /**
     * Shows the bitmap in a 60-size clearable thumbnail and records the holder. Clearing it
     * removes the holder from both the list and the layout and shows the add button again, since
     * there is room again.
     */
    private void addPhoto(final Bitmap bitmap, final File file, String path, final String url) {
        final ClearImageHolder holder = new ClearImageHolder();
        holder.clearImageView = new ImageClearView(getContext(), 60);
        holder.clearImageView.setImageView(bitmap);
        holder.text = path;
        holder.hint = url;
        // Inserted at index 0, so the newest thumbnail comes first.
        mPictureLayout.addView(holder.clearImageView, 0);
        mPhotoUploadBeans.add(holder);
        holder.clearImageView.setOnClearPicListener(new ImageClearView.ClearPicListener() {
            @Override
            public void onClearPic() {
                mPhotoUploadBeans.remove(holder);
                mPictureLayout.removeView(holder.clearImageView);
                mAddPictureIV.setVisibility(View.VISIBLE);
            }
        });
    }

    private void addPicture() {
        // The title is formatted with 3, the limit that compress enforces through isExceed. Item 0
        // opens the camera after the camera permission is granted, and item 1 opens the gallery
        // picker.
        new AlertDialog.Builder(getContext()).setTitle(String.format(
                getContext().getString(R.string.max_choose_photo_count), 3)).setItems(
                getResources().getStringArray(R.array.photos), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0: {
                                PermissionUtil.requestPermission(DMSearchFeedbackPage.this.baseActivity, new PermissionUtil.IPermission() {
                                    @Override
                                    public void onPermissionSuccess(List<String> grantedPermissions) {
                                        Intent intentCapture = new Intent(
                                                "android.media.action.IMAGE_CAPTURE");
                                        try {
                                            // 保存照片
                                            mFile = new File(getContext().getExternalCacheDir()
                                                    .getPath()
                                                    + File.separator
                                                    + PHOTO);
                                            Uri uri = AndPermission
                                                    .getFileUri(getContext(), mFile);
                                            intentCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                            ((BaseActivity) getContext()).startActivityForResult(intentCapture, 0);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onPermissionFali() {
                                    }
                                }, Permission.Group.CAMERA);
                            }
                            break;
                            case 1: {
                                // Picks from external images; the result comes back with request
                                // code 1 as a content URI.
                                Intent intent = new Intent("android.intent.action.PICK");
                                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        "image/*");
                                ((BaseActivity) getContext()).startActivityForResult(intent, 1);
                            }
                            break;
                        }
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * Checks the count before this photo is added. With 2 already attached isExceed is true and
     * the add button is hidden, since this would be the third; with 0 or 1 it stays visible. The
     * bitmap is then written to the file and uploaded.
     */
    private void compress(final Bitmap bitmap, final File file) {
        if (isExceed()) {
            mAddPictureIV.setVisibility(View.GONE);
        } else {
            mAddPictureIV.setVisibility(View.VISIBLE);
        }
        FileOutputStream fileOutputStream;
        try {
            fileOutputStream = new FileOutputStream(file);
            // Quality 20 on the 0–100 JPEG scale trades image detail for a smaller upload.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 20, fileOutputStream);
            // Closed before the upload starts so the whole file is on disk when it is read.
            fileOutputStream.close();
            CommonUtils2.uploadIcon(UploadPath.FEEDBACK_SNAPSHOOT, file,
                    new DMUserInfoPage.UploadCallback() {
                        @Override
                        public void onSuccess(String imagePath, String imageUrl) {
                            DMLog.e(TAG, "onFinishUpload");
                            DMLog.e(TAG, "imagePath=" + imagePath);
                            DMLog.e(TAG, "imageUrl=" + imageUrl);
                            // Only a successful upload adds the photo; a failed one never appears
                            // in the list or the submission.
                            addPhoto(bitmap, file, imagePath, imageUrl);// 上传成功
                        }

                        @Override
                        public void onError(int statusCode, String responseString) {
                            showAlertToast("网络异常，上传失败，请重试");
                            // The add button is shown again so the user can retry after a failure.
                            mAddPictureIV.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoading() {
                        }
                    });
        } catch (final IOException e) {
            // A write failure is printed and nothing is uploaded.
            e.printStackTrace();
        }
    }

    /**
     * Decodes the picked image at full size and gives the copy a timestamped name, so earlier
     * uploads are not overwritten.
     */
    private void handlerPhoto(Uri uri) {
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri);
            File file = new File(getContext().getExternalCacheDir().getPath()
                    + File.separator
                    + PHOTO
                    + "_"
                    + System.currentTimeMillis() + EXTENSION);
            compress(bitmap, file);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void handlerTakePhoto() {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Subsamples the camera shot while decoding to cut memory use before compressing.
            options.inSampleSize = 5;
            Bitmap takeBitmap = BitmapFactory.decodeFile(mFile.getAbsolutePath(), options);
            File file = new File(getContext().getExternalCacheDir().getPath()
                    + File.separator
                    + PHOTO
                    + "_"
                    + System.currentTimeMillis() + EXTENSION);
            compress(takeBitmap, file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True exactly when two photos are attached; called before a new one is added, so it caps the
     * total at three.
     */
    private boolean isExceed() {
        return 2 == mPhotoUploadBeans.size();
    }

    private void submitFeedBack() {
        // Joins the uploaded URLs with commas, e.g. two photos give "u1,u2" after the trailing
        // comma is removed; with none, the path is an empty string.
        StringBuffer buffer = new StringBuffer();
        for (ClearImageHolder holder : mPhotoUploadBeans) {
            buffer.append(holder.hint + ",");
        }
        if (buffer.length() > 0) {
            buffer.deleteCharAt(buffer.length() - 1);
        }
        DMLog.e(TAG, "path=" + buffer.toString());
        String path = buffer.toString();
        SearchFeedbackParams searchFeedbackParams = new SearchFeedbackParams(mContentET
                .getText().toString().trim(), path);
        // The user id is set only when user info is available.
        if (UserManager.getInstance().getUserInfo() != null) {
            searchFeedbackParams.userId = UserManager.getInstance().getUserInfo().id;
        }
        submitSuggestion(searchFeedbackParams);
    }

    private void submitSuggestion(final SearchFeedbackParams searchFeedbackParams) {
        // The JSON body is escaped with UrlEncoder before posting. The loading dialog opens in
        // onLoading and is dismissed on both success and error.
        RequestManager.getInstance().post(BusinessApi.SearchBadCase.url, UrlEncoder.escape(searchFeedbackParams.toJsonString()), BasePo.class,
                new RequestListener<BasePo>() {
                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        dismissLoadingDialog();
                        showAlertToast(errorMessage);

                    }

                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(BasePo response) {
                        // 提交反馈
                        dismissLoadingDialog();
                        showSuccessToast("已经收到您的反馈，我们会尽快处理~");
                        CommonUtils2.setSoftInputVisible(getContext(), mContentET, false);
                        // On success the keyboard is hidden and the page closes.
                        backward();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled camera or picker results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            // Code 0 reads the capture from mFile, because the camera wrote to that file through
            // EXTRA_OUTPUT; code 1 reads the picked image's URI from the returned intent.
            switch (requestCode) {
                case 0: {
                    handlerTakePhoto();
                    break;
                }
                case 1: {
                    handlerPhoto(data.getData());
                    break;
                }
            }
        }
    }

    @Override
    public void onPageDidShown() {
        super.onPageDidShown();
        // After a 100 ms delay, the field's focus is cleared and requested again, then the
        // keyboard is shown so the user can type at once.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mContentET.clearFocus();
                mContentET.requestFocus();
                CommonUtils2.setSoftInputVisible(getContext(), mContentET, true);
            }

        }, 100);
    }

    @Override
    public void onPageInit() {
        mActionBar.setBackListener(this);
        // The menu title submits. Blank content after trimming only shows a prompt. A logged-in
        // user submits at once; otherwise the login page opens, and the callback submits only when
        // its map has "isSuccess" equal to "true".
        mActionBar.setMenuTitleListener(new CustomActionBar.MenuTitleListener() {

            @Override
            public void clickMenuTitle() {
                if (StringUtil.isEmpty(mContentET.getText().toString().trim())) {
                    showAlertToast("请输入建议内容~");
                } else {
                    if (UserManager.getInstance().isLoggedIn()) {
                        submitFeedBack();
                    } else {
                        DMLoginPage.actionToLogin(HomePageGotoManager.getInstance()
                                .getNavigator(), new PageCallback() {
                            @Override
                            public void callback(final Map<String, String> map) {
                                if (map.containsKey("isSuccess")
                                        && map.get("isSuccess").equals("true")) {
                                    submitFeedBack();
                                }
                            }
                        });
                    }
                }
            }
        });
        mContentET.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the raw length, so spaces and line breaks count even though
                // submission trims them.
                mNumberOfWordInput.setText(baseActivity.getString(R.string.number_of_character_formatter, s.length()));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
