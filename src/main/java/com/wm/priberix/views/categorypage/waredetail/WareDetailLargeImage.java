/*
 * Cuts one tall bitmap into a vertical stack of image views that fill the screen width.
 * setImageBitmap clears the old views, recycles the old slices, cuts the new bitmap into slices no
 * taller than its width, and adds one view per slice. Each view's height is scaled so the slice
 * keeps its aspect ratio at screen width. The slices are owned by this view and live in bitmaps
 * until the next setImageBitmap or an explicit recycle call.
 */
package com.wm.priberix.views.categorypage.waredetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;

import java.util.ArrayList;
import java.util.List;

public class WareDetailLargeImage extends LinearLayout {

    /**
     * Screen width in pixels, read once in init; every slice view is laid out at this width.
     */
    int screenWidth;

    /**
     * Slices made by splitBitmap and shown by the child views; this view recycles them.
     */
    private List<Bitmap> bitmaps = new ArrayList<Bitmap>();

    public WareDetailLargeImage(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.setOrientation(VERTICAL);
        bitmaps.clear();
        screenWidth = AndroidUtil.getScreenWidth(getContext());
    }
    
    /**
     * Replaces any earlier slices. The caller's bitmap is recycled once the slices are cut, unless it
     * is kept as a slice; either way it must not be used after this call.
     */
    public void setImageBitmap(Bitmap bitmap) {
        // Old child views are detached before their bitmaps are recycled, so no view is left
        // drawing a recycled bitmap.
        this.removeAllViews();
        recycle();
        splitBitmap(bitmap);
        for (Bitmap item : bitmaps) {
            addBitmapView(item, this);
        }
        // Bitmap.createBitmap can hand back the source itself when the region is the whole image,
        // so the source is recycled only if it did not become a slice.
        if (!bitmaps.contains(bitmap)) {
            bitmap.recycle();
        }
    }

    public WareDetailLargeImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    /**
     * 根据bitmap添加imageview
     * 
     * @param bitmap
     * @param view
     */
    private void addBitmapView(Bitmap bitmap, LinearLayout view) {
        DraweeView<GenericDraweeHierarchy> imageView = new NetImageView(getContext());
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // 先获取到原图的宽和高，然后根据宽高比计算出imageview的高
        float height = 1.0f * screenWidth / w * h;
        imageView.setImageBitmap(bitmap);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(AndroidUtil.getScreenWidth(getContext()), (int) height);
        view.addView(imageView, params);
    }

    /**
     * 大图分页，每个页面bitmap高度最大为原图宽度。
     * 
     * @param orignalBitmap
     */
    private void splitBitmap(Bitmap orignalBitmap) {

        int h = orignalBitmap.getHeight();
        int w = orignalBitmap.getWidth();
        int pagerNum = 0;
        // Page count is the ceiling of h / w: with w = 1000 and h = 2500 this gives 2 full pages
        // plus 1, so 3.
        if (h % w == 0)
            pagerNum = h / w;
        else
            pagerNum = h / w + 1; // 不能整除时多分一页
        for (int i = 0; i < pagerNum; i++) {
            Bitmap bitmap = null;
            int height = 0;
            // Only the last page can be shorter; for 1000x2500 the slices are 1000, 1000 and 2500
            // - 2000 = 500 pixels tall.
            if (w * (i + 1) > h) {
                height = h - w * i;
            } else {
                height = w;
            }
            bitmap = Bitmap.createBitmap(orignalBitmap, 0, w * i, w, height);
            bitmaps.add(bitmap);
        }
    }

    /**
     * Recycles every slice and empties the list, so the list never holds recycled bitmaps; the
     * child views still point at them until removed.
     */
    public void recycle() {
        for (Bitmap bitmap : bitmaps) {
            bitmap.recycle();
        }
        bitmaps.clear();
    }
}
