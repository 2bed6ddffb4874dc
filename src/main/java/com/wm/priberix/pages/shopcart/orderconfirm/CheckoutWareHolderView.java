/*
 * Renders one ware row in the checkout list: image with corner tags, name, unit price and count.
 * bindData receives each item as a BasePo that must be a WareVO. For wareType 2 or 3 it prefixes
 * the name with a tag-styled gift or recommend label, and for any other type it shows the plain
 * name. The price arrives in cents and is divided down for display.
 */
package com.wm.priberix.pages.shopcart.orderconfirm;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.TextView;

import butterknife.BindView;

import com.priberix.framework.R;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.business.dto.checkout.WareVO;
import com.wm.priberix.business.util.DensityUtil2;
import com.wm.priberix.views.TagsImageView;
import com.wm.priberix.views.common.holder.BaseHolderView;
import com.wm.priberix.views.homepage.storeaddr.AddressTagSpan;

public class CheckoutWareHolderView extends BaseHolderView {
    @BindView(R.id.holder_checkout_ware_image_view)
    TagsImageView imageView;
    @BindView(R.id.holder_checkout_ware_name)
    TextView wareName;
    @BindView(R.id.holder_checkout_ware_price)
    TextView warePrice;
    @BindView(R.id.holder_checkout_ware_count)
    TextView wareCount;

    private int imageSizePx;
    private Context context;

    public CheckoutWareHolderView(Context context) {
        super(context, R.layout.holder_checkout_ware);
        // Converted once from 60 dp and reused as both width and height on every bind.
        this.imageSizePx = AndroidUtil.dp2px(context, 60);
        this.context = context;
    }

    @Override // com.wm.priberix.views.common.holder.BaseHolderView
    protected void bindData(BasePo basePo, int i) {
        // The adapter must pass WareVO items, or this cast throws ClassCastException.
        WareVO wareVO = (WareVO) basePo;
        this.imageView.setImageUrl(wareVO.imgUrl, this.imageSizePx, this.imageSizePx);
        this.imageView.setImageTags(wareVO.cornerUrl);
        int wareType = wareVO.wareType;
        if (wareType == 2 || wareType == 3) {
            String typeTitle = wareVO.wareType == 2 ? this.context.getString(R.string.title_gift_ware) : this.context.getString(R.string.title_recommend_ware);
            // The label comes before the name, so span indices 0 to typeTitle.length() cover
            // exactly the label.
            SpannableString spannableString = new SpannableString(typeTitle + wareVO.name);
            AddressTagSpan addressTagSpan = new AddressTagSpan(getContext(), Color.parseColor("#ffffff"), Color.parseColor("#005b48"), 7, typeTitle, true);
            addressTagSpan.setTextSize(DensityUtil2.sp2px(getContext(), 11.0f));
            // The span covers only the label prefix, so the name itself keeps the normal style.
            spannableString.setSpan(addressTagSpan, 0, typeTitle.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            this.wareName.setText(spannableString);
        } else {
            this.wareName.setText(wareVO.name);
        }
        // The price is held in cents: a promotionPrice of 1250 becomes 12.5 before formatting
        // through the currency_unit string.
        this.warePrice.setText(this.context.getResources().getString(R.string.currency_unit, Double.valueOf(wareVO.promotionPrice / 100.0d)));
        // A count of 3 shows as "x3".
        this.wareCount.setText("x" + wareVO.count);
    }
}
