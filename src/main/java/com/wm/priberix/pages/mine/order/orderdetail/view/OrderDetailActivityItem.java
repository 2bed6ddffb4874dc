/*
 * Shows one 90 dp high ad image for an order. bindActivityInfo must be called before it becomes
 * visible, because the constructor starts it hidden. Tapping the image forwards the page's
 * navigator to the ad's link.
 */
package com.wm.priberix.pages.mine.order.orderdetail.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.priberix.framework.views.NetImageView;
import com.wm.priberix.business.dto.ActivityAdResultVO;
import com.wm.priberix.business.dto.FrontOrderVO;
import com.wm.priberix.pages.mine.order.orderdetail.DMOrderDetailsPage;

/**
 * The order's activity banner (redAdResultVO): its image, opening its link on a tap; hidden when
 * the order has none.
 */
public class OrderDetailActivityItem extends FrameLayout {

    private final NetImageView imageView;

    public OrderDetailActivityItem(Context context) {
        this(context, null);
    }

    public OrderDetailActivityItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new NetImageView(context);
        // The height is fixed at 90 dp, converted to pixels with the screen density. The width
        // follows the parent.
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (90 * getResources().getDisplayMetrics().density)));
        setVisibility(GONE);
    }

    public void bindActivityInfo(final DMOrderDetailsPage page, FrontOrderVO frontOrderVO) {
        // A null order is treated like an order without an ad.
        final ActivityAdResultVO ad = frontOrderVO == null ? null : frontOrderVO.redAdResultVO;
        if (ad == null || TextUtils.isEmpty(ad.imgUrl)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        imageView.setImageUrl(ad.imgUrl);
        // Each bind replaces the previous click listener. The listener captures this bind's ad and
        // page.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An ad with an image but no link still shows, but tapping it does nothing.
                if (!TextUtils.isEmpty(ad.url)) {
                    page.getNavigator().forward(ad.url);
                }
            }
        });
    }
}
