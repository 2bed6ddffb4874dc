/*
 * Lets the user write a post with a title, body text, an optional topic and a grid of photos, then
 * publishes it. doPublish checks the input, and scaleAndUploadAndPublish shrinks each photo into a
 * temporary JPEG on a background thread. uploadPhotoMulti then uploads the files and, if the
 * server returns one URL per photo, passes them to publishNet for the final request.
 * clearScaleImgCache then deletes the temporary files. The photo list is the same object as
 * PhotoSelectionManager's mediaList, so the selector and preview pages change what this page
 * shows. isPublishing blocks a second submit while one is running.
 */
package com.wm.priberix.pages.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.priberix.framework.BasePage;
import com.priberix.framework.module.event.BaseEvent;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.Api;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.dialog.manager.CommonDialog;
import com.priberix.gacommon.common.PageCallback;
import com.priberix.module.msgcenter.R;
import com.df.lib.ui.toast.ToastUtils;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.UploadIconBean1;
import com.wm.priberix.business.dto.UploadPath;
import com.wm.priberix.business.dto.showvision.ShowVisionDto;
import com.wm.priberix.business.dto.showvision.UploadImgResult;
import com.wm.priberix.business.http.param.ApiClientRequestParams;
import com.wm.priberix.business.util.CommonUtils2;
import com.wm.priberix.business.util.ViewDecorUtils;
import com.wm.priberix.business.util.InputMethodHelper;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.pages.photo.adapter.PhotoGridAdapter;
import com.wm.priberix.pages.photo.util.PhotoFileUtil;
import com.wm.priberix.pages.photo.model.PhotoBitmap;
import com.wm.priberix.pages.photo.param.ReqContentOperation;
import com.wm.priberix.pages.photo.pictureselector.PicturePreviewPage;
import com.wm.priberix.pages.photo.pictureselector.PictureSelectorPage;
import com.wm.priberix.pages.photo.pictureselector.decoration.GridSpacingDecoration;
import com.wm.priberix.pages.photo.pictureselector.model.LocalMedia;
import com.wm.priberix.views.GradientButton;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DMFocusPublishPage extends BasePage implements PhotoGridAdapter.OnAddPicClickListener
        , PhotoGridAdapter.OnItemClickListener, InputMethodHelper.InputMethodListener {

    private static final String TAG = DMFocusPublishPage.class.getSimpleName();
    private View mActionBar;// 头部栏
    private TextView tvTitleLeft;// 标题文字数量
    private GradientButton btPublish;// 发布按钮
    private EditText etTitle;
    private EditText etContent;
    private TextWatcher titleTextWatcher;
    private TextWatcher contentTextWatcher;
    private String sTitle;
    private String sContent;

    private int screenHeight;
    private int screenWidth;

    private RecyclerView recyclerView;
    private PhotoGridAdapter adapter;
    /**
     * Holds the same reference as PhotoSelectionManager.getInstance().mediaList, assigned in
     * initViews. Edits made by the selector and preview pages show up here without copying, and
     * the adapter is given this list too.
     */
    private List<LocalMedia> list;
    /**
     * Used only to work out the remaining-characters label; nothing in this class stops input past
     * it. For example, 7 typed characters show 13, and 23 characters show -3.
     */
    private final int TITLE_MAX = 20;
    private RelativeLayout rlTopic;
    private TextView tvTopic;
    private TextView tvTopicHint;
    private View navHolder;
    private String topicId;
    private String topicName;
    /**
     * Set to true in scaleAndUploadAndPublish. It is cleared on publish success or error, on
     * upload error and on an upload count mismatch. While it is true, doPublish returns at once,
     * so repeated taps do not start parallel uploads.
     */
    private boolean isPublishing;

    public DMFocusPublishPage(Context context) {
        super(context);
    }

    public static String getPageInUrl() {
        return "app://" + DMFocusPublishPage.class.getSimpleName();
    }

    @Override
    public void onPageDidForwardToMe() {
        super.onPageDidForwardToMe();
        getData();
    }

    /**
     * Runs each time the page is shown, including on return from the selector or preview pages.
     * Those pages change the shared list, so the grid and the publish button state are refreshed
     * here.
     */
    @Override
    public void onPageDidShown() {
        super.onPageDidShown();
        adapter.notifyDataSetChanged();
        refreshTitleView();
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        // Views are set up before the page registers for bus and keyboard events. The handlers may
        // read these fields.
        initViews();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        InputMethodHelper.getInstance().register(baseActivity, this);
        isPublishing = false;
    }

    @Override
    public void onPageDestroy() {
        // Undoes both registrations made in onPageInit, so the singleton helpers keep no reference
        // to a destroyed page.
        super.onPageDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        InputMethodHelper.getInstance().unregister(baseActivity);
    }

    private void initViews() {
        // From API 19 the placeholder view is sized to the status bar height, which keeps the
        // content below the status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            int navHeight = AndroidUtil.getStatusBarHeight(getContext());
            ViewGroup.LayoutParams layoutParams = navHolder.getLayoutParams();
            layoutParams.height = navHeight;
            navHolder.setLayoutParams(layoutParams);
        }
        screenWidth = AndroidUtil.getScreenWidth(getContext());
        screenHeight = AndroidUtil.getScreenHeight(getContext());

        // Falls back to the current shop and vender from StoreManager when the page got none. Both
        // ids go into the topic list URL and the publish request.
        if (StringUtil.isEmpty(pageStoreId)) {
            pageStoreId = StoreManager.getInstance().getCurrentShopId();
        }
        if (StringUtil.isEmpty(pageVenderId)) {
            pageVenderId = StoreManager.getInstance().getCurrentMappingVenderId();
        }

        // Starts each composing session with a reset selection. It runs before the mediaList
        // reference is read below.
        PhotoSelectionManager.getInstance().reset();

        ViewDecorUtils.refreshCursorOnAttach(etTitle);
        ViewDecorUtils.refreshCursorOnAttach(etContent);

        // title前清空
        etTitle.setText("");
        // The counter starts at the full limit, matching the empty title set just above.
        tvTitleLeft.setText(String.valueOf(TITLE_MAX));

        titleTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: a 5-character title gives 20 - 5 = 15 on the label. The button state is
                // then re-checked, because the title alone can enable it.
                int inputLength = s.length();
                int leftSize = TITLE_MAX - inputLength;
                tvTitleLeft.setText(leftSize + "");
                refreshTitleView();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        etTitle.addTextChangedListener(titleTextWatcher);// 输入监听

        contentTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshTitleView();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        etContent.addTextChangedListener(contentTextWatcher);

        list = PhotoSelectionManager.getInstance().mediaList;

        int size = AndroidUtil.dp2px(getContext(), 2);
        GridSpacingDecoration.Builder builder = new GridSpacingDecoration.Builder(getContext());
        builder.setHorizontalSpacing(size);
        builder.setVerticalSpacing(size);
        builder.setEdge(0);
        GridSpacingDecoration gridSpacingDecoration = builder.build();
        recyclerView.addItemDecoration(gridSpacingDecoration);

        recyclerView.setHasFixedSize(true);
        int spanCount = PhotoSelectionManager.getInstance().columnCount;
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        // Assumes the RecyclerView's default animator is a SimpleItemAnimator. Turning off change
        // animations lets notifyDataSetChanged redraw items without a cross-fade.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);

        // Item size is the screen width minus 22dp, minus (spanCount - 1) gaps of 2dp, split
        // across spanCount columns. Example: with 1080px and a density of 3, 22dp is 66px and a
        // gap is 6px. With 4 columns that gives (1014 - 18) / 4 = 249px.
        int spaceNum = spanCount - 1;
        float TOTAL_DP = AndroidUtil.getScreenWidth(getContext()) - AndroidUtil.dp2px(getContext(), 22);
        int spaceTotal = (int) ((TOTAL_DP - spaceNum * 1f * size) / spanCount);

        // The adapter gets the computed cell size and the selection limit. This page handles
        // add-picture clicks and, through setOnItemClickListener, item taps and deletions.
        adapter = new PhotoGridAdapter(getContext(), spaceTotal, PhotoSelectionManager.getInstance().maxSelectCount, this);
        adapter.setData(list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        refreshTopicView();
        refreshTitleView();
        etTitle.requestFocus();
    }

    @Override
    public View getActionBarView() {
        return mActionBar;
    }

    /**
     * Sends the back key through doBackward, so a draft with content asks for confirmation first.
     */
    @Override
    public boolean onEnableBackPressed() {
        doBackward();
        return false;
    }

    /**
     * Opens the topic list and handles the returned map. The value "none" clears the topic, and a
     * result with no topicId key leaves the current topic as it is.
     */
    private void rlTopicClick() {
        String pageInUrl = DMFocusTopicListPage.getPageInUrl(pageStoreId, pageVenderId);
        navigator.forward(pageInUrl, new PageCallback() {
            @Override
            public void callback(Map<String, String> data) {
                if (data.containsKey("topicId")) {
                    if (data.get("topicId").equals("none")) {
                        topicId = "";
                        topicName = "";
                    } else {
                        topicId = data.get("topicId");
                        topicName = data.get("topicName");
                    }
                    refreshTopicView();
                }
            }
        });
    }

    private void btPublishClick() {// 发布事件
        doPublish();
    }

    /**
     * Clears and commits the selection before opening the picture selector, so the selector starts
     * empty. pushFlow is called before the forward navigation.
     */
    @Override
    public void onAddPicClick() {
        PhotoSelectionManager.getInstance().clear();
        PhotoSelectionManager.getInstance().commit();
        pushFlow();
        String pageInUrl = PictureSelectorPage.getPageInUrl();
        navigator.forward(pageInUrl);
    }

    @Override
    public void onItemClick(int position, View v) {
        // Commits the current selection before opening the preview at the tapped index. The
        // preview then sees the same items the grid shows.
        PhotoSelectionManager.getInstance().commit();
        String pageInUrl = PicturePreviewPage.getPageInUrl(false, position);
        navigator.forward(pageInUrl);
    }

    @Override
    public void onItemDeleteClick() {
        refreshTitleView();
        recyclerView.requestLayout();
    }

    /**
     * Checks run in this order: title, then content, then at least one photo. The first failure
     * shows a toast and stops. Only input that passes everything starts compression.
     */
    private void doPublish() {
        if (isPublishing) {
            return;
        }

        sTitle = etTitle.getText().toString();
        if (StringUtil.isEmpty(sTitle)) {
            ToastUtils.showInfo(getContext(), "请输入标题！", Toast.LENGTH_SHORT);
            return;
        }

        sContent = etContent.getText().toString();
        if (StringUtil.isEmpty(sContent)) {
            ToastUtils.showInfo(getContext(), "请说一说现在的想法！", Toast.LENGTH_SHORT);
            return;
        }

        if (list.size() == 0) {
            ToastUtils.showInfo(getContext(), "请添加图片！", Toast.LENGTH_SHORT);
            return;
        }

        scaleAndUploadAndPublish();
    }

    @Override
    public void onInputMethodStatusChanged(boolean visible, int height) {

    }

    public void onEventMainThread(BaseEvent event) {

    }

    /**
     * Enables the button when any one of title, content or photos is non-empty. This is looser
     * than doPublish, which needs all three, so an enabled button can still lead to a validation
     * toast.
     */
    private void refreshTitleView() {
        sTitle = etTitle.getText().toString();
        sContent = etContent.getText().toString();
        if (StringUtil.isEmpty(sTitle) && StringUtil.isEmpty(sContent) && list.size() == 0) {
            btPublish.setEnabled(false);
        } else {
            btPublish.setEnabled(true);
        }

    }

    private void getData() {

    }

    private void refreshTopicView() {
        // A topic counts as set only when both id and name are non-empty; otherwise the prompt
        // text and hint are shown.
        if (StringUtil.isEmpty(topicId) || StringUtil.isEmpty(topicName)) {
            tvTopic.setText("添加话题");
            tvTopicHint.setVisibility(View.VISIBLE);
        } else {
            tvTopic.setText(topicName);
            tvTopicHint.setVisibility(View.GONE);
        }
    }

    public void doBackward() {
        doBackward(false);
    }

    /**
     * When isSuccess is true, the page closes with no checks; this is used after a successful
     * publish. Otherwise the page closes directly when nothing was entered, and asks for
     * confirmation when there is any draft content.
     */
    public void doBackward(boolean isSuccess) {
        if (isSuccess) {
            super.backward();
            return;
        }

        sTitle = etTitle.getText().toString();
        sContent = etContent.getText().toString();
        if (StringUtil.isEmpty(sTitle) && StringUtil.isEmpty(sContent) && list.size() <= 0) {
            super.backward();
            return;
        }

        final CommonDialog dialog = new CommonDialog(getContext());
        dialog.setContent(getContext().getString(R.string.mall_text_cacw_no_submit));
        dialog.setLeftButtonColor(getContext().getResources().getColor(R.color.color_title_important));
        dialog.setRightButtonColor(getContext().getResources().getColor(R.color.red));
        dialog.setLeftButton(getContext().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightButton(getContext().getString(R.string.sure), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Calls BasePage.backward through the qualified super. Calling doBackward here
                // would open the same dialog again.
                DMFocusPublishPage.super.backward();
            }
        });
        dialog.show();
    }

    // 发布
    private void publishNet(List<ShowVisionDto> contentPics) {
        // Sends the store, vender, topic, title, content and the uploaded image entries as one
        // content operation. sTitle and sContent were taken from the fields in doPublish.
        ReqContentOperation operation = ReqContentOperation.getPublishOperation(pageStoreId, pageVenderId, topicId, sTitle, sContent, contentPics);
        Map<String, String> param = ApiClientRequestParams.getClientRequestParam(getContext(),
                "/show/content/contentOperation", operation);
        RequestManager.getInstance().post(Api.URLS.SHOW_VISION, param, BasePo.class, new RequestListener<BasePo>() {
            @Override
            public void onSuccess(BasePo BasePo) {
                dismissLoadingDialog();
                if (!StringUtil.isEmpty(BasePo.result)) {
                    ToastUtils.showSuccess(getContext(), BasePo.result, Toast.LENGTH_SHORT);
                }
                // Closes the page through the success path, so no unsaved-content dialog appears.
                // The flag is cleared afterwards.
                doBackward(true);
                isPublishing = false;
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                dismissLoadingDialog();
                if (!StringUtil.isEmpty(errorMsg)) {
                    ToastUtils.showError(getContext(), errorMsg, Toast.LENGTH_SHORT);
                }
                isPublishing = false;
            }

            @Override
            public void onLoading() {

            }
        });
    }

    // 图片转码
    private void scaleAndUploadAndPublish() {
        // Set on the main thread before the task starts, so a second tap during compression is
        // already rejected by doPublish.
        isPublishing = true;
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                showLoadingDialog();
            }

            // For each photo, the image is decoded and downsampled against the screen size, then
            // compressed by CommonUtils2. The result is written as a JPEG at the quality index it
            // returns. If writeBitmap2File removed the file after a failure, isScale stays false
            // and the original path is used later.
            @Override
            protected Void doInBackground(Void... params) {
                int size = list.size();

                for (int i = 0; i < size; i++) {
                    LocalMedia localMedia = list.get(i);

                    String path = localMedia.path;
                    Bitmap bitmap = CommonUtils2.decodeSampledBitmap(path, screenWidth, screenHeight);

                    PhotoBitmap photoBitmap = CommonUtils2.compressBitmap(bitmap, 900);
                    File imageFile = PhotoFileUtil.createImageFile(getContext());
                    writeBitmap2File(photoBitmap.bitmap, imageFile, photoBitmap.index);
                    DMLog.w(TAG, imageFile.length() / 1024 + "kb");
                    if (imageFile.exists()) {
                        localMedia.isScale = true;
                        localMedia.scalePath = imageFile.getAbsolutePath();
                    }
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Runs on the main thread. It builds the upload list in the same order as list,
                // using the scaled file when there is one and the original otherwise. The order
                // matters because upload results are matched back by index.
                List<File> fileList = new ArrayList<>();
                for (LocalMedia localMedia : list) {
                    if (localMedia.isScale) {
                        fileList.add(new File(localMedia.scalePath));
                    } else {
                        fileList.add(new File(localMedia.path));
                    }
                }
                uploadPhotoMulti(fileList);
            }
        }.execute();
    }

    /**
     * Writes the bitmap as a JPEG with index as the quality. If compress returns false or an
     * exception occurs, the file is deleted. The caller then checks exists() to tell whether the
     * write worked.
     */
    private static void writeBitmap2File(Bitmap bitmap, File file, int index) {// 保存压缩后图片
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, index, fos);
            fos.flush();
            fos.close();
            if (!ok) {
                file.delete();
            }
        } catch (Exception e) {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
            file.delete();
        }
    }

    // 上传
    private void uploadPhotoMulti(List<File> fileList) {
        File[] files = new File[fileList.size()];
        for (int i = 0; i < fileList.size(); i++) {
            files[i] = fileList.get(i);
        }
        RequestManager.getInstance().uploadFiles(BusinessApi.ImageUpload.imagesUrl, UploadPath.SHOW_VISION.getPath(),
                files, UploadImgResult.class, new RequestListener<UploadImgResult>() {
            @Override
            public void onSuccess(UploadImgResult uploadImgResult) {
                List<UploadIconBean1> urlArray = uploadImgResult.data;
                if (urlArray.size() == list.size()) {// 数量一致
                    List<ShowVisionDto> contentPics = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        LocalMedia localMedia = list.get(i);
                        contentPics.add(ShowVisionDto.fromImg(urlArray.get(i).imageUrl, localMedia.width, localMedia.height));
                    }
                    publishNet(contentPics);
                    // The temporary files can go once contentPics holds the uploaded URLs, because
                    // publishNet works only from those entries.
                    clearScaleImgCache();
                } else {
                    dismissLoadingDialog();
                    clearScaleImgCache();
                    isPublishing = false;
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                dismissLoadingDialog();
                if (!StringUtil.isEmpty(errorMsg)) {
                    ToastUtils.showError(getContext(), errorMsg, Toast.LENGTH_SHORT);
                }
                clearScaleImgCache();
                isPublishing = false;
            }

            @Override
            public void onLoading() {
                // The loading dialog is shown again when the upload reports progress.
                showLoadingDialog();
            }
        });
    }

    /**
     * Deletes each temporary JPEG and resets isScale and scalePath. A later publish attempt then
     * compresses again from the original paths instead of pointing at deleted files.
     */
    private void clearScaleImgCache() {
        for (LocalMedia localMedia : list) {
            if (localMedia.isScale) {
                File file = new File(localMedia.scalePath);
                if (file.exists()) {
                    file.delete();
                }
                localMedia.isScale = false;
                localMedia.scalePath = null;
            }
        }
    }

    private void switchInputMethod(View v, boolean show) {
        InputMethodHelper.setInputMethodVisible(v, show);
    }
}
