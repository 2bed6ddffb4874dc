/*
 * Shows a floor whose first three items are image tiles in three columns and whose remaining items
 * are full-width horizontal ware rows. Each item gets a lazy-load container, and populateLoaders
 * decides by index which view that container will load. setData attaches a populator that fills
 * whichever view was actually loaded. Containers are rebuilt only when the item count changes;
 * otherwise they are reused with new populators.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.priberix.framework.views.NetImageView;
import com.priberix.garouter.view.DMLazyLoadFrameLayout;
import com.facebook.drawee.drawable.ScalingUtils;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.business.dto.homepage.GroupFeaturePo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;

import java.util.ArrayList;
import java.util.List;

/**
 * ------------------------------
 * <p>
 * 首页 -- 前三个活动图，其余为横向商品
 * <p>
 * ------------------------------
 */
public class HomePageListItemU3DNActivityFloor extends HomePageListItemView implements View.OnClickListener {

    private int imageWidth;
    private int imageHeight;
    /**
     * All containers of a kind share these params objects by reference.
     */
    private FrameLayout.LayoutParams imageLayoutParams;
    private FrameLayout.LayoutParams waresLayoutParams;

    private int itemCount;
    private List<DMLazyLoadFrameLayout> loaders = new ArrayList<>();

    public HomePageListItemU3DNActivityFloor(Context context) {
        super(context);
        setColumnCount(3);
        initViews(getContext());
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        clearContent();

        imageWidth = columnWidth;
        imageHeight = scaleByRatio(125, 180, imageWidth);
        imageLayoutParams = createLayoutParams(imageWidth, imageHeight);
        // Ware rows span the screen width, with height taken from the 375 by 100 proportion passed
        // to scaleByRatio.
        waresLayoutParams = createLayoutParams(screenWidth, scaleByRatio(375, 100, screenWidth));

        populateLoaders();
    }

    private void populateLoaders() {
        loaders.clear();
        for (int i = 0; i < itemCount; i++) {
            DMLazyLoadFrameLayout loader = getLazyLoadFrameLayoutFromCache();
            // With five items, indices 0 to 2 load NetImageViews and 3 to 4 load ware rows. Every
            // item past index 2 is a ware row, however many there are.
            if (i < 3) {
                // The loader only says how to obtain the inner view. getCachedView is asked for a
                // view of the given class when the container loads, not at this point.
                loader.setViewLoader(new DMLazyLoadFrameLayout.ViewLoader() {
                    @Override
                    public View loadView() {
                        return getCachedView(NetImageView.class);
                    }
                });
                loader.setLayoutParams(imageLayoutParams);
            } else {
                loader.setViewLoader(new DMLazyLoadFrameLayout.ViewLoader() {
                    @Override
                    public View loadView() {
                        return getCachedView(HomePageListItemWaresDetailHorizontal.class);
                    }
                });
                loader.setLayoutParams(waresLayoutParams);
            }
            addView(loader);
            loaders.add(loader);
        }
    }

    @Override
    public void onClick(View v) {
        super.onItemClick(v);
    }

    public void setData(final List<IndexConfigPo> items) {
        // Equal counts keep the existing containers. The image and ware split depends only on
        // index, so it still holds.
        if (loaders.size() != items.size()) {
            itemCount = items.size();
            recycleChildViews();
            clearContent();
            populateLoaders();
        }

        for (int i = 0; i < items.size(); i++) {
            final IndexConfigPo item = items.get(i);
            final DMLazyLoadFrameLayout loader = loaders.get(i);
            loader.setViewPopulator(new DMLazyLoadFrameLayout.ViewPopulator() {
                @Override
                public void populate() {
                    // Branches on the loaded view's actual type rather than on the index, so the
                    // populator handles whatever the loader returned.
                    if (loader.getInnerView() instanceof NetImageView) {
                        NetImageView imageView = (NetImageView) loader.getInnerView();

                        GroupFeaturePo groupFeature = item.groupFeature;
                        // Containers are reused across setData calls, so the else branch must
                        // clear any earlier group background and padding.
                        if (groupFeature != null && groupFeature.showHoleBar) {
                            loader.setBackgroundResource(R.drawable.home_page_group_feature_bg);
                            imageView.setPadding(0, 0, 1, 1);
                        } else {
                            loader.setBackgroundResource(0);
                            imageView.setPadding(0, 0, 0, 0);
                        }
                        imageView.setScaleType(ScalingUtils.ScaleType.FIT_XY);
                        imageView.setTag(item);
                        imageView.setImageUrl(item.spImgUrl, imageWidth, imageHeight);
                        imageView.setOnClickListener(HomePageListItemU3DNActivityFloor.this);
                    } else {
                        HomePageListItemWaresDetailHorizontal view = (HomePageListItemWaresDetailHorizontal) loader.getInnerView();
                        // Ware rows receive businessInfo from the base class along with the item.
                        view.setData(item, businessInfo);
                    }
                }
            });
        }
    }
}
