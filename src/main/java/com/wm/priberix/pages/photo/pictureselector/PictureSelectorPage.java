/*
 * Grid picker for local photos, with a folder pop-up and a confirm button that shows the selection
 * count. Init registers for events and binds the grid to the manager's shared currentMedias and
 * selectedMedias lists. Forwarding to the page then loads media through LocalMediaLoader and
 * groups it into folders, headed by an all-photos folder. Folder picks replace currentMedias in
 * place, and tapping a picture opens PicturePreviewPage in allMode over that same list. Check
 * changes made there come back as PictureSelectCheckedEvent. A photo taken through
 * PhotoCapturePage is media-scanned and then the media is reloaded so the new picture is selected.
 */
package com.wm.priberix.pages.photo.pictureselector;

import android.Manifest;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.module.event.BaseEvent;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.PermissionUtil;
import com.priberix.gacommon.common.PageCallback;
import com.wm.priberix.pages.photo.PhotoCapturePage;
import com.wm.priberix.pages.photo.PhotoSelectionManager;
import com.wm.priberix.pages.photo.cameraview.CameraSupport;
import com.wm.priberix.pages.photo.pictureselector.adapter.FolderListAdapter;
import com.wm.priberix.pages.photo.pictureselector.adapter.PhotoGridAdapter;
import com.wm.priberix.pages.photo.pictureselector.decoration.GridSpacingDecoration;
import com.wm.priberix.pages.photo.pictureselector.event.PictureSelectCheckedEvent;
import com.wm.priberix.pages.photo.pictureselector.model.LocalMedia;
import com.wm.priberix.pages.photo.pictureselector.model.LocalMediaFolder;
import com.wm.priberix.pages.photo.pictureselector.model.LocalMediaLoader;
import com.wm.priberix.pages.photo.pictureselector.view.FolderPopView;
import com.wm.priberix.views.GradientButton;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PictureSelectorPage extends BasePage implements FolderListAdapter.FolderClickListener, PhotoGridAdapter.PhotoActionListener {
    private static final String TAG = PictureSelectorPage.class.getSimpleName();

    private RecyclerView recyclerView;
    private ImageView ivTitle;
    private TextView tvTitle;
    private GradientButton btConfirm;
    private FolderPopView vFolderPop;
    private View mActionBar;
    private LinearLayout llTitle;
    private View navHolder;

    /**
     * Created anew on each getData call, using the media type held by the manager.
     */
    private LocalMediaLoader mediaLoader;
    /**
     * Folders built from the last load; after a load with any media, entry 0 is the all-photos
     * folder.
     */
    private List<LocalMediaFolder> foldersList;
    /**
     * The manager's currentMedias held by reference. It is always refilled with clear and addAll,
     * never reassigned, so the preview page reading the same list stays in step.
     */
    private List<LocalMedia> currentFolderMedias;
    /**
     * The manager's selectedMedias held by reference, shared with the preview page.
     */
    private List<LocalMedia> operationMedias;

    private PhotoGridAdapter adapter;

    /**
     * Path returned by the capture page. It is read by the next reload made with the camera flag
     * and then cleared.
     */
    private String selectPicPath;

    public PictureSelectorPage(Context context) {
        super(context);
    }

    public static String getPageInUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append("app://")
                .append(PictureSelectorPage.class.getSimpleName());
        return builder.toString();
    }

    @Override
    public View getActionBarView() {
        return mActionBar;
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews();
    }

    @Override
    public void onPageDidForwardToMe() {
        super.onPageDidForwardToMe();
        // Media is loaded each time this callback runs, through getData and readLocalMedia.
        getData();
    }

    private void initViews() {
        // Starts from the action bar height and, on KitKat and later, adds the status bar height.
        // The folder pop-up uses the total as its top margin.
        int height = getResources().getDimensionPixelSize(R.dimen.action_bar_height);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = AndroidUtil.getStatusBarHeight(getContext());
            ViewGroup.LayoutParams layoutParams = navHolder.getLayoutParams();
            layoutParams.height = statusBarHeight;
            navHolder.setLayoutParams(layoutParams);

            height += statusBarHeight;
        }

        this.setStatusBarDarkValue(false);

        // Disabled until a load or a selection change refreshes the button through
        // refreshTitleView.
        btConfirm.setEnabled(false);

        foldersList = new ArrayList<>();
        currentFolderMedias = PhotoSelectionManager.getInstance().currentMedias;
        operationMedias = PhotoSelectionManager.getInstance().selectedMedias;
        // The folder arrow stays hidden until a load finds at least one folder.
        ivTitle.setVisibility(View.GONE);
        vFolderPop.setContentMarginTop(height);
        vFolderPop.setOnItemClickListener(this);
        recyclerView.setHasFixedSize(true);
        // The grid decoration draws 2dp gaps in this colour between cells.
        int selectStrokeColor = getColor(R.color.black_222);
        int selectStrokeWidth = AndroidUtil.dp2px(getContext(), 2);
        int columns = PhotoSelectionManager.getInstance().spanCount;
        GridSpacingDecoration.Builder builder = new GridSpacingDecoration.Builder(getContext());
        builder.setHorizontalSpacing(selectStrokeWidth);
        builder.setVerticalSpacing(selectStrokeWidth);
        builder.setColor(selectStrokeColor);
        GridSpacingDecoration decoration = builder.build();
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), columns));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Cell size is the screen width minus the gaps, split across the columns. For example,
        // 1080px wide, 4 columns and 6px gaps give (1080 - 3*6) / 4 = 265.5, truncated to 265.
        int imageSize = (int) ((AndroidUtil.getScreenWidth(getContext()) - (columns - 1) * 1.0f * selectStrokeWidth) / columns);
        adapter = new PhotoGridAdapter(getContext(), imageSize, PhotoSelectionManager.getInstance().maxSelectNum);
        adapter.setPhotoActionListener(this);
        adapter.setData(currentFolderMedias, operationMedias);
        recyclerView.setAdapter(adapter);
    }

    public void onEventMainThread(BaseEvent event) {
        // Check toggles made on the preview page arrive here on the main thread.
        if (event instanceof PictureSelectCheckedEvent) {
            LocalMedia localMedia = ((PictureSelectCheckedEvent) event).media;
            switchCheckedState(localMedia);
        }
    }

    private void getData() {
        mediaLoader = new LocalMediaLoader(getContext(), PhotoSelectionManager.getInstance().mediaType);
        readLocalMedia(false);
    }

    /**
     * Sorts each loaded item into the folder that getImageFolder finds in foldersList, bumping
     * that folder's count. On a camera reload it also passes the item matching selectPicPath to
     * adapter.toggleSelection.
     */
    private void handleMediaData(List<LocalMedia> mediaList, boolean isCamera) {
        foldersList.clear();
        LocalMediaFolder recentMediaFolder = new LocalMediaFolder();
        int count = mediaList.size();
        for (int i = 0; i < count; i++) {
            LocalMedia media = mediaList.get(i);
            String path = media.path;
            // 是否开启相机
            if (isCamera && path.equals(selectPicPath)) {
                adapter.toggleSelection(media);
            }
            // 获取图片归属文件夹
            LocalMediaFolder mediaFolder = mediaLoader.getImageFolder(path, foldersList);
            mediaFolder.images.add(media);
            mediaFolder.imageNum++;
        }
        // Cleared so that a later camera reload does not toggle the same picture again.
        if (isCamera) {
            selectPicPath = null;
        }
        // The "所有照片" folder is added, ahead of the sorted folders, only when something was loaded,
        // so an empty load leaves foldersList empty. Its cover is the first loaded item.
        if (mediaList.size() > 0) {
            mediaLoader.sortFolders(foldersList);
            foldersList.add(0, recentMediaFolder);
            recentMediaFolder.firstImagePath = mediaList.get(0).path;
            recentMediaFolder.name = "所有照片";
            recentMediaFolder.images.addAll(mediaList);
            recentMediaFolder.imageNum = mediaList.size();
        }
    }

    /**
     * Back is routed through doBackward, which closes an open folder pop-up before leaving.
     */
    @Override
    public boolean onEnableBackPressed() {
        doBackward();
        return false;
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Loads all media behind a loading dialog, rebuilds the folders, and then fills the grid from
     * folder 0. selectCurrent is true only for the reload after a capture.
     */
    private void readLocalMedia(boolean selectCurrent) {
        showLoadingDialog();
        mediaLoader.loadAllMedia(new LocalMediaLoader.LoadCallback() {
            @Override
            public void onLoaded(List<LocalMedia> mediaList) {
                dismissLoadingDialog();
                handleMediaData(mediaList, selectCurrent);
                // With no media the title arrow stays hidden and the grid keeps its old data.
                if (foldersList.size() == 0) {
                    //当没有图片的时候
                    return;
                }
                //set default check folder
                LocalMediaFolder folder = foldersList.get(0);
                // Folder 0 is the all-photos folder, marked as the checked one.
                folder.isChecked = true;
                List<LocalMedia> currentMedias = folder.images;
                // The grid and the pop-up's folders are replaced only when the new list is at
                // least as long as the current one. For example, 12 loaded over 10 shown replaces
                // them, while 8 over 10 keeps the old contents.
                if (currentMedias.size() >= currentFolderMedias.size()) {
                    //update folder
                    currentFolderMedias.clear();
                    currentFolderMedias.addAll(currentMedias);
                    vFolderPop.setFolders(foldersList);
                }
                ivTitle.setVisibility(View.VISIBLE);
                vFolderPop.setSwitchVisibleListener(new FolderPopView.SwitchVisibleListener() {
                    @Override
                    public void onSwitchVisible(boolean visible) {
                        // The arrow icon follows the pop-up's visibility.
                        ivTitle.setImageResource(visible ? R.drawable.icon_up : R.drawable.page_arrow_down_dark);
                    }
                });
                tvTitle.setText(folder.name);
                llTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The pop-up opens only while the grid has items, and it receives the
                        // current selection each time it is toggled.
                        if (currentFolderMedias != null && currentFolderMedias.size() > 0) {
                            vFolderPop.switchVisible();
                            vFolderPop.setSelectedMedias(operationMedias);
                        }
                    }
                });
                if (adapter != null) {
                    adapter.setData(currentFolderMedias, operationMedias);
                    refreshTitleView();
                }
            }
        });
    }

    @Override
    public void onItemClick(String folderName, List<LocalMedia> folderMedias) {
        tvTitle.setText(folderName);
        currentFolderMedias.clear();
        currentFolderMedias.addAll(folderMedias);
        adapter.setData(currentFolderMedias, operationMedias);
        vFolderPop.hide();
    }

    @Override
    public void onPictureClick(LocalMedia media, int position) {
        // The grid position is passed as the preview index, which works because the preview in
        // allMode reads the same currentMedias list.
        String pageInUrl = PicturePreviewPage.getPageInUrl(true,position);
        navigator.forward(pageInUrl);
    }

    @Override
    public void onTakePhoto() {
        // Both camera and storage permission are needed. Without them a request is made; on
        // success the capture page opens, and on denial nothing happens.
        if (!PermissionUtil.hasPermissions(getContext(), Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermission();
            return;
        }
        toPhotoCapturePage();
    }

    /**
     * First redraws every selected cell, since a resort may have renumbered their badges. Then it
     * redraws the toggled cell, which may just have left the selection, and updates the button.
     * Cells are found through each item's stored position.
     */
    private void switchCheckedState(LocalMedia baseMedia) {
        refreshrSelection();
        int position = baseMedia.position;
        adapter.notifyItemChanged(position);
        refreshTitleView();
    }

    private void refreshrSelection() {
        for (LocalMedia media : operationMedias) {
            adapter.notifyItemChanged(media.position);
        }
    }

    /**
     * For example, 2 selected enables the button with "下一步(2)" at 69dp; none disables it with
     * "下一步" at 65dp.
     */
    private void refreshTitleView() {
        ViewGroup.LayoutParams layoutParams = btConfirm.getLayoutParams();
        if (operationMedias.size() > 0) {
            btConfirm.setEnabled(true);
            btConfirm.setText("下一步(" + operationMedias.size() + ")");
            layoutParams.width = AndroidUtil.dp2px(getContext(), 69);
        } else {
            btConfirm.setEnabled(false);
            btConfirm.setText("下一步");
            layoutParams.width = AndroidUtil.dp2px(getContext(), 65);
        }
        btConfirm.setLayoutParams(layoutParams);
    }

    /**
     * Marks the selection final and leaves through doBackward, which only closes the folder pop-up
     * if it is open.
     */
    private void btConfirmClick() {
        PhotoSelectionManager.getInstance().notifySelectionChanged();
        doBackward();
    }

    private void requestPermission() {
        PermissionUtil.requestPermission(getContext(), new PermissionUtil.IPermission() {
            @Override
            public void onPermissionSuccess(List<String> successPermission) {
                toPhotoCapturePage();
            }

            @Override
            public void onPermissionFali() {
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void toPhotoCapturePage() {
        // Devices without a camera get an error toast and stay on this page.
        if (!CameraSupport.hasCamera(navigator.getContext())) {
            ToastUtils.showError(navigator.getContext(), "当前设备无摄像头", Toast.LENGTH_SHORT);
            return;
        }
        String pageUrl = PhotoCapturePage.getPageInUrl();
        navigator.forward(pageUrl, new PageCallback() {
            @Override
            public void callback(Map<String, String> params) {
                // The callback map holds selectPicPath only when a photo was produced; that path
                // is then scanned into the system media store.
                if (params.containsKey("selectPicPath")) {
                    selectPicPath = params.get("selectPicPath");
                    notifySysMedia(selectPicPath);
                }
            }
        });
    }

    /**
     * Bound to the looper of the thread that builds the page; scan callbacks are posted through
     * it.
     */
    private Handler handler = new Handler();

    private void notifySysMedia(String path) {
        // The reload waits for the scan to finish so the loader can find the new file.
        MediaScannerConnection.scanFile(getContext(), new String[]{path}, null,
                new MediaScannerConnection.OnScanCompletedListener() {

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        // MediaScannerConnection reports completion off the main thread, so the
                        // reload is posted back through the handler.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                readLocalMedia(true);
                            }
                        });
                    }
                });
    }

    /**
     * First closes the folder pop-up if it is showing; only a second back leaves the flow.
     */
    public void doBackward() {
        if (vFolderPop.getVisibility() == View.VISIBLE) {
            vFolderPop.hide();
        } else {
            popFlow(null);
        }
    }
}
