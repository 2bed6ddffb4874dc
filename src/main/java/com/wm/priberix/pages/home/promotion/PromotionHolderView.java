/*
 * Fills one promoted-product card from a PromoDetailBean2 record: the square picture with corner
 * tags, the name, a stock-dependent add-to-cart icon or out-of-stock label, a styled price and a
 * row of promotion tag chips. bindData casts the record and stores it in promoDetail, then sets
 * each view. The two click handlers read that same promoDetail, so bindData must run before either
 * click. Tapping the picture hands three views to HomePageGotoManager and navigates to a detail
 * page through an app URL. Tapping the cart icon posts an AddShopCartStartEvent on the default
 * EventBus.
 */
package com.wm.priberix.pages.home.promotion;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.priberix.framework.R;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.gacommon.base.UrlEncoder;
import com.wm.priberix.business.dto.PromoDetailBean2;
import com.wm.priberix.business.dto.PromotionInfoVO;
import com.wm.priberix.business.event.AddShopCartStartEvent;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.views.TagsImageView;
import com.wm.priberix.views.common.holder.BaseHolderView;
import com.wm.priberix.views.homepage.HomePageGotoManager;

import de.greenrobot.event.EventBus;

public class PromotionHolderView extends BaseHolderView {

    @BindView(R.id.ivPicture)
    TagsImageView ivPicture;

    @BindView(R.id.ivPreSaleTag)
    ImageView ivPreSaleTag;

    @BindView(R.id.tvName)
    TextView tvName;

    @BindView(R.id.layout_promotion)
    LinearLayout layoutPromotion;

    @BindView(R.id.tvPrice)
    TextView tvPrice;

    @BindView(R.id.tvOriginPrice)
    TextView tvOriginPrice;

    @BindView(R.id.tvOos)
    TextView tvOos;

    @BindView(R.id.ivAddCar)
    ImageView ivAddCar;

    private int imageSize;

    PromoDetailBean2 promoDetail;

    private Context context;

    public PromotionHolderView(Context context) {
        super(context, R.layout.view_promotion_holder);
        // The pixel size is computed once from 155dp and used as both width and height of the
        // square image request.
        imageSize = AndroidUtil.dp2px(context, 155);
        this.context = context;
    }

    @Override
    protected void bindData(BasePo po, int position) {
        // The cast throws ClassCastException if the adapter passes another BasePo subtype. The
        // field is kept because the click handlers need it later.
        promoDetail = (PromoDetailBean2) po;

        ivPicture.setImageUrl(promoDetail.getImgUrl(), imageSize, imageSize, NetImageView.NetImageType.DEFAULT_SQUARE_300);
        ivPicture.setImageTags(promoDetail.cornerMarkImgList);

        // 预售标签
        ivPreSaleTag.setVisibility(promoDetail.wareType == 2 ? View.VISIBLE : View.GONE);
        ivPreSaleTag.setVisibility(View.GONE);
        tvName.setText(promoDetail.getName());

        // Statuses 0 and 3 show the cart icon and any other status shows the out-of-stock label.
        // INVISIBLE instead of GONE keeps both slots in the layout, so the row does not shift
        // between states.
        if (promoDetail.getWareStatus() == 0
                || promoDetail.getWareStatus() == 3) {
            tvOos.setVisibility(View.INVISIBLE);
            ivAddCar.setVisibility(View.VISIBLE);
        } else {
            tvOos.setVisibility(View.VISIBLE);
            ivAddCar.setVisibility(View.INVISIBLE);
        }
        // A non-empty priceDisplay replaces the computed price as plain unstyled text and hides
        // the struck-through line price.
        if (TextUtils.isEmpty(promoDetail.priceDisplay)) {
            tvPrice.setVisibility(View.VISIBLE);
            // A missing promotionWareVO falls back to 0, so the card then shows a formatted zero
            // price.
            long price = promoDetail.promotionWareVO != null ? promoDetail.promotionWareVO.unitProPrice : 0;
            String priceText = "$" + StringUtil.get2DecimalsWithFen(price);
            SpannableString priceSpan = new SpannableString(priceText);
            // The span covering [0,1) gives the leading "$" the small label style, and the second
            // span styles the rest. For "$12.50" that is indices 1 to 6.
            priceSpan.setSpan(new TextAppearanceSpan(getContext(), R.style.text_price_laber_10),
                    0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceSpan.setSpan(new TextAppearanceSpan(getContext(), R.style.text_price),
                    1, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrice.setText(priceSpan);
            if (promoDetail.promotionWareVO != null && promoDetail.promotionWareVO.showLinePrice) {
                tvOriginPrice.setVisibility(View.VISIBLE);
                // setFlags replaces all paint flags, so anti-aliasing is set together with
                // strike-through.
                tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tvOriginPrice.setText(getContext().getString(R.string.price_sign) + StringUtil.get2DecimalsWithFen(promoDetail.promotionWareVO.marketPrice));
            } else {
                tvOriginPrice.setVisibility(View.GONE);
            }
        } else {
            tvPrice.setText(promoDetail.priceDisplay);
            tvOriginPrice.setVisibility(View.GONE);
        }

        refreshPromotionTags();
    }


    @OnClick(R.id.ivPicture)
    void forwardDetailPage() {
        HomePageGotoManager.getInstance().setRootView(ivPicture);
        HomePageGotoManager.getInstance().setContentView(tvName);
        HomePageGotoManager.getInstance().setFooterView(tvPrice);
        // This uses the same zero fallback as bindData, so the URL carries the price the card
        // computed. The image URL, the comma-joined tag list, the title and priceDisplay are
        // escaped. sku, price and the inherited page fields are appended as they are. A null
        // priceDisplay becomes an empty value.
        long price = promoDetail.promotionWareVO != null ? promoDetail.promotionWareVO.unitProPrice : 0;
        Main.getInstance().getGANavigator().forward("app://DMWareDetailPage?@animate=magicmove&sku=" + promoDetail.sku
                + "&magicImageUrl=" + UrlEncoder.escape(promoDetail.getImgUrl())
                + "&magicTagUrls=" + UrlEncoder.escape(StringUtil.list2String(promoDetail.cornerMarkImgList, ","))
                + "&title=" + UrlEncoder.escape(promoDetail.getName())
                + "&price=" + price
                + "&stPageName=" + stPageName
                + "&stPageType=7"
                + "&pageStoreId=" + storeId
                + "&pageVenderId=" + storeName
                + "&priceDisplay=" + (promoDetail.priceDisplay == null ? "" : UrlEncoder.escape(promoDetail.priceDisplay))
        );
    }

    @OnClick(R.id.ivAddCar)
    void addCartPort() {
        // The event carries the sku and this holder. Whatever subscribes to it does the cart work.
        EventBus.getDefault().post(new AddShopCartStartEvent(promoDetail.sku, this));
    }

    /**
     * Holders are reused, so old chips are removed first. Then one inflated TextView is added for
     * each promotion entry with a non-empty proTag. Nothing is added when promotionWareVO or its
     * list is null or empty.
     */
    private void refreshPromotionTags() {

        layoutPromotion.removeAllViews();
        if (promoDetail.promotionWareVO != null) {
            if (promoDetail.promotionWareVO.promotionInfoList != null && promoDetail.promotionWareVO.promotionInfoList.size() > 0) {
                for (PromotionInfoVO promotionInfo : promoDetail.promotionWareVO.promotionInfoList) {
                    if (TextUtils.isEmpty(promotionInfo.displayInfo.proTag)) {
                        continue;
                    }
                    // The view is inflated without a parent, so it has no layout params until
                    // addView gives it default LinearLayout params. That is why the params are
                    // read and cast only after addView.
                    TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_promotion_tag_text, null);
                    textView.setTextColor(context.getResources().getColor(R.color.black_222));
                    if(!StringUtil.isEmpty(promotionInfo.proType) && promotionInfo.proType.equalsIgnoreCase("\u5355\u54c1\u4e70\u8d60\u4fc3\u9500")){
                        textView.setBackgroundResource(R.drawable.common_f9e7a4_2);
                    }else{
                        textView.setBackgroundResource(R.drawable.common_f9e7a4_2);
                    }
                    textView.setText(promotionInfo.displayInfo.proTag);
                    layoutPromotion.addView(textView);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)textView.getLayoutParams();
                    // A right margin of 2dp is the only gap between adjacent chips.
                    lp.setMargins(0,0,AndroidUtil.dp2px(getContext(),2),0);
                    textView.setLayoutParams(lp);
                }
            }
        }
    }
}
