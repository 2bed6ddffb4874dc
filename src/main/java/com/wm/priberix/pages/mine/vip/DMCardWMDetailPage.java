/*
 * Shows one membership card's details: it requests the card for the stored mapId, then fills in
 * balance, points, card number, barcode, logo, validity and coupon counts, and opens coupon lists
 * filtered by status. onPageInit hides the scroll view and calls loadVipData. The request
 * callbacks store the response in respVipCardData and then either call updateViews or switch the
 * empty view into a retry state whose button reruns the same request. Leaving the page through
 * back() posts a RefreshEvent before popping the flow.
 */
package com.wm.priberix.pages.mine.vip;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.BitmapUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.framework.views.NetImageView;
import com.priberix.garouter.navigator.GANavigator;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.vip.RespVipCardData;
import com.wm.priberix.business.event.RefreshEvent;
import com.wm.priberix.business.http.param.WMVipDetailParams;
import com.wm.priberix.business.util.IdEncoder;
import com.wm.priberix.business.util.MoneyFormat;
import com.wm.priberix.pages.web.IntroduceWebViewPage;
import com.wm.priberix.views.common.EmptyView;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;

public class DMCardWMDetailPage extends BasePage implements CustomActionBar.BackListener, CustomActionBar.MenuTitleListener{
    private CustomActionBar mCustomActionBar;
    private ScrollView mScrollView;
    private EmptyView mEmptyView;

    private ImageView mIvBarcode;//条形码
    private TextView mTextBalance, mTextScore, mTextRemain;//余额,积分,累计消费
    private TextView mTextBarCode, mTextValidDate, mTextVipLevel;//会员卡号,有效期至,会员等级
    private TextView mTextCouponValidNum, mTextCouponUsedNum, mTextCouponOutOfDateNum;
    private NetImageView mIconShop;

    private RespVipCardData respVipCardData;

    private String mapId;

    public DMCardWMDetailPage(Context context) {
        super(context);
    }

    public static void actionPageIn(GANavigator navigator, String mapId) {
        String params = "";
        if (mapId != null && mapId.length() > 0) {
            params = "?mapId=" + mapId;
        }
        navigator.forward("app://"
                + DMCardWMDetailPage.class.getSimpleName() + params);
    }

    @Override
    public View getActionBarView() {
        return mCustomActionBar;
    }

    @Override
    public void onPageInit() {
        super.onPageInit();

        mCustomActionBar.setBackListener(this);
        mCustomActionBar.setMenuTitleListener(this);

        // The content stays hidden until a successful load reaches the LOAD_SUCCESS branch of
        // setEmptyViewState.
        mScrollView.setVisibility(View.GONE);

        mEmptyView.setRefreshButtonClickLinstener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadVipData();
            }
        });


        loadVipData();


    }

    @Override
    public boolean onEnableBackPressed() {
        // Back presses go through the page's own back() so the refresh event is posted here as
        // well.
        back();

        return false;
    }

    /**
     * Defaults to the list of coupons that can still be used.
     */
    private void clickWmCoupon() {
        clickWmCouponValid();
    }

    /**
     * 过期券
     */
    private void clickWmCouponOutOfDate() {
        // Each coupon entry opens the same coupon page for this card and differs only in the
        // status string it passes.
        DMCardWMCouponPage.actionPageIn(navigator, mapId, "expired");
    }

    /**
     * 已使用
     */
    private void clickWmCouponUsed() {
        DMCardWMCouponPage.actionPageIn(navigator, mapId, "used");
    }

    /**
     * 可使用
     */
    private void clickWmCouponValid() {
        DMCardWMCouponPage.actionPageIn(navigator, mapId, "valid");
    }

    private void loadVipData() {

        // The request body is the JSON of WMVipDetailParams built from mapId, posted to
        // BusinessApi.CardPackage.huiYuanInfoUrl and parsed into RespVipCardData.
        final ApiParam apiParam = new WMVipDetailParams(mapId);
        RequestManager.getInstance().post(BusinessApi.CardPackage.huiYuanInfoUrl, apiParam.toJsonString(), RespVipCardData.class, new RequestListener<RespVipCardData>() {


            @Override
            public void onSuccess(final RespVipCardData t) {
                dismissLoadingDialog();
                // The field is assigned before the null check, so a null response also leaves
                // clickMenuTitle doing nothing.
                respVipCardData = t;
                if (t != null) {
                    setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
                    updateViews();
                } else {
                    setEmptyViewState(EmptyStatus.LOAD_FAILED);
                }

            }

            @Override
            public void onError(final String errorCode, final String errorMessage) {
                dismissLoadingDialog();
                showAlertToast(errorMessage);
                setEmptyViewState(EmptyStatus.LOAD_FAILED);

            }

            @Override
            public void onLoading() {
                showLoadingDialog();
                // While a request runs, only the loading dialog is shown, so a retry hides the
                // previous error view.
                mEmptyView.setVisibility(View.GONE);

            }
        });
    }

    private void setEmptyViewState(EmptyStatus state) {
        // The empty view is made visible first, and the LOAD_SUCCESS case reverses that. Any state
        // without a case, such as EMPTY, leaves the view visible with whatever content it had
        // before.
        mEmptyView.setVisibility(View.VISIBLE);
        switch (state) {
            case LOADING:
                mEmptyView.showLoading();
                break;
            case LOAD_SUCCESS:
                mScrollView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);

                break;
            case LOAD_FAILED:
                mEmptyView.hideLoading();
                mEmptyView.setImage(R.drawable.icon_empty_network_error);
                mEmptyView.setContent(getResources().getString(R.string.network_error_retry));
                mEmptyView.getSubContentView().setVisibility(GONE);
                mEmptyView.setButtonVisible(View.VISIBLE);
                mEmptyView.setPbText(getResources().getString(R.string.net_work_try));
                break;
        }
    }

    @Override
    public void back() {
        // The RefreshEvent(true) is posted before popFlow, so subscribers hear about it as the
        // page is leaving.
        RefreshEvent event = new RefreshEvent(true);
        EventBus.getDefault().post(event);
        navigator.popFlow(null);
    }

    private void updateViews() {
        mCustomActionBar.setTitle(respVipCardData.title);
        mTextVipLevel.setText(respVipCardData.levelTitle);
        mTextScore.setText(String.valueOf(respVipCardData.score));
        mTextBarCode.setText(respVipCardData.code);
        // The balance arrives in hundredths and is divided by 100 before formatting, e.g. 12345
        // becomes 123.45.
        mTextRemain.setText(MoneyFormat.formatTwoDecimals(respVipCardData.balance / 100d));
        mTextValidDate.setText(respVipCardData.expiryTime);


        // change is also in hundredths, and "#0.00" keeps a leading zero and two decimals, e.g. 5
        // gives "0.05" and 12345 gives "123.45".
        String formatChange = new DecimalFormat("#0.00").format(respVipCardData.change / 100d);
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("$ ");
        stringBuffer.append(formatChange);
        SpannableString spannableString = new SpannableString(stringBuffer.toString());
        // The size is 17 in dip units because the second argument is true.
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(17, true);
        // The span covers index 1 up to length minus 2. For "$ 123.45" (length 8) that is indices
        // 1 to 6, so it covers " 123", leaving the "$" and the last two characters at their normal
        // size.
        spannableString.setSpan(span, 1, stringBuffer.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextBalance.setText(spannableString);
        try {
            if (!StringUtil.isEmpty(respVipCardData.code)) {
                // The barcode is drawn from IdEncoder.encode(code) and only when the code is
                // non-empty. A null bitmap or any exception leaves the previous image in place.
                Bitmap bitmap = BitmapUtil.CreateOneDCode(IdEncoder.encode(respVipCardData.code), -16763512);
                if (bitmap != null) {
                    mIvBarcode.setImageBitmap(bitmap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (respVipCardData.logo != null) {
            // The logo is loaded as a 55dp square converted to pixels, with common_holder as the
            // placeholder.
            int widthHeight = AndroidUtil.dp2px(getContext(), 55);
            mIconShop.setImageUrl(respVipCardData.logo, widthHeight, widthHeight,R.drawable.common_holder);
        }

        mTextCouponValidNum.setText(String.valueOf(respVipCardData.couponValidAmount));
        // Only the valid-coupon count is ever shown, and only when it is above zero. The used and
        // expired counts are filled in but hidden below.
        mTextCouponValidNum.setVisibility(respVipCardData.couponValidAmount > 0 ? VISIBLE : GONE);
        mTextCouponUsedNum.setText(String.valueOf(respVipCardData.couponUsedAmount));
        mTextCouponOutOfDateNum.setText(String.valueOf(respVipCardData.couponExpiredAmount));

        mTextCouponUsedNum.setVisibility(GONE);
        mTextCouponOutOfDateNum.setVisibility(GONE);
    }

    @Override
    public void clickMenuTitle() {
        // card data is missing until a request has succeeded
        if (respVipCardData == null) {
            return;
        }
        // Opens the card's rule page through the introduction web page.
        IntroduceWebViewPage.actionToVipIntroduction(respVipCardData.rulePath);
    }
}
