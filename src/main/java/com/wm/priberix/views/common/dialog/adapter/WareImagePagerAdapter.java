/*
 * Supplies pager pages that each show one image URL. Pages removed in destroyItem go into a queue
 * and are handed out again by instantiateItem, so a new WareImageView is created only when that
 * queue is empty.
 */
package com.wm.priberix.views.common.dialog.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.LinkedList;
import java.util.List;

public class WareImagePagerAdapter extends PagerAdapter {

    private Context context;

    private List<String> imageUrls;

    private LinkedList<WareImageView> recycled;

    public WareImagePagerAdapter(Context context) {
        this.context = context;
        recycled = new LinkedList<>();
    }

    /**
     * Does not notify the pager; the caller must call notifyDataSetChanged, after which the
     * POSITION_NONE from getItemPosition makes the pager destroy and rebuild every page with the
     * new URLs.
     */
    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        WareImageView img = (WareImageView) object;
        container.removeView(img);
        recycled.add(img);
    }

    @Override
    public int getCount() {
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        WareImageView wareImage = null;
        if (recycled.isEmpty()) {
            wareImage = new WareImageView(context);
        } else {
            wareImage = recycled.remove();
        }
        wareImage.setData(imageUrls.get(position));
        container.addView(wareImage);
        return wareImage;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // The page object returned by instantiateItem is the view itself, so an identity check is
        // the match.
        return view == o;
    }
}
