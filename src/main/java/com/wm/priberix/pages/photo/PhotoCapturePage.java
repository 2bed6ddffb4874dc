/*
 * Runs a camera screen that takes a photo, lets the user review it, and hands the photo's file
 * path back to the previous page. A mode value drives the screen: 0 is live capture, 1 shows the
 * filter strip over the preview, and 2 shows the saved photo with the camera closed. switchMode
 * stores the mode, and refreshViewMode applies the matching visibility and opens or closes the
 * camera. Small integer states for facing, flash and aspect ratio are changed by the click
 * handlers and pushed to the views and camera by the matching refresh methods. Page show, hide,
 * pause and resume open and close the camera, and page destroy releases it.
 */
package com.wm.priberix.pages.photo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.wm.priberix.pages.photo.adapter.FilterListAdapter;
import com.wm.priberix.pages.photo.util.FilterRepository;
import com.wm.priberix.pages.photo.util.PhotoFileUtil;
import com.wm.priberix.pages.photo.cameraview.CameraPictureListener;
import com.wm.priberix.pages.photo.cameraview.CameraSupport;
import com.wm.priberix.pages.photo.cameraview.CameraView;
import com.wm.priberix.pages.photo.cameraview.PictureResult;
import com.wm.priberix.pages.photo.cameraview.controls.Audio;
import com.wm.priberix.pages.photo.cameraview.controls.Facing;
import com.wm.priberix.pages.photo.cameraview.controls.Flash;
import com.wm.priberix.pages.photo.cameraview.controls.Mode;
import com.wm.priberix.pages.photo.cameraview.gesture.Gesture;
import com.wm.priberix.pages.photo.cameraview.gesture.GestureAction;
import com.wm.priberix.pages.photo.cameraview.markers.FocusMarker;
import com.wm.priberix.pages.photo.model.LocalFilter;
import com.wm.priberix.views.DispatchTouchRelativeLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class PhotoCapturePage extends BasePage {
    private static final String TAG = PhotoCapturePage.class.getSimpleName();

    //定义三种模式
    private int mode;

    private AnimatorSet opTipsAnimSet;

    private boolean hasCameraFront;
    private boolean hasCameraBack;

    //镜头状态
    private int cameraState;
    //灯光状态
    private int lightingState;
    //尺寸状态
    private int sizeState;

    private ImageView ivBack;
    private ImageView ivSwitchSize;
    private ImageView ivSwitchLighting;
    private ImageView ivSwitchCamera;

    private TextView tvOpTips;

    private RecyclerView rvFilter;

    private LinearLayout llCapture;

    private LinearLayout llConfirm;

    /**
     * Top margin for the 1:1 preview: the action bar height plus, on KitKat and later, the status
     * bar height.
     */
    private int heightTitle;
    /**
     * Preview heights for 1:1 and 3:4 framing, both derived from the screen width in initViews.
     */
    private int height11;
    private int height34;

    private View navHolder;
    private View mActionBar;

    private DispatchTouchRelativeLayout rlCameraView;
    private CameraView cameraView;

    private NetImageView vTakenPreview;
    private LinearLayout llFilter;

    private FilterListAdapter filterListAdapter;
    private List<LocalFilter> filterList;
    /**
     * Photo written by the last capture; mode 2 shows it from its path, and going back from
     * preview deletes it.
     */
    private File currentPicFile;

    /**
     * Time of the last touch-down in filter mode, used to detect a short tap.
     */
    private long touchDownTs;

    //延时拍照
    private Handler handler = new Handler();

    public PhotoCapturePage(Context context) {
        super(context);
    }

    /**
     * Shows the current flash setting as text that fades from full to 0.2 alpha over 800 ms and is
     * then hidden.
     */
    private void animOpTips() {
        // Cancelling a running fade fires its cancel listener, which hides the text, so the cancel
        // must come before the text is made visible again.
        if(opTipsAnimSet != null){
            opTipsAnimSet.cancel();
        }

        tvOpTips.setVisibility(View.VISIBLE);
        String lightingDesc;
        if (lightingState == 0) {
            lightingDesc = "闪光灯关";
        }else if(lightingState == 1){
            lightingDesc = "闪光灯开";
        }else{
            lightingDesc = "闪光灯自动";
        }
        tvOpTips.setText(lightingDesc);

        ObjectAnimator anim = ObjectAnimator.ofFloat(tvOpTips, "alpha", 1, 0.2f);
        opTipsAnimSet = new AnimatorSet();
        opTipsAnimSet.setDuration(800);
        opTipsAnimSet.playTogether(anim);
        opTipsAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                tvOpTips.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                tvOpTips.setVisibility(View.GONE);
            }
        });
        opTipsAnimSet.start();
    }

    public static String getPageInUrl() {
        return "app://" + PhotoCapturePage.class.getSimpleName();
    }

    /**
     * Falls back to the front camera only when there is no back camera; with neither, cameraState
     * keeps its default.
     */
    private void initCamera(){
        hasCameraBack = CameraSupport.hasCamera(getContext(), Facing.BACK);
        hasCameraFront = CameraSupport.hasCamera(getContext(), Facing.FRONT);

        if(hasCameraBack){
            cameraState = 0;
        }else if(hasCameraFront){
            cameraState = 1;
        }

        cameraView = new CameraView(getContext());
        rlCameraView.addView(cameraView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlCameraView.setDispatchTouchEventListener(new DispatchTouchRelativeLayout.DispatchTouchEventListener() {
            @Override
            public boolean dispatchEvent(MotionEvent event) {
                // In filter mode, the camera area takes every touch and reports it handled, and a
                // press released within 500 ms switches back to capture mode. In the other modes,
                // touches pass through to the camera, where a tap triggers auto focus.
                if(mode == 1){
                    if(event.getAction() == MotionEvent.ACTION_DOWN){
                        touchDownTs = System.currentTimeMillis();
                    }else if(event.getAction() == MotionEvent.ACTION_UP){
                        long interval = System.currentTimeMillis() - touchDownTs;
                        if(interval < 500){
                            switchMode(0);
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        cameraView.setKeepScreenOn(true);
        cameraView.setAudio(Audio.OFF);
        cameraView.setMode(Mode.PICTURE);
        cameraView.setPlaySounds(false);
        cameraView.mapGesture(Gesture.TAP, GestureAction.AUTO_FOCUS);
        cameraView.setAutoFocusMarker(new FocusMarker());
        // These refresh calls need height11, height34 and heightTitle, which initViews computes
        // before calling here.
        refreshSize();
        refreshLighting();
        refreshCamera();

        cameraView.addCameraListener(new CameraPictureListener() {
            @Override
            public void onPictureTaken(@NonNull PictureResult result) {
                // The torch lit for a flash-on or auto capture is turned off as soon as the
                // picture arrives.
                cameraView.setTorchEnabled(false);

                currentPicFile = PhotoFileUtil.createPicFile(getContext());
                // If no file could be created, nothing is saved and the screen stays in capture
                // mode.
                if(currentPicFile != null){
                    try {
                        FileOutputStream fos = new FileOutputStream(currentPicFile);
                        try {
                            fos.write(result.getData());
                        } finally {
                            fos.close();
                        }

                        //图片保存好之后，再切换预览模式
                        switchMode(2);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On a write failure, the partial file is removed and the field is
                        // cleared, so the preview and confirm steps never use it.
                        currentPicFile.delete();
                        currentPicFile = null;
                        Toast.makeText(getContext(), "保存图片失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void initViews() {
        heightTitle = getDimen(R.dimen.action_bar_height);

        int screenW = AndroidUtil.getScreenWidth(getContext());
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            int statusBarHeight = AndroidUtil.getStatusBarHeight(getContext());
            ViewGroup.LayoutParams lp = navHolder.getLayoutParams();
            lp.height = statusBarHeight;
            navHolder.setLayoutParams(lp);

            heightTitle += statusBarHeight;
        }

        height11 = screenW;
        // Example: a 1080-pixel-wide screen gives 1080 for 1:1 and 1440 for 3:4.
        height34 = (int) (screenW * 4f / 3);

        // Screen width minus four action-bar-sized slots, split three ways. Example: 1080 wide
        // with 144-pixel slots gives (1080 - 576) / 3 = 168, used as the size icon's left margin
        // and the flash icon's right margin.
        int pleft = (screenW - getDimen(R.dimen.action_bar_height) * 4) / 3;

        RelativeLayout.LayoutParams sizeSwitchParams = (RelativeLayout.LayoutParams) ivSwitchSize.getLayoutParams();
        sizeSwitchParams.leftMargin = pleft;
        ivSwitchSize.setLayoutParams(sizeSwitchParams);

        RelativeLayout.LayoutParams lightingSwitchParams = (RelativeLayout.LayoutParams) ivSwitchLighting.getLayoutParams();
        lightingSwitchParams.rightMargin = pleft;
        ivSwitchLighting.setLayoutParams(lightingSwitchParams);

        tvOpTips.setVisibility(View.GONE);

        setStatusBarDarkValue(false);
        // initCamera must run before switchMode(0), because mode 0 opens cameraView, which has to
        // exist by then.
        initCamera();
        switchMode(0);

        filterListAdapter = new FilterListAdapter(getContext());
        filterList = FilterRepository.loadFilters(getContext());
        filterListAdapter.setFilters(filterList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvFilter.setLayoutManager(layoutManager);
        rvFilter.setAdapter(filterListAdapter);
        filterListAdapter.setOnFilterClickListener(new FilterListAdapter.OnFilterClickListener() {
            @Override
            public void onFilterClick(LocalFilter filter, View view) {
                // Picking a filter applies it to the live camera preview.
                cameraView.setFilter(filter.filter);
            }
        });
    }

    /**
     * Switches facing only when the other camera exists; otherwise the current camera stays.
     */
    private void ivSwitchCameraClick(){
        //切换镜头
        if(cameraState == 0){
            if(hasCameraFront){
                cameraState = 1;
            }
        }else{
            if(hasCameraBack){
                cameraState = 0;
            }
        }

        refreshCamera();
    }

    /**
     * Cycles the flash from off to on to auto and back to off, then shows the new setting as a
     * tip.
     */
    private void ivSwitchLightingClick(){
        if(lightingState == 0){
            lightingState = 1;
        }else if(lightingState == 1){
            lightingState = 2;
        }else{
            lightingState = 0;
        }
        refreshLighting();
        animOpTips();
    }

    private void ivSwitchSizeClick(){
        if(sizeState == 0){
            sizeState = 1;
        }else{
            sizeState = 0;
        }

        refreshSize();
    }

    private void llAlbumClick(){
        doBackward();
    }

    /**
     * Flash on and flash auto both light the torch and wait 400 ms before shooting; flash off
     * shoots at once.
     */
    private void llCaptureClick(){
        //闪光灯开或自动时，延时400ms再拍照
        int delay = 0;
        if(lightingState == 0){
            cameraView.setTorchEnabled(false);
            delay = 0;
        }else if(lightingState == 1){
            cameraView.setTorchEnabled(true);
            delay = 400;
        }else{
            cameraView.setTorchEnabled(true);
            delay = 400;
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cameraView.takePicture();
            }
        }, delay);
    }

    /**
     * The path is returned only when validatePicFile gives 0; otherwise the previous page receives
     * null parameters.
     */
    private void llConfirmClick(){
        String params = null;
        if(currentPicFile != null){
            if(PhotoFileUtil.validatePicFile(currentPicFile.getAbsolutePath()) == 0){
                params = "selectPicPath=" + currentPicFile.getAbsolutePath();
            }
        }

        navigator.backward(params);
    }

    private void llFilterClick(){
        switchMode(1);
    }

    /**
     * cameraState 0 selects the back camera; any other value selects the front camera.
     */
    private void refreshCamera(){
        if(cameraState == 0){
            ivSwitchCamera.setImageResource(R.drawable.ic_camera_switch_back);
            cameraView.setFacing(Facing.BACK);
        }else{
            ivSwitchCamera.setImageResource(R.drawable.ic_camera_switch_back);
            cameraView.setFacing(Facing.FRONT);
        }
    }

    /**
     * lightingState 0, 1 and 2 map to Flash OFF, ON and AUTO, each with its own icon.
     */
    private void refreshLighting(){
        if(lightingState == 0){
            ivSwitchLighting.setImageResource(R.drawable.ic_camera_flash_closed);
            cameraView.setFlash(Flash.OFF);
        }else if(lightingState == 1){
            ivSwitchLighting.setImageResource(R.drawable.ic_camera_flash_opened);
            cameraView.setFlash(Flash.ON);
        }else{
            ivSwitchLighting.setImageResource(R.drawable.ic_camera_flash_auto);
            cameraView.setFlash(Flash.AUTO);
        }
    }

    /**
     * The 1:1 preview sits below the title bar; the 3:4 preview starts at the top so its greater
     * height fits.
     */
    private void refreshSize(){
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlCameraView.getLayoutParams();
        if(sizeState == 0){
            ivSwitchSize.setImageResource(R.drawable.ic_camera_ration11);
            layoutParams.height = height11;
            layoutParams.topMargin = heightTitle;
        }else{
            ivSwitchSize.setImageResource(R.drawable.ic_camera_ration34);
            layoutParams.height = height34;
            layoutParams.topMargin = 0;
        }
        rlCameraView.setLayoutParams(layoutParams);
    }

    /**
     * Mode 1 changes only the bottom panels and the action bar, so the camera stays open and the
     * back icon and switches keep their mode 0 state.
     */
    private void refreshViewMode(){
        ivBack.setVisibility(View.VISIBLE);

        if(mode == 0){
            mActionBar.setVisibility(View.VISIBLE);
            llCapture.setVisibility(View.VISIBLE);
            llFilter.setVisibility(View.GONE);
            llConfirm.setVisibility(View.GONE);

            ivBack.setImageResource(R.drawable.ic_photo_cancel);
            ivSwitchSize.setVisibility(View.VISIBLE);
            ivSwitchLighting.setVisibility(View.VISIBLE);
            ivSwitchCamera.setVisibility(View.VISIBLE);

            vTakenPreview.setVisibility(View.GONE);

            cameraView.open();
        }else if(mode == 1){
            mActionBar.setVisibility(View.GONE);
            llCapture.setVisibility(View.GONE);
            llFilter.setVisibility(View.VISIBLE);
            llConfirm.setVisibility(View.GONE);
        }else if(mode == 2){
            mActionBar.setVisibility(View.VISIBLE);
            llCapture.setVisibility(View.GONE);
            llFilter.setVisibility(View.GONE);
            llConfirm.setVisibility(View.VISIBLE);

            ivBack.setImageResource(R.drawable.ic_photo_back);
            ivSwitchSize.setVisibility(View.GONE);
            ivSwitchLighting.setVisibility(View.GONE);
            ivSwitchCamera.setVisibility(View.GONE);

            // Requires currentPicFile, which onPictureTaken sets before switching to this mode.
            vTakenPreview.setImageUrl("file://" + currentPicFile.getAbsolutePath());
            vTakenPreview.setVisibility(View.VISIBLE);
            cameraView.close();
        }
    }

    private void switchMode(int mode){
        this.mode = mode;
        refreshViewMode();
    }

    /**
     * Steps back one mode at a time. Preview returns to capture and deletes the unconfirmed photo,
     * filter returns to capture, and only capture mode leaves the page.
     */
    public void doBackward(){
        if(mode == 2){
            switchMode(0);
            if(currentPicFile != null){
                currentPicFile.delete();
            }
        }else if(mode == 1){
            switchMode(0);
        }else if(mode == 0){
            super.backward();
        }
    }

    @Override
    public View getActionBarView() {
        return mActionBar;
    }

    /**
     * Back presses go through doBackward, so preview and filter modes are undone before the page
     * is left.
     */
    @Override
    public boolean onEnableBackPressed() {
        doBackward();
        return false;
    }

    /**
     * Releases the camera and stops any running tip fade.
     */
    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        cameraView.destroy();
        if(opTipsAnimSet != null){
            opTipsAnimSet.cancel();
        }
    }

    /**
     * The camera is closed whenever the page is hidden or paused, and reopened when it is shown or
     * resumed.
     */
    @Override
    public void onPageDidHidden() {
        super.onPageDidHidden();
        cameraView.close();
    }

    @Override
    public void onPageDidShown() {
        super.onPageDidShown();
        cameraView.open();
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        cameraView.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        cameraView.open();
    }

}
