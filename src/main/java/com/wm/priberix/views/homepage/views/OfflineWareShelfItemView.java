/*
 * Shows one promoted product as a cell in a three-column shelf. The constructor inflates the
 * layout and sizes a square image from the screen width. setData fills the image, name, prices,
 * tags and collect icon, and picks a background and margins by column. A tap on the cell either
 * opens a category page or shows a detail dialog, depending on the click mode given to setData.
 * The dialog and its WareSimpleInfo are created on the first dialog tap and refilled from the
 * current wareInfo on each later one. Both click handlers do nothing until setData has stored a
 * product.
 */
package com.wm.priberix.views.homepage.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.business.dto.homepage.PromotionWareInfo;
import com.wm.priberix.business.dto.homepage.WareSimpleInfo;
import com.wm.priberix.business.util.PageNavigator;
import com.wm.priberix.business.util.PriceFormatter;
import com.wm.priberix.business.util.TagViews;
import com.wm.priberix.views.common.dialog.WareDetailDialog;

public class OfflineWareShelfItemView extends RelativeLayout {

    private RelativeLayout contentLayout;
    private NetImageView wareImage;
    private ImageView collectIcon;
    private TextView nameText;
    private TextView originalPriceText;
    private TextView priceText;
    private LinearLayout tagsLayout;
    /**
     * Any other value makes a tap on the cell do nothing.
     */
    private int clickMode;// 点击模式（1:页面跳转 2:显示商品信息的框）
    private PromotionWareInfo wareInfo;

    /**
     * Set once in initImageLayout; used again to request the image at that size and to size the
     * tag row.
     */
    private int imageWidth;
    private int imageHeight;

    /**
     * Created together with simpleInfo on the first detail tap, then reused for every later tap.
     */
    private WareDetailDialog detailDialog;
    private WareSimpleInfo simpleInfo;

    public OfflineWareShelfItemView(Context context) {
        this(context, null);
    }

    public OfflineWareShelfItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OfflineWareShelfItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initViews must run first, because initImageLayout sets layout params on the wareImage
        // that initViews looks up.
        initViews();
        initImageLayout();

    }

    private void setContentMargins(int left, int right) {
        // Casts to RelativeLayout.LayoutParams because contentLayout is a child of this
        // RelativeLayout. Margins are given in dp; the bottom margin is always 5dp.
        LayoutParams contentLayoutParams = (LayoutParams) contentLayout.getLayoutParams();
        contentLayoutParams.bottomMargin = AndroidUtil.dp2px(getContext(), 5);
        contentLayoutParams.leftMargin = AndroidUtil.dp2px(getContext(), left);
        contentLayoutParams.rightMargin = AndroidUtil.dp2px(getContext(), right);
        contentLayout.setLayoutParams(contentLayoutParams);
    }

    private void initImageLayout() {
        int spacing = AndroidUtil.dp2px(getContext(), 10);
        // Example at 1080px screen width and density 3: spacing is 30px and itemWidth is (1080 -
        // 30) / 3 = 350. The image is 350 - 120 = 230px square, and its 60px left and right
        // margins bring it back to 350.
        int itemWidth = (AndroidUtil.getScreenWidth(getContext()) - spacing) / 3;
        imageWidth = itemWidth - AndroidUtil.dp2px(getContext(), 40);
        imageHeight = itemWidth - AndroidUtil.dp2px(getContext(), 40);

        LayoutParams imageLayoutParams = new LayoutParams(imageWidth, imageHeight);
        imageLayoutParams.leftMargin = AndroidUtil.dp2px(getContext(), 20);
        imageLayoutParams.topMargin = AndroidUtil.dp2px(getContext(), 20);
        imageLayoutParams.rightMargin = AndroidUtil.dp2px(getContext(), 20);
        imageLayoutParams.bottomMargin = AndroidUtil.dp2px(getContext(), 40);
        wareImage.setLayoutParams(imageLayoutParams);
    }

    private void showDetailDialog() {
        // Both objects are created in this one branch, so checking the dialog alone covers
        // simpleInfo too.
        if (detailDialog == null) {
            detailDialog = new WareDetailDialog(getContext());
            simpleInfo = new WareSimpleInfo();
        }
        simpleInfo.name = wareInfo.name;
        simpleInfo.skuId = wareInfo.skuId;
        simpleInfo.promotionPrice = wareInfo.promotionPriceShow;
        simpleInfo.price = wareInfo.originalPriceShow;
        simpleInfo.rotationChat = wareInfo.rotationChat;
        simpleInfo.offlinePromotionList = wareInfo.offlinePromotionList;
        detailDialog.setWareInfo(simpleInfo);
        // When the dialog is already open, only its content is replaced.
        if (!detailDialog.isShowing()) {
            detailDialog.show();
        }
    }

    public void setData(PromotionWareInfo promotionWareInfo, int position, boolean isCollect, int clickMode) {
        this.wareInfo = promotionWareInfo;
        this.clickMode = clickMode;
        // The column comes from position % 3. Column 0 gets a 10dp outer left margin, column 2 a
        // 10dp outer right margin, and the middle column 3dp on both sides. A negative position
        // gives a negative remainder in Java and falls to the default branch.
        switch (position % 3) {
            case 0:
                setBackgroundResource(R.drawable.offline_ware_shelf_item_bg_1);
                setContentMargins(10, 3);
                break;
            case 1:
                setBackgroundResource(R.drawable.offline_ware_shelf_item_bg_2);
                setContentMargins(3, 3);
                break;
            default:
                setBackgroundResource(R.drawable.offline_ware_shelf_item_bg_3);
                setContentMargins(3, 10);
                break;
        }
        wareImage.setImageUrl(promotionWareInfo.imgUrl, imageWidth, imageHeight);
        nameText.setText(promotionWareInfo.name);
        PriceFormatter.setPriceText(priceText, promotionWareInfo.promotionPriceShow, 10, 14, 10);
        PriceFormatter.setStrikethroughPrice(originalPriceText, promotionWareInfo.originalPriceShow);
        // The tag row may be 10dp wider than the image.
        int width = AndroidUtil.dp2px(getContext(), 10) + imageWidth;
        TagViews.fillTags(getContext(), tagsLayout, width, promotionWareInfo.promotionTags,
            R.drawable.offline_ware_shelf_tag_bg);
        collectIcon.setVisibility(isCollect ? VISIBLE : GONE);
    }

    /**
     * Called from the constructor. It inflates the layout into this view, finds the children and
     * attaches both click handlers.
     */
    public void initViews() {
        View.inflate(getContext(), R.layout.view_offline_ware_shelf_item, this);

        wareImage = (NetImageView) findViewById(R.id.ware_image);
        nameText = (TextView) findViewById(R.id.name_text);
        priceText = (TextView) findViewById(R.id.price_text);
        originalPriceText = (TextView) findViewById(R.id.original_price_text);
        tagsLayout = (LinearLayout) findViewById(R.id.tags_layout);
        contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        collectIcon = (ImageView) findViewById(R.id.collect_icon);

        wareImage.setScaleType(ScalingUtils.ScaleType.FIT_XY);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wareInfo != null) {
                    // Mode 1 opens the category page with false; the collect icon below opens the
                    // same page with true.
                    if (clickMode == 1) {
                        PageNavigator.forwardOfflineCategory(wareInfo.skuId, false);
                    } else if (clickMode == 2) {
                        showDetailDialog();
                    }
                }
            }
        });

        collectIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wareInfo != null) {
                    PageNavigator.forwardOfflineCategory(wareInfo.skuId, true);
                }
            }
        });
    }

}
