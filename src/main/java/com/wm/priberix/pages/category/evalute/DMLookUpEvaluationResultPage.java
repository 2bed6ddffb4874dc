/*
 * Shows an order's existing rating as a read-only page. onPageInit sizes the photo thumbnails and
 * posts one request for the order's evaluation. A non-null response is stored in
 * waresOrderEvaluteInfo and drawn in two passes: first the rated item rows through
 * updateWaresViews, then the delivery, cashier and overall service sections through
 * updateOrderRate. Every drawing method reads that stored response, so none may run before a
 * successful load. actionSwitchMore collapses the item list to its first entry or expands it to
 * all entries.
 */
package com.wm.priberix.pages.category.evalute;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.OrderWareListBean;
import com.wm.priberix.business.dto.evalute.DeliveryInfoVO;
import com.wm.priberix.business.dto.evalute.FrontOrderVO;
import com.wm.priberix.business.dto.evalute.WareRateVO;
import com.wm.priberix.business.dto.evalute.WaresOrderEvaluteInfo;
import com.wm.priberix.business.http.param.evalute.OrderEvaluateDetailParams;
import com.wm.priberix.pages.category.evalute.view.HadEvaluateWareView;
import com.wm.priberix.pages.main.Main;

import java.util.List;

/**
 * 订单查看评价结果的界面
 */
public class DMLookUpEvaluationResultPage extends BasePage implements CustomActionBar.BackListener {
    private CustomActionBar mActionBar;

    /**
     * Rating labels indexed by score minus one, so scores 1 to 5 map to entries 0 to 4.
     */
    private static final String[] STRINGS = new String[]{"非常不满意", "不满意", "一般", "满意", "非常满意"};

    public static void actionPageIn(String orderId, int shipmentType) {
        Main.getInstance().getGANavigator().forward("app://" + DMLookUpEvaluationResultPage.class.getSimpleName() + "?orderId=" + orderId + "&shipmentType=" + shipmentType);
    }

    // active view
    private ScrollView mScrollView;

    // delivery view
    private HadEvaluateWareView deliveryEvaluateView;

    // ware service view
    private LinearLayout mWareServiceLayout;
    private TextView mWareServiceCommentText;       // 评价等级
    private RatingBar mWareServiceRatingBar;       // 评价星星
    private LinearLayout mWareServiceEvaluate;      // 评价内容，标签，上传图片
    private TextView mTextEvaluateTag;              // 评价标签
    private TextView mTextEvaluateContent;          // 评价
    private LinearLayout mViewUploadPic;            // 上传图片
    private LinearLayout mViewWares;
    private LinearLayout mViewMoreSwitch;
    private TextView mSwitchLabel;
    private ImageView mSwitchImage;

    // cashier view
    private HadEvaluateWareView cashierEvaluateView;

    // action button
    private TextView onSubmit;

    // 评价灰色毛玻璃
    private View mWareShadowView;
    private View mWareEvaluateShadowView;
    private LinearLayout mWareEvaluateLayout;

    // data
    private String orderId;
    private int shipmentType;
    /**
     * Whether the item list is expanded; it starts collapsed and is flipped by actionSwitchMore.
     */
    private boolean isSwitchShowMore;
    /**
     * Set only when a request succeeds with a non-null body; every update and show method reads
     * it.
     */
    private WaresOrderEvaluteInfo waresOrderEvaluteInfo;

    // custom data
    private int widthAndHeight;// 图片宽高

    public DMLookUpEvaluationResultPage(Context context) {
        super(context);
    }

    private void updateOrderRate() {
        // The delivery section needs three things: the response asks for it, shipmentType is 1,
        // and a delivery record is present. If any one is missing, the section is hidden.
        if (waresOrderEvaluteInfo.showDeliveryService && shipmentType == 1) {
            DeliveryInfoVO deliveryInfoVO = waresOrderEvaluteInfo.orderRateDetail.deliveryInfoVO;
            if (deliveryInfoVO != null) {
                deliveryEvaluateView.setVisibility(View.VISIBLE);
                deliveryEvaluateView.setDeliveryInfo(deliveryInfoVO);
            } else {
                deliveryEvaluateView.setVisibility(View.GONE);
            }
        } else {
            deliveryEvaluateView.setVisibility(View.GONE);
        }

        // Showing the cashier section also hides the item-rating block. Because this runs after
        // updateWaresViews, it overrides the block that method just showed.
        if (waresOrderEvaluteInfo.showCashierService) {
            showCashierUi();
            hideWareEvaluate();
        } else {
            cashierEvaluateView.setVisibility(View.GONE);
        }

        if (waresOrderEvaluteInfo.showWareService) {
            showWaresService();
        } else {
            setWareServiceVisibility(View.GONE);
        }

    }

    private void setWareServiceVisibility(int visibility) {
        mWareServiceLayout.setVisibility(visibility);
        mWareShadowView.setVisibility(visibility);
    }

    private void showWaresService() {
        setWareServiceVisibility(View.VISIBLE);
        // score must be 1 to 5 here; a score of 4 picks STRINGS[3] and fills four stars. The bar
        // is made an indicator so the user cannot change it.
        mWareServiceCommentText.setText(STRINGS[waresOrderEvaluteInfo.orderRateDetail.score - 1]);
        mWareServiceRatingBar.setRating(waresOrderEvaluteInfo.orderRateDetail.score);
        mWareServiceRatingBar.setIsIndicator(true);

        // Tags arrive separated by '|' and are shown comma-separated, so "fresh|fast" becomes
        // "fresh,fast"; an empty result hides the tag text.
        String tag = waresOrderEvaluteInfo.orderRateDetail.tags.replace("|", ",");
        if (TextUtils.isEmpty(tag)) {
            mTextEvaluateTag.setVisibility(View.GONE);
        } else {
            mTextEvaluateTag.setVisibility(View.VISIBLE);
            mTextEvaluateTag.setText(tag);
        }
        String content = waresOrderEvaluteInfo.orderRateDetail.content;
        if (TextUtils.isEmpty(content)) {
            mTextEvaluateContent.setVisibility(View.GONE);
        } else {
            mTextEvaluateContent.setVisibility(View.VISIBLE);
            mTextEvaluateContent.setText(content);
        }

        // Each attachment URL becomes a square thumbnail of widthAndHeight (60dp, set in
        // onPageInit). It gets a 10dp left margin, 3dp padding and a bordered background, and is
        // appended to the photo row.
        int uploadPicSize = waresOrderEvaluteInfo.orderRateDetail.attachments.size();
        if (uploadPicSize == 0) {
            mViewUploadPic.setVisibility(View.GONE);
        } else {
            mViewUploadPic.setVisibility(View.VISIBLE);
            for (int i = 0; i < uploadPicSize; i++) {
                NetImageView imageView = new NetImageView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthAndHeight, widthAndHeight);
                params.leftMargin = AndroidUtil.dp2px(getContext(), 10);
                int padding = AndroidUtil.dp2px(getContext(), 3);
                imageView.setPadding(padding, padding, padding, padding);
                imageView.setScaleType(ScalingUtils.ScaleType.FIT_XY);
                String url = waresOrderEvaluteInfo.orderRateDetail.attachments.get(i);
                imageView.setImageUrl(url, widthAndHeight, widthAndHeight);
                imageView.setBackgroundResource(R.drawable.common_white_border_eeeeee_01dp);
                mViewUploadPic.addView(imageView, params);
            }
        }
    }

    private void showCashierUi() {
        DeliveryInfoVO cashierInfoVO = waresOrderEvaluteInfo.orderRateDetail.cashierInfoVO;
        if (cashierInfoVO != null) {
            cashierEvaluateView.setVisibility(View.VISIBLE);
            cashierEvaluateView.setCashierInfo(cashierInfoVO);
        } else {
            cashierEvaluateView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the item-rating block and its shadow together so they never show out of step;
     * showWareEvaluate is the counterpart.
     */
    private void hideWareEvaluate() {
        mWareEvaluateLayout.setVisibility(View.GONE);
        mWareEvaluateShadowView.setVisibility(View.GONE);
    }

    private void showWareEvaluate() {
        mWareEvaluateLayout.setVisibility(View.VISIBLE);
        mWareEvaluateShadowView.setVisibility(View.VISIBLE);
    }

    private void updateWaresViews() {
        FrontOrderVO frontOrderVO = waresOrderEvaluteInfo.frontOrderVO;
        // No order or no item list hides the item block. With more than one item, the switch shows
        // the count and only the first item is drawn, so three items give a count of 3 and one
        // row. With one item the switch is hidden. With zero items neither branch runs, and the
        // block shows with no rows.
        if (frontOrderVO == null || frontOrderVO.itemList == null) {
            hideWareEvaluate();
        } else {
            List<OrderWareListBean> tempWareList = frontOrderVO.itemList;

            if (tempWareList.size() == 1) {
                mViewMoreSwitch.setVisibility(View.GONE);
            } else if (tempWareList.size() > 1) {
                mViewMoreSwitch.setVisibility(View.VISIBLE);
                mSwitchLabel.setText("共 " + tempWareList.size() + " 件商品已评价");
                // subList returns a view of the response list rather than a copy, so the full list
                // stays in frontOrderVO for expanding.
                tempWareList = tempWareList.subList(0, 1);
            }

            setWaresView(tempWareList);
            showWareEvaluate();
        }
    }

    /**
     * Rebuilds the rows from scratch. An item gets a row only if wareRateMap holds a rating for
     * its sku, and the divider line is hidden for the item at the last index of the list passed
     * in.
     */
    private void setWaresView(List<OrderWareListBean> fullList) {
        mViewWares.removeAllViews();

        OrderWareListBean bean;
        HadEvaluateWareView evaluateWareView;
        for (int i = 0; i < fullList.size(); i++) {
            evaluateWareView = new HadEvaluateWareView(getContext());

            bean = fullList.get(i);
            evaluateWareView.setWareListBean(bean);
            WareRateVO wareRateVO = waresOrderEvaluteInfo.orderRateDetail.wareRateMap.get(bean.sku);
            if (wareRateVO != null) {
                evaluateWareView.setWareRateVO(wareRateVO);
                evaluateWareView.setViewLineVisible(i == fullList.size() - 1 ? false : true);
                mViewWares.addView(evaluateWareView);
            }
        }
    }

    @Override
    public void onPageInit() {
        super.onPageInit();

        // Computed before the request starts because the photo thumbnails built after loading use
        // it as their size.
        widthAndHeight = AndroidUtil.dp2px(getContext(), 60);

        mActionBar.setBackListener(this);
        loadWaresEvaluateInfo();
    }

    @Override
    public void back() {
        backward();
    }

    @Override
    public View getActionBarView() {
        return mActionBar;
    }

    private void loadWaresEvaluateInfo() {
        ApiParam param = new OrderEvaluateDetailParams(orderId);
        RequestManager.getInstance().post(BusinessApi.OrderRate.showOrderRateUrl, param.toJsonString(), WaresOrderEvaluteInfo.class, new RequestListener<WaresOrderEvaluteInfo>() {

            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(WaresOrderEvaluteInfo vo) {
                dismissLoadingDialog();
                // A null body hides the scroll content and the action button, and leaves the
                // stored response as it was.
                if (vo == null) {
                    mScrollView.setVisibility(View.GONE);
                    onSubmit.setVisibility(View.GONE);
                } else {
                    mScrollView.setVisibility(View.VISIBLE);
                    onSubmit.setVisibility(View.VISIBLE);

                    // Stored before drawing because both update methods read the field rather than
                    // a parameter.
                    waresOrderEvaluteInfo = vo;
                    updateWaresViews();
                    updateOrderRate();
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                dismissLoadingDialog();
                // A failure hides the same views as an empty body and shows the server message in
                // a toast.
                mScrollView.setVisibility(View.GONE);
                onSubmit.setVisibility(View.GONE);
                showAlertToast(errorMsg);
            }
        });
    }

    /**
     * Expanding draws every item and shows the collapse label and icon. Collapsing redraws through
     * updateWaresViews, which goes back to the first item only, then restores the count label and
     * the expand icon.
     */
    private void actionSwitchMore() {
        isSwitchShowMore = !isSwitchShowMore;

        if (isSwitchShowMore) {
            setWaresView(waresOrderEvaluteInfo.frontOrderVO.itemList);

            mSwitchLabel.setText(getContext().getString(R.string.collapse));
            mSwitchImage.setImageResource(R.drawable.order_more_collapse);
        } else {
            updateWaresViews();

            mSwitchLabel.setText("共 " + waresOrderEvaluteInfo.frontOrderVO.itemList.size() + " 件商品已评价");
            mSwitchImage.setImageResource(R.drawable.order_more_expand);
        }
    }
}
