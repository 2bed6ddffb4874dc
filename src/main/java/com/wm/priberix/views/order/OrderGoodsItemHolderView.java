/*
 * Fills one goods row from an OrderWareListBean: a square product image, the name, count and
 * price, a gift tag and an optional version description. bindData casts the given BasePo to
 * OrderWareListBean, so it must receive one. The @BindView fields are filled by
 * OrderGoodsItemHolderView_ViewBinding and are already used in the constructor.
 */
package com.wm.priberix.views.order;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.priberix.framework.R;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.wm.priberix.business.dto.OrderWareListBean;
import com.wm.priberix.views.common.holder.BaseHolderView;

public class OrderGoodsItemHolderView extends BaseHolderView {

    @BindView(com.priberix.framework.R.id.mRootView)
    LinearLayout mRootView;
    @BindView(com.priberix.framework.R.id.sImgeView)
    NetImageView sImgeView;
    @BindView(com.priberix.framework.R.id.tvNam)
    TextView tvNam;
    @BindView(com.priberix.framework.R.id.tvPrice)
    TextView tvPrice;
    @BindView(com.priberix.framework.R.id.tvCount)
    TextView tvCount;
    @BindView(com.priberix.framework.R.id.tvDescribe)
    TextView tvDescribe;

    @BindView(com.priberix.framework.R.id.tvTag)
    ImageView tvTag;

    /**
     * Pixel size of a 75 dp square, computed once in the constructor and used for both the image's
     * width and height.
     */
    private int itemImageSize;

    public OrderGoodsItemHolderView(Context context) {
        super(context, R.layout.view_order_goods_item_holder);
        itemImageSize = AndroidUtil.dp2px(context, 75);
        sImgeView.setVisibility(VISIBLE);
    }

    @Override
    protected void bindData(BasePo basePo, int postion) {
        OrderWareListBean bean = (OrderWareListBean) basePo;

        // Padding, background and color are set on every bind. However, the text colors are
        // never reset, so a recycled view can keep them from an earlier zero-count item.
        sImgeView.setPadding(1, 1, 1, 1);
        sImgeView.setBackgroundResource(R.drawable.order_goods_image_bg);
        sImgeView.setImageUrl(bean.wareImg, itemImageSize, itemImageSize, NetImageView.NetImageType.DEFAULT_SQUARE_150);

        tvNam.setText(bean.wareName);
        tvCount.setVisibility(VISIBLE);
        tvCount.setText("x" + String.valueOf(bean.wareCount));
        tvPrice.setText(getContext().getString(R.string.price_sign) + StringUtil.get2DecimalsWithFen(bean.warePromotionPrice));
        // Clears only the strike-through bit and keeps the other paint flags, so a row reused
        // after a struck-through gift does not keep the line.
        tvPrice.getPaint().setFlags(tvPrice.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

        // Gift wares show the tag and a different background. Their price is struck through only
        // when warePromotionPrice is nonzero, and that line replaces all paint flags with
        // strike-through plus anti-alias.
        if (bean.wareType == OrderWareListBean.WARETYPE_ZENGPIN) {
            if (bean.warePromotionPrice != 0) {
                tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
            tvTag.setVisibility(VISIBLE);
            mRootView.setBackgroundResource(R.drawable.order_goods_item_bg);
        } else {
            tvTag.setVisibility(GONE);
            mRootView.setBackgroundResource(R.drawable.common_white_border_eeeeee_01dp);
        }

        if (!StringUtil.isEmpty(bean.versionDesc)) {
            tvDescribe.setVisibility(VISIBLE);
            tvDescribe.setText(bean.versionDesc);
            // With a version description and a count of 0, the name, count and price switch to
            // color_text_main.
            if (bean.wareCount == 0) {
                tvNam.setTextColor(getResources().getColor(R.color.color_text_main));
                tvCount.setTextColor(getResources().getColor(R.color.color_text_main));
                tvPrice.setTextColor(getResources().getColor(R.color.color_text_main));
            }
        } else {
            tvDescribe.setVisibility(GONE);
        }
    }
}
