package com.wm.priberix.pages.mine.order;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.framework.views.NetImageView;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.evalute.DeliveryInfoResponse;
import com.wm.priberix.business.http.param.DeliveryInfoParams;
import com.wm.priberix.business.util.CommonUtils2;
import com.wm.priberix.pages.category.evalute.view.CourierHomeEvaluateView;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.views.common.EmptyView;

import java.text.DecimalFormat;

/**
 * @Description 骑士主页
 */
public class DMCourierHomePage extends BasePage implements CustomActionBar.BackListener {
    private CustomActionBar mCustomActionBar;// 自定义的actionbar
    private NetImageView mCourierAvater;// 骑士头像
    private TextView mCourierName;// 骑士姓名
    private TextView mCourierStoreName;// 骑士所属的店名称
    private EmptyView emptyView;
    private TextView mCourierCount;// 骑士配送量
    private TextView mCourierDistance;// 骑士配送里程
    private View contentView;// 内容的view
    private CourierHomeEvaluateView mEvaluateView;// 骑士评分的组件
    /**
     * Pixel size of the square avatar, converted from 70dp for the current display density in
     * onPageInit and passed as both width and height when the photo is loaded.
     */
    private int imgWidthAndHeight;// 头像的宽高
    /**
     * Read by loadData as the only id sent in DeliveryInfoParams.
     */
    private long deliveryId;// 骑士id
    private String orderId;
    /**
     * Stays null until a load succeeds; actionPhone passes whatever value it holds at the time of
     * the tap.
     */
    private String phoneNum;

    public DMCourierHomePage(Context context) {
        super(context);
    }

    @Override
    public View getActionBarView() {
        return mCustomActionBar;
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        imgWidthAndHeight = AndroidUtil.dp2px(getContext(), 70);
        mCustomActionBar.setBackListener(this);
        // Retry runs the full load again, including the network availability check, so an offline
        // retry goes straight back to the failed state.
        emptyView.setRefreshButtonClickLinstener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    /**
     * 主页跳转过来
     *
     * @param deliveryId 骑士id
     */
    public static void actionPageIn(long deliveryId, String orderId) {
        String link = "app://" + DMCourierHomePage.class.getSimpleName() + "?" + "deliveryId=" + deliveryId + "&orderId=" + orderId;
        Main.getInstance().getGANavigator().forward(link);
    }

    @Override
    public void onPageDidForwardToMe() {
        super.onPageDidForwardToMe();
        loadData();
    }

    /**
     * 拨打电话
     */
    public void actionPhone() {
        // When isFrequentClick reports a repeat within 2000 ms, the tap is dropped, so one quick
        // double tap starts only one call.
        if (CommonUtils2.isFrequentClick(2000L)) {
            return;
        }
        DeliveryPhoneCaller deliveryPhoneCaller = new DeliveryPhoneCaller(baseActivity);
        deliveryPhoneCaller.fetchDeliveryContact(phoneNum, orderId, 2);
    }

    @Override
    public void back() {
        backward();
    }

    /**
     * @param str  字符串
     * @param unit 单位
     * @return SpannableString
     * @Function 拼接文字
     */
    private SpannableString formatString(String str, String unit, int unitLength) {
        // A null or empty value is shown as "0" followed by the unit, rather than as the unit
        // alone.
        if (TextUtils.isEmpty(str)) {
            str = "0";
        }
        StringBuilder sb = new StringBuilder(str);
        sb.append(unit);
        SpannableString ss = new SpannableString(sb.toString());
        AbsoluteSizeSpan f20 = new AbsoluteSizeSpan(20, true);// 设置字体大小 true表示单位是dp
        AbsoluteSizeSpan f12 = new AbsoluteSizeSpan(12, true);
        StyleSpan bold = new StyleSpan(Typeface.BOLD);

        // The size boundary is counted from the end: only the last unitLength characters get 12dp,
        // and everything before them is 20dp bold, including any leading space in the unit.
        // Example: "12.35" + " 万公里" with unitLength 3 is 9 characters long, so indices 0 to 6 are
        // large and bold and 6 to 9 are small.
        ss.setSpan(f20, 0, sb.length() - unitLength,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(bold, 0, sb.length() - unitLength,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(f12, sb.length() - unitLength, sb.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * @param miles 距离
     * @return 配送距离
     * @Function 配送距离拼接公里单位
     */
    private SpannableString formatMiles(double miles) {
        // "#0.00" always prints two decimals and at least one integer digit: 0.5 becomes "0.50"
        // and 3.456 becomes "3.46".
        DecimalFormat df = new DecimalFormat("#0.00");
        // From 10000 upward the value is divided by 10000 and shown with the 万 unit. Example:
        // 123456 becomes 12.3456, which formats to "12.35" followed by " 万公里".
        if (miles >= 10000) {
            String milesText = df.format(miles / 10000);
            String unit = " 万公里";
            return formatString(milesText, unit, 3);
        } else {
            String milesText = df.format(miles);
            // Below 10000 the km unit string from resources is used, and its last 2 characters get
            // the small size.
            String unit = getContext().getString(R.string.courier_unit_km);
            return formatString(milesText, unit, 2);
        }
    }

    /**
     * @param show 状态
     * @Function 设置emptyview的状态
     */
    private void setEmptyViewState(EmptyStatus show) {
        // Made visible first for every state; LOAD_SUCCESS then hides it again.
        emptyView.setVisibility(View.VISIBLE);
        switch (show) {
            case LOADING:
                contentView.setVisibility(View.GONE);
                emptyView.showLoading();
                break;
            case LOAD_SUCCESS:
                emptyView.hideLoading();
                contentView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                break;
            case LOAD_FAILED:
                contentView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                emptyView.hideLoading();
                emptyView.setImage(R.drawable.icon_empty_network_error);
                emptyView.getSubContentView().setVisibility(View.GONE);
                emptyView.setContent(getResources().getString(R.string.network_error_retry));
                emptyView.setButtonVisible(View.VISIBLE);
                emptyView.setPbText(getResources().getString(R.string.net_work_try));
                break;
            case EMPTY:
                // EMPTY uses INVISIBLE instead of GONE, so the content keeps its layout space
                // behind the empty message.
                contentView.setVisibility(View.INVISIBLE);
                emptyView.hideLoading();
                emptyView.setImage(R.drawable.empty_ware);
                emptyView.setButtonVisible(View.GONE);
                emptyView.setContent(getContext().getString(R.string.category_ware_list_empty));
                emptyView.setSubContent("");
                break;
        }
    }

    /**
     * @Function 获取骑士信息
     */
    public void loadData() {
        // When offline, no request is sent and the failed state with its retry button is shown at
        // once.
        if (!AndroidUtil.isNetworkAvailable(getContext())) {
            setEmptyViewState(EmptyStatus.LOAD_FAILED);
        } else {
            ApiParam param = new DeliveryInfoParams(deliveryId);
            RequestManager.getInstance().post(BusinessApi.OrderRate.deliveryInfoUrl, param.toJsonString(),
                    DeliveryInfoResponse.class, new RequestListener<DeliveryInfoResponse>() {
                        @Override
                        public void onLoading() {
                            setEmptyViewState(EmptyStatus.LOADING);
                        }

                        @Override
                        public void onSuccess(DeliveryInfoResponse response) {
                            // A null body counts as no data and gets the empty state, not the
                            // failed state with retry.
                            if (response == null) {
                                setEmptyViewState(EmptyStatus.EMPTY);
                                return;
                            }
                            setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
                            mCourierAvater.setCircle("#dddddd", 1f);
                            mCourierAvater.setImageUrl(response.photoUrl, imgWidthAndHeight, imgWidthAndHeight);
                            mCourierName.setText(response.deliveryName);
                            mCourierStoreName.setText(response.stationName);
                            // 绑定配送单量
                            String unitChinese = getContext().getString(R.string.courier_unit_orders);
                            // The unit length comes from the string itself, so the whole unit gets
                            // the small size for whatever text the resource holds.
                            mCourierCount.setText(formatString(response.deliveryCount, unitChinese, unitChinese.length()));
                            // 绑定配送里程
                            mCourierDistance.setText(formatMiles(response.deliveryMiles));

                            // Saved last, so a call made after this load uses this courier's
                            // number.
                            phoneNum = response.phone;
                        }

                        @Override
                        public void onError(String errorNo, String msg) {
                            // Errors switch to the failed state, whose retry button reruns
                            // loadData, and the server message is also shown.
                            setEmptyViewState(EmptyStatus.LOAD_FAILED);
                            showAlertToast(msg);
                        }

                    });
        }
    }
}
