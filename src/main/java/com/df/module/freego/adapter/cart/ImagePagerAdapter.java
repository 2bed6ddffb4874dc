/*
 * Serves int image values to a ViewPager, one FreeGoImageView per page. Pages that are destroyed
 * are detached and queued. New pages take a view from that queue before creating another, so only
 * a few views are ever alive at once.
 */
package com.df.module.freego.adapter.cart;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.df.module.freego.view.cart.FreeGoImageView;

import java.util.LinkedList;

public class ImagePagerAdapter extends PagerAdapter {

    /**
     * A null array means zero pages. setImages does not notify the pager, so a refresh is left to
     * the caller.
     */
    private int[] images;
    /**
     * A queue of detached views; remove() takes the one queued earliest.
     */
    private LinkedList<FreeGoImageView> recycledViews;
    private Context context;

    public ImagePagerAdapter(Context context){
        this.context = context;
        this.recycledViews = new LinkedList<>();
    }

    public void setImages(int[] imgs){
        this.images = imgs;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view that instantiateItem returned for this page.
        FreeGoImageView image = (FreeGoImageView) object;
        container.removeView(image);
        recycledViews.add(image);
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.length;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // For example, when moving from page 1 to page 2 drops page 0, the view used for page 0 is
        // taken from the queue for page 3.
        FreeGoImageView freeGoImageView = recycledViews.isEmpty() ? new FreeGoImageView(context)
                : recycledViews.remove();

        freeGoImageView.setData(images[position]);
        container.addView(freeGoImageView);
        return freeGoImageView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page key is the view itself, so identity comparison is enough.
        return view == object;
    }
}
