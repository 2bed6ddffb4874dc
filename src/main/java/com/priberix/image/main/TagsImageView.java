/*
 * A frame layout that stacks a main GAImageView with a list of tag images drawn over it, all
 * filling the layout. Each setImageUrl form stores the size, and the corner form also stores the
 * radius and corner type, then creates the main view on first use or reloads the existing one.
 * setImageTags reuses those stored values for every tag, so it should be called after setImageUrl;
 * otherwise the tags load with size 0 and no corners. Tag views are kept in tagViews and reused by
 * index across calls, and a layout pass is requested for each tag after loading.
 */
package com.priberix.image.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priberix.image.base.ImageCornerType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TagsImageView extends FrameLayout {
    private GAImageView imageView;
    //tagviews,用于回收
    private List<GAImageView> tagViews = new ArrayList<>();

    //cache
    private int imageWidth, imageHeight;
    /**
     * Corner settings are stored only by the corner form of setImageUrl; a radius of 0 makes
     * setImageTags load tags as plain images.
     */
    private int imageRadius;
    private ImageCornerType type;

    public TagsImageView(@NonNull Context context) {
        super(context);
    }

    public TagsImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TagsImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageUrl(String imageUrl, int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;

        if (imageView == null) {
            imageView = addImageView(imageUrl, 0);
        } else {
            imageView.setNormalImageUrl(imageUrl, imageWidth, imageHeight);
        }
    }

    /**
     * On first use the view is added without an initial load, because the low-resolution load
     * below runs in every case.
     */
    public void setImageUrl(String imageUrl, String mipmapUrl, int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;

        if (imageView == null) {
            imageView = new GAImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(imageView, params);
        }

        imageView.setLowResImageUrl(imageUrl, mipmapUrl, imageWidth, imageHeight);
    }

    public void setImageUrl(String imageUrl, int imageWidth, int imageHeight, @DrawableRes int holderDrawable) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;

        if (imageView == null) {
            imageView = addImageView(imageUrl, holderDrawable);
        } else {
            imageView.setNormalImageUrl(imageUrl, imageWidth, imageHeight, holderDrawable);
        }
    }

    public void setImageUrl(String imageUrl, int imageWidth, int imageHeight, int radius, ImageCornerType type, @DrawableRes int holderDrawable) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.imageRadius = radius;
        this.type = type;

        if (imageView == null) {
            imageView = addImageView(imageUrl, radius, type, holderDrawable);
        } else {
            imageView.setCornerImageUrl(imageUrl, imageWidth, imageHeight, radius, type, holderDrawable);
        }
    }

    public void setImageTags(List<String> tags) {
        if (tagViews != null && !tagViews.isEmpty()) {
            // A null or empty list removes every tag view from the layout and empties the cache.
            if (tags == null || tags.size() <= 0) {
                for (GAImageView view : tagViews) {
                    removeView(view);
                }
                tagViews.clear();
            } else {
                // Extra views are removed from the front of the list. For example, with 3 cached
                // views and 1 tag, diff is 2, the first two views go, and the third is reused for
                // index 0.
                if (tags.size() < tagViews.size()) {
                    int diff = tagViews.size() - tags.size();
                    Iterator<GAImageView> iterator = tagViews.iterator();
                    for (int i = 0; i < diff; i++) {
                        if (iterator.hasNext()) {
                            removeView(iterator.next());
                            iterator.remove();
                        } else {
                            break;
                        }
                    }
                }
            }
        }

        if (tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                String tag = tags.get(i);

                // Reuses the view at the same index and reloads it with the new URL; indexes past
                // the cache get a new view appended to the end of tagViews.
                GAImageView tagView = getCachedTag(i);
                if (tagView != null) {
                    if (imageRadius != 0) {
                        tagView.setCornerImageUrl(tag, imageWidth, imageHeight, imageRadius, type);
                    } else {
                        tagView.setNormalImageUrl(tag, imageWidth, imageHeight);
                    }
                } else {
                    if (imageRadius != 0) {
                        tagView = addImageView(tag, imageRadius, type, 0);
                    } else {
                        tagView = addImageView(tag, 0);
                    }
                    tagViews.add(tagView);
                }

                if (tagView != null) {
                    // Bringing each tag to the front in list order places later tags above earlier
                    // ones and all of them above the main image.
                    tagView.bringToFront();
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tagView.getLayoutParams();
                    // Reassigning the same params requests a new layout pass for the tag view.
                    tagView.setLayoutParams(params);
                }
            }
        }
    }

    private GAImageView getCachedTag(int index) {
        if (tagViews != null && tagViews.size() > 0 && index < tagViews.size()) {
            return tagViews.get(index);
        }
        return null;
    }

    public GAImageView getImageView() {
        return imageView;
    }

    /**
     * Returns the live list, so changes made by the caller change the cache that setImageTags
     * reuses.
     */
    public List<GAImageView> getTagViews() {
        return tagViews;
    }

    public void showTagViews() {
        for (GAImageView view : getTagViews()) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Views are hidden, not removed; setImageTags does not reset visibility, so reused views stay
     * hidden while newly added ones are visible.
     */
    public void hideTagViews() {
        for (GAImageView view : getTagViews()) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Only the main image is affected, and only once it exists, meaning after the first
     * setImageUrl call; tag views keep their own scale type.
     */
    public void setImageScaleType(ImageView.ScaleType scaleType) {
        if (imageView != null) {
            imageView.setScaleType(scaleType);
        }
    }

    /**
     * Creates a full-size child, adds it to the layout before loading, and reads the size from the
     * stored fields, which callers set before calling here.
     */
    private GAImageView addImageView(@NonNull String imageUrl, @DrawableRes int holderDrawable) {
        GAImageView imageView = new GAImageView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(imageView, params);
        imageView.setNormalImageUrl(imageUrl, imageWidth, imageHeight, holderDrawable);
        return imageView;
    }

    private GAImageView addImageView(@NonNull String imageUrl, int radius, ImageCornerType type, @DrawableRes int holderDrawable) {
        GAImageView imageView = new GAImageView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(imageView, params);
        // Same as the plain helper, but loads with the given radius and corner type.
        imageView.setCornerImageUrl(imageUrl, imageWidth, imageHeight, radius, type, holderDrawable);
        return imageView;
    }
}
