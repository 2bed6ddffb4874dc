/*
 * Fills one promotion banner card from a PromotionListBean1 record: the title, a wide image, a
 * remaining-days label and an optional discount badge. Screen-based sizes are computed in the
 * constructor. bindData sets the texts and then resizes the image view on every bind.
 */
package com.wm.priberix.pages.home.promotion;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.priberix.framework.R;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.wm.priberix.business.dto.PromotionListBean1;
import com.wm.priberix.views.common.holder.BaseHolderView;

public class PromotionsHolderView extends BaseHolderView {

    @BindView(R.id.tvRemain)
    TextView tvRemain;

    @BindView(R.id.tvName)
    TextView tvName;

    @BindView(R.id.tvDiscount)
    TextView tvDiscount;

    @BindView(R.id.ivImg)
    NetImageView ivImg;

    /**
     * These two values size only the image download request. The view's own layout size is set
     * separately at the end of bindData.
     */
    private int screenWidth;
    private int imageHeight;

    public PromotionsHolderView(Context context) {
        super(context, R.layout.view_promotions_holder);
        screenWidth = AndroidUtil.getScreenWidth(context);
        imageHeight = AndroidUtil.dp2px(context, 190);
    }

    @Override
    protected void bindData(BasePo po, int position) {
        PromotionListBean1 pos = (PromotionListBean1) po;

        tvName.setText(pos.title);

        ivImg.setImageUrl(pos.imgUrl, screenWidth, imageHeight, NetImageView.NetImageType.DEFAULT_SQUARE_300);

        // remainingDays of 1 or less, including 0 and negatives, shows a fixed literal label.
        // Larger counts, such as 5, go into the promotion_days_left format.
        if (pos.remainingDays <= 1) {
            tvRemain.setText("即将结束");
        } else {
            tvRemain.setText(String.format(getContext().getString(R.string.promotion_days_left), pos.remainingDays));
        }

        // A null, empty or "0" rate hides the badge. Any other string is inserted unchanged into
        // the promotion_discount_rate format.
        if (StringUtil.isEmpty(pos.discountRate) || "0".equals(pos.discountRate)) {
            tvDiscount.setVisibility(View.GONE);
        } else {
            tvDiscount.setVisibility(View.VISIBLE);
            tvDiscount.setText(String.format(getContext().getString(R.string.promotion_discount_rate), pos.discountRate));
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivImg.getLayoutParams();
        // The width is the screen width minus 10dp, and the height is the width divided by 2.5.
        // For a 1080px screen at density 3, that gives 1080 - 30 = 1050 and a height of 420.
        params.width = AndroidUtil.getScreenWidth(getContext()) - AndroidUtil.dp2px(getContext(), 10);
        params.height = (int) (params.width / 2.5f);
        ivImg.setLayoutParams(params);
    }
}
