/*
 * Shows the signed-in user's profile (nickname, avatar, VIP level, and whether a phone, WeChat or
 * Alipay account is bound) and runs the flow that replaces the avatar. onClickHead starts either
 * the camera (request 0, writing to mTempUri) or the gallery picker (request 1). onActivityResult
 * sends either image to the system crop screen (request 2), then decodes the cropped small.jpg and
 * hands it to startCompressTask. That task compresses the image on a TaskExecutor thread and
 * passes the file through PageHandler to uploadPhoto, whose returned URL changePhoto saves on the
 * server and in UserManager. onPageInit must run before a camera capture because it sets mTempUri;
 * onPageDidShown refreshes the labels and re-fetches bind info each time the page appears.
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
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.Api;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.FileUtil;
import com.priberix.framework.utils.PermissionUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.framework.views.NetImageView;
import com.priberix.gacommon.common.PageCallback;
import com.priberix.gastorage.GAStorage;
import com.wm.priberix.base.BaseActivity;
import com.wm.priberix.business.dto.UploadPath;
import com.wm.priberix.business.dto.my.ThirdPartBindInfo;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.http.param.ChangePhotoParams;
import com.wm.priberix.business.http.param.CheckWechatBindParams;
import com.wm.priberix.business.user.UserInfoPo;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.util.CommonUtils2;
import com.wm.priberix.business.util.LoginDialogUtil;
import com.wm.priberix.business.util.TaskExecutor;
import com.wm.priberix.pages.sys.download.file.storage.DownloadStorage;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Map;

public class DMUserInfoPage extends BasePage {
    private static final String TAG = "DMUserInfoPage";

    public static final String BIND_WECHAT = "bindAlipay.wechat";
    /**
     * File name inside the external cache directory; the camera writes its output to this path via
     * mTempUri, and the compressed upload file later overwrites the same path.
     */
    public static final String PORTRAIT = "portrait.png";

    private CustomActionBar mActionBar;
    private NetImageView civAvater;
    private TextView tvNick;
    private TextView tvVipLevel;
    private TextView tvBindPhone;
    private TextView tvBindWechat;
    private TextView tvBindAlipay;
    private RelativeLayout rlDebug;
    private Bitmap mPhoto;
    /**
     * Content URI for the cache portrait.png, built in onPageInit; it is the camera's output
     * target, and request 0 crops from it.
     */
    private Uri mTempUri;
    private String mLevelName;
    private String mImageUrl;

    private RelativeLayout rlBindPhone;
    private RelativeLayout rlBindWechat;
    private RelativeLayout rlBindAlipay;

    private ImageView ivBindWechatArrow;
    private ImageView ivBindAlipayArrow;
    /**
     * Stays unset until getThirdPatyBindInfo gets a non-null response; onClickDMVIP forwards to
     * whatever it holds at that moment.
     */
    private String vipInfoUrl;
    /**
     * Created together with the page, so it belongs to the looper of the thread that constructed
     * it; it carries the compression result back from the worker thread.
     */
    private Handler mHandler = new PageHandler(this);

    public DMUserInfoPage(Context context) {
        super(context);
    }

    /**
     * Second network step of the avatar change: posts the uploaded URL, and only on success
     * updates the cached UserInfoPo, the "user.iconImage" storage key and the image view. On error
     * the local state is left as it was.
     */
    private void changePhoto(final String path, final String url) {
        ApiParam changePhotoParams = new ChangePhotoParams(url);
        RequestManager.getInstance().post(BusinessApi.UserImage.url, changePhotoParams.toJsonString(), BasePo.class, new RequestListener<BasePo>() {
            @Override
            public void onLoading() {
                // The blocking dialog shown here is dismissed in both onSuccess and onError.
                showDialog(getContext().getString(R.string.user_info_loading));
            }

            @Override
            public void onSuccess(BasePo data) {
                dismissDialog();
                showSuccessToast(getContext().getString(R.string.user_info_change_head_success));
                // The cached user object is changed and then handed back to UserManager, so later
                // reads of iconImage (such as in onPageDidShown) see the new URL.
                UserInfoPo userInfo = UserManager.getInstance().getUserInfo();
                userInfo.iconImage = url;
                UserManager.getInstance().setUserInfo(userInfo);
                GAStorage.getInstance().set("user.iconImage", url);
                civAvater.setImageUrl(url);
            }

            @Override
            public void onError(String errCode, String errDesc) {
                dismissDialog();
                showAlertToast(getContext().getString(R.string.user_info_change_head_fail));
            }
        });
    }

    /**
     * 获取第三方绑定信息，是否绑定支付宝，微信等。
     */
    private void getThirdPatyBindInfo() {
        // Bind status is looked up by the user's phone number.
        ApiParam checkWechatBindParams = new CheckWechatBindParams(UserManager.getInstance().getUserInfo().phone);
        RequestManager.getInstance().post(BusinessApi.MyPage.checkWechatBindUrl, checkWechatBindParams.toJsonString(), ThirdPartBindInfo.class, new RequestListener<ThirdPartBindInfo>() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(ThirdPartBindInfo data) {
                // A null body returns without touching the rows or the union id, whereas onError
                // resets both rows to unbound and clears the union id.
                if (data == null) {
                    return;
                }
                vipInfoUrl = data.vipInfoUrl;
                updateBind(data);

            }

            @Override
            public void onError(String errCode, String errDesc) {
                updateBind(null);
            }
        });
    }

    /**
     * Shows the masked phone in the secondary color, or the "not bound" label in the icon color,
     * then sets a 10dp right margin; at density 2.0 that is 20 px, since the result is cast to
     * int. Called from onPageInit and after BindPhonePage reports success.
     */
    private void isBindPhone() {
        if (StringUtil.isEmpty(UserManager.getInstance().getUserInfo().phone)) {
            tvBindPhone.setText(getString(R.string.account_no_bind));
            tvBindPhone.setTextColor(getColor(R.color.color_icon_background));
        } else {
            tvBindPhone.setText(StringUtil.hidePhone(UserManager.getInstance().getUserInfo().phone));
            tvBindPhone.setTextColor(getColor(R.color.color_title_secondary));
        }
        ((RelativeLayout.LayoutParams) tvBindPhone.getLayoutParams()).rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
    }

    /**
     * Bound state: the row stops reacting to clicks, the arrow is hidden, and the label is pinned
     * to the parent's right edge with a 15dp margin, where the unbound state uses 10dp.
     */
    private void setAlipayBinded() {
        rlBindAlipay.setClickable(false);
        tvBindAlipay.setText(R.string.account_bind_already);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvBindAlipay.getLayoutParams();
        layoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tvBindAlipay.setLayoutParams(layoutParams);
        tvBindAlipay.setTextColor(getColor(R.color.color_title_secondary));
        rlBindAlipay.setEnabled(false);
        ivBindAlipayArrow.setVisibility(View.GONE);
    }

    /**
     * Unbound state: the row accepts clicks again, shows the arrow, and uses the 10dp margin in
     * the icon color.
     */
    private void setAlipayUnbind() {
        tvBindAlipay.setText(R.string.account_no_bind);
        rlBindAlipay.setClickable(true);
        ((RelativeLayout.LayoutParams) tvBindAlipay.getLayoutParams()).rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        tvBindAlipay.setTextColor(getColor(R.color.color_icon_background));
        rlBindAlipay.setEnabled(true);
        ivBindAlipayArrow.setVisibility(View.VISIBLE);
    }

    /**
     * Same bound layout as the Alipay row, applied to the WeChat row.
     */
    private void setWechatBinded() {
        tvBindWechat.setText(R.string.account_bind_already);
        rlBindWechat.setClickable(false);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvBindWechat.getLayoutParams();
        layoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tvBindWechat.setLayoutParams(layoutParams);
        tvBindWechat.setTextColor(getColor(R.color.color_title_secondary));
        rlBindWechat.setEnabled(false);
        ivBindWechatArrow.setVisibility(View.GONE);
    }

    /**
     * Same unbound layout as the Alipay row, applied to the WeChat row.
     */
    private void setWechatUnbind() {
        tvBindWechat.setText(R.string.account_no_bind);
        rlBindWechat.setClickable(true);
        ((RelativeLayout.LayoutParams) tvBindWechat.getLayoutParams()).rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        tvBindWechat.setTextColor(getColor(R.color.color_icon_background));
        rlBindWechat.setEnabled(true);
        ivBindWechatArrow.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the progress dialog on the calling thread and then compresses on a TaskExecutor
     * thread. On success, PageHandler dismisses the dialog and starts the upload; on IOException,
     * a posted runnable dismisses it and shows the failure toast.
     */
    private void startCompressTask(final Bitmap bitmap, final File file) {
        showDialog(getString(R.string.user_info_update_icon));
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    FileUtil.compressPhoto(bitmap, file);
                    mPhoto = bitmap;
                    // PageHandler ignores what and reads only obj as the File to upload.
                    Message message = mHandler.obtainMessage();
                    message.obj = file;
                    message.what = 0;
                    mHandler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Dialog and toast calls are posted to the handler's looper rather than run on
                    // the worker thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                            showAlertToast(getContext().getString(R.string.user_info_upload_fail));
                        }
                    });
                }
            }
        });

    }

    /**
     * A null or empty alipayUserId counts as unbound, because TextUtils.isEmpty treats both the
     * same.
     */
    private void updateAlipayStatus(ThirdPartBindInfo data) {
        if (TextUtils.isEmpty(data.alipayUserId)) {
            setAlipayUnbind();
        } else {
            setAlipayBinded();
        }
    }

    /**
     * With no data, the stored union id becomes "" and both rows show unbound; otherwise the
     * response's unionId is stored as is, and each row follows its own field.
     */
    private void updateBind(ThirdPartBindInfo data) {
        if (data == null) {
            UserManager.getInstance().setUnionId("");
            setAlipayUnbind();
            setWechatUnbind();
        } else {
            UserManager.getInstance().setUnionId(data.unionId);
            updateAlipayStatus(data);
            updateWechatBindStatus(data);
        }
    }

    /**
     * WeChat counts as bound exactly when unionId is non-empty, the same value updateBind has just
     * stored.
     */
    private void updateWechatBindStatus(ThirdPartBindInfo data) {
        if (TextUtils.isEmpty(data.unionId)) {
            setWechatUnbind();
        } else {
            setWechatBinded();
        }
    }

    /**
     * First network step: uploads the compressed file under USER_ICON, and on success passes the
     * returned URL to changePhoto, which opens its own dialog.
     */
    private void uploadPhoto(File file) {
        CommonUtils2.uploadIcon(UploadPath.USER_ICON, file, new UploadCallback() {
            @Override
            public void onLoading() {
                showDialog(getContext().getString(R.string.user_info_uploading));
            }

            @Override
            public void onSuccess(String path, String url) {
                dismissDialog();
                changePhoto(path, url);
            }

            @Override
            public void onError(int errorCode, String message) {
                dismissDialog();
                showAlertToast(getContext().getString(R.string.user_info_upload_fail));
            }
        });
    }

    @Override
    public View getActionBarView() {
        return mActionBar;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera, picker or crop ends the flow here with nothing changed.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // The camera was given mTempUri as its output, so the full image is read from there
            // and not from the result intent.
            case 0:
                startPhotoZoom(mTempUri, 2, (AppCompatActivity) getContext());
                return;
            case 1:
                // The gallery picker returns the chosen image's URI in the result intent.
                startPhotoZoom(data.getData(), 2, (AppCompatActivity) getContext());
                return;
            case 2:
                // Same path that startPhotoZoom gave the crop screen as its output.
                File zoomFile = new File(DownloadStorage.getDirectory(), "small.jpg");
                try (InputStream inputStream = baseActivity.getContentResolver().openInputStream(AndPermission.getFileUri(getContext(), zoomFile))) {
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    // A file that cannot be decoded ends the flow silently; no dialog is open yet
                    // at this point.
                    if (bitmap == null) {
                        return;
                    }
                    // Compressed into the cache portrait.png, so a later camera capture and this
                    // upload share one file.
                    startCompressTask(bitmap,
                            new File(getContext().getExternalCacheDir().getPath() + File.separator + PORTRAIT));
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            default:
                return;
        }
    }

    /**
     * With no phone on record, opens BindPhonePage and refreshes the row only when it reports
     * isSuccess "true"; otherwise the existing number must first be verified on
     * DMVerifyOldPhonePage.
     */
    public void onClickBindPhone() {
        if (StringUtil.isEmpty(UserManager.getInstance().getUserInfo().phone)) {
            getNavigator().forward("app://BindPhonePage", new PageCallback() {
                @Override
                public void callback(Map<String, String> map) {
                    // containsKey comes before get, so a callback without the key never reaches
                    // equals on a missing value.
                    if (map.containsKey("isSuccess") && map.get("isSuccess").equals("true")) {
                        isBindPhone();
                    }
                }
            });
        } else {
            getNavigator().forward("app://DMVerifyOldPhonePage");
        }
    }

    /**
     * Users who still need to bind a phone get the bind dialog instead of the VIP page.
     */
    public void onClickDMVIP() {

        if (UserManager.getInstance().needBindPhone()) {
            LoginDialogUtil.showBindPhoneDialog(getContext(), getNavigator());
            return;
        }

        getNavigator().forward(vipInfoUrl);
    }

    public void onClickDebug() {
        // Returns early when CommonUtils2.isFrequentClick(2000L) reports true; the debug page
        // opens only under the test API config, the same check that makes rlDebug visible in
        // onPageInit.
        if (CommonUtils2.isFrequentClick(2000L)) {
            return;
        }

        if (Api.isApiConfigTest()) {
            navigator.forward("app://DebugPage");
        }
    }

    /**
     * Items come from the gallery_photo_item array: index 0 starts the camera and index 1 the
     * gallery. Request codes 0 and 1 match the cases in onActivityResult.
     */
    public void onClickHead() {
        if (UserManager.getInstance().needBindPhone()) {
            LoginDialogUtil.showBindPhoneDialog(getContext(), getNavigator());
            return;
        }
        new AlertDialog.Builder(getContext()).setTitle(getString(R.string.user_info_picture_title)).setItems(getResources().getStringArray(R.array.gallery_photo_item), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // The capture starts only after the CAMERA group is granted; a refusal
                        // does nothing.
                        PermissionUtil.requestPermission(baseActivity, new PermissionUtil.IPermission() {
                            @Override
                            public void onPermissionFali() {
                            }

                            @Override
                            public void onPermissionSuccess(List<String> permissions) {
                                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                // "output" is the EXTRA_OUTPUT key, so the camera writes the full
                                // image to mTempUri instead of returning a thumbnail.
                                intent.putExtra("output", mTempUri);
                                ((BaseActivity) getContext()).startActivityForResult(intent, 0);
                            }
                        }, Permission.Group.CAMERA);
                        return;
                    case 1:
                        // ACTION_PICK on external image media; the chosen URI comes back as
                        // request 1.
                        Intent intent = new Intent("android.intent.action.PICK");
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        ((BaseActivity) getContext()).startActivityForResult(intent, 1);
                        return;
                    default:
                        return;
                }
            }
        }).setNegativeButton(getString(com.priberix.module.msgcenter.R.string.cancel), null).show();
    }

    /**
     * The current nickname is appended as mDefaultStr, with mEditType=0, so the edit page opens
     * prefilled.
     */
    public void onClickNick() {
        if (UserManager.getInstance().needBindPhone()) {
            LoginDialogUtil.showBindPhoneDialog(getContext(), getNavigator());
            return;
        }
        getNavigator().forward("app://MyInfoChangeEditPage?mEditType=0&mDefaultStr=" + UserManager.getInstance().getUserInfo().nickname);
    }

    /**
     * Gated on phone binding, like the other profile actions.
     */
    public void onClickPersonalInfo() {
        if (UserManager.getInstance().needBindPhone()) {
            LoginDialogUtil.showBindPhoneDialog(getContext(), getNavigator());
            return;
        }
        getNavigator().forward("app://DMPersonalInfoPage");
    }

    /**
     * Drops the queued upload messages and toast runnables that have not run yet, so they do not
     * act on a destroyed page.
     */
    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        if (this.mHandler != null) {
            this.mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Runs on every show; with no user info the page goes back. Otherwise the avatar is requested
     * at 45dp square, with a 1.0f border in #e5e5e5 and a default icon.
     */
    @Override
    public void onPageDidShown() {
        if (UserManager.getInstance().getUserInfo() == null) {
            backward();
        } else {
            this.tvNick.setText(UserManager.getInstance().getUserInfo().nickname);
            int dp2px = AndroidUtil.dp2px(getContext(), 45);
            civAvater.setCircle("#e5e5e5", 1.0f);
            civAvater.setImageUrl(UserManager.getInstance().getUserInfo().iconImage, dp2px, dp2px, R.drawable.dm_account_icon);
            // An empty or literal "null" level name is shown as blank text.
            if (TextUtils.isEmpty(mLevelName) || mLevelName.equals("null")) {
                mLevelName = "";
            }
            this.tvVipLevel.setText(mLevelName);
            getThirdPatyBindInfo();
        }
    }

    /**
     * Builds mTempUri before any camera use, wires the back button, fills the phone row, and shows
     * the debug row only under the test API config.
     */
    @Override
    public void onPageInit() {
        mTempUri = AndPermission.getFileUri(getContext(),
                new File(getContext().getExternalCacheDir().getPath() + File.separator + PORTRAIT));
        this.mActionBar.setBackListener(new CustomActionBar.BackListener() {
            @Override
            public void back() {
                backward();
            }
        });
        isBindPhone();
        if (Api.isApiConfigTest()) {
            this.rlDebug.setVisibility(View.VISIBLE);
        } else {
            this.rlDebug.setVisibility(View.GONE);
        }
    }

    /**
     * Sends uri to the system crop action for a 1:1 square of 360x360 pixels, written to small.jpg
     * in the download directory. Read access to the input and write access to the output are
     * granted to whichever app handles the intent; the result arrives as requestCode (2 from both
     * callers).
     */
    public void startPhotoZoom(Uri uri, int requestCode, AppCompatActivity activity) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        PermissionUtil.grantUriPermissions(activity, intent, uri, true);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 360);
        intent.putExtra("outputY", 360);
        Uri outputUri = AndPermission.getFileUri(activity,
                new File(DownloadStorage.getDirectory(), "small.jpg"));
        intent.putExtra("output", outputUri);
        PermissionUtil.grantUriPermissions(activity, intent, outputUri, true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Callback for CommonUtils2.uploadIcon. onSuccess receives the path and the URL, and only the
     * URL is used for the profile update.
     */
    public interface UploadCallback {
        void onError(int errorCode, String message);

        void onSuccess(String path, String url);

        void onLoading();
    }

    /**
     * Holds the page through a SoftReference so a pending message does not keep the page strongly
     * reachable; if it has been cleared, the message is dropped.
     */
    static class PageHandler extends Handler {
        private SoftReference<DMUserInfoPage> pageRef;

        public PageHandler(DMUserInfoPage page) {
            this.pageRef = new SoftReference<>(page);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message is treated as "compression finished", with the file in obj.
            DMUserInfoPage page = this.pageRef.get();
            if (page != null) {
                page.dismissDialog();
                page.uploadPhoto((File) msg.obj);
            }
        }
    }
}
