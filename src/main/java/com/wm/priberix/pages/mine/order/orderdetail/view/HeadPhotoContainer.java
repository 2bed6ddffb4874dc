/*
 * Lays out up to five round member photos in a horizontal row, each overlapping the one before it.
 * A caller hands in a list of image URLs and the row is rebuilt from scratch on every call. The
 * row is hidden when the list is null or empty. setFightGroupUserImgs is only another entry point
 * to the same rebuild.
 */
package com.wm.priberix.pages.mine.order.orderdetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.priberix.framework.views.NetImageView;

import java.util.List;

/**
 * A row of overlapping round head photos (the members of a group-buy order); hidden when there
 * are none.
 */
public class HeadPhotoContainer extends LinearLayout {

    private static final int MAX_PHOTOS = 5;

    public HeadPhotoContainer(Context context) {
        this(context, null);
    }

    public HeadPhotoContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setImages(List<String> imageUrls) {
        // Old photos are dropped first, so calling again with a shorter list or an empty one
        // leaves no stale images.
        removeAllViews();
        if (imageUrls == null || imageUrls.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are in dp. At density 2, a photo is 48 px square and overlaps the previous one by
        // 12 px.
        int size = (int) (24 * density);
        int overlap = (int) (6 * density);
        for (int i = 0; i < imageUrls.size() && i < MAX_PHOTOS; i++) {
            NetImageView photo = new NetImageView(getContext());
            // A radius of half the side turns the square image into a circle.
            photo.setCornersRadius(size / 2f);
            photo.setImageUrl(imageUrls.get(i), size, size);
            LayoutParams lp = new LayoutParams(size, size);
            // The first photo keeps its place and each later one gets a negative left margin,
            // which pulls it under the previous photo's right edge.
            lp.leftMargin = i == 0 ? 0 : -overlap;
            addView(photo, lp);
        }
    }

    public void setFightGroupUserImgs(List<String> imageUrls) {
        setImages(imageUrls);
    }
}
