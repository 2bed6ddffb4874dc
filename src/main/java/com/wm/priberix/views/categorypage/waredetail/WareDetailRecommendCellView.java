/*
 * Renders one recommended ware as a cell: an image with corner tags, the ware name, and a price
 * line. The price line's text, color and add button depend on priceDisplay and wareStatus.
 * bindData stores the item and sets the cell's fixed height. Both click handlers read the stored
 * item when the click happens and forward it to an optional OnCellClickListener, so a later
 * bindData changes what they report. Both constructors inflate the layout and bind the views
 * through initView.
 */
package com.wm.priberix.views.categorypage.waredetail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.R;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.wm.priberix.business.dto.MoreSurprise;
import com.wm.priberix.business.util.PriceFormatter;
import com.wm.priberix.views.TagsImageView;

public class WareDetailRecommendCellView extends FrameLayout {

    /**
     * The view ids are written with the full com.wm.priberix.R, because the imported R is the
     * framework's, and it is used here only for colors.
     */
    @BindView(com.wm.priberix.R.id.rl_container)
    RelativeLayout rlContainer;
    @BindView(com.wm.priberix.R.id.iv_ware_img)
    TagsImageView ivImg;
    @BindView(com.wm.priberix.R.id.tv_ware_name)
    TextView tvName;
    @BindView(com.wm.priberix.R.id.tv_price)
    TextView tvPrice;
    @BindView(com.wm.priberix.R.id.iv_add_shopping_cart)
    ImageView ivAdd;
    /**
     * Pixel sizes computed once in initView: the image's requested width and height, and the
     * container height applied on every bind.
     */
    int imageSize;
    int cellHeight;
    int priceColor;

    public View getImgView() {
        return ivImg;
    }

    public View getPriceView() {
        return tvPrice;
    }

    public View getTitleView() {
        return tvName;
    }

    public interface OnCellClickListener {
        /**
         * Fired from the add button, not the image. It still passes the image view, together with
         * the bound item.
         */
        void onImageClick(View img, MoreSurprise wareDetail);
        void onCellClick(WareDetailRecommendCellView cell, MoreSurprise wareDetail);
    }

    private OnCellClickListener listener;

    public void setOnCellClickListener(OnCellClickListener listener) {
        this.listener = listener;
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(com.wm.priberix.R.layout.view_ware_detail_recommend_cell, this);
        ButterKnife.bind(this, rootView);

        imageSize = AndroidUtil.dp2px(context, 100);
        cellHeight = AndroidUtil.dp2px(context, 168);
        context.getResources().getColor(R.color.black_222);
        // Gray color for the sold-out and removed states. The normal price uses the app's orange
        // color instead.
        priceColor = context.getResources().getColor(R.color.gray_mmm);
    }

    public WareDetailRecommendCellView(Context context) {
        super(context);
        initView(context);
    }

    public WareDetailRecommendCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private MoreSurprise data;

    public void bindData(@NonNull MoreSurprise data) {
        this.data = data;
        // Only the height is forced, to 168dp in pixels, and the layout's width is kept. This is
        // reapplied on every bind.
        ViewGroup.LayoutParams lp = rlContainer.getLayoutParams();
        lp.height = cellHeight;
        rlContainer.setLayoutParams(lp);

        // Requests the image at the 100dp square size computed in initView.
        ivImg.setImageUrl(data.wareImg, imageSize, imageSize, NetImageView.NetImageType.DEFAULT_SQUARE_300);
        ivImg.setImageTags(data.cornerMarkImgList);
        ivImg.setBackgroundResource(R.color.white);

        tvName.setText(data.wareName);

        rlContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the data field, not the bindData parameter, so a rebind before the
                    // click reports the newer item.
                    listener.onCellClick(WareDetailRecommendCellView.this, WareDetailRecommendCellView.this.data);
                }
            }
        });

        ivAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onImageClick(ivImg, WareDetailRecommendCellView.this.data);
                }
            }
        });

        // A non-empty priceDisplay wins over status; in that branch the price color and add button
        // are shown as for a normal price.
        if (TextUtils.isEmpty(data.priceDisplay)) {

            // Starts at 0. If parsing fails, or no branch assigns it, the price is shown as 0.
            long price = 0;
            // Status 1 and status 2 show fixed labels in gray and hide the add button. Status 0,
            // status 3 and any other value take the price path.
            switch (data.wareStatus) {
                case 1:
                    tvPrice.setText("已售罄");
                    tvPrice.setTextColor(priceColor);
                    ivAdd.setVisibility(View.GONE);
                    break;
                case 2:
                    tvPrice.setText("已下架");
                    tvPrice.setTextColor(priceColor);
                    ivAdd.setVisibility(View.GONE);
                    break;
                case 0:
                case 3:
                default:
                    // A promotion price wins when promotionWareVO is present. Otherwise warePrice
                    // is parsed: "1299" gives 1299, while null or "12.99" throws, is caught, and
                    // leaves 0.
                    if (data.promotionWareVO == null) {
                        try {
                            price = Long.parseLong(data.warePrice);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        price = data.promotionWareVO.unitProPrice;
                    }
                    PriceFormatter.setPriceCents(tvPrice, price, 13, 16, 16);
                    tvPrice.setTextColor(getResources().getColor(com.wm.priberix.R.color.orange_001));
                    ivAdd.setVisibility(View.VISIBLE);
                    break;

            }

        } else {
            tvPrice.setText(data.priceDisplay);
            tvPrice.setTextColor(getResources().getColor(com.wm.priberix.R.color.orange_001));
            ivAdd.setVisibility(View.VISIBLE);
        }
    }

}
