/*
 * Stacks one main network image and any number of tag image overlays in a FrameLayout, all filling
 * it. The setImageUrl overloads create or update the main image and record the width and height
 * later used for every tag view, so they should run before setImageTags. setImageTags reuses tag
 * views by index, drops surplus ones and creates missing ones. It then brings each tag to the
 * front and applies the stored bottom margin.
 */
package com.wm.priberix.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TagsImageView extends FrameLayout {


    /**
     * Last size passed to any setImageUrl overload; it stays 0 if tags are set first, and it is
     * handed to every tag view's load.
     */
    private int imageWidth;
    private int imageHeight;

    private NetImageView imageView;
    private List<NetImageView> tagViews = new ArrayList<NetImageView>();

    public TagsImageView(Context context) {
        super(context);
    }

    public void hideTagViews() {
        for (View view : getTagViews()) {
            view.setVisibility(GONE);
        }
    }

    public void showTagViews() {
        for (View view : getTagViews()) {
            view.setVisibility(VISIBLE);
        }
    }

    public NetImageView getImageView() {
        return imageView;
    }

    public List<NetImageView> getTagViews() {
        return tagViews;
    }

    private int tagMarginBottom = 0;//下标签底边距

    /**
     * 设置图片的ScaleType
     */
    public void setImageScaleType(final ScalingUtils.ScaleType scaleType) {
        if (imageView != null) {
            imageView.setScaleType(scaleType);
        }
    }

    public void setImageTags(List<String> imageTags, boolean remeasure) {
        if (tagViews != null && !tagViews.isEmpty()) {
            if (imageTags == null || imageTags.size() <= 0) {
                for (View tagView : tagViews) {
                    this.removeView(tagView);
                }
                tagViews.clear();
            } else if (imageTags.size() < tagViews.size()) {
                int countOfNeedRemove = tagViews.size() - imageTags.size();
                int countOfHasRemove = 0;
                for (Iterator<NetImageView> iterator = tagViews.iterator(); iterator.hasNext(); ) {
                    if (countOfHasRemove < countOfNeedRemove && iterator.hasNext()) {
                        NetImageView netImageView = iterator.next();
                        this.removeView(netImageView);
                        iterator.remove();
                        countOfHasRemove++;
                    } else {
                        break;
                    }
                }
            }
        }


        if (imageTags != null && imageTags.size() > 0) {
            for (int i = 0; i < imageTags.size(); i++) {
                String url = imageTags.get(i);
                // A view already at index i is reloaded with the new URL; otherwise a new one is
                // added. addTagView returns null for an empty URL and that view is not tracked, so
                // tagViews then holds fewer entries than tags and later indexes no longer line up
                // with tag positions.
                NetImageView view = getTagView(i);
                if (view != null) {
                    view.setImageUrl(url, imageWidth, imageHeight, remeasure);
                } else {
                    view = addTagView(url, null, remeasure);
                    if (view != null) {
                        tagViews.add(view);
                    }
                }

                if (view != null) {
                    // Bringing each tag to the front keeps it above the main image even when that
                    // image is added after the tags.
                    view.bringToFront();
                    view.setScaleType(ScalingUtils.ScaleType.FIT_XY);
                    // The cast holds for views made by createTagView, which always sets
                    // FrameLayout params. The margin is read here, so setTagViewsMarginBottom only
                    // affects tags set after it.
                    LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
                    layoutParams.bottomMargin = tagMarginBottom;
                    view.setLayoutParams(layoutParams);
                }
            }
        }
    }

    public void setImageUrl(String originalUrl, int width, int height) {
        setImageUrl(originalUrl, width, height, false);
    }

    /**
     * 设置tag跟view的边距
     */
    public void setTagViewsMarginBottom(int bottom) {
        this.tagMarginBottom = bottom;
    }

    public void setImageUrl(String originalUrl, int width, int height, boolean remeasure) {
        this.imageWidth = width;
        this.imageHeight = height;

        if (this.imageView != null) {
            this.imageView.setImageUrl(originalUrl, width, height, remeasure);
        } else {
            // addTagView returns null for an empty URL, which leaves imageView null, so the next
            // call tries to create it again.
            this.imageView = addTagView(originalUrl, null, remeasure);
        }
    }

    private NetImageView getTagView(int i) {
        // Returns null for any index past the end, which tells setImageTags to create a new view.
        if (tagViews != null && tagViews.size() > 0 && i < tagViews.size()) {
            return tagViews.get(i);
        }
        return null;
    }

    public TagsImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private NetImageView createTagView(String tagUrl, NetImageView.NetImageType netImageType, boolean remeasure) {
        NetImageView imageView = new NetImageView(getContext());
        imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        // A null type selects the remeasure overload of setImageUrl; otherwise the type overload
        // is used and remeasure is ignored.
        if (netImageType == null) {
            imageView.setImageUrl(tagUrl, imageWidth, imageHeight, remeasure);
        } else {
            imageView.setImageUrl(tagUrl, imageWidth, imageHeight, netImageType);
        }
        return imageView;
    }

    private NetImageView addTagView(String tagUrl, NetImageView.NetImageType netImageType, boolean remeasure) {
        if (!TextUtils.isEmpty(tagUrl)) {
            NetImageView imageView = createTagView(tagUrl, netImageType, remeasure);
            this.addView(imageView);
            return imageView;
        }
        return null;
    }

    /**
     * 设置图片
     */
    public void setImageUrl(String url, String secondaryUrl, int width, int height) {
        this.imageWidth = width;
        this.imageHeight = height;
        if (this.imageView != null) {
            this.imageView.setImageUrl(url, secondaryUrl, width, height);
        } else {
            // Unlike the other overloads, this path builds the main view directly, so it is added
            // even when url is empty.
            this.imageView = new NetImageView(this.getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            this.imageView.setLayoutParams(params);
            this.imageView.setScaleType(ScalingUtils.ScaleType.FIT_XY);
            this.imageView.setImageUrl(url, secondaryUrl, width, height);
            this.addView(this.imageView);
        }
    }

    public void setImageUrl(String originalUrl, int width, int height, NetImageView.NetImageType netImageType) {
        this.imageWidth = width;
        this.imageHeight = height;
        if (this.imageView != null) {
            this.imageView.setImageUrl(originalUrl, width, height, netImageType);
        } else {
            this.imageView = addTagView(originalUrl, netImageType, false);
        }
    }

    public void setImageTags(List<String> tags) {
        setImageTags(tags, false);
    }
}
