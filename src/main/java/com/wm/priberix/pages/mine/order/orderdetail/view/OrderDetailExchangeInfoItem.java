/*
 * Shows an order's exchange code, its order number with a copy action, and a QR image built from
 * the order's QR payload. bindExchangeInfo decides visibility and fills the texts, then starts
 * generateQrCode, which builds the bitmap off the main thread and sets it on the main thread. The
 * order that bindExchangeInfo stores is what the copy click reads, so that click depends on an
 * earlier bind with a non-null order.
 */
package com.wm.priberix.pages.mine.order.orderdetail.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.utils.BitmapUtil;
import com.priberix.framework.utils.StringUtil;
import com.df.lib.ui.toast.ToastUtils;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.FrontOrderVO;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderDetailExchangeInfoItem extends FrameLayout {

    @BindView(R.id.tv_exchange_code)
    TextView tvExchangeCode;

    @BindView(R.id.iv_exchange_qr_code)
    ImageView ivExchangeQrCode;

    @BindView(R.id.tv_code_id)
    TextView tvCodeId;

    @BindView(R.id.ll_item_bottom_container)
    LinearLayout llItemBottomContainer;

    /**
     * This is set for every non-null order passed to bindExchangeInfo, even one whose item is then
     * hidden. The copy click reads its orderId.
     */
    private FrontOrderVO frontOrder;
    public OrderDetailExchangeInfoItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.order_detail_exchange_code_layout, this);
        ButterKnife.bind(this, this);
    }

    /**
     * 生成二维码的方法
     */
    private void generateQrCode(final FrontOrderVO frontOrderVO) {
        // Nothing runs until subscribe. subscribeOn sends the bitmap creation to an IO thread, and
        // observeOn delivers onNext on the main thread, so the ImageView is only touched from the
        // UI thread.
        Observable<Bitmap> observable =
                Observable.create(new Observable.OnSubscribe<Bitmap>() {
                    @Override
                    public void call(Subscriber<? super Bitmap> e) {
                        Bitmap codeBitmap = BitmapUtil.createQRCode(frontOrderVO.qRCodeInfo, 500, false);
                        e.onNext(codeBitmap);
                    }
                });
        observable = observable.subscribeOn(Schedulers.io());
        observable = observable.observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(new Observer<Bitmap>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Bitmap bitmap) {
                // Each bind starts a new subscription, so if two binds overlap, the bitmap
                // delivered last is the one left on screen.
                ivExchangeQrCode.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * A null order, or one without showExchangeQRCode, hides the whole item. Only an order with
     * showExchangeQRCode set gets its code, order number and QR image filled in.
     */
    public void bindExchangeInfo(FrontOrderVO frontOrder) {
        //强制隐藏
        if (frontOrder == null) {
            setVisibility(View.GONE);
            return;
        }
        this.frontOrder = frontOrder;
        if (frontOrder.showExchangeQRCode) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
            return;
        }
        tvExchangeCode.setText(frontOrder.exchangeCode);

        String orderId = frontOrder.orderId;
        // A null or empty orderId hides the bottom container instead of showing an order number
        // with nothing after the label.
        if (StringUtil.isEmpty(orderId)) {
            llItemBottomContainer.setVisibility(View.GONE);
        } else {
            llItemBottomContainer.setVisibility(View.VISIBLE);
            tvCodeId.setText("订单号码：" + orderId);
        }
        // The QR image is rebuilt on every visible bind, even when the payload is unchanged.
        generateQrCode(frontOrder);
    }

    @OnClick(R.id.tv_code_copy)
    public void onViewClicked() {
        // This copies the stored order's orderId under the clip label "orderId" and then shows a
        // success toast. It requires that bindExchangeInfo has already stored an order.
        StringUtil.setTextToClipboard(getContext(), "orderId", frontOrder.orderId);
        ToastUtils.showSuccess(getContext(), "复制成功", Toast.LENGTH_SHORT);
    }
}
