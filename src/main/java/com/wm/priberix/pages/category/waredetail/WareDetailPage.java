/*
 * Shows one ware's details from two chained POST requests and keeps the cart count in the action
 * bar and the bottom cart logo in step with cart events. onPageInit registers on the EventBus,
 * wires the listeners and fills the base view from the URL parameters. onPageDidForwardToMe starts
 * the base request, and its success binds the result and only then starts the extend request. Both
 * requests send the same params, built from wareId, sku and the cached address coordinates. Adding
 * to cart shows a loading dialog that the CartUpdateEvent handler dismisses, and onPageDestroy
 * undoes the EventBus registration.
 */
package com.wm.priberix.pages.category.waredetail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.BasePage;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.garouter.navigator.GANavigator;
import com.priberix.framework.views.NetImageView;
import com.wm.priberix.R;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.WareDetailBean;
import com.wm.priberix.business.dto.WareDetailExtendBean;
import com.wm.priberix.business.dto.bean.AddrBean;
import com.wm.priberix.business.event.CartCountEvent;
import com.wm.priberix.business.event.CartUpdateEvent;
import com.wm.priberix.business.http.param.ProductDetailParams;
import com.wm.priberix.business.prefs.AddressCache;
import com.wm.priberix.pages.shopcart.CartManager;
import com.priberix.gacommon.base.UrlEncoder;
import com.wm.priberix.views.categorypage.waredetail.WareDetailBaseInfoView;
import com.wm.priberix.views.categorypage.waredetail.WareDetailBizView;
import com.wm.priberix.views.categorypage.waredetail.WareDetailCommentView;
import com.wm.priberix.views.categorypage.waredetail.WareDetailExtendView;
import com.wm.priberix.views.categorypage.waredetail.WareDetailRecommendView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Ware detail page (app://DMWareDetailPage and app://GlobalSelectDetailPage): picture, name and
 * price, promotions and coupons, service info, "more surprises", and a bottom bar with the cart
 * and add to cart. The base info and the extended info are two requests for the sku.
 */
public class WareDetailPage extends BasePage implements CustomActionBar.BackListener, CustomActionBar.MenuListener {

    private static final String TAG = "WareDetailPage";

    // URL parameters
    private String sku;
    /**
     * May be null; buildParams then sends an empty string in its place.
     */
    private String wareId;
    /**
     * Drawn on the picture in onPageInit, so an image shows before any request has returned.
     */
    private String magicImageUrl;
    /**
     * Passed on to CartManager with every add to cart.
     */
    private String stPageType;

    // views, by XML tag
    private CustomActionBar mCustomActionBar;
    private ScrollView mScrollView;
    private NetImageView mWareImage;
    private WareDetailBaseInfoView mBaseInfoView;
    private WareDetailExtendView mExtendView;
    private WareDetailBizView mBizView;
    private WareDetailCommentView mCommentView;
    private WareDetailRecommendView mRecommendView;
    private View mBottomBar;
    private CartLogoView mCartLogoView;
    private View mAddCartButton;

    /**
     * These three stay null until onXMLViewLoaded fills them; magicMoveSet hands out whatever they
     * hold at that moment.
     */
    public View magicImage;
    public View magicTitle;
    public View magicPrice;

    /**
     * The last base result bound by bindBaseInfo.
     */
    private WareDetailBean wareDetail;

    public WareDetailPage(Context context) {
        super(context);
    }

    /**
     * Opens the detail of sku. activityId is the page name the visit is counted under.
     */
    public static void fowardIn(GANavigator navigator, String sku, String imageUrl, int count, String storeId,
                                String activityId, String stPageType, String venderId, String tpc) {
        StringBuilder url = new StringBuilder("app://DMWareDetailPage?sku=").append(sku);
        if (!TextUtils.isEmpty(imageUrl)) {
            // The image URL is escaped so that its own ? and & characters do not split the outer
            // query, and only its presence turns on the magic-move animation.
            url.append("&@animate=magicmove&magicImageUrl=").append(UrlEncoder.escape(imageUrl));
        }
        // A null argument becomes an empty value, so each key is always present in the URL.
        url.append("&stPageName=").append(activityId == null ? "" : activityId)
                .append("&stPageType=").append(stPageType == null ? "" : stPageType)
                .append("&tpc=").append(tpc == null ? "" : tpc)
                .append("&pageStoreId=").append(storeId == null ? "" : storeId)
                .append("&pageVenderId=").append(venderId == null ? "" : venderId);
        navigator.forward(url.toString());
    }

    /**
     * The bar at the bottom of the page, over which floating tips are placed.
     */
    public View getBottomBar() {
        return mBottomBar;
    }

    @Override
    public Map<String, Object> magicMoveSet() {
        // A new map is built on each call, holding the current values of the three public fields.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("image", magicImage);
        map.put("title", magicTitle);
        map.put("price", magicPrice);
        return map;
    }

    /**
     * The magic-move targets are known as soon as the layout is in, before the forward animation
     * asks for them.
     */
    @Override
    public void onXMLViewLoaded() {
        super.onXMLViewLoaded();
        // Taken from the views only after super has run.
        magicImage = mWareImage;
        magicTitle = mBaseInfoView.getNameView();
        magicPrice = mBaseInfoView.getPriceView();
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        // Registration is paired with the unregister in onPageDestroy; the onEventMainThread
        // handlers get events only while it holds.
        EventBus.getDefault().register(this);
        mCustomActionBar.setBackListener(this);
        mCustomActionBar.setMenuListener(this);
        mCustomActionBar.setCartViewVisible(true);
        // The count is set from CartManager here, and updateCartCount at the end sets it again
        // along with the logo badge.
        mCustomActionBar.setCartCount(CartManager.getInstance(getContext()).getCartCount());
        mWareImage.setImageUrl(magicImageUrl);
        // Gives the base view the store, vender, sku and wareId before any request has returned;
        // the other two arguments are passed as an empty string and 0.
        mBaseInfoView.setData(this, pageStoreId, pageVenderId, sku, "", 0, wareId);
        mCartLogoView.setPage(this);
        mCartLogoView.setOnClickListener(v -> clickMenuOne());
        // The same listener serves both the bottom button and the base view's own add-to-cart
        // control.
        View.OnClickListener addCart = v -> addToCart();
        mAddCartButton.setOnClickListener(addCart);
        mBaseInfoView.getAddCart().setOnClickListener(addCart);
        updateCartCount();
    }

    @Override
    public void onPageDidForwardToMe() {
        super.onPageDidForwardToMe();
        // The base request starts here, after the page has been forwarded to, and not in
        // onPageInit.
        requestBaseInfo();
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        EventBus.getDefault().unregister(this);
    }

    private ProductDetailParams buildParams() {
        // When no address is cached, latitude and longitude are sent as 0.0.
        AddrBean addr = AddressCache.getInstance().addrBean;
        return new ProductDetailParams(wareId == null ? "" : wareId, sku,
                addr == null ? 0.0 : addr.latitude, addr == null ? 0.0 : addr.longitude);
    }

    private void requestBaseInfo() {
        // onLoading shows the loading dialog, and both success and error dismiss it.
        RequestManager.getInstance().post(pageStoreId, pageVenderId, BusinessApi.WareDetail.baseInfoUrl,
                buildParams().toJsonString(), WareDetailBean.class, new RequestListener<WareDetailBean>() {
                    @Override
                    public void onSuccess(WareDetailBean result) {
                        dismissLoadingDialog();
                        // On a null result the dialog is still dismissed, but nothing is bound and
                        // the extend request is never made.
                        if (result == null) {
                            return;
                        }
                        bindBaseInfo(result);
                        // The extend request is made only after the base data is bound, so a
                        // failed or empty base request leaves the extend sections unfilled.
                        requestExtendInfo();
                    }

                    @Override
                    public void onError(String errCode, String errMsg) {
                        dismissLoadingDialog();
                        if (!TextUtils.isEmpty(errMsg)) {
                            ToastUtils.showError(getContext(), errMsg, Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }
                });
    }

    private void requestExtendInfo() {
        RequestManager.getInstance().post(pageStoreId, pageVenderId, BusinessApi.WareDetail.extendInfoUrl,
                buildParams().toJsonString(), WareDetailExtendBean.class, new RequestListener<WareDetailExtendBean>() {
                    @Override
                    public void onSuccess(WareDetailExtendBean result) {
                        // A null extend result changes nothing on screen.
                        if (result != null) {
                            bindExtendInfo(result);
                        }
                    }

                    @Override
                    public void onError(String errCode, String errMsg) {
                        // An extend failure is only logged; no dialog or toast is involved, since
                        // onLoading does nothing.
                        DMLog.d(TAG, "extend info failed: " + errMsg);
                    }

                    @Override
                    public void onLoading() {
                    }
                });
    }

    private void bindBaseInfo(WareDetailBean bean) {
        wareDetail = bean;
        // When the response has no sku, the page's own sku is filled in before the views get the
        // bean.
        if (TextUtils.isEmpty(bean.sku)) {
            bean.sku = sku;
        }
        mBaseInfoView.setData(bean);
        mExtendView.bindWareDetail(bean, this, sku, pageStoreId, pageVenderId);
    }

    private void bindExtendInfo(WareDetailExtendBean bean) {
        mBaseInfoView.setDataExtend(bean);
        mExtendView.bindExtend(bean, false);
        mCommentView.setData(this, sku, bean.wareCommentDetailRateVO);
        // The biz section is hidden when the response has no display data for it.
        if (bean.wareBizDisplayVO != null) {
            mBizView.setVisibility(View.VISIBLE);
            mBizView.setData(bean.wareBizDisplayVO, false);
        } else {
            mBizView.setVisibility(View.GONE);
        }
        // A null or empty list hides the recommend section.
        if (bean.moreSurpriseList != null && !bean.moreSurpriseList.isEmpty()) {
            mRecommendView.setVisibility(View.VISIBLE);
            mRecommendView.setData(bean.moreSurpriseList);
        } else {
            mRecommendView.setVisibility(View.GONE);
        }
    }

    private void addToCart() {
        // The dialog stays up until a CartUpdateEvent arrives and its handler dismisses it.
        showLoadingDialog();
        CartManager.getInstance(getContext()).addToCart(pageStoreId, sku, "", 1, stPageType, "", "");
    }

    private void updateCartCount() {
        int count = CartManager.getInstance(getContext()).getCartCount();
        mCustomActionBar.setCartCount(count);
        // The badge is touched only when the logo has a count view.
        if (mCartLogoView.getCountView() != null) {
            // A count of 0 hides the badge; 7 shows "7", and 150 shows "99+".
            mCartLogoView.getCountView().setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            mCartLogoView.getCountView().setText(count > 99 ? "99+" : String.valueOf(count));
        }
    }

    /**
     * Under EventBus naming, this handler runs on the main thread. Every cart update dismisses the
     * dialog and refreshes the count, but only an add shows the success toast.
     */
    public void onEventMainThread(CartUpdateEvent event) {
        dismissLoadingDialog();
        if (event.type == CartUpdateEvent.TYPE_ADD) {
            ToastUtils.showSuccess(getContext(), getString(R.string.add_to_cart_success), Toast.LENGTH_SHORT);
        }
        updateCartCount();
    }

    public void onEventMainThread(CartCountEvent event) {
        updateCartCount();
    }

    @Override
    public View getActionBarView() {
        return mCustomActionBar;
    }

    @Override
    public void back() {
        backward();
    }

    @Override
    public void clickMenuOne() {
        // Clicks on the cart logo also come here, set up in onPageInit.
        navigator.forward("app://DMShopcartPage");
    }

    @Override
    public void clickMenuTwo() {
    }
}
