/*
 * Lays out up to three images from a config's sub-list. Two small images are stacked in a left
 * column, and one large image sits on the right with a height spanning both. initViews derives the
 * sizes and the side margin once. setData caps the count at three and calls layoutChildren to
 * resize the view list and re-add the views when the count changes. It then binds each image's
 * tag, corner radius, URL and click listener.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.business.util.ScreenDimens;

import java.util.LinkedList;
import java.util.List;

public class HomePageListItemL2R1ActivityFloor extends HomePageListItemView implements View.OnClickListener {

    private int itemCount;

    /**
     * Image views kept across setData calls, so an unchanged count reuses them without re-adding.
     */
    private LinkedList<NetImageView> childViews;

    private int smallWidth, smallHeight;

    private int largeWidth, largeHeight;

    private int gap;

    private int sideMargin;

    public HomePageListItemL2R1ActivityFloor(Context context) {
        super(context);
        initViews(context);
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        clearContent();

        childViews = new LinkedList<NetImageView>();

        smallWidth = ScreenDimens.getInstance().subtractDp(30) / 2;
        smallHeight = scaleByRatio(175, 100, smallWidth);

        // The large height is two small heights plus the 6dp gap between the stacked images, so
        // the large image's bottom lines up with the lower small image.
        largeHeight = smallHeight * 2 + AndroidUtil.dp2px(getContext(), 6);
        largeWidth = ScreenDimens.getInstance().scaleFromReference(175, 205, largeHeight);

        // Splits the space left after both columns and the 6dp gutter evenly between the two
        // sides. For example, a 1080px screen with a 500px small width, a 520px large width and an
        // 18px gutter gives (1080 - 500 - 520 - 18) / 2 = 21px on each side.
        sideMargin = (screenWidth - smallWidth - largeWidth - AndroidUtil.dp2px(getContext(), 6)) / 2;
        // Passed to applyCornerRadius for every image in setData.
        gap = AndroidUtil.dp2px(getContext(), 8);
    }

    @Override
    public void onClick(View v) {
        super.onItemClick(v);
    }

    public void setData(IndexConfigPo indexConfigPo) {
        List<IndexConfigPo> configs = indexConfigPo.subConfigList;
        // At most three images are shown, and further sub-configs are ignored; subConfigList must
        // not be null.
        itemCount = configs.size() <= 3 ? configs.size() : 3;
        if (childViews.size() != itemCount) {
            clearContent();
            layoutChildren();
        }
        for (int i = 0; i < itemCount; i++) {
            IndexConfigPo config = configs.get(i);
            NetImageView imageView = childViews.get(i);
            imageView.setTag(config);
            int width, height;
            // Positions 0 and 1 are the stacked small images and position 2 is the large one,
            // matching the placement in layoutChildren.
            if (i == 0 || i == 1) {
                width = smallWidth;
                height = smallHeight;
            } else {
                width = largeWidth;
                height = largeHeight;
            }

            applyCornerRadius(indexConfigPo, imageView, gap);
            imageView.setImageUrl(config.spImgUrl, width, height, NetImageView.NetImageType.DEFAULT_SQUARE_150);
            imageView.setOnClickListener(this);
        }
    }

    private void layoutChildren() {
        // Resizes childViews to itemCount. It fills the list when empty, drops views from the head
        // when shrinking (LinkedList.remove() takes the first element), and appends new views when
        // growing.
        if (childViews.isEmpty()) {
            for (int i = 0; i < itemCount; i++) {
                NetImageView frameLayout = getChildView();
                childViews.add(frameLayout);
            }
        } else if (itemCount < childViews.size()) {
            int diff = childViews.size() - itemCount;
            for (int i = 0; i < diff; i++) {
                childViews.remove();
            }
        } else if (itemCount > childViews.size()) {
            int diff = itemCount - childViews.size();
            for (int i = 0; i < diff; i++) {
                NetImageView frameLayout = getChildView();
                childViews.add(frameLayout);
            }
        }

        // Builds fresh LayoutParams on each call; setData runs clearContent before this, so every
        // view is added anew.
        for (int i = 0; i < itemCount; i++) {
            FrameLayout.LayoutParams params;
            if (i == 0) {
                params = createLayoutParams(smallWidth, smallHeight);
                params.leftMargin = sideMargin;
                params.topMargin = AndroidUtil.dp2px(getContext(), 3);
                params.rightMargin = AndroidUtil.dp2px(getContext(), 3);
                params.bottomMargin = AndroidUtil.dp2px(getContext(), 3);
            } else if (i == 1) {
                params = createLayoutParams(smallWidth, smallHeight);
                params.leftMargin = sideMargin;
                // The second image starts below the first: the first image's 3dp top margin, plus
                // its height, plus the 6dp gap gives smallHeight + 9dp. Its bottom, at 2 ×
                // smallHeight + 9dp, equals the large image's bottom of 3dp + largeHeight.
                params.topMargin = smallHeight + AndroidUtil.dp2px(getContext(), 9);
                params.rightMargin = AndroidUtil.dp2px(getContext(), 3);
                params.bottomMargin = AndroidUtil.dp2px(getContext(), 3);
            } else {
                params = createLayoutParams(largeWidth, largeHeight);
                // The large image starts after the left column and the 6dp gutter.
                params.leftMargin = smallWidth + sideMargin + AndroidUtil.dp2px(getContext(), 6);
                params.topMargin = AndroidUtil.dp2px(getContext(), 3);
                params.rightMargin = sideMargin;
                params.bottomMargin = AndroidUtil.dp2px(getContext(), 3);
            }
            addContentView(childViews.get(i), params);
        }
    }

    private NetImageView getChildView() {
        NetImageView frameLayout = new NetImageView(getContext());
        frameLayout.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        return frameLayout;
    }
}
