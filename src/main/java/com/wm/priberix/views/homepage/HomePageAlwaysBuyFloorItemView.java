/*
 * Renders one ware row of the frequently-bought floor and opens a detail dialog when the row is
 * tapped. The constructor inflates the row layout, binds its child views and installs the click
 * listener. setData fills the image, name, optional buy-count label and price, and remembers the
 * ware. showWareDetail later copies that remembered ware into a WareSimpleInfo for the dialog.
 * setLineHidden lets the parent floor drop the divider under its last row.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.homepage.PromotionWareInfo;
import com.wm.priberix.business.dto.homepage.WareSimpleInfo;
import com.wm.priberix.business.util.PriceFormatter;
import com.wm.priberix.views.common.dialog.WareDetailDialog;

/**
 * @desc 首页-常买商品楼层中的商品
 */
public class HomePageAlwaysBuyFloorItemView extends RelativeLayout{
    /**
     * Replaced on each setData call and read on every click, so the dialog always shows the most
     * recently bound ware.
     */
    private PromotionWareInfo promotionWareInfo;
    private WareSimpleInfo simpleInfo;
    /**
     * Created lazily together with simpleInfo on the first click, then reused for later clicks on
     * this row.
     */
    private WareDetailDialog dialog;
    @BindView(R.id.home_always_buy_floor_ware_image)
    NetImageView mWareImage;
    @BindView(R.id.home_always_buy_floor_ware_name)
    TextView mWareName;
    @BindView(R.id.home_always_buy_floor_buy_count)
    TextView mBuyCount;
    @BindView(R.id.home_always_buy_floor_ware_price)
    TextView mWarePrice;
    @BindView(R.id.home_always_buy_floor_ware_horizontal_line)
    View mHorizontalLine;
    /**
     * Both dimensions come from dp2px of 70 and are passed to setImageUrl as the requested image
     * size.
     */
    private int imageWidth;
    private int imageHeight;

    public HomePageAlwaysBuyFloorItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.home_page_always_buy_floor_item_view, this);
        ButterKnife.bind(this, this);
        imageWidth = AndroidUtil.dp2px(getContext(), 70);
        imageHeight = AndroidUtil.dp2px(getContext(), 70);
        mWareImage.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showWareDetail();
            }
        });
    }

    private void showWareDetail() {
        // The dialog and simpleInfo are only ever created together, so once dialog is non-null
        // simpleInfo is too.
        if (dialog == null) {
            dialog = new WareDetailDialog(getContext());
            simpleInfo = new WareSimpleInfo();
        }
        simpleInfo.name = promotionWareInfo.name;
        simpleInfo.skuId = promotionWareInfo.skuId;
        // Every ware opened from this row carries the same fixed page type string.
        simpleInfo.pageType = "26";
        simpleInfo.promotionPrice = promotionWareInfo.promotionPriceShow;
        simpleInfo.price = promotionWareInfo.originalPriceShow;
        simpleInfo.rotationChat = promotionWareInfo.rotationChat;
        simpleInfo.offlinePromotionList = promotionWareInfo.offlinePromotionList;
        dialog.setWareInfo(simpleInfo);
        // A repeat tap while the dialog is open only updates its content through setWareInfo and
        // does not call show again.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void setData(PromotionWareInfo data) {
        this.promotionWareInfo = data;
        mWareImage.setImageUrl(data.imgUrl, imageWidth, imageHeight);
        mWareName.setText(data.name);
        // A null or empty tag hides the label with GONE so it takes no space; a later non-empty
        // tag makes it visible again, which matters when a row is rebound.
        if (TextUtils.isEmpty(data.userBuyCountTag)) {
            mBuyCount.setVisibility(GONE);
        } else {
            mBuyCount.setVisibility(VISIBLE);
            mBuyCount.setText(data.userBuyCountTag);
        }
        // The row shows the promotion price; the original price only reaches the dialog.
        PriceFormatter.setPrice(mWarePrice, data.promotionPriceShow,10, 16);
    }

    public void setLineHidden(boolean hidden) {
        mHorizontalLine.setVisibility(hidden ? GONE : VISIBLE);
    }
}
