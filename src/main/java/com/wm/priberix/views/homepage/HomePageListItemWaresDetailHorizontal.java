/*
 * Renders one card in a horizontal product strip. When the config carries additional product data,
 * the card shows a product panel with image, corner tags, name, current and struck-through prices,
 * a pre-sale badge and promotion tags; otherwise it shows a plain image. setData stores the config
 * and business info. A click on the whole card hands them to the HomePageGotoManager singleton
 * together with the image, name and price views.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.business.dto.homepage.PromotionListPo;
import com.wm.priberix.business.util.PriceFormatter;
import com.wm.priberix.views.TagsImageView;

import java.util.List;

//横向滚动的商品详情
public class HomePageListItemWaresDetailHorizontal extends RelativeLayout implements View.OnClickListener {
    /**
     * Pixel sizes computed once from the screen width and from 100 dp and 90 dp, then used as
     * requested image sizes in setData.
     */
    private int screenWidth;
    private int netImageWidth;
    private int wareImageSize;

    private Context context;
    private IndexConfigPo indexConfig;
    private BusinessInfo businessInfo;

    @BindView(R.id.pic_img_list)
    NetImageView mNetImageView;
    @BindView(R.id.view_wares)
    View mViewWares;
    @BindView(R.id.tags_image_view)
    TagsImageView mWareImage;
    @BindView(R.id.iv_pre_sale_tag)
    ImageView ivPreSaleTag;
    @BindView(R.id.tv_goods_name)
    TextView tvName;
    @BindView(R.id.tv_current_price)
    TextView tvCurrentPrice;
    @BindView(R.id.tv_former_price)
    TextView tvFormerPrice;
    @BindView(R.id.view_wares_discount)
    LinearLayout viewDiscount;


    public HomePageListItemWaresDetailHorizontal(Context context) {
        super(context);
        screenWidth = AndroidUtil.getScreenWidth(context);
        netImageWidth = AndroidUtil.dp2px(context, 100);
        wareImageSize = AndroidUtil.dp2px(context, 90);
        // Inflation comes before ButterKnife.bind so the lookups find the inflated children.
        inflate(context, R.layout.home_page_list_item_wares_detail_horizontal, this);
        this.context = context;
        ButterKnife.bind(this);
        bindClickListener();
    }

    private void bindClickListener() {
        // The whole card is the click target.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The root, content and footer views are set on the shared manager before
        // handleGotoWithInfo, so that call sees this card's views rather than those of a card
        // clicked earlier.
        HomePageGotoManager.getInstance().setRootView(mWareImage);
        HomePageGotoManager.getInstance().setContentView(tvName);
        HomePageGotoManager.getInstance().setFooterView(tvCurrentPrice);
        HomePageGotoManager.getInstance().handleGotoWithInfo(indexConfig,businessInfo);
    }

    public void setData(IndexConfigPo indexConfig, BusinessInfo businessInfo) {
        this.indexConfig = indexConfig;
        this.businessInfo= businessInfo;
        // indexConfig must be non-null; spImgUrl feeds both the product image and the plain image.
        String spImgUrl = indexConfig.spImgUrl;
        if (indexConfig.additional != null) {
            mNetImageView.setVisibility(GONE);
            mViewWares.setVisibility(VISIBLE);
            //设置名字
            tvName.setText(indexConfig.additional.name);
            //设置当前价格
            PriceFormatter.setPrice(tvCurrentPrice, indexConfig.additional.promotionPrice, 10, 14);
            //设置吊牌价
            PriceFormatter.setStrikethroughPrice(tvFormerPrice, indexConfig.additional.price);
            //设置图标
            mWareImage.setImageUrl(spImgUrl, wareImageSize, wareImageSize);
            mWareImage.setImageTags(indexConfig.additional.cornerSign);
            //设置预售标签
            if (indexConfig.additional.skuType == 2 && indexConfig.additional.isShowPresellTag == 1) {
                ivPreSaleTag.setVisibility(VISIBLE);
            } else {
                ivPreSaleTag.setVisibility(GONE);
            }
            //设置促销信息
            List<PromotionListPo> promotionList = indexConfig.additional.promotionList;
            // Cleared first so that rebinding a reused card does not stack old promotion tags.
            viewDiscount.removeAllViews();
            if (promotionList != null && promotionList.size() > 0) {
                // One LayoutParams instance is shared by every tag. The setMargins call below
                // overwrites the right margin taken from height_10px, so each tag ends with a 5 dp
                // right margin.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.rightMargin = Math.round(getContext().getResources().getDimension(R.dimen.height_10px));
                for (int i = 0; i < promotionList.size(); i++) {
                    PromotionListPo promotionListPo = promotionList.get(i);
                    // Entries with a null subTypeName produce no tag.
                    if (promotionListPo.subTypeName != null) {

                        TextView textView = new TextView(context);
                        // Type 2 gets the red background; every other type gets blue.
                        if (promotionListPo.type == 2) {
                            textView.setBackgroundResource(R.drawable.bg_red_tag);
                        } else {
                            textView.setBackgroundResource(R.drawable.bg_blue_tag);
                        }
                        textView.setText(promotionListPo.subTypeName);
                        // The size is converted to pixels first and passed as px, so the text
                        // stays at 9 dp whatever the user's font scale.
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AndroidUtil.dp2px(context, 9));
                        textView.setGravity(Gravity.CENTER);
                        textView.setMinWidth(AndroidUtil.dp2px(context, 28));
                        textView.setMinHeight(AndroidUtil.dp2px(context, 13));
                        textView.setHeight(AndroidUtil.dp2px(context, 13));
                        layoutParams.setMargins(0, 0, AndroidUtil.dp2px(context, 5), 0);
                        textView.setLayoutParams(layoutParams);
                        textView.setPadding(AndroidUtil.dp2px(context, 5), 0, AndroidUtil.dp2px(context, 5), 0);
                        textView.setTextColor(getContext().getResources().getColor(com.priberix.framework.R.color.white));
                        viewDiscount.addView(textView);


                    }
                }
            }
        } else {
            // Without product data only this image shows, stretched with FIT_XY. Its
            // icon_dimension background shows in the 1 px padding around it.
            mNetImageView.setVisibility(VISIBLE);
            mNetImageView.setScaleType(ScalingUtils.ScaleType.FIT_XY);
            // Requests the image at the screen width and the 100 dp size.
            mNetImageView.setImageUrl(spImgUrl, screenWidth, netImageWidth);
            mViewWares.setVisibility(GONE);
            mNetImageView.setPadding(1, 1, 1, 1);
            mNetImageView.setBackgroundResource(R.drawable.icon_dimension);
        }
    }
}
