/*
 * Shows a single advertising video on the home page. setData rebuilds a vertical layout holding an
 * optional floor title, an ad title row with a close button (or the close button alone), a native
 * video player sized to the video's aspect and a 10 dp spacer. Only the first sub-config drives
 * the ad title, detail navigation, cover and video. Closing empties the layout and collapses it to
 * zero height until the next setData, and the first close also shows a hint toast tracked through
 * AppPreferences. On temporary detach, the controller is marked off-screen and registered in the
 * shared KeyValueCache list.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.module.msgcenter.R;
import com.df.lib.ui.toast.ToastUtils;
import com.wm.priberix.PriberixApplication;
import com.wm.priberix.KeyValueCache;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.business.prefs.AppPreferences;
import com.wm.priberix.views.media.base.NCNativeVideoPlayer;
import com.wm.priberix.views.media.base.NCVideoPlayerHomeFloorController;

import java.util.List;

/**
 * ------------------------------
 * <p>
 * 首页 -- 广告视频
 * <p>
 * ------------------------------
 */
public class HomePageListItemVideoAdvertFloor extends HomePageListItemView {

    public static final String TAG = HomePageListItemVideoAdvertFloor.class.getSimpleName();

    /**
     * Set from the first sub-config on each setData. It is null until then, which openDetail
     * checks.
     */
    private IndexConfigPo floorConfig;
    /**
     * Replaced with a new controller on every setData that has sub-configs. It is null before
     * that, which onStartTemporaryDetach checks.
     */
    public NCVideoPlayerHomeFloorController homeFloorController;

    private LinearLayout videoContentLayout;

    public HomePageListItemVideoAdvertFloor(Context context) {
        super(context);
        initViews(context);
    }

    // 打开详情
    private void openDetail() {

        // Without a config or with an empty resource there is nowhere to go, so taps on the title
        // or video detail do nothing.
        if (floorConfig == null || TextUtils.isEmpty(floorConfig.resource)) {
            return;
        }

        HomePageGotoManager.getInstance().handleGotoWithInfo(floorConfig, businessInfo);
    }

    private void hideFloor() {
        // The flag is checked and then marked, so the hint toast appears on the first close only.
        if (!AppPreferences.isVideoFloorFirstClose()) {
            AppPreferences.markVideoFloorFirstClose();
            ToastUtils.showInfo(getContext(), "\u4e0b\u62c9\u5237\u65b0\u89c6\u9891\u4f1a\u518d\u6b21\u51fa\u73b0\u54e6\uff5e", 0);
        }

        // The floor is hidden by emptying it and forcing a height of 0. The next setData adds the
        // views back and restores the height.
        videoContentLayout.removeAllViews();
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) videoContentLayout.getLayoutParams();
        param.height = 0;
        videoContentLayout.setLayoutParams(param);
    }

    // 回到屏幕中
    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
    }

    // 移出屏幕
    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        DMLog.d(TAG, "onStartTemporaryDetach");
        // Before any setData with sub-configs there is no controller to mark.
        if (homeFloorController == null) {
            return;
        }
        // 重置状态
        homeFloorController.inScreen = false;

        // The contains check keeps the shared list free of duplicates when the view is detached
        // more than once.
        if (!KeyValueCache.getInstance().videoControllers.contains(homeFloorController)) {
            KeyValueCache.getInstance().videoControllers.add(homeFloorController);
        }
    }

    public void setData(IndexConfigPo indexConfigPo) {

        final List<IndexConfigPo> configPoList = indexConfigPo.subConfigList;
        // A null or empty list returns early and leaves the previous content untouched, including
        // a height collapsed by an earlier close.
        if (configPoList == null || configPoList.size() == 0) {
            return;
        }

        // Previous views, including the old player, are dropped, so every call builds the floor
        // from scratch.
        videoContentLayout.removeAllViews();
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) videoContentLayout.getLayoutParams();
        param.height = LayoutParams.WRAP_CONTENT;
        videoContentLayout.setLayoutParams(param);
        // Only the first entry is used; any further sub-configs are ignored.
        this.floorConfig = configPoList.get(0);

        // This title comes from the whole floor config and is separate from the ad title row built
        // below.
        if (indexConfigPo.groupFeature != null && indexConfigPo.groupFeature.showTitle) {
            HomePageListItemViewTitle titleView = new HomePageListItemViewTitle(getContext());
            titleView.setData(indexConfigPo, businessInfo);
            videoContentLayout.addView(titleView);
        }

        // 添加广告标题及关闭按钮
        if (!TextUtils.isEmpty(floorConfig.spTitle)) {
            // 标题
            RelativeLayout advTitleLayout = new RelativeLayout(getContext());
            // 关闭广告布局
            ImageView spearImg = new ImageView(getContext());
            // The id lets the title be placed LEFT_OF the close button. The untitled branch sets
            // no id because nothing refers to it.
            spearImg.setId(com.priberix.module.msgcenter.R.id.video_hide_button_id);
            spearImg.setImageResource(com.priberix.module.msgcenter.R.drawable.video_hide_button_bg);
            int padding10 = AndroidUtil.dp2px(getContext(), 10);
            spearImg.setPadding(padding10, padding10, padding10, padding10);
            spearImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideFloor();
                }
            });
            RelativeLayout.LayoutParams spearLayoutParam =
                new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            spearLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            spearLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
            advTitleLayout.addView(spearImg, spearLayoutParam);

            // 标题
            TextView titleTV = new TextView(getContext());
            titleTV.setTextColor(getResources().getColor(R.color.color_title_important));
            titleTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            titleTV.setMaxLines(1);
            titleTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            titleTV.setEllipsize(TextUtils.TruncateAt.END);
            titleTV.setPadding(AndroidUtil.dp2px(getContext(), 10), 0, 0, 0);
            titleTV.setText(floorConfig.spTitle);
            // Title taps and the controller's detail callback both lead to openDetail.
            titleTV.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDetail();
                }
            });
            RelativeLayout.LayoutParams tvLayoutParam =
                new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            tvLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
            tvLayoutParam.addRule(RelativeLayout.LEFT_OF, com.priberix.module.msgcenter.R.id.video_hide_button_id);
            advTitleLayout.addView(titleTV, tvLayoutParam);
            // With a title the row is 40 dp high; without one it is 23 dp and holds only the close
            // button.
            videoContentLayout
                .addView(advTitleLayout, LayoutParams.MATCH_PARENT, AndroidUtil.dp2px(getContext(), 40));
        } else {
            RelativeLayout advTitleLayout = new RelativeLayout(getContext());
            // 关闭广告布局
            ImageView spearImg = new ImageView(getContext());
            spearImg.setImageResource(com.priberix.module.msgcenter.R.drawable.video_hide_button_bg);
            int padding7 = AndroidUtil.dp2px(getContext(), 7);
            int padding10 = AndroidUtil.dp2px(getContext(), 10);
            spearImg.setPadding(padding7, AndroidUtil.dp2px(getContext(), 7), padding10, AndroidUtil.dp2px(getContext(), 7));
            spearImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideFloor();
                }
            });
            RelativeLayout.LayoutParams spearLayoutParam =
                new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            spearLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            advTitleLayout.addView(spearImg, spearLayoutParam);
            videoContentLayout
                .addView(advTitleLayout, LayoutParams.MATCH_PARENT, AndroidUtil.dp2px(getContext(), 23));
        }

        // 添加视频播放器
        String proxyUrl = PriberixApplication.getCacheProxy().getProxyUrl(floorConfig.videoUrl);

        // 播放地址
        NCNativeVideoPlayer nativePlayer = new NCNativeVideoPlayer(getContext());
        nativePlayer.setUp(proxyUrl, null);
        homeFloorController = new NCVideoPlayerHomeFloorController(getContext());

        // 封面
        homeFloorController.setCoverImage(floorConfig.imgUrl, floorConfig.videoWidth, floorConfig.videoHeight);
        homeFloorController
            .setPlayerControllerListener(new NCVideoPlayerHomeFloorController.PlayerControllerListener() {
                @Override
                public void onClickDetail() {
                    openDetail();
                }
            });

        // 播放器控制器
        nativePlayer.setController(homeFloorController);
        int vWidth = floorConfig.videoWidth;
        int vHeight = floorConfig.videoHeight;
        // The height follows the video aspect, e.g. 1080px width minus 30dp at 3x density gives
        // 990px, so a 16:9 video is 990*9/16 = 556px. A video without a width is taken as 16:9.
        int videoHeight = calcVideoHeight(vWidth, vHeight);
        LinearLayout.LayoutParams layoutParams =
            new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = AndroidUtil.dp2px(getContext(), 10);
        layoutParams.rightMargin = AndroidUtil.dp2px(getContext(), 10);
        // The computed height replaces the WRAP_CONTENT passed to the constructor.
        layoutParams.height = videoHeight;
        videoContentLayout.addView(nativePlayer, layoutParams);

        View bottomLine = new View(getContext());
        // An empty 10 dp view that only adds space below the player.
        LinearLayout.LayoutParams lineLayoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, AndroidUtil.dp2px(getContext(), 10));
        videoContentLayout.addView(bottomLine, lineLayoutParam);
        videoContentLayout.setBackgroundColor(Color.WHITE);
    }

    /**
     * The available width is screen pixels minus 30 dp. Multiplying before dividing limits integer
     * truncation to a single step. A zero height with a non-zero width yields 0.
     */
    private int calcVideoHeight(int width, int height) {
        int widthPixels = getContext().getResources().getDisplayMetrics().widthPixels - AndroidUtil.dp2px(getContext(), 30);
        return width == 0 ? widthPixels * 9 / 16 : widthPixels * height / width;
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        // Created once per view. setData and hideFloor cast its params back to
        // FrameLayout.LayoutParams, so the params set here must stay of that type.
        videoContentLayout = new LinearLayout(context);
        videoContentLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        videoContentLayout.setLayoutParams(layoutParams);
        addContentView(videoContentLayout);
    }
}
