/*
 * Builds a home-page floor of remote images, one per config passed to setData. The constructor
 * fixes a four-column grid, and initViews precomputes three image sizes and their layout
 * parameters. setData rebuilds the child frames only when the config count changes, then gives
 * each frame a lazy populator. When a frame is populated, it styles its inner NetImageView and
 * loads the config's image at the size chosen by the item's position modulo four. Clicks on the
 * image go to onItemClick.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.priberix.framework.views.NetImageView;
import com.priberix.garouter.view.DMLazyLoadFrameLayout;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;

import java.util.ArrayList;
import java.util.List;

public class HomePageListItemL1RU1D2ActivityFloor extends HomePageListItemView implements View.OnClickListener {

    /**
     * Number of frames addImageViews creates; it stays 0 until setData sees a different count, so
     * the constructor path builds no frames.
     */
    private int itemCount;

    private FrameLayout.LayoutParams firstParams;

    private FrameLayout.LayoutParams secondParams;

    private FrameLayout.LayoutParams thirdParams;

    private int firstWidth, firstHeight;

    private int secondWidth, secondHeight;

    private int thirdWidth, thirdHeight;

    /**
     * Frames in display order; the frame at index i shows configs.get(i) in setData.
     */
    private List<DMLazyLoadFrameLayout> imageViews = new ArrayList<>();

    public HomePageListItemL1RU1D2ActivityFloor(Context context) {
        super(context);
        setColumnCount(4);
        initViews(getContext());
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        clearContent();

        // Sizes repeat in cycles of four items: position 0 gets the first size, 1 the second, and
        // 2 and 3 the third. Widths are whole columns of columnWidth, and each height follows from
        // its width through scaleByRatio.
        firstWidth = columnWidth * 2;
        firstHeight = scaleByRatio(375, 440, firstWidth);
        secondWidth = columnWidth * 2;
        secondHeight = scaleByRatio(375, 220, secondWidth);
        thirdWidth = columnWidth;
        thirdHeight = scaleByRatio(375, 440, thirdWidth);

        firstParams = createLayoutParams(firstWidth, firstHeight);
        secondParams = createLayoutParams(secondWidth, secondHeight);
        thirdParams = createLayoutParams(thirdWidth, thirdHeight);

        addImageViews();
    }

    @Override
    public void onClick(View v) {
        super.onItemClick(v);
    }

    public void setData(List<IndexConfigPo> configs) {
        // Rebuilds only when the frame count differs; an equal count keeps the frames and only
        // replaces their populators. configs must not be null, because its size is read first.
        if (imageViews.size() != configs.size()) {
            itemCount = configs.size();
            recycleChildViews();
            clearContent();
            addImageViews();
        }
        for (int i = 0; i < configs.size(); i++) {
            IndexConfigPo config = configs.get(i);
            final DMLazyLoadFrameLayout layout = imageViews.get(i);
            final int index = i;
            // The populator runs later, when the lazy layout fills itself, so it captures config
            // and index as finals instead of reading the loop variable.
            layout.setViewPopulator(new DMLazyLoadFrameLayout.ViewPopulator() {

                @Override
                public void populate() {
                    NetImageView imageView = (NetImageView) layout.getInnerView();
                    // The background and padding are set or reset on every populate because a
                    // reused frame may still carry the styling of an earlier config.
                    if (config.groupFeature != null && config.groupFeature.showHoleBar) {
                        layout.setBackgroundResource(R.drawable.hot_label_floor_item_bg);
                        imageView.setPadding(0, 0, 1, 1);
                    } else {
                        layout.setBackgroundResource(0);
                        imageView.setPadding(0, 0, 0, 0);
                    }

                    int imageWidth;
                    int imageHeight;
                    // Uses the same modulo-four rule as addImageViews so the requested image size
                    // matches the frame; for example, index 5 gives 5 % 4 = 1 and takes the second
                    // size.
                    if (index % 4 == 0) {
                        imageWidth = firstWidth;
                        imageHeight = firstHeight;
                    } else if (index % 4 == 1) {
                        imageWidth = secondWidth;
                        imageHeight = secondHeight;
                    } else {
                        imageWidth = thirdWidth;
                        imageHeight = thirdHeight;
                    }
                    imageView.setScaleType(ScalingUtils.ScaleType.FIT_XY);
                    // The tag carries the config along with the view that onClick passes to
                    // onItemClick.
                    imageView.setTag(config);
                    imageView.setImageUrl(config.spImgUrl, imageWidth, imageHeight);
                    imageView.setOnClickListener(HomePageListItemL1RU1D2ActivityFloor.this);
                }
            });
        }
    }

    private void addImageViews() {
        imageViews.clear();
        for (int i = 0; i < itemCount; i++) {
            FrameLayout frameLayout = getImageViewFromCache();
            FrameLayout.LayoutParams params;
            if (i % 4 == 0) {
                params = firstParams;
            } else if (i % 4 == 1) {
                params = secondParams;
            } else {
                params = thirdParams;
            }

            frameLayout.setLayoutParams(params);
            // After it is added to the layout, each frame goes into imageViews through a raw List
            // cast. setData reads the entries back as DMLazyLoadFrameLayout, so
            // getImageViewFromCache must return that type or the read fails with a
            // ClassCastException.
            addView(frameLayout);
            ((List) imageViews).add(frameLayout);
        }
    }
}
