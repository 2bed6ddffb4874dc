/*
 * Shows a key on the left, a value on the right and an optional action text. bindItem picks the
 * action from the item: copying text to the clipboard, opening a photo link, or nothing. It
 * applies optional hex colors from the item. For itemType 1 it turns the value into a live
 * countdown. Views are inflated and bound in the constructors, so bindItem can run right after
 * construction, and it can run again to rebind the row.
 */
package com.wm.priberix.pages.mine.order.orderdetail.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.utils.StringUtil;
import com.priberix.garouter.navigator.GANavigator;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.OrderItemVO;
import com.wm.priberix.business.util.CommonUtils2;

public class SimpleDoubleTextViewItem extends FrameLayout {
    @BindView(R.id.tv_key_left)
    TextView tvKeyLeft;
    @BindView(R.id.tv_value_right)
    TextView tvValueRight;
    @BindView(R.id.tv_action)
    TextView tvAction;
    /**
     * Countdown of the item bound last. Each bindItem cancels it before it may start a new one.
     */
    private CountdownTimer countdownTimer;

    public SimpleDoubleTextViewItem(Context context) {
        super(context);
        initView(context);
    }

    /**
     * The layout is inflated into this FrameLayout first, so ButterKnife can then find
     * tv_key_left, tv_value_right and tv_action inside it.
     */
    private void initView(Context context) {
        inflate(context, R.layout.view_simple_double_text_item, this);
        ButterKnife.bind(this, this);
    }

    public SimpleDoubleTextViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * An invalid or unparseable color leaves the TextView's current color unchanged, and the parse
     * exception is only printed.
     */
    private void applyTextColor(TextView tv, String customColor) {
        if (isValidColor(customColor)) {
            try {
                tv.setTextColor(Color.parseColor(customColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isValidColor(String c) {
        // The value must start with "#" and be at least 7 characters long. For example, "#FF0000"
        // passes and "#FFF" fails.
        return !StringUtil.isEmpty(c) && c.startsWith("#") && c.length() > 6;
    }

    public void bindItem(OrderItemVO item) {
        final String copyText = item.itemContentForCopy;
        String photoDetailUrl = item.photosDetailUrl;

        // Reset to visible on every bind because the photo-link branch below hides it.
        tvValueRight.setVisibility(View.VISIBLE);

        // Three cases: no copy text and no photo URL hide the action; copy text wins when present;
        // otherwise the photo URL is used.
        if (StringUtil.isEmpty(copyText) && StringUtil.isEmpty(photoDetailUrl)) {
            tvAction.setVisibility(View.GONE);
        } else {
            tvAction.setVisibility(VISIBLE);
            if (!StringUtil.isEmpty(copyText)) {
                tvAction.setText(copyText);
                tvAction.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks that isFrequentClick reports within its 2000 ms window are
                        // dropped.
                        if (CommonUtils2.isFrequentClick(2000L)) {
                            return;
                        }
                        // When the action label equals the localized copy string, itemContent is
                        // copied as the order ID. Otherwise the label itself, itemContentForCopy,
                        // is copied as a download link.
                        if (TextUtils.equals(getContext().getString(R.string.copy), copyText)) {
                            StringUtil.setTextToClipboard(getContext(), "orderId", item.itemContent);
                            ToastUtils.showSuccess(getContext(), getContext().getString(R.string.order_id_copied), Toast.LENGTH_SHORT);
                        } else {
                            StringUtil.setTextToClipboard(getContext(), "downloadlink", item.itemContentForCopy);
                            ToastUtils.showSuccess(getContext(), getContext().getString(R.string.link_copied), Toast.LENGTH_SHORT);
                        }
                    }
                });
            } else {
                // In the photo case the value column is hidden, and itemContent is shown as the
                // tappable action text instead.
                tvValueRight.setVisibility(View.GONE);
                tvAction.setText(item.itemContent);
                tvAction.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GANavigator.getInstance().forward(item.photosDetailUrl);
                    }
                });
            }
        }

        final String valueColor = item.itemContentColor;
        applyTextColor(tvValueRight, valueColor);
        // Set with the raw content even for itemType 1. The first countdown tick is posted right
        // away and replaces it.
        tvValueRight.setText(item.itemContent);

        tvKeyLeft.setText(item.itemTitle);
        final String keyColor = item.itemTitleColor;
        applyTextColor(tvKeyLeft, keyColor);
        // The countdown of the item bound before is stopped, so it cannot overwrite this value.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        // For itemType 1, itemContent is read as a duration in milliseconds. Long.parseLong throws
        // NumberFormatException on non-numeric text. For example, "90000" starts a 90-second
        // countdown, and "0" starts none and leaves "0" shown.
        if (item.itemType == 1) {
            String itemContent = item.itemContent;
            if (!StringUtil.isEmpty(itemContent)) {
                long payEndTime = Long.parseLong(itemContent);
                if (payEndTime > 0) {
                    // The timer is kept so that the next bind stops it; nothing stops it when the
                    // row is detached.
                    countdownTimer = new CountdownTimer(payEndTime);
                    // Every tick writes into the value column using format 0. onEnd is empty, so
                    // the last tick's text stays on screen.
                    countdownTimer.setListener(new CountdownTimer.CountdownListener(0) {
                        @Override
                        public void onTick(String leftTime) {
                            tvValueRight.setText(leftTime);
                        }

                        @Override
                        public void onEnd() {

                        }
                    });
                }
            }
        }
    }
}
