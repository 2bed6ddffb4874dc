/*
 * Renders the top block of a product detail screen: the name, an advert line, the price with an
 * optional struck-through original price, promotion tags, and either a sold label or a cart area.
 * setData(page, storeId, venderId, sku, ...) stores the page and tracking ids. It must run before
 * setData(WareDetailBean) or setDataExtend, because both end in updateCartState, which reads
 * page.pageSmartCart and throws NullPointerException while page is null. Clicking the advert
 * builds a tracker from the stored ids and forwards to the advert url. A long press on the name
 * opens a popup that copies the name to the clipboard.
 */
package com.wm.priberix.views.categorypage.waredetail;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.PromotionInfoVO;
import com.wm.priberix.business.dto.PromotionWareVO;
import com.wm.priberix.business.dto.WareDetailAdvertise;
import com.wm.priberix.business.dto.WareDetailBean;
import com.wm.priberix.business.dto.WareDetailExtendBean;
import com.wm.priberix.business.tracking.WareDetailTracker;
import com.wm.priberix.business.util.PriceFormatter;
import com.wm.priberix.pages.category.waredetail.WareDetailPage;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.views.GradientButton;
import com.wm.priberix.views.categorypage.home.WareCountSmallView;

import java.util.List;

public class WareDetailBaseInfoView extends FrameLayout {
    @BindView(R.id.tv_waredetail_baseinfo_name) TextView tvName;
    @BindView(R.id.ll_add_shopcart) GradientButton vAddShopCart;
    @BindView(R.id.tv_waredetail_baseinfo_advertise) TextView tvAdvertise;
    @BindView(R.id.tv_waredetail_baseinfo_price) TextView tvPrice;// 价格的描述信息
    @BindView(R.id.tv_waredetail_baseinfo_origin_price) TextView tvOriginPrice;
    @BindView(R.id.tv_waredetail_baseinfo_label) TextView tvLabel;
    @BindView(R.id.tv_waredetail_baseinfo_label_extra) TextView tvLabelExtra; // 添加商品标签extra
    @BindView(R.id.tv_waredetail_baseinfo_sold) TextView tvSold;
    @BindView(R.id.rl_waredetail_cart_layout) RelativeLayout rlCartLayout;// 自动复购功能，购物车操作区域
    @BindView(R.id.warecount_view) WareCountSmallView countSmallView;// 自动复购功能
    @BindView(R.id.iv_waredetail_anfield_star) ImageView ivAnfieldStar;
    @BindView(R.id.tv_waredetail_anfield_price) TextView tvWaredetailAnfieldPrice;
    @BindView(R.id.ll_waredetail_anfield_price) LinearLayout llWaredetailAnfieldPrice;
    @BindView(R.id.rl_waredetail_anfield_join_tip) RelativeLayout rlWaredetailAnfieldJoinTip;

    // 复制弹起标题View
    private PopupWindow popupWindow;

    public WareDetailBaseInfoView(Context context) {
        super(context);
        initView(context);
    }

    public WareDetailBaseInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public View getNameView() {
        return tvName;
    }

    public View getPriceView() {
        return tvPrice;
    }

    public CharSequence getPriceText() {
        return tvPrice.getText();
    }

    public GradientButton getAddCart() {
        return vAddShopCart;
    }

    public WareCountSmallView getCountSmallView() {
        return countSmallView;
    }

    /**
     * Read by updateCartState for pageSmartCart and by the advert click for tracking; stays null
     * until setData(page, storeId, venderId, sku, ...) is called.
     */
    private WareDetailPage page;
    /**
     * Written by both setData overloads, so a later setData(WareDetailBean) replaces the sku that
     * the advert tracker will use.
     */
    private String sku;
    private String storeId;
    private String venderId;

    private void initView(Context context) {
        // Attaches the layout under this FrameLayout first, because ButterKnife.bind looks the ids
        // up in this view's children.
        inflate(context, R.layout.ware_detail_base_info_item_view, this);
        ButterKnife.bind(this, this);
        LayoutInflater.from(context);
    }

    /**
     * Stores the page and the ids the advert click reads later, then sets sold/cart visibility
     * from the page's smart-cart flag.
     */
    public void setData(WareDetailPage page, String storeId, String venderId, String sku, String brandId, long bcId,
                        String wareId) {
        this.page = page;
        this.sku = sku;
        this.storeId = storeId;
        this.venderId = venderId;
        updateCartState();
    }

    public void setDataExtend(WareDetailExtendBean dBean) {
        // tvSold is hidden first, but updateCartState right after decides its final state and
        // makes it visible again when the page is not in smart-cart mode.
        tvSold.setVisibility(View.GONE);
        updateCartState();
    }

    /**
     * Keeps tvSold and the cart area mutually exclusive: with pageSmartCart false the sold text
     * shows and the cart layout is gone; with it true the cart layout shows instead.
     */
    private void updateCartState() {
        if (!page.pageSmartCart) {
            tvSold.setVisibility(View.VISIBLE);
            rlCartLayout.setVisibility(View.GONE);
        } else {
            tvSold.setVisibility(View.GONE);
            rlCartLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Price and tags are only updated when promotionWareVO is present; with it null, the price
     * views and labels keep whatever an earlier call set.
     */
    public void setData(WareDetailBean data) {
        this.sku = data.sku;
        final String wareName = data.wareName;
        tvName.setText(wareName);
        // wareName is final so the listener can capture it; a long press is consumed (returns
        // true) after opening the copy popup anchored on the name.
        tvName.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showCopyPopup(tvName, wareName);
                return true;
            }
        });

        // Passes an empty itemSign, so the advert line shows only the advert content, plus a link
        // text when a url exists.
        setAdvertise(data.adWords, "");
        // 设置价格信息
        PromotionWareVO wareVO = data.promotionWareVO;
        if (wareVO != null) {
            long payMoney = wareVO.unitProPrice;
            // The paid price comes from unitProPrice and the line price from marketPrice; a
            // non-empty priceDisplay overrides both inside setPriceInfo.
            setPriceInfo(payMoney, wareVO.marketPrice, wareVO.showLinePrice, data.priceDisplay);
            // 设置标签信息
            if (wareVO.promotionInfoListUp != null && !wareVO.promotionInfoListUp.isEmpty() ) {
                setPromotion(wareVO.promotionInfoListUp);
            } else {
                //避免label残留
                tvLabel.setVisibility(GONE);
                tvLabelExtra.setVisibility(GONE);
            }
        }
        updateCartState();
    }

    /**
     * Only the first promotion drives the labels. The caller passes only non-empty lists, so
     * get(0) has an element. With displayInfo null or an empty proTag, both labels are hidden.
     */
    private void setPromotion(List<PromotionInfoVO> promotionInfoVOS) {
        // 设置标签信息
        if (promotionInfoVOS.get(0).displayInfo != null) {
            if (StringUtil.isEmpty(promotionInfoVOS.get(0).displayInfo.proTag)) {
                tvLabel.setVisibility(View.GONE);
                tvLabelExtra.setVisibility(GONE);
            } else {
                tvLabel.setText(promotionInfoVOS.get(0).displayInfo.proTag);
                tvLabel.setVisibility(VISIBLE);
                // The extra label can only appear next to a non-empty proTag; for example, a tag
                // with an empty proLimitDesc shows the tag alone and hides the extra.
                if(!StringUtil.isEmpty(promotionInfoVOS.get(0).displayInfo.proLimitDesc)){
                    tvLabelExtra.setText(promotionInfoVOS.get(0).displayInfo.proLimitDesc);
                    tvLabelExtra.setVisibility(VISIBLE);
                }else{
                    tvLabelExtra.setVisibility(GONE);
                }
            }

        } else {
            tvLabel.setVisibility(View.GONE);
            tvLabelExtra.setVisibility(GONE);
        }
    }


    /**
     * Builds a fresh popup from the copy layout; the fourth constructor argument makes it
     * focusable. Clicking the copy item dismisses it, puts copyStr on the clipboard and shows a
     * success toast.
     */
    private void showCopyPopup(View anchor, final String copyStr) {
        View popupView = View.inflate(getContext(), R.layout.ware_detail_popup_copy_text_layout, null);
        popupView.findViewById(R.id.tv_waredetail_copy).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                StringUtil.setTextToClipboard(getContext(), "wareName", copyStr);
                ToastUtils.showSuccess(getContext(), getContext().getString(R.string.common_copy_success), Toast.LENGTH_SHORT);
            }
        });
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setTouchable(true);
        // Any exception while measuring or showing is caught and dropped, so the popup simply does
        // not appear, and the long press is still reported as handled.
        try {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

            // The popup view is not laid out yet, so it is measured with UNSPECIFIED specs to get
            // its natural size for positioning.
            popupView.measure(widthSpec, widthSpec);
            int width = popupView.getMeasuredWidth();
            int height = popupView.getMeasuredHeight();

            // Centres the popup over the anchor: for an anchor 300px wide and a popup 100px wide,
            // xDiff is (300 - 100) / 2 = 100.
            int xDiff = (anchor.getWidth() - width) / 2;
            // showAsDropDown places the popup below the anchor, so moving it up by its own height
            // plus the anchor's height puts it just above the anchor. For a popup 60px high and an
            // anchor 40px high, yDiff is -100.
            int yDiff = -height - anchor.getHeight();

            popupWindow.setOutsideTouchable(true);
            // The empty drawable gives the popup a background, set together with
            // setOutsideTouchable so a touch outside can dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());

            popupWindow.showAsDropDown(anchor, xDiff, yDiff);
        } catch (Exception e) {
        }
    }

    /**
     * itemSign is a prefix placed before the advert content. With no advert content, only a
     * non-empty itemSign is shown, and otherwise the line is hidden. Otherwise the text is
     * itemSign + content, with an optional underlined link appended.
     */
    private void setAdvertise(final WareDetailAdvertise advertise, String itemSign) {

        if (StringUtil.isEmpty(itemSign)) {
            itemSign = "";
        }
        if (advertise == null || StringUtil.isEmpty(advertise.content)) {
            if (!StringUtil.isEmpty(itemSign)) {
                tvAdvertise.setVisibility(View.VISIBLE);
                tvAdvertise.setText(itemSign);
            } else {
                tvAdvertise.setVisibility(View.GONE);
            }
            return;
        }

        // This is a color resource id, not a color value; createUnderlineSpan resolves it through
        // getResources().
        int color = R.color.common_text_red_ff455445;
        String advertiseString = itemSign + advertise.content;

        tvAdvertise.setVisibility(View.VISIBLE);
        tvAdvertise.setText(advertiseString);
        // Clears any listener from an earlier advert, so an advert without a url is not clickable
        // and cannot forward to a previous url.
        tvAdvertise.setOnClickListener(null);
        /**
         * 有跳转链接,追加“去查看”LinkDesc ld
         */
        if (!TextUtils.isEmpty(advertise.url)) {
            SpannableString ld = null;
            // The link text defaults to the string resource and is replaced by linkDesc when the
            // advert supplies one.
            String link = getResources().getString(R.string.ware_detail_advertise_link);
            if (!TextUtils.isEmpty(advertise.linkDesc)) {
                link = advertise.linkDesc;
            }
            ld = createUnderlineSpan(link, color);

            // createUnderlineSpan returns null only for empty text, in which case neither the link
            // nor the click handler is added.
            if (ld != null) {
                tvAdvertise.append(ld);

                /** 广告点击事件 */
                tvAdvertise.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The tracker is built at click time, so it uses the page, storeId,
                        // venderId and sku stored when the user clicks, not when the advert was
                        // set.
                        new WareDetailTracker(getContext(), page, storeId, venderId, sku).trackWareDetailClick("ad");
                        Main.getInstance().getGANavigator().forward(advertise.url);
                    }
                });
            }
        }

    }

    /**
     * A non-empty priceDisplay wins: it is shown as plain text in a normal typeface and the
     * original price is hidden. Otherwise the numeric price is drawn by PriceFormatter, and the
     * line price appears only when showLinePrice is true.
     */
    private void setPriceInfo(long pricePayMoney, long priceMarket, boolean showLinePrice, String priceDisplay) {
        if (TextUtils.isEmpty(priceDisplay)) {
            PriceFormatter.setPriceCents(tvPrice, pricePayMoney, 18, 30, 30);
            if (showLinePrice) {
                tvOriginPrice.setVisibility(View.VISIBLE);
                String priceOriStr = getContext().getString(R.string.ware_detail_origin_price_prefix)
                        + PriceFormatter.formatCents(priceMarket);
                // Finds the money symbol in "prefix + formatted price" so the strikethrough starts
                // at the symbol and leaves the prefix unstruck.
                int index = priceOriStr.indexOf(getContext().getString(R.string.common_symbol_money));
                DMLog.i("priceLog", "priceOriStr=" + priceOriStr + ",index=====" + index);

                // A missing symbol (index -1) or one at position 3 or earlier is clamped to 3; for
                // example, index -1 becomes 3, and the strike then runs from character 3 to the
                // end.
                if (index <= 3) {
                    index = 3;
                }
                SpannableString ss = new SpannableString(priceOriStr);
                ss.setSpan(new StrikethroughSpan(), index, priceOriStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvOriginPrice.setText(ss);
            } else {
                tvOriginPrice.setVisibility(View.GONE);
            }
        } else {
            tvPrice.setTypeface(null, Typeface.NORMAL);
            tvPrice.setText(priceDisplay);
            tvOriginPrice.setVisibility(View.GONE);
        }

    }

    /**
     * 描述: 对文字添加下划线
     *
     * @param text
     * @param color
     * @return SpannableString
     */
    private SpannableString createUnderlineSpan(String text, int color) {
        // Returns null for null or empty text. Otherwise both the underline and the color span
        // cover the whole string, from 0 to text.length().
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        SpannableString string = new SpannableString(text);
        string.setSpan(new UnderlineSpan(), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // getColor(int) turns the resource id passed in as color into an actual color value.
        string.setSpan(new ForegroundColorSpan(getResources().getColor(color)), 0, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }

}
