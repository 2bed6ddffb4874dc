/*
 * Shows a floor of remote images in a four-column grid, each inside a lazily populated frame.
 * initViews derives two sizes, a one-column image and a two-column image, and their layout
 * parameters. setData rebuilds the frames only when the config count changes, then sets a
 * populator on each frame. In both places a position modulo four picks the size: 0 and 1 get the
 * one-column size, and 2 and 3 get the two-column size.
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

public class HomePageListItemL2R2ActivityFloor extends HomePageListItemView implements View.OnClickListener {

    private int itemCount;

    private FrameLayout.LayoutParams firstParams;

    private FrameLayout.LayoutParams secondParams;

    private int firstWidth, firstHeight;

    private int secondWidth, secondHeight;

    /**
     * Frames in display order; frameLayouts.get(i) shows configs.get(i).
     */
    private List<DMLazyLoadFrameLayout> frameLayouts = new ArrayList<>();

    public HomePageListItemL2R2ActivityFloor(Context context) {
        super(context);
        setColumnCount(4);
        initViews(getContext());
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        clearContent();

        // Both heights derive from their widths through scaleByRatio, so both sizes follow
        // columnWidth.
        firstWidth = columnWidth;
        firstHeight = scaleByRatio(375, 572, firstWidth);
        secondWidth = columnWidth * 2;
        secondHeight = scaleByRatio(375, 143, secondWidth);

        firstParams = createLayoutParams(firstWidth, firstHeight);
        secondParams = createLayoutParams(secondWidth, secondHeight);

        addImageViews();
    }

    @Override
    public void onClick(View v) {
        super.onItemClick(v);
    }

    public void setData(List<IndexConfigPo> configs) {
        // An equal count keeps the existing frames and only replaces their populators; configs
        // must not be null.
        if (frameLayouts.size() != configs.size()) {
            itemCount = configs.size();
            recycleChildViews();
            clearContent();
            addImageViews();
        }
        for (int i = 0; i < configs.size(); i++) {
            IndexConfigPo config = configs.get(i);
            final DMLazyLoadFrameLayout layout = frameLayouts.get(i);
            final int index = i;
            layout.setViewPopulator(new DMLazyLoadFrameLayout.ViewPopulator() {

                @Override
                public void populate() {
                    NetImageView imageView = (NetImageView) layout.getInnerView();
                    // Styling is set or reset on every populate because a reused frame may keep an
                    // earlier config's background and padding.
                    if (config.groupFeature != null && config.groupFeature.showHoleBar) {
                        layout.setBackgroundResource(R.drawable.hot_label_floor_item_bg);
                        imageView.setPadding(0, 0, 1, 1);
                    } else {
                        layout.setBackgroundResource(0);
                        imageView.setPadding(0, 0, 0, 0);
                    }
                    imageView.setScaleType(ScalingUtils.ScaleType.FIT_XY);
                    imageView.setTag(config);
                    String imgUrl = config.spImgUrl;
                    // Uses the same rule as addImageViews so the loaded image matches its frame;
                    // for example, index 6 gives 6 % 4 = 2, which is the two-column size.
                    int imageWidth = (index % 4 == 0 || index % 4 == 1) ? firstWidth : secondWidth;
                    int imageHeight = (index % 4 == 0 || index % 4 == 1) ? firstHeight : secondHeight;
                    imageView.setImageUrl(imgUrl, imageWidth, imageHeight);
                    imageView.setOnClickListener(HomePageListItemL2R2ActivityFloor.this);
                }
            });
        }
    }

    private void addImageViews() {
        frameLayouts.clear();
        // itemCount is 0 on the constructor path, so initViews adds no frames; setData sets the
        // count before calling this.
        for (int i = 0; i < itemCount; i++) {
            FrameLayout frameLayout = getImageViewFromCache();
            FrameLayout.LayoutParams params;
            if (i % 4 == 0 || i % 4 == 1) {
                params = firstParams;
            } else {
                params = secondParams;
            }

            frameLayout.setLayoutParams(params);
            // The raw cast lets a FrameLayout into frameLayouts, and setData reads the entries
            // back as DMLazyLoadFrameLayout, so getImageViewFromCache must return that type.
            addView(frameLayout);
            ((List) frameLayouts).add(frameLayout);
        }
    }
}
