/*
 * Shows one product of a home-page section with image, corner tags, name, promotion price and
 * struck-through original price. The image is a square sized in initViews from a screen-width
 * unit. setData stores the config, business info, product and position for the tap handler, then
 * fills the views; it stops early when the product is null. The action on tap depends on
 * StoreManager's online state at that moment. Online, it records tracking and opens the product
 * URL; otherwise, it fills and shows a detail dialog that is created on first use. Corner tags
 * follow the online state as it was at the last setData call.
 */
package com.wm.priberix.views.homepage.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priberix.framework.BasePage;
import com.priberix.framework.databury.BuryPointApi;
import com.priberix.framework.utils.AndroidUtil;
import com.facebook.drawee.drawable.ScalingUtils;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.business.dto.homepage.SecondKillWareInfo;
import com.wm.priberix.business.dto.homepage.WareSimpleInfo;
import com.wm.priberix.business.tracking.HomeSiteTracker;
import com.wm.priberix.business.util.PriceFormatter;
import com.wm.priberix.business.util.ScreenDimens;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.views.TagsImageView;
import com.wm.priberix.views.common.dialog.WareDetailDialog;
import com.wm.priberix.views.homepage.HomePageGotoManager;

/**
 * 商品：秒杀
 */
public class SecondKillWareView extends RelativeLayout {

    private TagsImageView wareImage;
    private TextView nameText;
    private TextView originalPriceText;
    private TextView priceText;

    private int imageWidth;
    private int imageHeight;

    private IndexConfigPo config;
    private BusinessInfo businessInfo;
    private SecondKillWareInfo wareInfo;

    /**
     * Zero-based here; the tracking code adds one.
     */
    private int position;//第几个商品，用于点击时埋点

    /**
     * Created together with simpleInfo on the first offline tap, and refilled on each later one.
     */
    private WareDetailDialog detailDialog;
    private WareSimpleInfo simpleInfo;

    public SecondKillWareView(Context context) {
        super(context);
        initViews();
    }

    public void setData(IndexConfigPo config, BusinessInfo businessInfo, SecondKillWareInfo wareInfo, int position) {
        this.config = config;
        this.businessInfo = businessInfo;
        this.wareInfo = wareInfo;
        this.position = position;
        // The fields are stored before this return. A null product leaves the earlier image and
        // texts in place, while both tap branches see null and do nothing.
        if(wareInfo==null){
            return;
        }
        wareImage.setImageUrl(wareInfo.imgUrl, imageWidth, imageHeight);
        // Offline, the tags are cleared with null so a reused view does not keep tags from an
        // earlier product.
        if (StoreManager.getInstance().isOnline()) {
            wareImage.setImageTags(wareInfo.cornerSign);
        } else {
            wareImage.setImageTags(null);
        }

        nameText.setText(wareInfo.name);
        PriceFormatter.setPrice(priceText, wareInfo.promotionPrice, 10, 14);
        PriceFormatter.setStrikethroughPrice(originalPriceText, wareInfo.price);
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.view_second_kill_ware, this);

        wareImage = (TagsImageView) findViewById(R.id.ware_image);
        nameText = (TextView) findViewById(R.id.name_text);
        priceText = (TextView) findViewById(R.id.promotion_price_text);
        originalPriceText = (TextView) findViewById(R.id.original_price_text);

        wareImage.setImageScaleType(ScalingUtils.ScaleType.FIT_XY);

        // The image is square: the item width minus 20dp, which matches the 10dp left and right
        // margins set below.
        int itemWidth = ScreenDimens.getInstance().getWidthPerUnit(20, 3.3f);

        imageWidth = itemWidth - AndroidUtil.dp2px(getContext(), 20);
        imageHeight = itemWidth - AndroidUtil.dp2px(getContext(), 20);

        // Reuses the params from the inflated layout and casts them to
        // RelativeLayout.LayoutParams, since this RelativeLayout is the parent.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams)wareImage.getLayoutParams();
        layoutParams.width = imageWidth;
        layoutParams.height = imageHeight;
        layoutParams.leftMargin = AndroidUtil.dp2px(getContext(), 10);
        layoutParams.topMargin = AndroidUtil.dp2px(getContext(), 10);
        layoutParams.rightMargin = AndroidUtil.dp2px(getContext(), 10);
        layoutParams.bottomMargin = AndroidUtil.dp2px(getContext(), 10);
        wareImage.setLayoutParams(layoutParams);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StoreManager.getInstance().isOnline()) {
                    // Online taps need a non-empty URL; without one nothing is tracked or opened.
                    if (wareInfo != null && !TextUtils.isEmpty(wareInfo.url)) {
                        BasePage basePage = (BasePage) Main.getInstance().getGANavigator().getTopPage();
                        HomeSiteTracker gaTracker = new HomeSiteTracker(basePage, config, "1", wareInfo.url);
                        gaTracker.track();

                        // Example: an orderNo of 5 at position 0 gives "5_1".
                        String orderNo = String.format("%1$s_%2$s", config.orderNo, position + 1);
                        // An empty title is sent when the config has no groupFeature.
                        String title = config.groupFeature == null ? "" : config.groupFeature.titleNew;
                        BuryPointApi.onElementClick(wareInfo.url, orderNo, title);
                        HomePageGotoManager.getInstance().openUrl(wareInfo.url, businessInfo);
                    }
                } else {
                    // Like the online branch, this path checks wareInfo, since
                    // showDetailDialog reads wareInfo's fields directly.
                    if (wareInfo != null) {
                        showDetailDialog();
                    }
                }
            }
        });
    }

    private void showDetailDialog() {
        if (detailDialog == null) {
            detailDialog = new WareDetailDialog(getContext());
            simpleInfo = new WareSimpleInfo();
        }
        simpleInfo.name = wareInfo.name;
        // The numeric sku is turned into text because the dialog model holds skuId as a string.
        simpleInfo.skuId = String.valueOf(wareInfo.sku);
        simpleInfo.promotionPrice = wareInfo.promotionPrice;
        simpleInfo.price = wareInfo.price;
        simpleInfo.rotationChat = wareInfo.rotationChat;
        simpleInfo.offlinePromotionList = wareInfo.offlinePromotionList;
        detailDialog.setWareInfo(simpleInfo);
        // When the dialog is already open, only its content is replaced.
        if (!detailDialog.isShowing()) {
            detailDialog.show();
        }
    }

}
