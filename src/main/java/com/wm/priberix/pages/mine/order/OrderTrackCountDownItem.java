/*
 * A compound view that inflates a title and a countdown view into itself and binds them with
 * ButterKnife. At construction it shows a fixed delivery-remaining title. setGapTime hands a
 * number of seconds to the countdown view.
 */
package com.wm.priberix.pages.mine.order;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.R;
import com.wm.priberix.views.homepage.SimpleCountDownView;

public class OrderTrackCountDownItem extends FrameLayout {
    @BindView(R.id.count_down_title)
    TextView countDownTitle;
    @BindView(R.id.count_down_time_view)
    SimpleCountDownView countdownTimeView;

    public OrderTrackCountDownItem(Context context) {
        this(context, null);
    }

    public OrderTrackCountDownItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated before ButterKnife.bind, because binding looks up
        // count_down_title and count_down_time_view inside it.
        inflate(context, R.layout.view_order_track_count_down_item, this);
        ButterKnife.bind(this);
        showDeliveryTitle();
    }

    public void showDeliveryTitle() {
        countDownTitle.setText("商品送达剩余时间");
    }


    public void setGapTime(long seconds) {
        // The seconds are passed to the countdown view unchanged.
        countdownTimeView.setCountDownTimes(seconds);
    }

    public void setOnCountDownListener(CountDownListener countDownListener) {
    }


    public interface CountDownListener {
    }


}
