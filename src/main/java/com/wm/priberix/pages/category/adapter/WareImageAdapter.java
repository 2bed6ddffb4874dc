/*
 * Supplies the pages of a product media pager, where each page is either a banner image with a
 * click handler or the one shared video player. setImagesAndTags replaces the data and refreshes
 * the pager, and because getItemPosition always answers POSITION_NONE every page is rebuilt. The
 * host is expected to call selectPage when the visible page changes: on a video page it re-adds
 * the player if it is detached and starts or resumes playback, and on an image page it pauses
 * playback and marks the pause as caused by scrolling. The player comes from setVideoPlayer, and
 * until one is set selectPage only records the index.
 */
package com.wm.priberix.pages.category.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.viewpager.widget.PagerAdapter;

import com.danikula.videocache.HttpProxyCacheServer;
import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.PriberixApplication;
import com.wm.priberix.business.dto.WareImgVO;
import com.wm.priberix.views.TagsImageView;
import com.wm.priberix.views.categorypage.waredetail.WareDetailBannerView;
import com.wm.priberix.views.media.ware.WareBannerVideoPlayer;
import com.wm.priberix.views.media.ware.WareBannerVideoPlayerController;

import java.util.ArrayList;
import java.util.List;

public class WareImageAdapter extends PagerAdapter {
    private final Context context;
    private final List<WareImgVO> images;
    private final List<String> imageTags;
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * Screen width and a 300 dp height are computed once, when the adapter is created, and passed
     * as the target size for every image and video cover load.
     */
    private int screenWidth;
    private int imageHeight;

    private String imageParam;
    private WareBannerVideoPlayer videoPlayer;
    /**
     * The container from the most recent instantiateItem, kept so selectPage can put the player
     * back into it.
     */
    private ViewGroup container;
    /**
     * Last valid index passed to selectPage, which getCurrentImage reads.
     */
    private int currentIndex;

    private View primaryView;

    public WareImageAdapter(Context context) {
        this.context = context;
        images = new ArrayList<WareImgVO>();
        imageTags = new ArrayList<String>();
        screenWidth = AndroidUtil.getScreenWidth(context);
        imageHeight = AndroidUtil.dp2px(context, 300);
    }

    public View getPrimaryView() {
        return primaryView;
    }

    public void selectPage(int position) {
        // Out-of-range positions are ignored; with an empty list every position is rejected.
        if(position < 0 || position >=getCount()) {
            return;
        }

        // The index is recorded even when no player is set, so getCurrentImage still works for
        // image-only products.
        this.currentIndex = position;

        if (null == videoPlayer) {
            return;
        }

        WareImgVO wareImgVO = images.get(position);
        if (wareImgVO.isVideoType()) {

            // The player may have been detached, so it is re-added to the container.
            if (null == videoPlayer.getParent()) {
                if(null != container) {
                    container.addView(videoPlayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }

            // An idle or completed player gets a fresh setup through playVideo. A player paused
            // for a reason other than the user is resumed, and one the user paused stays paused.
            if (videoPlayer.isIdle() || videoPlayer.isCompleted()) {
                playVideo(wareImgVO, position);
            } else if (videoPlayer.isPaused() && !videoPlayer.isPauseByUser()) {
                videoPlayer.resume();
            }
            videoPlayer.setPauseByScroll(false);
        } else {
            // Leaving for an image page pauses a playing video and flags the pause as coming from
            // scrolling, not from the user.
            if (null != videoPlayer && videoPlayer.isPlaying()) {
                videoPlayer.pause();
                videoPlayer.setPauseByScroll(true);
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (position < 0 || position >= images.size()) {
            return;
        }

        // Video pages are not removed, so the shared player stays where it is; instantiateItem
        // detaches it from any parent before adding it again.
        if (images.get(position).isVideoType()){
            return;
        }

        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        this.container = container;

        // Placeholder view that is added only when the position is negative.
        View view = new View(container.getContext());

        if (position >= 0) {
            if (images.get(position).isVideoType()) {
                view = videoPlayer;
                // A view can have only one parent, and addView throws IllegalStateException
                // otherwise, so the shared player is first removed from wherever it sits.
                if (view != null && view.getParent() != null) {
                    ViewGroup viewGroup = (ViewGroup) view.getParent();
                    viewGroup.removeView(view);
                }
            } else {
                WareDetailBannerView bannerView = new WareDetailBannerView(context);
                view = bannerView;
                bannerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                bannerView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (null != itemClickListener) {
                            // The listener gets a null parent and an id of 0; only the view and
                            // the position carry meaning.
                            itemClickListener.onItemClick(null, v, position, 0);
                        }

                    }
                });

                loadBannerImage(bannerView, position);
            }
        }

        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // With exactly one page, creating it also calls selectPage(0), so that page is activated
        // as soon as it is created.
        if(getCount() == 1){
            selectPage(0);
        }

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged,
        // which is needed because setImagesAndTags swaps the whole list.
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Keeps the page the pager currently treats as primary, which getPrimaryView returns.
        primaryView = (View)object;
    }

    /**
     * Null arguments leave the matching list empty instead of keeping the old contents.
     */
    public void setImagesAndTags(ArrayList<WareImgVO> newImages, List<String> newTags) {
        images.clear();
        if (null != newImages) {
            images.addAll(newImages);
        }

        imageTags.clear();
        if (null != newTags) {
            imageTags.addAll(newTags);
        }

        notifyDataSetChanged();
    }

    private void playVideo(WareImgVO wareImgVO, int position) {
        // The player receives a local proxy URL from the application-wide cache server. isCached
        // is asked about the original URL, so the controller knows whether the video is already
        // stored.
        HttpProxyCacheServer cacheProxy = PriberixApplication.getCacheProxy();

        String url = cacheProxy.getProxyUrl(wareImgVO.videoUrl);
        videoPlayer.setUp(url, null);

        WareBannerVideoPlayerController controller = new WareBannerVideoPlayerController(context);
        controller.setTitle("");

        boolean cached = cacheProxy.isCached(wareImgVO.videoUrl);
        controller.setCached(cached);

        videoPlayer.setController(controller);

        // The cover is the item's own url, loaded with imageParam, the fixed size and all image
        // tags.
        controller.setCoverImage(images.get(position).url, imageParam, screenWidth, imageHeight, imageTags);
    }

    //图片标签
    private void loadBannerImage(WareDetailBannerView bannerView, int position) {
        TagsImageView tagsImageView = bannerView.getTagsImageView();
        // Only the first page uses imageParam and the tags; later pages load their url with just
        // the target size.
        if (position == 0) {
            tagsImageView.setImageUrl(images.get(position).url, imageParam, screenWidth, imageHeight);
            tagsImageView.setImageTags(imageTags);
        } else {
            tagsImageView.setImageUrl(images.get(position).url, screenWidth, imageHeight);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void setImageParam(String param){
        imageParam = param;
    }

    public void setVideoPlayer(WareBannerVideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    public WareImgVO getCurrentImage() {
        // Returns null when the stored index no longer fits the list, for example after new data
        // with fewer items than currentIndex + 1.
        if (this.currentIndex >= 0 && this.currentIndex < images.size()) {
            return images.get(currentIndex);
        }

        return null;
    }
}
