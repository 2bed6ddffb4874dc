/*
 * Shows a single full-width banner image on the home page, sized from a height-to-width ratio.
 * initViews clears the parent's content and adds one NetImageView sized from the screen width at a
 * 375 by 150 default. setData uses the first config of the list, resizes the image when its ratio
 * requires, loads spImgUrl, and routes taps to the parent's onItemClick with the config stored as
 * the view's tag.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.business.dto.homepage.GroupFeaturePo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;

import java.util.List;

/**
 * @desc 首页-自定义楼层（单图Banner）
 */
public class HomePageListItemBannerCustomFloor extends HomePageListItemView implements View.OnClickListener{
    private int imageWidth;
    private int imageHeight;
    private NetImageView imageView;

    public HomePageListItemBannerCustomFloor(Context context) {
        super(context);
        initViews(context);
    }

    private void setChildViewHeight(int height) {
        // Skipping equal heights avoids a needless setLayoutParams and relayout when the same
        // height is bound again.
        if (imageHeight == height) {
            return;
        }
        imageHeight = height;
        FrameLayout.LayoutParams imageViewLayoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        imageViewLayoutParams.height = imageHeight;
        imageView.setLayoutParams(imageViewLayoutParams);
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);

        //去除父类默认的布局
        clearContent();

        imageWidth = AndroidUtil.getScreenWidth(context);
        // Default height from the parent's scaleByRatio with a 375 by 150 reference size for the
        // full screen width.
        imageHeight = scaleByRatio(375, 150, imageWidth);

        imageView = new NetImageView(context);
        imageView.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        addContentView(imageView, new FrameLayout.LayoutParams(imageWidth, imageHeight));
    }

    @Override
    public void onClick(View view) {
        super.onItemClick(view);
    }

    public void setData(List<IndexConfigPo> dataList) {
        // A null or empty list leaves whatever the banner showed before.
        if (dataList != null && dataList.size() > 0)  {
            IndexConfigPo data = dataList.get(0);
            int childViewHegiht;

            GroupFeaturePo groupFeature = data.groupFeature;
            boolean contains = groupFeature != null;
            if (contains && groupFeature.heightWideRatio > 0) {
                // The ratio is height over width and the result is truncated: a width of 1080 with
                // a ratio of 0.41 gives 442.8, stored as 442.
                childViewHegiht = Float.valueOf(imageWidth * groupFeature.heightWideRatio).intValue();
            } else {
                //没有就默认375*150（宽*高）这样的大图宽高比
                childViewHegiht = scaleByRatio(375, 150, imageWidth);
            }
            setChildViewHeight(childViewHegiht);
            // The tag carries the bound config, which the tapped view hands to onItemClick.
            imageView.setTag(data);
            imageView.setImageUrl(data.spImgUrl, imageWidth, imageHeight);
            imageView.setOnClickListener(this);
        }
    }
}
