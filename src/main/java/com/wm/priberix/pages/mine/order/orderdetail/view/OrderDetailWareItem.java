/*
 * Renders one ware line of an order detail. The view inflates its layout, ButterKnife fills the
 * view fields, and bindWare then fills them from an OrderWareListBean in a fixed order: after-sale
 * status, then image, name, count and price, then either the share-card button or the description
 * line. The FrontOrderVO given to the constructor is kept and read later, both to choose the image
 * layout and to supply the order id sent with a share request. Tapping the share button posts a
 * request, publishes EventBus events in its callbacks, and on success loads the share image
 * through Fresco. Taps on the whole row go to an optional WareItemClickListener.
 */
package com.wm.priberix.pages.mine.order.orderdetail.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.R;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.utils.fresco.FrescoUtils;
import com.priberix.framework.views.NetImageView;
import com.priberix.garouter.view.DMViewUtil;
import com.wm.priberix.StyledString;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.FrontOrderVO;
import com.wm.priberix.business.dto.OrderWareListBean;
import com.wm.priberix.business.dto.ShareMTCardResponse;
import com.wm.priberix.business.event.ExitEvent;
import com.wm.priberix.business.event.LogoutEvent;
import com.wm.priberix.business.http.param.ShareMTCardParams;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class OrderDetailWareItem extends FrameLayout {
    /**
     * Kept for color lookups, the network check and toasts raised from request callbacks after
     * construction.
     */
    private final Context context;
    /**
     * Must be non-null before bindWare or a share request runs, since setWareInfo reads
     * frontOrderType and shareMTCard reads orderId; the constructor itself accepts null.
     */
    private FrontOrderVO frontOrder;
    @BindView(R.id.sv_image)
    NetImageView sImgeView;// 配图

    @BindView(R.id.tv_after_sale_status)
    TextView afterSaleStatusTV; // 售后状态

    @BindView(R.id.tv_wares_name)
    TextView orderSingleProName;// 单品名称

    @BindView(R.id.tv_wares_num)
    TextView orderSingleProCount;// 单品数量

    @BindView(R.id.tv_wares_price)
    TextView orderSingleProPrice;// 单品价格

    @BindView(R.id.toast)
    TextView orderSingleProDes;// 单品描述

    @BindView(R.id.rl_content)
    RelativeLayout orderItemContentLayout;

    @BindView(R.id.rl_price)
    RelativeLayout rlPrice;

    @BindView(R.id.rootView)
    LinearLayout rootView;

    @BindView(R.id.tv_meiTongCardBindStatus)
    TextView meitongCardBindStatus;// 生成卡片分享链接/查看

    /**
     * Optional and read at click time, so it may be set after construction; a row without one
     * ignores taps.
     */
    private WareItemClickListener listener;

    /**
     * Inflating into this view must come before ButterKnife.bind, and binding must come before any
     * bound field is touched, or the fields are still null. The name color set here is a default
     * that setDescribe may replace.
     */
    public OrderDetailWareItem(Context context, FrontOrderVO frontOrder) {
        super(context);
        inflate(context, R.layout.view_order_wares_item, this);
        ButterKnife.bind(this, this);
        orderSingleProName.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
        this.context = context;

        // The cast requires rl_content to sit inside a LinearLayout; its margins become 0 on the
        // left and right and 10dp on the top and bottom.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) orderItemContentLayout
                .getLayoutParams();
        params.leftMargin = 0;
        params.rightMargin = 0;
        params.topMargin = params.bottomMargin = DMViewUtil.dip2px(10);
        orderItemContentLayout.setLayoutParams(params);

        this.frontOrder = frontOrder;
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener)
                    listener.onClick();
            }
        });
        sImgeView.setCircleWithoutBorder();

        if (frontOrder != null) {
            boolean specialOrder = frontOrder.specialOrder;
        }
    }

    /**
     * versionDesc wins over priceChangeContent, and the description line is hidden only when both
     * are empty. With versionDesc set and a wareCount of 0, the name, count and price are
     * recolored to the main text color, replacing the constructor's default name color.
     */
    private void setDescribe(OrderWareListBean ware) {
        if (!StringUtil.isEmpty(ware.versionDesc)) {
            orderSingleProDes.setVisibility(View.VISIBLE);
            orderSingleProDes.setText(ware.versionDesc);
            if (ware.wareCount == 0) {
                orderSingleProName.setTextColor(getResources().getColor(R.color.color_text_main));
                orderSingleProCount.setTextColor(getResources().getColor(R.color.color_text_main));
                orderSingleProPrice.setTextColor(getResources().getColor(R.color.color_text_main));
            }
        } else if (!StringUtil.isEmpty(ware.priceChangeContent)) {
            orderSingleProDes.setVisibility(View.VISIBLE);
            orderSingleProDes.setText(ware.priceChangeContent);
        } else {
            orderSingleProDes.setVisibility(View.GONE);
        }
    }

    /**
     * Sharing is allowed only when wareShareStatus is 1; any other value shows the button selected
     * and disabled, with the server-supplied label. The listener is attached in both cases, and
     * setOnClickListener makes a view clickable again, so setEnabled(false) is what keeps a
     * disabled button from firing.
     */
    private void setMTCard(final OrderWareListBean ware) {
        meitongCardBindStatus.setVisibility(View.VISIBLE);
        boolean enableClick = (1 == ware.wareShareStatus);
        meitongCardBindStatus.setSelected(!enableClick);
        meitongCardBindStatus.setText(ware.wareShareStatusName);
        meitongCardBindStatus.setEnabled(enableClick);
        meitongCardBindStatus.setClickable(enableClick);
        meitongCardBindStatus.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // lineNum and sku come from the ware captured at bind time; a later bindWare
                // attaches a new listener rather than changing this one.
                shareMTCard(ware.lineNum, ware.sku);
            }
        });
    }

    /**
     * frontOrderType 0 shows the round ware image and keeps the price block 30dp down; any other
     * type hides the image and moves the price block up to 5dp.
     */
    private void setWareInfo(OrderWareListBean ware) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlPrice.getLayoutParams();
        lp.topMargin = DMViewUtil.dip2px(30);
        if (frontOrder.frontOrderType == 0) {
            lp.topMargin = DMViewUtil.dip2px(30);
            sImgeView.setVisibility(View.VISIBLE);
            sImgeView.setCircleWithoutBorder();
            sImgeView.setImageUrl(ware.wareImg);
        } else {
            lp.topMargin = DMViewUtil.dip2px(5);
            sImgeView.setVisibility(View.GONE);
        }
        rlPrice.setLayoutParams(lp);
        String promotName = ware.wareTypeDesc;
        // With a promotion label, the label is put in front of the name and only the label's
        // characters get the gradient and the size-9 span. For example, label "Sale" with name
        // "Tea" gives "SaleTea", styled on its first 4 characters.
        if (!StringUtil.isEmpty(promotName)) {
            StyledString string = new StyledString(promotName.concat(ware.wareName));
            string.setGradientSpan(context, promotName, R.color.white, R.color.color_d50032, DMViewUtil.dip2px(7), true);
            string.setAbsoluteSizeSpan(9, 0, promotName.length());
            orderSingleProName.setText(string);
        } else {
            orderSingleProName.setText(ware.wareName);
        }

        // Only the strike-through flag is set or cleared; the other paint flags are kept.
        if (ware.lineation) {
            orderSingleProCount.getPaint().setFlags(orderSingleProCount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            orderSingleProPrice.getPaint().setFlags(orderSingleProPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            orderSingleProCount.getPaint().setFlags(orderSingleProCount.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            orderSingleProPrice.getPaint().setFlags(orderSingleProPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // A count of 0 or less leaves the count view's visibility as the layout or an earlier bind
        // left it.
        if (ware.wareCount > 0) {
            orderSingleProCount.setVisibility(View.VISIBLE);
            orderSingleProCount.setText("x" + ware.wareCount);
        }

        // warePromotionPrice is scaled by 0.01 before formatting, so 1999 becomes 19.99, which is
        // appended to the order_price string.
        long price = ware.warePromotionPrice;
        orderSingleProPrice.setText(getContext().getString(R.string.order_price)
                + StringUtil.get2Decimals(price * 0.01));
    }

    /**
     * Builds a new map on each call, pairing the keys image, title and price with the image, name
     * and price views.
     */
    public HashMap<String, Object> getMagicMoveSet() {
        HashMap<String, Object> view = new HashMap<String, Object>();
        view.put("image", sImgeView);
        view.put("title", orderSingleProName);
        view.put("price", orderSingleProPrice);
        return view;
    }

    /**
     * Replaces any earlier listener; passing null turns row taps off.
     */
    public void setOnViewClickListener(WareItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The share button and the description line are exclusive. The card branch never touches
     * orderSingleProDes, and the other branch hides the button.
     */
    public void bindWare(OrderWareListBean ware) {
        setAfterSaleStatus(afterSaleStatusTV, ware);
        setWareInfo(ware);
        if (ware.meiTongCardShareOrder) {
            setMTCard(ware);
        } else {
            meitongCardBindStatus.setVisibility(View.GONE);
            setDescribe(ware);
        }
    }

    /**
     * With no network a toast is shown and no request is sent.
     */
    private void shareMTCard(final long lineNum, String sku) {
        if (!AndroidUtil.isNetworkAvailable(context)) {
            ToastUtils.showNoNetworkTip(context);
            return;
        }
        // The request carries the constructor's order id plus the ware's line number and sku,
        // serialized to JSON and posted to shareCardUrl.
        ApiParam params = new ShareMTCardParams(frontOrder.orderId, lineNum, sku);
        RequestManager.getInstance().post(BusinessApi.OrderDetail.shareCardUrl,
                params.toJsonString(), ShareMTCardResponse.class,
                new RequestListener<ShareMTCardResponse>() {

                    @Override
                    public void onSuccess(ShareMTCardResponse snapData) {
                        // An ExitEvent is posted on both success and error, before the response or
                        // message is handled.
                        EventBus.getDefault().post(new ExitEvent());
                        // A null response still posts the event but starts no image load.
                        if (snapData != null) {
                            shareWithImage(snapData.shareTitle, snapData.shareText,
                                    snapData.shareUrl, snapData.shareImg, false);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String msg) {
                        EventBus.getDefault().post(new ExitEvent());
                        // The server's message is shown as a short error toast.
                        ToastUtils.showError(context, msg, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onLoading() {
                        EventBus.getDefault().post(new LogoutEvent());
                    }

                });
    }

    // 加载分享图片
    private void shareWithImage(final String title, final String text, final String url,
            final String imgUrl, boolean saveQRImage) {
        //失败使用本地图片
        FrescoUtils.getInstance().loadImageBitmap(imgUrl,
                new FrescoUtils.FrescoBitmapCallback<Bitmap>() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        // A null bitmap from a successful load is replaced by the bundled
                        // img_qr_default drawable.
                        if (null == bitmap) {
                            bitmap = BitmapFactory.decodeResource(context.getResources(),
                                    R.drawable.img_qr_default);
                        }
                    }

                    @Override
                    public void onFailure() {
                        // A duration of 0 is Toast.LENGTH_SHORT.
                        ToastUtils.showError(context,
                                context.getResources().getString(R.string.share_content_empty), 0);
                    }
                });
    }

    /**
     * Called for taps anywhere on rootView; it carries no ware data, so the receiver must know
     * which ware it registered for.
     */
    public interface WareItemClickListener {
        void onClick();
    }

    /**
     * An afterSaleStatus of 2 hides the label, while 1 and 0 show afterSaleStatusName in two
     * different fixed colors. Any other value leaves the label visible, with the text and color
     * from the layout or an earlier bind.
     */
    private void setAfterSaleStatus(TextView mTextStatus, OrderWareListBean mOrderItem) {
        //"2“ 无
        mTextStatus.setVisibility(2 == mOrderItem.afterSaleStatus ? View.GONE : View.VISIBLE);
        if (1 == mOrderItem.afterSaleStatus) {
            mTextStatus.setTextColor(Color.parseColor("#888888"));
            mTextStatus.setText(mOrderItem.afterSaleStatusName);
            //"0" 有
        } else if (0 == mOrderItem.afterSaleStatus) {
            mTextStatus.setText(mOrderItem.afterSaleStatusName);
            mTextStatus.setTextColor(Color.parseColor("#36383f"));
        }
    }
}
